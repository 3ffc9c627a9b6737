/*
 * Loads the aesIgeSSL native library for the process, with a synchronized entry point and a
 * volatile flag so later calls do nothing once a load succeeds. On the FROYO API level it looks
 * for the .so file in the lib folder under the app data directory. On other levels it asks
 * findNativeLibDir for the platform's native library directory and loads only if the file is
 * there. If no load has succeeded by then, a final plain load by name is tried. Load failures are
 * logged and never thrown to the caller.
 */
package com.tencent.lightalk.secret;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Loads the native AES-IGE SSL library once per process.
 */
public class SslNativeLoader {

    private static final String logTag = "SSLNativeLoader";
    private static final String libraryName = "aesIgeSSL";
    private static final String libraryFileName = "lib" + libraryName + ".so";
    /**
     * Written only inside the synchronized loader. Stays false after a failed load, so a later
     * call tries again.
     */
    private static volatile boolean loaded = false;

    /**
     * Reads ApplicationInfo.nativeLibraryDir through reflection. If the reflection throws, the
     * stack trace is printed and the lib folder under the app data directory is used instead. The
     * result is null when the chosen path is not a directory.
     */
    private static File findNativeLibDir(Context context) {
        File dirFile = null;
        if(context != null) {
            try {
                Field field = ApplicationInfo.class.getField("nativeLibraryDir");

                String nativeLibPath = (String) field.get(context.getApplicationInfo());
                dirFile = new File(nativeLibPath);
            } catch (Throwable te) {
                te.printStackTrace();
            }
        }

        // fall back to the app's data directory
        if (dirFile == null) {
            dirFile = new File(context.getApplicationInfo().dataDir, "lib");
        }

        // A null result tells the caller the library file cannot be checked, so it skips to the
        // final load attempt.
        return dirFile.isDirectory() == false ? null : dirFile;

    }

    /**
     * Loads the library if it has not been loaded yet.
     * @param context used to locate the native library directory; on failure a plain load by name is still tried
     */
    public static synchronized void loadNativeLibrary(Context context) {
        if (!SslNativeLoader.loaded) {
            try {
                // Both branches below call the same loadLibrary by name. Whether the file exists
                // only changes the debug log line.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                    File libFile = new File(context.getApplicationInfo().dataDir + "/lib", libraryFileName);
                    if (libFile.exists()) {
                        QLog.d(logTag, 1, "Load normal lib");

                        try {
                            System.loadLibrary(libraryName);
                            SslNativeLoader.loaded = true;
                            return;
                        } catch (Error re) {
                            QLog.e(logTag, 1, Log.getStackTraceString(re));
                        }
                    } else {
                        try {
                            System.loadLibrary(libraryName);
                            SslNativeLoader.loaded = true;
                            return;
                        } catch (Error re) {
                            QLog.e(logTag, 1, Log.getStackTraceString(re));
                        }
                    }

                } else {
                    File nativeLibDir = findNativeLibDir(context);
                    // When the directory or file is missing, nothing is loaded here and control
                    // falls through to the last attempt.
                    if (nativeLibDir != null && new File(nativeLibDir, libraryFileName).exists()) {
                        QLog.d(logTag, 1, "Load normal lib");

                        try {
                            System.loadLibrary(libraryName);
                            SslNativeLoader.loaded = true;
                            return;
                        } catch (Error re) {
                            QLog.e(logTag, 1, Log.getStackTraceString(re));
                        }
                    }
                }
            } catch (Throwable te) {
                // Catches anything thrown outside the inner Error handlers, such as a failure to
                // read the application info, so the final load still runs.
                te.printStackTrace();
            }

            // last attempt: plain load by library name
            try {
                // Reached whenever an earlier attempt failed or was skipped. An
                // UnsatisfiedLinkError here is only logged, leaving loaded false.
                System.loadLibrary(libraryName);
                SslNativeLoader.loaded = true;
            } catch (Error re) {
                QLog.e(logTag, 1, Log.getStackTraceString(re));
            }
        }
    }

}
