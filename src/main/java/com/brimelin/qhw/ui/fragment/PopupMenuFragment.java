/*
 * Gives the fragments built on it a top-right popup menu of four actions and the bank-card lookup
 * used for withdrawal. showPopupWindow fills a ListView from getPopData and shows it in a
 * PopupWindow below the anchor. A click dispatches on the row position, so the order of getPopData
 * decides which action each row runs. A user id of 0 sends every click to login instead. The
 * withdrawal row calls getMyBank, which requests the member's cards and either opens withdrawal
 * with the first card or offers to bind one.
 */
package com.brimelin.qhw.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.PopInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberBankCard;
import com.brimelin.qhw.ui.activity.account.AddBankCardActivity;
import com.brimelin.qhw.ui.activity.account.MyCouponActivity;
import com.brimelin.qhw.ui.activity.account.PaymentActivity;
import com.brimelin.qhw.ui.activity.account.WithdrawalActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.adapter.PopAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public abstract class PopupMenuFragment extends PtrRefreshFragment {

	/**
	 * The window from the latest showPopupWindow call; set to null once a logged-in user's click
	 * has been handled.
	 */
	private PopupWindow rightPopupWindow;
	private ListView listView;

	/**
	 * 获取我的银行卡
	 */
	public void getMyBank() {

		// The user id is sent as a string, and the callback is tied to the fragment's loading
		// dialog handler.
		getHttpApi().memberBankCard(String.valueOf(UserPrefs.getUserId(getActivity())),
				new ResponseCallback<BaseResponse<List<MemberBankCard>>>(getLoadingDialogHandler()) {
					@Override
					public void onSuccess(BaseResponse<List<MemberBankCard>> baseDataResponse, int resultCode) {
						// The base callback runs first, before the card list is read.
						super.onSuccess(baseDataResponse, resultCode);
						List<MemberBankCard> listData = baseDataResponse.getData();
						if (listData != null && !listData.isEmpty()) {
							// Only the first card in the response is used; any further cards are
							// ignored.
							int ID = listData.get(0).getID();
							String bankNo = listData.get(0).getNO();
							String bankName = listData.get(0).getName();
							Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
							intent.putExtra("ID", ID);
							// The label is the bank name plus the last four characters of the card
							// number, e.g. name "X" and number "6222001234" give "X(1234)".
							intent.putExtra("bankName", bankName + "(" + bankNo.substring(bankNo.length() - 4) + ")");
							intent.putExtra("bankCode", listData.get(0).getCode());
							startActivity(intent);
						} else {
							// With no cards, or a null list, a confirm dialog offers to open the
							// add-card screen; the cancel button has no listener.
							DialogUtils2.showConfirmDialog(getBaseActivity(), "您还没绑定银行卡", "绑定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int i) {
									dialog.dismiss();
									Intent intent = new Intent();
									intent.setClass(getActivity(), AddBankCardActivity.class);
									startActivity(intent);
								}
							}, "取消", null);
						}
					}
				});
	}

	/**
	 * 右上角Popmenu数据
	 */
	public List<PopInfo> getPopData() {
		// Row positions 0 to 3 follow this order (charge, withdraw, invite, coupon), and the click
		// handler in showPopupWindow depends on it.
		List<PopInfo> popInfos = new ArrayList<PopInfo>();
		PopInfo popInfo1 = new PopInfo();
		popInfo1.setTitle("充值        ");
		popInfo1.setIcon(R.drawable.project_popup_charge);
		popInfos.add(popInfo1);
		PopInfo popInfo2 = new PopInfo();
		popInfo2.setTitle("提现        ");
		popInfo2.setIcon(R.drawable.project_popup_withdraw);
		popInfos.add(popInfo2);
		PopInfo popInfo3 = new PopInfo();
		popInfo3.setTitle("邀请好友");
		popInfo3.setIcon(R.drawable.project_popup_invite);
		popInfos.add(popInfo3);
		PopInfo popInfo4 = new PopInfo();
		popInfo4.setTitle("优惠劵    ");
		popInfo4.setIcon(R.drawable.project_popup_coupon);
		popInfos.add(popInfo4);
		return popInfos;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 右上角Popmenu
	 * 
	 * @param anchor
	 */
	public void showPopupWindow(final int width, final int height, final View anchor) {
		LinearLayout v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_window, null);
		listView = (ListView) v.findViewById(R.id.lv_dialog);
		PopAdapter adapter = new PopAdapter(getActivity(), getPopData());
		listView.setAdapter(adapter);
		// A spec of 0 is UNSPECIFIED, so the ListView reports its natural height, which is then
		// used to size the window.
		listView.measure(0, 0);
		int windowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// Horizontal offset of two thirds of the screen; with a 1080 px screen the window is 360
		// px wide and shifted 720 px right of the anchor.
		int xx = windowWidth - windowWidth / 3;
		rightPopupWindow = new PopupWindow(getActivity());
		// A background drawable is set so that touches outside the window can dismiss it on older
		// platform releases.
		rightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popWindow的宽和高
		rightPopupWindow.setWidth(windowWidth / 3);
		// The measured height plus 10 px is multiplied by 4, one share for each of the four rows
		// in getPopData.
		rightPopupWindow.setHeight((listView.getMeasuredHeight() + 10) * 4);
		// 设置popWindow弹出窗体可点击
		rightPopupWindow.setOutsideTouchable(true);
		rightPopupWindow.setFocusable(true);
		rightPopupWindow.setContentView(v);
		// The window drops below the anchor, shifted by xx and moved down by the caller's height
		// argument.
		rightPopupWindow.showAsDropDown(anchor, xx, height);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A user id of 0 counts as logged out, and the login screen opens whatever row was
				// tapped.
				if(UserPrefs.getUserId(getActivity()) == 0){
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				}else{
					if (position == 0) {
						Intent intent = new Intent(getActivity(),
								PaymentActivity.class);
						startActivity(intent);
					} else if (position == 1) {
						// Withdrawal needs a bank card, so it goes through the card request rather
						// than straight to an activity.
						getMyBank();
					} else if (position == 2) {
						Constants.getUMSocialService(getActivity()).openShare(getActivity(), false);
					} else if (position == 3) {
						Intent intent = new Intent(getActivity(),
								MyCouponActivity.class);
						startActivity(intent);
					}
					// The window is dismissed and the field cleared only after a logged-in click;
					// the next showPopupWindow builds a new window.
					rightPopupWindow.dismiss();
					rightPopupWindow = null;
				}
			}
		});
		rightPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
}
