package com.tencent.lightalk.msf.core;

/**
 * The server's clock as the service core last learnt it, and the device id the sign-in SDK gives.
 */
public class NetConnInfoCenter {
    /** The device id the sign-in SDK reports (QCallLoginCenter.init sets it). */
    public static byte[] GUID = new byte[0];

    /** Server time minus device time, in milliseconds. */
    private static volatile long serverTimeOffset;

    /** Records a server time (ms) the server sent, so the clock follows the server's. */
    public static void setServerTimeMillis(long serverTimeMillis) {
        serverTimeOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /** Server time in seconds. */
    public static long getServerTime() {
        return getServerTimeMillis() / 1000L;
    }
}
