/*
 * Subscription helpers. Membership state comes from the user info held by AppPrefs. A
 * first-purchase flag is kept in a private SharedPreferences file that is opened when the class
 * loads, so SocialApplication's context must exist before first use.
 */
package com.drarivel.android.ui.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.prefs.AppPrefs;

public class SubscriptionPrefs {

    private static final SharedPreferences prefs;
    static {
        prefs = SocialApplication.getAppContext().getSharedPreferences("SP_NAME_SUBSCRIPTION", Context.MODE_PRIVATE);
    }

    public static boolean isSubscribed() {
        // Only a membership value of exactly 1 counts as subscribed.
        return AppPrefs.getInstance().getUserInfo().getMembership() == 1;
    }

    public static void clearFirstPurchaseFlag() {
        prefs.edit().putBoolean("PREF_KEY_FIRST_PURCHASE", false).apply();
    }

    /**
     * A null purchase is ignored; any other purchase sets PREF_KEY_FIRST_PURCHASE to false through
     * an asynchronous apply.
     */
    public static void onPurchased(Purchase purchase) {
        if (purchase == null) {
            return;
        }

        clearFirstPurchaseFlag();
    }
}
