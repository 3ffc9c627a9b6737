/*
 * Receives a result code, a success flag and a result object; CallbackRunnable calls it.
 */
package com.tencent.lightalk.app;

public interface ResultCallback {

    /**
     * 结果回调
     */
    void onResult(int ret, boolean success, Object data);
}
