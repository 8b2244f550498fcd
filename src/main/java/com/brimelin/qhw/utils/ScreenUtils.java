/*
 * Reads the current display height and width in pixels through an Activity's window manager.
 */
package com.brimelin.qhw.utils;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {

    private static float scaleFactor = 1;

    /** 获取屏幕高度*/
    public static int getScreenHeight(Context context) {
        // The context must be an Activity; otherwise the cast throws ClassCastException.
        return (((Activity)context).getWindowManager().getDefaultDisplay().getHeight());
    }

    /** 获取屏幕宽度 */
    public static int getScreenWidth(Context context) {
        return (((Activity)context).getWindowManager().getDefaultDisplay().getWidth());
    }

}
