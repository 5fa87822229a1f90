/*
 * Allows the game entry only when the server config switches it on with flag 1 and gives both
 * URLs, and the user's membership is 1.
 */
package com.drarivel.android.helper;

import android.text.TextUtils;

import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.prefs.AppPrefs;

public class UserProfileChecker {

    public static boolean canShowGame() {
        AppConfig appConfig = AppPrefs.getInstance().getServerConfig();
        return appConfig.getIsOpenCatGame() == 1
                && !TextUtils.isEmpty(appConfig.getCatGameBannerUrl())
                && !TextUtils.isEmpty(appConfig.getCatGameUrl())
                && AppPrefs.getInstance().getUserInfo().getMembership() == 1;
    }
}
