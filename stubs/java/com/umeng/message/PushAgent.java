/*
 * Stand-in for the Umeng push service: there is no push service, so nothing is enabled and the
 * register callback is never called.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void enable() {
    }

    public void enable(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }
}
