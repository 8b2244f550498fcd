/*
 * Walks the app from its launcher screen to MainActivity under Robolectric against the replacement
 * server, printing each screen's visible text on the way. Each pass prints the current screen and,
 * on a guide pager, taps its last page. It then waits for the screen to start another one and
 * builds that one. Once MainActivity is reached, it waits for the home project name from the
 * server and prints the final screen.
 */
package com.brimelin.qhw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.qhw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The start command (see README): starts the replacement server, launches the manifest's launcher
 * activity under Robolectric, follows it to MainActivity and prints what each screen shows. It is
 * not one of the tests (its name doesn't end in Test); run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        StubServer server = TestServer.get();
        System.out.println("server: " + server.url());
        // Gives the same intent a device launcher would send for this package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(launch);
        while (!(screen instanceof MainActivity)) {
            print(screen);
            ViewPager guide = screen.findViewById(R.id.help_viewpage);
            if (guide != null) {
                // The guide goes on when its last page is tapped.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                // Runs what the page jump posted, so the pager settles on the last page before the
                // tap.
                shadowOf(Looper.getMainLooper()).idle();
                currentPage(guide).performClick();
            }
            final ShadowActivity shadow = shadowOf(screen);
            // A screen may start the next one only after a server answer or a delay, so this steps
            // the looper and the clock until a start is queued.
            TestServer.idleUntil(() -> shadow.peekNextStartedActivity() != null);
            screen = start(shadow.getNextStartedActivity());
        }
        final TextView project = screen.findViewById(R.id.home_tv_borrow_name);
        // The name is filled in from a server answer, so an empty text means the home data has not
        // arrived yet.
        TestServer.idleUntil(() -> project.getText().length() > 0);
        print(screen);
        server.stop();
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start and resume, with the queued intent as the activity's own
            // intent.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge matches the pager's scroll offset.
            // With 1080-pixel pages on item 2, the scroll offset is 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static void print(Activity screen) {
        StringBuilder sb = new StringBuilder();
        texts(screen.getWindow().getDecorView(), sb);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + sb);
    }

    /** Visible texts, depth first; of a pager only the page on screen. */
    private static void texts(View view, StringBuilder sb) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden branch is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                sb.append(text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A ViewPager keeps neighbouring pages attached, so without this check their texts
                // would appear too.
                if (!(group instanceof ViewPager) || child == currentPage((ViewPager) group)) {
                    texts(child, sb);
                }
            }
        }
    }
}
