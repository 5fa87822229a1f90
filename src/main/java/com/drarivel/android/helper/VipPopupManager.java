/*
 * Decides when to open the subscription screen as a popup and records each showing, so later
 * checks can space popups by a configured interval.
 */
package com.drarivel.android.helper;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.VipPopupPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.umeng.analytics.MobclickAgent;

public class VipPopupManager {

    private static final VipPopupManager instance = new VipPopupManager();

    public static VipPopupManager getInstance() {
        return instance;
    }

    public void refresh() {
        if (shouldShow()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_popup_show");
            SubscriptionActivity.start(SocialApplication.getAppContext());
            // This stored show time is the point shouldShow measures the interval from.
            VipPopupPrefs.getInstance().setVipPopupShowEnd(System.currentTimeMillis());
            AppPrefs.getInstance().setShowRate(0);
        }
    }

    /**
     * Only users of type 1 without membership 1 qualify; one who has never seen the popup (stored
     * time 0) gets it at once.
     */
    private boolean shouldShow() {
        UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
        if (userProfile.getType() != 1) {
            return false;
        }

        if (userProfile.getType() == 1 && userProfile.getMembership() == 1) {
            return false;
        }

        long showEnd = VipPopupPrefs.getInstance().getVipPopupShowEnd();
        if (showEnd == 0) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        // With an interval of 24, the popup returns only after more than 86,400,000 ms, a full
        // day, since the last showing.
        long distance = currentTime - showEnd;
        // popup interval is configured in hours
        return distance > (VipPopupPrefs.getInstance().getVipPopupShow() * 60L * 60L * 1000L);
    }
}
