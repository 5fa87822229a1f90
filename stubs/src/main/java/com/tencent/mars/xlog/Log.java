/*
 * setLogImp takes only Xlog, not mars xlog's Log.LogImp; v, f and the argument-formatting
 * overloads are absent.
 */
package com.tencent.mars.xlog;

/**
 * Stand-in for the Log facade of Tencent mars xlog, a native library the registry does not serve.
 * Each line goes to android.util.Log and, once an Xlog appender is set and open, to its log file.
 */
public class Log {

    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
        append(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
        append(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
        append(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        append(Xlog.LEVEL_ERROR, tag, msg);
    }

    private static void append(int level, String tag, String msg) {
        Xlog imp = logImp;
        if (imp != null) {
            imp.write(level, tag, msg);
        }
    }
}
