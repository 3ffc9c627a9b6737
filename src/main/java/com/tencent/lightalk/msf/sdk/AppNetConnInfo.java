/*
 * Classifies the device's active network as none, mobile or Wi-Fi, and reports each change between
 * these three types to an INetInfoHandler. registerConnectionChangeReceiver records the starting
 * type. On every connectivity broadcast it recomputes the type with currentType and passes the old
 * and new types to notifyChange, which picks one of six handler methods.
 */
package com.tencent.lightalk.msf.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.lightalk.msf.sdk.handler.INetInfoHandler;

/**
 * Watches the device's connection and tells a handler when it moves between none, mobile data and
 * Wi-Fi.
 */
public class AppNetConnInfo {
    static final int NET_NONE = 0;
    static final int NET_MOBILE = 1;
    static final int NET_WIFI = 2;

    /** The connection type now: NET_NONE, NET_MOBILE or NET_WIFI. */
    static int currentType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing manager, no active network, or a network that is not yet connected all count
        // as NET_NONE.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /** Calls the handler's method for a change from one type to another; nothing when unchanged. */
    static void notifyChange(INetInfoHandler handler, int from, int to) {
        if (from == to) {
            return;
        }
        if (to == NET_MOBILE) {
            if (from == NET_NONE) {
                handler.onNetNone2Mobile();
            } else {
                handler.onNetWifi2Mobile();
            }
        } else if (to == NET_WIFI) {
            if (from == NET_NONE) {
                handler.onNetNone2Wifi();
            } else {
                handler.onNetMobile2Wifi();
            }
        } else if (from == NET_MOBILE) {
            handler.onNetMobile2None();
        } else {
            handler.onNetWifi2None();
        }
    }

    public static void registerConnectionChangeReceiver(final Context context, final INetInfoHandler handler) {
        // A one-element array holds the last seen type so the anonymous receiver can update it; a
        // broadcast that leaves the type unchanged is dropped by notifyChange.
        final int[] last = { currentType(context) };
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int now = currentType(ctx);
                int before = last[0];
                // The stored type is replaced before the handler runs, so the next broadcast
                // compares against the new type.
                last[0] = now;
                notifyChange(handler, before, now);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
