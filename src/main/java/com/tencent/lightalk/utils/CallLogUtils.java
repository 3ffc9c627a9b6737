package com.tencent.lightalk.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.tencent.av.VideoUtils;

/**
 * The device's call log as the service process watches it: a system call the app placed is
 * recorded from the call log (VideoUtils.querySystemCallLog) once the log has it.
 */
public class CallLogUtils {
    private static ContentObserver observer;

    /** Records the placed system call whenever the call log changes; registered once per process. */
    public static synchronized void registerCallLogObserver(Context context) {
        if (observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    VideoUtils.querySystemCallLog();
                }
            };
            context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
        }
    }

    /** Records a system call the app placed that the call log already holds. */
    public static void importSystemCallLogs(Context context) {
        VideoUtils.querySystemCallLog();
    }
}
