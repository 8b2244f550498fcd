/*
 * Checks that a coupon spent on a bid leaves the list it was in and shows up under another tab.
 * The bid goes straight through the API, using the coupon's id read from the list's data. The tabs
 * are switched by tapping their bar texts. Each switch waits for rows, or for the empty footer,
 * before the rows are searched by coupon title.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.bid;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.data;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.footer;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.open;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.row;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.rows;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.entity.MemberCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void aCouponUsedOnABidMovesFromUnusedToUsed() {
        MyCouponActivity coupons =
                open(loginToMain("13800000601"), R.id.wealth_rly_my_coupon, MyCouponActivity.class);
        ListView list = coupons.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        // The user's first listing must hold this coupon for the row and id lookups below to work.
        int cash = position(list, "新手现金券");
        assertEquals("￥20\n新手现金券", text(row(list, cash), R.id.txt_amount));
        // The id comes from the adapter item, not from the row's text, so the bid uses the exact
        // coupon shown.
        int couponId = ((MemberCoupon) data(list).getItem(cash)).getID();

        // Project 2, amount 1000, paid with this coupon.
        bid(coupons, "2", "1000", couponId);
        TestServer.tap(coupons.findViewById(R.id.txt_mybidrecord_bar));
        TestServer.idleUntil(() -> rows(list) > 0);
        assertEquals(-1, position(list, "新手现金券"));
        TestServer.tap(coupons.findViewById(R.id.txt_w_bar));
        TestServer.idleUntil(() -> rows(list) > 0);
        assertTrue(position(list, "新手现金券") >= 0);
        TestServer.tap(coupons.findViewById(R.id.txt_y_bar));
        // An empty answer leaves zero rows, so a wait on rows would not end; the footer text is
        // what marks the list as loaded and empty.
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(coupons)));
        assertEquals(0, rows(list));
    }

    /** The row whose coupon has this title, or -1. */
    private static int position(ListView list, String title) {
        // Loops over the adapter's own rows, so header and footer views never shift the index.
        // Titles are compared with equals, so a null title is simply no match.
        for (int i = 0; i < rows(list); i++) {
            if (title.equals(((MemberCoupon) data(list).getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
