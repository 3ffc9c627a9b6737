/*
 * Callback that receives two strings in one onResult call.
 */
package com.tencent.lightalk.account;

public interface StringPairCallback {
    void onResult(String firstValue, String secondValue);
}
