/*
 * Lets the user reset either the login password (type 1) or the trading password (type 2), picked
 * by the "type" intent extra that onCreate reads before initViews relabels the screen. Tapping
 * txt_sms or txt_language checks the phone field, marks the tapped view as selected and requests a
 * code through sendSmsCode. btn_ok checks phone, new password and code for the current type, then
 * retrievePassword posts them. A successful reset returns RESULT_OK once its message dialog is
 * clicked, and the top-bar back button returns RESULT_CANCELED.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.CountdownHelper;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.ValidationUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.ed_loginName)
    EditText ed_loginName;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.txt_language)
    TextView txt_language;
    @BindView(R.id.txt_sms)
    TextView txt_sms;
    @BindView(R.id.code)
    EditText ed_code;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Only assigned in initViews, so onDestroy depends on onCreate having reached initViews.
     */
    private CountdownHelper countDown;

    /**
     * Overwritten in onCreate from the "type" extra; any value other than 1 or 2 leaves the title
     * unset and makes btn_ok do nothing.
     */
    private int type = 1; //1:找回密码 2:找回交易密码
    /**
     * Type 1 keeps the layout's hints and sets only the title; type 2 also replaces both hints and
     * the button text. Both types start with txt_sms drawn as selected and both code views
     * enabled, and then the helper is bound to the two views.
     */
    private void initViews() {
        if(type == 1){
            alwaysMarqueeTextView.setText("找回密码");

        }else if(type == 2){
            alwaysMarqueeTextView.setText("找回交易密码");
            ed_loginName.setHint("请输入您的手机号码");
            ed_password.setHint("请输入新的交易密码");
            btn_ok.setText("立即找回");
        }
        txt_sms.setBackgroundResource(R.mipmap.yj_btn);
        txt_sms.setTextColor(Color.WHITE);
        txt_sms.setEnabled(true);
        txt_language.setEnabled(true);

        countDown = new CountdownHelper(this);
        countDown.bindVoiceViewDefault(txt_language);
        countDown.bindSmsViewDefault(txt_sms);
    }

    /**
     * smsType is 1 from txt_sms and 2 from txt_language, and OperaType is always 122 here. Only
     * the success path is overridden: it shows the server's result text and calls
     * countDown.reset(), and every other outcome is left to ResponseCallback and the loading
     * handler.
     */
    public void sendSmsCode(final int smsType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Mobile", this.ed_loginName.getText().toString().trim());
        params.put("SmsType", String.valueOf(smsType));
        params.put("OperaType", String.valueOf(122));

        getHttpApi().sms(params, new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int statusCode) {
                super.onSuccess(response, statusCode);
                DialogUtils2.showMessage(getActivity(), response.getResultText());
                countDown.reset();
            }
        });
    }


    @OnClick(R.id.left_topbar)
    public void btn_finish(View v) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message: phone not
     * empty, phone exactly 11 characters, password not empty, password rule, code not empty. Type
     * 1 applies ValidationUtils.isValidPassword, while type 2 checks only that the length is 6 to
     * 12 inclusive, so 5 or 13 characters are rejected. Lengths come from the raw text, so
     * surrounding spaces count toward them.
     */
    @OnClick(R.id.btn_ok)
    public void btn_ok(View view){
        if(type == 1){
            if (TextUtils.isEmpty(ed_loginName.getText())) {
                DialogUtils2.showMessage(this, "请输入手机号码");
                return;
            }
            if ((ed_loginName.getText().length()) != 11) {
                DialogUtils2.showMessage(this, "手机号码输入有误");
                return;
            }
            if (TextUtils.isEmpty(ed_password.getText())) {
                DialogUtils2.showMessage(this, "请输入密码");
                return;
            }
            if (!ValidationUtils.isValidPassword(ed_password.getText().toString())) {
                DialogUtils2.showMessage(this, getString(R.string.login_password_illegal));
                return;
            }
            if (TextUtils.isEmpty(ed_code.getText())) {
                DialogUtils2.showMessage(this, "请输入验证码");
                return;
            }else{
                retrievePassword();
            }
        }else if(type == 2){
            if (TextUtils.isEmpty(ed_loginName.getText())) {
                DialogUtils2.showMessage(this, "请输入您的手机号码");
                return;
            }
            if ((ed_loginName.getText().length()) != 11) {
                DialogUtils2.showMessage(this, "手机号码输入有误");
                return;
            }
            if (TextUtils.isEmpty(ed_password.getText())) {
                DialogUtils2.showMessage(this, "请输入新的交易密码");
                return;
            }
            if (ed_password.getText().length() < 6 || ed_password.getText().length() > 12) {
                DialogUtils2.showMessage(this, "交易密码6-12位英文字母、数字");
                return;
            }
            if (TextUtils.isEmpty(ed_code.getText())) {
                DialogUtils2.showMessage(this, "请输入验证码");
                return;
            }else{
                retrievePassword();
            }

        }
    }

    /**
     * Sends the trimmed phone, password and code together with the current type. On success the
     * caller gets RESULT_OK only after the user clicks the dialog showing the server's message,
     * because setResult and finish run inside that click listener.
     */
    public void retrievePassword(){

        Map<String, String> params = new HashMap<String, String>();
        params.put("Mobile", this.ed_loginName.getText().toString().trim());
        params.put("Type", String.valueOf(type));
        params.put("Password", this.ed_password.getText().toString().trim());
        params.put("Code", this.ed_code.getText().toString().trim());


        getHttpApi().safeRetrivePassword(params, new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int statusCode) {
                super.onSuccess(response, statusCode);
                DialogUtils2.showMessage(getActivity(), response.getResultText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword_activity);
        ButterKnife.bind(this);
        // Has to be read after binding and before initViews, which labels the views according to
        // type; it defaults to 1.
        type = getIntent().getIntExtra("type",1);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown helper's timer when the screen is destroyed.
        countDown.cancelTimer();
    }

    /**
     * Uses the same 11-character check as btn_ok. It then draws this view as selected and txt_sms
     * as unselected before requesting code type 2.
     */
    @OnClick(R.id.txt_language)
    public void txt_language(View view) {

        if ((ed_loginName.getText().length()) != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
            return;
        }
        view.setBackgroundResource(R.mipmap.yj_btn);
        ((TextView) view).setTextColor(Color.WHITE);

        txt_sms.setBackgroundResource(R.color.white);
        txt_sms.setTextColor(getResources().getColor(R.color.column_selected));
        sendSmsCode(2);
    }

    /**
     * Mirrors txt_language: it draws this view as selected and txt_language as unselected, then
     * requests code type 1.
     */
    @OnClick(R.id.txt_sms)
    public void txt_sms(View view) {
        if ((ed_loginName.getText().length()) != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
            return;
        }

        view.setBackgroundResource(R.mipmap.yj_btn);
        ((TextView) view).setTextColor(Color.WHITE);

        txt_language.setBackgroundResource(R.color.white);
        txt_language.setTextColor(getResources().getColor(R.color.column_selected));
        sendSmsCode(1);
    }


}
