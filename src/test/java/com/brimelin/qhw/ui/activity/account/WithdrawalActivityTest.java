/*
 * Tests the withdrawal form opened from the Wealth tab. A valid request finishes the form, lists a
 * pending record with its fee, and lowers the balance by the amount plus the fee. Amounts under
 * 100, a wrong captcha and a wrong trade password are each refused with a dialog. The captcha code
 * is read from the CaptchaUtils instance by reflection, since the image cannot be read. The
 * helpers here unwrap the list adapter, parse money texts, and read text views from either a row
 * or the form.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.CaptchaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Test
    public void withdrawalTakesTheFeeAndLowersTheBalance() {
        WithdrawalActivity form = openFromWealthTab("13800000701");
        // The bank name is checked before any wait, so it must be on the form as soon as it is
        // built; the balance is waited for next.
        assertEquals("建设银行(0077)", text(form, R.id.txt_bankName));
        TestServer.idleUntil(() -> text(form, R.id.txt_blance).length() > 0);
        double before = money(text(form, R.id.txt_blance));
        ((EditText) form.findViewById(R.id.ed_amount)).setText("200");
        // The fee follows the amount: 200 is expected to show ￥1.00, and the wait covers the fee's
        // update.
        TestServer.idleUntil(() -> text(form, R.id.txt_charge).equals("￥1.00"));
        ((EditText) form.findViewById(R.id.ed_paymentPassword)).setText("trade123");
        ((EditText) form.findViewById(R.id.ed_code)).setText(captcha());
        TestServer.tap(form.findViewById(R.id.btn_apply));
        // A successful apply finishes the form and starts the history screen, which is read next.
        TestServer.idleUntil(form::isFinishing);

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(WithdrawalHistoryActivity.class.getName(), next.getComponent().getClassName());
        WithdrawalHistoryActivity history = Robolectric.buildActivity(WithdrawalHistoryActivity.class, next).setup().get();
        ListView list = history.findViewById(R.id.common_real_list_view);
        // Waits on the wrapped adapter so header and footer views do not count as rows.
        TestServer.idleUntil(() -> rows(list).getCount() > 0);
        View row = rows(list).getView(0, null, list);
        assertEquals("￥200.00", text(row, R.id.txt_amount));
        assertEquals("1.00元", text(row, R.id.txt_charge));
        assertEquals("处理中", text(row, R.id.txt_statusText));
        assertTrue(text(row, R.id.txt_bank_name_card).startsWith("建设银行") && text(row, R.id.txt_bank_name_card).endsWith("0077"));
        // The new balance is read from a fresh withdrawal screen. It should be the old one less
        // the 200 and the 1.00 fee, so 5,000.00 would become 4,799.
        assertEquals(before - 201, PaymentActivityTest.balance(), 0.001);
    }

    @Test
    public void underMinimumWrongCaptchaAndWrongTradePasswordAreRefused() {
        WithdrawalActivity form = openFromWealthTab("13800000701");
        ((EditText) form.findViewById(R.id.ed_amount)).setText("99.99");
        ((EditText) form.findViewById(R.id.ed_paymentPassword)).setText("trade123");
        ((EditText) form.findViewById(R.id.ed_code)).setText(captcha());
        // 99.99 is one cent under the minimum. The same message is expected next for a lone dot,
        // which is not a number.
        TestServer.tap(form.findViewById(R.id.btn_apply));
        assertTrue(TestServer.dialogText().contains("最低提现金额为100"));
        ((EditText) form.findViewById(R.id.ed_amount)).setText(".");
        TestServer.tap(form.findViewById(R.id.btn_apply));
        assertTrue(TestServer.dialogText().contains("最低提现金额为100"));

        ((EditText) form.findViewById(R.id.ed_amount)).setText("100");
        ((EditText) form.findViewById(R.id.ed_code)).setText(captcha().equals("2222") ? "3333" : "2222");
        // The code entered is any code other than the real one: 2222, or 3333 when the real code
        // is 2222.
        TestServer.tap(form.findViewById(R.id.btn_apply));
        assertTrue(TestServer.dialogText().contains("验证码不正确"));

        ((EditText) form.findViewById(R.id.ed_paymentPassword)).setText("wrong99");
        ((EditText) form.findViewById(R.id.ed_code)).setText(captcha());
        TestServer.tap(form.findViewById(R.id.btn_apply));
        // The wrong trade password is refused by an answer that comes later, hence the wait; the
        // form must stay open.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("交易密码错误"));
        assertFalse(form.isFinishing());
    }

    /** Logs in and opens the form as a user does: 提现 on the Wealth tab. */
    private static WithdrawalActivity openFromWealthTab(String mobile) {
        // Unlike WealthScreens.fromWealthTab, this keeps the main screen open and does not wait
        // for the tab's answers, only for the screen the click starts.
        MainActivity main = loginToMain(mobile).get();
        TestServer.tap(main.findViewById(R.id.main_layout_rly_my));
        TestServer.tap(main.findViewById(R.id.wealth_lly_withdraw));
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
    }

    /** The code the captcha image shows. */
    private static String captcha() {
        // Reads the private field code of the CaptchaUtils instance at the moment the form's field
        // is filled.
        return ReflectionHelpers.getField(CaptchaUtils.getInstance(), "code");
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer views return a HeaderViewListAdapter; its wrapped adapter
        // holds only the data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static double money(String text) {
        // Strips the currency sign and thousands commas, so ￥1,234.50 gives 1234.5.
        return Double.parseDouble(text.replace("￥", "").replace(",", ""));
    }

    private static String text(Object parent, int id) {
        // Accepts a row View or the WithdrawalActivity; any other type fails with a
        // ClassCastException.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((WithdrawalActivity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }


}
