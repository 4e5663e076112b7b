/*
 * Tracks activities in one static list so they can all be finished together. Callers add and
 * remove entries themselves. An activity added twice is stored twice, and each remove drops one
 * copy.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static List<Activity> getActivities() {
        // Returns the live list itself, so changes made through it affect the collector.
        return activities;
    }

    public static void finishAll() {
        // Loops over a copy, so the list can change while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, so later removeActivity calls find nothing to remove.
        activities.clear();
    }
}
