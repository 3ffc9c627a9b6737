/*
 * Reads the active connection from ConnectivityManager and sorts it into the TYPE_ constants.
 * getNetworkType is the core, and the boolean checks and getNetworkTypeName all reduce to its
 * result. A mobile connection is classed by its radio subtype through getMobileClass, so that one
 * switch decides what counts as 2G, 3G or 4G for every caller. A null context, a missing service
 * or a disconnected network all come out as TYPE_NONE.
 */
package com.tencent.lightalk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device. Types: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 other (cable, an
 * unknown mobile class).
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_OTHER = 5;

    /**
     * Returns null both for a null context and when there is no connectivity service, so callers
     * treat either case as no network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        int type = getNetworkType(context);
        return type == TYPE_2G || type == TYPE_3G || type == TYPE_4G;
    }

    /** True on a 2G connection, the only class too slow for a voice call. */
    public static boolean isSlowNetwork(Context context) {
        return getNetworkType(context) == TYPE_2G;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network can be active yet not connected, for instance while still connecting; that
        // counts as none here.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Anything that is neither Wi-Fi nor mobile, such as Ethernet, is TYPE_OTHER without its
        // subtype being looked at.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_OTHER;
        }
        return getMobileClass(info.getSubtype());
    }

    /**
     * An unlisted subtype, such as NETWORK_TYPE_UNKNOWN, falls to TYPE_OTHER, so isMobileNetwork
     * is false for it even on a mobile connection.
     */
    static int getMobileClass(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * TYPE_NONE and any value outside the constants fall through to "none".
     */
    public static String getNetworkTypeName(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_2G:
                return "2g";
            case TYPE_3G:
                return "3g";
            case TYPE_4G:
                return "4g";
            case TYPE_OTHER:
                return "other";
            default:
                return "none";
        }
    }
}
