/*
 * Trims the app cache directory on a background thread. cleanCache posts a CleanCacheTask to
 * ThreadManager, which calls doCleanCache, which in turn runs deleteCacheFiles on
 * AppPaths.cacheDir. A pass that caps the file count runs first, then an age pass over the files
 * it left.
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.Arrays;

import unnamed.AppPaths;
import unnamed.ThreadManager;

public class CleanCache {

    private static final String TAG = "CleanCache";
    /**
     * Trimming starts only above this count and stops once KEEP_FILE_COUNT files remain.
     */
    private static final int MAX_FILE_COUNT = 2000;
    private static final int KEEP_FILE_COUNT = 500;

    public void cleanCache() {
        ThreadManager.post(new CleanCacheTask(this));
    }

    /**
     * 执行清理缓存
     */
    final void doCleanCache() {
        try {
            int totalDeleteNum = 0;

            // 清理缓存
            String sRootPath = AppPaths.cacheDir;
            File[] cacheDirs = new File[]{new File(sRootPath)};
            for (File dir : cacheDirs) {
                totalDeleteNum += deleteCacheFiles(dir);
            }

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onCleanCache. delete " + totalDeleteNum + " cache file(s)");
            }

        } catch (Exception e) {
            // Any failure ends the clean-up; it is logged only at color level.
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, QLog.getStackTraceString(e));
            }
        }
    }

    // 清理文件，规则:
    // 1. 目录总数超过2000时，仅保留500个;
    // 2. 超过30天的文件进行清理;
    private int deleteCacheFiles(File dir) {
        int totalDeleteNum = 0;
        if (dir.exists() && dir.isDirectory()) {
            File files[] = dir.listFiles();
            int totalFileNum = files.length;
            if (files != null && totalFileNum > MAX_FILE_COUNT) {
                // FileTimeComparator orders files by descending modification time, and they are
                // deleted in that order.
                Arrays.sort(files, new FileTimeComparator(this));
                for (File f : files) {
                    f.delete();
                    totalFileNum--;
                    // With 2001 files the loop deletes 1501 and stops at 500.
                    if (totalFileNum <= KEEP_FILE_COUNT) {
                        break;
                    }

                    // 剩余文件数为200的倍数时，sleep 100ms
                    if (totalFileNum % 200 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // The number deleted by the count pass.
                totalDeleteNum = files.length - totalFileNum;
            }

            // 删除超过30天的文件，跳过未超过30天的文件
            long currTimeMillis = System.currentTimeMillis();
            // Starts right after the files the count pass deleted, or at 0 when that pass did not
            // run.
            int i = files.length - totalFileNum;
            while (i < files.length) {
                File f = files[i];
                // Entries that are missing or are directories are stepped over without deletion.
                if (f.exists() && f.isFile()) {
                    long diffTime = currTimeMillis - f.lastModified();
                    // 2592000000 ms is 30 days (30 × 24 × 3600 × 1000). Files within that age
                    // are skipped.
                    if (diffTime <= 2592000000L) {
                        i++;
                        continue;
                    }

                    f.delete();
                    totalDeleteNum++;

                    // 下标为200的倍数时，sleep 100ms
                    if (i % 200 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                i++;
            }
        }
        return totalDeleteNum;
    }
}
