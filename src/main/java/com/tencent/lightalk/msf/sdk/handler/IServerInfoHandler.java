package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IServerInfoHandler extends IMsfHandler {
    void onRefreUploadServerResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onReportResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg, FromServiceMsg rspMsg);
}
