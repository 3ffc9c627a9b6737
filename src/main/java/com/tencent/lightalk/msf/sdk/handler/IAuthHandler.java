/*
 * Callback interface for sign-in results; each method receives the original request and its reply.
 * Seven of the ten methods also receive a result code, a subcode and a message or value taken from
 * the reply. Of these methods, MsfRespHandleUtil calls only onRecvLoginResp, for wt_loginAuth and
 * wt_QCall_relogin replies. It passes the reply's result code, business fail code and business
 * fail message.
 */
package com.tencent.lightalk.msf.sdk.handler;

import com.tencent.lightalk.msf.sdk.VerifyCodeInfo;
import com.tencent.msf.service.protocol.security.RespondCustomSig;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service core's replies of one kind; MsfRespHandleUtil picks the method from the
 * reply's command.
 */
public interface IAuthHandler extends IMsfHandler {
    void onDelLoginedAccountResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onReceVerifyCode(VerifyCodeInfo info, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRecvChangeUinLoginResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRecvChangeUinResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRecvLoginResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRefreSidResp(int code, int ssoSubcode, String sid, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onRecvChangeTokenResp(int code, int ssoSubcode, String token, RespondCustomSig respCustomSig, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onGetSidResp(int code, int ssoSubcode, String errMsg, String sid, ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onGetKeyResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg);

    void onGetUinSignResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg, byte[] sign);
}
