/*
 * LogSink that forwards to QLog only when QLog.isColorLevel() is true; otherwise every level is
 * dropped. Verbose and debug both go to QLog.d, each call passes 2 as the second argument, and a
 * null message becomes "null".
 */
package com.tencent.datasync;

import com.tencent.qphone.base.util.QLog;

final class QLogSink implements DataLog.LogSink {
    @Override
    public void verbose(String logTag, String message) {
        if (QLog.isColorLevel()) QLog.d(logTag, 2, String.valueOf(message));
    }

    @Override
    public void debug(String logTag, String message) {
        if (QLog.isColorLevel()) QLog.d(logTag, 2, String.valueOf(message));
    }

    @Override
    public void info(String logTag, String message) {
        if (QLog.isColorLevel()) QLog.i(logTag, 2, String.valueOf(message));
    }

    @Override
    public void warn(String logTag, String message) {
        if (QLog.isColorLevel()) QLog.w(logTag, 2, String.valueOf(message));
    }

    @Override
    public void error(String logTag, String message) {
        if (QLog.isColorLevel()) QLog.e(logTag, 2, String.valueOf(message));
    }
}
