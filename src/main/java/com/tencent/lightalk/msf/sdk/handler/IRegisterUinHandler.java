/*
 * Callbacks for the steps of registering an account: querying the account, committing the mobile
 * number, SMS code and password, and querying or resending the SMS. Each gets its result values as
 * parameters beside the request and reply they came from.
 */
package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IRegisterUinHandler extends IMsfHandler {
    void onRegQueryAccountResp(int respResult, byte[] busibuf, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRegisterCommitMobileResp(int respResult, byte[] errorReason, byte[] key, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRegisterCommitSmsCodeResp(int respResult, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    /**
     * The only callback here without a respResult; its outcome comes as verifyType, sid and A1
     * instead.
     */
    void onRegisterCommitPassResp(int verifyType, String sid, byte[] A1, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRegisterQuerySmsStatResp(int respResult, byte[] ErrorMsg, int checkType, int ERROR_CHECK_TIME, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRegisterSendResendSmsreqResp(int respResult, byte[] ErrorMsg, int checkType, int ERROR_CHECK_TIME, ToServiceMsg reqMsg, FromServiceMsg rspMsg);
}
