package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IQCallRegisterHandler extends IMsfHandler {
    void OnQCallRegQueryAccount(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallRegSubmitMobile(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallRegResendMsg(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallRegSubmitMsg(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallRegGetAccount(ToServiceMsg req, FromServiceMsg resp);
}
