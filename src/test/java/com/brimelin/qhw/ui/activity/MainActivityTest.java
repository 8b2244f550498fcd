/*
 * Tests MainActivity against the replacement server: the home tab and its featured project, the
 * wealth tab for a logged-out user and for a user whose token the server rejects, and the update
 * check. Each test gets the shared server in setUp, which also re-enables ButterKnife taps. The
 * update test changes the published version and restores it afterwards, because the server
 * outlives the test.
 */
package com.brimelin.qhw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void opensOnTheHomeTabWithTheServersFeaturedProject() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HackyViewPager pager = main.findViewById(R.id.vp_content);
        // Four tabs, with the home tab at index 0.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        TextView project = main.findViewById(R.id.home_tv_borrow_name);
        // The project name comes from a server answer, so the test waits for it before comparing.
        TestServer.idleUntil(() -> project.getText().length() > 0);
        assertEquals("新手专享A001", project.getText().toString());
    }

    @Test
    public void wealthTabWhenLoggedOutOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tap(main.findViewById(R.id.main_layout_rly_my));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Without a login, the tap opens LoginActivity and leaves the pager on the home tab.
        assertEquals(0, ((HackyViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void badTokenLeadsToLogin() {
        LoginActivity login = TestServer.login("13800000002", "abc123");
        // Replaces the saved token after a real login, so the app thinks it is logged in but the
        // server does not know the token.
        UserPrefs.setToken(login, "0123456789abcdef0123456789abcdef");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops any starts queued while the screen set up, so the wait below sees only what the
        // tap causes.
        shadowOf(main).clearNextStartedActivities();
        TestServer.tap(main.findViewById(R.id.main_layout_rly_my));
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The rejected token also clears the saved login state and resets the user id to 0.
        assertFalse(UserPrefs.isLogin(main));
        assertEquals(0, UserPrefs.getUserId(main));
    }

    @Test
    public void updateCheckOffersOnlyANewerVersionAndRefusesAFileThatIsNoApk() {
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A nonzero version code means the check has answered; with the server on its default
        // version, no upgrade dialog may appear.
        TestServer.idleUntil(() -> same.getNewVerCode() != 0);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.upgrade));
        }

        // Publishes a version above the app's, so the next MainActivity offers an upgrade whose
        // dialog text names "2.0".
        server.publishVersion(2, "2.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.idleUntil(() -> TestServer.dialogText().contains("2.0"));
            Dialog upgrade = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // Keeps the last showing dialog that has an upgrade button, since earlier dialogs
                // stay in the shown list.
                if (shown.isShowing() && shown.findViewById(R.id.upgrade) != null) {
                    upgrade = shown;
                }
            }
            TestServer.tap(upgrade.findViewById(R.id.upgrade));
            assertFalse(upgrade.isShowing());
            TestServer.idleUntil(() -> TestServer.dialogText().contains("下载发生异常，请稍后再试"));
            // The downloaded file is not an APK, so an error dialog appears and no installer
            // activity is started.
            assertTrue(shadowOf(main).getNextStartedActivity() == null);
        } finally {
            // Restored in finally, because the server lives for the whole run and other tests
            // expect version 1.
            server.publishVersion(1, "1.0");
        }
    }
}
