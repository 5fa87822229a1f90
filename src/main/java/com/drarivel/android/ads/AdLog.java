/*
 * Writes the ad flow's progress to the platform log under a single tag.
 */
package com.drarivel.android.ads;

import android.util.Log;

/**
 * Log of the ad flow: loads and failures as info, impressions and clicks as events.
 */
public class AdLog {

    private static final String TAG = "AdLog";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logEvent(String event) {
        // The "event: " prefix sets impressions and clicks apart from load messages under the same
        // tag.
        Log.i(TAG, "event: " + event);
    }
}
