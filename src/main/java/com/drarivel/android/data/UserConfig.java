/*
 * Eager singleton that reads each value fresh on every call: the token and advertising id from
 * AppPrefs, and the position from the location manager through LocationUtils.
 */
package com.drarivel.android.data;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cloud.im.IMSApplication;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.LocationUtils;

/**
 * What the request headers say about the user and the device: the session token, the advertising
 * id and the last known position (0 when none is known or allowed).
 */
public class UserConfig {

    private static final UserConfig instance = new UserConfig();

    public static UserConfig getInstance() {
        return instance;
    }

    private UserConfig() {
    }

    public String getToken() {
        return AppPrefs.getInstance().getToken();
    }

    public String getGaid() {
        return AppPrefs.getInstance().getAppsFlyerId();
    }

    public double getLatitude() {
        Location location = getLocation();
        // Latitude and longitude each query the location separately, so the two values can come
        // from different fixes.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }

    private static Location getLocation() {
        // The application instance serves as the context, so no screen is needed.
        Context context = IMSApplication.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service gives null, which the getters turn into 0.
        return manager == null ? null : LocationUtils.getLastBestLocation(manager, context);
    }
}
