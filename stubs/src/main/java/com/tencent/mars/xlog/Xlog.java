/*
 * Levels keep mars xlog's numbers, debug 1 to error 4, but the constants are package-private here
 * and verbose, fatal and none are absent.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent mars xlog's appender, a native library the registry does not serve. It
 * appends plain, unencrypted lines to "prefix.log" in the log directory; the cache directory,
 * mode, retention days and public key of the native appender are not used.
 */
public class Xlog {

    static final int LEVEL_DEBUG = 1;
    static final int LEVEL_INFO = 2;
    static final int LEVEL_WARNING = 3;
    static final int LEVEL_ERROR = 4;

    private static final String LEVEL_NAMES = "VDIWE";

    private static int minLevel = LEVEL_INFO;
    private static File logFile;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                    String namePrefix, int cacheDays, String pubKey) {
        File dir = new File(logDir);
        dir.mkdirs();
        minLevel = level;
        logFile = new File(dir, namePrefix + ".log");
    }

    /**
     * The console copy is android.util.Log, which this stand-in always writes; the flag is kept
     * for the call only.
     */
    public static void setConsoleLogOpen(boolean open) {
    }

    synchronized void write(int level, String tag, String msg) {
        File file = logFile;
        if (file == null || level < minLevel) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + LEVEL_NAMES.charAt(level) + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // a log line that cannot be written is dropped
        }
    }
}
