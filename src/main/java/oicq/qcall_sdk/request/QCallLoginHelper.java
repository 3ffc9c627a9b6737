/*
 * Drives QCall phone, QQ, number-change, register, guest and account requests from an app, through
 * background threads to the sign-in service and back to a listener. Each public QCall* request
 * call packages its arguments and starts a RequestThread. The package-private overloads that take
 * an inThread argument make the service call. They leave results either in the per-sequence
 * QCallSession or, for transport requests, in two maps keyed by a transport id, which
 * RequestTransport fills and the On* handlers drain. Registration and number change keep state in
 * this instance (regMobile, oldMobile, oldMobileVerified), so their steps must go through the same
 * helper in order. Successful sign-ins go through keepSignIn, which feeds the SigInfoStore that
 * IsUserHaveA1, GetLocalSig and ClearUserLoginData read.
 */
package oicq.qcall_sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.server.SignInServer;
import oicq.wlogin_sdk.sharemem.WloginSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The QCall login SDK's entry. Each public QCall* call starts one RequestThread and returns -1001
 * (pending); the thread calls back into the synchronous form (last argument 1), which asks the
 * sign-in service, records the answer in the request's QCallSession (or, for the register, guest
 * and QQ calls, in its TransReqContext), and the posted task hands it to the listener. Signatures
 * of a successful sign-in are kept in the SigInfoStore (per account and app id) and attached to
 * the request's WUserSigInfo, where GetTicketSig finds them.
 */
public class QCallLoginHelper {
    /**
     * Returned by every request start once the thread has been handed the request; the real
     * outcome arrives later through the listener.
     */
    public static final int E_PENDING = -1001;
    /**
     * Returned instead when no listener is set; no thread is started and nothing is called back.
     */
    public static final int E_NO_LISTENER = -1017;

    // transport kinds: those below 0x10 come back through OnQCallRequestRegister, the others
    // through OnOidbRequest
    static final int T_REG_QUERY = 1;
    static final int T_REG_SUBMIT_MOBILE = 2;
    static final int T_REG_RESEND = 3;
    static final int T_REG_SUBMIT_MSG = 4;
    static final int T_REG_GET_ACCOUNT = 5;
    /**
     * The guest ids share the register answer path; their public calls put the app id in the uin
     * slot and the room id among the extra arguments.
     */
    static final int T_GUEST_GET = 6;
    static final int T_GUEST_VERIFY = 7;
    static final int T_GUEST_REFRESH = 8;
    static final int T_QUERY_QQ_BINDING = 0x10;
    static final int T_QUERY_QQ_CONTACTS = 0x11;
    static final int T_DO_QQ_BINDING = 0x12;
    static final int T_DELETE_ACCOUNT = 0x13;

    /**
     * Read and set only under the class lock in the constructor, so concurrent helpers cannot both
     * run the logger setup.
     */
    private static boolean loggerBound = false;

    /** This helper's request context; its threadStatus gates every callback. */
    LoginContext loginContext = new LoginContext();
    /**
     * Null until SetListener; start refuses requests while it is null, and the On* handlers call
     * it without a check.
     */
    QCallListener mListener;
    /**
     * This helper's own view of the stored signatures, built from the context in the constructor.
     */
    SigInfoStore sigStore;
    Context context;

    /** Transport answers by transport id until their task has run. */
    private final Map<Long, SignInServer.Reply> replies = new HashMap<Long, SignInServer.Reply>();
    /**
     * Extra arguments of a transport call, held under its transport id until RequestTransport
     * takes them out; each type unpacks the array by index.
     */
    private final Map<Long, Object[]> transportArgs = new HashMap<Long, Object[]>();
    /** The number being registered, set by QCallRegSubmitMobile. */
    private String regMobile = "";
    /**
     * Set from the nick argument of QCallRegGetAccount just before the register call.
     */
    private String regNick = "";
    /** The number being replaced, set by QCallNewMobileSubmitOld and verified before the new one. */
    private String oldMobile = "";
    /**
     * Set only by a successful verify of oldMobile with isOldMobile true; cleared when an old
     * number is submitted again or the change succeeds. Sending a code to the new number and
     * verifying it both require it.
     */
    private boolean oldMobileVerified = false;

    /**
     * Needs a context: it feeds the signature store, this helper's request context and the device
     * package name.
     */
    public QCallLoginHelper(Context context) {
        synchronized (QCallLoginHelper.class) {
            if (!loggerBound) {
                // binds the SDK's log to QLog once per process
                QCallSdkLogger.init();
                loggerBound = true;
            }
        }
        this.context = context;
        this.loginContext.context = context;
        this.sigStore = new SigInfoStore(context);
        // Device facts are process-wide statics. With a null imei, initDevice keeps any deviceId
        // already set and makes the guid only if none exists yet.
        LoginContext.initDevice(context, null);
    }

    public void SetListener(QCallListener listener) {
        this.mListener = listener;
    }

    public void SetTimeOut(int timeout) {
        loginContext.timeout = timeout;
    }

    public void SetMsfTransportFlag(int flag) {
        loginContext.msfTransportFlag = flag;
    }

    public void SetLocalId(int localId) {
        loginContext.localId = localId;
    }

    /**
     * The new deviceId is stored, but the guid stays as first made, since initDevice derives it
     * only while it is empty.
     */
    public void SetIMEI(byte[] imei) {
        LoginContext.initDevice(context, imei);
    }

    public void SetSubAppid(long subAppId) {
        loginContext.subAppId = subAppId;
    }

    public void SetGuestMode(boolean guest) {
        loginContext.guestMode = guest;
    }

    /**
     * Returns a copy, so callers cannot change the shared guid in place.
     */
    public byte[] GetGuid() {
        return DeviceGuid.guid.clone();
    }

    /**
     * Binds to the calling thread's looper, so it must be called on a thread that has one.
     */
    Handler newHelperHandler() {
        return new Handler(Looper.myLooper());
    }

    /**
     * For example, threadName("Login") gives qcall_Login.
     */
    private static String threadName(String what) {
        return "qcall_" + what;
    }

    // ---- signatures kept on this device

    private long uinOf(String account) {
        // Resolves an account to a uin: first the store's mapping, then the account read as a
        // decimal number. An unknown "13800000000" becomes uin 13800000000; an account such as
        // "abc" gives 0, which callers treat as unknown.
        UinInfo info = sigStore.getUinInfo(account);
        if (info != null) {
            return info._uin;
        }
        try {
            return Long.parseLong(account);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only when a uin resolves and the store holds a non-empty encrypted A1 for that uin and
     * appId. The password sign-in path depends on this check.
     */
    public boolean IsUserHaveA1(String account, long appId) {
        long uin = uinOf(account);
        WloginSigInfo sig = uin == 0 ? null : sigStore.getSigInfo(uin, appId);
        return sig != null && sig._en_A1 != null && sig._en_A1.length > 0;
    }

    /** The stored signatures of an account for an app, as GetUserSigInfoTicket reads them; or null. */
    public byte[] GetLocalSig(String account, long appId) {
        // Uses Java serialization, so only GetUserSigInfoTicket or another ObjectInputStream with
        // the same class can read the bytes back; any failure is logged and gives null.
        long uin = uinOf(account);
        WloginSigInfo sig = uin == 0 ? null : sigStore.getSigInfo(uin, appId);
        if (sig == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(sig);
            oos.close();
            return out.toByteArray();
        } catch (Exception e) {
            QCallSdkLogger.logThrowable(e);
            return null;
        }
    }

    /** 64 gives A2 and its key, 32 the web ticket, 1048576 the per-domain keys. */
    public static Ticket GetUserSigInfoTicket(byte[] localSig, int type) {
        // Static, so it works from the bytes alone. Null bytes, a failed read or an unknown type
        // give null.
        if (localSig == null) {
            return null;
        }
        WloginSigInfo sig;
        try {
            sig = (WloginSigInfo) new ObjectInputStream(new ByteArrayInputStream(localSig)).readObject();
        } catch (Exception e) {
            QCallSdkLogger.logThrowable(e);
            return null;
        }
        switch (type) {
        case 64:
            return new Ticket(sig._D2, sig._D2Key);
        case 32:
            return new Ticket(sig._userStSig, sig._userSt_Key);
        case 1048576: {
            Ticket ticket = new Ticket(sig._psKey, null);
            // The psKey map is a flat array of pairs: even slots hold domain names and odd slots
            // their keys. The i + 1 bound skips a trailing odd entry; with 5 entries, only pairs
            // (0,1) and (2,3) are read.
            byte[][] map = sig._psKeyMap == null ? new byte[0][] : sig._psKeyMap;
            for (int i = 0; i + 1 < map.length; i += 2) {
                ticket.f.put(new String(map[i]), map[i + 1]);
            }
            return ticket;
        }
        default:
            return null;
        }
    }

    public void RefreshMemorySig() {
        sigStore.refreshAllSigInfo();
    }

    public void ClearUserLoginData(String account, long appId) {
        // The signatures are dropped only when the account resolves, but the account mapping is
        // always removed. The uin must be looked up first, because once the mapping is gone uinOf
        // falls back to parsing the account.
        long uin = uinOf(account);
        if (uin != 0) {
            sigStore.clearSig(uin, appId);
        }
        sigStore.removeAccount(account);
    }

    /** Keeps a sign-in's signatures for the account and hangs its tickets on the request. */
    private void keepSignIn(String account, long appId, SignInServer.Reply reply, WUserSigInfo sigInfo) {
        // Times are in seconds; the expiry is set 30 days ahead, so now = 1000 gives 2593000.
        long now = System.currentTimeMillis() / 1000;
        // Two slots per domain of the request: each name is followed by the reply's stKey, so 2
        // domains give 4 entries. A null sigInfo gives an empty map, and then the psKey field is
        // empty too.
        byte[][] domainKeys = new byte[sigInfo == null ? 0 : sigInfo._domains.size() * 2][];
        for (int i = 0; i < domainKeys.length; i += 2) {
            domainKeys[i] = sigInfo._domains.get(i / 2).getBytes();
            domainKeys[i + 1] = reply.stKey;
        }
        // SigInfoStore files each value by its position: a1 lands in A1, the web ticket and key in
        // StWeb/StKey, the domain keys in the psKey map, and A2 with its key in D2/D2Key.
        sigStore.putSigInfo(reply.uin, appId, reply.a2, reply.a2Key, appId, appId, loginContext.subAppId,
                now + 30 * 24 * 3600, now, reply.nick.getBytes(), new byte[0], new byte[0], new byte[0], new byte[0][],
                reply.a1, new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], reply.stWeb, reply.stKey,
                new byte[0], new byte[0], new byte[0], domainKeys.length > 0 ? reply.stKey : new byte[0], domainKeys,
                new long[0], 0);
        // A null or empty account is skipped, but the uin's decimal form is always mapped, so
        // uinOf finds the uin by either key.
        if (account != null && account.length() > 0) {
            sigStore.putAccount(account, reply.uin);
        }
        sigStore.putAccount(LoginContext.uinToString(reply.uin), reply.uin);
        // Tickets are hung on the request's WUserSigInfo: types 64 and 262144 carry A2 with its
        // key, and types 32 and 128 carry the web ticket with stKey.
        if (sigInfo != null) {
            WtloginHelper.PutTicket(sigInfo, 64, new Ticket(reply.a2, reply.a2Key));
            WtloginHelper.PutTicket(sigInfo, 32, new Ticket(reply.stWeb, reply.stKey));
            WtloginHelper.PutTicket(sigInfo, 128, new Ticket(reply.stWeb, reply.stKey));
            WtloginHelper.PutTicket(sigInfo, 262144, new Ticket(reply.a2, reply.a2Key));
        }
    }

    /**
     * Sessions are keyed by the request's sequence and made on first use, so every step of one
     * request writes into the same QCallSession.
     */
    private static QCallSession session(WUserSigInfo sigInfo) {
        return LoginContext.getSession(sigInfo._seqence);
    }

    /** Writes a reply's code and text into the request's session; returns the code. */
    private static int answer(QCallSession session, SignInServer.Reply reply) {
        // The ErrMsg title is empty for code 0 and "Error" otherwise; the reply's message is
        // always used as the text.
        session.retCode = reply.ret;
        session.errMsg = new ErrMsg(reply.ret, reply.ret == 0 ? "" : "Error", reply.message, "");
        return reply.ret;
    }

    /**
     * Has an effect only when called on a RequestThread, that is, from the inThread overloads; on
     * any other thread the uin is dropped.
     */
    private static void setThreadUin(long uin) {
        if (Thread.currentThread() instanceof RequestThread) {
            ((RequestThread) Thread.currentThread()).uin = uin;
        }
    }

    private int start(RequestThread thread, int reqType) {
        // Checked before the thread starts, so a request made without a listener never reaches the
        // service.
        if (mListener == null) {
            return E_NO_LISTENER;
        }
        thread.execute(reqType);
        return E_PENDING;
    }

    // ---- phone sign-in

    public int QCallCheckAccount(long appId, String mobile, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, appId, 0, mobile, sigInfo, threadName("CheckAccount")), 12);
    }

    /** Sends the SMS code for signing in to a number that has an account. */
    int QCallCheckAccount(long uin, long checkUin, String account, WUserSigInfo sigInfo, int inThread) {
        // Shares sendCode with the refresh and number-change paths, so all of them report code
        // count and time limit in the same session slots.
        return sendCode(account, sigInfo, SignInServer.checkAccount(account));
    }

    /**
     * Stores the account, then the reply's message count and time limit in the status slots the
     * listener reads, then the code and text.
     */
    private int sendCode(String account, WUserSigInfo sigInfo, SignInServer.Reply reply) {
        QCallSession session = session(sigInfo);
        session.account = account;
        session.statusCode = reply.msgCount;
        session.statusFlag = reply.timeLimit;
        return answer(session, reply);
    }

    public int QCallRefreshCode(String mobile, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, mobile, sigInfo, threadName("RefreshCode")), 14);
    }

    int QCallRefreshCode(String account, WUserSigInfo sigInfo, int inThread) {
        return sendCode(account, sigInfo, SignInServer.sendCode(account));
    }

    public int QCallVerifyCode(String mobile, String code, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, mobile, code, sigInfo, threadName("VerifyCode")), 13);
    }

    int QCallVerifyCode(String account, String smsCode, WUserSigInfo sigInfo, int inThread) {
        QCallSession session = session(sigInfo);
        SignInServer.Reply reply = SignInServer.verifyCode(account, smsCode);
        // the QQ number bound to the account reaches the listener in this slot
        session.expireTime = reply.qq;
        return answer(session, reply);
    }

    /** Signs in a number whose code was verified (no password). */
    public int QCallLogin(String mobile, long appId, int sigMap, WUserSigInfo sigInfo) {
        // sigInfo must be non-null here, because its sequence is read before the thread starts.
        // subAppId is narrowed to int, so 2^32 + 5 arrives as 5.
        RequestThread thread = new RequestThread(this, null, mobile, 0, appId, 0, (int) loginContext.subAppId, sigInfo._seqence,
                null, sigInfo, null, null, threadName("Login"));
        return start(thread, 5);
    }

    int GetStWithoutPasswd(String account, long uin, long sessionId, long sequence, int subAppId, WUserSigInfo sigInfo,
            int inThread) {
        QCallSession session = session(sigInfo);
        SignInServer.Reply reply = SignInServer.login(account, 0);
        // Only a success touches the store and the thread's uin; the code and text are written to
        // the session either way.
        if (reply.ret == 0) {
            // A sessionId of 0 falls back to 501045601, the same app id the password path checks
            // A1 under.
            keepSignIn(account, sessionId == 0 ? 501045601L : sessionId, reply, sigInfo);
            session.uin = reply.uin;
            setThreadUin(reply.uin);
        }
        return answer(session, reply);
    }

    /** Password sign-in: only an account whose A1 this device keeps may sign in again. */
    int GetStWithPasswd(String account, long uin, long sequence, int subAppId, boolean usePassword, String password,
            WUserSigInfo sigInfo, int inThread) {
        QCallSession session = session(sigInfo);
        // Checks A1 under the fixed app id 501045601, so this passes only after a sign-in that was
        // filed under that id.
        if (!IsUserHaveA1(account, 501045601L)) {
            session.errMsg = new ErrMsg(1, "Error", "Sign in with a verification code first", "");
            return 1;
        }
        // A null from the service means the number has no account. Otherwise the uin is written to
        // the session and the thread, and 0 is returned.
        Long known = SignInServer.uinOf(account);
        if (known == null) {
            session.errMsg = new ErrMsg(SignInServer.RET_NO_ACCOUNT, "Error", "No account for this number", "");
            return SignInServer.RET_NO_ACCOUNT;
        }
        session.uin = known;
        setThreadUin(known);
        return 0;
    }

    // ---- QQ sign-in

    public int QCallLoginViaQQ(long qqUin, long appId, byte[] qqTicket, long qid, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, qqUin, qid, qqTicket, appId, sigInfo, threadName("LoginViaQQ")),
                RequestThread.REQ_LOGIN_VIA_QQ);
    }

    int QCallLoginViaQQ(long qqUin, long qid, byte[] qqTicket, long appId, WUserSigInfo sigInfo, int inThread) {
        QCallSession session = session(sigInfo);
        SignInServer.Reply reply = SignInServer.loginViaQQ(qqUin, qqTicket);
        if (reply.ret == 0) {
            // Signatures are filed with the reply's mobile as the account, so later calls by that
            // number resolve to the same uin.
            keepSignIn(reply.mobile, appId, reply, sigInfo);
            setThreadUin(reply.uin);
        }
        // The mobile reaches the listener in the pictureUrl slot, whether or not the sign-in
        // succeeded.
        session.pictureUrl = reply.mobile;
        return answer(session, reply);
    }

    // ---- change of number

    public int QCallNewMobileSubmitOld(long appId, String mobile, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, appId, 0, mobile, sigInfo, threadName("NewMobileSubmitOld")),
                RequestThread.REQ_NEW_MOBILE_SUBMIT_OLD);
    }

    int QCallNewMobileSubmitOld(long uin, String account, WUserSigInfo sigInfo, int inThread) {
        // Starting a change forgets any earlier verification, so the old number must be verified
        // again before the new one.
        oldMobile = account;
        oldMobileVerified = false;
        return QCallCheckAccount(uin, 0, account, sigInfo, inThread);
    }

    public int QCallNewMobileSubmitNew(long appId, String mobile, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, appId, 0, mobile, sigInfo, threadName("NewMobileSubmitNew")),
                RequestThread.REQ_NEW_MOBILE_SUBMIT_NEW);
    }

    int QCallNewMobileSubmitNew(long uin, String account, WUserSigInfo sigInfo, int inThread) {
        // Refuses to send a code to the new number until the old one has passed
        // QCallNewMobileVerify.
        if (!oldMobileVerified) {
            QCallSession session = session(sigInfo);
            session.errMsg = new ErrMsg(SignInServer.RET_NOT_VERIFIED, "Error", "Verify the current number first", "");
            return SignInServer.RET_NOT_VERIFIED;
        }
        return sendCode(account, sigInfo, SignInServer.sendCode(account));
    }

    /**
     * The flag travels as given (true for the number being replaced) and comes back to the listener
     * in the same place, where the service reads it as isOldMobile.
     */
    public int QCallNewMobileVerify(String mobile, boolean isOldMobile, String smsCode, WUserSigInfo sigInfo) {
        return start(new RequestThread(this, null, mobile, smsCode, isOldMobile, sigInfo,
                threadName("NewMobileVerify")), RequestThread.REQ_NEW_MOBILE_VERIFY);
    }

    int QCallNewMobileVerify(String account, boolean isOldMobile, String smsCode, WUserSigInfo sigInfo, int inThread) {
        QCallSession session = session(sigInfo);
        SignInServer.Reply reply = SignInServer.verifyCode(account, smsCode);
        if (reply.ret == 0) {
            if (isOldMobile) {
                // Verifying a number other than oldMobile leaves the flag as it was; once true, it
                // stays true until the change succeeds or the old number is submitted again.
                oldMobileVerified = oldMobileVerified || account.equals(oldMobile);
            } else if (!oldMobileVerified) {
                session.errMsg = new ErrMsg(SignInServer.RET_NOT_VERIFIED, "Error", "Verify the current number first", "");
                return SignInServer.RET_NOT_VERIFIED;
            } else {
                // Once the new number's code is right, the account moves from oldMobile to it; the
                // listener then gets the change's reply, not the verify's.
                reply = SignInServer.changeMobile(oldMobile, account);
                if (reply.ret == 0) {
                    oldMobileVerified = false;
                    // The mapping moves only if the old number was known on this device;
                    // signatures are keyed by uin and stay where they are.
                    UinInfo info = sigStore.getUinInfo(oldMobile);
                    if (info != null) {
                        sigStore.removeAccount(oldMobile);
                        sigStore.putAccount(account, info._uin);
                    }
                }
            }
        }
        return answer(session, reply);
    }

    public int QCallNewMobileRefresh(String mobile, boolean isOldMobile, WUserSigInfo sigInfo) {
        RequestThread thread = new RequestThread(this, null, mobile, sigInfo, threadName("NewMobileRefresh"));
        thread.isNewMobile = isOldMobile;
        return start(thread, RequestThread.REQ_NEW_MOBILE_REFRESH);
    }

    int QCallNewMobileRefresh(String account, boolean isOldMobile, WUserSigInfo sigInfo, int inThread) {
        return sendCode(account, sigInfo, SignInServer.sendCode(account));
    }

    // ---- register, guest and QQ binding: answered through a TransReqContext

    private int transport(int type, String account, long uin, WUserSigInfo sigInfo, Object... args) {
        // Each call takes a fresh sequence as its transport id, which keys both the held arguments
        // and the reply, so concurrent requests do not mix.
        long id = LoginContext.nextSeq();
        synchronized (transportArgs) {
            transportArgs.put(id, args);
        }
        TransReqContext ctx = new TransReqContext();
        // The context carries the request's own sequence when there is a sigInfo, and the
        // transport id otherwise.
        ctx.setSeqNo(sigInfo == null ? id : sigInfo._seqence);
        // All transport kinds share request type 9; the handlers tell the kinds apart by the
        // thread's transportType.
        return start(new RequestThread(this, null, type, account, uin, id, ctx, sigInfo, threadName("Transport" + type)),
                9);
    }

    public int QCallRegQueryAccount(String mobile, long appId, WUserSigInfo sigInfo) {
        return transport(T_REG_QUERY, mobile, appId, sigInfo);
    }

    public int QCallRegSubmitMobile(String mobile, String version, int flag, long appId, long qq,
            WUserSigInfo sigInfo) {
        return transport(T_REG_SUBMIT_MOBILE, mobile, appId, sigInfo, qq);
    }

    public int QCallRegResendMsg(WUserSigInfo sigInfo) {
        // Resend and the later register steps reuse regMobile, so QCallRegSubmitMobile must come
        // first on this helper; before it, the account is empty.
        return transport(T_REG_RESEND, regMobile, 0, sigInfo);
    }

    public int QCallRegSubmitMsg(String msgCode, WUserSigInfo sigInfo) {
        return transport(T_REG_SUBMIT_MSG, regMobile, 0, sigInfo, msgCode);
    }

    public int QCallRegGetAccount(String msgCode, String nick, WUserSigInfo sigInfo) {
        return transport(T_REG_GET_ACCOUNT, regMobile, 0, sigInfo, msgCode, nick);
    }

    public int QCallGuestGetAccount(long appId, String version, long roomId, long groupId, WUserSigInfo sigInfo) {
        // Guest calls have no account; the app id rides in the uin slot and becomes the store's
        // app id on success.
        return transport(T_GUEST_GET, "", appId, sigInfo, roomId);
    }

    public int QCallGuestVerifyCaptcha(long appId, String version, long roomId, long groupId, String captcha,
            WUserSigInfo sigInfo) {
        return transport(T_GUEST_VERIFY, "", appId, sigInfo, captcha, roomId);
    }

    public int QCallGuestRefreshCaptcha(long appId, String version, long roomId, long groupId, WUserSigInfo sigInfo) {
        return transport(T_GUEST_REFRESH, "", appId, sigInfo, roomId);
    }

    public int QCallQueryQQBinding(long qqUin, long appId, byte[] a2, byte[] st, byte[] stKey, WUserSigInfo sigInfo) {
        // Of the tickets, only a2 is passed on; qqUin takes the uin slot.
        return transport(T_QUERY_QQ_BINDING, "", qqUin, sigInfo, a2);
    }

    public int QCallQueryQQContacts(long qqUin, long appId, byte[] a2, WUserSigInfo sigInfo) {
        return transport(T_QUERY_QQ_CONTACTS, "", qqUin, sigInfo);
    }

    /**
     * Binds qqUin to the signed-in number; 0 unbinds. With qqUin's own ticket, makes the number a new
     * account named alias.
     */
    public int QCallDoQQBinding(String mobile, boolean hasQid, long qqUin, long appId, byte[] a2, String alias,
            WUserSigInfo sigInfo) {
        return transport(T_DO_QQ_BINDING, mobile, qqUin, sigInfo, a2, alias);
    }

    public int QCallDeleteAccount(String mobile, long appId, byte[] a2, WUserSigInfo sigInfo) {
        // appId rides in the uin slot, and RequestTransport later hands it to ClearUserLoginData
        // as the app id.
        return transport(T_DELETE_ACCOUNT, mobile, appId, sigInfo, a2);
    }

    /** Runs a transport request against the service; the task then hands on its answer. */
    int RequestTransport(int inThread, int type, String account, long uin, long transportId, TransReqContext ctx,
            WUserSigInfo sigInfo) {
        Object[] args;
        synchronized (transportArgs) {
            // Taking the arguments out frees their slot; a missing entry becomes an empty array.
            args = transportArgs.remove(transportId);
        }
        if (args == null) {
            args = new Object[0];
        }
        SignInServer.Reply reply;
        switch (type) {
        case T_REG_QUERY:
            reply = SignInServer.registerQuery(account);
            break;
        case T_REG_SUBMIT_MOBILE:
            // Set before the query, so the follow-up register calls use this number even if the
            // query fails.
            regMobile = account;
            reply = SignInServer.registerQuery(account);
            // a submit with a QQ number (args[0]) registers anew: its number may have an account
            if (reply.ret == 0 || (Long) args[0] != 0) {
                reply = SignInServer.sendCode(account);
            }
            break;
        case T_REG_RESEND:
            reply = SignInServer.sendCode(account);
            break;
        case T_REG_SUBMIT_MSG:
            // args[0] is the code given to QCallRegSubmitMsg.
            reply = SignInServer.verifyCode(account, (String) args[0]);
            break;
        case T_REG_GET_ACCOUNT:
            regNick = (String) args[1];
            reply = SignInServer.register(account, regNick);
            if (reply.ret == 0) {
                // The new account's signatures are filed under the default app id, so a later
                // password sign-in passes IsUserHaveA1.
                keepSignIn(account, 501045601L, reply, sigInfo);
            }
            break;
        case T_GUEST_GET:
        case T_GUEST_VERIFY:
            reply = type == T_GUEST_GET ? SignInServer.guestAccount((Long) args[0])
                    : SignInServer.guestVerify((Long) args[1], (String) args[0]);
            if (reply.ret == 0) {
                // Guest accounts have no number, so the uin's decimal string becomes the account
                // key.
                keepSignIn(LoginContext.uinToString(reply.uin), uin, reply, sigInfo);
            }
            break;
        case T_GUEST_REFRESH:
            reply = SignInServer.guestRefresh((Long) args[0]);
            break;
        case T_QUERY_QQ_BINDING:
            reply = SignInServer.queryQQBinding(uin, (byte[]) args[0]);
            break;
        case T_QUERY_QQ_CONTACTS:
            reply = SignInServer.qqContacts(new long[] { uin });
            break;
        case T_DO_QQ_BINDING:
            reply = SignInServer.bindQQ(account, uin, (byte[]) args[0], (String) args[1]);
            break;
        case T_DELETE_ACCOUNT:
            reply = SignInServer.deleteAccount(account, (byte[]) args[0]);
            if (reply.ret == 0) {
                // Here uin holds the app id given to QCallDeleteAccount.
                ClearUserLoginData(account, uin);
            }
            break;
        default:
            // An unknown type stores no reply, so its handler finds none.
            return -1;
        }
        // The reply is stored before the context is marked, so the handler that runs afterwards
        // can take it.
        synchronized (replies) {
            replies.put(transportId, reply);
        }
        ctx.setRetCode(reply.ret);
        // Types below 0x10 mark the context ready; the QQ and account types mark it done.
        if (type < 0x10) {
            ctx.setReady();
        } else {
            ctx.setDone();
        }
        return reply.ret;
    }

    private SignInServer.Reply takeReply(long transportId) {
        synchronized (replies) {
            return replies.remove(transportId);
        }
    }

    /** Hands a register or guest answer to the listener. */
    void OnQCallRequestRegister(String account, long uin, long transportId, TransReqContext ctx, WUserSigInfo sigInfo,
            int result) {
        // A missing reply, because the type was unknown or the reply was already taken, goes to
        // OnQCallRegError with the thread's result.
        SignInServer.Reply reply = takeReply(transportId);
        if (reply == null) {
            mListener.OnQCallRegError(sigInfo, result, "");
            return;
        }
        // The kind is read from the current thread, so this must run on the RequestThread that
        // made the request; on any other thread it falls to the default case.
        switch (typeOf(Thread.currentThread())) {
        case T_REG_QUERY:
            mListener.OnQCallRegQueryAccount(sigInfo, reply.ret, reply.message);
            break;
        case T_REG_SUBMIT_MOBILE:
            mListener.OnQCallRegSubmitMobile(sigInfo, reply.ret, reply.message);
            break;
        case T_REG_RESEND:
            // Resend passes the time limit first and then the message count.
            mListener.OnQCallRegResendMsg(sigInfo, reply.ret, reply.timeLimit, reply.msgCount);
            break;
        case T_REG_SUBMIT_MSG:
            mListener.OnQCallRegSubmitMsg(sigInfo, reply.ret, reply.message);
            break;
        case T_REG_GET_ACCOUNT:
            // The new account's A2 and web key go to the listener as well as to the store.
            mListener.OnQCallRegGetAccount(sigInfo, reply.ret, reply.uin, reply.a2, reply.stKey, reply.message);
            break;
        case T_GUEST_GET:
            mListener.OnQCallGuestGetAccount(sigInfo, reply.ret, reply.uin, reply.regTime, reply.captcha,
                    reply.message);
            break;
        case T_GUEST_VERIFY:
            mListener.OnQCallGuestVerifyCaptcha(sigInfo, reply.ret, reply.uin, reply.regTime, reply.captcha,
                    reply.message);
            break;
        case T_GUEST_REFRESH:
            mListener.OnQCallGuestRefreshCaptcha(sigInfo, reply.ret, reply.captcha, reply.message);
            break;
        default:
            mListener.OnQCallRegError(sigInfo, reply.ret, reply.message);
        }
    }

    /** Hands a QQ binding or account answer to the listener. */
    void OnOidbRequest(String account, long uin, long transportId, TransReqContext ctx, WUserSigInfo sigInfo,
            int result) {
        SignInServer.Reply reply = takeReply(transportId);
        if (reply == null) {
            return;
        }
        switch (typeOf(Thread.currentThread())) {
        case T_QUERY_QQ_BINDING:
            mListener.OnQCallQueryQQBinding(sigInfo, reply.ret, reply.qq, reply.flag, reply.uin);
            break;
        case T_QUERY_QQ_CONTACTS:
            // The uin passed on is the one the request named, not one from the reply.
            mListener.OnQCallQueryQQContacts(sigInfo, reply.ret, uin, reply.contacts, reply.message);
            break;
        case T_DO_QQ_BINDING:
            mListener.OnQCallDoQQBinding(sigInfo, reply.ret, uin, reply.qq, reply.mobile, reply.uin, reply.message);
            break;
        case T_DELETE_ACCOUNT:
            mListener.OnQCallDeleteAccount(account, reply.uin, sigInfo, reply.ret);
            break;
        default:
            break;
        }
    }

    /**
     * Gives -1 for any thread that is not a RequestThread, and no case matches -1.
     */
    private static int typeOf(Thread thread) {
        return thread instanceof RequestThread ? ((RequestThread) thread).transportType : -1;
    }

    // ---- reports

    int RequestReport(int inThread, byte[] data, byte[] extra, long appId, long uin) {
        // Only logs the data size with the uin and reports success; no service call is made.
        QCallSdkLogger.logUser("report " + (data == null ? 0 : data.length) + " bytes", uin);
        return 0;
    }

    int RequestReportError(int inThread, byte[] data, byte[] extra, long appId, long uin, int errorCode) {
        QCallSdkLogger.logUser("report error " + errorCode, uin);
        return 0;
    }
}
