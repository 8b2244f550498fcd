/*
 * Shows one notice. The id and title come from the intent extras, and the title goes into the
 * second title view. loadNotice fetches the body with a GET to Constants.notice with the id
 * appended. When the reply's error field reads as "null", the UBB content is converted to HTML and
 * loaded into the web view. Otherwise the error text is shown as a toast.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.NetUtil;
import com.brimelin.qhw.utils.UBB;
import com.brimelin.qhw.utils.UIHelper;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.txt_title2)
	TextView titleText;
	@ViewInject(R.id.notice_webView)
	WebView webView;
	/**
	 * This is 0 when the intent has no "id" extra, and the request is still sent with it.
	 */
	private int noticeId;
	/**
	 * null when the intent has no "title" extra.
	 */
	private String noticeTitle;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extras are read before initView, which needs noticeTitle.
		Intent i = getIntent();
		noticeId = i.getIntExtra("id", 0);
		noticeTitle = i.getStringExtra("title");
		
		initView();
		loadNotice();
	}

	private void initView() {
		WebSettings ws = webView.getSettings();
		// Default encoding for pages in this web view. loadData below also names the charset in
		// its MIME type.
		ws.setDefaultTextEncodingName("utf-8");
		titleView.setText("公告详细");
		titleText.setText(noticeTitle);
	}

	public void loadNotice() {
		try
		{
			HttpUtils http = new HttpUtils();
			// A cache expiry of 0 stops xUtils from serving this GET from its cache.
			http.configCurrentHttpCacheExpiry(0);
			http.send(HttpRequest.HttpMethod.GET, Constants.notice+noticeId,
					new RequestCallBack<String>() {
						
						@Override
						public void onFailure(HttpException error, String msg) {
							if(NetUtil.checkNet(getApplicationContext())){
								UIHelper.ToastError(getApplicationContext(), "读取公告详细失败");
							}
							else
							{
								UIHelper.ToastMessage(getApplicationContext(), R.string.net_error);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject object = new JSONObject(responseInfo.result);
								// A missing key throws JSONException and goes to the catch. A JSON
								// null or the text null both read back as "null", which counts as
								// success.
								String error = object.getString("error");
								if (error.equals("null")) {
									// The converted HTML is loaded directly. The charset travels
									// in the MIME type, and the encoding argument is null.
									webView.loadData(UBB.toHtml(object.getString("Contents")), "text/html;charset=utf-8", null);
								} else {
									// The server's error text is shown as the toast.
									UIHelper.ToastError(NoticeDetailActivity.this, error);
								}
							} catch (JSONException e) {
								UIHelper.ToastErrorByResponseParams(getApplicationContext());
								LogUtils.error(e.getMessage());
							}
						}
					});
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.btn_close)
	public void btn_finish(View v) {
		this.finish();
	}

}
