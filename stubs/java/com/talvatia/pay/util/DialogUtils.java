/*
 * Stand-in for the Talvatia payment SDK: its alert dialogs.
 */
package com.talvatia.pay.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * "确定" runs the listener; "取消" only closes the dialog.
     */
    public static void showDialog(Context context, String msg, String title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showDialogOneBtn(Context context, String msg, String title, boolean cancelable, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", listener)
                .show();
    }
}
