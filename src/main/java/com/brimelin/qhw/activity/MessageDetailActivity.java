/*
 * Fetches one message by the "id" extra and shows its sender, its time and its body. onCreate
 * reads the id and calls loadMessage, which posts ID and UserID. If the reply's error field reads
 * as "null", the method fills the two text views and renders the UBB content as HTML in the web
 * view. Any other error text is shown as a toast.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.NetUtil;
import com.brimelin.qhw.utils.UBB;
import com.brimelin.qhw.utils.UIHelper;
import com.brimelin.qhw.utils.UserUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.txt_title2)
	TextView timeView;
	@ViewInject(R.id.txt_title3)
	TextView senderView;
	@ViewInject(R.id.notice_webView)
	WebView webView;
	
	/**
	 * This is 0 when the intent carries no "id" extra, and the request is still sent with that
	 * value.
	 */
	private int messageId;
	
	/**
	 * Parses Time values written as year-month-day, a literal T, then hours:minutes:seconds.
	 * displayFormat writes the same fields with a space in place of the T.
	 */
	SimpleDateFormat isoFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	SimpleDateFormat displayFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Read after initView and before loadMessage, which puts it in the request.
		messageId = getIntent().getIntExtra("id", 0);
		loadMessage();
	}

	private void initView()
	{
		titleView.setText("消息详细");
	}
	
	public void loadMessage() {
		try
		{
			HttpUtils http = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ID", messageId);
			jsonObject.put("UserID", UserUtils.getUserId(this));
			
			http.send(HttpRequest.HttpMethod.POST, Constants.message,
					Constants.getRequestParams(jsonObject),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// There is no refresh indicator on this screen, so a failure only
							// shows a toast.
							if(NetUtil.checkNet(getApplicationContext())){
								UIHelper.ToastError(getApplicationContext(), "读取消息详细失败");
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
								// getString throws JSONException when the key is missing, which
								// sends the reply to the catch below. A JSON null and the text
								// null both read back as "null" here and count as success.
								String error = object.getString("error");
								if (error.equals("null")) {
									senderView.setText(object.getString("Sender"));
									// A Time value that does not match isoFormat throws
									// ParseException. The sender text is already set by then, and
									// the same bad-response toast as for bad JSON is shown.
									Date time = isoFormat.parse(object.getString("Time"));
									timeView.setText(displayFormat.format(time));
									
									// The UBB markup is converted to HTML, and the charset is passed
									// as its own argument.
									webView.loadDataWithBaseURL(null, UBB.toHtml(object.getString("Contents")), "text/html", "utf-8", null);
								} else {
									// The server's error text itself becomes the toast.
									UIHelper.ToastError(MessageDetailActivity.this, error);
								}
							} catch (JSONException e) {
								UIHelper.ToastErrorByResponseParams(getApplicationContext());
								LogUtils.error(e.getMessage());
							} catch (ParseException e) {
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
