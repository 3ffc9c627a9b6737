package com.tencent.lightalk.msf.core;

/**
 * The server's clock (the device's: no server time is learnt here), and the device id the sign-in
 * SDK gives.
 */
public class NetConnInfoCenter {
    /** The device id the sign-in SDK reports (QCallLoginCenter.init sets it). */
    public static byte[] GUID = new byte[0];

    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Server time in seconds. */
    public static long getServerTime() {
        return getServerTimeMillis() / 1000L;
    }
}
