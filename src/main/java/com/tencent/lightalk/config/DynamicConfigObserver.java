/*
 * Result callback that only logs the result code and success flag under the "DynamicConfig" tag;
 * the obj payload is ignored.
 */
package com.tencent.lightalk.config;

import android.util.Log;

import com.tencent.lightalk.app.ResultCallback;

public class DynamicConfigObserver implements ResultCallback {

    public DynamicConfigObserver() {
    }

    @Override
    public void onResult(int what, boolean isSuccess, Object obj) {
        Log.i("DynamicConfig", "DynamicConfigObserver onUpdate type:" + what + ",isSuccess:" + isSuccess);
    }

}
