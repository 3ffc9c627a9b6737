// Stand-in for the QAL messaging SDK (com.tencent.qalsdk), which is not rebuilt: a reply callback.
package com.tencent.qalsdk;

public interface QALValueCallBack {
    void onError(int code, String message);

    void onSuccess(byte[] response);
}
