package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The splash logo the server can set (its picture file, config version and show period
 * "from|to" in epoch ms), and the per-account flag that restores a signed-in session at start.
 */
public class LogoConfigUtils {

    static final String PREFS = "logo_config";
    static final String KEY_VERSION = "logo_version";
    static final String KEY_PERIOD = "logo_period";
    static final String KEY_EXTRA = "logo_extra";
    static final String KEY_ACCOUNT_LOGIN = "account_login_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Where the downloaded splash picture is kept. */
    public static String getSplashPath(Context context) {
        return new File(context.getFilesDir(), "splash_logo").getAbsolutePath();
    }

    /** Records the logo config of a version: its show period ("from|to") and extra data. */
    public static void saveLogoConfig(Context context, int version, String period, String extra) {
        prefs(context).edit().putInt(KEY_VERSION, version).putString(KEY_PERIOD, period)
                .putString(KEY_EXTRA, extra).apply();
    }

    /** The show period "from|to" of the logo, or "" when none is set. */
    public static String getConfig(Context context) {
        return prefs(context).getString(KEY_PERIOD, "");
    }

    /** The version of the logo config held, 0 when none. */
    public static int getLogoVersion(Context context) {
        return prefs(context).getInt(KEY_VERSION, 0);
    }

    /** Whether the account's session is restored signed in when the app starts. */
    public static void setAccountLogin(Context context, String uin, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_ACCOUNT_LOGIN + uin, loggedIn).apply();
    }

    public static boolean isLogoEnabled(Context context, String uin) {
        return prefs(context).getBoolean(KEY_ACCOUNT_LOGIN + uin, false);
    }
}
