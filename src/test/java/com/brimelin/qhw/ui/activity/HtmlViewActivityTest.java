/*
 * Builds HtmlViewActivity from an intent carrying a title and the about page's URL. It then checks
 * that the title bar shows the given title and that the WebView's last load is that URL.
 */
package com.brimelin.qhw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class HtmlViewActivityTest {

    @Test
    public void loadsTheGivenPage() {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlViewActivity.class);
        intent.putExtra("title", "关于我们");
        intent.putExtra("url", HttpURL.HTML_ABOUNT);
        HtmlViewActivity page = Robolectric.buildActivity(HtmlViewActivity.class, intent).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.title_topbar)).getText().toString());
        assertEquals(HttpURL.HTML_ABOUNT, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
