/*
 * Turns keys from the server into localized text by mapping each key to a string resource name.
 * Every method follows the same steps: an empty key gives "", the key is lower-cased and given a
 * fixed prefix, the name is resolved to a resource id in the app's own package, and the string for
 * that id is returned. A failed lookup is caught and also gives "", so an unknown key shows as
 * blank text.
 */
package com.drarivel.android.helper;

import android.text.TextUtils;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.util.ResourceUtils;

public class ResourceStringHelper {

    public static String getRegionString(String regionKey) {
        if (TextUtils.isEmpty(regionKey)) {
            return "";
        }

        // The key "US" becomes the resource name "region_us".
        String identifyKey = "region_" + regionKey.toLowerCase();
        try {
            // getIdentifier returns 0 when no resource has that name, getString then throws, and
            // the catch turns that into "".
            return ResourceUtils.getResources2().getString(ResourceUtils.getResources2().getIdentifier(identifyKey, "string", SocialApplication.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getTopicString(String topicKey) {
        if (TextUtils.isEmpty(topicKey)) {
            return "";
        }

        // Same steps as getRegionString with the prefix "topic_"; the tag, coin and message
        // methods below differ only in their prefix.
        String identifyKey = "topic_" + topicKey.toLowerCase();
        try {
            return ResourceUtils.getResources2().getString(ResourceUtils.getResources2().getIdentifier(identifyKey, "string", SocialApplication.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getTagString(String tagKey) {
        if (TextUtils.isEmpty(tagKey)) {
            return "";
        }

        String identifyKey = "tag_" + tagKey.toLowerCase();
        try {
            return ResourceUtils.getResources2().getString(ResourceUtils.getResources2().getIdentifier(identifyKey, "string", SocialApplication.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCoinString(String coinKey) {
        if (TextUtils.isEmpty(coinKey)) {
            return "";
        }

        String identifyKey = "coin_" + coinKey.toLowerCase();
        try {
            return ResourceUtils.getResources2().getString(ResourceUtils.getResources2().getIdentifier(identifyKey, "string", SocialApplication.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCoinActionString(String actionKey) {
        if (TextUtils.isEmpty(actionKey)) {
            return "";
        }

        // Unlike getCoinString, the prefix here is "get_coin_", so the action "daily" looks up
        // "get_coin_daily".
        String identifyKey = "get_coin_" + actionKey.toLowerCase();
        try {
            return ResourceUtils.getResources2().getString(ResourceUtils.getResources2().getIdentifier(identifyKey, "string", SocialApplication.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMessageString(String messageKey) {
        if (TextUtils.isEmpty(messageKey)) {
            return "";
        }

        String identifyKey = "message_" + messageKey.toLowerCase();
        try {
            return ResourceUtils.getResources2().getString(ResourceUtils.getResources2().getIdentifier(identifyKey, "string", SocialApplication.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
