/*
 * Reports whether a runtime permission is granted to the app, by comparing ContextCompat's check
 * with PERMISSION_GRANTED.
 */
package com.drarivel.android.ui.me.record.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
