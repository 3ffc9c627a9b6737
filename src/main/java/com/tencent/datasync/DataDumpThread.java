/*
 * Background thread that writes a text dump of every entry in the center's data map to a file
 * named after the process with a .dsb suffix. The file goes in the directory given by the center's
 * name, or in a DSB folder on external storage if that name is empty. The map is copied under
 * center.dataLock so the slow printing runs without holding the lock.
 */
package com.tencent.datasync;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

class DataDumpThread extends Thread {
    
    final DataCenter center;
    
    DataDumpThread(DataCenter center) {
        this.center = center;
    }
    
    @Override
    public void run() {
        try {
            String process = SyncUtils.getProcessName(DataCenter.appContext);
            String filename = process + ".dsb";
            String dumppath = center.getCenterName();
            if (TextUtils.isEmpty(dumppath))
                dumppath = Environment.getExternalStorageDirectory().getPath() + "/DSB";
            File dumpdir = new File(dumppath);
            if (!dumpdir.exists()) dumpdir.mkdirs();
            File dumpfile = new File(dumpdir, filename);
            // Any earlier dump is deleted first, so each run leaves one fresh file.
            if (dumpfile.exists()) dumpfile.delete();
            PrintStream ps = new PrintStream(dumpfile);
            ps.println("process: " + process);
            Map<String, Syncable> printMap = new HashMap<String, Syncable>(center.dataMap.size());
            synchronized (center.dataLock) {
                printMap.putAll(center.dataMap);
            }
            for (Map.Entry<String, Syncable> entry : printMap.entrySet()) {
                String clazz = entry.getValue().getClass().getName();
                ps.println(entry.getKey() + " : " + clazz);
                // Each entry writes its key and class name, then calls the value's own print with
                // 1.
                entry.getValue().print(ps, 1);
            }
            ps.println();
            ps.flush();
            ps.close();
            System.out.println("write to: " + dumpfile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
