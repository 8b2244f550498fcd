/*
 * Stand-in for the Talvatia payment SDK: its entry point. There is no payment service, so init
 * does nothing and the callback is only what the app assigns.
 */
package com.talvatia.pay;

import android.content.Context;

public class FyPay {
    public static FyPayCallBack fyPayCallBack;

    public static void init(Context context) {
    }
}
