// Stand-in for Xiaomi MiPush (not served by the registry): the push service cannot be reached, so
// registering does nothing and no message or command result ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
    }
}
