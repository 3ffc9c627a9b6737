/*
 * Collects the log files in the app's log folder whose last change falls in a time range, zips
 * them on a worker thread and opens the system share chooser for the zip. parseTime turns the
 * picked start and end text into Time values for sendLogs. sendLogs filters the files on the
 * calling thread and hands the list to zipAndShare on a new thread. The listener, which
 * setListener may change at any time, is called from that worker thread, not the main thread.
 */
package com.tencent.lightalk.debug;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;

import com.tencent.lightalk.utils.AppUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gathers the app's log files written between two times into one zip, on a worker thread, and
 * offers it to other apps to send. The listener hears where the zip is, or why there is none.
 */
public class ShareAppLogHelper {
    private static final String TAG = "ShareAppLogHelper";

    public interface OnGetLocalLogListener {
        void onLogReady(String zipPath);

        void onLogFailed(String reason);
    }

    private final Context context;
    /**
     * volatile because the worker thread reads it while setListener may run on another thread;
     * each read is copied to a local before the null check.
     */
    private volatile OnGetLocalLogListener listener;

    public ShareAppLogHelper(Context context) {
        this.context = context;
    }

    public void setListener(OnGetLocalLogListener listener) {
        this.listener = listener;
    }

    /** The folder the app writes its log files to. */
    public static File getLogDir() {
        return new File(AppUtil.getFallbackDir(), "log");
    }

    /**
     * Reads "year-month-day[-hour]" split by the separator (month counted from 1); null when it
     * does not parse.
     */
    public static Time parseTime(String text, String separator) {
        if (text == null) {
            return null;
        }
        // split reads the separator as a regular expression, so a dot must be escaped to split on
        // dots.
        String[] parts = text.trim().split(separator);
        if (parts.length < 3) {
            return null;
        }
        try {
            int year = Integer.parseInt(parts[0].trim());
            // Time counts months from 0, so the text month 3 is stored as 2.
            int month = Integer.parseInt(parts[1].trim()) - 1;
            int day = Integer.parseInt(parts[2].trim());
            int hour = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 0;
            // The day is checked only against 1..31; normalize then rolls a day past the month's
            // end into the next month, so day 31 of month 4 becomes day 1 of month 5.
            if (month < 0 || month > 11 || day < 1 || day > 31 || hour < 0 || hour > 23) {
                return null;
            }
            Time time = new Time();
            time.set(0, 0, hour, day, month, year);
            time.normalize(false);
            return time;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Starts gathering the logs of [start, end + one hour); false when no log file lies in that
     * range, and nothing is sent then.
     */
    public boolean sendLogs(Time start, Time end) {
        final long from = start.toMillis(false);
        // The end is widened by one hour so the whole end hour is covered: an end at hour 9 takes
        // files changed before 10:00.
        final long to = end.toMillis(false) + 60 * 60 * 1000L;
        final List<File> files = new ArrayList<File>();
        // listFiles gives null when the folder is missing or unreadable, which leaves an empty
        // list and returns false.
        File[] all = getLogDir().listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.lastModified() >= from && f.lastModified() < to) {
                    files.add(f);
                }
            }
        }
        if (files.isEmpty()) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                zipAndShare(files);
            }
        }, TAG).start();
        return true;
    }

    void zipAndShare(List<File> files) {
        // The zip goes to the external cache when there is one, else to the internal cache, and is
        // named by the current time in milliseconds.
        File zip = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "applog_" + System.currentTimeMillis() + ".zip");
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zip));
            byte[] buffer = new byte[8192];
            for (File f : files) {
                out.putNextEntry(new ZipEntry(f.getName()));
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
            out.close();
        } catch (IOException e) {
            QLog.e(TAG, 1, "zip failed", e);
            OnGetLocalLogListener l = listener;
            if (l != null) {
                l.onLogFailed(e.toString());
            }
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip));
        // The context may not be an activity, so the chooser needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, zip.getName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            QLog.w(TAG, 1, "no app to send the logs with");
        }
        // onLogReady is still called when no app could take the share.
        OnGetLocalLogListener l = listener;
        if (l != null) {
            l.onLogReady(zip.getPath());
        }
    }
}
