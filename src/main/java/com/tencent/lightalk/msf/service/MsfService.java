package com.tencent.lightalk.msf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.lightalk.msf.core.MsfCore;

/**
 * The service of the :QCallService process that holds the service core. All of the app's
 * processes run as one here, so clients reach the core directly through getCore().
 */
public class MsfService extends Service {
    private static volatile MsfCore core;

    public static MsfCore getCore() {
        if (core == null) {
            synchronized (MsfService.class) {
                if (core == null) {
                    core = new MsfCore();
                }
            }
        }
        return core;
    }

    /** True once the core runs in this process. */
    public static boolean isRunning() {
        return core != null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        getCore();
        return null;
    }
}
