/*
 * Turns whole seconds into minutes and seconds, adding an hours field only from 3600 seconds on.
 */
package com.cloud.im.util;

import java.util.Locale;

/**
 * Formats a call's duration, in milliseconds as the call screens send it, as mm:ss, or h:mm:ss
 * from one hour on.
 */
public class DurationFormatter {

    public static String format(int millis) {
        // Partial seconds are dropped: 3725999 ms is 3725 s and formats as "1:02:05", while 65000
        // ms gives "01:05".
        int s = millis / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
