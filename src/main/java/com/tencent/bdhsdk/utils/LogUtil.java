/*
 * Sends each line to the app's LogProxy when one is set, otherwise to BLog. Verbose and debug
 * lines reach BLog only if its matching level check passes, while info, warning and error lines
 * are handed to it with the CLR flag.
 */
package com.tencent.bdhsdk.utils;

/**
 * Log of the upload SDK: lines go to the proxy the app hands over, or else to BLog.
 */
public class LogUtil {

    /** Where the app wants the SDK's log lines. */
    public interface LogProxy {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    private static volatile LogProxy proxy;

    public static void setProxy(LogProxy logProxy) {
        proxy = logProxy;
    }

    public static void v(String tag, String msg) {
        // The volatile field is read once, so a setProxy(null) from another thread between the
        // check and the call cannot cause a null dereference.
        LogProxy p = proxy;
        if (p != null) {
            p.v(tag, msg);
        } else if (BLog.isDevelopLevel()) {
            BLog.d(tag, BLog.DEV, msg);
        }
    }

    public static void d(String tag, String msg) {
        LogProxy p = proxy;
        if (p != null) {
            p.d(tag, msg);
        } else if (BLog.isColorLevel()) {
            BLog.d(tag, BLog.CLR, msg);
        }
    }

    public static void i(String tag, String msg) {
        LogProxy p = proxy;
        if (p != null) {
            p.i(tag, msg);
        } else {
            // No level check is made here: whether the line is written is decided inside BLog.
            BLog.i(tag, BLog.CLR, msg);
        }
    }

    public static void w(String tag, String msg) {
        LogProxy p = proxy;
        if (p != null) {
            p.w(tag, msg);
        } else {
            BLog.w(tag, BLog.CLR, msg);
        }
    }

    public static void e(String tag, String msg) {
        LogProxy p = proxy;
        if (p != null) {
            p.e(tag, msg);
        } else {
            BLog.e(tag, BLog.CLR, msg);
        }
    }
}
