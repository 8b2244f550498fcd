/*
 * Stand-in for the Talvatia payment SDK: string settings kept in SharedPreferences; a missing key
 * reads as "".
 */
package com.talvatia.pay.util;

import android.content.Context;

public class AppConfig {
    private static final String PREFS_NAME = "fypay_config";

    public static void setData(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getData(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
