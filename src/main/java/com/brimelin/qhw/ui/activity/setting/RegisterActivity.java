/*
 * Registration screen that checks the phone, password, code and agreement box, then makes two
 * server calls in sequence: memberCheckRegister, and memberRegister only when the check returns
 * result code 101000. Two buttons request a verification code for the entered number, voice (type
 * 2) or SMS (type 1), through sendSmsCode. A CountdownHelper created in initViews is bound to both
 * buttons and has its timer cancelled in onDestroy. After a successful registration, the returned
 * user data, the typed phone and password, and the login flags are written to UserPrefs; then
 * MainActivity opens and this screen finishes.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberLogin;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.CountdownHelper;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.utils.ValidationUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {
    /**
     * 标题
     */
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    /**
     * 手机账号
     */
    @BindView(R.id.ed_loginName)
    EditText ed_loginName;
    /**
     * 密码账号
     */
    @BindView(R.id.ed_password)
    EditText ed_password;
    /**
     * 推荐码
     */
    @BindView(R.id.ed_referrer)
    EditText ed_referrer;
    /**
     * 获取语音验证码
     */
    @BindView(R.id.txt_language)
    TextView txt_language;
    /**
     * 获取短信验证码
     */
    @BindView(R.id.txt_sms)
    TextView txt_sms;
    /**
     * 短信验证码
     */
    @BindView(R.id.code)
    EditText ed_code;
    /**
     * 推荐码展开/收起的三角图标
     */
    @BindView(R.id.register_tv_triangle)
    ImageView img_triangle;
    /**
     * 推荐码
     */
    @BindView(R.id.register_lly_ref)
    LinearLayout lly_ref;
    /**
     * 协议是否同意
     */
    @BindView(R.id.register_cb_agreement)
    CheckBox cb_agreement;
    /**
     * Shared by both code buttons; it stays null until initViews runs from onCreate, and
     * sendSmsCode and onDestroy both dereference it.
     */
    private CountdownHelper smsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every annotated
        // view and throws if one is missing.
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Must run after binding because it dereferences the bound views; it gives the SMS button the
     * highlighted style and enables both code buttons before handing them to the countdown helper.
     */
    private void initViews() {
        alwaysMarqueeTextView.setText("注册");
        txt_sms.setBackgroundResource(R.mipmap.yj_btn);
        txt_sms.setTextColor(Color.WHITE);
        txt_sms.setEnabled(true);
        txt_language.setEnabled(true);

        smsHelper=new CountdownHelper(this);
        smsHelper.bindVoiceViewDefault(txt_language);
        smsHelper.bindSmsViewDefault(txt_sms);
    }
    /**
     * Sends the trimmed phone number, the channel type and OperaType 120 with a loading handler.
     * On success it shows the server's result text and resets the countdown helper; onFailure is
     * not overridden here, so failures go to ResponseCallback's own handling.
     */
    public void sendSmsCode(int smsType) {
        Map<String, String> map=new HashMap<>();

        map.put("Mobile",ed_loginName.getText().toString().trim());
        map.put("SmsType",String.valueOf(smsType));
        map.put("OperaType",String.valueOf(120));
        getHttpApi().sms(map, new ResponseCallback<BaseResponse<Object>>(
                createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int what) {
                super.onSuccess(response, what);
                DialogUtils2.showMessage(getActivity(),response.getResultText());
                smsHelper.reset();
            }
        });

    }
    /**
     * 返回按钮
     */
    @OnClick(R.id.left_topbar)
    public void btn_finish(View v){
        finish();
    }
    /**
     * 注册按钮
     */
    @OnClick(R.id.btn_register)
    public void btn_register(View v){
        // Checks run in this order and stop at the first failure, each showing one message: empty
        // phone, phone not exactly 11 characters, empty password, password rejected by
        // ValidationUtils, empty code, agreement unchecked. For example, a 10-character number
        // stops at the second check even if every other field is filled; only when all checks pass
        // does checkAccount run.
        if(TextUtils.isEmpty(ed_loginName.getText())) {
            DialogUtils2.showMessage(this, "请输入手机号");
            return;
        }else if(ed_loginName.getText().length()!=11){
            DialogUtils2.showMessage(this, "手机号码输入有误");
            return;
        }else if(TextUtils.isEmpty(ed_password.getText())){
            DialogUtils2.showMessage(this, "请输入密码");
            return;
        }else if(!ValidationUtils.isValidPassword(ed_password.getText().toString())){
            DialogUtils2.showMessage(this, getString(R.string.login_password_illegal));
            return;
        }else if(TextUtils.isEmpty(ed_code.getText())){
            DialogUtils2.showMessage(this, "请输入验证码");
            return;
        }else if(!cb_agreement.isChecked()){
            // No return is needed here, because the final else is the only path that reaches
            // checkAccount.
            DialogUtils2.showMessage(this, "请查看协议并同意");
        }else{
            checkAccount();
        }

    }

    /**
     * 检查账户状态
     */
    public void checkAccount() {
        // Sends TargetType 2 with the phone number as Target. Unlike the other two requests, no
        // loading handler is passed.
        Map<String, String> map = new HashMap<>();
        map.put("TargetType", String.valueOf(2));
        map.put("Target", ed_loginName.getText().toString().trim());
        getHttpApi().memberCheckRegister(map, new ResponseCallback<BaseResponse<Object>>() {

            @Override
            public boolean onFailure(int what, String message, int errState) {
                // Shows the failure message itself and returns true to ResponseCallback.
                DialogUtils2.showMessage(getActivity(), message);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, int what) {
                super.onSuccess(baseResponse, what);
                // Only result code 101000 continues to registerMember. Any other code in a
                // successful response shows the server's text and stops, so the register request
                // is never sent before the check has answered.
                if (baseResponse.getResultCode() == 101000) {
                    //可以进行注册操作
                    registerMember();
                } else {
                    DialogUtils2.showMessage(getActivity(), baseResponse.getResultText());
                }
            }
        });
    }

    /**
     * 提交注册
     */
    public void registerMember() {
        // Fields are read again when the check succeeds, not when the button was pressed, so edits
        // made while the check was pending are what get submitted. ChannelID is fixed at 2, and
        // IsAgree is always true because btn_register only proceeds with the box checked.
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", ed_loginName.getText().toString().trim());
        map.put("Password", ed_password.getText().toString().trim());
        map.put("RecommendedCode", ed_referrer.getText().toString().trim());
        map.put("SmsCode", ed_code.getText().toString().trim());
        map.put("ChannelID", String.valueOf(2));
        map.put("IsAgree", String.valueOf(true));
        getHttpApi().memberRegister(map, new ResponseCallback<BaseResponse<MemberLogin>>(
                createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<MemberLogin> memberLoginBaseResponse, int what) {
                super.onSuccess(memberLoginBaseResponse, what);
                MemberLogin data = memberLoginBaseResponse.getData();

                // A successful response with no data is treated as a failure and keeps the user on
                // this screen.
                if (data == null) {
                    DialogUtils2.showMessage(getActivity(), "获取数据失败");
                } else {
                    // Stores the session before MainActivity starts: the server's user id, name
                    // (empty string when blank), nickname and token, the phone and password as
                    // typed, and the auto-login, logged-in and first-register flags.
                    UserPrefs.setUserId(getApplicationContext(), data.getUserID());
                    UserPrefs.setLoginName(getApplicationContext(), ed_loginName.getText().toString().trim());
                    UserPrefs.setFullName(getApplicationContext(), !TextUtils.isEmpty(data.getName()) ? data.getName() : "");
                    UserPrefs.setNickName(getApplicationContext(), data.getNickName());
                    UserPrefs.setMobilePhone(getApplication(), ed_loginName.getText().toString().trim());
                    UserPrefs.setPassword(getApplicationContext(), ed_password.getText().toString().trim());
                    UserPrefs.setAutoLogin(RegisterActivity.this, true);
                    UserPrefs.setLogin(RegisterActivity.this, true);
                    UserPrefs.setFirstRegister(RegisterActivity.this, true);
                    UserPrefs.setToken(getApplication(), data.getToken());
                    Intent intent=new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes registration from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsHelper is set in initViews from onCreate, so it is expected to be non-null by the
        // time the screen is destroyed.
        smsHelper.cancelTimer();
    }
    /**
     * 显示或隐藏推荐码
     */
    @OnClick({R.id.register_lly_triangle})
    public void register_lly_triangle(){
        // A visible referrer row becomes GONE with a right-pointing triangle; any other state
        // becomes visible with a down-pointing one. Hiding does not clear ed_referrer, so a code
        // typed earlier is still sent by registerMember.
        if (lly_ref.getVisibility()==View.VISIBLE) {
            img_triangle.setImageResource(R.drawable.register_triangle_right);
            lly_ref.setVisibility(View.GONE);
        } else {
            img_triangle.setImageResource(R.drawable.register_triangle_down);
            lly_ref.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 服务条款
     */
    @OnClick({R.id.service_protocol})
    public void service_protocol(View v){
        // Only opens the agreement text; viewing it does not change the checkbox.
        startActivity(new Intent(this,RegisterAgreementActivity.class));
    }
    /**
     * 语音验证码
     */
    @OnClick({R.id.txt_language})
    public void txt_language(View v){
        // Only the length is checked here, so an empty number (length 0) gets the same message as
        // a wrong one. Otherwise the tapped button takes the highlighted style, the SMS button
        // takes the plain white one, and a type 2 code is requested.
        if(ed_loginName.getText().length()!=11){
            DialogUtils2.showMessage(this, "手机号码输入有误");
        }else{
            v.setBackgroundResource(R.mipmap.yj_btn);
            ((TextView)v).setTextColor(Color.WHITE);
            txt_sms.setBackgroundResource(R.color.white);
            txt_sms.setTextColor(getResources().getColor(R.color.column_selected));
            sendSmsCode(2);
        }
    }
    /**
     * 短信验证码
     */
    @OnClick(R.id.txt_sms)
    public void txt_sms(View v){
        // Mirror of txt_language: highlights this button, resets the voice button to plain white,
        // and requests a type 1 code.
        if(ed_loginName.getText().length()!=11){
            DialogUtils2.showMessage(this, "手机号码输入有误");
        }else{
            v.setBackgroundResource(R.mipmap.yj_btn);
            ((TextView)v).setTextColor(Color.WHITE);
            txt_language.setBackgroundResource(R.color.white);
            txt_language.setTextColor(getResources().getColor(R.color.column_selected));
            sendSmsCode(1);
        }
    }
}
