/*
 * Routes each DataLog level to the matching android.util.Log call (verbose to Log.v, debug to
 * Log.d, and so on). DataLog falls back to this sink when none is set.
 */
package com.tencent.datasync;

import android.util.Log;

final class AndroidLogSink implements DataLog.LogSink {
    @Override
    public void verbose(String logTag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(logTag, String.valueOf(message));
    }

    @Override
    public void debug(String logTag, String message) {
        Log.d(logTag, String.valueOf(message));
    }

    @Override
    public void info(String logTag, String message) {
        Log.i(logTag, String.valueOf(message));
    }

    @Override
    public void warn(String logTag, String message) {
        Log.w(logTag, String.valueOf(message));
    }

    @Override
    public void error(String logTag, String message) {
        Log.e(logTag, String.valueOf(message));
    }
}
