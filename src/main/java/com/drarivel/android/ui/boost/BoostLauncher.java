/*
 * Records a "boost_profile" analytics event through MobclickAgent, then opens BoostActivity from
 * the application context unless the stored profile reports supportBoost as 1.
 */
package com.drarivel.android.ui.boost;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.prefs.AppPrefs;
import com.umeng.analytics.MobclickAgent;

public class BoostLauncher {

    public static void openBoost() {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "boost_profile");
        int supportBoost = AppPrefs.getInstance().getUserInfo().getSupportBoost();
        if (supportBoost != 1) {
            BoostActivity.start(SocialApplication.getAppContext());
        }
    }

}
