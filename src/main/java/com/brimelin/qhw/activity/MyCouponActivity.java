/*
 * Shows the user's coupons in a pull-to-refresh list with three status tabs, loaded one page at a
 * time by POST to Constants.mycoupon. A pull sets pageIndex in the listener and calls loadCoupons.
 * On page 0 that method builds a new CouponAdapter2 with the current status and clears the coupons
 * list before it sends UserID, PageIndex, PageSize and Status. A tab click sets status to 1, 2 or
 * 3, resets pageIndex, empties the list and posts a refresh.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.CouponAdapter2;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.NetUtil;
import com.brimelin.qhw.utils.UIHelper;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_coupon)
public class MyCouponActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.txt_mybidrecord_bar)
	private TextView tabAll;
	@ViewInject(R.id.txt_w_bar)
	private TextView tabUnused;
	@ViewInject(R.id.txt_y_bar)
	private TextView tabExpired;
	@ViewInject(R.id.mybidrecord_pull_refresh)
	PullToRefreshListView pullListView;

	/**
	 * Kept as a field because loadCoupons sets new adapters on it.
	 */
	private ListView listView;
	CouponAdapter2 adapter;
	/**
	 * Every adapter built here receives this same list. A page-0 load clears it and later pages
	 * append to it.
	 */
	List coupons = new ArrayList();
	/**
	 * Starts at 1. A header pull sets it to 0 and a footer pull adds 1.
	 */
	int pageIndex = 1;
	private int pageSize = 8;
	private int status = 1;// 1表示全部

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		// The first load goes through the listener set in initView, 300 ms after setup.
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}

		}, 300);
	}

	private void initView() {
		titleView.setText("我的优惠劵");
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetUtil.checkNet(MyCouponActivity.this)) {
					String label = DateUtils.formatDateTime(MyCouponActivity.this,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// Header pull: index 0, which makes loadCoupons rebuild the adapter and clear
					// the list. Footer pull: the next index, with rows appended.
					if (refreshView.isShownHeader()) {
						pageIndex = 0;
					}
					if (refreshView.isShownFooter()) {
						pageIndex = pageIndex + 1;
					}
					loadCoupons();
				} else {
					// When offline, the refresh is ended without a request.
					refreshView.onRefreshComplete();
				}
			}
		});
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		registerForContextMenu(listView);
		// The initial adapter carries status 1, the All tab.
		adapter = new CouponAdapter2(this, coupons, status);
		listView.setAdapter(adapter);

	}

	final void loadCoupons() {
		// A new adapter is set when the first page loads so that it carries the current status. It
		// shares the coupons list, so earlier rows stay unless they are cleared below.
		if (pageIndex == 0) {
			adapter = new CouponAdapter2(this, coupons, status);
			listView.setAdapter(adapter);
		}
		try {

			// The list is cleared only when the index is exactly 0. The adapter is notified later,
			// in onSuccess.
			if (pageIndex == 0)
				coupons.clear();

			HttpUtils http = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserID", UserUtils.getUserId(this));
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", pageSize);
			// Status is sent for every tab, including 1.
			jsonObject.put("Status", status);

			http.send(HttpRequest.HttpMethod.POST, Constants.mycoupon,
					Constants.getRequestParams(jsonObject),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if (NetUtil.checkNet(getApplicationContext())) {
								UIHelper.ToastError(getApplicationContext(),
										"读取优惠券列表失败");
							} else {
								UIHelper.ToastMessage(getApplicationContext(),
										R.string.net_error);
							}

							// Online, a load-failure toast is shown; offline, the network error
							// string is shown. The refresh ends in both cases.
							pullListView.onRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								// Each array element becomes one map appended to coupons, after
								// any rows already there.
								JSONArray jsonArray = new JSONArray(responseInfo.result);

								for (int i = 0; i < jsonArray.length(); i++) {
									coupons.add(Constants.jsonObjectToMap(jsonArray
											.getJSONObject(i)));
								}

								adapter.notifyDataSetChanged();

								// Fewer than pageSize rows turns off pulling from the end. A full
								// page allows both directions again.
								if (jsonArray.length() < pageSize) {
									pullListView
											.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									pullListView.setMode(PullToRefreshBase.Mode.BOTH);
								}

								// An empty reply shows "no data" for page 0 and "no more" for any
								// other index.
								if (jsonArray.length() == 0) {
									if (pageIndex == 0) {
										UIHelper.ToastMessage(
												getApplicationContext(),
												"没有优惠券数据！");
									} else {
										UIHelper.ToastSuccess(
												getApplicationContext(),
												"没有更多优惠券数据了！");
									}
								}
							} catch (JSONException e) {
								// A body that is not a JSON array, or an element that is not an
								// object, ends here. Rows added before the error stay.
								UIHelper.ToastErrorByResponseParams(getApplicationContext());
								LogUtils.error(e.getMessage());
							}
							// Runs after both success and a parse error, so the indicator always
							// stops.
							pullListView.onRefreshComplete();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@OnClick(R.id.btn_close)
	public void btn_finish(View v) {
		this.finish();
	}

	/**
	 * Gives all three tabs their unselected background and the subtitle colour. The caller then
	 * highlights the clicked tab.
	 */
	public void resetTabs() {
		tabAll.setBackgroundResource(R.drawable.shape_bidrecord_tab);
		tabAll.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabUnused.setBackgroundResource(R.drawable.shape_bidrecord_tab2);
		tabUnused.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabExpired.setBackgroundResource(R.drawable.shape_bidrecord_tab3);
		tabExpired
				.setTextColor(getResources().getColor(R.color.font_sub_title));
	}

	/**
	 * All tab, status 1. The list is emptied and notified here, so the old rows disappear at once.
	 * The adapter is rebuilt with the new status only when a page-0 load runs in loadCoupons.
	 */
	@OnClick(R.id.txt_mybidrecord_bar)
	public void txt_mybidrecord_bar(View v) {
		status = 1;
		pageIndex = 0;
		coupons.clear();
		adapter.notifyDataSetChanged();

		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab1);
		tabAll.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}

		}, 100);
	}

	/**
	 * Same steps as the All tab, with status 2.
	 */
	@OnClick(R.id.txt_w_bar)
	public void txt_w_bar(View v) {
		status = 2;
		pageIndex = 0;
		coupons.clear();
		adapter.notifyDataSetChanged();

		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s3);
		tabUnused.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}

		}, 100);
	}

	/**
	 * Same steps as the All tab, with status 3.
	 */
	@OnClick(R.id.txt_y_bar)
	public void txt_y_bar(View v) {
		status = 3;
		pageIndex = 0;
		coupons.clear();
		adapter.notifyDataSetChanged();

		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s2);
		tabExpired.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}

		}, 100);
	}
}
