/*
 * Sets, changes or checks a gesture unlock pattern, with the mode taken from the "type" extra: 0
 * sets, 1 changes and 2 verifies. onCreate reads the mode before initLockView, which fits the
 * title and hint texts to that mode and, when changing, loads the stored pattern as the lock
 * view's answer. Drawing events go to a GestureLockListener that holds this activity.
 * showSetSuccess shows a success hint and schedules a SettingSuccessTask, and onDestroy cancels
 * that timer. The back key, the back button and, in set mode, the forget link all finish with
 * RESULT_OK; the other modes ask for the login password instead.
 */
package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.GestureLockViewGroup;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;

@ContentView(R.layout.act_gesturelock)
public class GestureLockActivity extends BaseActivity {

    GestureLockViewGroup lockView;
    @ViewInject(R.id.hint_text)
    TextView hintText;
    
    @ViewInject(R.id.title_text)
	AlwaysMarqueeTextView titleText;
    
    @ViewInject(R.id.btn_back)
	private ImageView backButton;
    
    @ViewInject(R.id.header_layout)
	View headerLayout;
    
	String gestureCode = "";
	
	String tempCode = "";
	
    int stepCount = 0;
    
    @ViewInject(R.id.forget_text)
    TextView forgetText;
    
    // 手势密码模式，0 设置手势密码；1 修改手势密码；2 校验手势密码
    int mode = 0;

    /**
     * Created lazily by showSetSuccess and cancelled and cleared in onDestroy, so a pending
     * success task cannot run after the activity is destroyed.
     */
    private Timer successTimer;

    public void initLockView(){
    	// lockView has no ViewInject annotation, so it is looked up here; this is why initLockView
    	// runs only after super.onCreate.
    	lockView = (GestureLockViewGroup) findViewById(R.id.gesture_lock_view);

    	if (mode == 1){
    		titleText.setText("修改手势密码");
        	hintText.setText("请先验证旧手势密码");
        	forgetText.setText("忘记手势密码");
        	
        	String gCode = UserUtils.getGestureCode(this);
        	
        	// If no code is stored, the lock view gets no answer to compare against.
        	if (!TextUtils.isEmpty(gCode)){
        		// The stored code is a comma-separated list of integers, so "1,2,3,6" becomes
        		// {1,2,3,6}. Any part that is not a number throws NumberFormatException out of
        		// onCreate.
        		String[] sGestureNum = gCode.split(",");
        		int[] gestureNum = new int[sGestureNum.length];
        		for (int i=0;i<sGestureNum.length;i++){
        			gestureNum[i] = Integer.parseInt(sGestureNum[i]);
        		}
        		lockView.setAnswer(gestureNum);
        	}
    	}else if (mode == 2){
    		// In verify mode the header and back button are hidden, so only the back key or the
    		// forget link leads away from the screen.
    		headerLayout.setVisibility(View.GONE);
    		backButton.setVisibility(View.GONE);
    		hintText.setText("请输入手势密码");
    		forgetText.setText("忘记手势密码");
    	}else {
    		titleText.setText("请绘制手势密码");
    	}
        lockView.setOnGestureLockViewListener(new GestureLockListener(this));
    }

    public void showSetSuccess(){
		hintText.setText("设置成功");

		if (successTimer == null){
			successTimer = new Timer();
		}
		// The task runs once, 500 ms later, on the timer's own background thread. Repeated calls
		// reuse the same timer until onDestroy clears it.
		successTimer.schedule(new SettingSuccessTask(this),500);
    }

	@Override
	protected void onDestroy() {
		if (successTimer != null){
			successTimer.cancel();
			successTimer = null;
		}
		super.onDestroy();
	}
    
    @OnClick(R.id.btn_back)
	public void btn_finish(View v) {
		Intent refundIntent = new Intent();
		setResult(RESULT_OK, refundIntent);
		this.finish();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initLockView, which branches on it. Any value other than 1 or 2 is
		// treated like setting a new pattern.
		mode = getIntent().getIntExtra("type", 0);
		initLockView();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	        // Only the ACTION_DOWN of the back key is consumed. Every other key returns false
	        // without reaching super.onKeyDown.
	        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent refundIntent = new Intent();
				setResult(RESULT_OK, refundIntent);
				this.finish();
	            return true;
	        } else {
	            return false;
	        }
    }
	
	@OnClick(R.id.forget_text)
	public void txt_finish(View v){
		
		// In set mode the link simply leaves the screen. In change and verify modes a
		// non-cancelable dialog asks for the login password, and LoginPasswordConfirmListener
		// receives the inflated layout that holds the input field.
		if(mode==0){
			Intent refundIntent = new Intent();
			setResult(RESULT_OK, refundIntent);
			this.finish();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LinearLayout loginLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.alert_login_password, null);

			builder.setCancelable(false);
			builder.setTitle("请输入登录密码!").setView(loginLayout)
					.setNegativeButton("取消", null);

			builder.setPositiveButton("确定", new LoginPasswordConfirmListener(this, loginLayout));

			builder.show();
		}
		
	}
	
}
