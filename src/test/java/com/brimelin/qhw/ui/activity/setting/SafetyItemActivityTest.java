/*
 * Tests SafetyItemActivity, the editor behind each row of SafetyActivity, and the screens it leads
 * to, against the stub server held in the server field. A test either logs in as a seeded user to
 * check input handling, or registers a fresh mobile when a change has to persist. Each row is
 * opened through SafetyActivity, so the intent carries the extras a user's tap would. Errors are
 * awaited as dialog text, and success dialogs are closed with ok(). Changes are then confirmed by
 * opening SafetyActivity again or by logging in again.
 */
package com.brimelin.qhw.ui.activity.setting;

import static com.brimelin.qhw.ui.activity.setting.SafetyScreens.click;
import static com.brimelin.qhw.ui.activity.setting.SafetyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SafetyItemActivityTest {
    /**
     * Set in setUp from TestServer.get() and read for the SMS codes it holds for each mobile.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Registers a new user through RegisterActivity; the app is then logged in as that user. */
    private void register(String mobile) {
        // Built directly rather than from the login screen. The SMS code sent to the new mobile is
        // read back from the server and typed in with the password abc123.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.ed_loginName, mobile);
        click(register, R.id.txt_sms);
        // The wait is on the server rather than on a dialog. Once the code is present, it is read
        // again below to fill the field.
        TestServer.idleUntil(() -> server.lastSmsCode(mobile, "120") != null);
        type(register, R.id.ed_password, "abc123");
        type(register, R.id.code, server.lastSmsCode(mobile, "120"));
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);
        click(register, R.id.btn_register);
        // A finishing screen marks the end of the registration, and later screens then act for the
        // new user.
        TestServer.idleUntil(register::isFinishing);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each call builds a new SafetyActivity and waits for the bank-card label, which is filled
     * from the server's reply. Callers therefore read the server's current state.
     */
    private static SafetyActivity openSafety() {
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        TestServer.idleUntil(() -> text(safety, R.id.safety_info_tv_bank_card_status).length() > 0);
        return safety;
    }

    /** Taps a row of the security screen and returns what it starts. */
    private static Intent tapRow(int rowId) {
        SafetyActivity safety = openSafety();
        // Intents queued during setup are cleared, so the one returned is the row's.
        shadowOf(safety).clearNextStartedActivities();
        click(safety, rowId);
        return shadowOf(safety).getNextStartedActivity();
    }

    /**
     * Builds the editor from the row's own intent, so it gets the extras that row sets.
     */
    private static SafetyItemActivity openRow(int rowId) {
        return Robolectric.buildActivity(SafetyItemActivity.class, tapRow(rowId)).setup().get();
    }

    private static void expect(String message) {
        // Server replies arrive later, so every message is awaited. Messages from local checks are
        // already present and pass at once.
        TestServer.idleUntil(() -> TestServer.dialogText().contains(message));
    }

    /** Clicks 确定 on the message dialog that is showing. */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_message_message_mode_tv_positive).performClick();
        // runDue runs the work the click posted before the test goes on.
        TestServer.runDue();
    }

    @Test
    public void mobileChangedWithSmsCodesIsTheNewLoginName() {
        register("13900008000");
        // The phone row fills the login-name field with the registered mobile.
        SafetyItemActivity item = openRow(R.id.safety_info_lly_phone_auth);
        assertEquals("13900008000", text(item, R.id.ed_loginName));
        click(item, R.id.txt_sms);
        // The code for this step is read under "121", a different key from the "120" used at
        // registration, and the new mobile's code further on under "125".
        TestServer.idleUntil(() -> server.lastSmsCode("13900008000", "121") != null);
        type(item, R.id.code, server.lastSmsCode("13900008000", "121"));
        click(item, R.id.btn_checkinfo);
        // ChangeMobileActivity is started only after the server accepts the code, so the test
        // peeks and waits before taking the intent.
        TestServer.idleUntil(() -> shadowOf(item).peekNextStartedActivity() != null);

        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        type(change, R.id.ed_loginName, "13900008001");
        click(change, R.id.txt_sms);
        TestServer.idleUntil(() -> server.lastSmsCode("13900008001", "125") != null);
        type(change, R.id.ed_code, server.lastSmsCode("13900008001", "125"));
        click(change, R.id.btn_save);
        expect("手机号码修改成功");
        ok();
        // After ok() the change screen is finishing.
        assertTrue(change.isFinishing());

        // Opening the row again shows the new mobile, and TestServer.login is then run with the
        // new mobile and the unchanged password.
        assertEquals("13900008001", tapRow(R.id.safety_info_lly_phone_auth).getStringExtra("Mobile"));
        TestServer.login("13900008001", "abc123");
    }

    @Test
    public void smsCodeMustBeGivenAndRight() {
        TestServer.login("13800000801", "abc123");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_phone_auth);
        // The code check runs before any SMS is sent, so an empty code is refused locally.
        click(item, R.id.btn_checkinfo);
        expect("请输入验证码");
        click(item, R.id.txt_sms);
        TestServer.idleUntil(() -> server.lastSmsCode("13800000801", "121") != null);
        // Picks a code that differs from the one sent: 000000, or 111111 if 000000 is what was
        // sent.
        type(item, R.id.code, "000000".equals(server.lastSmsCode("13800000801", "121")) ? "111111" : "000000");
        click(item, R.id.btn_checkinfo);
        expect("验证码错误或已过期");
        // A refused code starts no screen.
        assertEquals(null, shadowOf(item).getNextStartedActivity());
    }

    @Test
    public void idCardAndTradePasswordAlsoLeadToChangeMobileWhichChecksTheNewNumber() {
        TestServer.login("13800000801", "abc123");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_phone_auth);
        // txt_car_bar switches the check to the ID card and the trade password, and the same
        // button then checks those fields one after another.
        click(item, R.id.txt_car_bar);
        click(item, R.id.btn_checkinfo);
        expect("请输入身份证号码");
        type(item, R.id.txt_IDCardNO, "110101199001008056");
        click(item, R.id.btn_checkinfo);
        expect("请输入交易密码");
        type(item, R.id.txt_PaymentPassword, "wrong123");
        click(item, R.id.btn_checkinfo);
        // The server refuses the wrong trade password. The right one, trade123, then passes and
        // ChangeMobileActivity starts.
        expect("交易密码错误");
        type(item, R.id.txt_PaymentPassword, "trade123");
        click(item, R.id.btn_checkinfo);
        TestServer.idleUntil(() -> shadowOf(item).peekNextStartedActivity() != null);

        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        // Save with no number is refused with the missing-mobile message.
        click(change, R.id.btn_save);
        expect("请输入手机号");
        // Seven digits fail the format check on the SMS button as well, not only on save.
        type(change, R.id.ed_loginName, "1390000");
        click(change, R.id.txt_sms);
        expect("手机号码输入有误");
        // 13800000802 is a mobile other tests log in with. Saving it with no code is refused
        // locally, and the SMS request for it is refused by the server.
        type(change, R.id.ed_loginName, "13800000802");
        click(change, R.id.btn_save);
        expect("请输入验证码");
        click(change, R.id.txt_sms);
        expect("该手机号已被使用");
        type(change, R.id.ed_loginName, "13900008002");
        // A fresh mobile with a code that was never sent is refused by the server, and the screen
        // stays open.
        type(change, R.id.ed_code, "123456");
        click(change, R.id.btn_save);
        expect("验证码错误或已过期");
        assertFalse(change.isFinishing());
    }

    @Test
    public void realNameVerifiedIsShownAndNoLongerEditable() {
        register("13900008010");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_real_name);
        // The newly registered user has no real name yet, so the fields accept input and the
        // verify button is there.
        type(item, R.id.ed_name, "王五");
        type(item, R.id.ed_IDCardNO, "11010119900108001X");
        click(item, R.id.btn_verifyidcard);
        expect("实名认证成功");
        ok();
        assertTrue(item.isFinishing());

        // openSafety loads the status from the server, which now reports the user as verified.
        assertEquals("已认证", text(openSafety(), R.id.safety_info_tv_real_name_status));
        SafetyItemActivity again = openRow(R.id.safety_info_lly_real_name);
        assertEquals("王五", text(again, R.id.ed_name));
        assertEquals("11010119900108001X", text(again, R.id.ed_IDCardNO));
        // Reopened, the row shows the stored name and ID number and hides the verify button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_verifyidcard).getVisibility());
    }

    @Test
    public void realNameNeedsANameAndAWellFormedIdCard() {
        TestServer.login("13800000802", "abc123");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_real_name);
        // The checks run in order: a name, then an ID number, then its format. The ten-digit
        // number fails the last of these.
        click(item, R.id.btn_verifyidcard);
        expect("请填写真实姓名");
        type(item, R.id.ed_name, "王五");
        click(item, R.id.btn_verifyidcard);
        expect("请输入身份证号码");
        type(item, R.id.ed_IDCardNO, "1101011990");
        click(item, R.id.btn_verifyidcard);
        expect("身份证号码格式不正确");
        // None of the refused tries reached the server, so the status still reads unverified.
        assertEquals("未认证", text(openSafety(), R.id.safety_info_tv_real_name_status));
    }

    @Test
    public void loginPasswordChangedIsTheOneThatLogsIn() {
        register("13900008020");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_login_password);
        type(item, R.id.ed_login_OldPassword, "abc123");
        type(item, R.id.ed_login_Password, "abc456");
        type(item, R.id.ed_login_CheckPassword, "abc456");
        click(item, R.id.btn_loginPassword);
        expect("密码修改成功");
        // A successful change also stores the new password in UserPrefs.
        assertEquals("abc456", UserPrefs.getPassword(item));

        // Logging in with the new password succeeds for the same mobile.
        assertTrue(UserPrefs.isLogin(TestServer.login("13900008020", "abc456")));
    }

    @Test
    public void loginPasswordChecksComeBeforeTheServersOwn() {
        TestServer.login("13800000802", "abc123");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_login_password);
        // The local checks run in order: old password, new password, its format, confirmation and
        // match. Only after all of them pass does the server check the old password and refuse
        // wrong1.
        click(item, R.id.btn_loginPassword);
        expect("请输入原登录密码");
        type(item, R.id.ed_login_OldPassword, "wrong1");
        click(item, R.id.btn_loginPassword);
        expect("请输入新的登录密码");
        // abcdefg is letters only, so it fails the rule of mixed letters and digits.
        type(item, R.id.ed_login_Password, "abcdefg");
        click(item, R.id.btn_loginPassword);
        expect("密码须为6-12位字母和数字的组合");
        type(item, R.id.ed_login_Password, "abc456");
        click(item, R.id.btn_loginPassword);
        expect("请输入确认密码");
        type(item, R.id.ed_login_CheckPassword, "abc457");
        click(item, R.id.btn_loginPassword);
        expect("二次密码不相符，请重新输入");
        type(item, R.id.ed_login_CheckPassword, "abc456");
        click(item, R.id.btn_loginPassword);
        expect("原登录密码错误");
        // The stored password is unchanged after the server's refusal.
        assertEquals("abc123", UserPrefs.getPassword(item));
    }

    @Test
    public void firstTradePasswordNeedsNoOldOneAndIsThenSet() {
        register("13900008030");
        Intent row = tapRow(R.id.safety_info_lly_payment_password);
        // A user with no trade password gets status 1 on the row's intent, and the editor then
        // hides the old-password field.
        assertEquals(1, row.getIntExtra("status", 0));
        SafetyItemActivity item = Robolectric.buildActivity(SafetyItemActivity.class, row).setup().get();
        assertEquals(View.GONE, item.findViewById(R.id.ed_deal_OldPassword).getVisibility());
        type(item, R.id.ed_deal_Password, "pay12345");
        type(item, R.id.ed_deal_CheckPassword, "pay12345");
        click(item, R.id.btn_dealPassword);
        expect("交易密码设置成功");
        ok();
        assertTrue(item.isFinishing());

        SafetyActivity safety = openSafety();
        assertEquals("已设置", text(safety, R.id.safety_info_tv_payment_password));
        click(safety, R.id.safety_info_lly_payment_password);
        // Once a trade password is set, the row's intent no longer carries status.
        assertFalse(shadowOf(safety).getNextStartedActivity().hasExtra("status"));
    }

    @Test
    public void tradePasswordChangeChecksTheOldOneAndTheLength() {
        TestServer.login("13800000801", "abc123");
        SafetyItemActivity item = openRow(R.id.safety_info_lly_payment_password);
        click(item, R.id.btn_dealPassword);
        expect("请输入原交易密码");
        type(item, R.id.ed_deal_OldPassword, "wrong123");
        // The old password is filled in, so the five-character new password is the first thing to
        // fail, and that is a local check.
        type(item, R.id.ed_deal_Password, "pay12");
        click(item, R.id.btn_dealPassword);
        expect("新的交易密码6-12位英文字母、数字");
        type(item, R.id.ed_deal_Password, "pay12345");
        type(item, R.id.ed_deal_CheckPassword, "pay12346");
        click(item, R.id.btn_dealPassword);
        expect("二次密码不相符，请重新输入");
        type(item, R.id.ed_deal_CheckPassword, "pay12345");
        click(item, R.id.btn_dealPassword);
        // Only after every local check passes does the server refuse the old password.
        expect("原交易密码错误");

        // The forgot link starts ForgetPasswordActivity with a type extra of 2.
        click(item, R.id.txt_forget_deal_password);
        Intent forget = shadowOf(item).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(2, forget.getIntExtra("type", 0));
    }
}
