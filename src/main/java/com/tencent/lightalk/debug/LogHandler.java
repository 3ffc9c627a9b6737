package com.tencent.lightalk.debug;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the log screen's dialog changes on the main thread.
 */
class LogHandler extends Handler {
    final ShareAppLogActivity activity;

    LogHandler(ShareAppLogActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
