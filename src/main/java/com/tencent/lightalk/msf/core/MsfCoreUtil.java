package com.tencent.lightalk.msf.core;

import android.content.Context;

/**
 * Small helpers of the service core.
 */
public class MsfCoreUtil {
    /** The installed version name, "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
