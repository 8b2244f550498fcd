/*
 * Changes the account's mobile number after SMS verification. txt_sms checks for an 11-character
 * number and requests a code, and btn_save validates the number and code and posts them with the
 * user ID to Constants.changemobile. startCountdown disables the SMS button and schedules a
 * one-shot ChangeMobileTimerTask on a fresh Timer; remainingSeconds, countdownTimer and handler
 * are package-visible state shared with those helpers. onDestroy cancels the timer.
 */
package com.brimelin.qhw.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.widget.LoadingDialog;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@ContentView(R.layout.activity_change_mobile)
public class ChangeMobileActivity extends BaseActivity {

	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	@ViewInject(R.id.mobile_edit)
	EditText mobileEdit;
	
	@ViewInject(R.id.sms_button)
	TextView smsButton;
	
	@ViewInject(R.id.code_edit)
	private EditText codeEdit;
	
	LoadingDialog loadingDialog;
	
	/**
	 * startCountdown replaces this timer rather than reusing it, because a cancelled
	 * java.util.Timer cannot schedule new tasks.
	 */
	Timer countdownTimer = new Timer();
	
	/**
	 * Seconds left on the countdown; resetView sets it back to Constants.smsTotalTime.
	 */
	int remainingSeconds = Constants.smsTotalTime;
	
	private TimerTask countdownTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		resetView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps a pending countdown task from running after the screen is
		// destroyed.
		countdownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Restores the title, the enabled SMS button and a full counter; it is public, so it can be
	 * called again to undo what startCountdown disabled.
	 */
	public void resetView() {
		titleView.setText("修改手机号");
		smsButton.setEnabled(true);
		remainingSeconds = Constants.smsTotalTime;
	}
	
	@OnClick(R.id.btn_save)
	public void btn_save(View v) {
		// Length is checked on the raw text, so a number with spaces or a +86 prefix fails the
		// 11-character test.
		if(TextUtils.isEmpty(mobileEdit.getText())) {
			ToastUtils.showToast(this, "请输入手机号");
		} else if(mobileEdit.getText().length() != 11) {
			ToastUtils.showToast(this, "手机号码输入有误");
		} else if(TextUtils.isEmpty(codeEdit.getText())) {
			ToastUtils.showToast(this, "请输入验证码");
		} else {
			submitChange();
		}	
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}
	
	@OnClick(R.id.sms_button)
	public void txt_sms(View v) {
		if(mobileEdit.getText().length() != 11) {
			ToastUtils.showToast(this, "手机号码输入有误");
		} else {
			// The button's look changes before the request is sent and does not depend on the
			// server's reply.
			v.setBackgroundResource(R.mipmap.login_btn_normal);
			((TextView)v).setTextColor(Color.WHITE);
			requestSmsCode(1);
		}
	}
	
	/**
	 * A field initializer runs when the object is built, before onCreate, so the handler exists
	 * before any countdown can start.
	 */
	Handler handler = new ChangeMobileHandler(this);
	 
	 final void startCountdown() {
		smsButton.setEnabled(false);
		
		// Cancelling the old timer first drops any task left from an earlier tap, so only the
		// newest task stays scheduled.
		countdownTimer.cancel();
		countdownTimer = new Timer();
		countdownTask = new ChangeMobileTimerTask(this);
		// schedule with only a delay runs the task once, after 1000 ms; any further ticks must be
		// scheduled again by the task or the handler.
		countdownTimer.schedule(countdownTask, 1000L);
	} 
	
	public void requestSmsCode(int type) {
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject request = new JSONObject();
			request.put("Mobile", mobileEdit.getText().toString().trim());
			request.put("SmsType", type);
			// OperaType 125 sets this request apart from the password-reset flow, which sends 122
			// to the same Constants.sms endpoint.
			request.put("OperaType", 125);
			httpUtils.send(HttpMethod.POST, Constants.sms, Constants.getRequestParams(request), new SmsCodeCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void submitChange() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject request = new JSONObject();
			request.put("UserID", UserUtils.getUserId(this));
			request.put("Mobile", mobileEdit.getText().toString().trim());
			request.put("Code", codeEdit.getText().toString().trim());
			httpUtils.send(HttpMethod.POST, Constants.changemobile, Constants.getRequestParams(request), new ChangeMobileCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
