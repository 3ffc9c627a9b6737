package com.tencent.lightalk.app;

import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Watches the replies that reach the app: a request that asked to be told of a slow network and
 * timed out makes the app tell the user (QCallApplication.onInitHook).
 */
public class ResponseMonitor {
    private static final ResponseMonitor instance = new ResponseMonitor();

    public static ResponseMonitor getInstance() {
        return instance;
    }

    public void onResponse(FromServiceMsg response, QCallApplication app) {
        if (response.getResultCode() == FromServiceMsg.RESULT_TIMEOUT
                && Boolean.TRUE.equals(response.getAttribute(MsfCore.ATTR_REMIND_SLOW_NETWORK)) && app != null) {
            app.onInitHook();
        }
    }
}
