package com.tencent.lightalk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The system the app runs on: its ROM, storage and status bar.
 */
public class ConnUtil {

    /** A system property, or "" when it is not set. */
    public static String getSystemProperty(String key) {
        try {
            String value = android.os.SystemProperties.get(key);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /** A maker's ROM that manages app permissions its own way (EMUI, Flyme, ColorOS, Funtouch). */
    public static boolean isCustomRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))
                || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))
                || Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** A device the system marks as low on memory; the app offers fewer background features there. */
    public static boolean isLimitedVersion() {
        Context context = BaseApplication.getContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free space on external storage in KB, 0 without it. */
    public static long getSdCardFreeKb() {
        if (!isSdCardExist()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / 1024;
    }

    public static long getRomFreeBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** Dark status bar icons (for a light bar) or light ones. */
    public static void setStatusBarDark(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
