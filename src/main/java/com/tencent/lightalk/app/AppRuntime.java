package com.tencent.lightalk.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.QCallDispatcher;

/**
 * The runtime of one app process: it owns the process's business handlers (getHandler), its
 * services (getService) and managers (getManager), each made on first use by the factories the
 * process's runtime overrides, and it hands the process's requests to the service core and their
 * replies to responseDispatcher.
 */
public abstract class AppRuntime {
    private static final String TAG = "AppRuntime";

    /** Server pushes every client process takes. */
    private static final String[] PUSH_COMMANDS = { "im_push.msg_push", "im_push.confmsg_push", "im_push.msg_notify" };

    protected final QCallApplication application;
    protected final QCallApplication app;
    protected boolean mainProcess;
    final QCallDispatcher responseDispatcher;
    final ActionResponseListener responseListener;

    private final ConcurrentHashMap<Integer, BusinessHandler> handlers = new ConcurrentHashMap<Integer, BusinessHandler>();
    private final ConcurrentHashMap<Integer, InitCallback> services = new ConcurrentHashMap<Integer, InitCallback>();
    private final ConcurrentHashMap<Integer, Object> managers = new ConcurrentHashMap<Integer, Object>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public AppRuntime(QCallApplication application) {
        this.application = application;
        this.app = application;
        this.responseDispatcher = new QCallDispatcher();
        this.responseListener = new ActionResponseListener(this);
    }

    /** Starts the runtime; bcast is the broadcast action of this process. */
    public void startRuntime(String bcast) {
        running = true;
    }

    public void init(Bundle savedInstanceState) {
        initState(savedInstanceState);
    }

    public void reinit(String uin) {
        init((Bundle) null);
    }

    /** Restores what the runtime keeps across a restart; the service connection calls it. */
    public void initState(Bundle savedInstanceState) {
        running = true;
    }

    /** Sets up the signed-in account's part of the runtime. */
    public void initAppRuntime() {
        running = true;
        for (BusinessHandler h : handlers.values()) {
            h.onInit();
        }
    }

    /**
     * The account signed in: the account's part of the runtime is set up anew. What was made before
     * it (with no account, after an Exit or at a signed-out start) is made again for it.
     */
    public void onLoginSuccess() {
        releaseManagersAndServices();
        initAppRuntime();
    }

    public boolean isRunning() {
        return running;
    }

    /** Runs the task on the main thread. */
    public void post(Runnable task) {
        handler.post(task);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The account's QQ binding was removed. */
    public void notifyQQUnbind() {
        onUnbind();
    }

    public void onUnbind() {
    }

    public void onExit() {
    }

    /** Drops the account's handlers, services and managers; the next lookup makes new ones. */
    public void onDestroy() {
        running = false;
        releaseManagersAndServices();
        for (BusinessHandler h : handlers.values()) {
            h.onDestroy();
        }
        handlers.clear();
    }

    private void releaseManagersAndServices() {
        for (Object m : managers.values()) {
            if (m instanceof LifecycleCallback) {
                ((LifecycleCallback) m).release();
            } else if (m instanceof Manager) {
                ((Manager) m).onDestroy();
            }
        }
        managers.clear();
        services.clear();
    }

    // ---- the service core

    public void unregisterMsf() {
    }

    public boolean isMsfConnected() {
        return true;
    }

    public void ensureMsfService() {
    }

    public List getLoginedAccounts() {
        return MsfSdkUtils.getLoginedAccountList();
    }

    /** Hands a request to the service core. */
    public void sendToService(ToServiceMsg msg) {
        sendMsg(wrapToServiceMsg(msg));
    }

    public void sendMsg(ToServiceMsg msg) {
        MsfService.getCore().sendMsg(prepareMsg(msg));
    }

    /**
     * Makes the request one of this process: its reply comes back to responseListener, and it
     * carries the app id, the account and the time it was sent.
     */
    public ToServiceMsg wrapToServiceMsg(ToServiceMsg msg) {
        if (msg.actionListener == null) {
            msg.actionListener = responseListener;
        }
        if (msg.getAppId() == 0) {
            msg.setAppId(AppSetting.BUILD_SEED);
        }
        if (msg.getUin() == null) {
            msg.setUin(application.getAccountId());
        }
        long now = System.currentTimeMillis();
        msg.extraData.putLong("sendTime", now);
        msg.extraData.putLong("sendtimekey", now);
        return msg;
    }

    /** Names this process on the request, so its reply comes back here. */
    public ToServiceMsg prepareMsg(ToServiceMsg msg) {
        if (msg.actionListener == null) {
            msg.actionListener = responseListener;
        }
        String processName = application.getCurrentProcessName();
        if (msg.getAttribute("to_source_process_name") == null) {
            msg.addAttribute("to_source_process_name", processName);
        }
        if (msg.isNeedCallback() && msg.getAttribute(MsfSdkUtils.ATTR_TO_SENDER_PROCESS) == null) {
            MsfSdkUtils.addToMsgProcessName(processName, msg);
        }
        return msg;
    }

    /** Server commands this process takes besides the push commands. */
    public String[] getMsfCmds() {
        return new String[0];
    }

    /** The server pushes this process registers for. */
    public String[] getPushCommands() {
        List<String> cmds = new ArrayList<String>(Arrays.asList(PUSH_COMMANDS));
        cmds.addAll(Arrays.asList(getMsfCmds()));
        return cmds.toArray(new String[cmds.size()]);
    }

    /** The signed-in account's preferences. */
    public SharedPreferences getPreferences() {
        return application.getSharedPreferences(application.getAccountId(), Context.MODE_PRIVATE);
    }

    // ---- handlers, services and managers

    /** The business handler of the id; null when this process has none. */
    public BusinessHandler getHandler(int id) {
        BusinessHandler h = handlers.get(id);
        if (h == null) {
            synchronized (handlers) {
                h = handlers.get(id);
                if (h == null) {
                    h = createPlugin(id);
                    if (h == null) {
                        QLog.w(TAG, 2, "no handler " + id);
                        return null;
                    }
                    handlers.put(id, h);
                }
            }
        }
        return h;
    }

    /** The service of the id; null when this process has none. */
    public InitCallback getService(int id) {
        InitCallback s = services.get(id);
        if (s == null) {
            synchronized (services) {
                s = services.get(id);
                if (s == null) {
                    s = createService(id);
                    if (s == null) {
                        QLog.w(TAG, 2, "no service " + id);
                        return null;
                    }
                    services.put(id, s);
                }
            }
        }
        return s;
    }

    /** The manager of the id, prepared on first use; null when this process has none. */
    public Object getManager(int id) {
        Object m = managers.get(id);
        if (m == null) {
            synchronized (managers) {
                m = managers.get(id);
                if (m == null) {
                    m = createManager(id);
                    if (m == null) {
                        QLog.w(TAG, 2, "no manager " + id);
                        return null;
                    }
                    managers.put(id, m);
                    if (m instanceof LifecycleCallback) {
                        ((LifecycleCallback) m).prepare();
                    }
                }
            }
        }
        return m;
    }

    public BusinessHandler getVideoHandler() {
        return getHandler(5);
    }

    /** Makes the business handler of the id; a runtime overrides this for the ids it has. */
    protected BusinessHandler createPlugin(int id) {
        return null;
    }

    /** Makes the service of the id; a runtime overrides this for the ids it has. */
    protected InitCallback createService(int id) {
        return null;
    }

    /** Makes the manager of the id; a runtime overrides this for the ids it has. */
    protected Object createManager(int id) {
        return null;
    }
}
