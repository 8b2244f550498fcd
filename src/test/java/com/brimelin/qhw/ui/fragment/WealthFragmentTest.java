/*
 * Checks the wealth tab against the server. In the first test, a logged-in user's masked name,
 * balance, points and unread count are read, a bid of 1000 is placed through the WealthScreens
 * helpers, and the tab is reopened to see the changes. In the second test, a new user registers,
 * then MainActivity prompts for real-name verification and, once that result is handed back, for a
 * trade password. The main controller is kept in a field so tearDown can close the activity after
 * each test.
 */
package com.brimelin.qhw.ui.fragment;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.bid;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.RegisterActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyItemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WealthFragmentTest {
    private ActivityController<MainActivity> main;

    /**
     * Closes the main screen: left running, its home tab's gallery would go on scrolling by itself
     * into later idles.
     */
    @After
    public void tearDown() {
        // Null when a test failed before main was assigned.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void overviewShowsTheUsersFiguresAndABidChangesThem() {
        main = loginToMain("13800000601");
        View wealth = main.get().findViewById(R.id.main_layout_rly_my);
        TestServer.tap(wealth);
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView score = main.get().findViewById(R.id.wealth_tv_score);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        // Waits until the balance has text and the unread count is all digits, so number() can
        // parse every figure below.
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        // The middle four digits of 13800000601 are masked.
        assertEquals("138****0601", ((TextView) main.get().findViewById(R.id.wealth_tv_username)).getText().toString());
        String balanceBefore = balance.getText().toString();
        double before = number(balance);
        int scoreBefore = (int) number(score);
        int unreadBefore = (int) number(unread);

        // The bid is expected to take exactly 1000 off the balance and add 10 points.
        bid(main.get(), "4", "1000", 0);
        // Leaving the tab and coming back makes it fetch the figures again.
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_home));
        TestServer.tap(wealth);
        TestServer.idleUntil(() -> !balanceBefore.equals(balance.getText().toString()));
        assertEquals(before - 1000, number(balance), 0.001);
        assertEquals(scoreBefore + 10, (int) number(score));
        // The unread count is awaited on its own, since it may update after the balance.
        TestServer.idleUntil(() -> number(unread) == unreadBefore + 1);
    }

    @Test
    public void firstRegistrationAsksForTheRealNameThenTheTradePassword() {
        // A mobile that no other test uses, so that registration counts as a first registration.
        String mobile = "13900006000";
        TestServer.get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.ed_loginName)).setText(mobile);
        ((EditText) register.findViewById(R.id.ed_password)).setText("abc123");
        TestServer.tap(register.findViewById(R.id.txt_sms));
        // Polls the server until it has recorded an SMS code for this mobile.
        TestServer.idleUntil(() -> TestServer.get().lastSmsCode(mobile, "120") != null);
        ((EditText) register.findViewById(R.id.code)).setText(TestServer.get().lastSmsCode(mobile, "120"));
        TestServer.tap(register.findViewById(R.id.register_cb_agreement));
        TestServer.tap(register.findViewById(R.id.btn_register));
        // The register screen finishing marks a successful registration.
        TestServer.idleUntil(register::isFinishing);

        main = Robolectric.buildActivity(MainActivity.class, shadowOf(register).getNextStartedActivity()).setup();
        // The real-name prompt is shown while MainActivity starts up, so it is already the latest
        // dialog after setup.
        AlertDialog realName = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请实名认证", shadowOf(realName).getMessage().toString());
        TestServer.tap(realName.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent verify = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SafetyItemActivity.class.getName(), verify.getComponent().getClassName());

        SafetyItemActivity item = Robolectric.buildActivity(SafetyItemActivity.class, verify).setup().get();
        ((EditText) item.findViewById(R.id.ed_name)).setText("周六");
        ((EditText) item.findViewById(R.id.ed_IDCardNO)).setText("310101199206066001");
        TestServer.tap(item.findViewById(R.id.btn_verifyidcard));
        // Verification succeeds when the item screen sets RESULT_OK.
        TestServer.idleUntil(() -> shadowOf(item).getResultCode() == Activity.RESULT_OK);

        // The shadow does not pass results between activities on its own, so the item's result is
        // handed to MainActivity here, which shows the next prompt.
        shadowOf(main.get()).receiveResult(verify, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        AlertDialog tradePassword = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请设置交易密码", shadowOf(tradePassword).getMessage().toString());
        TestServer.tap(tradePassword.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SafetyItemActivity.class.getName(), next.getComponent().getClassName());
        // Pins the extras item 5 and status 1 that the trade-password prompt passes.
        assertEquals(5, next.getIntExtra("item", 0));
        assertEquals(1, next.getIntExtra("status", 0));
    }

    /**
     * Removes thousands separators, so "1,234.5" parses as 1234.5. Text that is not a number,
     * including empty text, throws NumberFormatException.
     */
    private static double number(TextView view) {
        return Double.parseDouble(view.getText().toString().replace(",", ""));
    }
}
