package com.tencent.util;

import android.util.Log;

/**
 * Debug logging with printf-style messages. The message is formatted only when arguments are
 * given, so a message holding a literal '%' and no arguments is written as it is.
 */
public class DebugLog {

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void error(String tag, Throwable t, String format, Object... args) {
        Log.e(tag, format(format, args), t);
    }

    static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        return String.format(format, args);
    }
}
