/*
 * Resets either the login password (type 1) or the trade password (type 2) through an SMS code.
 * The mode comes from the "type" extra, default 1, and applyMode sets the title, hints and button
 * text to match. smsButton requests a code with SmsType 1 and passwordTab with SmsType 2; each one
 * marks itself active and the other inactive. btn_ok validates according to the mode, and
 * submitReset posts the mobile, type, password and code to Constants.retrievepassword.
 * startCountdown locks both code buttons and schedules a one-shot ForgetPasswordTimerTask on a
 * fresh Timer, which onDestroy cancels.
 */
package com.brimelin.qhw.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.ToastUtils;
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

@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {

	@ViewInject(R.id.mobile_edit)
    private EditText mobileEdit;
	
	@ViewInject(R.id.password_edit)
	private EditText passwordEdit;
	
	@ViewInject(R.id.sms_button)
	TextView smsButton;
	
	@ViewInject(R.id.sms_code_edit)
	private EditText codeEdit;
	
	@ViewInject(R.id.submit_button)
	private Button submitButton;
	
	@ViewInject(R.id.tip_view)
	private TextView tipView;
	
	@ViewInject(R.id.password_tab)
	TextView passwordTab;
	
	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	LoadingDialog loadingDialog;
	
	Timer countdownTimer = new Timer();
	
	int remainingSeconds = Constants.smsTotalTime;
	
	private TimerTask countdownTask;
	
	/**
	 * Expected to be 1 or 2; any other value from the intent leaves applyMode's texts unchanged
	 * and makes btn_ok do nothing.
	 */
	private int type = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before applyMode, which depends on it.
		type = getIntent().getIntExtra("type", 1);
		applyMode();
	}
	
	@Override
	protected void onDestroy() {
		countdownTimer.cancel();
		super.onDestroy();
	}
	
	final void applyMode() {
		// Type 1 changes only the title and the tip, so it relies on the layout's own hints and
		// button text.
		if(type == 1) {
			titleView.setText("找回密码");
			tipView.setVisibility(View.VISIBLE);
		} else if(type == 2) {
			tipView.setVisibility(View.GONE);
			titleView.setText("找回交易密码");
			mobileEdit.setHint("请输入您的手机号码");
			passwordEdit.setHint("请输入新的交易密码");
			submitButton.setText("立即找回");
		}
		smsButton.setBackgroundResource(R.mipmap.login_btn_normal);
		smsButton.setTextColor(Color.WHITE);
		// Both code buttons are enabled again here, undoing what startCountdown disables.
		smsButton.setEnabled(true);
		passwordTab.setEnabled(true);
		remainingSeconds = Constants.smsTotalTime;
	}
	
	@OnClick(R.id.submit_button)
	public void btn_ok(View v) {
		if(type == 1) {
			if(TextUtils.isEmpty(mobileEdit.getText())) {
				ToastUtils.showToast(this, "请输入手机号码");
			} else if(mobileEdit.getText().length() != 11) {
				ToastUtils.showToast(this, "手机号码输入有误");
			} else if(TextUtils.isEmpty(passwordEdit.getText())) {
				ToastUtils.showToast(this, "请输入密码");
			} else if(passwordEdit.getText().length() < 6 || passwordEdit.getText().length() > 16) {
				ToastUtils.showToast(this, "登录密码6-16位英文字母、数字");
			} else if(TextUtils.isEmpty(codeEdit.getText())) {
				ToastUtils.showToast(this, "请输入验证码");
			} else {
				submitReset();
			}
		} else if(type == 2) {
			// Same order of checks as type 1, with trade-password messages and the same 6–16
			// length bounds.
			if(TextUtils.isEmpty(mobileEdit.getText())) {
				ToastUtils.showToast(this, "请输入您的手机号码");
			} else if(mobileEdit.getText().length() != 11) {
				ToastUtils.showToast(this, "手机号码输入有误");
			} else if(TextUtils.isEmpty(passwordEdit.getText())) {
				ToastUtils.showToast(this, "请输入新的交易密码");
			} else if(passwordEdit.getText().length() < 6 || passwordEdit.getText().length() > 16) {
				ToastUtils.showToast(this, "交易密码6-16位英文字母、数字");
			} else if(TextUtils.isEmpty(codeEdit.getText())) {
				ToastUtils.showToast(this, "请输入验证码");
			} else {
				submitReset();
			}
		}
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}
	
	@OnClick(R.id.password_tab)
	public void txt_language(View v) {
		if(mobileEdit.getText().length() != 11) {
			ToastUtils.showToast(this, "手机号码输入有误");
		} else {
			v.setBackgroundResource(R.mipmap.login_btn_normal);
			((TextView)v).setTextColor(Color.WHITE);
			
			// The other button gets the inactive look, so only the tapped one shows as active.
			smsButton.setBackgroundResource(R.color.btn_selected);
			smsButton.setTextColor(getResources().getColor(R.color.darkblue_text));
			requestSmsCode(2);
		}
	}
	
	@OnClick(R.id.sms_button)
	public void txt_sms(View v) {
		if(mobileEdit.getText().length() != 11) {
			ToastUtils.showToast(this, "手机号码输入有误");
		} else {
			v.setBackgroundResource(R.mipmap.login_btn_normal);
			((TextView)v).setTextColor(Color.WHITE);
			
			passwordTab.setBackgroundResource(R.color.btn_selected);
			passwordTab.setTextColor(getResources().getColor(R.color.darkblue_text));
			requestSmsCode(1);
		}
	}
	
	Handler handler = new ForgetPasswordHandler(this);
	 
	 final void startCountdown() {
		// Both code buttons are disabled, so neither SMS type can be requested again until they
		// are re-enabled.
		smsButton.setEnabled(false);
		passwordTab.setEnabled(false);
		
		// Cancelling the old timer drops a task left from an earlier tap, and a new Timer is
		// needed because a cancelled one cannot schedule tasks.
		countdownTimer.cancel();
		countdownTimer = new Timer();
		countdownTask = new ForgetPasswordTimerTask(this);
		countdownTimer.schedule(countdownTask, 1000L);
	} 
	
	public void submitReset() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject request = new JSONObject();
			request.put("Mobile", mobileEdit.getText().toString().trim());
			// Sends the page mode so the server knows which password to reset; this is the field,
			// not the SMS type.
			request.put("Type", type);
			request.put("Password", passwordEdit.getText().toString().trim());
			request.put("Code", codeEdit.getText().toString().trim());
			httpUtils.send(HttpMethod.POST, Constants.retrievepassword, Constants.getRequestParams(request), new ResetPasswordCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The parameter type hides the field, so in this method type is the SmsType chosen by the
	 * tapped button, not the page mode.
	 */
	public void requestSmsCode(int type) {
		try {
			if(TextUtils.isEmpty(mobileEdit.getText())) {
				ToastUtils.showToast(this, "请输入手机号码");
			} else {
				HttpUtils httpUtils = new HttpUtils();
				JSONObject request = new JSONObject();
				request.put("Mobile", mobileEdit.getText().toString().trim());
				request.put("SmsType", type);
				// OperaType 122 marks this flow; the mobile-change screen sends 125 to the same
				// endpoint.
				request.put("OperaType", 122);
				httpUtils.send(HttpMethod.POST, Constants.sms, Constants.getRequestParams(request), new ForgetSmsCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
