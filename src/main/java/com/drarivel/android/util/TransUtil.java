/*
 * Checks the running SDK level against LOLLIPOP, API 21.
 */
package com.drarivel.android.util;

import android.os.Build;

public class TransUtil {

    /**
     * Whether screens can share an element in their transition, which needs Android 5.0.
     */
    public static boolean canTrans() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
