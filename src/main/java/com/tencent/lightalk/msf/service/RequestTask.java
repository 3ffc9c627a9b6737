package com.tencent.lightalk.msf.service;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The delivery of the service core's replies and pushes to one client process: each is posted to
 * the client's main thread, until the task is cancelled.
 */
public class RequestTask {
    /** The client side that takes what the core sends to its process. */
    public interface Receiver {
        void onReceive(ToServiceMsg request, FromServiceMsg response);
    }

    private final String processName;
    private final Receiver receiver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public RequestTask(String processName, Receiver receiver) {
        this.processName = processName;
        this.receiver = receiver;
    }

    public String getProcessName() {
        return processName;
    }

    void post(final ToServiceMsg request, final FromServiceMsg response) {
        if (cancelled) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                if (!cancelled) {
                    receiver.onReceive(request, response);
                }
            }
        });
    }

    /** Stops the delivery; what is still queued is dropped. */
    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
