/*
 * Holds one eagerly created helper that opens the support chat, passing the signed-in user's id,
 * name and avatar from AppPrefs.
 */
package com.drarivel.android.util;

import android.content.Context;

import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;

import cn.udesk.UdeskChatActivity;

public class HelpUtils {

    /** Opens the Udesk customer-service chat for the signed-in user. */
    public static class UdeskChatHelper {

        private static final UdeskChatHelper instance = new UdeskChatHelper();

        public static UdeskChatHelper getInstance() {
            return instance;
        }

        public void startChat(Context context) {
            UserProfile user = AppPrefs.getInstance().getUserInfo();
            // The profile is used without a null check, so a stored user profile is required
            // before calling.
            UdeskChatActivity.open(context, String.valueOf(user.getUserId()), user.getUserName(), user.getHeadPic());
        }
    }
}
