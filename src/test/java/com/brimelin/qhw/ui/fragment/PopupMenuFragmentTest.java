/*
 * Checks the quick-action popup that opens from the Projects tab's title bar. projectsTab logs in,
 * starts MainActivity from the intent that LoginActivity launched, and switches to the Projects
 * tab. openPopup taps the fragment's title-bar button and returns the popup's list. pick clicks
 * one row, then waits for and returns the started intent. Rows 0, 1 and 3 lead to recharge,
 * withdrawal and coupons. Withdrawal either carries the bound card's name, code and ID, or, for an
 * account without a card, shows a dialog leading to AddBankCardActivity.
 */
package com.brimelin.qhw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.account.AddBankCardActivity;
import com.brimelin.qhw.ui.activity.account.MyCouponActivity;
import com.brimelin.qhw.ui.activity.account.PaymentActivity;
import com.brimelin.qhw.ui.activity.account.WithdrawalActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class PopupMenuFragmentTest {

    @Test
    public void quickActionsOpenRechargeWithdrawalAndCoupons() {
        MainActivity main = projectsTab("13800000701");
        assertEquals(PaymentActivity.class.getName(), pick(main, 0).getComponent().getClassName());
        assertEquals(MyCouponActivity.class.getName(), pick(main, 3).getComponent().getClassName());
        // Each pick opens a fresh popup, because choosing a row is not assumed to leave the
        // previous one showing.
        Intent withdraw = pick(main, 1);
        assertEquals(WithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("建设银行(0077)", withdraw.getStringExtra("bankName"));
        assertEquals("ccb", withdraw.getStringExtra("bankCode"));
        // Only a positive ID is required, since the card's ID comes from the server's data.
        assertTrue(withdraw.getIntExtra("ID", 0) > 0);
    }

    @Test
    public void withdrawWithoutACardOffersToAddOne() {
        MainActivity main = projectsTab("13800000702");
        ListView items = openPopup(main);
        // Row 1 is clicked here instead of through pick, because no activity starts and pick would
        // wait for one.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        TestServer.idleUntil(() -> TestServer.dialogText().contains("您还没绑定银行卡"));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(AddBankCardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity projectsTab(String mobile) {
        LoginActivity login = TestServer.login(mobile, "abc123");
        // Starting from the login's next intent gives MainActivity whatever extras LoginActivity
        // put on it, as in the real flow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestServer.tap(main.findViewById(R.id.main_layout_rly_project));
        return main;
    }

    /** The popup's list, opened from the Projects tab's title-bar button. */
    private static ListView openPopup(MainActivity main) {
        // If no ProjectFragment is attached, projects stays null and the tap below throws
        // NullPointerException. If there are several, the last one found wins.
        View projects = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProjectFragment) {
                projects = fragment.getView();
            }
        }
        TestServer.tap(projects.findViewById(R.id.ritht_topbar));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lv_dialog);
    }

    /** Picks a popup row and returns the screen it starts. */
    private static Intent pick(MainActivity main, int position) {
        ListView items = openPopup(main);
        // The row view is built with a null convertView so performItemClick gets a real row, and
        // the position doubles as the id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // peekNextStartedActivity leaves the intent queued, so the get call below still returns
        // it.
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }


}
