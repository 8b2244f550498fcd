/*
 * Collects a phone number and password, validates them and posts them as a login request. The
 * other click handlers close the screen or open the registration and password-recovery screens.
 * Validation stops at the first failing rule and shows one toast, so each tap sends at most one
 * request.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

@ContentView(R.layout.activity_login_layout)
public class LoginActivity extends BaseActivity {

    LoadingDialog loadingDialog;

    @ViewInject(R.id.teButton01)
    EditText phoneInput;
    @ViewInject(R.id.teButton02)
    EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 点击登录按钮
     *
     * @param view
     */
    @OnClick(R.id.imageView004)
    public void btn_login(View view) {
        login();
    }

    /**
     * 关闭登录页面
     *
     * @param view
     */
    @OnClick(R.id.imageView002)
    public void img_close(View view) {
        finish();
    }

    /**
     * 点击立即注册按钮
     *
     * @param view
     */
    @OnClick(R.id.imageView005)
    public void btn_register(View view) {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    /**
     * 点击忘记密码
     *
     * @param view
     */
    @OnClick(R.id.textView005)
    public void btn_forget_password(View view) {
        startActivity(new Intent(LoginActivity.this,
                ForgetPasswordActivity.class));
    }

    /**
     * 执行登录
     *
     */
    public void login() {
        try {
            // The checks run in order: empty phone, phone length other than exactly 11 characters,
            // then empty password. For example, a 10-digit number stops at the second check even
            // if the password is also empty.
            if (TextUtils.isEmpty(phoneInput.getText())) {
                ToastUtils.show(LoginActivity.this, "请输入手机号");
            } else if (phoneInput.getText().length() != 11) {
                ToastUtils.show(LoginActivity.this, "手机号码输入有误");
            } else if (TextUtils.isEmpty(passwordInput.getText())) {
                ToastUtils.show(LoginActivity.this, "请输入密码");
            } else {
                HttpUtils httpUtils = new HttpUtils();

                JSONObject jsonObject = new JSONObject();
                // Both values are trimmed before they are placed in the JSON body.
                jsonObject.put("UserName", phoneInput.getText().toString()
                        .trim());
                jsonObject.put("Password", passwordInput.getText().toString()
                        .trim());
                // The image-code flag is always false here, as in the stored-credential login in
                // LoadingActivity.autoLogin.
                jsonObject.put("IsNeedImageCode", false);
                // The HttpUtils instance is passed to LoginCallBack along with the activity.
                httpUtils.send(HttpMethod.POST, Constants.login,
                        Constants.getRequestParams(jsonObject),
                        new LoginCallBack(this, httpUtils));
            }
        } catch (Exception e) {
            // Failures while building or sending the request are only printed, and no toast
            // appears.
            e.printStackTrace();
        }
    }

}
