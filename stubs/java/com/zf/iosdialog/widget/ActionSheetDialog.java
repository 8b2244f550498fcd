/*
 * Stand-in for the iOS-style dialog library: the action sheet, shown as an AlertDialog list with
 * a "取消" button. Items are numbered from 1 in onClick, in the order they were added.
 */
package com.zf.iosdialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private AlertDialog.Builder builder;
    private List<CharSequence> itemTexts = new ArrayList<>();
    private List<OnSheetItemClickListener> itemListeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        builder = new AlertDialog.Builder(context);
        builder.setNegativeButton("取消", null);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        SpannableString item = new SpannableString(text);
        // A null color throws here in this stub; the library falls back to Blue for a null color.
        item.setSpan(new ForegroundColorSpan(Color.parseColor(color.getName())), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemTexts.add(item);
        itemListeners.add(listener);
        return this;
    }

    public void show() {
        builder.setItems(itemTexts.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OnSheetItemClickListener listener = itemListeners.get(which);
                if (listener != null) {
                    listener.onClick(which + 1);
                }
            }
        });
        builder.show();
    }

    public enum SheetItemColor {
        /**
         * This stub defines only Blue; the library's enum also offers Red.
         */
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
