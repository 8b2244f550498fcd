/*
 * Phone-number login form. btn_login checks that the name field is non-empty and exactly 11
 * characters long and that the password is non-empty. At the first failed check it shows a message
 * and stops; only when all checks pass does login() post the trimmed values to memberLogin. On
 * success, the profile, token, login name and password are stored in UserPrefs with auto-login
 * turned on, which LoadingActivity later uses to log in again. MainActivity then opens.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberLogin;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.ed_loginName)
    EditText ed_loginName;

    @BindView(R.id.ed_password)
    EditText ed_password;

    @OnClick(R.id.img_close)
    public void img_close(View v) {
        finish();
    }

    @OnClick(R.id.btn_register)
    public void btn_register(View v) {
        Intent intent1 = new Intent(this, RegisterActivity.class);
        this.startActivity(intent1);
    }

    @OnClick(R.id.forget_password)
    public void btn_forget_password(View v) {
        Intent intent1 = new Intent(this, ForgetPasswordActivity.class);
        this.startActivity(intent1);
    }

    @OnClick(R.id.btn_login)
    public void btn_login(View v) {
        if (TextUtils.isEmpty(ed_loginName.getText())) {
            DialogUtils2.showMessage(this, "请输入手机号");
            return;
        }
        // The length is taken from the raw text, before the trim in login(), so leading or
        // trailing spaces count toward the 11.
        if (ed_loginName.getText().length() != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
            return;
        }

        if (TextUtils.isEmpty(ed_password.getText())) {
            DialogUtils2.showMessage(this, "请输入密码");
            return;
        }
        login();
    }

    private void login() {

        Map<String, String> params = new HashMap<>();
        params.put("UserName", ed_loginName.getText().toString().trim());
        params.put("Password", ed_password.getText().toString().trim());
        params.put("IsNeedImageCode", String.valueOf(false));

        // The callback receives createDefaultLoadingHandler here, unlike the bare callback in
        // LoadingActivity. onFailure is not overridden, so errors go to ResponseCallback's own
        // handling.
        getHttpApi().memberLogin(params, new ResponseCallback<BaseResponse<MemberLogin>>(createDefaultLoadingHandler()) {

            @Override
            public void onSuccess(BaseResponse<MemberLogin> response, int statusCode) {
                super.onSuccess(response, statusCode);

                MemberLogin userInfo = response.getData();
                // A response without data keeps the user on this screen with a message and stores
                // nothing.
                if (userInfo == null) {
                    DialogUtils2.showMessage(getActivity(), "获取数据失败");
                } else {
                    UserPrefs.setUserId(getApplication(), userInfo.getUserID());
                    UserPrefs.setFullName(getApplication(), userInfo.getName());
                    UserPrefs.setNickName(getApplication(), userInfo.getNickName());
                    UserPrefs.setMobilePhone(getApplication(), userInfo.getPhone());
                    UserPrefs.setAutoLogin(LoginActivity.this, true);
                    UserPrefs.setLoginName(getApplicationContext(), ed_loginName.getText().toString().trim());
                    // The password is saved so LoadingActivity.autoLogin can send it again with
                    // the login name on later launches.
                    UserPrefs.setPassword(getApplicationContext(), ed_password.getText().toString().trim());
                    UserPrefs.setLogin(getApplicationContext(), true);
                    UserPrefs.setToken(getApplication(), userInfo.getToken());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
    }
}
