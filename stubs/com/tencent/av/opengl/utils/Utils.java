package com.tencent.av.opengl.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the engine's OpenGL helpers.
 */
public class Utils {

    /** The OpenGL ES major version the device supports (1 or 2 and up). */
    public static int getGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getDeviceConfigurationInfo() == null) {
            return 1;
        }
        return Math.max(1, am.getDeviceConfigurationInfo().reqGlEsVersion >> 16);
    }

    /** The smallest power of two not below n (n ≥ 1). */
    public static int nextPowerOf2(int n) {
        if (n <= 0 || n > (1 << 30)) {
            throw new IllegalArgumentException("n is invalid: " + n);
        }
        n -= 1;
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }
}
