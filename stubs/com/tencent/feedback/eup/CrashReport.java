/*
 * Stand-in for the crash report SDK (com.tencent.feedback.eup), which is not rebuilt: it keeps the
 * user id that crash reports would be labelled with. No report is sent.
 */
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {
    private static volatile String userId;

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
