package com.tencent.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * What the device and its system version offer.
 */
public class DeviceUtils {

    /** Audio focus and the newer media calls (API 8). */
    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= 8;
    }

    /**
     * API 11: multi-process preferences, large notification icons, contact photo URIs, canvas
     * clipping with hardware acceleration.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** A translucent status bar that the app can tint (API 19). */
    public static boolean supportsSystemBarTint() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /** From API 21 the small notification icon must be a white silhouette. */
    public static boolean isWhiteIconRequired() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** A screen of the large size class or bigger. */
    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** One processor core or a heap limit under 64 MB: costly drawing effects are left off. */
    public static boolean isLowEndDevice() {
        return Runtime.getRuntime().availableProcessors() <= 1 || Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    /**
     * A system that does not let an app answer a call itself (API 28 closed the hidden telephony
     * calls that auto answer uses).
     */
    public static boolean isAutoAnswerUnsupported() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
