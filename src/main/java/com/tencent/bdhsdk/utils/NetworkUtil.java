/*
 * Reads the active network from ConnectivityManager and maps it to the SDK's numbers. A missing
 * context or service, or no connected network, gives NONE, and Wi-Fi gives WIFI. Any other
 * connected network is judged by its mobile subtype.
 */
package com.tencent.bdhsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network the device is on, in the upload SDK's numbers: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G.
 */
public class NetworkUtil {

    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;

    public static int getSystemNetwork(Context context) {
        if (context == null) {
            return NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, which is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is known but not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Only the Wi-Fi type is tested, so any other connected type falls through to the subtype
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // The five listed subtypes count as 2G and LTE as 4G. Every other value, including
        // NETWORK_TYPE_UNKNOWN, reports 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            default:
                return MOBILE_3G;
        }
    }
}
