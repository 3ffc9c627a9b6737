package com.tencent.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The app's icon on the launcher: the unread count shown as its badge, and whether the app's
 * shortcut was put on the home screen.
 */
public class ActivityUtil {

    static final String PREFS = "launcher_state";
    static final String KEY_UNREAD = "unread_count";
    static final String KEY_SHORTCUT = "shortcut_state";
    /** The badge broadcast launchers listen for. */
    static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getUnreadCount(Context context) {
        return prefs(context).getInt(KEY_UNREAD, 0);
    }

    /** Keeps the count and shows it on the app's icon. */
    public static void setUnreadCount(Context context, int count) {
        int value = Math.max(0, count);
        prefs(context).edit().putInt(KEY_UNREAD, value).apply();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent badge = new Intent(ACTION_BADGE);
        badge.putExtra("badge_count", value);
        badge.putExtra("badge_count_package_name", context.getPackageName());
        badge.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(badge);
    }

    /** The app comes to the front: shows the kept count again (launchers may have lost it). */
    public static void onAppResume(Context context) {
        setUnreadCount(context, getUnreadCount(context));
    }

    /** Records the home-screen shortcut state (0 none or asked, 1 added). */
    public static void updateShortcutState(Context context, int state) {
        prefs(context).edit().putInt(KEY_SHORTCUT, state).apply();
    }
}
