package com.tencent.mobileqq.utils;

import android.os.SystemClock;

/**
 * A task of a TaskQueue: what to do (what, key, uin, obj), what came of it (status, time,
 * result) and the TaskHandlers it goes to. Messages are pooled: take one with obtain(); the
 * queue recycles it after delivery.
 */
public class Message2 {

    private static final int MAX_POOL = 50;
    private static final Object poolLock = new Object();
    private static Message2 pool;
    private static int poolSize;

    public int what;
    public String key;
    public String uin;
    public Object obj;
    public int status;
    public long time;
    public Object result;

    /** The handlers the message is delivered to, in order. */
    HandlerNode callbacks;
    /** The next message of the queue (or of the pool). */
    Message2 next;
    /** When it is due, in uptime ms. */
    long when;

    public static Message2 obtain() {
        synchronized (poolLock) {
            if (pool != null) {
                Message2 m = pool;
                pool = m.next;
                m.next = null;
                poolSize--;
                return m;
            }
        }
        return new Message2();
    }

    /** Clears the message and returns it to the pool. */
    public void recycle() {
        what = 0;
        key = null;
        uin = null;
        obj = null;
        status = 0;
        time = 0;
        result = null;
        callbacks = null;
        when = 0;
        synchronized (poolLock) {
            if (poolSize < MAX_POOL) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    /** Sends a result message to the handlers of this one, through their queue, now. */
    public void reply(Message2 answer) {
        if (callbacks == null || callbacks.callback == null || callbacks.callback.queue == null) {
            answer.recycle();
            return;
        }
        HandlerNode copy = null;
        HandlerNode tail = null;
        for (HandlerNode n = callbacks; n != null; n = n.next) {
            HandlerNode c = new HandlerNode(n.callback);
            if (copy == null) {
                copy = c;
            } else {
                tail.next = c;
            }
            tail = c;
        }
        answer.callbacks = copy;
        callbacks.callback.queue.enqueue(answer, SystemClock.uptimeMillis());
    }

    /** One handler in a message's chain. */
    public static class HandlerNode {
        final TaskHandler callback;
        HandlerNode next;

        public HandlerNode(TaskHandler callback) {
            this.callback = callback;
        }
    }
}
