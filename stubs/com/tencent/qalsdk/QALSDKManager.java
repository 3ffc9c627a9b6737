// Stand-in for the QAL messaging SDK (com.tencent.qalsdk), which is not rebuilt. There is no QAL
// service behind it: each request is answered with an error.
package com.tencent.qalsdk;

public class QALSDKManager {
    /** The gateway address the SDK last saw (none here). */
    public static String gateip = "0.0.0.0";
    private static final QALSDKManager instance = new QALSDKManager();

    public static QALSDKManager getInstance() {
        return instance;
    }

    public void sendMsg(String cmd, byte[] body, long timeout, QALValueCallBack callback) {
        if (callback != null) {
            callback.onError(-1, "no QAL service for " + cmd);
        }
    }
}
