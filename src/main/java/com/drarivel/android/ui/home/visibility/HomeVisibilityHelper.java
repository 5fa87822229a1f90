/*
 * Shows or hides a view based on the stored user info and returns whether it is now visible.
 */
package com.drarivel.android.ui.home.visibility;

import android.view.View;

import com.drarivel.android.prefs.AppPrefs;

public class HomeVisibilityHelper {
    public static boolean updateVisibility(View view) {
        // Visible only when the user type is not 5 and the online service switch equals 1;
        // otherwise GONE removes it from layout.
        if (AppPrefs.getInstance().getUserInfo().getType() != 5
                && AppPrefs.getInstance().getUserInfo().getOnlineServiceSwitch() == 1 ) {
            view.setVisibility(View.VISIBLE);
            return true;
        }

        view.setVisibility(View.GONE);
        return false;
    }
}
