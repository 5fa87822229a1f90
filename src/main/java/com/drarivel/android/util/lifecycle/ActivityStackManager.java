/*
 * Keeps weak references ordered from oldest to most recently pushed, so tracked activities can
 * still be garbage collected. Every access is synchronized on the single instance.
 */
package com.drarivel.android.util.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's living activities, the one the user last brought forward on top.
 */
public class ActivityStackManager {

    private static final ActivityStackManager instance = new ActivityStackManager();

    /**
     * Weak references keep an entry whose destroy callback never came from holding a dead activity
     * in memory.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    private ActivityStackManager() {
    }

    /**
     * Puts the activity on top, moving it there when it is already in the stack.
     */
    public synchronized void push(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        // Walks backwards so removing index i never shifts an entry not yet visited; cleared
        // references are dropped along the way.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * Null when no activity is alive.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            // Skips finishing activities, so while the top one is finishing, the one below it is
            // returned.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
