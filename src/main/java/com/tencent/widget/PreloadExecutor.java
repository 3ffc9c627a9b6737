/*
 * Runs preload tasks for RecyclerView positions on one lazily started background thread.
 * requestPreload puts a pooled PreloadTask at the front or back of a singly linked queue and
 * starts the thread if none is alive; run() takes tasks one at a time, waiting up to waitTimeout
 * on an empty queue, and ends the thread once a wait yields nothing, so a later request starts a
 * new one. head, tail and thread are all guarded by lock, under which the cancel methods unlink
 * matching tasks.
 */
package com.tencent.widget;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PreloadExecutor implements Runnable {

    private static final boolean DEBUG = true;
    private static final String TAG = "SubExecutor";
    private static int DEFAULT_TIMEOUT = 5 * 60 * 1000;

    private Thread thread;

    private int waitTimeout;
    private String threadName;

    private static int sCounter = 0;

    public PreloadExecutor(String name, int timeout) {
        threadName = name;
        waitTimeout = timeout;
    }

    public PreloadExecutor(String name) {
        this(name, DEFAULT_TIMEOUT);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Log.d(TAG, "thread start...");
        for (; ;) {
            PreloadTask task;
            try {
                task = take();
                // Null means the wait ended with an empty queue. The recheck under lock catches a
                // task enqueued after take released it, and clearing thread under that same lock
                // lets ensureThread start a new worker for any later request.
                if (task == null) {
                    lock.lock();
                    try {
                        if (head != null) {
                            continue;
                        }
                        thread = null;
                    } finally {
                        lock.unlock();
                    }
                    break;
                }

                // Only TYPE_PRELOAD tasks do work; any other type is just recycled.
                switch (task.type) {
                    case PreloadTask.TYPE_PRELOAD:
                        executeTask(task);
                        break;
                }
                task.recycle();
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Exposes the queue lock so package code can hold it across several calls; being reentrant, it
     * still lets that thread call cancelPreload or cancelAll.
     */
    void lock() {
        lock.lock();
    }

    void unlock() {
        lock.unlock();
    }

    private void executeTask(PreloadTask task) {
        PositionHolder holder = ((PositionHolder) task.data);
        // Holders with a negative position are skipped; run() still recycles the task.
        if (holder.position >= 0) {
            try {
                task.view.h.a(holder);
                Log.d(TAG, "do preload complete pos: " + holder.position);
            } catch (Throwable th) {
                if (DEBUG) {
                    Log.w(TAG, "", th);
                }
            }
        }
    }

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    private PreloadTask head, tail;

    PreloadTask take() {
        lock.lock();
        try {
            // Waits at most once and may wake early on a signal; null comes back if the queue is
            // still empty. An interrupt is swallowed and treated like a timeout.
            if (head == null) {
                try {
                    notEmpty.await(waitTimeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ie) {
                }
            }
            PreloadTask h = head;
            if (h != null) {
                head = head.next;
                h.next = null;
            }
            // mark a holder that was still idle as taken by the worker
            if (h != null && (h.data instanceof PositionHolder) &&
                    ((PositionHolder) h.data).pendingState == 0) {
                ((PositionHolder) h.data).pendingState = 1;
            }
            return h;
        } finally {
            lock.unlock();
        }
    }

    private void enqueue(PreloadTask task, boolean insertFront) {
        lock.lock();
        try {
            if (head == null) {
                tail = head = task;
            } else {
                // A front insert makes the task the next one taken, ahead of all queued ones.
                if (insertFront) {
                    task.next = head;
                    head = task;
                } else {
                    tail.next = task;
                    tail = task;
                }
            }
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    private void ensureThread() {
        lock.lock();
        try {
            // Tested and set under the lock that run() holds when it clears the field, so a new
            // thread starts only after the old worker has left the queue.
            if (thread == null) {
                thread = new Thread(this, threadName);
                thread.start();
            }
        } finally {
            lock.unlock();
        }
    }

    void requestPreload(RecyclerView view, PositionHolder holder, boolean first) {
        Log.d(TAG, "request preload. pos: " + holder.position);
        // Enqueueing before ensureThread means either the running worker's recheck finds the task
        // or a new thread is started.
        enqueue(PreloadTask.obtain(PreloadTask.TYPE_PRELOAD, view, holder), first);
        ensureThread();
    }

    void cancelPreload(RecyclerView view, PositionHolder holder) {
        lock.lock();
        try {
            Log.d(TAG, "Cacnel Preload Task: " + holder.position);
            PreloadTask p = head;
            // A match needs the same view and holder instance (==). head is advanced before
            // recycle because recycle reuses next as the pool link.
            while (p != null && p.view == view && p.data == holder) {
                PreloadTask n = head = p.next;
                p.recycle();
                p = n;
            }
            // pred tracks the last kept node and becomes the tail. Example: A(h1) B(h2) C(h1),
            // cancelling h1: A goes in the first loop, C is unlinked from B, and tail becomes B;
            // if every task matches, head and tail both end null.
            PreloadTask pred = p;
            while (p != null) {
                PreloadTask n = p.next;
                if (n != null) {
                    if (n.view == view && n.data == holder) {
                        PreloadTask nn = n.next;
                        n.recycle();
                        n = nn;
                        p.next = n;
                        continue;
                    } else {
                        pred = n;
                    }
                }
                p = n;
            }
            tail = pred;
        } finally {
            lock.unlock();
        }
    }

    void cancelAll(RecyclerView view) {
        lock.lock();
        try {
            PreloadTask p = head;
            // Same two-pass unlinking as cancelPreload, matching on the view alone.
            while (p != null && p.view == view) {
                PreloadTask n = head = p.next;
                p.recycle();
                p = n;
            }
            PreloadTask pred = p;
            while (p != null) {
                PreloadTask n = p.next;
                if (n != null) {
                    if (n.view == view) {
                        PreloadTask nn = n.next;
                        n.recycle();
                        n = nn;
                        p.next = n;
                        continue;
                    } else {
                        pred = n;
                    }
                }
                p = n;
            }
            tail = pred;
        } finally {
            lock.unlock();
        }
    }

    static class PreloadTask {

        static final int TYPE_PRELOAD = 1;

        private static final int MAX_POOL_SIZE = 50;
        private static PreloadTask sPool;
        private static int sPoolSize = 0;
        private static final Object sPoolLock = new Object();

        int type;
        RecyclerView view;
        Object data;
        long timestamp;
        PreloadTask next;

        static PreloadTask obtain(int type, RecyclerView view, Object data) {
            PreloadTask task;
            synchronized (sPoolLock) {
                if (sPool != null) {
                    task = sPool;
                    sPool = sPool.next;
                    task.next = null;
                    sPoolSize--;
                } else {
                    task = new PreloadTask();
                }
            }
            task.type = type;
            task.view = view;
            task.data = data;
            task.timestamp = SystemClock.uptimeMillis();

            return task;
        }

        void recycle() {
            type = 0;
            view = null;
            data = null;
            timestamp = -1;
            synchronized (sPoolLock) {
                // The pool holds at most 50 tasks; beyond that a recycled task is left to the
                // garbage collector. A task must not be used after recycle, since obtain may hand
                // it out again.
                if (sPoolSize < MAX_POOL_SIZE) {
                    next = sPool;
                    sPool = this;
                    sPoolSize++;
                }
            }
        }
    }
}
