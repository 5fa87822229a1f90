/*
 * Decides whether ads may be shown, from the membership of the stored user.
 */
package com.drarivel.android.ads;

import com.drarivel.android.prefs.AppPrefs;

public class AdEligibility {

    /**
     * Ads are for non-VIP users; without stored user info they are allowed.
     */
    public static boolean isAdAllowed() {
        // Only membership 1 counts as VIP; any other value allows ads.
        return AppPrefs.getInstance().getUserInfo() == null
                || AppPrefs.getInstance().getUserInfo().getMembership() != 1;
    }
}
