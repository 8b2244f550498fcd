/*
 * Builds the account tab. It inflates the layout, lets xUtils inject the annotated views and
 * @OnClick handlers, and prepares a pull-to-refresh scroll view whose refresh is handled by
 * PullRefreshListener. Each onStart reloads member data with an uncached GET whose reply goes to
 * MemberInfoCallback. On view creation, a stored flag can trigger a real-name prompt; the flag is
 * cleared first, so the prompt shows once. A RESULT_OK from any started activity opens the
 * payment-password prompt, and the remaining handlers open related screens or sharing.
 */
package com.brimelin.qhw.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

public class WealthFragment extends BaseFragment {

	@ViewInject(R.id.left_topbar)
	private Button left_topbar;
	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView alwaysMarqueeTextView;
	@ViewInject(R.id.txt_user_phone)
	TextView txt_user_phone;
	@ViewInject(R.id.img_user_icon)
	CircleImageView img_user_icon;
	@ViewInject(R.id.txt_blance)
	TextView txt_blance;

	@ViewInject(R.id.txt_totalAssets)
	TextView txt_totalAssets;
	@ViewInject(R.id.txt_totalBidAmount)
	TextView txt_totalBidAmount;
	@ViewInject(R.id.txt_totalIncomeAmount)
	TextView txt_totalIncomeAmount;
	@ViewInject(R.id.txt_yesterdayIncomeAmount)
	TextView txt_yesterdayIncomeAmount;
	@ViewInject(R.id.txt_couponCount)
	TextView txt_couponCount;

	private View wealthLayout;

	PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	private LoadingDialog myProgressDialog;

	BitmapUtils bitmapUtils;

	/**
	 * Simply re-runs initData.
	 */
	public void freshen() {
		initData();
	}

	/**
	 * The member URL is Constants.member with the user id appended. Any exception is printed and
	 * the tab keeps its current values.
	 */
	public void initData() {
		try {
			HttpUtils http = new HttpUtils();

			LogUtils.debug("url:" + Constants.member + UserUtils.getUserId(getActivity()));

			// 设置请求缓存时间
			http.configCurrentHttpCacheExpiry(0);

			// With the cache expiry set to 0 just above, each call reaches the server rather than
			// reusing a cached reply.
			http.send(HttpRequest.HttpMethod.GET, Constants.member
					+ UserUtils.getUserId(getActivity()), new MemberInfoCallback(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Needs wealthLayout and the injected title view, so it may only run after inflate and
	 * ViewUtils.inject in onCreateView.
	 */
	public void initViews() {
		alwaysMarqueeTextView.setText("我的账户");

		bitmapUtils = new BitmapUtils(getActivity());

		mPullRefreshScrollView = (PullToRefreshScrollView) wealthLayout
				.findViewById(R.id.pull_refresh_scroll);

		mScrollView = mPullRefreshScrollView.getRefreshableView();

		mScrollView.setSmoothScrollingEnabled(false);
		// PULL_FROM_START allows a refresh only by pulling down from the top.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullRefreshListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		wealthLayout = inflater.inflate(R.layout.activity_wealth, container,
				false);
		// Injection fills the @ViewInject fields and binds the @OnClick methods. It must come
		// before initViews, which uses alwaysMarqueeTextView.
		ViewUtils.inject(this, wealthLayout);

		// The flag is cleared before the dialog is shown, so the prompt appears at most once per
		// flag even if the user chooses "暂不认证".
		if(UserUtils.needRealNameVerify(getActivity())){
			UserUtils.setNeedRealNameVerify(getActivity(), false);
			real_name_verify();
		}
		
		initViews();
		return wealthLayout;
	}

	// 优惠券
	@OnClick({ R.id.coupon_layout })
	public void coupon_layout(View v) {
		startActivity(new Intent(getActivity(),MyCouponActivity.class));
	}

	@OnClick({ R.id.topbar_rt })
	public void ritht_topbar(View v) {

		Intent i = new Intent(getActivity(), PaymentActivity.class);
		startActivity(i);

	}

	// 左面
	@OnClick({ R.id.left_topbar })
	public void left_topbar(View v) {
		getMyBank();
	}

	@OnClick({ R.id.bidrecord_layout })
	public void bidrecord_layout(View v) {
		Intent intent = new Intent(getActivity(),
				MyBidrecordActivity.class);
		startActivity(intent);
	}

	
	@OnClick({ R.id.tranrecord_layout })
	public void tranrecord_layout(View v) {
		Intent intent = new Intent(getActivity(),
				MyTranrecordActivity.class);
		startActivity(intent);
	}

	
	// 交易密码认证
	public void deal_password_verify() {
		// The dialog cannot be cancelled, so only one of its two buttons closes it. Any exception
		// while building or showing it is printed and ignored.
		try {
			new AlertDialog.Builder(getActivity())
			.setCancelable(false)
			.setTitle(R.string.dialog_title)
			.setMessage("请设置交易密码")
			.setNegativeButton("取消", new DealPasswordCancelListener(this))
			.setPositiveButton("立即设置",new DealPasswordSetListener(this))
			.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 实名认证
	public void real_name_verify() {
		// Also cannot be cancelled. Unlike deal_password_verify it has no try block, so a failure
		// here reaches onCreateView.
		new AlertDialog.Builder(getActivity())
		.setCancelable(false)
		.setTitle(R.string.dialog_title)
		.setMessage("请实名认证")
		.setNegativeButton("暂不认证", new RealNameCancelListener(this))
		.setPositiveButton("立即认证",new RealNameVerifyListener(this))
		.show();
	}

	// 银行卡管理
	@OnClick({ R.id.bank_list_layout })
	public void bank_list_layout(View v) {
		Intent intent = new Intent(getActivity(), MyBankCardActivity.class);
		startActivity(intent);
	}
	
	
	//邀请获得理财金
	@OnClick({ R.id.invite_layout })
	public void invite_layout(View v) {
		Constants.getUMSocialService(getActivity()).a(getActivity(), false);
	}

	@Override
	public void onStart() {
		// Reloads on every start, so data refreshes each time the tab becomes visible. The null
		// check skips the request when the fragment is not attached.
		if (getActivity() != null) {
			freshen();
		}
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug("requestCode:" + requestCode + " resultCode:"
				+ resultCode);
		// Only resultCode is checked, not requestCode, so any activity started from here that
		// returns RESULT_OK opens the payment-password prompt.
		switch (resultCode) {
		case Activity.RESULT_OK:
			deal_password_verify();
			break;
		default:
			break;
		}
	}

}
