package com.tencent.av.activity;

import com.tencent.lightalk.app.AppRuntime;
import com.tencent.lightalk.app.QCallApplication;

/**
 * Ties a call screen to the application's service core: the connection to the messaging service
 * and the call signalling handler are up before the call starts.
 */
class ApplicationBinder {

    static void bind(QCallApplication app) {
        if (app == null) {
            return;
        }
        AppRuntime runtime = app.getAppController();
        if (runtime != null) {
            runtime.ensureMsfService();
            runtime.getHandler(5);
        }
    }
}
