/*
 * Turns activity lifecycle callbacks into app-level foreground and background events by counting
 * started activities. register stores the callback and hooks this object into the Application.
 * After that, onActivityStarted and onActivityStopped move the count and fire the callback only at
 * its edges; the other lifecycle callbacks do nothing.
 */
package com.drarivel.android.ui.audio.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and when it goes to the
 * background (its last started activity stops).
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ActivityCallback {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private ActivityCallback callback;
    /**
     * Started activities seen since register. Example: A starts (1, foreground), B starts (2), A
     * stops (1), B stops (0, background).
     */
    private int started;

    public void register(Application application, ActivityCallback callback) {
        this.callback = callback;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            callback.onForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            callback.onBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
