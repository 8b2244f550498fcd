/*
 * Lists platform notices page by page and opens a detail screen for a tapped notice.
 * onRefreshBegin resets paging before calling loadNotices, while onLoadMore calls it directly. The
 * callback appends each page, or reports a load error to the base list.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.NoticeItem;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.NoticeAdapter;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseListActivity<NoticeItem>{
	
	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_activity);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView() {
		alwaysMarqueeTextView.setText("平台公告");
		initViews(true, new NoticeAdapter(this, getDataList()));
		setListDivider(R.drawable.common_translate, 10);
		setListTopPadding(10);
	}
	
	@OnClick(R.id.left_topbar)
	public void btn_finish(View view) {
		finish();
	}
	
	@Override
	public void onLoadMore(LoadMoreContainer container) {
		super.onLoadMore(container);
		loadNotices();
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		super.onRefreshBegin(frame);
		// Paging is reset before loadNotices reads getNextPage. Load-more skips the reset and
		// continues after the pages already loaded.
		resetPage();
		loadNotices();
	}
	
	private void loadNotices() {
		// Unlike MessageActivity, this request sends no user id and passes no loading handler, and
		// NoticeType is fixed at 1.
		Map<String, String> map = new HashMap<String, String>();
		map.put("PageIndex", String.valueOf(getNextPage()));
		map.put("PageSize", String.valueOf(getPageSize()));
		map.put("NoticeType", String.valueOf(1));
		getHttpApi().noticeList(map, new ResponseCallback<BaseResponse<List<NoticeItem>>>() {
			
			@Override
			public void onSuccess(final BaseResponse<List<NoticeItem>> response, int flowNo) {
				super.onSuccess(response, flowNo);
				List<NoticeItem> notices = response.getData();
				// A null data list is treated like a failed request: the same load error is shown
				// and nothing is appended.
				if (notices == null) {
					onLoadError(0, getString(R.string.error_load_data));
					return;
				}
				appendData(notices, response.getRecordCount());
			}
			
			@Override
			public boolean onFailure(int code, String message, int flowNo) {
				onLoadError(0, getString(R.string.error_load_data));
				return true;
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent = new Intent(this, NoticeDetailActivity.class);
		// Both id and title are passed, so NoticeDetailActivity can show the title before its
		// request returns. position indexes getDataList directly.
		intent.putExtra("id", getDataList().get(position).getID());
		intent.putExtra("title", getDataList().get(position).getTitle());
		startActivity(intent);
	}
}
