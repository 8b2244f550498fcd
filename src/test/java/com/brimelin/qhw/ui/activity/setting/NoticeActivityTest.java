/*
 * Opens the notice list from MainActivity and checks that the stub server's three notices load,
 * with the expected title on the first row. Clicking that row opens NoticeDetailActivity, which
 * shows the title and shows the notice's text in a WebView. The pull-to-refresh header is made
 * instant before the test waits on the list, for the reason given on instantPullHeader.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.entity.NoticeItem;
import com.brimelin.qhw.ui.activity.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void noticesListNewestFirstAndOpenTheirText() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents queued by MainActivity's setup, so the next one read is the notice
        // screen's.
        shadowOf(main).clearNextStartedActivities();
        TestServer.tap(main.findViewById(R.id.notice_layout));
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // This must run before the first idleUntil, or the wait for rows would not end.
        instantPullHeader(notices);
        ListView list = notices.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        // Exactly three rows, none of them the footer. The first row carries the title the stub
        // server gives its upgrade notice.
        assertEquals(3, rows(list));
        NoticeItem first = (NoticeItem) list.getAdapter().getItem(0);
        assertEquals("系统升级通知", first.getTitle());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(notices).getNextStartedActivity();
        // The title is checked without waiting, so it is set during setup. The body reaches the
        // WebView later, so the test waits for its load data.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, next).setup().get();
        assertEquals("系统升级通知", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        WebView web = detail.findViewById(R.id.webview);
        TestServer.idleUntil(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("系统将于今晚升级"));
    }

    /**
     * The looper's clock stands still while it runs, so a pull header that scrolls over time
     * would post itself for ever: the screen's own refresh makes it scroll, so it must take no time.
     */
    private static void instantPullHeader(NoticeActivity notices) {
        PtrFrameLayout ptr = notices.findViewById(R.id.common_ptr_frame_layout);
        // Both durations are zero, so neither the header's close nor the frame's close runs as a
        // timed scroll.
        ptr.setDurationToCloseHeader(0);
        ptr.setDurationToClose(0);
    }

    /** The list's rows without the load-more footer. */
    private static int rows(ListView list) {
        // For example, 4 adapter items with one footer give 3 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
