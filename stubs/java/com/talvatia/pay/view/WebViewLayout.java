/*
 * Stand-in for the Talvatia payment SDK: the payment page's layout, a FyWebView filling the screen.
 */
package com.talvatia.pay.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewLayout extends FrameLayout {
    private FyWebView webView;

    public WebViewLayout(Context context) {
        super(context);
        webView = new FyWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
