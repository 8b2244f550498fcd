/*
 * Drives the app's launch flow under Robolectric. On a fresh install LoadingActivity starts
 * HelpActivity during setup; its pager holds four pages and a tap on the last page starts
 * MainActivity. Once the first-run flag is cleared and a loading version is stored,
 * LoadingActivity starts nothing during setup and starts MainActivity only after the main looper
 * has run later work.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * The Robolectric application context, used to write UserPrefs before an activity is built so
     * that its setup reads them.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so the shared test server is obtained before any screen is built.
        TestServer.get();
    }

    @Test
    public void firstRunShowsTheGuidePagesAndTheLastOpensMain() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        ViewPager pager = help.findViewById(R.id.help_viewpage);
        assertEquals(4, pager.getAdapter().getCount());
        // The first three pages show, each in a colour of its own.
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            colours.add(((ColorDrawable) help.pageViews.get(i).getBackground()).getColor());
        }
        // A set keeps one copy of equal colours, so a size of 3 shows that the three backgrounds
        // differ; the fourth page is not part of this check.
        assertEquals(3, colours.size());
        TestServer.tap(help.lastPageView);
        assertEquals(MainActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunOpensMainAfterTheSplash() {
        // Both prefs are written before the build, so LoadingActivity's setup reads them and takes
        // the later-run path instead of opening the guide.
        UserPrefs.setFirst(context, false);
        UserPrefs.setLoadingVersion(context, 1);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(loading);
        // peek leaves any intent queued, so the wait below can still read it; null here shows that
        // MainActivity is not started during setup.
        assertEquals(null, shadow.peekNextStartedActivity());
        TestServer.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
