/*
 * Serves two modes picked by the intent extra "item": 1 shows the gesture-lock switch, and any
 * other value shows the account security panel loaded from the server. Each security row opens
 * SafetyItemActivity with an item code (1 phone, 2 real name, 3 email, 4 login password, 5 deal
 * password), a title and the matching stored values, always with request code 1. When a child
 * screen returns result -1, refresh runs again. Tapping the gesture row opens GestureLockActivity
 * if a gesture password is enabled and stored; otherwise it asks for the login password in a
 * dialog handled by PasswordDialogListener.
 */
package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.brimelin.qhw.widget.SlideSwitch;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_safety)
public class SafetyActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private AlwaysMarqueeTextView titleView;//标题栏
	
	/**
	 * Mode selector, defaulting to 1 (gesture mode) when the intent has no "item" extra.
	 */
	private int item = 1;
	private String title = "";
	
	@ViewInject(R.id.sw)
	SlideSwitch gestureSwitch;
	@ViewInject(R.id.safe_info_layout)
	private LinearLayout safeInfoLayout;
	@ViewInject(R.id.gesture_layout)
	private LinearLayout gestureLayout;
	LoadingDialog loadingDialog;
	@ViewInject(R.id.txt_phone_status)
	TextView phoneStatusView;
	@ViewInject(R.id.txt_real_status)
	TextView realNameStatusView;
	@ViewInject(R.id.txt_mail_status)
	TextView emailStatusView;
	@ViewInject(R.id.txt_login_status)
	TextView loginPasswordStatusView;
	@ViewInject(R.id.txt_deal_status)
	TextView dealPasswordStatusView;
	
	/**
	 * Values sent on to the child screens as extras; when hasDealPassword is false, the
	 * deal-password screen also gets status 1.
	 */
	boolean hasDealPassword;
	String realName;
	String mobile ;
	String idCardNo;
	String email;

	   
	public void refresh() {
		// refresh clears gestureFlag, and only makes its own layout visible, so the other layout
		// keeps whatever visibility the layout file gives it.
		gestureFlag = 0;
		titleView.setText(title);
		if (item == 1) {
			gestureLayout.setVisibility(View.VISIBLE);
			// The switch shows on only when gestures are enabled and the stored gesture password
			// is non-empty.
			if (UserUtils.isGestureEnabled(this)&& !TextUtils.isEmpty(UserUtils.getGesturePassword(this))) {//判断手势密码是否已经建立
				gestureSwitch.setState(true);
			} else {
				gestureSwitch.setState(false);
			}
			gestureSwitch.setSlideListener(new GestureSwitchListener(this));
		} else {
			safeInfoLayout.setVisibility(View.VISIBLE);
			loadSafeInfo();
		}
	}

	/**
	 * Set to 1 just before GestureLockActivity is opened, and reset to 0 by each refresh.
	 */
	int gestureFlag = 0;
	//加载安全信息
	public void loadSafeInfo() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			// The request URL is Constants.safe followed by the current user's id.
			httpUtils.send(HttpRequest.HttpMethod.GET,Constants.safe + UserUtils.getUserId(this),
					new SafeInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View source) {
		finish();
	}

	@OnClick(R.id.deal_password_layout)//交易密码
	public void deal_password_layout(View source) {
		Intent intent = new Intent(getApplicationContext(),SafetyItemActivity.class);
		intent.putExtra("item", 5);
		
		// status 1 is added only when no deal password is known; otherwise the extra is absent.
		if (!hasDealPassword) {
			intent.putExtra("status", 1);
		}
		intent.putExtra("title", "修改交易密码");
		startActivityForResult(intent, 1);
	}
	
	@OnClick(R.id.email_layout)//邮箱认证
	public void email_layout(View source){
		Intent intent = new Intent(getApplicationContext(),SafetyItemActivity.class);
		intent.putExtra("item", 3);	
		intent.putExtra("title", "邮箱认证");
		intent.putExtra("Email", email);
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.login_password_layout)//修改密码
	public void login_password_layout(View source){
		Intent intent = new Intent(getApplicationContext(),SafetyItemActivity.class);
		intent.putExtra("item", 4);	
		intent.putExtra("title", "修改登录密码");
		startActivityForResult(intent, 1);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// -1 is Activity.RESULT_OK; the request code is ignored, and any other result leaves the
		// screen as it was.
		case -1:
			refresh();//刷新
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read before refresh, which uses both values to pick the mode and set the title.
		item = intent.getIntExtra("item", 1);
		title = intent.getStringExtra("title");
		
		refresh();
	}
	
	@OnClick(R.id.phone_auth_layout)
	public void phone_auth_layout(View source){
		Intent intent  = new Intent(getApplicationContext(),SafetyItemActivity.class);
		intent.putExtra("item", 1);//手机认证
		intent.putExtra("title", "手机认证");
		intent.putExtra("Mobile", mobile);
		startActivityForResult(intent, 1);
	}
	
	@OnClick(R.id.real_name_layout)//实名认证
	public void real_name_layout(View source){
		Intent intent  = new Intent(getApplicationContext(), SafetyItemActivity.class);
		intent.putExtra("item", 2);
		intent.putExtra("title", "实名认证");
		intent.putExtra("Name",realName);
		intent.putExtra("IDCardNO",idCardNo);
		startActivityForResult(intent, 1);
	}
	
	
	@OnClick(R.id.setting_gestureLock)
	public void setting_gestureLock(View source) {
		// Same condition refresh uses for the switch state, so the row and switch agree.
		if (UserUtils.isGestureEnabled(this) && !TextUtils.isEmpty(UserUtils.getGesturePassword(this))) {
			gestureFlag = 1;
			Intent intent = new Intent(this, GestureLockActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LinearLayout passLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.fhu_password_inputdialog, null);
			// The dialog cannot be dismissed by back or an outside tap, so the user must press
			// Cancel, which has no listener and just closes it, or OK.
			builder.setCancelable(false);
			builder.setTitle("请输入登录密码!").setView(passLayout)
					.setNegativeButton("取消", null);
			builder.setPositiveButton("确定",
					new PasswordDialogListener(this, passLayout));
			builder.show();
		}
	}
}
