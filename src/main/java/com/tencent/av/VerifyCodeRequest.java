package com.tencent.av;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the phone's call log while a system call is placed; each change stores the call's
 * record through querySystemCallLog.
 */
class VerifyCodeRequest extends ContentObserver {

    VerifyCodeRequest(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        VideoUtils.querySystemCallLog();
    }
}
