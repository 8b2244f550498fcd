/*
 * Every read and write first resolves the preferences through the most recent activity in
 * AppManager, so the store is usable only while an activity is registered.
 */
package com.brimelin.qhw.utils.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brimelin.qhw.utils.AppManager;

/**
 * 持久的离线缓存（保存最近一次的接口返回），存放在应用的 SharedPreferences 中。
 * 没有打开的 Activity 时读到 null，写入被忽略。
 */
public class CacheStore {

    private static final String PREFS_NAME = "QHW_CACHE_STORE";

    private static SharedPreferences getPrefs() {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity == null) {
            return null;
        }
        // Using the application context gives the same store whichever activity is current.
        return activity.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // apply updates memory at once and writes to disk in the background; a null value
            // removes the key.
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String get(String key) {
        return getString(key);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }
}
