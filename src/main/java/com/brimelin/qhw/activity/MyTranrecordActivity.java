/*
 * Shows the user's transaction records in a single pull-to-refresh list, loaded one page at a time
 * by POST to Constants.tranrecord. The refresh listener sets pageIndex and calls loadRecords: a
 * header pull sets it to 0 and a footer pull adds 1. The reply callback clears records only when
 * pageIndex is 0, then appends one map per array element. Pulling from the end stays enabled only
 * while replies fill a whole page.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.TranRecordAdapter;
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

@ContentView(R.layout.activity_tranrecord)
public class MyTranrecordActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.mybidrecord_pull_refresh)
	PullToRefreshListView pullListView;

	/**
	 * Created once in initView. Later changes reach it only through notifyDataSetChanged.
	 */
	TranRecordAdapter adapter;
	/**
	 * A successful header refresh (page 0) clears this list; later pages append rows.
	 */
	List records = new ArrayList();
	/**
	 * Starts at 1. A header pull sets it to 0 and each footer pull adds 1, so pages after a header
	 * load run 0, 1, 2.
	 */
	int pageIndex = 1;
	private int pageSize = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		initView();

		// The first load runs through the refresh listener 300 ms after initView has set it.
		pullListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);

			}

		}, 300);
}

	private void initView() {
		titleView.setText("交易记录");
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetUtil.checkNet(MyTranrecordActivity.this)) {
					String label = DateUtils.formatDateTime(MyTranrecordActivity.this,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// A header pull asks for index 0, which makes the reply replace the list. A
					// footer pull asks for the next index and appends.
					if (refreshView.isShownHeader()) {
						pageIndex = 0;
					}
					if (refreshView.isShownFooter()) {
						pageIndex = pageIndex + 1;
					}
					loadRecords();
				} else {
					// When offline, the refresh ends at once and pageIndex stays as it was.
					refreshView.onRefreshComplete();
				}
			}
		});
		// A local variable, because no other method uses the ListView.
		ListView listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		registerForContextMenu(listView);
		adapter = new TranRecordAdapter(getApplicationContext(), records);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends only UserID, PageIndex and PageSize. This screen has no status filter.
	 */
	final void loadRecords() {
		try {

			HttpUtils http = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserID", UserUtils.getUserId(this));
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", pageSize);
			http.send(HttpRequest.HttpMethod.POST, Constants.tranrecord,
					Constants.getRequestParams(jsonObject),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if (NetUtil.checkNet(getApplicationContext())) {
								UIHelper.ToastError(getApplicationContext(),"读取交易记录失败");
							} else {
								UIHelper.ToastMessage(getApplicationContext(),R.string.net_error);
							}

							// Online, a load-failure toast is shown; offline, the network error
							// string is shown. The refresh ends either way, and the current rows
							// stay.
							pullListView.onRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONArray jsonArray = new JSONArray(responseInfo.result);

								// Clearing happens in the reply rather than before the request, so
								// the old rows stay on screen until data arrives. A failed request
								// leaves them untouched.
								if (pageIndex == 0) {
									records.clear();
								}

								for (int i = 0; i < jsonArray.length(); i++) {
									records.add(Constants.jsonObjectToMap(jsonArray
											.getJSONObject(i)));
								}

								adapter.notifyDataSetChanged();

								// Fewer than pageSize rows turns off pulling from the end until a reply
								// with a full page arrives.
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
												"没有交易记录数据！");
									} else {
										UIHelper.ToastSuccess(
												getApplicationContext(),
												"没有更多交易记录数据了！");
									}
								}
							} catch (JSONException e) {
								// A body that is not a JSON array fails before the clear, so the
								// old rows stay. A bad element fails after it, leaving only the
								// rows added so far.
								UIHelper.ToastErrorByResponseParams(getApplicationContext());
								LogUtils.error(e.getMessage());
							}
							// Runs after success and after a parse error alike, so the indicator
							// always stops.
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

	
}
