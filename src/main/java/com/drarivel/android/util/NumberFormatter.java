/*
 * Formats with a fixed English locale, so 3f prints as "3.00" and never with a comma.
 */
package com.drarivel.android.util;

import java.util.Locale;

public class NumberFormatter {

    /**
     * Two decimals with a dot, such as "4.99", whatever the device language.
     */
    public static String format(float value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }
}
