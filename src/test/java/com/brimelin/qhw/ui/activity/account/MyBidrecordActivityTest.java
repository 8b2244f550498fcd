/*
 * Tests the investment-record screen opened from the main screen's wealth row. After one bid, the
 * bid tab shows it as pending. The repayment tab lists its instalments across two pages, with the
 * second page fetched by simulating a scroll to the bottom. A user with no bids sees the empty
 * footer and empty view on both tabs. The text comparisons follow the screen's formats: the bid
 * tab shows "￥2,345.00" and the repayment tab shows "2,345.00元".
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.bid;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.footer;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.open;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.row;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.rows;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyBidrecordActivityTest {

    @Test
    public void aBidAndItsPendingRepaymentsShowOnTheirTabs() {
        ActivityController<MainActivity> main = loginToMain("13800000601");
        // The bid must be placed before the records screen opens, because the screen loads on
        // creation.
        bid(main.get(), "4", "2345", 0);
        MyBidrecordActivity records = open(main, R.id.wealth_rly_invest_record, MyBidrecordActivity.class);
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        // Row 0 is the newest bid, so it is the one just placed.
        View newest = row(list, 0);
        assertEquals("车辆质押D301", text(newest, R.id.txt_title));
        assertEquals("￥2,345.00", text(newest, R.id.txt_amount));
        assertEquals("投标中", text(newest, R.id.txt_status));
        assertEquals("13%", text(newest, R.id.txt_tearRate));

        TestServer.tap(records.findViewById(R.id.txt_w_bar));
        // The first repayment page holds exactly 10 rows. The bid's 12 instalments cannot all fit,
        // which is why page 2 is needed.
        TestServer.idleUntil(() -> rows(list) == 10);
        assertEquals("待收本金", text(row(list, 0), R.id.txt_Receivable_tag));
        // A scroll that comes to rest at the bottom: the load-more container asks for page 2.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // With first visible 0 and visible count equal to total count, the last item is on screen.
        // The idle state change that follows is what starts the load.
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.idleUntil(() -> rows(list) > 10);
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            if ("2,345.00元".equals(text(row(list, i), R.id.txt_amount))) {
                terms.add(text(row(list, i), R.id.txt_TermTimes));
            }
        }
        // All 12 instalments of the bid appear, 1/12 through 12/12. Finding both ends shows that
        // rows from page 2 were appended.
        assertEquals(12, terms.size());
        assertTrue(terms.contains("1/12") && terms.contains("12/12"));
    }

    @Test
    public void aUserWithoutBidsSeesEmptyTabs() {
        MyBidrecordActivity records =
                open(loginToMain("13800000602"), R.id.wealth_rly_invest_record, MyBidrecordActivity.class);
        ListView list = records.findViewById(R.id.common_real_list_view);
        // The footer text, not the row count, shows that the load has finished with no data.
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(records)));
        assertEquals(0, rows(list));
        TestServer.tap(records.findViewById(R.id.txt_y_bar));
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(records)));
        assertEquals(0, rows(list));
        // The list's empty view is shown when neither tab has rows.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
