package com.tencent.bdhsdk.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.bdhsdk.BDHLogListener;

/**
 * Behind BLog: writes to the Android log and hands each line to the SDK log listener, if one is
 * set. Lines of the user level always go out; color-level lines only once init has run, and
 * developer-level lines only in a debuggable app.
 */
class BLogImpl {

    private static volatile BDHLogListener listener;
    private static volatile boolean colorUser;
    private static volatile boolean developer;

    static void init(Context ctx) {
        colorUser = true;
        developer = ctx != null
                && (ctx.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static void setSdkLogListener(BDHLogListener sdkLogListener) {
        listener = sdkLogListener;
    }

    static boolean isColorUser() {
        return colorUser;
    }

    static boolean isDEVELOPER() {
        return developer;
    }

    static void p(String tag, String msg) {
        Log.i(tag, msg);
        tell(Log.INFO, tag, msg);
    }

    static void e(String tag, int level, String msg, Throwable tr) {
        write(Log.ERROR, tag, level, msg, tr);
    }

    static void w(String tag, int level, String msg, Throwable tr) {
        write(Log.WARN, tag, level, msg, tr);
    }

    static void i(String tag, int level, String msg, Throwable tr) {
        write(Log.INFO, tag, level, msg, tr);
    }

    static void d(String tag, int level, String msg, Throwable tr) {
        write(Log.DEBUG, tag, level, msg, tr);
    }

    private static void write(int priority, String tag, int level, String msg, Throwable tr) {
        if ((level & BLog.DEV) != 0 && !developer || (level & BLog.CLR) != 0 && !colorUser && !developer) {
            return;
        }
        String text = tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr);
        Log.println(priority, tag, text);
        tell(priority, tag, text);
    }

    private static void tell(int priority, String tag, String msg) {
        BDHLogListener l = listener;
        if (l != null) {
            l.log(priority, tag, msg);
        }
    }
}
