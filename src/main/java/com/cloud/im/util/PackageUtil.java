/*
 * Reads the app's package name and its version name from the package manager, using an empty
 * string when no version can be read.
 */
package com.cloud.im.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package name and version of the running app.
 */
public class PackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A manifest without a version name gives null here, and callers get "" instead.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Same result as getVersionName.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
