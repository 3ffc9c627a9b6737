package com.tencent.lightalk.msf.core.auth;

import com.tencent.qphone.base.util.BaseApplication;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * The one WtLogin (QQ sign-in) helper of the service core.
 */
public class WtLoginHolder {
    public static WtloginHelper wtLogin;

    static synchronized void init() {
        if (wtLogin == null) {
            wtLogin = new WtloginHelper(BaseApplication.getContext(), true);
        }
    }

    /** The device id of the sign-in SDK. */
    public static byte[] getGuid() {
        return QCallLoginCenter.loginHelper != null ? QCallLoginCenter.getGuid()
                : com.tencent.lightalk.msf.core.NetConnInfoCenter.GUID;
    }

    /** True when this device keeps no QQ ticket (A2) for the QQ number, so its binding can't be used. */
    public static boolean isUnbound(String qq) {
        init();
        return wtLogin.GetLocalTicket(qq, QCallLoginCenter.appId, 64) == null;
    }
}
