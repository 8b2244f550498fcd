/*
 * Registration screen that takes a phone number, password, referral code and verification code,
 * and asks the server to send that code by SMS or by the voice option. The register button checks
 * the fields locally, then posts an existence check for the phone number whose reply is handled by
 * CheckExistsCallback. register builds the final JSON request, and both requests go through
 * Constants.getRequestParams. startCountdown disables both code buttons and runs CountdownTask on
 * a Timer one second later, initViews re-enables them and resets the count, and onDestroy cancels
 * the Timer.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private AlwaysMarqueeTextView titleView;
	LoadingDialog loadingDialog;
	@ViewInject(R.id.edt_phone)
	EditText phoneInput;
	@ViewInject(R.id.edt_password)
	EditText passwordInput;
	@ViewInject(R.id.edt_recommendUserCode)
	private EditText recommendCodeInput;//导购号编辑框
	@ViewInject(R.id.txt_language)
	TextView voiceButton;
	@ViewInject(R.id.txt_sms)
	TextView smsButton;
	@ViewInject(R.id.edt_code)
	private EditText smsCodeInput;//验证码编辑框
	/**
	 * Replaced by startCountdown each time, because a cancelled Timer cannot schedule new tasks.
	 */
	Timer timer = new Timer();
	/**
	 * Seconds left in the code countdown, starting at Constants.smsTotalTime and reset to it by
	 * initViews.
	 */
	int countdownSeconds = Constants.smsTotalTime;
	private TimerTask countdownTask;

	/**
	 * Puts both code buttons back to their enabled state and restarts the count, so it also resets
	 * the screen after a countdown.
	 */
	final void initViews() {
		titleView.setText("注册");
		smsButton.setBackgroundResource(R.drawable.bg_button_blue);
		smsButton.setTextColor(Color.WHITE);
		smsButton.setEnabled(true);
		voiceButton.setEnabled(true);
		countdownSeconds = Constants.smsTotalTime;
	}
	
	/**
	 * Created when the activity is built, with this activity passed in.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	
	final void startCountdown(){//开始计时
		smsButton.setEnabled(false);
		voiceButton.setEnabled(false);
		// Cancelling first drops any countdown still pending, so two never run at once.
		timer.cancel();
		timer = new Timer();
		countdownTask = new CountdownTask(this);
		// This schedule call has only a delay, so the task runs once, one second later.
		timer.schedule(countdownTask, 1000);
	}
	
	//发送注册请求
	public void register() {
		// Sends the trimmed phone, password, referral code and verification code with fixed
		// ChannelID 2 and IsAgree true; RegisterCallback also receives the HttpUtils instance, and
		// a JSONException is printed with no request sent.
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject paramJson = new JSONObject();
			paramJson.put("Mobile", phoneInput.getText().toString().trim());//手机号
			paramJson.put("Password",
					passwordInput.getText().toString().trim());//密码
			paramJson.put("RecommendedCode", recommendCodeInput.getText()
					.toString().trim());//导购号
			paramJson.put("SmsCode",
					smsCodeInput.getText().toString().trim());
			paramJson.put("ChannelID", 2);
			paramJson.put("IsAgree", true);
			RequestParams params = Constants.getRequestParams(paramJson);
			httpUtils.send(HttpMethod.POST, Constants.register,
					params,new RegisterCallback(this,httpUtils));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//发送短信请求
	public void requestSms(int smsType) {
		// smsType is 1 from the SMS button and 2 from the voice button, and OperaType is always
		// 120.
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject paramJson = new JSONObject();
			paramJson.put("Mobile", phoneInput.getText().toString().trim());//手机号
			paramJson.put("SmsType", smsType);//验证码类型
			paramJson.put("OperaType",120);
			RequestParams params = Constants.getRequestParams(paramJson);
			httpUtils.send(HttpMethod.POST, Constants.sms, params,new SmsCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.btn_finish)//返回
	public void btn_finish(View source) {
		finish();
	}
	/**
	 * Checks run in order: empty phone, phone length not 11, empty password, password length
	 * outside 6 to 16, empty code; a password of "abc" (length 3) shows the toast and sends
	 * nothing, since the else-if chain skips the request.
	 */
	@OnClick(R.id.btn_register)//注册
	public void btn_register(View source) {
		try {
			if (TextUtils.isEmpty(phoneInput.getText())) {	//验证手机号
				ToastUtils.show(this, "请输入手机号");
				return;
			} else if (phoneInput.getText().length() != 11) {
				ToastUtils.show(this, "手机号码输入有误");
				return;
			} else if (TextUtils.isEmpty(passwordInput.getText())) {//验证密码
				ToastUtils.show(this, "请输入密码");
				return;
			} else if(passwordInput.getText().length() < 6|| passwordInput.getText().length() > 16){
				ToastUtils.show(this, "登录密码6-16位英文字母、数字");
			}else if (TextUtils.isEmpty(smsCodeInput.getText())) {//验证验证码
				ToastUtils.show(this, "请输入验证码");
				return;
			}	else {
				//手机号检验
				HttpUtils httpUtils = new HttpUtils();
				JSONObject paramJson = new JSONObject();
				// TargetType 2 marks the target as the phone number.
				paramJson.put("TargetType", 2);
				paramJson.put("Target",	this.phoneInput.getText().toString().trim());
				RequestParams params = Constants.getRequestParams(paramJson);//调用传递参数方法
				httpUtils.send(HttpMethod.POST,
						Constants.checkexistsbeforeregister, params,
						new CheckExistsCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//服务协议点击进去阅读
	@OnClick(R.id.service_protocol)
	public void service_protocol(View source){
		Intent intent = new Intent(this,RegisterAgreementActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.txt_language)//立即验证
	public void txt_language(View source) {
		// Only the length is checked here, so any 11 characters pass.
		if (phoneInput.getText().length() != 11) {
			ToastUtils.show(this, "手机号码输入有误");
			return;
		}
		// The pressed button turns blue and the SMS button turns grey, marking voice as the chosen
		// channel.
		source.setBackgroundResource(R.drawable.bg_button_blue);
		((TextView) source).setTextColor(Color.WHITE);//立即验证背景色
		
		smsButton.setBackgroundResource(R.color.white);//短信验证背景色
		smsButton.setTextColor(getResources().getColor(R.color.LightGrey));
		
		requestSms(2);
	}

	@OnClick(R.id.txt_sms)//短信验证
	public void txt_sms(View source) {
		if (phoneInput.getText().length() != 11) {
			ToastUtils.show(this, "手机号码输入有误");
			return;
		}
		// Mirror of the voice handler: the SMS button turns blue and the voice button grey.
		source.setBackgroundResource(R.drawable.bg_button_blue);
		((TextView) source).setTextColor(Color.WHITE);//短信验证背景色
		
		voiceButton.setBackgroundResource(R.color.white);//立即验证背景色
		voiceButton.setTextColor(getResources().getColor(R.color.LightGrey));
		requestSms(1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelled before the superclass teardown so no countdown task runs after the activity is
		// gone.
		timer.cancel();
		super.onDestroy();
	}
}
