package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IServerMsgPushHandler extends IMsfHandler {
    void onReceFirstResp(FromServiceMsg rspMsg);

    void onOpenConnAllFailed(FromServiceMsg rspMsg);

    void onConnClose(FromServiceMsg rspMsg);

    void onConnOpened(FromServiceMsg rspMsg);

    void onRecvServerConfigPush(FromServiceMsg msg);
}
