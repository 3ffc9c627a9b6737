/*
 * Runnable that delivers a stored result: run passes what, sync and payload to the listener's
 * onResult, and does nothing when the listener is null.
 */
package com.tencent.lightalk.app;

import android.os.Handler;

class CallbackRunnable implements Runnable {

    /**
     * 回调目标handler
     */
    final Handler handler;

    /**
     * 回调函数
     */
    final ResultCallback listener;

    /**
     * 结果码
     */
    final int what;
    /**
     * Passed as the success argument of onResult.
     */
    final boolean sync;

    /**
     * 结果对象
     */
    final Object payload;
    final BusinessHandler owner;

    CallbackRunnable(BusinessHandler owner, ResultCallback listener, int what, Handler handler, boolean sync, Object payload) {
        this.owner = owner;
        this.listener = listener;
        this.what = what;
        this.handler = handler;
        this.sync = sync;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onResult(what, sync, payload);
        }
    }
}
