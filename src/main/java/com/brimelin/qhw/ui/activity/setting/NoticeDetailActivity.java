/*
 * Shows one notice. onCreate reads the id and title passed by NoticeActivity and sets up the title
 * views. loadNoticeDetail then fetches the notice by id and loads its HTML message into the web
 * view.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.NoticeDetail;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class NoticeDetailActivity extends BaseActivity {
	
	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;
	
	@BindView(R.id.webview)
	WebView webView;
	
	@BindView(R.id.txt_title)
	TextView txt_title;
	 
	/**
	 * 公告ID
	 */
	private int noticeId;
	
	/** 标题 */
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// A missing id falls back to 0, which is still requested.
		noticeId = intent.getIntExtra("id", 0);
		// The title comes from the intent, not the response, so a missing extra leaves txt_title
		// empty even when the request succeeds.
		title = intent.getStringExtra("title");
		initView();
		loadNoticeDetail();
	}
	
	private void initView() {
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		alwaysMarqueeTextView.setText("公告详细");
		txt_title.setText(title);
	}
	
	@OnClick(R.id.left_topbar)
	public void btn_finish(View view) {
		finish();
	}
	
	public void loadNoticeDetail() {
		getHttpApi().noticeDetail(
				String.valueOf(noticeId),
				new ResponseCallback<BaseResponse<NoticeDetail>>(createDefaultLoadingHandler()) {

			@Override
			public void onSuccess(final BaseResponse<NoticeDetail> response, int flowNo) {
				super.onSuccess(response, flowNo);
				NoticeDetail noticeDetail = response.getData();
				if (noticeDetail == null) {
					DialogUtils2.showMessage(getActivity(), "获取平台公告失败");
					return;
				}
				// The encoding is declared both in initView and in this MIME type. The null
				// encoding argument means the body is not treated as base64.
				webView.loadData(noticeDetail.getMessage(),
						"text/html;charset=UTF-8", null); 
				
			}
		});
	}
}
