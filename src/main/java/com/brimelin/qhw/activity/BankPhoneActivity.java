/*
 * Helps a user who has forgotten their bank branch by offering to dial a number shown on screen.
 * btn_phone reads the number from the tapped TextView, removes any extension and asks for
 * confirmation in a dialog. That dialog's buttons go to CancelCallListener and CallPhoneListener.
 */
package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_bankphone)
public class BankPhoneActivity extends BaseActivity {

	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}

	private void initTitle() {
		titleView.setText("忘记开户行");
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}
	
	/**
	 * No annotation binds this method here; the clicked view must be a TextView or the cast fails.
	 */
	public void btn_phone(View v) {
		String number = ((TextView)v).getText().toString();
		// 去掉“转”及其后的分机号
		if(number.indexOf("转") != -1) {
			// For text such as 95500转1 this keeps 95500; text without 转 is used whole.
			number = number.substring(0, number.indexOf("转"));
		}
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage(number).setNegativeButton("取消", new CancelCallListener(this)).setPositiveButton("呼叫", new CallPhoneListener(this, number)).show();
	}
}
