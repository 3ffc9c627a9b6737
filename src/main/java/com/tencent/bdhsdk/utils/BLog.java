/*
 * Static logging front end where every method forwards its arguments unchanged to BLogImpl, except
 * getStackTraceString, which formats a throwable through Android's Log. Each message carries a tag
 * and a level value, and setup and listener registration also go straight to BLogImpl.
 */
package com.tencent.bdhsdk.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.bdhsdk.BDHLogListener;

public class BLog {

    /**
     * Level flags are distinct single bits (1, 2, 4), so they can be combined or tested with
     * bitwise operations.
     */
    public static final int USR                    = 0x01;

    public static final int CLR                    = 0x02;

    public static final int DEV                    = 0x04;

    public static String sBuildNumber                 = "";

    public static final int LOG_ITEM_MAX_CACHE_SIZE   = 50;


    public static void init(Context ctx) {
        BLogImpl.init(ctx);
    }

    public static void setSdkLogListener(BDHLogListener sdkLogListener) {
        BLogImpl.setSdkLogListener(sdkLogListener);
    }

    /**
     * The level test itself lives in BLogImpl.isColorUser.
     */
    public static boolean isColorLevel() {
        return BLogImpl.isColorUser();
    }

    public static boolean isDevelopLevel() {
        return BLogImpl.isDEVELOPER();
    }

    public static void p(String tag, String msg) {
        BLogImpl.p(tag ,msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /**
     * Overloads without a throwable pass null, so BLogImpl always receives the same four
     * arguments.
     */
    public static void e(String tag, int level, String msg) {
        BLogImpl.e(tag, level, msg, null);
    }

    public static void e(String tag, int level, String msg, Throwable tr) {
        BLogImpl.e(tag, level, msg, tr);
    }

    public static void w(String tag, int level, String msg) {
        BLogImpl.w(tag, level, msg, null);
    }

    public static void w(String tag, int level, String msg, Throwable tr) {
        BLogImpl.w(tag, level, msg, tr);
    }

    public static void i(String tag, int level, String msg) {
        BLogImpl.i(tag, level, msg, null);
    }

    public static void i(String tag, int level, String msg,Throwable tr) {
        BLogImpl.i(tag, level, msg, tr);
    }

    public static void d(String tag, int level, String msg) {
        BLogImpl.d(tag, level, msg, null);
    }

    public static void d(String tag, int level, String msg, Throwable tr) {
        BLogImpl.d(tag, level, msg, tr);
    }

}
