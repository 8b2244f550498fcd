/*
 * Sends free-text feedback from the user. initView sets the title and attaches a
 * FeedbackTextWatcher to the input. submitFeedback rejects blank text and posts the trimmed text
 * with the user ID to Constants.feedback, and FeedbackCallback handles the reply.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.widget.LoadingDialog;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
	
	@ViewInject(R.id.feedback_edit)
	EditText feedbackEdit;
	
	@ViewInject(R.id.tip_view)
	TextView wordCountView;
	
	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	int maxLength = 200;
	
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		titleView.setText("意见反馈");
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	

	@OnClick(R.id.btn_submit)
	public void btn_submit(View v) {
		// Each tap calls submitFeedback again, which validates before anything is sent.
		submitFeedback();
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}
	
	public void submitFeedback() {
		try {
			// The check uses the trimmed text, the same text that is sent, so input made only of
			// spaces is rejected.
			if(TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
				ToastUtils.showToast(this, "请输入反馈内容");
			} else {
				HttpUtils httpUtils = new HttpUtils();
				JSONObject request = new JSONObject();
				request.put("UserID", UserUtils.getUserId(this));
				request.put("Contents", feedbackEdit.getText().toString().trim());
				// The send is asynchronous; the outcome is left to FeedbackCallback and this
				// method returns at once.
				httpUtils.send(HttpMethod.POST, Constants.feedback, Constants.getRequestParams(request), new FeedbackCallback(this));
			}
		} catch (Exception e) {
			// A JSON error here is only printed, and no request goes out.
			e.printStackTrace();
		}
	}
}
