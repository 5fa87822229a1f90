/*
 * Writes debug lines under the single tag Zego, each prefixed with the caller's simple class name;
 * e.g. log(ZegoPlayer.class, "start %s", "s1") logs "ZegoPlayer: start s1".
 */
package com.drarivel.android.zego.log;

import android.util.Log;

/**
 * Log of the media engine, tagged with the class that logs.
 */
public class ZegoLogger {

    private static final String TAG = "Zego";
    private static final ZegoLogger INSTANCE = new ZegoLogger();

    public static ZegoLogger getInstance() {
        return INSTANCE;
    }

    /** format as String.format, with args. */
    public void log(Class<?> source, String format, Object... args) {
        // Formatting runs before Log.d, so a format that does not match args throws here and
        // nothing is logged.
        Log.d(TAG, source.getSimpleName() + ": " + String.format(format, args));
    }
}
