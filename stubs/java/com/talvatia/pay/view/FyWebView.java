/*
 * Stand-in for the Talvatia payment SDK: the web view of its payment page.
 */
package com.talvatia.pay.view;

import android.content.Context;
import android.webkit.WebView;

public class FyWebView extends WebView {

    public FyWebView(Context context) {
        super(context);
    }
}
