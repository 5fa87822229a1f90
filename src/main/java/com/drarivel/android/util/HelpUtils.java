package com.drarivel.android.util;

import android.content.Context;

public class HelpUtils {

    /**
     * Stand-in for the Udesk customer-service chat, a service that cannot be reached here and
     * whose SDK the registry does not serve: the chat never opens.
     */
    public static class UdeskChatHelper {

        private static final UdeskChatHelper instance = new UdeskChatHelper();

        public static UdeskChatHelper getInstance() {
            return instance;
        }

        public void startChat(Context context) {
        }
    }
}
