/*
 * Keeps one FirebaseAnalytics handle for the app, created lazily on the first getInstance, and
 * sends every event through a few log methods. Each method drops calls with an empty event name,
 * treats null parameters as an empty map, and turns the map into a Bundle of strings, so numbers
 * and booleans reach Analytics as text. logEvent and logEventWithParams are short forms of
 * logEventWithValue.
 */
package com.drarivel.android.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.im.IMSApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps FirebaseAnalytics; every parameter value is sent to it as a string.
 */
public class FirebaseTracker {

    /**
     * Set on the first getInstance and kept for the life of the process.
     */
    private static FirebaseTracker instance = null;
    private FirebaseAnalytics analytics;

    public static FirebaseTracker getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from creating two trackers.
        if (instance == null) {
            synchronized (FirebaseTracker.class) {
                if (instance == null) {
                    instance = new FirebaseTracker();
                }
            }
        }
        return instance;
    }

    private FirebaseTracker() {
        // Uses the application from IMSApplication, so the handle is not tied to any one screen.
        analytics = FirebaseAnalytics.getInstance(IMSApplication.getInstance());
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setSessionTimeoutDuration(100L);
    }

    public void logEvent(String event) {
        // No value and no params: the event is sent with an empty bundle.
        logEventWithValue(event, null, null);
    }

    public void logEventWithParams(String event, Map<String, Object> params) {
        // Nothing is added to the map, since the value is null; it is logged as given.
        logEventWithValue(event, null, params);
    }

    public void logStringProperties(String event, Map<String, String> properties) {
        // An empty event name, or a missing analytics instance, drops the call without logging.
        if (TextUtils.isEmpty(event) || analytics == null) {
            return;
        }

        if (properties == null) {
            properties = new HashMap<>();
        }

        analytics.logEvent(event, toStringBundle(properties));
    }

    public void logEventWithValue(String event, Object value, Map<String, Object> properties) {
        if (TextUtils.isEmpty(event) || analytics == null) {
            return;
        }

        if (properties == null) {
            properties = new HashMap<>();
        }
        // The value is stored under the event name itself, and it replaces any property that uses
        // the same key.
        if (value != null) {
            // Writes into the caller's map when one is passed, so that map is changed.
            properties.put(event, value);
        }
        analytics.logEvent(event, toObjectBundle(properties));
    }

    /**
     * Same steps as logStringProperties: empty names are dropped and the map goes through
     * toStringBundle.
     */
    public void logStringParams(String event, Map<String, String> properties) {
        if (TextUtils.isEmpty(event) || analytics == null) {
            return;
        }

        if (properties == null) {
            properties = new HashMap<>();
        }

        analytics.logEvent(event, toStringBundle(properties));
    }

    private Bundle toStringBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else {
                // A null value is sent as the text "null".
                bundle.putString(entry.getKey(), "" + entry.getValue());
            }
        }

        return bundle;
    }

    /**
     * Every entry ends as putString, so this path never sends a numeric parameter: {coins=30,
     * vip=true} is sent as "30" and "true".
     */
    private Bundle toObjectBundle(Map<String, Object> params) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else {
                // Non-string values go through string concatenation, so 5 becomes "5" and null
                // becomes "null".
                bundle.putString(entry.getKey(), "" + entry.getValue());
            }
        }

        return bundle;
    }
}
