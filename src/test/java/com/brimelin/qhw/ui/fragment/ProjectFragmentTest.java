/*
 * Tests the project list of ProjectFragment: filter chips narrow the list, a row opens its
 * project, and scrolling loads further pages. rows keeps only the adapter's ProjectInfo items, and
 * titles maps them to their titles. tapChip finds a filter chip by its exact text. scrollToEnd
 * moves to the last row and calls the list's scroll listener as a finished fling would. settle
 * idles for half a second of wall time so that a request sent by mistake would have time to show
 * up. All counts assume the server's first page holds 10 rows and the second page 1.
 */
package com.brimelin.qhw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.project.ProjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectFragmentTest {


    private static ProjectFragment openProjectsTab(MainActivity main) {
        TestServer.tap(main.findViewById(R.id.main_layout_rly_project));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectFragment) {
                return (ProjectFragment) f;
            }
        }
        // Fails with a clear message when the tab did not attach its fragment.
        throw new AssertionError("no projects tab");
    }

    private static List<ProjectInfo> rows(ListView list) {
        List<ProjectInfo> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter may hold items of other types, so rows(list).size() can be smaller than
            // getCount().
            if (list.getAdapter().getItem(i) instanceof ProjectInfo) {
                rows.add((ProjectInfo) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (ProjectInfo p : rows(list)) {
            titles.add(p.getTitle());
        }
        return titles;
    }

    /** Taps the chip with this text in one of the popup's filter rows. */
    private static void tapChip(View row, String text) {
        // Assumes the row is a ViewGroup whose direct children each contain a txt_title. The first
        // child whose text matches exactly is tapped.
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View chip = group.getChildAt(i);
            if (text.equals(((TextView) chip.findViewById(R.id.txt_title)).getText().toString())) {
                TestServer.tap(chip);
                return;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    /** Scrolls the list to its last row and lets it come to rest, as a fling does. */
    private static void scrollToEnd(ListView list) {
        // Selects the last index, which is -1 on an empty adapter.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Idling lets layout run, so the first visible position and child count read next reflect
        // the new selection.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is called directly, in the order a fling ends: onScroll reports the visible
        // window, then SCROLL_STATE_IDLE.
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getAdapter().getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Gives a request that should not have been sent the time to come back. */
    private static void settle() {
        // Uses wall-clock time, and idleUntil keeps running queued work meanwhile, so a response
        // arriving within 500 ms is applied before the caller counts.
        long end = System.currentTimeMillis() + 500;
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void filtersNarrowTheListAndARowOpensTheProject() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProjectFragment projects = openProjectsTab(main);
        ListView list = projects.getView().findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list).size() == 10);

        TestServer.tap(projects.getView().findViewById(R.id.layout_pull_down));
        // The filter chips are filled in after the pull-down tap, so the test waits for gridView1
        // to have children before tapping one.
        TestServer.idleUntil(() -> ((ViewGroup) projects.layout.findViewById(R.id.gridView1)).getChildCount() > 0);
        tapChip(projects.layout.findViewById(R.id.gridView1), "3-6个月");
        tapChip(projects.layout.findViewById(R.id.gridView3), "信用标");
        TestServer.tap(projects.layout.findViewById(R.id.btn_condition));
        TestServer.idleUntil(() -> rows(list).size() == 3);
        // Three credit rows are expected in exactly this order, so the test also pins the order
        // the server sends.
        assertEquals(Arrays.asList("信用贷B101", "信用贷B098", "信用贷B100"), titles(list));

        // Row 0, titled B101 above, is expected to carry project ID 2.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((ProjectInfo) detail.getSerializableExtra("projectInfo")).getID());
    }

    @Test
    public void afterAReloadScrollingToTheEndLoadsTheLastPageAndStops() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProjectFragment projects = openProjectsTab(main);
        ListView list = projects.getView().findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list).size() == 10);
        // Leaving the tab and coming back reloads the first page.
        int[] reloads = new int[1];
        // The observer is registered after the first page has loaded, so only changes caused by
        // the reload are counted.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        TestServer.tap(main.findViewById(R.id.main_layout_rly_home));
        openProjectsTab(main);
        TestServer.idleUntil(() -> reloads[0] > 0);
        // The reload replaces the rows instead of appending them, so the count stays at 10.
        assertEquals(10, rows(list).size());
        TextView footer = projects.getView().findViewById(R.id.cube_views_load_more_default_footer_text_view);

        scrollToEnd(list);
        // 10 + 1 = 11, because the second page holds a single row.
        TestServer.idleUntil(() -> rows(list).size() == 11);
        assertEquals("信用贷B100", titles(list).get(10));
        assertEquals(main.getString(R.string.cube_views_load_more_loaded_no_more), footer.getText().toString());

        // A second scroll to the end must not fetch again once the footer reports that nothing
        // more is left, so the count stays at 11.
        scrollToEnd(list);
        settle();
        assertEquals(11, rows(list).size());
    }
}
