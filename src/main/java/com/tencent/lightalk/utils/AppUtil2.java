package com.tencent.lightalk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.DeviceUtils;

/**
 * The app's version and the device facts it reports (screen, memory, device id).
 */
public class AppUtil2 {

    /** The channel the app was published through. */
    public static final String CHANNEL = "official";

    private static volatile String appVersion;
    private static volatile String imei;

    private static Context context() {
        return BaseApplication.getContext();
    }

    /** Reads the facts that do not change while the app runs. */
    public static void initialize() {
        getAppVersion();
        getImei();
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion() {
        if (appVersion == null) {
            try {
                PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
                appVersion = info.versionName == null ? "" : info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
        return appVersion;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    /** Device and app facts sent with a report: model, system version and app version. */
    public static String getReportInfo() {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + getAppVersion();
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The device id the sign-in uses: the Android id of this device for this app (the IMEI is
     * not open to apps).
     */
    public static String getImei() {
        if (imei == null) {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = id == null ? "" : id;
        }
        return imei;
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static float getScreenWidth() {
        return metrics().widthPixels;
    }

    public static float getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static boolean supportsMultiTouch() {
        return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    /** The status bar lets the app draw under it (API 19). */
    public static boolean hasTranslucentStatusBar() {
        return DeviceUtils.supportsSystemBarTint();
    }

    /** The device's memory in bytes. */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
