package com.brimelin.qhw.ui.activity.setting;

import android.app.Activity;
import android.widget.TextView;

import com.brimelin.qhw.TestServer;

/** Clicks and lookups that the tests of the safety screens share. */
public final class SafetyScreens {

    private SafetyScreens() {
    }

    /** Clicks a view, then runs what the click posted (ButterKnife takes no second click before). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.runDue();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
