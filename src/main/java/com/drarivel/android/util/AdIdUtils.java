/*
 * Reads the device's advertising id through Google Play services' AdvertisingIdClient, passing any
 * failure straight to the caller through the declared Exception.
 */
package com.drarivel.android.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdUtils {

    /**
     * The Google advertising id; blocks, so it must not run on the main thread. Throws when Google
     * Play services are missing.
     */
    public static String getAdvertisingId(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
