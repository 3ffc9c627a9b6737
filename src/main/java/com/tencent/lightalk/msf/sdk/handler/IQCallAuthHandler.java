package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IQCallAuthHandler extends IMsfHandler {
    void OnQCallIsUserHasA1(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallCheckAccount(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallRefreshCode(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallVerifyCode(ToServiceMsg req, FromServiceMsg resp);

    void OnQCallLogin(ToServiceMsg req, FromServiceMsg resp);
}
