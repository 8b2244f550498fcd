/*
 * Shows the current user's messages as a paged list filtered by three tabs, and opens
 * MessageDetailActivity for a tapped item. A refresh from onStart, a pull or a tab change resets
 * paging and calls loadMessages, and load-more calls it for the next page. Every request reads the
 * shared status field, so the tab handlers set it before anything reloads. Results reach the base
 * list through appendData, and failures through onLoadError.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MessageItem;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.MessageAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseListActivity<MessageItem>{
	
	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;
	
	@BindView(R.id.txt_mybidrecord_bar)
	TextView txt_mybidrecord_bar;
	
	@BindView(R.id.txt_w_bar)
	TextView txt_w_bar;
	
	@BindView(R.id.txt_y_bar)
	TextView txt_y_bar;
	
	/**
	 * 当前选中标签对应的消息状态（0、1、2）
	 */
	private int status = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		alwaysMarqueeTextView.setText("消息通知");
		// The adapter receives getDataList(), the same list that resetTabs clears before notifying
		// the adapter.
		initViews(false, new MessageAdapter(this, getDataList()));
		setListDivider(R.drawable.common_translate, 10);
	}

	@OnClick(R.id.left_topbar)
	public void btn_finish(View v) {
		finish();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		super.onRefreshBegin(frame);
		resetPage();
		// A pull passes a frame, so silent is true and the loading handler is built with a null
		// Dialog. onStart and tab changes pass null, so silent is false and they use the
		// one-argument createLoadingHandler.
		loadMessages(frame != null);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads from a reset page each time the activity becomes visible, including on return
		// from a detail screen.
		onRefreshBegin(null);
	}
	
	@Override
	public void onLoadMore(LoadMoreContainer container) {
		super.onLoadMore(container);
		// Load-more skips resetPage and always uses the null-Dialog handler.
		loadMessages(true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent = new Intent(this, MessageDetailActivity.class);
		// The ID is sent as the "id" extra, which MessageDetailActivity reads with getIntExtra and
		// a default of 0.
		intent.putExtra("id", getDataList().get(position).getID());
		startActivity(intent);
	}
	
	private void loadMessages(boolean silent) {
		Map<String, String> map = new HashMap<>();
		map.put("PageIndex", String.valueOf(getNextPage()));
		map.put("PageSize", String.valueOf(getPageSize()));
		// Example: after a tap on txt_w_bar, status is 1, so the request sends Status=1.
		map.put("Status", String.valueOf(status));
		map.put("UserID", getUserIdString());
		getHttpApi().messageList(map, new ResponseCallback<BaseResponse<List<MessageItem>>>(
				silent ? createLoadingHandler((Dialog) null, 1)
						: createLoadingHandler(1)) {


			@Override
			public boolean onFailure(int code, String message, int flowNo) {
				onLoadError(0, getString(R.string.error_load_data));
				return true;
			}

			@Override
			public void onSuccess(final BaseResponse<List<MessageItem>> response, int flowNo) {
				super.onSuccess(response, flowNo);
				List<MessageItem> messages = response.getData();
				// Null data counts as a failure: both a dialog and the list error appear, and
				// nothing is appended.
				if (messages == null) {
					DialogUtils2.showMessage(getActivity(), "获取消息列表失败");
					onLoadError(0, getString(R.string.error_load_data));
					return;
				}
				appendData(messages, response.getRecordCount());
			}
		});
	}
	
	@OnClick(R.id.txt_mybidrecord_bar)
	public void txt_mybidrecord_bar(View view) {
		// status is set before resetTabs because resetTabs reloads at once and loadMessages reads
		// status. In the other order the request would use the previous tab's value.
		status = 0;
		resetTabs();
		// The selected look is applied after resetTabs has given every tab its unselected look, so
		// the reset cannot overwrite it.
		view.setBackgroundResource(R.mipmap.left_s);
		txt_mybidrecord_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
	}
	
	@OnClick(R.id.txt_w_bar)
	public void txt_w_bar(View view) {
		status = 1;
		resetTabs();
		view.setBackgroundResource(R.mipmap.block);
		txt_w_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
	}
	
	@OnClick(R.id.txt_y_bar)
	public void txt_y_bar(View view) {
		status = 2;
		resetTabs();
		view.setBackgroundResource(R.mipmap.right_s);
		txt_y_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
	}
	
	public void resetTabs() {
		// Clearing and notifying first empties the visible list, so the old tab's items are not
		// shown while the new request runs.
		getDataList().clear();
		getAdapter().notifyDataSetChanged();
		onRefreshBegin(null);
		txt_mybidrecord_bar.setBackgroundResource(R.mipmap.left_u);
		txt_mybidrecord_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
		txt_w_bar.setBackgroundResource(R.mipmap.conter_u);
		txt_w_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
		txt_y_bar.setBackgroundResource(R.mipmap.right_u);
		txt_y_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
	}
	
	
}
