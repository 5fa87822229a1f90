/*
 * Reads screen metrics, device identifiers and package details, using the IMSApplication instance
 * when no context is passed. A failed package lookup comes back as "" or 0 instead of an
 * exception.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.cloud.im.IMSApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceUtils {

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * IMSApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * True when the current language is written right to left, so layouts are mirrored.
     */
    public static boolean isRtlSupported() {
        // Judged from the default locale, not from any view's resolved layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getScreenWidth() {
        return getScreenWidth(IMSApplication.getInstance());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(IMSApplication.getInstance());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The string resource of that name, or "" when there is none.
     */
    public static String getStringResourceByName(String name) {
        Context context = IMSApplication.getInstance();
        // getIdentifier returns 0 when this package has no string of that name; a lookup by name
        // is slower than using a resource constant.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * The system's id of this device for this app; "" when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null from the system becomes "", so callers can concatenate or hash it without a check.
        return id == null ? "" : id;
    }

    /**
     * The device id as 32 lowercase hex digits of its MD5.
     */
    public static String getAndroidIdHash(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getDeviceId(context).getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, and %032x pads with leading
            // zeros, so a digest that starts with a zero byte still gives 32 digits.
            return String.format(Locale.ENGLISH, "%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppsFlyerUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    /**
     * The version name, such as "1.0".
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the int field that is deprecated from API 28; it is returned as text,
        // such as "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Milliseconds since the epoch at the first install; 0 when unknown.
     */
    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections; the catch turns a failed lookup into null for
            // the three callers above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
