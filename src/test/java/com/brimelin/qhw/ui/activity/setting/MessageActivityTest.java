/*
 * Follows one unread message from the unread badge on MainActivity's more tab, through
 * MessageActivity and MessageDetailActivity, and back again. The test reads the badge count,
 * filters the list to unread messages and opens the first one. It then switches to the read filter
 * and restarts MainActivity to see the badge drop by one. Each screen is built from the intent the
 * previous one started, so the test walks the same path a user taps.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.entity.MessageItem;
import com.brimelin.qhw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void readingAMessageLowersTheUnreadCount() {
        TestServer.login("13800000902", "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The badge is filled in when the more tab's reply arrives, so its text stays empty until
        // then and the test waits for it.
        TestServer.tap(main.findViewById(R.id.main_layout_rly_more));
        TextView count = main.findViewById(R.id.txt_message_unreadcount);
        TestServer.idleUntil(() -> count.length() > 0);
        int before = Integer.parseInt(count.getText().toString());
        assertTrue(before > 0);

        // Drops the intents queued during MainActivity's setup, so the next one read is the
        // message screen's.
        shadowOf(main).clearNextStartedActivities();
        TestServer.tap(main.findViewById(R.id.message_layout));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        // Once the unread filter is tapped, the row count must equal the badge count, which ties
        // the list to the badge. The first row must carry status 1.
        TestServer.tap(messages.findViewById(R.id.txt_w_bar));
        TestServer.idleUntil(() -> rows(list) == before);
        MessageItem unread = (MessageItem) list.getAdapter().getItem(0);
        assertEquals(1, unread.getStatus());

        // Clicking position 0 starts the detail screen with that message's id in the "id" extra,
        // and the same intent then builds MessageDetailActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(unread.getID(), next.getIntExtra("id", 0));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.txt_title);
        TestServer.idleUntil(() -> title.length() > 0);
        assertEquals(unread.getTitle(), title.getText().toString());
        // The creation time must read as a four-digit year, a two-digit month and day, and a time
        // given to the second.
        assertTrue(((TextView) detail.findViewById(R.id.txt_createtime)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The read filter must now list the opened message, which shows that opening it alone
        // changed its status on the server.
        TestServer.tap(messages.findViewById(R.id.txt_y_bar));
        TestServer.idleUntil(() -> shows(list, unread.getID()));

        // Running MainActivity through pause, stop, restart and resume makes it load the badge
        // again. For example, a badge of 3 before must now read 2.
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> count.getText().toString().equals(String.valueOf(before - 1)));
    }

    /**
     * Scans only the data rows, not the footer, for a message with the given id.
     */
    private static boolean shows(ListView list, int id) {
        for (int i = 0; i < rows(list); i++) {
            if (((MessageItem) list.getAdapter().getItem(i)).getID() == id) {
                return true;
            }
        }
        return false;
    }

    /** The list's rows without the load-more footer. */
    private static int rows(ListView list) {
        // For example, 5 adapter items with one footer give 4 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
