/*
 * As lifecycle callbacks, pushes an activity when it is created and again when it resumes, and
 * removes it when it is destroyed; the other callbacks do nothing.
 */
package com.drarivel.android.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityStackManager in step with the activities the system creates, resumes and
 * destroys.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStackManager.getInstance().push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pushing again on resume moves a returning activity back to the top, so going back from B
        // to A makes A the top again.
        ActivityStackManager.getInstance().push(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager.getInstance().remove(activity);
    }
}
