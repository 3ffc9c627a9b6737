package com.tencent.lightalk.app;

/**
 * Runtime of the :web process: a client of the service core with no business handlers of its own.
 */
public class AppRuntimeForWeb extends AppRuntimeForClient {
    public AppRuntimeForWeb(QCallApplication app) {
        super(app);
    }
}
