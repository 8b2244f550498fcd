/*
 * Tests the transaction record screen opened from the Wealth tab. A bid made through the API comes
 * first in the list, a user without transactions gets the empty view, and a session that no longer
 * holds sends the user to login. The first two tests open the screen with WealthScreens.open. The
 * third takes only the intent from fromWealthTab, so it can change the stored token before the
 * screen is built and sends its request.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.bid;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.footer;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.fromWealthTab;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.open;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.row;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.rows;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyTranrecordActivityTest {

    @Test
    public void aBidIsTheNewestTransaction() {
        ActivityController<MainActivity> main = loginToMain("13800000601");
        // Bids 1234 on project 3 with no coupon before the screen opens, so the list's first load
        // already holds it.
        bid(main.get(), "3", "1234", 0);
        MyTranrecordActivity records = open(main, R.id.wealth_rly_transaction_record, MyTranrecordActivity.class);
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        assertEquals("交易记录", ((TextView) records.findViewById(R.id.title_topbar)).getText().toString());
        // Row 0 is taken as the newest, so the list must be ordered newest first.
        View newest = row(list, 0);
        assertEquals("投资", text(newest, R.id.txt_title));
        // 1234 is shown with a thousands comma and two decimals.
        assertEquals("1,234.00元", text(newest, R.id.txt_amount));
        assertEquals("房产抵押C201", text(newest, R.id.txt_remark));
    }

    @Test
    public void aUserWithoutTransactionsSeesTheEmptyList() {
        MyTranrecordActivity records =
                open(loginToMain("13800000602"), R.id.wealth_rly_transaction_record, MyTranrecordActivity.class);
        ListView list = records.findViewById(R.id.common_real_list_view);
        // Zero rows already hold before the answer arrives, so the wait is on the footer text
        // instead.
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(records)));
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void anExpiredSessionClosesTheListAndOpensLogin() {
        Intent next = fromWealthTab(loginToMain("13800000602"), R.id.wealth_rly_transaction_record,
                MyTranrecordActivity.class);
        // Replaces the stored token after login; the screen built next sends this one instead of
        // the session's.
        UserPrefs.setToken(RuntimeEnvironment.getApplication(), "0123456789abcdef0123456789abcdef");
        MyTranrecordActivity records = Robolectric.buildActivity(MyTranrecordActivity.class, next).setup().get();
        // The screen finishes itself on the server's answer. Only then are the started activity
        // and the cleared login state read.
        TestServer.idleUntil(records::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.isLogin(records));
    }
}
