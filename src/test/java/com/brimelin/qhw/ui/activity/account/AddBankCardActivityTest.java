/*
 * Tests adding a bank card through AddBankCardActivity against the replacement server. The main
 * test registers a fresh user and follows the gates: card list, real-name prompt, verification,
 * trade password, recharge prompt. It then fills the form through the bank, province and city
 * pickers and submits with a wrong password, then a wrong code, then the right ones. The helpers
 * drive each picker by building it from the queued intent, clicking a row and handing its result
 * back with returnResult. The other tests cover a user with no real name, the order in which
 * missing fields are named, and the bank hotline dial.
 */
package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.widget.dialog.PasswdValidDialog;
import com.brimelin.qhw.ui.activity.setting.RegisterActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @Test
    public void verifiedUserAddsACardThroughThePickers() {
        // A freshly registered mobile starts with no real name and no card, so each gate below is
        // reached.
        register("13900007000");
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        TextView add = cards.findViewById(R.id.ritht_topbar);
        // The add button shows only once the card list has loaded.
        TestServer.idleUntil(add::isShown);
        TestServer.tap(add);
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), next.getComponent().getClassName());

        // The gate sends a user without a real name to SafetyItemActivity, item 2.
        ActivityController<AddBankCardActivity> controller = Robolectric.buildActivity(AddBankCardActivity.class, next).setup();
        // The controller is kept so the same page can be brought back to the front after
        // verification.
        AddBankCardActivity page = controller.get();
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请先进行实名认证"));
        // Confirming the real-name prompt leads to verification.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent realName = shadowOf(page).getNextStartedActivity();
        assertEquals(SafetyItemActivity.class.getName(), realName.getComponent().getClassName());
        assertEquals(2, realName.getIntExtra("item", 0));
        SafetyItemActivity verify = Robolectric.buildActivity(SafetyItemActivity.class, realName).setup().get();
        ((EditText) verify.findViewById(R.id.ed_name)).setText("吴七");
        ((EditText) verify.findViewById(R.id.ed_IDCardNO)).setText("110101199001007001");
        TestServer.tap(verify.findViewById(R.id.btn_verifyidcard));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("实名认证成功"));
        // The final submit asks for a trade password, so one is set before the form is used.
        setTradePassword();
        // A real name but no card: the recharge screen sends the user here too.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请先绑定一张银行卡"));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        // Replays a return to the page, so it runs its gate again; with a real name now on file,
        // the form unlocks and prefills the name.
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> page.findViewById(R.id.btn_next).isEnabled());
        assertEquals("吴七", ((EditText) page.findViewById(R.id.ed_name)).getText().toString());
        pickBank(page, 0);
        pickCity(page, 0, 0);
        ((EditText) page.findViewById(R.id.ed_BankCardNO)).setText("6222000000000007000");
        ((EditText) page.findViewById(R.id.ed_branchName)).setText("朝阳支行");
        TestServer.tap(page.findViewById(R.id.txt_sms_code));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码已发送"));
        // Reads the code the server recorded for this mobile under type "128"; the registration
        // below uses type "120".
        String code = TestServer.get().lastSmsCode("13900007000", "128");

        // Wrong trade password, then wrong SMS code: the server refuses and the screen stays.
        submit(page, "000000", "trade123");
        TestServer.idleUntil(() -> TestServer.dialogText().contains("交易密码错误"));
        // Picks a code that surely differs from the real one: 111111 if the real one is 000000,
        // otherwise 000000.
        submit(page, code.equals("000000") ? "111111" : "000000", "trade456");
        TestServer.idleUntil(() -> TestServer.dialogText().contains("验证码错误"));
        submit(page, code, "trade456");
        TestServer.idleUntil(() -> TestServer.dialogText().contains("银行卡绑定成功"));
        // Confirming the success dialog closes the form.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_message_message_mode_tv_positive));
        assertTrue(page.isFinishing());

        MyBankCardActivity after = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        ListView list = after.findViewById(R.id.listview);
        // The list fills in after a server answer; once it holds exactly the new card, the row
        // shows the bank picked at position 0.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_no)).getText().toString().endsWith("7000"));
        // With a card on file, the add button is no longer shown.
        assertFalse(after.findViewById(R.id.ritht_topbar).isShown());
    }

    @Test
    public void withoutRealNameTheFormStaysClosed() {
        // Logs in as a seeded user who has no real name.
        login("13800000702");
        AddBankCardActivity page = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请先进行实名认证"));
        // The form stays disabled while the gate is unpassed.
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        // The code buttons read the mobile that only a passed gate loads: they must not fail here.
        TestServer.tap(page.findViewById(R.id.txt_sms_code));
        assertTrue(TestServer.dialogText().contains("手机号码输入有误"));
        // The latest dialog is the mobile error, so the one before it is the gate prompt, and its
        // negative button closes the page.
        TestServer.tap(((AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2))
                .getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingFieldsAreNamedBeforeAnythingIsSent() {
        login("13800000701");
        AddBankCardActivity page = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        TestServer.idleUntil(() -> page.findViewById(R.id.btn_next).isEnabled());
        // Each tap names only the first missing field, in this order: bank, card number, city,
        // branch, code. Filling one field moves the message to the next.
        TestServer.tap(page.findViewById(R.id.btn_next));
        assertTrue(TestServer.dialogText().contains("请选择银行"));
        pickBank(page, 1);
        TestServer.tap(page.findViewById(R.id.btn_next));
        assertTrue(TestServer.dialogText().contains("请填写银行卡号"));
        ((EditText) page.findViewById(R.id.ed_BankCardNO)).setText("6227000000000000001");
        TestServer.tap(page.findViewById(R.id.btn_next));
        assertTrue(TestServer.dialogText().contains("请选择开户城市"));
        pickCity(page, 1, 0);
        TestServer.tap(page.findViewById(R.id.btn_next));
        assertTrue(TestServer.dialogText().contains("请填写开户支行"));
        ((EditText) page.findViewById(R.id.ed_branchName)).setText("支行");
        TestServer.tap(page.findViewById(R.id.btn_next));
        assertTrue(TestServer.dialogText().contains("请输入验证码"));
    }

    @Test
    public void forgottenBranchOffersToDialTheBank() {
        login("13800000701");
        AddBankCardActivity page = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        TestServer.tap(page.findViewById(R.id.txt_forget_bank));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(BankPhoneActivity.class.getName(), intent.getComponent().getClassName());
        BankPhoneActivity phones = Robolectric.buildActivity(BankPhoneActivity.class, intent).setup().get();
        // The layout's root group inside the content frame; its last child is the row tapped
        // below.
        ViewGroup root = (ViewGroup) ((ViewGroup) phones.findViewById(android.R.id.content)).getChildAt(0);
        TestServer.tap(root.getChildAt(root.getChildCount() - 1));
        // Confirming the dialog starts a dial intent; ACTION_DIAL only fills in the number and
        // places no call.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getData().toString());
    }

    private static void register(String mobile) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.ed_loginName)).setText(mobile);
        ((EditText) register.findViewById(R.id.ed_password)).setText("abc123");
        // Asks for a registration code, then waits until the server has recorded one for this
        // mobile.
        TestServer.tap(register.findViewById(R.id.txt_sms));
        TestServer.idleUntil(() -> TestServer.get().lastSmsCode(mobile, "120") != null);
        ((EditText) register.findViewById(R.id.code)).setText(TestServer.get().lastSmsCode(mobile, "120"));
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);
        TestServer.tap(register.findViewById(R.id.btn_register));
        TestServer.idleUntil(register::isFinishing);
        // Takes off the screen that registration starts, so later reads of the started list begin
        // clean.
        shadowOf(register).getNextStartedActivity();
    }

    private static void setTradePassword() {
        // Item 5 with status 1 opens the trade-password form used here.
        Intent intent = new Intent().putExtra("item", 5).putExtra("status", 1);
        intent.setClassName("com.brimelin.qhw", SafetyItemActivity.class.getName());
        SafetyItemActivity item = Robolectric.buildActivity(SafetyItemActivity.class, intent).setup().get();
        ((EditText) item.findViewById(R.id.ed_deal_Password)).setText("trade456");
        ((EditText) item.findViewById(R.id.ed_deal_CheckPassword)).setText("trade456");
        TestServer.tap(item.findViewById(R.id.btn_dealPassword));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("交易密码设置成功"));
    }

    /** BankListActivity from the bank row; its result goes back to the form. */
    private static void pickBank(AddBankCardActivity page, int position) {
        TestServer.tap(page.findViewById(R.id.back_list_layout));
        Intent intent = shadowOf(page).getNextStartedActivity();
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
        ListView list = banks.findViewById(R.id.listview);
        // The bank list loads from the server, so rows exist only after its answer.
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 0);
        clickRow(list, position);
        assertTrue(banks.isFinishing());
        // Hands the picker's result code and data to the form as if the picker had returned.
        returnResult(page, intent, banks);
    }

    /** ProvinceListActivity from the city row, then CityListActivity; the city goes back to the form. */
    private static void pickCity(AddBankCardActivity page, int province, int city) {
        TestServer.tap(page.findViewById(R.id.area_list_layout));
        Intent intent = shadowOf(page).getNextStartedActivity();
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class, intent).setup().get();
        ListView list = provinces.findViewById(R.id.listview);
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 0);
        clickRow(list, province);
        // Clicking a province starts the city list, which returns its pick to the province screen.
        Intent cityIntent = shadowOf(provinces).getNextStartedActivity();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, cityIntent).setup().get();
        clickRow(cities.findViewById(R.id.gridView), city);
        // The province screen passes the city on by finishing with its own result, which is then
        // returned to the form.
        returnResult(provinces, cityIntent, cities);
        assertTrue(provinces.isFinishing());
        returnResult(page, intent, provinces);
    }

    /** Logs in and takes the main screen that login opens off the list of started screens. */
    private static void login(String mobile) {
        shadowOf(TestServer.login(mobile, "abc123")).getNextStartedActivity();
    }



    private static void clickRow(AdapterView<?> list, int position) {
        // Builds the row through the adapter and fires the item click directly, so no layout pass
        // is needed.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    private static void returnResult(Activity caller, Intent request, Activity callee) {
        // Calls the caller's onActivityResult path with what the callee set before finishing.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static void submit(AddBankCardActivity page, String code, String tradePassword) {
        ((EditText) page.findViewById(R.id.code)).setText(code);
        // Tapping next with a complete form opens the password dialog; the loop keeps the last one
        // shown, which is the current one.
        TestServer.tap(page.findViewById(R.id.btn_next));
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PasswdValidDialog) {
                dialog = shown;
            }
        }
        ((EditText) dialog.findViewById(R.id.passwd_valid_input)).setText(tradePassword);
        TestServer.tap(dialog.findViewById(R.id.passwd_valid_positive));
    }
}
