package com.tencent.mobileqq.statistics;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the app's report events on the device. Nothing is sent anywhere: each event becomes one
 * line of the file statistics/events.log in the app's files folder, written in batches (at
 * flush(), and whenever BATCH_SIZE events are waiting).
 *
 * A line is tab-separated: time in ms, kind (event or performance), uin, tag, success (1/0),
 * duration, size, then the parameters as key=value pairs sorted by key.
 */
public class StatisticsCollector {

    public static final int BATCH_SIZE = 20;

    static final String DIR = "statistics";
    static final String FILE = "events.log";

    private static StatisticsCollector instance;

    private final File file;
    private final List<String> pending = new ArrayList<String>();

    StatisticsCollector(File file) {
        this.file = file;
    }

    public static synchronized StatisticsCollector getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getFilesDir(), DIR);
            instance = new StatisticsCollector(new File(dir, FILE));
        }
        return instance;
    }

    public void reportEvent(String uin, String tag, boolean success, long duration, long size,
            Map<String, String> params, String ip) {
        add("event", uin, tag, success, duration, size, params);
    }

    /** realtime: write this event at once instead of with its batch. */
    public void reportEvent(String uin, String tag, boolean success, long duration, long size,
            Map<String, String> params, String ip, boolean realtime) {
        add("event", uin, tag, success, duration, size, params);
        if (realtime) {
            flush();
        }
    }

    /** A timing: duration is how long the measured step took, in ms. */
    public void reportPerformance(String uin, String tag, boolean success, long duration, long size,
            Map<String, String> params, String ip) {
        add("performance", uin, tag, success, duration, size, params);
    }

    private void add(String kind, String uin, String tag, boolean success, long duration, long size,
            Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis()).append('\t').append(kind).append('\t').append(clean(uin))
                .append('\t').append(clean(tag)).append('\t').append(success ? 1 : 0).append('\t')
                .append(duration).append('\t').append(size);
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
                sb.append('\t').append(clean(e.getKey())).append('=').append(clean(e.getValue()));
            }
        }
        boolean full;
        synchronized (pending) {
            pending.add(sb.toString());
            full = pending.size() >= BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    private static String clean(String value) {
        return value == null ? "" : value.replace('\t', ' ').replace('\n', ' ');
    }

    /** Writes the waiting events to the file. */
    public void flush() {
        List<String> lines;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            lines = new ArrayList<String>(pending);
            pending.clear();
        }
        synchronized (file) {
            file.getParentFile().mkdirs();
            Writer writer = null;
            try {
                writer = new FileWriter(file, true);
                for (String line : lines) {
                    writer.write(line);
                    writer.write('\n');
                }
            } catch (IOException e) {
                synchronized (pending) {
                    pending.addAll(0, lines);
                }
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
