/*
 * Handler that forwards each message to a Handler.Callback held only through a weak reference.
 * Once the callback is garbage-collected, messages are dropped instead of keeping it alive.
 */
package com.tencent.mobileqq.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用方法的Handler类
 */
public class CallbackHandler extends Handler {

    private final WeakReference callbackRef;

    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference(callback);
    }
    
    /**
     * Uses the no-argument Handler constructor, so it binds to the calling thread's looper.
     */
    public CallbackHandler(Callback callback) {
        super();
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = (Callback) this.callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
    
    @Override
    public String toString() {
        Callback callback = (Callback) this.callbackRef.get();
        return super.toString() + " " + callback;
    }
}
