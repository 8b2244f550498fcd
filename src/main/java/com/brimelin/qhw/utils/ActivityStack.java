/*
 * A singleton that keeps two independent, ordered lists of activities. The add methods append to
 * them, and the finish methods trim them from the tail through finishFrom.
 */
package com.brimelin.qhw.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按流程记录的 Activity：投资流程（项目详情 0、投资 1、投资成功 2）和安全设置的子流程，
 * 用于一次结束某个位置之后的所有界面
 */
public class ActivityStack {

    private static ActivityStack instance;

    private List<Activity> activities = new ArrayList<Activity>();
    private List<Activity> subActivities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Only forgets the references; the activities stay open and are not finished.
     */
    public void clearActivities() {
        activities.clear();
    }

    /**
     * 结束并移除位置 index 及其之后的 Activity
     */
    public void finishActivitiesFrom(int index) {
        finishFrom(activities, index);
    }

    public void addSubActivity(Activity activity) {
        subActivities.add(activity);
    }

    public void finishSubActivitiesFrom(int index) {
        finishFrom(subActivities, index);
    }

    private void finishFrom(List<Activity> list, int index) {
        while (list.size() > index) {
            // Removing from the tail finishes the newest activities first. With 3 entries and
            // index 1, entries 2 and then 1 are finished and entry 0 stays; an index at or above
            // the size finishes nothing.
            list.remove(list.size() - 1).finish();
        }
    }
}
