/*
 * Keeps one shared list of live activities in creation order. BaseActivity adds itself in onCreate
 * and removes itself in onDestroy, so the last entry is the newest activity still registered.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void appExit(Context context) {
        // Iterates over a copy so removals made through finishActivity cannot disturb the loop;
        // the list is then cleared at once.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
