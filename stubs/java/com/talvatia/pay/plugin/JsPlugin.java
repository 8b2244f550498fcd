/*
 * Stand-in for the Talvatia payment SDK: the JavaScript bridge ("fypay") of its payment page and
 * the callback the page's screen implements.
 */
package com.talvatia.pay.plugin;

import android.content.Context;

public class JsPlugin {
    private Context context;
    private JSCallBack jsCallBack;

    public JsPlugin(Context context) {
        this.context = context;
    }

    public void setJsCallBack(JSCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    public interface JSCallBack {
        void loadUrl(String url);

        void loadJsFunction(String funName);

        void loadJsFunction(String funName, String arg);

        void loadJsFunction(String funName, boolean b);

        void exit(String errMsg);

        void paySuccess();

        void giveUpPay();
    }
}
