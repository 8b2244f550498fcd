/*
 * Tests the More tab of MainActivity. openMoreTab builds the activity, switches to the tab and
 * clears the queue of started intents. After that, open(id) returns exactly the start caused by
 * that click, or null. With a login, each row opens its own screen and the service phone leads to
 * a dial intent. Without a login, the protected rows go to LoginActivity and the exit button is
 * hidden. Confirming the exit dialog logs out and sends the rows back to login.
 */
package com.brimelin.qhw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.WebViewActivity;
import com.brimelin.qhw.ui.activity.setting.FeedbackActivity;
import com.brimelin.qhw.ui.activity.setting.GestureSettingsActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.activity.setting.MessageActivity;
import com.brimelin.qhw.ui.activity.setting.NoticeActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyActivity;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * Set by openMoreTab. Every test calls openMoreTab before click or open use this field.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test. loggedOutRowsGoToLogin depends on nothing more than this, so it
        // stays logged out.
        TestServer.get();
    }

    @Test
    public void rowsOpenTheirScreens() {
        TestServer.login("13800000901", "abc123");
        openMoreTab();
        assertEquals(MessageActivity.class.getName(), open(R.id.message_layout).getComponent().getClassName());
        assertEquals(SafetyActivity.class.getName(), open(R.id.case_layout).getComponent().getClassName());
        assertEquals(GestureSettingsActivity.class.getName(), open(R.id.gestureLock_Layout).getComponent().getClassName());
        assertEquals(NoticeActivity.class.getName(), open(R.id.notice_layout).getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), open(R.id.help_layout).getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), open(R.id.about_layout).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), open(R.id.feedback_layout).getComponent().getClassName());
        // When logged in, the share row starts no activity, so open returns null.
        assertNull(open(R.id.share_layout));

        // Checking that no dialog exists yet keeps the contains check below from being met by an
        // earlier dialog.
        assertTrue(TestServer.dialogText().isEmpty());
        click(R.id.txt_service_phone);
        String phone = main.getString(R.string.str_phone);
        assertTrue(TestServer.dialogText().contains(phone));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The positive button dials, without calling, the number from str_phone.
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void loggedOutRowsGoToLogin() {
        openMoreTab();
        assertEquals(View.GONE, main.findViewById(R.id.btn_exit).getVisibility());
        // Each open takes one intent off the queue, so every protected row is checked on its own.
        for (int id : new int[]{R.id.message_layout, R.id.case_layout, R.id.gestureLock_Layout, R.id.feedback_layout,
                R.id.share_layout}) {
            assertEquals(LoginActivity.class.getName(), open(id).getComponent().getClassName());
        }
        // The notice row needs no login.
        assertEquals(NoticeActivity.class.getName(), open(R.id.notice_layout).getComponent().getClassName());
    }

    @Test
    public void exitLogsOutAndHidesTheButton() {
        TestServer.login("13800000901", "abc123");
        openMoreTab();
        click(R.id.btn_exit);
        assertTrue(TestServer.dialogText().contains("确定退出当前账号 ？"));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserPrefs.isLogin(main));
        assertEquals(View.GONE, main.findViewById(R.id.btn_exit).getVisibility());
        assertEquals(LoginActivity.class.getName(), open(R.id.message_layout).getComponent().getClassName());
    }

    private void openMoreTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.main_layout_rly_more);
        // Drops any starts queued by startup or the tab tap, so the first open() sees only its own
        // click's start.
        shadowOf(main).clearNextStartedActivities();
    }

    private void click(int id) {
        TestServer.tap(main.findViewById(id));
    }

    private Intent open(int id) {
        click(id);
        // Returns null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }
}
