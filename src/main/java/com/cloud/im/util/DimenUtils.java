/*
 * Stateless helpers that read system resources, the default locale and the time zone. Only getImcc
 * needs a Context, and the language calls delegate to LanguageUtils.
 */
package com.cloud.im.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen sizes and the device locale values sent in the IM handshake and messages.
 */
public class DimenUtils {

    public static float dpToPx(float dp) {
        // Uses the system display metrics rather than an app Context; at density 3.0, 16 dp gives
        // 48 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float sizeToPx(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isTablet() {
        // A smallest width of 600 dp or more counts as a tablet.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static String getLanguage() {
        return LanguageUtils.getLanguage();
    }

    public static String getLang() {
        return getLanguage();
    }

    /** Locale tag such as "en_US". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** Current offset from UTC in whole hours. */
    public static int getTimeZone() {
        // Uses the offset at this moment, so daylight saving counts. Integer division drops
        // fractions toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** Mobile country code of the SIM operator, or "" without one. */
    public static String getImcc(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // The SIM operator string begins with the three-digit country code, so "310260" yields
        // "310". A missing service or a shorter string yields "".
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }
}
