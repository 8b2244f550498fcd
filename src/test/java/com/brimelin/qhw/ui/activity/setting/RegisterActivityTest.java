/*
 * Tests registration under Robolectric, with every test reaching RegisterActivity through the
 * login screen's register button. One test reads the SMS code back from the stub server, registers
 * with it, checks that the new user is logged in, and then logs in again with the same password.
 * Other tests check that local checks stop bad input before any request, that a wrong code or an
 * already registered mobile is refused with the server's message, and that the agreement link
 * shows the server's text in a WebView. sendCode must run before the code field is filled with a
 * real code.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Opens RegisterActivity from the login screen, as a user does. */
    private RegisterActivity openRegister() {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.tap(login.findViewById(R.id.btn_register));
        Intent next = shadowOf(login).getNextStartedActivity();
        // Asserting the target shows that the register button leads here before the screen is
        // built from that same intent.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /**
     * Sets all four inputs at once, so each step in the tests below changes only the field under
     * test and leaves the others valid.
     */
    private void fill(RegisterActivity register, String mobile, String password, String code, boolean agree) {
        ((EditText) register.findViewById(R.id.ed_loginName)).setText(mobile);
        ((EditText) register.findViewById(R.id.ed_password)).setText(password);
        ((EditText) register.findViewById(R.id.code)).setText(code);
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(agree);
    }

    /**
     * Types the mobile, taps the SMS button and waits for the sent-code dialog. It then returns
     * the last code the stub server holds for that mobile under "120". The mobile has to be typed
     * before the tap, because the server keeps codes per mobile.
     */
    private String sendCode(RegisterActivity register, String mobile) {
        ((EditText) register.findViewById(R.id.ed_loginName)).setText(mobile);
        TestServer.tap(register.findViewById(R.id.txt_sms));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码已发送"));
        return TestServer.get().lastSmsCode(mobile, "120");
    }


    @Test
    public void registerWithTheSentCodeThenTheNewUserLogsIn() {
        String mobile = "13900004001";
        RegisterActivity register = openRegister();
        String code = sendCode(register, mobile);
        // While the countdown runs, both the SMS button and txt_language are disabled.
        assertFalse(register.findViewById(R.id.txt_sms).isEnabled());
        assertFalse(register.findViewById(R.id.txt_language).isEnabled());
        // Advancing the main looper's clock by Constants.smsTotalTime seconds runs the whole
        // countdown. After that the button is enabled again and its label is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.smsTotalTime));
        assertTrue(register.findViewById(R.id.txt_sms).isEnabled());
        assertEquals("短信验证码", ((TextView) register.findViewById(R.id.txt_sms)).getText().toString());

        // The code from sendCode is the one the server sent, so the registration succeeds and the
        // screen finishes.
        fill(register, mobile, "reg123", code, true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        TestServer.idleUntil(register::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserPrefs.isLogin(register));
        int userId = UserPrefs.getUserId(register);

        // The stored user id is cleared before the second login, so the id compared below is the
        // one that login stored, and it must equal the id from registration.
        UserPrefs.setUserId(register, 0);
        LoginActivity login = TestServer.login(mobile, "reg123");
        assertTrue(UserPrefs.isLogin(login));
        assertEquals(userId, UserPrefs.getUserId(login));
    }

    @Test
    public void checksStopTheRegistrationBeforeTheServer() {
        // Nothing is filled in yet. Every tap in this test is asserted without a wait, so each
        // message comes from a local check.
        RegisterActivity register = openRegister();
        TestServer.tap(register.findViewById(R.id.btn_register));
        assertTrue(TestServer.dialogText().contains("请输入手机号"));
        // Ten digits fail the format check.
        fill(register, "1390000400", "reg123", "123456", true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        assertTrue(TestServer.dialogText().contains("手机号码输入有误"));
        fill(register, "13900004002", "", "123456", true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        assertTrue(TestServer.dialogText().contains("请输入密码"));
        // The password 123456 is refused with the login_password_illegal text, while reg123 in the
        // steps below passes the same check.
        fill(register, "13900004002", "123456", "123456", true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        assertTrue(TestServer.dialogText().contains(register.getString(R.string.login_password_illegal)));
        fill(register, "13900004002", "reg123", "", true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        assertTrue(TestServer.dialogText().contains("请输入验证码"));
        // Every field is valid except the unchecked agreement, which is the last check.
        fill(register, "13900004002", "reg123", "123456", false);
        TestServer.tap(register.findViewById(R.id.btn_register));
        assertTrue(TestServer.dialogText().contains("请查看协议并同意"));
        // None of the refused taps started a screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void wrongCodeAndRegisteredMobileAreRefused() {
        String mobile = "13900004003";
        RegisterActivity register = openRegister();
        String code = sendCode(register, mobile);
        // Changes the first character between 1 and 2, so the wrong code always differs from the
        // sent one. For example, "123456" becomes "223456" and "345678" becomes "145678".
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        fill(register, mobile, "reg123", wrong, true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码错误或已过期"));
        assertFalse(register.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) register.findViewById(R.id.ed_loginName)).setText("13800000401");
        TestServer.tap(register.findViewById(R.id.txt_language));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("该手机号已注册"));
        ShadowDialog.getLatestDialog().dismiss();
        // Even with a valid code sent for another mobile, registering the taken mobile is refused
        // with the same message, and the screen stays open.
        fill(register, "13800000401", "reg123", code, true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("该手机号已注册"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementShowsTheServersText() {
        RegisterActivity register = openRegister();
        // The agreement link starts RegisterAgreementActivity, which loads the server's text into
        // its WebView after setup, so the test waits for the load data.
        TestServer.tap(register.findViewById(R.id.service_protocol));
        Intent next = shadowOf(register).getNextStartedActivity();
        RegisterAgreementActivity agreement = Robolectric.buildActivity(RegisterAgreementActivity.class, next).setup().get();
        WebView webView = agreement.findViewById(R.id.webview);
        TestServer.idleUntil(() -> shadowOf(webView).getLastLoadData() != null);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("协议"));
    }
}
