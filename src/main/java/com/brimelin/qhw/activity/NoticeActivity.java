/*
 * Lists platform notices of two types in a pull-to-refresh list, loaded one page at a time by POST
 * to Constants.noticelist, with no user id. The refresh listener sets pageIndex and calls
 * loadNotices, which clears notices on page 0 and appends each returned row. The two tabs set
 * noticeType and post a refresh without rebuilding the adapter. Tapping a row opens
 * NoticeDetailActivity with the row id.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.NoticeAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.NetUtil;
import com.brimelin.qhw.utils.UIHelper;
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

@ContentView(R.layout.activity_notice)
public class NoticeActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.txt_one)
	private TextView tabOne;
	@ViewInject(R.id.txt_two)
	private TextView tabTwo;
	@ViewInject(R.id.mybidrecord_pull_refresh)
	PullToRefreshListView pullListView;
	
	NoticeAdapter adapter;
	/**
	 * Passed by reference to the single adapter. Page 0 clears it and later pages append to it.
	 */
	List notices = new ArrayList();
	private ListView listView;
	/**
	 * Starts at 1. A header pull sets it to 0 and each footer pull adds 1.
	 */
	int pageIndex = 1;
	private int pageSize = 8;
	/**
	 * Set to 1 or 2 by the tabs and sent as NoticeType. The adapter is built once with the initial
	 * value and is not replaced when this changes.
	 */
	private int noticeType=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		
		// The first load goes through the listener that initView sets, 300 ms later.
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
				
			}
			
		}, 300);
	}
	
	private void initView()
	{
		titleView.setText("平台公告");
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(NetUtil.checkNet(NoticeActivity.this))
				{
					String label = DateUtils.formatDateTime(NoticeActivity.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// A header pull restarts at index 0 and so clears the list in loadNotices. A
					// footer pull asks for the next index.
					if (refreshView.isShownHeader())
					{
						pageIndex = 0;
					}
					if (refreshView.isShownFooter())
					{
						pageIndex = pageIndex + 1;
					}
					loadNotices();
				}
				else
				{
					// When offline, the refresh ends without a request.
					refreshView.onRefreshComplete();
				}
			}
		});
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		registerForContextMenu(listView);
		adapter = new NoticeAdapter(this, notices,noticeType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
				// Only the "id" extra is set. The "title" extra that NoticeDetailActivity reads is
				// not put into this intent.
				i.putExtra("id", (int)id);
				startActivity(i);
			}
		});
	}
	
	/**
	 * Type 1. The list is not cleared here, so the old rows stay until a page-0 load clears them.
	 */
	@OnClick(R.id.txt_one)
	 public void txt_one(View v) {
		noticeType=1;
				
		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab1);
		tabOne.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
						
			}
					
		}, 100);
	}
	
	/**
	 * Type 2, with the same steps as the first tab.
	 */
	@OnClick(R.id.txt_two)
	 public void txt_two(View v) {

		noticeType=2;
				
		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s2);
		tabTwo.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
						
			}
					
		}, 100);
	}
	
	/**
	 * Returns both tabs to the unselected look. The clicked tab is restyled afterwards.
	 */
	public void resetTabs()
	{
		tabOne.setBackgroundResource(R.drawable.shape_bidrecord_tab);
		tabOne.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabTwo.setBackgroundResource(R.drawable.shape_bidrecord_tab3);
		tabTwo.setTextColor(getResources().getColor(R.color.font_sub_title));
	}

	final void loadNotices() {
		try {
			// The list is cleared only when the index is exactly 0. There is no notify here; the
			// adapter catches up in onSuccess.
			if(pageIndex==0)
			{
				notices.clear();
			}
			
			HttpUtils http = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", pageSize);
			// The request carries paging and NoticeType only, with no user id.
			jsonObject.put("NoticeType", noticeType);
			http.send(HttpRequest.HttpMethod.POST, Constants.noticelist,
					Constants.getRequestParams(jsonObject),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if(NetUtil.checkNet(getApplicationContext())){
								UIHelper.ToastError(getApplicationContext(), "读取公告列表失败");
							}
							else
							{
								UIHelper.ToastMessage(getApplicationContext(), R.string.net_error);
							}
							
							// Online, a load-failure toast is shown; offline, the network error
							// string is shown. The refresh ends in both cases.
							pullListView.onRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try
							{
								// Each element becomes one map appended to notices, after any rows
								// kept from earlier pages.
								JSONArray jsonArray = new JSONArray(responseInfo.result);

								for (int i = 0; i < jsonArray.length(); i++) {
									notices.add(Constants.jsonObjectToMap(jsonArray.getJSONObject(i)));
								}

								adapter.notifyDataSetChanged();

								// Fewer than pageSize rows turns off pulling from the end. pageSize
								// or more rows allows both directions again.
								if (jsonArray.length() < pageSize) {
									pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									pullListView.setMode(PullToRefreshBase.Mode.BOTH);
								}

								// An empty reply shows "no data" for page 0 and "no more" for any
								// other index.
								if (jsonArray.length() == 0) {
									if (pageIndex == 0) {
										UIHelper.ToastMessage(
												getApplicationContext(),
												"没有相关数据！");
									} else {
										UIHelper.ToastSuccess(
												getApplicationContext(),
												"没有更多数据了！");
									}
								}
							}
							catch (JSONException e) {
							// Reached when the body or an element does not parse. Rows added
							// before the error remain.
							UIHelper
							.ToastErrorByResponseParams(getApplicationContext());
							LogUtils.error(e.getMessage());
						} 
							// Runs after success and after a parse error, so the indicator always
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

}
