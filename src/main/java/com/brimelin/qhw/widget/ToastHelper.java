/*
 * Shows a Toast at its long length, then cancels it on the main looper after `duration`
 * milliseconds; showToast is the same call under another name.
 */
package com.brimelin.qhw.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示指定毫秒数的 Toast
 */
public class ToastHelper {

    public static void show(Context context, String message, long duration) {
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public static void showToast(Context context, String message, long duration) {
        show(context, message, duration);
    }
}
