/*
 * Converts a dp size to whole device pixels for the screen's density, rounding to the nearest
 * pixel.
 */
package com.drarivel.android.imagepicker.util;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
