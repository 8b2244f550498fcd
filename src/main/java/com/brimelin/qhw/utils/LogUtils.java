/*
 * Thin gate over Android Log: each call goes through only while logging is enabled and the static
 * level is at or below the call's priority. The level starts at VERBOSE and has no setter here, so
 * only setEnabled turns output on or off.
 */
package com.brimelin.qhw.utils;

public class LogUtils {

    private static boolean enabled = true;
    private static int level = android.util.Log.VERBOSE;
    private static String tag = "qhw";

    public static void debug(String message){
        if(!enabled || level > android.util.Log.DEBUG){
            return;
        }
        android.util.Log.d(tag, message);
    }

    /**
     * The tag parameter hides the static default tag.
     */
    public static void debugWithTag(String tag,String message) {
        if(!enabled || level > android.util.Log.DEBUG){
            return;
        }
        android.util.Log.d(tag, message);
    }

    public static void setEnabled(boolean b) {
        LogUtils.enabled = b;
    }

    public static void info(String message){
        if(!enabled || level > android.util.Log.INFO){
            return;
        }
        android.util.Log.i(tag, message);
    }

    /**
     * Unlike info and debug, error always takes its tag from the caller.
     */
    public static void error(String tag, String message){
        if(!enabled || level > android.util.Log.ERROR){
            return;
        }
        android.util.Log.e(tag,message);
    }

    public static void infoWithTag(String tag, String message) {
        if(!enabled || level > android.util.Log.INFO){
            return;
        }
        android.util.Log.i(tag, message);
    }
}
