package com.tencent.lightalk.utils;

import android.os.SystemClock;

import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Times how long screens take to come up. trace(null, "x") starts step x; trace("x", null) ends it
 * and records its duration as a performance event ("x"); trace("x", "y") ends x and starts y.
 */
public class LaunchReporter {

    private static final Map<String, Long> started = new HashMap<String, Long>();

    /** @return the duration of the ended step in ms, or -1 when none ended */
    public static long trace(String endStep, String startStep) {
        long now = SystemClock.elapsedRealtime();
        long duration = -1;
        synchronized (started) {
            if (endStep != null) {
                Long start = started.remove(endStep);
                if (start != null) {
                    duration = now - start;
                }
            }
            if (startStep != null) {
                started.put(startStep, now);
            }
        }
        if (duration >= 0 && BaseApplication.getContext() != null) {
            StatisticsCollector.getInstance(BaseApplication.getContext()).reportPerformance("", endStep, true,
                    duration, 0L, null, "");
        }
        return duration;
    }
}
