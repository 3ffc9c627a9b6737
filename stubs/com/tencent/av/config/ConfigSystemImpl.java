package com.tencent.av.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Stand-in for the engine's configuration store. The engine kept its switches in native code;
 * here they live in the "qav_config" preferences (audio calls are on unless a config turned them
 * off), and the config request is a plain key=value text describing this device.
 */
public class ConfigSystemImpl {

    static final String PREFS = "qav_config";
    static final String KEY_DAUDIO = "daudio_enable";

    public static boolean isDAudioEnable(Context context) {
        return prefs(context).getBoolean(KEY_DAUDIO, true);
    }

    /** The body of a config request: build number, system version and device, as key=value lines. */
    public static byte[] getConfigRequestPackage(String buildNum, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("build=").append(buildNum).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("daudio=").append(isDAudioEnable(context) ? 1 : 0).append('\n');
        try {
            return sb.toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return sb.toString().getBytes();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
