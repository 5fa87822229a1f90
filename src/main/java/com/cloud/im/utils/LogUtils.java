/*
 * Sends SDK log lines to xlog at debug, info, warn or error level, turning any object into text
 * first.
 */
package com.cloud.im.utils;

import com.tencent.mars.xlog.Log;

/**
 * SDK logging through xlog, which IMSApplication opens at start.
 */
public class LogUtils {

    public static void debug(String tag, Object msg) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        // Logs at info level, just as info does.
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * i, w and e are short names that give the same results as info, warn and error.
     */
    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void w(String tag, Object msg) {
        warn(tag, msg);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }
}
