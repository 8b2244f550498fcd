/*
 * Static helpers that build dialogs and show them at once. Message dialogs go through
 * MyMessageDialog with a single confirm button, and confirm dialogs go through a platform
 * AlertDialog. The overloads funnel into showMessage and showConfirmDialogWithTitle, and
 * showExitDialog adds finishing the activity on confirm. Call them on the UI thread.
 */
package com.brimelin.qhw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.brimelin.qhw.widget.dialog.MyMessageDialog;

/**
 * 消息对话框和确认对话框
 */
public class DialogUtils2 {

    /**
     * Only sets the content view; the caller shows the dialog and manages it.
     */
    public static Dialog createDialog(Context context, int style, View view) {
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(view);
        return dialog;
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    /**
     * onOk 在点击确定、对话框关闭后调用，参数 View 为 null
     */
    public static void showMessage(Context context, String message, final View.OnClickListener onOk) {
        new MyMessageDialog(context)
                .setMessageText(message)
                .setPositiveText("确定")
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            // The View.OnClickListener is adapted from the dialog callback, so
                            // handlers receive null and must not use their argument.
                            onOk.onClick(null);
                        }
                    }
                })
                .show();
    }

    public static void showMessageDialog(Activity activity, String message) {
        // The Activity overloads add nothing to showMessage beyond narrowing the context type.
        showMessage(activity, message, null);
    }

    public static void showMessageDialog(Activity activity, String message, View.OnClickListener onOk) {
        showMessage(activity, message, onOk);
    }

    /**
     * cancelText 为 null 时不显示取消按钮
     */
    public static void showConfirmDialog(Activity activity, String message,
                                         String okText, DialogInterface.OnClickListener okListener,
                                         String cancelText, DialogInterface.OnClickListener cancelListener) {
        showConfirmDialogWithTitle(activity, null, message, okText, okListener, cancelText, cancelListener);
    }

    public static void showConfirmDialogWithTitle(Activity activity, String title, String message,
                                                  String okText, DialogInterface.OnClickListener okListener,
                                                  String cancelText, DialogInterface.OnClickListener cancelListener) {
        // As with AlertDialog.Builder, a null title or button text leaves out that part of the
        // dialog, and a null listener makes its button only dismiss.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }

    /**
     * 显示消息，点击确定后结束 activity
     */
    public static void showExitDialog(final Activity activity, String message) {
        showMessage(activity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes only through the confirm callback.
                activity.finish();
            }
        });
    }
}
