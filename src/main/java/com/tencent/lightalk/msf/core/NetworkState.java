/*
 * Reports whether the device has a connected network and, if so, whether it is Wi-Fi or mobile, as
 * one of three int codes, and turns such a code into a short name.
 */
package com.tencent.lightalk.msf.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The device's connection as the service core sees it.
 */
public class NetworkState {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or one not yet connected all count as
        // NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi counts as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getNetworkName(int type) {
        switch (type) {
        case NETWORK_WIFI:
            return "wifi";
        case NETWORK_MOBILE:
            return "mobile";
        // Codes outside the three constants also read as "none".
        default:
            return "none";
        }
    }
}
