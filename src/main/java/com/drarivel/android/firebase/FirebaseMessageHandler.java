/*
 * Subscribes the device to Firebase push topics and screens incoming push payloads. One lazily
 * created shared instance does both jobs. The messaging service calls handleMessage for every
 * received message, while subscribeDefaultTopics is called on its own and reads the stored user
 * profile and the device country.
 */
package com.drarivel.android.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.LocationUtils;
import com.drarivel.android.util.Logger;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

public class FirebaseMessageHandler {

    private static FirebaseMessageHandler instance = null;

    private FirebaseMessageHandler() {
    }

    public static FirebaseMessageHandler getInstance() {
        if (instance == null) {
            synchronized (FirebaseMessageHandler.class) {
                if (instance == null) {
                    instance = new FirebaseMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Topics are subscribed one after another, so if a later step throws, the ones before it stay
     * subscribed; the catch only prints the trace.
     */
    public void subscribeDefaultTopics() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("ALL");

            // Any sex value other than 1, including 0, goes to the female topic.
            if (AppPrefs.getInstance().getUserInfo().getSex() == 1) {
                FirebaseMessaging.getInstance().subscribeToTopic("SEX_MALE");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("SEX_FEMALE");
            }

            // A country code "us" becomes the topic "REGION_US".
            String country = "REGION_" + LocationUtils.getDeviceCountry(SocialApplication.getAppContext()).toUpperCase();
            FirebaseMessaging.getInstance().subscribeToTopic(country);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without effect when the context is null, the data map is empty or its "content"
     * entry is null or empty; a present payload is only logged.
     */
    public void handleMessage(Context context, RemoteMessage message) {
        if (context == null) {
            return;
        }

        Map<String, String> dataMap = message.getData();
        if (dataMap == null || dataMap.size() <= 0) {
            return;
        }

        String jsonContent = dataMap.get("content");
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }

        Logger.debug("FirebaseMessagingManager", "jsonContent: " + jsonContent);
    }

}
