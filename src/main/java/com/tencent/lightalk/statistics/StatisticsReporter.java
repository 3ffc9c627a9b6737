package com.tencent.lightalk.statistics;

import android.content.Context;

import com.tencent.mobileqq.statistics.StatisticsCollector;

import java.util.HashMap;

/**
 * The app's operation reports ("Q_CliOper" clicks and events). Each report is recorded on the
 * device by StatisticsCollector; nothing leaves it.
 */
public class StatisticsReporter {

    private final Context context;

    public StatisticsReporter(Context context) {
        this.context = context;
    }

    /**
     * One operation: tag is the report table ("Q_CliOper"), opType/opName name the operation,
     * entry and result are its two numbers, r2..r5 its free-text fields.
     */
    public static void report(Context context, String tag, String mainAction, String toUin, String opType,
            String opName, int entry, int result, String r2, String r3, String r4, String r5) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("main_action", mainAction);
        params.put("to_uin", toUin);
        params.put("op_type", opType);
        params.put("entry", String.valueOf(entry));
        params.put("result", String.valueOf(result));
        params.put("r2", r2);
        params.put("r3", r3);
        params.put("r4", r4);
        params.put("r5", r5);
        StatisticsCollector.getInstance(context).reportEvent("", tag + "." + opName, true, 0L, 0L, params, "");
    }

    /**
     * Records a change of the app's run state: true when a signed-in session has started, false
     * when the app comes back to the front.
     */
    public static void updateState(Context context, boolean sessionStarted) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("session_started", sessionStarted ? "1" : "0");
        StatisticsCollector.getInstance(context).reportEvent("", "state", true, 0L, 0L, params, "");
    }

    /** The app goes to the background: write what is waiting. */
    public static void reportOnPause(Context context) {
        StatisticsCollector.getInstance(context).flush();
    }

    /** Starts recording for a signed-in session: marks its start. */
    public void start() {
        StatisticsCollector.getInstance(context).reportEvent("", "session_start", true, 0L, 0L, null, "", true);
    }
}
