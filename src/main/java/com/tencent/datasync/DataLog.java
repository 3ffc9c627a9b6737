/*
 * Static logging front for the library that forwards each level to a replaceable LogSink. The sink
 * starts as the Android log sink, and setSink swaps it. Overloads that take a Throwable append a
 * newline and the stack trace text to the message before forwarding.
 */
package com.tencent.datasync;

import android.util.Log;

public class DataLog {

    private static final LogSink defaultSink = new AndroidLogSink();
    /**
     * Volatile so a sink set on one thread is seen by loggers on other threads without locking.
     */
    private static volatile LogSink sink = defaultSink;
    
    public static void verbose(String logTag, String logMessage) {
        getSink().verbose(logTag, logMessage);
    }

    public static void verbose(String logTag, String logMessage, Throwable e) {
        getSink().verbose(logTag, logMessage + "\n" + getStackTrace(e));
    }

    public static void debug(String logTag, String logMessage) {
        getSink().debug(logTag, logMessage);
    }

    public static void debug(String logTag, String logMessage, Throwable e) {
        getSink().debug(logTag, logMessage + "\n" + getStackTrace(e));
    }

    public static void info(String logTag, String logMessage) {
        getSink().info(logTag, logMessage);
    }

    public static void info(String logTag, String logMessage, Throwable e) {
        getSink().info(logTag, logMessage + "\n" + getStackTrace(e));
    }

    public static void warn(String logTag, String logMessage) {
        getSink().warn(logTag, logMessage);
    }

    public static void warn(String logTag, String logMessage, Throwable e) {
        getSink().warn(logTag, logMessage + "\n" + getStackTrace(e));
    }

    /**
     * Logs only the stack trace, with no message line before it.
     */
    public static void warnThrowable(String logTag, Throwable e) {
        getSink().warn(logTag, getStackTrace(e));
    }

    public static void error(String logTag, String logMessage) {
        getSink().error(logTag, logMessage);
    }

    public static void error(String logTag, String logMessage, Throwable e) {
        getSink().error(logTag, logMessage + "\n" + getStackTrace(e));
    }

    private static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static void setSink(LogSink sink) {
        synchronized (DataLog.class) {
            // Passing null restores default logging, because getSink substitutes defaultSink for
            // null.
            DataLog.sink = sink;
        }
    }

    private static LogSink getSink() {
        // Read once into a local so the null check and the return use the same value even if
        // setSink runs in between.
        LogSink result = DataLog.sink;
        return result == null ? defaultSink : result;
    }

    /**
     * Implementations receive one finished string; any Throwable has already been flattened into
     * the message.
     */
    public static interface LogSink {
        void verbose(String logTag, String message);
        void debug(String logTag, String message);
        void info(String logTag, String message);
        void warn(String logTag, String message);
        void error(String logTag, String message);
    }
}
