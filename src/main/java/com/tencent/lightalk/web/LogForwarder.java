/*
 * Routes LogAdapter log calls to QLog at level 2, and only while QLog.isColorLevel() is true;
 * verbose maps to the debug call. String.valueOf turns a null message into "null". WebUtils
 * installs it when that class loads.
 */
package com.tencent.lightalk.web;

import com.tencent.qphone.base.util.QLog;

import unnamed.LogAdapter;

final class LogForwarder implements LogAdapter.Logger {
    public void verbose(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, String.valueOf(msg));
        }
    }
    
    /**
     * Nothing is buffered here, so flush has nothing to do.
     */
    public void flush() {

    } 
    
    public void debug(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, String.valueOf(msg));
        }
    }
    
    public void info(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.i(tag, 2, String.valueOf(msg));
        }
    }
    
    public void warn(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.w(tag, 2, String.valueOf(msg));
        }
    }
    
    public void error(String tag, String msg) {
        if (QLog.isColorLevel()) {
            QLog.e(tag, 2, String.valueOf(msg));
        }
    }
}
