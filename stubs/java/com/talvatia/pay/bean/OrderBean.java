/*
 * Stand-in for the Talvatia payment SDK: the current order's extra data, handed to the callback.
 */
package com.talvatia.pay.bean;

import android.os.Bundle;

public class OrderBean {
    private static OrderBean sInstance;
    private Bundle mBundle = new Bundle();

    public static synchronized OrderBean getInstance() {
        if (sInstance == null) {
            sInstance = new OrderBean();
        }
        return sInstance;
    }

    public Bundle getmBundle() {
        return mBundle;
    }
}
