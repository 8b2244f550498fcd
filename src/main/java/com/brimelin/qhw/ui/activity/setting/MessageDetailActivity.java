/*
 * Shows one message fetched by the id passed from MessageActivity. onCreate reads the id, then
 * loadMessageDetail sends it with the user id. The response fills the title, the reformatted
 * creation time and the HTML body.
 */
package com.brimelin.qhw.ui.activity.setting;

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
import com.brimelin.qhw.net.entity.MessageDetail;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {
	
	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;
	
	@BindView(R.id.txt_createtime)
	TextView txt_createtime;
	
	/**
	 * Both formats use the default time zone, so converting only swaps the 'T' separator for a
	 * space and leaves the clock time unchanged.
	 */
	SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@BindView(R.id.webview)
	WebView webView;
	
	@BindView(R.id.txt_title)
	TextView txt_title;
	
	/**
	 * 消息ID
	 */
	private int messageId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		ButterKnife.bind(this);
		initTitleBar();
		// A missing extra leaves messageId at 0, which is still sent as ID.
		messageId = getIntent().getIntExtra("id", 0);
		loadMessageDetail();
	}
	
	private void initTitleBar() {
		alwaysMarqueeTextView.setText("消息详细");
	}
	
	@OnClick(R.id.left_topbar)
	public void btn_finish(View v) {
		finish();
	}
	
	public void loadMessageDetail() {
		Map<String, String> map = new HashMap<>();
		map.put("ID", String.valueOf(messageId));
		map.put("UserID", getUserIdString());
		getHttpApi().messageDetail(
				map, 
				new ResponseCallback<BaseResponse<MessageDetail>>(createDefaultLoadingHandler()) {

			@Override
			public void onSuccess(final BaseResponse<MessageDetail> response, int flowNo) {
				super.onSuccess(response, flowNo);
				MessageDetail messageDetail = response.getData();
				// Missing data leaves the screen with only the title bar text set.
				if (messageDetail == null) {
					DialogUtils2.showMessage(getActivity(), "获取消息失败");
					return;
				}
				try {
					// The title is set before the time is parsed. A malformed time string
					// therefore still leaves the title shown, but it skips the body and shows the
					// failure dialog.
					txt_title.setText(messageDetail.getTitle());
					txt_createtime.setText(outputFormat.format(inputFormat.parse(messageDetail.getCrateTime())));
					webView.loadDataWithBaseURL(null, messageDetail.getMessage(),
							"text/html", "utf-8", null); 
				} catch (ParseException e) {
					DialogUtils2.showMessage(getActivity(), "获取消息失败");
				}
				
			}
		});
	}
	
	
}
