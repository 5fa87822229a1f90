/*
 * Compares dotted version strings numerically and opens a web address in another app.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppUtils {

    /**
     * Compares dotted versions part by part as numbers: positive when v1 is newer, 0 when equal,
     * negative when older. A missing or non-numeric part counts as 0, so "" is older than "1".
     */
    public static int compareVersions(String v1, String v2) {
        String[] parts1 = v1 == null ? new String[0] : v1.split("\\.");
        String[] parts2 = v2 == null ? new String[0] : v2.split("\\.");
        // Loops to the longer length, so "1.2" and "1.2.0" compare equal because the missing third
        // part reads as 0.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Parts are compared as numbers, so "1.10" is newer than "1.9" (10 > 9), unlike a text
            // comparison; Long.compare yields only -1, 0 or 1.
            int diff = Long.compare(part(parts1, i), part(parts2, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        try {
            return index < parts.length ? Long.parseLong(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the address in the browser; an empty address does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity, which cannot start an activity outside a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
