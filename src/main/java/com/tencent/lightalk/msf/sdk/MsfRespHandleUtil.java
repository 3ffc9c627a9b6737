/*
 * Routes replies and pushes from the service core to the first registered handler that implements
 * the matching interface. handleRespMsg first tries the MsfCommand through handleCommandResp,
 * taking it from the reply or else from the request. If no handler takes it, the service command
 * is matched against the registration commands, and any other reply goes to IMsfMsgHandler.
 * handlePushMsg checks ticket and upgrade commands, then connection events, and hands anything
 * left to IPushHandler. Handlers are looked up by type on every call, so the array's order decides
 * which one wins when several implement the same interface.
 */
package com.tencent.lightalk.msf.sdk;

import android.content.Intent;

import com.tencent.lightalk.config.UpgradeActivity;
import com.tencent.lightalk.msf.sdk.handler.IAuthHandler;
import com.tencent.lightalk.msf.sdk.handler.IMsfHandler;
import com.tencent.lightalk.msf.sdk.handler.IMsfMsgHandler;
import com.tencent.lightalk.msf.sdk.handler.INotifyHandler;
import com.tencent.lightalk.msf.sdk.handler.IPushHandler;
import com.tencent.lightalk.msf.sdk.handler.IQCallAuthHandler;
import com.tencent.lightalk.msf.sdk.handler.IQCallRegisterHandler;
import com.tencent.lightalk.msf.sdk.handler.IServerMsgPushHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Hands each reply and push of the service core to the receiver of its kind: sign-in steps by
 * their MsfCommand, push registrations and connection events by their command, the upgrade notice
 * to its screen, and every other reply to the message receiver.
 */
public class MsfRespHandleUtil {
    /** Pushes the core sends about its connection to the server. */
    public static final String CMD_CONN_OPENED = "cmd_connOpened";
    public static final String CMD_CONN_CLOSED = "cmd_connClosed";
    public static final String CMD_CONN_ALL_FAILED = "cmd_connAllFailed";
    public static final String CMD_RECV_FIRST_RESP = "cmd_recvFirstResp";
    /**
     * Matched in handlePushMsg against a push's service command; its string value is
     * cmd_pushSetConfig, not a name built from the constant.
     */
    public static final String CMD_SERVER_CONFIG = "cmd_pushSetConfig";

    /**
     * Every reply and push is routed among these; the array is kept as given, not copied.
     */
    private final IMsfHandler[] handlers;

    public MsfRespHandleUtil(IMsfHandler[] handlers) {
        this.handlers = handlers;
    }

    @SuppressWarnings("unchecked")
    private <T> T find(Class<T> type) {
        // Linear scan that returns the first instance of the type: with handlers = {message
        // handler, push handler}, find(IPushHandler.class) returns the second entry. A handler
        // implementing several interfaces is found under each of them.
        for (IMsfHandler h : handlers) {
            if (type.isInstance(h)) {
                return (T) h;
            }
        }
        return null;
    }

    public void handleRespMsg(ToServiceMsg request, FromServiceMsg response) {
        // The reply's own command takes priority; the request's command is the fallback for
        // replies that carry none.
        MsfCommand command = response.getMsfCommand() != null ? response.getMsfCommand() : request.getMsfCommand();
        // When the handler for the command is not registered, handleCommandResp returns false and
        // the reply falls through to service-command routing, which can end at the message
        // handler.
        if (command != null && handleCommandResp(command, request, response)) {
            return;
        }
        String cmd = response.getServiceCmd();
        IPushHandler push = find(IPushHandler.class);
        if (push != null && MsfServiceSdk.CMD_REGISTER_PUSH.equals(cmd)) {
            push.onRegisterPushResp(request, response);
        } else if (push != null && MsfServiceSdk.CMD_UNREGISTER_PUSH.equals(cmd)) {
            push.onUnRegisterPushResp(request, response);
        } else if (push != null && MsfServiceSdk.CMD_REGISTER_CMD_CALLBACK.equals(cmd)) {
            push.onRegisterCmdPushResp(request, response);
        } else if (find(INotifyHandler.class) != null && MsfServiceSdk.CMD_REGISTER_PROXY.equals(cmd)) {
            find(INotifyHandler.class).onRegisterNotifyResp(request, response);
        } else {
            // When no IMsfMsgHandler is registered, a reply that matched nothing else is dropped
            // without notice.
            IMsfMsgHandler msg = find(IMsfMsgHandler.class);
            if (msg != null) {
                msg.onRecvResp(request, response);
            }
        }
    }

    private boolean handleCommandResp(MsfCommand command, ToServiceMsg request, FromServiceMsg response) {
        // All three lookups run for every command, even for commands that use none of them.
        IQCallAuthHandler auth = find(IQCallAuthHandler.class);
        IQCallRegisterHandler reg = find(IQCallRegisterHandler.class);
        IAuthHandler wt = find(IAuthHandler.class);
        switch (command) {
        case wt_QCall_IsUserHasA1:
            if (auth == null) return false;
            auth.OnQCallIsUserHasA1(request, response);
            return true;
        case wt_QCall_CheckAccount:
            if (auth == null) return false;
            auth.OnQCallCheckAccount(request, response);
            return true;
        case wt_QCall_RefreshCode:
            if (auth == null) return false;
            auth.OnQCallRefreshCode(request, response);
            return true;
        case wt_QCall_VerifyCode:
            if (auth == null) return false;
            auth.OnQCallVerifyCode(request, response);
            return true;
        case wt_QCall_Login:
            if (auth == null) return false;
            auth.OnQCallLogin(request, response);
            return true;
        case wt_QCall_RegQueryAccount:
            if (reg == null) return false;
            reg.OnQCallRegQueryAccount(request, response);
            return true;
        case wt_QCall_RegSubmitMobile:
            if (reg == null) return false;
            reg.OnQCallRegSubmitMobile(request, response);
            return true;
        case wt_QCall_RegResendMsg:
            if (reg == null) return false;
            reg.OnQCallRegResendMsg(request, response);
            return true;
        case wt_QCall_RegSubmitMsg:
            if (reg == null) return false;
            reg.OnQCallRegSubmitMsg(request, response);
            return true;
        case wt_QCall_RegGetAccount:
            if (reg == null) return false;
            reg.OnQCallRegGetAccount(request, response);
            return true;
        // Both commands share the login callback; its code, subcode and message come from the
        // reply's result code and business failure fields.
        case wt_loginAuth:
        case wt_QCall_relogin:
            if (wt == null) return false;
            wt.onRecvLoginResp(response.getResultCode(), response.getBusinessFailCode(),
                    response.getBusinessFailMsg(), request, response);
            return true;
        // Any other MsfCommand, such as the binding and guest steps, returns false and is routed
        // by service command instead.
        default:
            return false;
        }
    }

    /** Returns false when no receiver takes the push. */
    public boolean handlePushMsg(FromServiceMsg response) {
        IPushHandler push = find(IPushHandler.class);
        // A ticket-change push is taken only when a push handler exists; otherwise the caller is
        // told that no receiver took it.
        if (response.getMsfCommand() == MsfCommand.onTicketChanged) {
            if (push == null) return false;
            push.onTicketChanged();
            return true;
        }
        // The upgrade notice needs no registered handler; the screen is started from the
        // application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
        if (response.getMsfCommand() == MsfCommand.onUpgrade) {
            // the notice that UpgradeManager.notifyNewVersion sends when a newer version is offered
            BaseApplication.getContext().startActivity(new Intent(UpgradeActivity.ACTION_UPGRADE_NOTIFY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(UpgradeActivity.EXTRA_TITLE, (String) response.getAttribute("title"))
                    .putExtra(UpgradeActivity.EXTRA_DESC, (String) response.getAttribute("desc"))
                    .putExtra(UpgradeActivity.EXTRA_NOTIFY_TYPE, (int) response.getAttribute("type"))
                    .putExtra(UpgradeActivity.EXTRA_URL, (String) response.getAttribute("url"))
                    .putExtra(UpgradeActivity.EXTRA_SRC, UpgradeActivity.SRC_AUTO));
            return true;
        }
        String cmd = response.getServiceCmd();
        IServerMsgPushHandler server = find(IServerMsgPushHandler.class);
        // Connection events are claimed only when a server-message handler exists; without one
        // they fall through to the push handler like any other command.
        if (server != null) {
            if (CMD_CONN_OPENED.equals(cmd)) {
                server.onConnOpened(response);
                return true;
            } else if (CMD_CONN_CLOSED.equals(cmd)) {
                server.onConnClose(response);
                return true;
            } else if (CMD_CONN_ALL_FAILED.equals(cmd)) {
                server.onOpenConnAllFailed(response);
                return true;
            } else if (CMD_RECV_FIRST_RESP.equals(cmd)) {
                server.onReceFirstResp(response);
                return true;
            } else if (CMD_SERVER_CONFIG.equals(cmd)) {
                server.onRecvServerConfigPush(response);
                return true;
            }
        }
        // Any remaining push, an unmatched connection event included, goes to the push handler as
        // a command push.
        if (push == null) {
            return false;
        }
        push.onRecvCmdPush(response);
        return true;
    }
}
