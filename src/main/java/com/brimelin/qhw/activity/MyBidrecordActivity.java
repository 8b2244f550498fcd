/*
 * Shows the user's investment records in a pull-to-refresh list with three status tabs, loaded one
 * page at a time. The refresh listener sets pageIndex, clears the list on a header pull, and calls
 * loadRecords. For status 0, loadRecords posts to Constants.mybidrecord. For any other status it
 * posts to Constants.bidseach with a Status key. It then appends the returned rows. A tab click
 * sets status and pageIndex, builds a new adapter over the same list, empties the list through
 * resetTabs and posts a refresh.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.BidRecordAdapter2;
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

@ContentView(R.layout.activity_mybidrecord)
public class MyBidrecordActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.txt_mybidrecord_bar)
	private TextView tabAll;
	@ViewInject(R.id.txt_w_bar)
	private TextView tabWaiting;
	@ViewInject(R.id.txt_y_bar)
	private TextView tabFinished;
	@ViewInject(R.id.mybidrecord_pull_refresh)
	PullToRefreshListView pullListView;

	/**
	 * Replaced on each tab click. Every instance shares records.
	 */
	BidRecordAdapter2 adapter;
	/**
	 * resetTabs and a header pull clear this list. loadRecords never does, so a footer load
	 * appends rows.
	 */
	List records = new ArrayList();
	ListView listView;
	/**
	 * Starts at 1 until the first header pull sets it to 0. Each footer pull then adds 1.
	 */
	int pageIndex = 1;
	private int pageSize = 8;
	/**
	 * 0 selects the plain record endpoint. Values 1 and 2 go to the search endpoint with a Status
	 * key.
	 */
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		// The first load runs through the refresh listener 300 ms after initView has set that
		// listener.
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);

			}

		}, 300);
}

	private void initView() {
		titleView.setText("我的投资");
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetUtil.checkNet(MyBidrecordActivity.this)) {
					String label = DateUtils.formatDateTime(MyBidrecordActivity.this,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// A header pull clears the rows and notifies at once, so the list is blank
					// while the request runs. A footer pull keeps the rows and asks for the next
					// index.
					if (refreshView.isShownHeader()) {
						pageIndex = 0;
						records.clear();
						adapter.notifyDataSetChanged();
					}
					if (refreshView.isShownFooter()) {
						pageIndex = pageIndex + 1;
					}
					loadRecords();
				} else {
					// When offline, the refresh ends at once and neither pageIndex nor the list
					// changes.
					refreshView.onRefreshComplete();
				}
			}
		});
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		registerForContextMenu(listView);
		adapter = new BidRecordAdapter2(this, records, status);
		listView.setAdapter(adapter);
	}

	/**
	 * Only sends the request and appends rows. Clearing is done by the refresh listener and by
	 * resetTabs.
	 */
	final void loadRecords() {
		try {

			HttpUtils http = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserID", UserUtils.getUserId(this));
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", pageSize);
			String url = Constants.mybidrecord;
			// status > 0 changes the endpoint and adds the Status key. With status 0 the body
			// holds only UserID, PageIndex and PageSize.
			if (status > 0) {
				jsonObject.put("Status", status);
				url = Constants.bidseach;
			}
			http.send(HttpRequest.HttpMethod.POST, url,
					Constants.getRequestParams(jsonObject),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// Online, a load-failure toast is shown; offline, the network error
							// string is shown. The refresh ends either way.
							if (NetUtil.checkNet(getApplicationContext())) {
								UIHelper.ToastError(getApplicationContext(),
										"读取投资记录失败");
							} else {
								UIHelper.ToastMessage(getApplicationContext(),
										R.string.net_error);
							}

							pullListView.onRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								// Each element of the array becomes one map appended after the
								// existing rows.
								JSONArray jsonArray = new JSONArray(responseInfo.result);

								for (int i = 0; i < jsonArray.length(); i++) {
									records.add(Constants.jsonObjectToMap(jsonArray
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

								// An empty reply shows the no-data toast only when pageIndex is 1.
								// Every other index, 0 included, shows the no-more toast.
								if (jsonArray.length() == 0) {
									if (pageIndex == 1) {
										UIHelper.ToastMessage(
												getApplicationContext(),
												"没有投资记录数据！");
									} else {
										UIHelper.ToastSuccess(
												getApplicationContext(),
												"没有更多投资记录数据了！");
									}
								}
							} catch (JSONException e) {
								UIHelper.ToastErrorByResponseParams(getApplicationContext());
								LogUtils.error(e.getMessage());
							}
							// Called after both success and a parse error, so the indicator always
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
	 * Besides restyling, this empties records and notifies the current adapter, so the list is
	 * blank before the tab's refresh runs.
	 */
	public void resetTabs() {
		records.clear();
		adapter.notifyDataSetChanged();
		tabAll.setBackgroundResource(R.drawable.shape_bidrecord_tab);
		tabAll.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabWaiting.setBackgroundResource(R.drawable.shape_bidrecord_tab2);
		tabWaiting
				.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabFinished.setBackgroundResource(R.drawable.shape_bidrecord_tab3);
		tabFinished.setTextColor(getResources()
				.getColor(R.color.font_sub_title));
	}

	/**
	 * The new adapter is set before resetTabs, so the clear and notify in resetTabs reach the
	 * adapter that carries the new status.
	 */
	@OnClick(R.id.txt_mybidrecord_bar)
	public void txt_mybidrecord_bar(View v) {
		status = 0;
		pageIndex = 0;

		adapter = new BidRecordAdapter2(this, records, status);
		listView.setAdapter(adapter);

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
	 * Same steps as the All tab, with status 1, which also switches loading to the search
	 * endpoint.
	 */
	@OnClick(R.id.txt_w_bar)
	public void txt_w_bar(View v) {
		status = 1;
		pageIndex = 0;

		adapter = new BidRecordAdapter2(this, records, status);
		listView.setAdapter(adapter);

		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s3);
		tabWaiting.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}

		}, 100);
	}

	/**
	 * Same steps as the All tab, with status 2 and the search endpoint.
	 */
	@OnClick(R.id.txt_y_bar)
	public void txt_y_bar(View v) {
		status = 2;
		pageIndex = 0;

		adapter = new BidRecordAdapter2(this, records, status);
		listView.setAdapter(adapter);

		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s2);
		tabFinished.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}

		}, 100);
	}
}
