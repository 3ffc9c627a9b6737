package com.tencent.mobileqq.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tries of sending one message. Attempts are queued with addAttempt; each scheduled entry
 * (schedule) runs the next queued attempt after its delay, until one succeeds (finish) or none is
 * left. Results of the tries are recorded as they come back.
 */
public class SendMessageHandler {

    /** One try: sends the message as try number retryIndex. */
    public interface Attempt {
        void send(int retryIndex);
    }

    /** The message this handler sends (its sequence), set when it is registered. */
    public long identity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Attempt> attempts = new ArrayList<Attempt>();
    private final List<Runnable> timers = new ArrayList<Runnable>();
    private final Map<Integer, long[]> results = new HashMap<Integer, long[]>();
    private int nextAttempt;
    private long firstSendTime;
    private boolean finished;

    public synchronized void addAttempt(Attempt attempt) {
        attempts.add(attempt);
    }

    /**
     * After delayMillis, runs the next queued attempt (timeoutMillis is how long the caller gives
     * it). Returns false when nothing is left to try or the send is finished.
     */
    public synchronized boolean schedule(long delayMillis, long timeoutMillis, String reason) {
        if (finished || nextAttempt + timers.size() >= attempts.size()) {
            return false;
        }
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                Attempt attempt;
                int index;
                synchronized (SendMessageHandler.this) {
                    timers.remove(this);
                    if (finished || nextAttempt >= attempts.size()) {
                        return;
                    }
                    index = nextAttempt++;
                    attempt = attempts.get(index);
                    if (firstSendTime == 0) {
                        firstSendTime = System.currentTimeMillis();
                    }
                }
                attempt.send(index);
            }
        };
        timers.add(timer);
        handler.postDelayed(timer, Math.max(0L, delayMillis));
        return true;
    }

    /** How long ago (from now) the first try went out; 0 before it has. */
    public synchronized long getElapsed(long now) {
        return firstSendTime == 0 ? 0L : now - firstSendTime;
    }

    /** Records what try retryIndex came back with. */
    public synchronized void onResult(int retryIndex, long replyCode, int errCode, String reason) {
        results.put(Integer.valueOf(retryIndex), new long[]{replyCode, errCode});
    }

    /** No try is waiting to go out and every try sent has come back. */
    public synchronized boolean isAllFinished() {
        return timers.isEmpty() && results.size() >= nextAttempt;
    }

    /** The message is settled: no further try goes out. */
    public synchronized void finish() {
        finished = true;
        for (Runnable timer : timers) {
            handler.removeCallbacks(timer);
        }
        timers.clear();
    }
}
