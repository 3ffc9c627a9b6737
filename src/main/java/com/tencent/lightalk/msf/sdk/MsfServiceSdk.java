/*
 * Process-wide singleton that links this process to the in-process service core and hands on what
 * comes back. initMsfService makes sure the core exists, registers a RequestTask under the process
 * name with MsgQueue, and posts the connection callbacks to the main thread. The task then calls
 * receive for each reply or push. receive relays connection open and close pushes to the
 * ConnectionListener, then delivers the message to the request's listener or else to the push
 * listener. The get...Msg builders create the registration requests, carrying their data as
 * attributes.
 */
package com.tencent.lightalk.msf.sdk;

import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.msf.service.RequestTask;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

/**
 * A client process's link to the service core. All processes run as one here, so connecting means
 * registering this process's delivery task with the core's MsgQueue; requests go to the core
 * directly. Replies go to the request's own listener, pushes to the listener the runtime set.
 */
public class MsfServiceSdk {
    private static final String TAG = "MSF.D.MsfServiceSdk";

    /**
     * Target service name set on every request built in this class.
     */
    public static final String SERVICE_NAME = "com.tencent.lightalk.msf.service.MsfService";
    /** Commands the core answers itself: a process registers the pushes it wants. */
    public static final String CMD_REGISTER_PROXY = "cmd_registerProxy";
    public static final String CMD_REGISTER_CMD_CALLBACK = "cmd_registerCmdCallback";
    public static final String CMD_REGISTER_PUSH = "push.register";
    public static final String CMD_UNREGISTER_PUSH = "push.unRegister";

    public static final String ATTR_PUSH_REGISTER_INFO = "to_push_register_info";
    public static final String ATTR_NOTIFY_REGISTER_INFO = "to_notify_register_info";
    public static final String ATTR_CMD_CALLBACKER_INFO = "to_cmd_callbacker_info";
    public static final String ATTR_PROCESS_NAME = "to_register_process_name";
    public static final String ATTR_BROADCAST_NAME = "to_register_broadcast_name";

    /**
     * Created eagerly, so get() always returns this same instance.
     */
    private static final MsfServiceSdk instance = new MsfServiceSdk();

    /** Told when the link to the core is up, and when the core's connection to the server opens or closes. */
    public interface ConnectionListener {
        void onServiceConnected();

        void onConnOpened();

        void onConnClosed();
    }

    /**
     * Volatile so that a write by one thread is seen by isConnected on another; it records only
     * whether initMsfService ran more recently than unbindMsfService.
     */
    private volatile boolean connected;
    private IBaseActionListener pushListener;
    private ConnectionListener connectionListener;
    private RequestTask task;

    public static MsfServiceSdk get() {
        return instance;
    }

    /** Where pushes, and replies whose request has no listener, go. */
    public void setPushListener(IBaseActionListener listener) {
        this.pushListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /** Connects this process to the core; the connection listener hears of it on the main thread. */
    public synchronized void initMsfService() {
        MsfService.getCore();
        String process = MsfSdkUtils.getProcessName(BaseApplication.getContext());
        // A new task is made when none exists or when MsgQueue holds a different task under this
        // process name; otherwise a repeated call reuses the registered task.
        if (task == null || MsgQueue.get(process) != task) {
            task = new RequestTask(process, new RequestTask.Receiver() {
                public void onReceive(ToServiceMsg request, FromServiceMsg response) {
                    receive(request, response);
                }
            });
            MsgQueue.register(task);
        }
        connected = true;
        // Listener and server state are captured now, so the posted callbacks report the state at
        // connection time even if setConnectionListener runs before they execute.
        final ConnectionListener listener = connectionListener;
        final boolean serverConnected = MsfService.getCore().isConnected();
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onServiceConnected();
                    // A listener that connects after the server connection has opened learns of it
                    // here, rather than waiting for the next open event.
                    if (serverConnected) {
                        listener.onConnOpened();
                    }
                }
            });
        }
    }

    void receive(ToServiceMsg request, FromServiceMsg response) {
        ConnectionListener connection = connectionListener;
        // A null request marks a push; only pushes are checked for connection events, and they are
        // still delivered to a listener below.
        if (request == null && connection != null) {
            if (MsfRespHandleUtil.CMD_CONN_OPENED.equals(response.getServiceCmd())) {
                connection.onConnOpened();
            } else if (MsfRespHandleUtil.CMD_CONN_CLOSED.equals(response.getServiceCmd())) {
                connection.onConnClosed();
            }
        }
        // A request's own listener wins; otherwise, and for every push, the listener set by
        // setPushListener is used.
        IBaseActionListener listener = request != null && request.actionListener != null ? request.actionListener
                : pushListener;
        if (listener == null) {
            QLog.w(TAG, 2, "no listener for " + response.getServiceCmd());
            return;
        }
        listener.onRecvResp(request, response);
    }

    /**
     * The service name is ignored; the result reflects only this process's link state.
     */
    public boolean isConnected(String serviceName) {
        return connected;
    }

    /** Hands a request to the core. */
    public void sendMsg(ToServiceMsg msg) {
        MsfService.getCore().sendMsg(msg);
    }

    /**
     * Delivery stops first, then the link is marked down.
     */
    public void stopMsfService() {
        unRegisterMsfService();
        unbindMsfService();
    }

    public List<SimpleAccount> syncGetLoginedAccountList() {
        return MsfSdkUtils.getLoginedAccountList();
    }

    /** The core stops delivering to this process. */
    public synchronized void unRegisterMsfService() {
        if (task != null) {
            MsgQueue.remove(task.getProcessName());
            // The task is removed from the queue before it is cancelled, so the queue stops
            // handing it messages.
            task.cancel();
            task = null;
        }
    }

    public void unbindMsfService() {
        connected = false;
    }

    private static ToServiceMsg coreMsg(String uin, String cmd) {
        ToServiceMsg msg = new ToServiceMsg(SERVICE_NAME, uin, cmd);
        // Requests built with this helper are marked as needing no callback.
        msg.setNeedCallback(false);
        return msg;
    }

    public ToServiceMsg getRegisterProxyMsg(int appId, String uin, String processName, String broadcastName,
            NotifyRegisterInfo notifyInfo, CommandCallbackerInfo cmdInfo) {
        ToServiceMsg msg = coreMsg(uin, CMD_REGISTER_PROXY);
        msg.setAppId(appId);
        msg.addAttribute(ATTR_PROCESS_NAME, processName);
        msg.addAttribute(ATTR_BROADCAST_NAME, broadcastName);
        msg.addAttribute(ATTR_NOTIFY_REGISTER_INFO, notifyInfo);
        msg.addAttribute(ATTR_CMD_CALLBACKER_INFO, cmdInfo);
        return msg;
    }

    public ToServiceMsg getRegisterCmdCallMsg(CommandCallbackerInfo cmdInfo) {
        ToServiceMsg msg = coreMsg(cmdInfo.uin, CMD_REGISTER_CMD_CALLBACK);
        msg.addAttribute(ATTR_CMD_CALLBACKER_INFO, cmdInfo);
        return msg;
    }

    public ToServiceMsg getRegisterPushMsg(PushRegisterInfo info) {
        // Unlike coreMsg, this builder does not call setNeedCallback(false); MsfRespHandleUtil
        // routes the reply to onRegisterPushResp.
        ToServiceMsg msg = new ToServiceMsg(SERVICE_NAME, info.uin, CMD_REGISTER_PUSH);
        msg.addAttribute(ATTR_PUSH_REGISTER_INFO, info);
        return msg;
    }

    public ToServiceMsg getUnRegisterPushMsg(PushRegisterInfo info) {
        ToServiceMsg msg = new ToServiceMsg(SERVICE_NAME, info.uin, CMD_UNREGISTER_PUSH);
        msg.addAttribute(ATTR_PUSH_REGISTER_INFO, info);
        return msg;
    }
}
