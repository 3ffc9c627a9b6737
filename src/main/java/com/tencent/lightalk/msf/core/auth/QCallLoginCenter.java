/*
 * Turns service messages for phone registration, code checks, login, QQ binding, mobile change,
 * account deletion and guest access into calls on one shared QCallLoginHelper, and routes the
 * helper's asynchronous answers back to the waiting request. Tracked request methods follow one
 * path: RequestTracker.create and track register the message, the WUserSigInfo fetched by SSO
 * sequence is stamped with the pending sequence and handed to the helper, and reportResult reports
 * an immediate failure. QCallListener receives the helper's callbacks, finds the PendingRequest by
 * that same WUserSigInfo and forwards the arguments. The helper, the core and MsfCore.LoginMode
 * are static and shared, so init must run first, and most request methods reset login mode, guest
 * mode, local id and sub app id before each call.
 */
package com.tencent.lightalk.msf.core.auth;

import android.text.TextUtils;

import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import oicq.qcall_sdk.request.QCallLoginHelper;
import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QCallLoginCenter {
    /**
     * Log tag for this class; the listener's OnException logs under a different tag string.
     */
    static final String TAG = "MSF.C.QCLoginCenter";
    /**
     * Flag passed unchanged to QCallLogin in login; it is not final, so code in the same package
     * can change it before a login call.
     */
    static int loginFlag = 1310912;
    /**
     * App id given to nearly every helper call and to the local-signature lookups in getA2Ticket
     * and queryHasA1, so a signature stored under one app id is not found under another.
     */
    public static final long appId = 501045601;
    /**
     * Shared helper created by init; every method here dereferences it, so calling any of them
     * before init throws NullPointerException.
     */
    public static QCallLoginHelper loginHelper;
    /**
     * Domain names appended to the sig info's domain list by login only, just before QCallLogin
     * runs.
     */
    public static final String[] domains = { "mobile.qq.com", "mma.qq.com", "ti.qq.com", "mmatest.qq.com", "sqimg.qq.com" };

    /**
     * Core stored by init; it is used to create pending requests and to queue the direct response
     * in queryHasA1.
     */
    public static MsfCore msfCore;

    /**
     * Needs init to have run. init also copies this value into NetConnInfoCenter.GUID once, and
     * nothing here refreshes that copy.
     */
    public static byte[] getGuid() {
        return loginHelper.GetGuid();
    }

    /**
     * Wires the shared state: stores the core, builds the helper from the application context,
     * sets its timeout and transport flag, attaches the listener that routes callbacks to pending
     * requests, and publishes the GUID. A second call replaces the static helper and its listener
     * for all later requests.
     */
    public void init(MsfCore core) {
        msfCore = core;
        // Turns off the login SDK's logcat output before the helper is built.
        util.LOGCAT_OUT = false;
        loginHelper = new QCallLoginHelper(BaseApplication.getContext());
        loginHelper.SetTimeOut(40000);
        loginHelper.SetMsfTransportFlag(1);
        // The listener has to be attached before any request, because the request methods return
        // right after the helper call and get the real outcome only through these callbacks.
        QCallListener listener = new QCallListener(core);
        loginHelper.SetListener(listener);
        NetConnInfoCenter.GUID = loginHelper.GetGuid();
        // The request methods set the local id again before each call, so a later change to
        // MsfCore.Lcid takes effect on the next request rather than needing a new init.
        loginHelper.SetLocalId(MsfCore.Lcid);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "QCLoginCenter:imei->" + AppUtil2.getImei());
        }
        // The IMEI string is converted with String.getBytes(), which uses the platform default
        // charset.
        loginHelper.SetIMEI(AppUtil2.getImei().getBytes());
        
        // getWtLoginCenter runs before WtLoginHolder.wtLogin is touched and its return value is
        // discarded; afterwards both login helpers carry the same local id.
        core.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
    }

    /**
     * Receives the helper's asynchronous results. Each callback looks up the PendingRequest by the
     * WUserSigInfo it carries, which is the object a request method passed to the helper, and
     * forwards every argument in the same order to the handler of the matching name.
     */
    class QCallListener extends oicq.qcall_sdk.request.QCallListener {
        MsfCore msfCore;

        public QCallListener(MsfCore core) {
            this.msfCore = core;
        }

        @Override
        public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
            // Only this callback handles a failed lookup, by logging the sig info instead of
            // forwarding. When a pending request is found it receives errMsg.c() first, followed
            // by cmd and the sig info.
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            if (pending != null) {
                pending.onException(errMsg.c(), cmd, userSigInfo);
            } else {
                QLog.d("MSF.C.WTLoginCenter", 1, "OnException found unknown userSigInfo " + userSigInfo);
            }
        }

        @Override
        public void OnQCallRegQueryAccount(WUserSigInfo userSigInfo, int resultCode, String message) {
            // Pairs with regQueryAccount, whose QCallRegQueryAccount call carried this sig info;
            // resultCode and message pass through as received.
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            pending.onQCallRegQueryAccount(userSigInfo, resultCode, message);
        }

        @Override
        public void OnQCallRegSubmitMobile(WUserSigInfo userSigInfo, int resultCode, String message) {
            // Pairs with regSubmitMobile.
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            pending.onQCallRegSubmitMobile(userSigInfo, resultCode, message);
        }

        @Override
        public void OnQCallRegResendMsg(WUserSigInfo userSigInfo, int i1, int i2, int i3) {
            // Pairs with regResendMsg; the three ints are passed on in the order i1, i2, i3.
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            pending.onQCallRegResendMsg(userSigInfo, i1, i2, i3);
        }

        @Override
        public void OnQCallRegSubmitMsg(WUserSigInfo userSigInfo, int resultCode, String message) {
            // Pairs with regSubmitMsg.
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            pending.onQCallRegSubmitMsg(userSigInfo, resultCode, message);
        }

        @Override
        public void OnQCallRegGetAccount(WUserSigInfo userSigInfo, int resultCode, long num, byte[] sessionKey,
                byte[] password, String mobile) {
            // Pairs with regGetAccount; the session key and password arrays are handed over as the
            // same references the helper delivered.
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            pending.onQCallRegGetAccount(userSigInfo, resultCode, num, sessionKey, password, mobile);
        }

        @Override
        public void OnQCallRegError(WUserSigInfo userSigInfo, int resultCode, String message) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            pending.onQCallRegError(userSigInfo, resultCode, message);
        }

        @Override
        public void OnQCallCheckAccount(long num, String mobile, String message, int i3, int i4,
                WUserSigInfo userSigInfo, int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with checkAccount; both the resultCode and the ErrMsg go to the pending
            // request.
            pending.onQCallCheckAccount(num, mobile, message, i3, i4, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallRefreshCode(String mobile, String message, int i1, int i2, WUserSigInfo userSigInfo,
                int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with refreshCode.
            pending.onQCallRefreshCode(mobile, message, i1, i2, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallVerifyCode(String phone, String message, long num, WUserSigInfo userSigInfo, int resultCode,
                ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with verifyCode.
            pending.onQCallVerifyCode(phone, message, num, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallLogin(String phone, long num, int i1, WUserSigInfo userSigInfo, int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with login; the sig info here is the one login filled with the configured
            // domains.
            pending.onQCallLogin(phone, num, i1, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallQueryQQBinding(WUserSigInfo userSigInfo, int resultCode, long QQUin, boolean hasQid, long qid) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with queryQQBinding.
            pending.onQCallQueryQQBinding(userSigInfo, resultCode, QQUin, hasQid, qid);
        }

        @Override
        public void OnQCallQueryQQContacts(WUserSigInfo userSigInfo, int resultCode, long QQUin, String[] qqContacts,
                String errorInfo) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with queryQQContacts; the contacts array is forwarded as received.
            pending.onQCallQueryQQContacts(userSigInfo, resultCode, QQUin, qqContacts, errorInfo);
        }

        @Override
        public void OnQCallDoQQBinding(WUserSigInfo userSigInfo, int resultCode, long QQUin, long qid, String sKey,
                long qqUin2, String mobile) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with doQQBinding.
            pending.onQCallDoQQBinding(userSigInfo, resultCode, QQUin, qid, sKey, qqUin2, mobile);
        }

        @Override
        public void OnQCallLoginViaQQ(long QQUin, long qid, String mobile, WUserSigInfo userSigInfo, int resultCode,
                ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with loginViaQQ.
            pending.onQCallLoginViaQQ(QQUin, qid, mobile, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallDeleteAccount(String mobile, long qqUin, WUserSigInfo userSigInfo, int resultCode) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with deleteAccount.
            pending.onQCallDeleteAccount(mobile, qqUin, userSigInfo, resultCode);
        }

        @Override
        public void OnQCallNewMobileSubmitOld(long qqUin, String mobile, int type, int extra, WUserSigInfo userSigInfo,
                int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with submitOldMobile, which calls QCallNewMobileSubmitOld.
            pending.onQCallNewMobileSubmitOld(qqUin, mobile, type, extra, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallNewMobileSubmitNew(long qqUin, String mobile, int type, int extra, WUserSigInfo userSigInfo,
                int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with submitNewMobile.
            pending.onQCallNewMobileSubmitNew(qqUin, mobile, type, extra, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallNewMobileVerify(String mobile, boolean flag, String code, WUserSigInfo userSigInfo,
                int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with verifyNewMobile.
            pending.onQCallNewMobileVerify(mobile, flag, code, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallNewMobileRefresh(String mobile, boolean flag, int type, int extra, WUserSigInfo userSigInfo,
                int resultCode, ErrMsg errMsg) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with refreshNewMobile.
            pending.onQCallNewMobileRefresh(mobile, flag, type, extra, userSigInfo, resultCode, errMsg);
        }

        @Override
        public void OnQCallGuestGetAccount(WUserSigInfo userSigInfo, int resultCode, long num, long num2, byte[] a2,
                String nick) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with guestGetAccount; the a2 array and nick are forwarded as received.
            pending.onQCallGuestGetAccount(userSigInfo, resultCode, num, num2, a2, nick);
        }

        @Override
        public void OnQCallGuestVerifyCaptcha(WUserSigInfo userSigInfo, int resultCode, long groupId, long anonymousId, byte[] a2,
                String errorMessage) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with guestVerifyCaptcha.
            pending.onQCallGuestVerifyCaptcha(userSigInfo, resultCode, groupId, anonymousId, a2, errorMessage);
        }

        @Override
        public void OnQCallGuestRefreshCaptcha(WUserSigInfo userSigInfo, int resultCode, byte[] image,
                String errorMessage) {
            PendingRequest pending = RequestTracker.findPending(userSigInfo);
            // Pairs with guestRefreshCaptcha; the image bytes are passed on as the helper
            // delivered them.
            pending.onQCallGuestRefreshCaptcha(userSigInfo, resultCode, image, errorMessage);
        }
    }

    /**
     * Only a return of -1001 skips the immediate onException. Any other value is logged and reported,
     * and the status passed to onException is always 0, so ret appears only in the log line. The sig
     * info is fetched again by SSO sequence, so it is the same object the request was issued with.
     */
    private void reportResult(ToServiceMsg msg, PendingRequest pending, int ret, String callName) {
        if (ret != -1001) {
            QLog.d(TAG, 2, "call " + callName + " ret  " + ret);
            pending.onException(callName, 0, RequestTracker.getSigInfo(msg.getRequestSsoSeq()));
        }
    }

    /**
     * Sends the phone number from the "mobile" attribute; like the other registration steps it
     * forces login mode 10 and guest mode off.
     */
    public void regQueryAccount(ToServiceMsg msg) {
        // The request is created and tracked before the helper call because the listener can find
        // the pending request only through the sig info fetched here, so it must be registered
        // before the helper receives it.
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        // The sig info is read only after track(msg) for this message's SSO sequence; reportResult
        // fetches it again the same way.
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        // Stores the pending request's sequence number on the very object the helper later returns
        // in its callback.
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");
        // Mode 10 goes with guest mode off, as setGuestMode shows; the value is static and seen by
        // the whole core.
        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        // The sub app id comes from each message, so requests from different callers switch the
        // shared helper's setting call by call.
        loginHelper.SetSubAppid(msg.getAppId());

        // Only an immediate failure is handled here; a normal result arrives later in
        // QCallListener.OnQCallRegQueryAccount.
        int ret = loginHelper.QCallRegQueryAccount(mobile, appId, userSigInfo);
        reportResult(msg, pending, ret, "wt_QCallRegQueryAccount");
    }

    /**
     * Expects "mobile" as a String and "qq" as a Long; a missing or differently typed qq throws at
     * the cast or unboxing.
     */
    public void regSubmitMobile(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");
        long qq = (Long) (msg.getAttributes().get("qq"));

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallRegSubmitMobile(mobile, "1.0", 0, appId, qq, userSigInfo);
        reportResult(msg, pending, ret, "wt_QCallRegSubmitMobile");
    }

    /**
     * Reads no attributes; the helper gets only the sig info.
     */
    public void regResendMsg(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallRegResendMsg(userSigInfo);
        reportResult(msg, pending, ret, "wt_QCallRegResendMsg");
    }

    /**
     * Reads the code from "msgchk". Its report name has no wt_ prefix, unlike the first three
     * registration steps, which changes only the log line and the name passed to onException.
     */
    public void regSubmitMsg(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String msgchk = (String) msg.getAttributes().get("msgchk");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallRegSubmitMsg(msgchk, userSigInfo);
        reportResult(msg, pending, ret, "QCallRegSubmitMsg");
    }

    /**
     * Reuses the "msgchk" attribute together with "nick"; the answer, with account number, session
     * key and password, comes through OnQCallRegGetAccount.
     */
    public void regGetAccount(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String chk = (String) msg.getAttributes().get("msgchk");
        String nick = (String) msg.getAttributes().get("nick");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallRegGetAccount(chk, nick, userSigInfo);
        reportResult(msg, pending, ret, "QCallRegGetAccount");
    }

    /**
     * Reads only "mobile"; here the app id is passed before the mobile, unlike regQueryAccount.
     */
    public void checkAccount(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallCheckAccount(appId, mobile, userSigInfo);
        reportResult(msg, pending, ret, "QCallCheckAccount");
    }

    /**
     * Reads only "mobile" and asks the helper for a fresh code for it.
     */
    public void refreshCode(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallRefreshCode(mobile, userSigInfo);
        reportResult(msg, pending, ret, "QCallRefreshCode");
    }

    /**
     * Needs both "mobile" and "code" as Strings.
     */
    public void verifyCode(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");
        String code = (String) msg.getAttributes().get("code");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallVerifyCode(mobile, code, userSigInfo);
        reportResult(msg, pending, ret, "QCallVerifyCode");
    }

    /**
     * Answered at once, without a pending request or sig info: it asks IsUserHaveA1 for the mobile
     * under appId, builds a success response with command Msf.QCall.login carrying the mobile and
     * the boolean, and queues it on the core. Login mode, guest mode and local id are left
     * untouched.
     */
    public void queryHasA1(ToServiceMsg msg) {
        String mobile = (String) msg.getAttributes().get("mobile");
        boolean result = loginHelper.IsUserHaveA1(mobile, appId);
        FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(msg);
        resp.setServiceCmd("Msf.QCall.login");
        resp.setMsgSuccess();
        resp.getAttributes().put("mobile", mobile);
        resp.getAttributes().put("hasA1", result);
        msfCore.addRespToQuque(msg, resp);
    }

    /**
     * Unlike the registration steps it leaves MsfCore.LoginMode and the helper's guest mode as
     * they are, so a login after setGuestMode(true) or a guest call runs with guest mode still on.
     */
    public void login(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        // All five domains are added to this sig info's domain list on each call, before the
        // sequence is stamped.
        for (String domain : domains) {
            userSigInfo._domains.add(domain);
        }
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");
        QLog.i("Login", 1, "phone num : " + mobile);

        loginHelper.SetSubAppid(msg.getAppId());
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);

        // Uses the static loginFlag, whatever value it holds at call time.
        int ret = loginHelper.QCallLogin(mobile, appId, loginFlag, userSigInfo);
        reportResult(msg, pending, ret, "QCallLogin");
    }

    /**
     * Makes no network call. Returns null for a null or empty mobile or when the local signature
     * yields no ticket; otherwise it returns the ticket's b field.
     */
    public byte[] getA2Ticket(String mobile) {
        byte[] a2 = null;
        if (!TextUtils.isEmpty(mobile)) {
            byte[] sig = loginHelper.GetLocalSig(mobile, appId);
            // ticket type 64 is read from the local signature
            Ticket ticket = QCallLoginHelper.GetUserSigInfoTicket(sig, 64);
            if (ticket != null) {
                a2 = ticket.b;
            }
        }
        return a2;
    }

    /**
     * Looks the account up by mobile in the core's account map and passes that account's stored
     * mobile to getA2Ticket, so the account must exist in the map, since getMobile is called on
     * the lookup result. The bytes are hex-encoded with HexUtil.
     */
    public String getEncodedSig(String mobile) {
        Account account = MsfService.getCore().getAccountCenter().getAccountMap().get(mobile);
        byte[] a2 = getA2Ticket(account.getMobile());
        return com.qq.taf.jce.HexUtil.bytes2HexStr(a2);
    }

    /**
     * Needs "qqUin" as a Long plus the "A2", "st" and "stKey" byte arrays, all supplied by the
     * caller rather than read from local signatures.
     */
    public void queryQQBinding(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        long qqUin = (Long) msg.getAttributes().get("qqUin");
        byte[] a2 = (byte[]) msg.getAttributes().get("A2");
        byte[] st = (byte[]) msg.getAttributes().get("st");
        byte[] stKey = (byte[]) msg.getAttributes().get("stKey");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallQueryQQBinding(qqUin, appId, a2, st, stKey, userSigInfo);
        reportResult(msg, pending, ret, "QCallQueryQQBinding");
    }

    /**
     * Same setup as queryQQBinding but sets the sub app id before the local id; reads only "qqUin"
     * and "A2".
     */
    public void queryQQContacts(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        long qqUin = (Long) msg.getAttributes().get("qqUin");
        byte[] a2 = (byte[]) msg.getAttributes().get("A2");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetSubAppid(msg.getAppId());
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);

        int ret = loginHelper.QCallQueryQQContacts(qqUin, appId, a2, userSigInfo);
        reportResult(msg, pending, ret, "QCallQueryQQContacts");
    }

    /**
     * Reads "hasQid" into newQid and "nickname" into alias; the helper takes mobile, newQid, the
     * QQ number, app id, A2 and alias in that order.
     */
    public void doQQBinding(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        long qqToBind = (Long) msg.getAttributes().get("qqUin");
        boolean newQid = (Boolean) msg.getAttributes().get("hasQid");
        byte[] a2 = (byte[]) msg.getAttributes().get("A2");
        String mobile = (String) msg.getAttributes().get("mobile");
        String alias = (String) msg.getAttributes().get("nickname");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallDoQQBinding(mobile, newQid, qqToBind, appId, a2, alias, userSigInfo);
        reportResult(msg, pending, ret, "QCallDoQQBinding");
    }

    /**
     * Needs "qqUin" and "qid" as Longs and "A2" as bytes from the caller.
     */
    public void loginViaQQ(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        long qqUin = (Long) msg.getAttributes().get("qqUin");
        long qid = (Long) msg.getAttributes().get("qid");
        byte[] a2 = (byte[]) msg.getAttributes().get("A2");
        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallLoginViaQQ(qqUin, appId, a2, qid, userSigInfo);
        reportResult(msg, pending, ret, "QCallLoginViaQQ");
    }

    /**
     * Differs from submitOldMobile only in the helper call and the report name.
     */
    public void submitNewMobile(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallNewMobileSubmitNew(appId, mobile, userSigInfo);
        reportResult(msg, pending, ret, "QCallNewMobileSubmit");
    }

    /**
     * Uses the same "mobile" attribute and setup as submitNewMobile but calls
     * QCallNewMobileSubmitOld.
     */
    public void submitOldMobile(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallNewMobileSubmitOld(appId, mobile, userSigInfo);
        reportResult(msg, pending, ret, "QCallNewMobileSubmitOld");
    }

    /**
     * Reads the old-number flag from the "isold" key.
     */
    public void verifyNewMobile(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");
        String smscode = (String) msg.getAttributes().get("smscode");
        boolean isOld = (Boolean) msg.getAttributes().get("isold");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallNewMobileVerify(mobile, isOld, smscode, userSigInfo);
        reportResult(msg, pending, ret, "QCallNewMobileVerify");
    }

    /**
     * Reads its flag from "isOldMobile", not "isold" as verifyNewMobile does, so callers must use
     * the key each method expects.
     */
    public void refreshNewMobile(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");
        boolean isOldMobile = (Boolean) msg.getAttributes().get("isOldMobile");

        MsfCore.LoginMode = 10;
        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallNewMobileRefresh(mobile, isOldMobile, userSigInfo);
        reportResult(msg, pending, ret, "QCallNewMobileRefresh");
    }

    /**
     * A2 comes from the local signature through getA2Ticket, not from the message, and is null
     * when the mobile is empty or no ticket exists. Guest mode is turned off, but
     * MsfCore.LoginMode is not written here.
     */
    public void deleteAccount(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        String mobile = (String) msg.getAttributes().get("mobile");

        byte[] a2 = getA2Ticket(mobile);

        loginHelper.SetGuestMode(false);
        loginHelper.SetLocalId(MsfCore.Lcid);
        msfCore.getWtLoginCenter();
        WtLoginHolder.wtLogin.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallDeleteAccount(mobile, appId, a2, userSigInfo);
        reportResult(msg, pending, ret, "QCallDeleteAccount");
    }

    /**
     * "enable" must be a Boolean. true gives mode 11 and false gives mode 10, and the flag is
     * copied into the helper; no request is tracked and no response is sent.
     */
    public void setGuestMode(ToServiceMsg msg) {
        boolean enable = (Boolean) msg.getAttributes().get("enable");
        if (enable) {
            MsfCore.LoginMode = 11;
        } else {
            MsfCore.LoginMode = 10;
        }
        loginHelper.SetGuestMode(enable);
    }

    /**
     * Switches to mode 11 and turns guest mode on. The "roomId" attribute feeds grpCode and
     * "groupId" feeds anonymousId; unlike the member calls it does not set the local id on
     * WtLoginHolder.wtLogin.
     */
    public void guestGetAccount(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        long grpCode = (Long) msg.getAttributes().get("roomId");
        long anonymousId = (Long) msg.getAttributes().get("groupId");

        MsfCore.LoginMode = 11;
        loginHelper.SetGuestMode(true);
        loginHelper.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallGuestGetAccount(appId, "2.5.0", grpCode, anonymousId, userSigInfo);

        reportResult(msg, pending, ret, "QCallGuestGetAccount");
    }

    /**
     * Does not call SetGuestMode, so the helper keeps whatever guest mode guestGetAccount or
     * setGuestMode left; it still writes LoginMode 11. Reads the code from "captcha".
     */
    public void guestVerifyCaptcha(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        long grpCode = (Long) msg.getAttributes().get("roomId");
        long anonymousId = (Long) msg.getAttributes().get("groupId");
        String verifyCode = (String) msg.getAttributes().get("captcha");

        MsfCore.LoginMode = 11;
        loginHelper.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        int ret = loginHelper.QCallGuestVerifyCaptcha(appId, "2.5.0", grpCode, anonymousId, verifyCode, userSigInfo);
        reportResult(msg, pending, ret, "QCallGuestVerifyCaptcha");
    }

    /**
     * Like guestVerifyCaptcha it relies on an earlier call to turn guest mode on. The attributes
     * are read after the helper setup, which makes no difference because none of those setup steps
     * use them.
     */
    public void guestRefreshCaptcha(ToServiceMsg msg) {
        PendingRequest pending = RequestTracker.create(msfCore, msg);
        pending.isQCallRequest = true;
        RequestTracker.track(msg);
        WUserSigInfo userSigInfo = RequestTracker.getSigInfo(msg.getRequestSsoSeq());
        userSigInfo._seqence = pending.seqNo;

        MsfCore.LoginMode = 11;
        loginHelper.SetLocalId(MsfCore.Lcid);
        loginHelper.SetSubAppid(msg.getAppId());

        long grpCode = (Long) msg.getAttributes().get("roomId");
        long anonymousId = (Long) msg.getAttributes().get("groupId");
        int ret = loginHelper.QCallGuestRefreshCaptcha(appId, "2.5.0", grpCode, anonymousId, userSigInfo);

        reportResult(msg, pending, ret, "QCallGuestRefreshCaptcha");
    }
}
