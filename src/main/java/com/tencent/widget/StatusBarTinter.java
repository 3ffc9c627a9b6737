/*
 * Colors an activity's status and navigation bars and switches dark status-bar content. The
 * constructor sets window flags by API level; values set before init() are only stored, and init()
 * applies them once. After that each setter acts only when its feature was enabled in the
 * constructor and the value differs from the last applied one, using Window calls on Lollipop and
 * later and a TintManager on KitKat.
 */
package com.tencent.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.tencent.lightalk.utils.ConnUtil;

import unnamed.TintManager;

public class StatusBarTinter {

    public boolean translucentStatus = false;
    public int statusBarColor = 0x00FFFFFF;
    public boolean statusBarTintEnabled = false;
    public boolean statusBarDark = false;
    public boolean navTranslucent = false;
    public int navBarColor = 0x00FFFFFF;

    private static final boolean DEBUG = true;

    private Activity activity;
    private boolean initialTinted = false;
    private int initialStatusColor, initialNavColor;
    private boolean inited = false;

    private TintManager tintManager;

    public StatusBarTinter(Activity context, boolean statusTranslucent, boolean navTranslucent,
            int statusColor, int navColor, boolean statusTintEnabled, boolean tintDark) {
        activity = context;
        this.navTranslucent = navTranslucent;
        this.translucentStatus = statusTranslucent;
        this.statusBarTintEnabled = statusTintEnabled;
        this.initialStatusColor = statusColor;
        this.initialNavColor = navColor;
        initialTinted = tintDark;

        // On KitKat only the translucent-bar flags are available; below KitKat no flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.translucentStatus || this.navTranslucent) {
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (this.translucentStatus) {
                context.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (this.navTranslucent) {
                context.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void init() {
        if (inited)
            return;
        // inited is set before the setters below run; otherwise they would only store the values
        // again and return.
        inited = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The KitKat branches of the color setters call tintManager, so it must exist before
            // them; it is created only here and only on KitKat.
            ensureTinter();
            tintManager.setStatusBarTintEnabled(translucentStatus);
            tintManager.setNavigationBarTintEnabled(navTranslucent);
        }

        setStatusBarColor(initialStatusColor);
        setNavigationBarColor(initialNavColor);
        setStatusBarDark(initialTinted);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        if (!inited) {
            // Before init the last call wins; init passes the stored value back through this
            // method.
            initialStatusColor = color;
            return;
        }
        if (!translucentStatus) {
            return;
        }
        // statusBarColor starts at 0x00FFFFFF, so asking for exactly that color after init counts
        // as no change and nothing is applied.
        if (statusBarColor == color) {
            return;
        }
        statusBarColor = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintColor(color);
        }
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setNavigationBarColor(int color) {
        if (!inited) {
            initialNavColor = color;
            return;
        }
        if (!navTranslucent) {
            return;
        }
        if (navBarColor == color) {
            return;
        }
        navBarColor = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(navBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setNavigationBarTintColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarDark(boolean dark) {
        if (!inited) {
            initialTinted = dark;
            return;
        }

        if (!statusBarTintEnabled) {
            return;
        }
        // statusBarDark starts false, so an initial false leaves the window untouched.
        if (statusBarDark == dark) {
            return;
        }
        statusBarDark = dark;

        ConnUtil.setStatusBarDark(activity.getWindow(), dark);
    }

    public boolean isStatusBarDark() {
        return statusBarDark;
    }

    public boolean needsTint() {
        // True only on API 19 and 20 when either bar is translucent, the levels at which init
        // creates the TintManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && (translucentStatus || navTranslucent);
    }

    private void ensureTinter() {
        if (tintManager == null) {
            tintManager = new TintManager(activity, translucentStatus, navTranslucent);
        }
    }
}
