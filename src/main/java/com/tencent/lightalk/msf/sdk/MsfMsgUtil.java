package com.tencent.lightalk.msf.sdk;

import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Reads back what MsfServiceSdk put on a registration request.
 */
public class MsfMsgUtil {
    /** The registration a push.register/push.unRegister request carries, or null. */
    public static PushRegisterInfo getPushRegisterInfo(ToServiceMsg request) {
        return (PushRegisterInfo) request.getAttribute(MsfServiceSdk.ATTR_PUSH_REGISTER_INFO);
    }
}
