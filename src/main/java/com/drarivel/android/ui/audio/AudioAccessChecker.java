/*
 * Gates entry to audio: it returns true only for a user whose stored sex value is 1 while the
 * network is available. With no network, every user sees error dialog 1000 and gets false.
 */
package com.drarivel.android.ui.audio;

import android.content.Context;

import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DialogUtils;

/**
 * 音频权限检查工具类
 */
public class AudioAccessChecker {
    public static boolean checkAudioAccess(Context context) {
        if (AppPrefs.getInstance().getUserInfo().getSex() == 1) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                return true;
            } else {
                DialogUtils.showErrorDialog(1000);
                return false;
            }
        } else {
            //其他用户在网络可用时跳转订阅页
            if (!NetworkUtils.isNetworkAvailable(context)) {
                DialogUtils.showErrorDialog(1000);
                return false;
            }
        }
        // Only other users with a working network reach this line; they are sent to the
        // subscription screen and still get false.
        SubscriptionActivity.start(context);
        return false;
    }
}
