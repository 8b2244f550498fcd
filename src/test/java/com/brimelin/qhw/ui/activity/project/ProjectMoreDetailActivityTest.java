package com.brimelin.qhw.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.fragment.ProjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectMoreDetailActivityTest {


    /** Opens the Projects tab and taps the row of the project with this id. */
    private static ProjectDetailActivity detailFromList(MainActivity main, int id) {
        TestServer.tap(main.findViewById(R.id.main_layout_rly_project));
        ProjectFragment projects = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectFragment) {
                projects = (ProjectFragment) f;
            }
        }
        ListView list = projects.getView().findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProjectInfo && ((ProjectInfo) item).getID() == id) {
                list.performItemClick(null, i, i);
            }
        }
        return Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** From the Projects tab: the project with this id, then its detail row (the tab it opens). */
    private static ProjectMoreDetailActivity moreDetail(int id, int row) {
        ProjectDetailActivity detail = detailFromList(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        TestServer.tap(detail.findViewById(row));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ProjectMoreDetailActivity.class, intent).setup().get();
    }

    /** The texts of the pages that the pager holds. */
    private static String pagesText(ProjectMoreDetailActivity more) {
        ViewPager pager = more.findViewById(R.id.viewpager);
        StringBuilder sb = new StringBuilder();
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
