package com.tencent.lightalk.msf.core.auth;

import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.sdk.VerifyCodeInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The service core's end of a sign-in: it records the signed-in account and answers the request
 * that asked for it.
 */
public class WtLoginCenter {
    private static final String TAG = "MSF.C.WTLoginCenter";

    /** Password sign-ins waiting for a verification step, by SSO sequence. */
    static final ConcurrentHashMap<Integer, PendingRequest> pendingRequests = new ConcurrentHashMap<Integer, PendingRequest>();

    private final MsfCore core;

    public WtLoginCenter(MsfCore core) {
        this.core = core;
        WtLoginHolder.init();
    }

    /**
     * A phone-number sign-in succeeded: the account is held, and the reply carries it as
     * resp_simpleAccount under its uin, with its number and the number's country code.
     */
    static void onQCallLoginSuccess(MsfCore core, LoginSource source, ToServiceMsg toMsg, FromServiceMsg respMsg,
            String mobile, WUserSigInfo sigInfo) {
        String uin = respMsg.getUin();
        core.getAccountCenter().addAccount(new Account(uin, mobile, source));
        SimpleAccount account = new SimpleAccount();
        account.setUin(uin);
        account.setPhoneNum(mobile);
        // the account's country code: the one of its number (calls to a national number use it)
        account.setCountryCode(com.tencent.lightalk.utils.PhoneUtils.splitPhoneNumber(mobile).get(0));
        account.setLogined(true);
        respMsg.addAttribute("resp_simpleAccount", account.toStoreString());
        respMsg.setMsgSuccess();
        core.addRespToQuque(toMsg, respMsg);
    }

    /** A QQ password sign-in succeeded. */
    static void onLoginSuccess(MsfCore core, ToServiceMsg toMsg, FromServiceMsg respMsg, String account,
            WUserSigInfo sigInfo) {
        respMsg.setUin(toMsg.getUin());
        respMsg.addAttribute("resp_login_account", account);
        respMsg.setMsgSuccess();
    }

    /** The sign-in needs a picture code; the reply carries the picture. */
    static void onPictureVerifyRequired(String account, MsfCore core, long sequence, ToServiceMsg toMsg,
            FromServiceMsg respMsg, String message) {
        VerifyCodeInfo info = new VerifyCodeInfo();
        info.uin = account;
        info.seq = (int) sequence;
        info.verifyNote = message;
        respMsg.addAttribute("resp_verify_code_info", info);
        respMsg.setBusinessFail(2, message);
    }

    /** The sign-in needs a further verification; the request waits in pendingRequests for it. */
    static void onVerifyRequired(String account, MsfCore core, long sequence, ToServiceMsg toMsg,
            FromServiceMsg respMsg, String message) {
        respMsg.setBusinessFail(160, message);
        respMsg.addAttribute("resp_verify_seq", sequence);
        core.addRespToQuque(toMsg, respMsg);
    }

    /**
     * The app asks, at start, to sign in again the accounts it holds: the SDKs reload the
     * signatures they keep, and the answer says whether the account still has one.
     */
    public void relogin(ToServiceMsg toMsg) {
        if (QCallLoginCenter.loginHelper != null) {
            QCallLoginCenter.loginHelper.RefreshMemorySig();
        }
        WtLoginHolder.wtLogin.RefreshMemorySig();
        FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(toMsg);
        resp.setMsgSuccess();
        core.addRespToQuque(toMsg, resp);
    }

    /** A QQ password sign-in (the password's MD5 in to_login_pwd), answered with the QQ tickets. */
    public void loginWithPassword(ToServiceMsg toMsg) {
        String qq = toMsg.getUin();
        WUserSigInfo sigInfo = new WUserSigInfo();
        sigInfo._seqence = toMsg.getRequestSsoSeq();
        ErrMsg errMsg = new ErrMsg();
        int ret = WtLoginHolder.wtLogin.GetStWithPasswd(qq, QCallLoginCenter.appId,
                (byte[]) toMsg.getAttribute("to_login_pwd"), sigInfo, errMsg);
        FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(toMsg);
        resp.setServiceCmd("Msf.QCall.QQStaff");
        resp.addAttribute("ret", ret);
        resp.addAttribute("lastError", errMsg);
        resp.addAttribute("qqUin", qq);
        resp.addAttribute("ssoSeq", toMsg.getRequestSsoSeq());
        resp.addAttribute("verifyNote", "");
        if (ret == 0) {
            resp.addAttribute("A2", WtloginHelper.GetTicketSig(sigInfo, 64));
            resp.addAttribute("ST", WtloginHelper.GetTicketSig(sigInfo, 128));
            resp.addAttribute("ST_Key", WtloginHelper.GetTicketSigKey(sigInfo, 128));
            resp.setMsgSuccess();
        } else {
            resp.setBusinessFail(1001, errMsg.c());
        }
        core.addRespToQuque(toMsg, resp);
    }

    public void refreshPictureData(ToServiceMsg toMsg) {
        refuse(toMsg, "no picture verification is pending");
    }

    public void checkPictureAndGetSt(ToServiceMsg toMsg) {
        PendingRequest waiting = pendingRequests.remove(toMsg.getRequestSsoSeq());
        refuse(toMsg, waiting == null ? "no picture verification is pending" : "QQ password sign-in is not available");
    }

    private void refuse(ToServiceMsg toMsg, String message) {
        QLog.w(TAG, 1, toMsg.getServiceCmd() + ": " + message);
        FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(toMsg);
        resp.setServiceCmd("Msf.QCall.QQStaff");
        resp.setBusinessFail(1001, message);
        resp.addAttribute("ret", 1001);
        core.addRespToQuque(toMsg, resp);
    }

    /** Forgets the QQ account's sign-in on this device. */
    public void clearUserLoginData(String uin) {
        if (QCallLoginCenter.loginHelper != null) {
            QCallLoginCenter.loginHelper.ClearUserLoginData(uin, QCallLoginCenter.appId);
        }
    }
}
