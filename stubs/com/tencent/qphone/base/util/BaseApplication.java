/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): the base
 * Application of every process, which keeps the application context for static lookups.
 */
package com.tencent.qphone.base.util;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplication extends Application {
    public static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        sContext = this;
        super.onCreate();
    }
}
