/*
 * Tests password recovery by SMS code on ForgetPasswordActivity: the login password when the
 * screen is opened from the login screen, and the trade password when it is started with type 2.
 * retrieve requests a code, reads it from the server with lastSmsCode, fills the form, confirms
 * the done message and checks that the screen finishes with RESULT_OK. Each result is then checked
 * from outside: the new login password logs in, and the new trade password is accepted by a direct
 * safeCheckIdCard call. A third test walks the local checks and the server's refusals.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.HttpApi;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /** Opens ForgetPasswordActivity from the login screen, as a user does. */
    private ForgetPasswordActivity openFromLogin() {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.tap(login.findViewById(R.id.forget_password));
        Intent next = shadowOf(login).getNextStartedActivity();
        // Guards that the forget link leads to this screen before it is built.
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
    }

    private void fill(ForgetPasswordActivity forget, String mobile, String password, String code) {
        ((EditText) forget.findViewById(R.id.ed_loginName)).setText(mobile);
        ((EditText) forget.findViewById(R.id.ed_password)).setText(password);
        ((EditText) forget.findViewById(R.id.code)).setText(code);
    }

    /** Resets the password with a code sent by SMS and confirms the message; returns the code. */
    private String retrieve(ForgetPasswordActivity forget, String mobile, String password, String done) {
        ((EditText) forget.findViewById(R.id.ed_loginName)).setText(mobile);
        TestServer.tap(forget.findViewById(R.id.txt_sms));
        // The code request is asynchronous; its confirmation dialog marks the point where the
        // server holds a code.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码已发送"));
        // The SMS link is disabled once a code has been sent.
        assertFalse(forget.findViewById(R.id.txt_sms).isEnabled());
        // Reads the code the server issued for this mobile, under the same key 122 for both
        // password kinds.
        String code = TestServer.get().lastSmsCode(mobile, "122");
        fill(forget, mobile, password, code);
        TestServer.tap(forget.findViewById(R.id.btn_ok));
        TestServer.idleUntil(() -> TestServer.dialogText().contains(done));
        // The done message is a custom dialog; tapping its positive view finishes the screen.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_message_message_mode_tv_positive));
        assertTrue(forget.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        return code;
    }


    @Test
    public void loginPasswordRecoveredThenTheNewPasswordLogsIn() {
        String mobile = "13800000402";
        ForgetPasswordActivity forget = openFromLogin();
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.title_topbar)).getText().toString());
        retrieve(forget, mobile, "new456", "登录密码已重置");

        LoginActivity login = TestServer.login(mobile, "new456");
        assertTrue(UserPrefs.isLogin(login));
    }

    @Test
    public void tradePasswordRecoveredThenTheNewOneIsAccepted() {
        String mobile = "13800000401";
        TestServer.get();
        // Type 2 selects the trade password, which the title check below confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class);
        intent.putExtra("type", 2);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        assertEquals("找回交易密码", ((TextView) forget.findViewById(R.id.title_topbar)).getText().toString());
        String code = retrieve(forget, mobile, "trade789", "交易密码已重置");
        // A fresh screen built from the same intent tries to reuse the code, and the server
        // refuses it, so a code works only once.
        ForgetPasswordActivity again = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        fill(again, mobile, "trade000", code);
        TestServer.tap(again.findViewById(R.id.btn_ok));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码错误或已过期"));

        LoginActivity login = TestServer.login(mobile, "abc123");
        Map<String, String> params = new HashMap<>();
        // Checks the new trade password on the server side: safeCheckIdCard succeeds with trade789
        // for this user.
        params.put("UserID", String.valueOf(UserPrefs.getUserId(login)));
        params.put("IDCardNO", "110101199001004028");
        params.put("PaymentPassword", "trade789");
        AtomicBoolean accepted = new AtomicBoolean();
        new HttpApi(login).safeCheckIdCard(params, new ResponseCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, int id) {
                accepted.set(true);
            }
        });
        // Only onSuccess is overridden, so a refusal never sets the flag.
        TestServer.idleUntil(accepted::get);
    }

    @Test
    public void checksAndServerRefusals() {
        ForgetPasswordActivity forget = openFromLogin();
        TestServer.tap(forget.findViewById(R.id.btn_ok));
        // With an empty form, the mobile check comes first.
        assertTrue(TestServer.dialogText().contains("请输入手机号码"));
        fill(forget, "13800000401", "abcdef", "123456");
        TestServer.tap(forget.findViewById(R.id.btn_ok));
        // abcdef is refused locally with the login_password_illegal message.
        assertTrue(TestServer.dialogText().contains(forget.getString(R.string.login_password_illegal)));

        ((EditText) forget.findViewById(R.id.ed_loginName)).setText("13900004999");
        // The server refuses a code request for an unregistered number.
        TestServer.tap(forget.findViewById(R.id.txt_sms));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("该手机号未注册"));
        fill(forget, "13800000401", "abc123", "12345");
        TestServer.tap(forget.findViewById(R.id.btn_ok));
        // A five-digit code gets as far as the server, which refuses it, and the screen stays
        // open.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码错误或已过期"));
        assertFalse(forget.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class);
        intent.putExtra("type", 2);
        ForgetPasswordActivity trade = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        fill(trade, "13800000401", "12345", "123456");
        TestServer.tap(trade.findViewById(R.id.btn_ok));
        // On the trade screen, the five-character 12345 fails the 6-12 rule.
        assertTrue(TestServer.dialogText().contains("交易密码6-12位英文字母、数字"));
    }
}
