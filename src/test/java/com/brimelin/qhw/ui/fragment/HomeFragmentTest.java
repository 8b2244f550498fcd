/*
 * Exercises the home tab of MainActivity under Robolectric against the test server. Each test
 * builds the activity, taps a view through TestServer, then checks the next started intent, the
 * latest dialog, popup or toast. homeWithDashboard and next are the shared steps: the first waits
 * for the dashboard to be drawn, the second pops and checks one started intent. The second test
 * stops short of resume so its taps come before any dashboard data exists. The third test logs in
 * so that sign-in can be tried twice on the same account.
 */
package com.brimelin.qhw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.WebViewActivity;
import com.brimelin.qhw.ui.activity.project.ProjectDetailActivity;
import com.brimelin.qhw.widget.FeatureGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {


    /**
     * setup() runs the activity through resume. The borrow name having any text is taken as the
     * sign that the dashboard response has been applied. Both callers call TestServer.get or login
     * before this.
     */
    private static MainActivity homeWithDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.home_tv_borrow_name);
        TestServer.idleUntil(() -> name.getText().length() > 0);
        return main;
    }

    private static Intent next(MainActivity main, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check successive starts in order. If nothing was started, it returns null and
        // getComponent throws instead of the assert failing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void dashboardOpensTheFeaturedProjectBannersAndPages() {
        TestServer.get();
        MainActivity main = homeWithDashboard();
        assertEquals("新手专享A001", ((TextView) main.findViewById(R.id.home_tv_borrow_name)).getText().toString());
        assertEquals("30天", ((TextView) main.findViewById(R.id.home_tv_borrow_duration)).getText().toString());

        // The invest button opens the featured project, and the detail screen is expected to get
        // the ProjectInfo with ID 1 under "projectInfo".
        TestServer.tap(main.findViewById(R.id.home_btn_invest));
        Intent detail = next(main, ProjectDetailActivity.class);
        assertEquals(1, ((ProjectInfo) detail.getSerializableExtra("projectInfo")).getID());

        FeatureGallery gallery = main.findViewById(R.id.video_feature);
        // Clicks the second banner, position 1 and id 1, with no view. It is expected to open the
        // safety page with the title checked below.
        gallery.performItemClick(null, 1, 1);
        Intent banner = next(main, WebViewActivity.class);
        assertEquals("安全保障", banner.getStringExtra("title"));
        assertTrue(banner.getStringExtra("url").endsWith("/pages/safety.html"));

        TestServer.tap(main.findViewById(R.id.home_lly_platform_data));
        assertTrue(next(main, WebViewActivity.class).getStringExtra("url").endsWith("/pages/platform.html"));
        // The safety row is expected to open report.html, not the banner's safety.html, so the two
        // must not be confused when editing.
        TestServer.tap(main.findViewById(R.id.home_lly_safety));
        assertTrue(next(main, WebViewActivity.class).getStringExtra("url").endsWith("/pages/report.html"));
    }

    @Test
    public void pagesTappedBeforeTheDashboardArrivesSayTheyFailed() {
        TestServer.get();
        // shown but not yet resumed: the dashboard has not been asked for
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible().get();
        // With no dashboard loaded, each row shows an error dialog instead of starting
        // WebViewActivity. The final assertNull confirms that neither tap started a screen.
        TestServer.tap(main.findViewById(R.id.home_lly_platform_data));
        assertTrue(TestServer.dialogText().contains("打开平台数据失败，请刷新重试"));
        TestServer.tap(main.findViewById(R.id.home_lly_safety));
        assertTrue(TestServer.dialogText().contains("打开安全保障失败，请刷新重试"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signInShowsThePointsOnlyOnceADay() {
        // Uses a mobile that no other test in this class uses, so this account's first tap is
        // expected to be its first sign-in of the day.
        TestServer.login("13800000502", "abc123");
        MainActivity main = homeWithDashboard();
        TestServer.tap(main.findViewById(R.id.home_lly_invite));
        // The popup appears only after the sign-in response arrives, so the application's latest
        // popup window is polled until one exists.
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("签到成功，获得5积分",
                ((TextView) popup.getContentView().findViewById(R.id.txt_desc)).getText().toString());

        // A second tap on the same day gives a toast instead of a popup. The test has no assert
        // here; the check is the wait for that toast text.
        TestServer.tap(main.findViewById(R.id.home_lly_invite));
        TestServer.idleUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
    }
}
