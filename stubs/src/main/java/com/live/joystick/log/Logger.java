// Stand-in for the games' engine (com.live.joystick): its log, to logcat or to a given stream.
package com.live.joystick.log;

import android.util.Log;

import java.io.PrintStream;

public class Logger {
    private static volatile PrintStream output;

    /** null writes to logcat again. */
    public static void setOutput(PrintStream stream) {
        output = stream;
    }

    public static void d(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    private static void write(int priority, String tag, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        PrintStream stream = output;
        if (stream != null) {
            stream.println(tag + ": " + text);
        } else {
            Log.println(priority, tag, text.toString());
        }
    }
}
