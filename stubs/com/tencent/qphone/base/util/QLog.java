/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base), which no registry
 * serves: a small working replacement with the members the app calls. QLog writes to android.util.Log.
 */
package com.tencent.qphone.base.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class QLog {
    /** Levels a caller passes: USR shows always, CLR is the colour (debug) level, DEV the developer level. */
    public static final int USR = 1;
    public static final int CLR = 2;
    public static final int DEV = 4;

    /** Messages of a level above this one are dropped. */
    private static volatile int logLevel = CLR;

    public static void init(Context context) {
        if (context != null && (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            logLevel = DEV;
        }
    }

    public static boolean isColorLevel() {
        return logLevel >= CLR;
    }

    public static boolean isDevelopLevel() {
        return logLevel >= DEV;
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static boolean loggable(int level) {
        return level <= logLevel;
    }

    public static void d(String tag, int level, String msg) {
        d(tag, level, msg, null);
    }

    public static void d(String tag, int level, String msg, Throwable tr) {
        if (loggable(level)) {
            Log.d(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, int level, String msg) {
        i(tag, level, msg, null);
    }

    public static void i(String tag, int level, String msg, Throwable tr) {
        if (loggable(level)) {
            Log.i(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, int level, String msg) {
        w(tag, level, msg, null);
    }

    public static void w(String tag, int level, String msg, Throwable tr) {
        if (loggable(level)) {
            Log.w(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, int level, String msg) {
        e(tag, level, msg, null);
    }

    public static void e(String tag, int level, String msg, Throwable tr) {
        // errors are always written
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }
}
