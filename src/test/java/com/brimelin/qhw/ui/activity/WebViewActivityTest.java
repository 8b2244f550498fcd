/*
 * Tests WebViewActivity as reached from MainActivity's help and about rows and as opened for a
 * banner. Each row's tap queues an intent, which the test feeds to a new WebViewActivity before
 * checking its title, loaded URL and share button. A banner intent with share = 1 shows the share
 * button, and tapping it neither starts a screen nor closes the page.
 */
package com.brimelin.qhw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.HttpURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void helpAndAboutLoadTheirPages() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        // Each row holds the title and URL expected for the tap target at the same index in ids.
        String[][] rows = {{"帮助中心", HttpURL.HTML_HELP}, {"关于我们", HttpURL.HTML_ABOUNT}};
        int[] ids = {R.id.help_layout, R.id.about_layout};
        for (int i = 0; i < ids.length; i++) {
            TestServer.tap(main.findViewById(ids[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            assertEquals(rows[i][0], ((TextView) page.findViewById(R.id.title_topbar)).getText().toString());
            assertEquals(rows[i][1], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The share button stays hidden when the intent carries no share flag.
            assertEquals(View.GONE, page.findViewById(R.id.ritht_topbar).getVisibility());
        }
    }

    @Test
    public void bannerPageShowsTheShareButton() {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", "新手福利");
        // share = 1 is what makes the top-right button visible in this test.
        intent.putExtra("share", 1);
        intent.putExtra("imageUrl", HttpURL.SERVER + "/img/banner-1.png");
        intent.putExtra("url", HttpURL.SERVER + "/banner/1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View share = page.findViewById(R.id.ritht_topbar);
        assertEquals(View.VISIBLE, share.getVisibility());
        TestServer.tap(share);
        // Sharing starts no activity and leaves the page open.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
