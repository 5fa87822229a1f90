/*
 * Thin static wrappers over android.util.Log; debug(String) uses the fixed app tag while the other
 * methods take one, and Object messages go through String.valueOf, so null logs as "null".
 */
package com.drarivel.android.util;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * The app's log: messages go to logcat under the given tag; objects are logged as their text.
 */
public class Logger {

    private static final String TAG = "Drarivel";

    /**
     * Static, so once set it lasts for the whole process.
     */
    private static LoggerInterface pushLogger;

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Keeps the sink the push service's own messages are written to, tagged with the package.
     */
    public static void setLogger(Context context, LoggerInterface logger) {
        // Tags the sink with the package name before storing it; a null logger throws here.
        logger.setTag(context.getPackageName());
        pushLogger = logger;
    }
}
