package com.tencent.lightalk.msf.sdk;

import android.content.Context;

/**
 * Per-account switches kept in shared preferences; a null uin means the device-wide file.
 */
public class SettingHelper {
    private static String fileName(String uin, String fileKey) {
        return (uin == null ? "" : uin) + "_" + fileKey;
    }

    public static void setBoolean(Context context, String uin, String fileKey, String key, boolean value) {
        context.getSharedPreferences(fileName(uin, fileKey), Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
