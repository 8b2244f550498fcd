/*
 * Sets, changes or verifies a gesture pattern on a CustomLockView, and applyMode picks the mode
 * from the "type" extra (0 set, 1 edit, 2 verify). lockListener turns the view's events into
 * messages in txt_message, red for errors and white otherwise. Set and edit results are saved in
 * UserPrefs and close the screen after 500 ms, while a verify success opens MainActivity. Too many
 * wrong tries logs the user out and opens LoginActivity. txt_finish skips setup in mode 0; in
 * other modes it asks for the login password before switching to set mode or clearing the stored
 * gesture.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.dialog.PasswdValidDialog;
import com.leo.gesturelibrary.view.CustomLockView;

import java.util.Timer;
import java.util.TimerTask;

import static com.leo.gesturelibrary.enums.LockMode.EDIT_PASSWORD;
import static com.leo.gesturelibrary.enums.LockMode.SETTING_PASSWORD;
import static com.leo.gesturelibrary.enums.LockMode.VERIFY_PASSWORD;

public class GestureLockActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.gesture_lock_lv_lock)
    CustomLockView mclvLockView;
    @BindView(R.id.txt_message)
    TextView txt_message;
    @BindView(R.id.txt_finish)
    TextView txt_finish;
    @BindView(R.id.back_layout)
    View back_layout;

    /**
     * Assigned only by applyMode, and it is kept in step with the lock view's mode.
     */
    private int mode = 0; // 0:设置 1:修改 2:验证
    /**
     * Any value other than 1 or 2 falls through to set mode, and mode 2 hides back_layout. In edit
     * and verify modes the stored pattern is passed to the view as the old password, but only when
     * one is stored.
     */
    public void applyMode(int tempMode){

        mode = tempMode;
        if(mode == 1){
            alwaysMarqueeTextView.setText("修改手势密码");
            txt_message.setText("请先验证旧手势密码");
            txt_finish.setText("忘记手势密码");
            mclvLockView.setMode(EDIT_PASSWORD);
        }else if(mode == 2){
            back_layout.setVisibility(View.GONE);
            alwaysMarqueeTextView.setText("手势密码");
            txt_message.setText("请绘制手势密码");
            txt_finish.setText("忘记手势密码");
            mclvLockView.setMode(VERIFY_PASSWORD);
        }else{
            alwaysMarqueeTextView.setText("手势密码");
            txt_message.setText("请绘制手势密码");
            txt_finish.setText("跳过");
            mclvLockView.setMode(SETTING_PASSWORD);
        }

        //旧密码
        if(mclvLockView.getMode() == EDIT_PASSWORD
                || mclvLockView.getMode() == VERIFY_PASSWORD){
            String oldPassword = UserPrefs.getGestureLock(this);
            if(!TextUtils.isEmpty(oldPassword))
                mclvLockView.setOldPassword(oldPassword);
        }
    }

    /**
     * Returns RESULT_OK just like the hardware back key and the skip action, so the caller gets
     * the same result whether or not a pattern was saved.
     */
    @OnClick(R.id.left_topbar)
    public void btn_finish(View v) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Registered on the lock view in initLockView, and every callback reads the current mode at
     * the time it fires.
     */
    CustomLockView.OnCompleteListener lockListener = new CustomLockView.OnCompleteListener() {
        @Override
        public void onPasswordIsShort(int patternSize) {
            // Shows the minimum count that the view reports, which initLockView sets to 4.
            txt_message.setText("请至少连接" + patternSize + "个点");
            setMessageColor(true);
        }

        @Override
        public void onAgainInputPassword(com.leo.gesturelibrary.enums.LockMode lockMode, String s, int[] recommendSelected) {
            txt_message.setText("请再次绘制手势");
            setMessageColor(false);
        }

        @Override
        public void onComplete(String password, int[] recommendSelected) {
            // Modes 0 and 1 both save the new pattern and switch the lock state on, and only the
            // message text differs between them.
            if(mode == 1 || mode == 0){
                txt_message.setText(mode == 1? "手势密码修改成功" : "手势密码设置成功");
                UserPrefs.setGestureLock(GestureLockActivity.this,password);
                UserPrefs.setGestureLockState(GestureLockActivity.this,true);

                // The 500 ms delay keeps the success message on screen before the result is set
                // and the screen closes.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                },500);
            }else if(mode == 2){
                txt_message.setText("手势绘制正确");

                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A verify success opens MainActivity first and then closes this screen.
                        startActivity(new Intent(GestureLockActivity.this, MainActivity.class));
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                },500);
            }

            setMessageColor(false);
        }

        @Override
        public void onEnteredPasswordsDiffer() {
            txt_message.setText("两次绘制的手势不一致");
            setMessageColor(true);
        }

        @Override
        public void onErrorNumberMany() {
            txt_message.setText("错误次数超限，请使用账号密码登录");
            setMessageColor(true);

            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(GestureLockActivity.this, LoginActivity.class));
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            },500);
            // Runs immediately, before the 500 ms timer opens LoginActivity.
            UserPrefs.logout(getApplicationContext());
        }

        @Override
        public void onError(String remainTimes) {
            // remainTimes is passed through from the view, which counts down from the limit of 3
            // set in initLockView.
            txt_message.setText("手势错误，还可以输入"+ remainTimes + "次");
            setMessageColor(true);
        }

        @Override
        public void onInputNewPassword() {
            txt_message.setText("请绘制新手势");
            setMessageColor(false);
        }

        public void setMessageColor(boolean isRed) {
            if (isRed){
                txt_message.setTextColor(Color.RED);
            }else{
                txt_message.setTextColor(Color.WHITE);
            }
        }
    };
    /**
     * The limits and the listener are applied before applyMode. The activity saves patterns itself
     * through UserPrefs in onComplete.
     */
    public void initLockView(){

        mclvLockView.setShow(false);
        mclvLockView.setErrorNumber(3);
        mclvLockView.setPasswordMinLength(4);
        mclvLockView.setSavePin(false);
        mclvLockView.setOnCompleteListener(lockListener);

        // A missing extra gives 0, which is set mode.
        applyMode(getIntent().getIntExtra("type",0));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gesture_lock);
        ButterKnife.bind(this);

        initLockView();
    }


    /**
     * The back key finishes with RESULT_OK in every mode. Any other key returns false without
     * calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return false;
    }

    /**
     * In mode 0 this acts as a skip. In modes 1 and 2, PasswdValidDialog checks the login password
     * first; a mismatch shows an error and a cancel does nothing.
     */
    @OnClick(R.id.txt_finish)
    public void txt_finish(View view){
        if(mode == 0) {
            setResult(RESULT_OK, new Intent());
            finish();
        }else{
            new PasswdValidDialog(this, new PasswdValidDialog.ValidationCallback() {
                @Override
                public void onPasswordEntered(String password) {
                    if(mode == 1){
                        // applyMode(0) puts the view into SETTING_PASSWORD, so the next onComplete
                        // saves the new pattern as in mode 0. The title and message are then
                        // overwritten to keep the edit wording.
                        applyMode(0);
                        alwaysMarqueeTextView.setText("修改手势密码");
                        txt_message.setText("请设置新的手势密码");
                    }else if(mode == 2){
                        // Clears both the lock state and the stored pattern, so verification no
                        // longer applies.
                        UserPrefs.setGestureLockState(GestureLockActivity.this,false);
                        UserPrefs.setGestureLock(GestureLockActivity.this,"");

                        Intent intent = new Intent(GestureLockActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
                @Override
                public void onMismatch() {
                    DialogUtils2.showMessage(getActivity(), "登录密码错误");
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }
    }

}
