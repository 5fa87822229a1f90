package com.drarivel.android.util.fyber;

import android.app.Activity;

/**
 * Stand-in for the Fyber offer wall, an ad service that cannot be reached here and whose SDK the
 * registry does not serve: starting it does nothing and the offer wall never opens, so no offer
 * reward is ever granted.
 */
public class FyberLauncher {

    public static void launchOffers(Activity activity, String appId, String securityToken) {
    }

    public static void startOffers(Activity activity) {
    }
}
