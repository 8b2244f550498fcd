/*
 * Walks the four tabs of the more-detail screen for project 2, entered through the info row: the
 * info and risk pages, the voucher grid and the bid list each show their data once loaded.
 * pagesText joins the text views of the pager's pages, so a check passes whichever loaded page
 * holds the text.
 */
package com.brimelin.qhw.ui.activity.project;

import static com.brimelin.qhw.ui.activity.project.ProjectScreens.moreDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectMoreDetailActivityTest {


    /** The texts of the pages that the pager holds. */
    private static String pagesText(ProjectMoreDetailActivity more) {
        ViewPager pager = more.findViewById(R.id.viewpager);
        StringBuilder sb = new StringBuilder();
        // Only pages the pager has already made into children are read, so text on a page not yet
        // created is not found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.txt_text);
            if (text != null) {
                sb.append(text.getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void tabsShowInfoRiskVouchersAndBids() {
        TestServer.get();
        ProjectMoreDetailActivity more = moreDetail(2, R.id.project_detail_projct_info);
        TestServer.idleUntil(() -> pagesText(more).contains("个体工商户"));

        TestServer.tap(more.findViewById(R.id.btn_riskinfo));
        // The risk tab button moves the pager to page 1.
        assertEquals(1, ((ViewPager) more.findViewById(R.id.viewpager)).getCurrentItem());
        TestServer.idleUntil(() -> pagesText(more).contains("征信良好"));

        TestServer.tap(more.findViewById(R.id.btn_voucher));
        GridView grid = more.findViewById(R.id.gridView);
        TestServer.idleUntil(() -> grid.getAdapter().getCount() == 2);

        TestServer.tap(more.findViewById(R.id.btn_bidrecord));
        ListView bids = more.findViewById(R.id.listview);
        TestServer.idleUntil(() -> bids.getAdapter().getCount() > 0);
        assertTrue(bids.getAdapter().getCount() >= 1);
    }
}
