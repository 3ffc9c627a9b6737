/*
 * Opens named SharedPreferences in multi-process mode on Honeycomb and later and in private mode
 * below it, so values committed in one process are read again in another.
 */
package com.tencent.lightalk.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.util.DeviceUtils;

public class PrefsHelper {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getPreferences(Context context, String name){
        return context.getSharedPreferences(name, DeviceUtils.hasHoneycomb() ?
                Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }
}
