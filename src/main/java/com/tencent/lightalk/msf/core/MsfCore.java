package com.tencent.lightalk.msf.core;

import android.os.Handler;

import com.tencent.lightalk.msf.core.auth.AccountCenter;
import com.tencent.lightalk.msf.core.auth.QCallLoginCenter;
import com.tencent.lightalk.msf.core.auth.WtLoginCenter;
import com.tencent.lightalk.msf.core.net.ServerConnection;
import com.tencent.lightalk.msf.sdk.CommandCallbackerInfo;
import com.tencent.lightalk.msf.sdk.MsfRespHandleUtil;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.MsfServiceSdk;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ThreadManager;

/**
 * The service core. Every request of the app comes here: a sign-in step goes to the login centers,
 * an operation of the service process (any QCallCommand but useMsfCommand) to the local command
 * handler the service runtime set, and everything else to the server connection. Each reply, and
 * each push, leaves through addRespToQuque for the process it is meant for.
 */
public class MsfCore {
    private static final String TAG = "MSF.C.MsfCore";

    /** The app id of the client SDK. */
    public static final int MSF_APPID = 537045580;
    /** A request waits this long for its reply when it set no timeout of its own. */
    public static final long DEFAULT_TIMEOUT = 30000L;

    /** The locale id the sign-in SDK is given (LocaleUtils sets it). */
    public static int Lcid = 2052;
    /** The sign-in mode of the last sign-in request. */
    public static int LoginMode;

    /** Set on the timeout of a request that asked to be told of a slow network. */
    public static final String ATTR_REMIND_SLOW_NETWORK = "__attribute_remind_slow_network";

    /** The setting that names the server connection class the core opens. */
    public static final String PROP_SERVER_CONNECTION = "msf.server.connection";

    private static final AtomicInteger seqFactory = new AtomicInteger(0);

    /** Operations of the service process, run by the service runtime in place of a server reply. */
    public interface LocalCommandHandler {
        /** Runs the request's QCallCommand; returns false when it names no operation it knows. */
        boolean handleLocalCommand(ToServiceMsg request);
    }

    private volatile ServerConnection connection;
    private volatile LocalCommandHandler localCommandHandler;
    private final ConcurrentHashMap<Integer, ToServiceMsg> waiting = new ConcurrentHashMap<Integer, ToServiceMsg>();
    private final ConcurrentHashMap<Integer, Runnable> timers = new ConcurrentHashMap<Integer, Runnable>();
    /** Push command -> the process that registered for it. */
    private final ConcurrentHashMap<String, String> pushProcesses = new ConcurrentHashMap<String, String>();
    private final AccountCenter accountCenter = new AccountCenter();
    private WtLoginCenter wtLoginCenter;
    private QCallLoginCenter qcallLoginCenter;

    public boolean isStartNetMonitor;
    public String netMonitorKey;
    public String netMonitorResult = "";
    public int netMonitorSendPag;
    public int netMonitorRecvPag;
    public int netMonitorConnFailed;

    /** The core connects to the server its setting names as it starts. */
    public MsfCore() {
        openConnection();
    }

    public static int getNextSeq() {
        return seqFactory.incrementAndGet();
    }

    public int getMsfAppid() {
        return MSF_APPID;
    }

    /**
     * Sets (or, with null, drops) the connection to the server; every client process is told that
     * the connection opened or closed.
     */
    public void setConnection(ServerConnection connection) {
        this.connection = connection;
        FromServiceMsg event = new FromServiceMsg("0", connection != null ? MsfRespHandleUtil.CMD_CONN_OPENED
                : MsfRespHandleUtil.CMD_CONN_CLOSED);
        event.setMsgSuccess();
        MsgQueue.dispatch(MsgQueue.ALL_PROCESSES, null, event);
    }

    /** True while a connection to the server is set. */
    public boolean isConnected() {
        return connection != null;
    }

    public void setLocalCommandHandler(LocalCommandHandler handler) {
        this.localCommandHandler = handler;
    }

    public AccountCenter getAccountCenter() {
        return accountCenter;
    }

    public synchronized WtLoginCenter getWtLoginCenter() {
        if (wtLoginCenter == null) {
            wtLoginCenter = new WtLoginCenter(this);
        }
        return wtLoginCenter;
    }

    synchronized QCallLoginCenter getQCallLoginCenter() {
        if (qcallLoginCenter == null) {
            qcallLoginCenter = new QCallLoginCenter();
            qcallLoginCenter.init(this);
        }
        return qcallLoginCenter;
    }

    /** The account's A2 ticket, null when it has none. */
    public byte[] getA2(String uin) {
        return getQCallLoginCenter().getA2Ticket(accountCenter.getMobile(uin));
    }

    /**
     * Takes a request of a client. It gets its SSO sequence here; a request that waits for a reply
     * is answered with a timeout when none comes in time.
     */
    public void sendMsg(final ToServiceMsg request) {
        if (request.getRequestSsoSeq() == -1) {
            request.setRequestSsoSeq(getNextSeq());
        }
        request.addAttribute("__timestamp_app2msf", System.currentTimeMillis());
        String cmd = request.getServiceCmd();
        if (MsfServiceSdk.CMD_REGISTER_PROXY.equals(cmd) || MsfServiceSdk.CMD_REGISTER_CMD_CALLBACK.equals(cmd)) {
            registerPushCommands(request);
            return;
        }
        if (request.getMsfCommand() != null && handleMsfCommand(request)) {
            return;
        }
        QCallCommand command = request.getQCallCommand();
        if (command != null && command != QCallCommand.useMsfCommand) {
            LocalCommandHandler handler = localCommandHandler;
            if (handler == null || !handler.handleLocalCommand(request)) {
                QLog.w(TAG, 2, "no service operation for " + command + " cmd=" + request.getServiceCmd());
                FromServiceMsg fail = MsfServiceMsgs.createFromServiceMsg(request);
                fail.setMsgFail();
                addRespToQuque(request, fail);
            }
            return;
        }
        sendToServer(request);
    }

    /** Records which process gets the push commands a registration request lists, and answers it. */
    private void registerPushCommands(ToServiceMsg request) {
        CommandCallbackerInfo info = (CommandCallbackerInfo) request.getAttribute(MsfServiceSdk.ATTR_CMD_CALLBACKER_INFO);
        Object process = request.getAttribute(MsfServiceSdk.ATTR_PROCESS_NAME);
        if (process == null) {
            process = request.getAttribute(MsfSdkUtils.ATTR_TO_SENDER_PROCESS);
        }
        if (info != null && info.cmds != null && process != null) {
            for (String pushCmd : info.cmds) {
                pushProcesses.put(pushCmd, (String) process);
            }
        }
        FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(request);
        resp.setMsgSuccess();
        addRespToQuque(request, resp);
    }

    /**
     * Runs a sign-in step named by the request's MsfCommand. Returns false for a command that only
     * marks the request (its reply is read by the command), which is then sent on as usual.
     */
    private boolean handleMsfCommand(ToServiceMsg request) {
        switch (request.getMsfCommand()) {
        case wt_QCall_IsUserHasA1: wt_QCallIsUserHasA1(request); return true;
        case wt_QCall_CheckAccount: wt_QCallCheckAccount(request); return true;
        case wt_QCall_RefreshCode: wt_QCallRefreshCode(request); return true;
        case wt_QCall_VerifyCode: wt_QCallVerifyCode(request); return true;
        case wt_QCall_Login: wt_QCallLogin(request); return true;
        case wt_QCall_SetGuestMode: wt_QCallSetGuestMode(request); return true;
        case wt_QCall_GuestGetAccount: wt_QCallGuestGetAccount(request); return true;
        case wt_QCall_GuestVerifyCaptcha: wt_QCallGuestVerifyCaptcha(request); return true;
        case wt_QCall_GuestRefreshCaptcha: wt_QCallGuestRefreshCaptcha(request); return true;
        case wt_QCall_RegQueryAccount: wt_RegQueryAccount(request); return true;
        case wt_QCall_RegSubmitMobile: wt_RegSubmitMobile(request); return true;
        case wt_QCall_RegSubmitMsg: wt_QCallRegSubmitMsg(request); return true;
        case wt_QCall_RegResendMsg: wt_QCallRegResendMsg(request); return true;
        case wt_QCall_RegGetAccount: wt_QCallRegGetAccount(request); return true;
        case wt_QCall_QueryQQBinding: wt_QCallQueryQQBinding(request); return true;
        case wt_QCall_QueryQQContacts: wt_QCallQueryQQContacts(request); return true;
        case wt_QCall_DoQQBinding: wt_QCallDoQQBinding(request); return true;
        case wt_QCall_LoginViaQQ: wt_QCallLoginViaQQ(request); return true;
        case wt_QCall_DeleteAccount: wt_QCallDeleteAccount(request); return true;
        case wt_QCall_NewMobileSubmit: wt_QCallNewMobileSubmit(request); return true;
        case wt_QCall_NewMobileSubmitOld: wt_QCallNewMobileSubmitOld(request); return true;
        case wt_QCall_NewMobileVerify: wt_QCallNewMobileVerify(request); return true;
        case wt_QCall_NewMobileRefresh: wt_QCallNewMobileRefresh(request); return true;
        case wt_QCall_relogin: getWtLoginCenter().relogin(request); return true;
        case wt_loginAuth: wt_QQAuth(request); return true;
        case wt_RefreshPictureData: wt_RefreVerifycode(request); return true;
        case wt_CheckPictureAndGetSt: wt_SubmitVerifycode(request); return true;
        default: return false;
        }
    }

    public void wt_QCallIsUserHasA1(ToServiceMsg msg) { getQCallLoginCenter().queryHasA1(msg); }
    public void wt_QCallCheckAccount(ToServiceMsg msg) { getQCallLoginCenter().checkAccount(msg); }
    public void wt_QCallRefreshCode(ToServiceMsg msg) { getQCallLoginCenter().refreshCode(msg); }
    public void wt_QCallVerifyCode(ToServiceMsg msg) { getQCallLoginCenter().verifyCode(msg); }
    public void wt_QCallLogin(ToServiceMsg msg) { getQCallLoginCenter().login(msg); }
    public void wt_QCallSetGuestMode(ToServiceMsg msg) { getQCallLoginCenter().setGuestMode(msg); }
    public void wt_QCallGuestGetAccount(ToServiceMsg msg) { getQCallLoginCenter().guestGetAccount(msg); }
    public void wt_QCallGuestVerifyCaptcha(ToServiceMsg msg) { getQCallLoginCenter().guestVerifyCaptcha(msg); }
    public void wt_QCallGuestRefreshCaptcha(ToServiceMsg msg) { getQCallLoginCenter().guestRefreshCaptcha(msg); }
    public void wt_RegQueryAccount(ToServiceMsg msg) { getQCallLoginCenter().regQueryAccount(msg); }
    public void wt_RegSubmitMobile(ToServiceMsg msg) { getQCallLoginCenter().regSubmitMobile(msg); }
    public void wt_QCallRegSubmitMsg(ToServiceMsg msg) { getQCallLoginCenter().regSubmitMsg(msg); }
    public void wt_QCallRegResendMsg(ToServiceMsg msg) { getQCallLoginCenter().regResendMsg(msg); }
    public void wt_QCallRegGetAccount(ToServiceMsg msg) { getQCallLoginCenter().regGetAccount(msg); }
    public void wt_QCallQueryQQBinding(ToServiceMsg msg) { getQCallLoginCenter().queryQQBinding(msg); }
    public void wt_QCallQueryQQContacts(ToServiceMsg msg) { getQCallLoginCenter().queryQQContacts(msg); }
    public void wt_QCallDoQQBinding(ToServiceMsg msg) { getQCallLoginCenter().doQQBinding(msg); }
    public void wt_QCallLoginViaQQ(ToServiceMsg msg) { getQCallLoginCenter().loginViaQQ(msg); }
    public void wt_QCallDeleteAccount(ToServiceMsg msg) { getQCallLoginCenter().deleteAccount(msg); }
    public void wt_QCallNewMobileSubmit(ToServiceMsg msg) { getQCallLoginCenter().submitNewMobile(msg); }
    public void wt_QCallNewMobileSubmitOld(ToServiceMsg msg) { getQCallLoginCenter().submitOldMobile(msg); }
    public void wt_QCallNewMobileVerify(ToServiceMsg msg) { getQCallLoginCenter().verifyNewMobile(msg); }
    public void wt_QCallNewMobileRefresh(ToServiceMsg msg) { getQCallLoginCenter().refreshNewMobile(msg); }

    /** QQ password sign-in (WtLogin). */
    public void wt_QQAuth(ToServiceMsg msg) { getWtLoginCenter().loginWithPassword(msg); }
    public void wt_RefreVerifycode(ToServiceMsg msg) { getWtLoginCenter().refreshPictureData(msg); }
    public void wt_SubmitVerifycode(ToServiceMsg msg) { getWtLoginCenter().checkPictureAndGetSt(msg); }
    public void wt_ClearQQLoginData(String uin) { getWtLoginCenter().clearUserLoginData(uin); }

    private void sendToServer(final ToServiceMsg request) {
        if (isStartNetMonitor) {
            netMonitorSendPag++;
        }
        final int seq = request.getRequestSsoSeq();
        waiting.put(seq, request);
        long timeout = request.getTimeout() > 0 ? request.getTimeout() : DEFAULT_TIMEOUT;
        Runnable timer = new Runnable() {
            public void run() {
                timers.remove(seq);
                if (waiting.remove(seq) != null) {
                    QLog.w(TAG, 2, "timeout cmd=" + request.getServiceCmd() + " ssoSeq=" + seq);
                    FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(request);
                    resp.setResultCode(FromServiceMsg.RESULT_TIMEOUT);
                    if (request.isNeedRemindSlowNetwork()) {
                        resp.addAttribute(ATTR_REMIND_SLOW_NETWORK, true);
                    }
                    deliver(request, resp);
                }
            }
        };
        timers.put(seq, timer);
        timeoutHandler().postDelayed(timer, timeout);
        request.addAttribute("__timestamp_msf2net", System.currentTimeMillis());
        ServerConnection conn = connection != null ? connection : openConnection();
        boolean sent = false;
        try {
            sent = conn != null && conn.send(request);
        } catch (RuntimeException e) {
            QLog.e(TAG, 1, "send failed cmd=" + request.getServiceCmd(), e);
        }
        if (!sent) {
            if (isStartNetMonitor) {
                netMonitorConnFailed++;
            }
            FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(request);
            resp.setResultCode(FromServiceMsg.RESULT_NET_ERROR);
            addRespToQuque(request, resp);
        }
    }

    /**
     * Opens the connection the system property msf.server.connection names: a ServerConnection
     * class made with this core. Without the setting the core has no server.
     */
    private synchronized ServerConnection openConnection() {
        String name = System.getProperty(PROP_SERVER_CONNECTION);
        if (connection == null && name != null) {
            try {
                setConnection((ServerConnection) Class.forName(name).getConstructor(MsfCore.class).newInstance(this));
            } catch (Exception e) {
                QLog.e(TAG, 1, "cannot open the server connection " + name, e);
            }
        }
        return connection;
    }

    private static Handler timeoutHandler() {
        return ThreadManager.getSubThreadHandler();
    }

    /**
     * Hands a reply (request given) or a push (request null) on to the process it is meant for. A
     * reply to a request that already timed out is dropped.
     */
    public void addRespToQuque(ToServiceMsg request, FromServiceMsg response) {
        // A request that went to the server waits in the map until its reply or its timeout;
        // whichever comes second finds it gone and is dropped.
        if (request != null && request.getAttribute("__timestamp_msf2net") != null) {
            if (waiting.remove(request.getRequestSsoSeq()) == null) {
                QLog.w(TAG, 2, "late reply dropped cmd=" + response.getServiceCmd());
                return;
            }
            Runnable timer = timers.remove(request.getRequestSsoSeq());
            if (timer != null) {
                timeoutHandler().removeCallbacks(timer);
            }
        }
        if (isStartNetMonitor) {
            netMonitorRecvPag++;
        }
        response.addAttribute("__timestamp_net2msf", System.currentTimeMillis());
        deliver(request, response);
    }

    private void deliver(ToServiceMsg request, FromServiceMsg response) {
        if (request != null) {
            response.setRequestSsoSeq(request.getRequestSsoSeq());
            response.setAppSeq(request.getAppSeq());
            if (!request.isNeedCallback()) {
                return;
            }
        }
        response.addAttribute("__timestamp_msf2app", System.currentTimeMillis());
        String process;
        if (request != null) {
            process = (String) request.getAttribute(MsfSdkUtils.ATTR_TO_SENDER_PROCESS);
        } else if (response.getAttribute(MsfSdkUtils.ATTR_FROM_PROCESS) != null) {
            process = MsfServiceMsgs.getCmdKey(response);
        } else {
            // a server push goes to the process that registered its command
            process = pushProcesses.get(response.getServiceCmd());
        }
        MsgQueue.dispatch(process, request, response);
    }
}
