/*
 * Stand-in for the Talvatia payment SDK: keeps the SDK's open screens so that they can be closed
 * together.
 */
package com.talvatia.pay.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FyActivityManager {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Class<?> cls) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass().equals(cls)) {
                iterator.remove();
            }
        }
    }

    /**
     * Closes every SDK screen still open.
     */
    public static void exitAppaction() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
