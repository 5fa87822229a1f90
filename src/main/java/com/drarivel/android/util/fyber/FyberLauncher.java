/*
 * Shows a plain dialog with the offer-wall title and an empty-list message in place of an offer
 * list.
 */
package com.drarivel.android.util.fyber;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarivel.android.R;

/**
 * Stand-in for the Fyber offer wall, an ad service that cannot be reached here and whose SDK the
 * registry does not serve: the wall opens with no offers in it, so none can be completed and the
 * offer network never credits gems (which it would do on the app's server, as bills of bizType 100).
 */
public class FyberLauncher {

    public static void launchOffers(Activity activity, String appId, String securityToken) {
    }

    public static void startOffers(Activity activity) {
        // The OK button has no listener, so it only dismisses; the activity must still be alive
        // for show to succeed.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.offer_wall)
                .setMessage(R.string.offer_wall_empty)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
