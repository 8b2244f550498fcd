/*
 * Checks the total-assets screen against other figures for the same user. After a bid made while
 * the screen is open, and a pause and resume, the bid count, bid amount, pending principal and
 * balance all move by that bid. The pending interest must equal the sum of the received figures in
 * the bid record list's second tab. number turns the screen's formatted texts into figures to
 * compare.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.bid;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.fromWealthTab;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.open;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.row;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TotalAssetsActivityTest {

    @Test
    public void aBidCountsInTheFiguresWhenTheScreenComesBack() {
        Intent next = fromWealthTab(loginToMain("13800000601"), R.id.wealth_lly_total_assets, TotalAssetsActivity.class);
        ActivityController<TotalAssetsActivity> screen =
                Robolectric.buildActivity(TotalAssetsActivity.class, next).setup();
        TotalAssetsActivity assets = screen.get();
        TextView bidCount = assets.findViewById(R.id.total_assets_tv_BidCount);
        TestServer.idleUntil(() -> bidCount.length() > 0);
        assertEquals("总资产", ((TextView) assets.findViewById(R.id.title_topbar)).getText().toString());
        // The figures are read before the bid, so each check below is a change rather than a fixed
        // value.
        int bidsBefore = (int) number(bidCount);
        double bidAmountBefore = number(assets.findViewById(R.id.total_assets_tv_TotalBidAmount));
        double principalBefore = number(assets.findViewById(R.id.total_assets_tv_UnTotalPrincipal));
        double balanceBefore = number(assets.findViewById(R.id.total_assets_tv_Balance));

        // Bids 1500 on project 3 with no coupon while the screen stays open.
        bid(assets, "3", "1500", 0);
        // Pausing and resuming makes the screen load again. The wait is on the count rising by
        // one, for example from 3 to 4, and the other fields are read after it.
        screen.pause().resume();
        TestServer.idleUntil(() -> number(bidCount) == bidsBefore + 1);
        assertEquals(bidAmountBefore + 1500, number(assets.findViewById(R.id.total_assets_tv_TotalBidAmount)), 0.001);
        assertEquals(principalBefore + 1500, number(assets.findViewById(R.id.total_assets_tv_UnTotalPrincipal)), 0.001);
        // The balance falls by the bid, while bid amount and pending principal rise by it.
        assertEquals(balanceBefore - 1500, number(assets.findViewById(R.id.total_assets_tv_Balance)), 0.001);
    }

    @Test
    public void pendingInterestIsWhatThePendingRepaymentsAddUpTo() {
        // This user's bids are in projects still being raised and in projects being repaid.
        TotalAssetsActivity assets = open(loginToMain("13800000003"), R.id.wealth_lly_total_assets, TotalAssetsActivity.class);
        TextView pendingInterest = assets.findViewById(R.id.total_assets_tv_UnTotalInterest);
        TestServer.idleUntil(() -> pendingInterest.length() > 0);

        // Logs in again, since opening the first screen closed the earlier main screen.
        MyBidrecordActivity records =
                open(loginToMain("13800000003"), R.id.wealth_rly_invest_record, MyBidrecordActivity.class);
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        TestServer.tap(records.findViewById(R.id.txt_w_bar));
        // Waits for this user's 9 rows in that tab rather than any rows, so rows still left from
        // the first tab do not end the wait.
        TestServer.idleUntil(() -> rows(list) == 9);
        double sum = 0;
        for (int i = 0; i < rows(list); i++) {
            // Each row's received figure is parsed the same way as the total.
            sum += number(row(list, i).findViewById(R.id.txt_Received));
        }
        assertEquals(sum, number(pendingInterest), 0.001);
    }

    /** The figure of a text such as "3笔", "共1,500.00元" or "1,500.00". */
    private static double number(TextView view) {
        // Units, currency words and thousands commas all drop out before parsing.
        return Double.parseDouble(view.getText().toString().replaceAll("[^0-9.]", ""));
    }
}
