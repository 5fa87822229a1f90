/*
 * Checks whether the app already holds the microphone permission, using the application context.
 */
package com.cloud.im.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.cloud.im.IMSApplication;

/**
 * Runtime permission checks of the chat input.
 */
public class PermissionUtils {

    public static boolean hasRecordPermission() {
        // This only checks the permission and never requests it, so the caller must request it
        // when this returns false.
        return ContextCompat.checkSelfPermission(IMSApplication.getInstance(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
