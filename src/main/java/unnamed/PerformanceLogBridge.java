/*
 * Adapts the monitor's MonitorLog.Logger calls to QLog. verbose and debug map to QLog.d, and info,
 * warn and error map to the matching level. Each call logs only when QLog.isColorLevel() is true,
 * and msg passes through String.valueOf, so a null message prints as "null".
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

class PerformanceLogBridge implements MonitorLog.Logger {
    final PerformanceHelper helper;

    PerformanceLogBridge(PerformanceHelper performanceHelper) {
        this.helper = performanceHelper;
    }

    @Override
    public void verbose(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, String.valueOf(msg));
        }
    }

    @Override
    public void debug(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, String.valueOf(msg));
        }
    }

    @Override
    public void info(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.i(tag, 2, String.valueOf(msg));
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.w(tag, 2, String.valueOf(msg));
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.e(tag, 2, String.valueOf(msg));
        }
    }
}
