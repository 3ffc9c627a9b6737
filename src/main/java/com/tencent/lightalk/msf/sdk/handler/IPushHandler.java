package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IPushHandler extends IMsfHandler {
    void onRecvCmdPush(FromServiceMsg msg);

    void onRegisterCmdPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRegisterPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onResetCmdPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onUnRegisterPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onTicketChanged();
}
