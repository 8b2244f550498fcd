/*
 * A singleton list of live activities in the order they were added, so its last entry serves as
 * the current one.
 */
package com.brimelin.qhw.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中打开的 Activity 列表，BaseActivity 在创建时加入、销毁时移除
 */
public class AppManager {

    private static AppManager instance;

    private List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry; an activity that is not in the list is ignored.
        activities.remove(activity);
    }

    /**
     * 最后加入的 Activity，没有时为 null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束所有 Activity
     */
    public void exitApp() {
        // Loops over a copy, so that a removal during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
