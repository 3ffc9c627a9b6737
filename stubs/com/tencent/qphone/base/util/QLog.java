/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base), which no registry
 * serves: a small working replacement with the members the app calls. QLog writes to android.util.Log
 * and, as the framework's log does, to a file an hour in the app's files folder, log/.
 */
package com.tencent.qphone.base.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QLog {
    /** Levels a caller passes: USR shows always, CLR is the colour (debug) level, DEV the developer level. */
    public static final int USR = 1;
    public static final int CLR = 2;
    public static final int DEV = 4;

    /** Messages of a level above this one are dropped. */
    private static volatile int logLevel = CLR;

    public static void init(Context context) {
        setLogFolder(context);
        if (context != null && (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            logLevel = DEV;
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isColorLevel() {
        return logLevel >= CLR;
    }

    public static boolean isDevelopLevel() {
        return logLevel >= DEV;
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static boolean loggable(int level) {
        return level <= logLevel;
    }

    public static void d(String tag, int level, String msg) {
        d(tag, level, msg, null);
    }

    public static void d(String tag, int level, String msg, Throwable tr) {
        if (loggable(level)) {
            Log.d(String.valueOf(tag), String.valueOf(msg), tr);
            write('D', tag, msg, tr);
        }
    }

    public static void i(String tag, int level, String msg) {
        i(tag, level, msg, null);
    }

    public static void i(String tag, int level, String msg, Throwable tr) {
        if (loggable(level)) {
            Log.i(String.valueOf(tag), String.valueOf(msg), tr);
            write('I', tag, msg, tr);
        }
    }

    public static void w(String tag, int level, String msg) {
        w(tag, level, msg, null);
    }

    public static void w(String tag, int level, String msg, Throwable tr) {
        if (loggable(level)) {
            Log.w(String.valueOf(tag), String.valueOf(msg), tr);
            write('W', tag, msg, tr);
        }
    }

    public static void e(String tag, int level, String msg) {
        e(tag, level, msg, null);
    }

    public static void e(String tag, int level, String msg, Throwable tr) {
        // errors are always written
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
        write('E', tag, msg, tr);
    }

    /** The folder the log files go to, and the file written now with its writer. */
    private static File logFolder;
    private static String logName;
    private static File logFile;
    private static Writer logWriter;

    private static synchronized void setLogFolder(Context context) {
        if (context != null) {
            logFolder = new File(context.getFilesDir(), "log");
            logName = context.getPackageName();
        }
    }

    /** Appends the line to the log file of its hour (package.yyyy.MM.dd.HH.log). */
    private static synchronized void write(char level, String tag, String msg, Throwable tr) {
        if (logFolder == null) {
            return;
        }
        Date now = new Date();
        File file = new File(logFolder, logName + "." + new SimpleDateFormat("yyyy.MM.dd.HH", Locale.US).format(now) + ".log");
        try {
            if (!file.equals(logFile)) {
                if (logWriter != null) {
                    logWriter.close();
                }
                logFile = null;
                logFolder.mkdirs();
                logWriter = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
                logFile = file;
            }
            logWriter.write(new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "|" + level + "|"
                    + tag + "|" + msg + "\n" + (tr != null ? getStackTraceString(tr) : ""));
            logWriter.flush();
        } catch (IOException e) {
            logFile = null;
        }
    }
}
