/*
 * Tests the feedback screen of a logged-in user, reached from Main: choosing a type through
 * FeedbackTypeActivity, submitting, and refusing empty text. openFeedback logs in, builds Main,
 * clears the intents Main started on its own, and builds the feedback screen from the intent its
 * feedback row starts. What was stored is read back with the server's lastFeedback for the mobile.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static final String MOBILE = "13800000901";

    @Test
    public void feedbackIsStoredWithTheChosenType() {
        FeedbackActivity feedback = openFeedback();
        TestServer.tap(feedback.findViewById(R.id.feedback_rly_type));
        ShadowActivity.IntentForResult request = shadowOf(feedback).getNextStartedActivityForResult();
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class, request.intent).setup().get();
        ListView list = types.findViewById(R.id.common_real_list_view);
        // Row 1 of the type list is 投资问题; picking it finishes the type screen with a result.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(types.isFinishing());
        // Robolectric does not pass results between activities it built, so the type screen's
        // result is handed to the feedback screen by hand.
        shadowOf(feedback).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("投资问题", ((TextView) feedback.findViewById(R.id.feedback_tv_type)).getText().toString());

        ((EditText) feedback.findViewById(R.id.ed_contents)).setText("提现到账慢");
        TestServer.tap(feedback.findViewById(R.id.btn_submit));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("反馈成功"));
        // The server keeps the type and the content as a pair, in that order.
        assertArrayEquals(new String[]{"投资问题", "提现到账慢"}, TestServer.get().lastFeedback(MOBILE));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity feedback = openFeedback();
        // Captures the stored feedback first, so the final check compares against it rather than
        // against nothing.
        String[] before = TestServer.get().lastFeedback(MOBILE);
        TestServer.tap(feedback.findViewById(R.id.btn_submit));
        assertTrue(TestServer.dialogText().contains("请输入反馈内容"));
        // Dismisses the first prompt before the second submit, whose own prompt carries the same
        // text.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) feedback.findViewById(R.id.ed_contents)).setText("   ");
        // Content that is only whitespace is refused the same way as empty content.
        TestServer.tap(feedback.findViewById(R.id.btn_submit));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请输入反馈内容"));
        assertArrayEquals(before, TestServer.get().lastFeedback(MOBILE));
        assertFalse(feedback.isFinishing());
    }

    /** Logs in and opens the feedback screen from the More tab. */
    private static FeedbackActivity openFeedback() {
        TestServer.login(MOBILE, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents Main started during setup, so the next one read is the feedback
        // screen's.
        shadowOf(main).clearNextStartedActivities();
        TestServer.tap(main.findViewById(R.id.feedback_layout));
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
    }
}
