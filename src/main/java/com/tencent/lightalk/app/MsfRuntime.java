package com.tencent.lightalk.app;

import com.tencent.lightalk.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceConnectionCallback;

/**
 * A client runtime's link to the service core. Once the core is reached it tells the
 * application's ServiceConnectionCallbacks that the service connected and that the service
 * process finished its start (both run in this process here); it tells the application when the
 * core's connection to the server opens or closes.
 */
public class MsfRuntime {
    private static final String TAG = "MsfRuntime";

    private final QCallApplication application;
    private final int appId;
    private final String broadcastAction;
    public final MsfServiceSdk serviceSdk = MsfServiceSdk.get();
    public final MsfServiceSdk msfService = serviceSdk;

    public MsfRuntime(QCallApplication application, int appId, String broadcastAction, boolean isClient) {
        this.application = application;
        this.appId = appId;
        this.broadcastAction = broadcastAction;
    }

    /** Pushes go to the app controller's listener; the connection is reported to the callbacks. */
    public void start() {
        serviceSdk.setPushListener(application.getAppController().responseListener);
        serviceSdk.setConnectionListener(new MsfServiceSdk.ConnectionListener() {
            public void onServiceConnected() {
                QLog.d(TAG, 2, application.getCurrentProcessName() + " service connected, " + broadcastAction);
                notifyCallbacks(ServiceConnectionCallback.SERVICE_CONNECTED);
                notifyCallbacks(ServiceConnectionCallback.APPLICATION_INIT);
            }

            public void onConnOpened() {
                application.onConnOpen();
            }

            public void onConnClosed() {
                application.onConnClose();
            }
        });
    }

    private void notifyCallbacks(int what) {
        List<ResultCallback> callbacks = new ArrayList<ResultCallback>();
        callbacks.addAll(application.persistentListeners);
        callbacks.addAll(application.normalListeners);
        for (ResultCallback cb : callbacks) {
            if (cb instanceof ServiceConnectionCallback) {
                cb.onResult(what, true, null);
            }
        }
    }

    public void send(ToServiceMsg msg) {
        if (msg.getAppId() == 0) {
            msg.setAppId(appId);
        }
        serviceSdk.sendMsg(msg);
    }
}
