/*
 * Gives static access to the Context held by the BDHSDKManager singleton, fetched afresh on each
 * call.
 */
package com.tencent.bdhsdk.utils;

import android.content.Context;

import com.tencent.bdhsdk.BDHSDKManager;

public abstract class BaseApplication {
    public static Context getContext() {
        return BDHSDKManager.getInstance().getContext();
    }
}
