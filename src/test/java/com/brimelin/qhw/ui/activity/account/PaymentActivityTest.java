/*
 * Exercises the recharge screen end to end: card lookup, amount checks, the hand-off to a pay SDK
 * screen, the message shown on return, and the history and balance before and after the server's
 * payment callback. Each test logs in first and builds PaymentActivity with Robolectric; the first
 * three then wait for the bank card text before acting. The balance is read from a fresh
 * WithdrawalActivity and the recharge status from a fresh PaymentHistoryActivity, so each reading
 * reflects the server at that moment. gatewayPays posts the callback the gateway would send, which
 * turns a pending recharge into a completed one.
 */
package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baofoo.sdk.vip.BaofooPayActivity;
import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.HttpApi;
import com.brimelin.qhw.net.HttpURL;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.setting.SafetyItemActivity;
import com.talvatia.pay.activity.FyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void rechargeStaysUnpaidUntilTheGatewayCallsBack() {
        login("13800000701");
        // Read before the recharge so the later checks compare against this user's own balance.
        double before = balance();
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity payment = controller.get();
        TextView card = payment.findViewById(R.id.txt_BankCardNOView);
        TestServer.idleUntil(() -> card.getText().length() > 0);
        assertEquals("建设银行（0077）", card.getText().toString());
        ((EditText) payment.findViewById(R.id.txt_amount)).setText("100");
        TestServer.tap(payment.findViewById(R.id.btn_payment));

        // The pay SDK's screen opens; the stand-in answers unpaid, shown when the app is back.
        TestServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the started list, after the peek above
        // confirmed it is there.
        Intent sdk = shadowOf(payment).getNextStartedActivity();
        assertEquals(FyWebActivity.class.getName(), sdk.getComponent().getClassName());
        FyWebActivity page = Robolectric.buildActivity(FyWebActivity.class, sdk).setup().get();
        page.exit("");
        assertTrue(page.isFinishing());
        // Moves the recharge screen through stop and restart as when the user comes back to it;
        // the message is waited for after this.
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> showing("支付服务不可用，充值未完成"));

        View row = firstPayment(payment);
        assertEquals("￥100.00", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("充值中", ((TextView) row.findViewById(R.id.txt_statusText)).getText().toString());
        // Until the callback the balance is unchanged.
        assertEquals(before, balance(), 0.001);

        // The order number is read from the history row and passed to the callback.
        gatewayPays(((TextView) row.findViewById(R.id.txt_orderNO)).getText().toString());
        // firstPayment builds a new history screen, so this load sees the status after the
        // callback.
        assertEquals("充值完成", ((TextView) firstPayment(payment).findViewById(R.id.txt_statusText)).getText().toString());
        // The callback credits exactly the 100 recharged.
        assertEquals(before + 100, balance(), 0.001);
    }

    @Test
    public void baofooAnswersUnpaid() {
        login("13800000701");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TestServer.idleUntil(() -> ((TextView) payment.findViewById(R.id.txt_BankCardNOView)).getText().length() > 0);
        TestServer.tap(payment.findViewById(R.id.payment_lly_baofoo));
        ((EditText) payment.findViewById(R.id.txt_amount)).setText("60");
        TestServer.tap(payment.findViewById(R.id.btn_payment));
        Intent sdk;
        do {
            // Screens of earlier tests may still start others from their timers: skip those.
            TestServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
            // Each pull removes that intent from the started list, so the loop ends on the first
            // intent aimed at BaofooPayActivity.
            sdk = shadowOf(payment).getNextStartedActivityForResult().intent;
        } while (!BaofooPayActivity.class.getName().equals(sdk.getComponent().getClassName()));
        assertEquals(BaofooPayActivity.class.getName(), sdk.getComponent().getClassName());
        assertTrue(sdk.getStringExtra("PAY_TOKEN").length() > 0);
        BaofooPayActivity baofoo = Robolectric.buildActivity(BaofooPayActivity.class, sdk).setup().get();
        // Hands the SDK screen's result code and intent back to the recharge screen as if the SDK
        // had returned, which leads to the dialog checked next.
        shadowOf(payment).receiveResult(sdk, shadowOf(baofoo).getResultCode(), shadowOf(baofoo).getResultIntent());
        assertTrue(TestServer.dialogText().contains("支付未完成"));
    }

    @Test
    public void amountUnder50IsRefused() {
        login("13800000701");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TestServer.idleUntil(() -> ((TextView) payment.findViewById(R.id.txt_BankCardNOView)).getText().length() > 0);
        // The first tap has the amount still empty; the next has 49.99, one cent under the minimum
        // of 50.
        TestServer.tap(payment.findViewById(R.id.btn_payment));
        assertTrue(TestServer.dialogText().contains("请输入充值金额"));
        ((EditText) payment.findViewById(R.id.txt_amount)).setText("49.99");
        TestServer.tap(payment.findViewById(R.id.btn_payment));
        assertTrue(TestServer.dialogText().contains("充值金额最低50元"));
    }

    @Test
    public void withoutRealNameAsksForIt() {
        login("13800000702");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // This user has no real name, so the screen raises the dialog by itself after opening,
        // with no tap.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请先进行实名认证"));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(SafetyItemActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check rather than passing.
        assertEquals(2, next.getIntExtra("item", 0));
    }

    /** The balance as the withdrawal screen shows it. */
    static double balance() {
        // bankCode ccb is the one extra this screen is given here; its balance field is then
        // parsed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("bankCode", "ccb");
        WithdrawalActivity page = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.txt_blance);
        TestServer.idleUntil(() -> text.getText().length() > 0);
        // Drops the currency sign and thousands commas, so ￥1,234.50 becomes 1234.5.
        return Double.parseDouble(text.getText().toString().replace("￥", "").replace(",", ""));
    }

    /** The newest row of the recharge history, opened from the recharge screen. */
    private static View firstPayment(PaymentActivity payment) {
        // The top bar's right button opens the history. Its intent is popped and built by hand,
        // since Robolectric records started screens without running them.
        TestServer.tap(payment.findViewById(R.id.ritht_topbar));
        Intent intent = shadowOf(payment).getNextStartedActivity();
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.common_real_list_view);
        // Waits on the wrapped adapter, since the list's own adapter count includes header and
        // footer views.
        TestServer.idleUntil(() -> rows(list).getCount() > 0);
        return rows(list).getView(0, null, list);
    }

    /** The list's own rows, without the header and footer views the list screens add. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer views wrap their adapter in a HeaderViewListAdapter; other
        // adapters are returned as they are.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** What the payment gateway does on a completed payment: the server's callback. */
    private static void gatewayPays(String orderNo) {
        // A one-element array, so the callback, an inner class, can set a flag that the lambda
        // below reads.
        final boolean[] done = {false};
        final Map<String, String> args = new HashMap<>();
        args.put("OrderNO", orderNo);
        args.put("Success", "true");
        // An anonymous HttpApi subclass, built on the application context, gives a method from
        // which postJson is called.
        new HttpApi(RuntimeEnvironment.getApplication()) {
            void call() {
                postJson(HttpURL.PAYMENT_CALLBACK, args, new ResponseCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, int tag) {
                        done[0] = true;
                    }
                });
            }
        }.call();
        // Blocks until onSuccess has run, so the callers' later loads see the payment done.
        TestServer.idleUntil(() -> done[0]);
    }

    /** Whether a message dialog still showing, not only the latest dialog, says the text. */
    private static boolean showing(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog that was closed, or has no message view, is skipped.
            TextView text = dialog.isShowing() ? dialog.findViewById(R.id.view_dialog_message_tv_message) : null;
            if (text != null && text.getText().toString().contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** Logs in and takes the main screen that login opens off the list of started screens. */
    private static void login(String mobile) {
        // Pops one started intent, the first the login started, and drops it; the tests build
        // their own screens.
        shadowOf(TestServer.login(mobile, "abc123")).getNextStartedActivity();
    }


}
