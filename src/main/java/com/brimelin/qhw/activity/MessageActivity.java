/*
 * Shows the user's message notifications in a pull-to-refresh list with three filter tabs, loading
 * one page at a time by POST. A refresh can start from a pull, a tab click, onCreate or onStart.
 * In each case the refresh listener sets pageIndex and calls loadMessages, which sends pageIndex,
 * pageSize, status and the user id, then appends the returned rows to the shared messages list.
 * The tab handlers empty that list, set status and pageIndex, and put a new adapter over the same
 * list before posting a refresh. Tapping a row opens MessageDetailActivity with that row's id.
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
import com.brimelin.qhw.adapter.MessageAdapter;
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

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.txt_mybidrecord_bar)
	private TextView tabAll;
	@ViewInject(R.id.txt_w_bar)
	private TextView tabUnread;
	@ViewInject(R.id.txt_y_bar)
	private TextView tabRead;
	@ViewInject(R.id.mybidrecord_pull_refresh)
	PullToRefreshListView pullListView;
	
	/**
	 * Replaced by every tab click. loadMessages always notifies whichever adapter is current when
	 * its reply arrives.
	 */
	MessageAdapter adapter;
	/**
	 * Raw list of the maps built by Constants.jsonObjectToMap. Every adapter created here receives
	 * this same list, so clearing or appending here is what the screen shows after
	 * notifyDataSetChanged.
	 */
	List messages = new ArrayList();
	private ListView listView;
	/**
	 * Starts at 1, but a header pull sets it to 0 and each footer pull adds 1. After a header load
	 * the pages requested are 0, 1, 2 and so on.
	 */
	int pageIndex = 1;
	/**
	 * Number of rows asked for per request. It is also the threshold below which pulling from the
	 * end is turned off.
	 */
	private int pageSize = 8;
	private int status=0;//0表示全部，1表示未读，2表示已读
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		
		// The first load is not called directly. setRefreshing(true) is posted 300 ms later, and
		// the listener set in initView does the loading, so initView must run first.
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
				
			}
			
		}, 300);
	}
	
	private void initView()
	{
		titleView.setText("消息通知");
		// BOTH allows a header pull (reload) and a footer pull (next page). onSuccess narrows this
		// once a short page arrives.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When offline, the refresh is ended at once and pageIndex is left unchanged.
				if(NetUtil.checkNet(MessageActivity.this))
				{
					String label = DateUtils.formatDateTime(MessageActivity.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// A header pull restarts at index 0, which also makes loadMessages clear the
					// list. A footer pull moves on one page. Example: after a header load (0), two
					// footer pulls request 1 and then 2.
					if (refreshView.isShownHeader())
					{
						pageIndex = 0;
					}
					if (refreshView.isShownFooter())
					{
						pageIndex = pageIndex + 1;
					}
					loadMessages();
				}
				else
				{
					refreshView.onRefreshComplete();
				}
			}
		});
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		registerForContextMenu(listView);
		// The adapter receives the list by reference, together with the status value current at
		// that moment.
		adapter = new MessageAdapter(this, messages,status);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's item id is narrowed to int and sent as the "id" extra that
				// MessageDetailActivity reads.
				Intent i = new Intent(MessageActivity.this, MessageDetailActivity.class);
				i.putExtra("id", (int)id);
				startActivity(i);
			}
		});
	}
	
	/**
	 * All tab, status 0. The list is emptied and pageIndex reset before the new adapter is set, so
	 * the new adapter starts over an empty list that carries the new status.
	 */
	@OnClick(R.id.txt_mybidrecord_bar)
	 public void txt_mybidrecord_bar(View v) {
		messages.clear();
		status=0;
		pageIndex = 0;
				
		adapter = new MessageAdapter(this, messages,status);
		listView.setAdapter(adapter);
				
		// Every tab returns to the unselected look first, so only the clicked tab ends up
		// highlighted.
		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab1);
		tabAll.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
						
			}
					
		}, 100);
	}
	
	/**
	 * Same steps as the All tab, with status 1 and this tab's selected style.
	 */
	@OnClick(R.id.txt_w_bar)
	 public void txt_w_bar(View v) {
		messages.clear();
		status=1;
		pageIndex = 0;
				
		adapter = new MessageAdapter(this, messages,status);
		listView.setAdapter(adapter);
				
		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s3);
		tabUnread.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
						
			}
					
		}, 100);
	}
	
	/**
	 * Same steps as the All tab, with status 2 and this tab's selected style.
	 */
	@OnClick(R.id.txt_y_bar)
	 public void txt_y_bar(View v) {
		messages.clear();
		status=2;
		pageIndex = 0;
				
		adapter = new MessageAdapter(this, messages,status);
		listView.setAdapter(adapter);	
		
		resetTabs();
		v.setBackgroundResource(R.drawable.shape_bidrecord_tab_s2);
		tabRead.setTextColor(getResources().getColor(R.color.main_c));
		pullListView.postDelayed(new Runnable(){

			@Override
			public void run() {
				pullListView.setRefreshing(true);
						
			}
					
		}, 100);
	}
	
	/**
	 * Gives each tab its unselected background and the subtitle colour. The caller then restyles
	 * the chosen tab.
	 */
	public void resetTabs()
	{
		tabAll.setBackgroundResource(R.drawable.shape_bidrecord_tab);
		tabAll.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabUnread.setBackgroundResource(R.drawable.shape_bidrecord_tab2);
		tabUnread.setTextColor(getResources().getColor(R.color.font_sub_title));
		tabRead.setBackgroundResource(R.drawable.shape_bidrecord_tab3);
		tabRead.setTextColor(getResources().getColor(R.color.font_sub_title));
	}

	/**
	 * Builds the JSON body, posts it through Constants.getRequestParams and handles the reply in
	 * the callbacks. An exception while building the request is only printed.
	 */
	final void loadMessages() {
		try {
			// The list is emptied here only when the page index is exactly 0.
			if(pageIndex==0)
			{
				messages.clear();
				adapter.notifyDataSetChanged();
			}
			
			HttpUtils http = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			// PageIndex, PageSize, Status and UserID are the keys this list endpoint receives.
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", pageSize);
			jsonObject.put("Status", status);
			jsonObject.put("UserID", UserUtils.getUserId(this));
			
			http.send(HttpRequest.HttpMethod.POST, Constants.messagelist,
					Constants.getRequestParams(jsonObject),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// The toast depends on whether the device is online now: a
							// load-failure toast if it is, the network error string if not. The
							// refresh is ended in both cases.
							if(NetUtil.checkNet(getApplicationContext())){
								UIHelper.ToastError(getApplicationContext(), "读取消息通知失败");
							}
							else
							{
								UIHelper.ToastMessage(getApplicationContext(), R.string.net_error);
							}
							
							pullListView.onRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try
							{
								// The body must parse as a JSON array. Each element becomes one
								// map appended to messages, so a footer page is added after the
								// earlier rows.
								JSONArray jsonArray = new JSONArray(responseInfo.result);

								for (int i = 0; i < jsonArray.length(); i++) {
									messages.add(Constants.jsonObjectToMap(jsonArray.getJSONObject(i)));
								}

								adapter.notifyDataSetChanged();

								// A reply with fewer than pageSize rows turns off pulling from the end.
								// Only a later reply with pageSize or more rows restores BOTH.
								if (jsonArray.length() < pageSize) {
									pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									pullListView.setMode(PullToRefreshBase.Mode.BOTH);
								}

								// An empty reply shows the no-data toast only when pageIndex is 1.
								// Every other index, 0 included, shows the no-more toast.
								if (jsonArray.length() == 0) {
									if (pageIndex == 1) {
										UIHelper.ToastMessage(
												getApplicationContext(),
												"没有消息通知数据！");
									} else {
										UIHelper.ToastSuccess(
												getApplicationContext(),
												"没有更多消息通知数据了！");
									}
								}
							}
							catch (JSONException e) {
							// Reached when the body is not a JSON array or an element is not an
							// object. Rows added before the failure stay in the list.
							UIHelper
							.ToastErrorByResponseParams(getApplicationContext());
							LogUtils.error(e.getMessage());
						} 
							// Runs after both the normal path and a parse error, so the refresh
							// indicator always stops.
							pullListView.onRefreshComplete();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every time the activity becomes visible, including the return from MessageDetailActivity, a
	 * refresh is posted 100 ms later with the current pageIndex and status. On first launch this
	 * post and the 300 ms post from onCreate are both queued.
	 */
	@Override
	public void onStart() {
		if (pullListView != null && pullListView != null) {
			pullListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullListView.setRefreshing(true);
				}
			}, 100);
		}
		super.onStart();
	}

	@OnClick(R.id.btn_close)
	public void btn_finish(View v) {
		this.finish();
	}

}
