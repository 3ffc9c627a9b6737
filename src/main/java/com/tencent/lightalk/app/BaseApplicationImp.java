/*
 * Sets up the application state for each app process. onCreate traces the launch in the main
 * process, restores the login flag, initializes logging, paths and locale, picks a runtime
 * controller by process name, starts it, and registers a permission-guarded receiver for the exit,
 * logout, language, unbind and foreground/background actions. Service messages pass through
 * sendServiceMessage, which drops them until login unless they carry the "uinNotMatch" attribute
 * that the relogin message sets. logout only broadcasts the request; logoutInProcess tears down
 * this process's state. doExit unregisters the receiver and MSF before posting ExitAppTask to the
 * main handler.
 */
package com.tencent.lightalk.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.UpgradeManager;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.msf.service.RequestTask;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.utils.ActivityEntry;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.FriendNotificationManager;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Collections;
import java.util.List;

import unnamed.AppPaths;
import unnamed.SendQueue;
import unnamed.CountFlowCallback;
import unnamed.RecentCallFacade;

/**
 * Application shared by every app process. initAppSubsystems picks the runtime from the process
 * name, so much of the code below branches on getCurrentProcessName().
 */
public class BaseApplicationImp extends QCallApplication implements CountFlowCallback {

    private static final String TAG = "BaseApplicationImp";

    /**
     * Broadcast action given to the runtime by getAccountEntityManager in the main process and in
     * any process other than video.
     */
    public static final String BROADCAST_ACTION = "com.tencent.lightalk.broadcast.qcall";

    /**
     * Broadcast action given to the runtime only in the ":video" process.
     */
    public static final String WAKE_UP_ACTION = "tencent.video.qc2v.WakeUp";

    /**
     * Extra keys on the LOGOUT broadcast built by logout.
     */
    private static final String KEY_LOGOUT_REASON = "key_logout_reason";

    private static final String KEY_NEED_SEND_STATUS = "key_need_send_status";

    public static long launchTime;

    public static boolean launchFlag;

    private String guid;

    private SendQueue sendQueue;

    private boolean initialized;
    /**
     * Lets doExit unregister logoutReceiver only once; Android throws IllegalArgumentException
     * when unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered = false;

    BroadcastReceiver logoutReceiver = new AppBroadcastReceiver(this);
    boolean pendingLogout;
    /**
     * Set by doExit just before it posts ExitAppTask, which receives this instance.
     */
    boolean kickPc = false;
    Runnable delayedTask = new WaitExitTask(this);

    /**
     * The static instance is assigned to this object in onCreate.
     */
    public static BaseApplicationImp getInstance() {
        return (BaseApplicationImp) instance;
    }

    @Override
    public void onCreate() {
        // Launch tracing runs only in the main process, and before super.onCreate.
        if ("com.tencent.lightalk".equals(getCurrentProcessName())) {
            LaunchReporter.trace(null, "splash_launch_from_app_oncreate");
            LaunchReporter.trace(null, "main_launch_from_app_oncreate");
        }
        super.onCreate();
        if ("com.tencent.lightalk".equals(getCurrentProcessName())) {
            AdPrefs.checkAppVersion(this);
        }
        // The logged-in flag is restored only for a logged-in, non-guest account whose uin has the
        // logo config enabled.
        if (currentAccount != null && currentAccount.isLogined() && !currentAccount.isGuest()
                && com.tencent.mobileqq.utils.LogoConfigUtils.isLogoEnabled(this, currentAccount.getUin())) {
            setLogined();
        }
        if (currentAccount != null && currentAccount.isGuest()) {
            clearSavedAccountState();
        }
        // Must be assigned before initAppSubsystems, because each runtime constructor receives
        // this static instance.
        instance = this;
        QLog.init(instance);
        AppPaths.init();
        LocaleUtils.initLanguage(this);
        initAppSubsystems();
        // The runtime is started with the broadcast action chosen for this process.
        appController.startRuntime(getAccountEntityManager());
        IntentFilter filter = new IntentFilter();
        // The exit action carries the package name, so it is scoped to this app's package.
        filter.addAction("qcall.intent.action.EXIT_" + getPackageName());
        filter.addAction("qcall.intent.action.LOGOUT");
        filter.addAction("qcall.intent.action.LANGUAGE.CHANGED");
        filter.addAction("qcall.intent.action.QQ_UNBIND");
        filter.addAction("qcall.intent.action.ACTION_FOREGROUND");
        filter.addAction("qcall.intent.action.ACTION_BACKGROUND");
        // Only senders holding the "com.tencent.lightalk.broadcast" permission reach this
        // receiver; logout sends its broadcast with the same permission.
        registerReceiver(logoutReceiver, filter, "com.tencent.lightalk.broadcast", null);
        receiverRegistered = true;
        UpgradeManager.getInstance().registerAlarmReceiver();
    }

    /**
     * Counts as foreground while MSF is disconnected, even if the superclass reports background.
     */
    @Override
    public boolean isForeground() {
        return (super.isForeground() || !appController.isMsfConnected());
    }

    public void ensureMsfService() {
        appController.ensureMsfService();
    }

    /**
     * 按当前进程创建对应的运行时
     */
    @Override
    protected void initAppSubsystems() {
        String proName = getCurrentProcessName();
        // Any process name not listed falls through to QCallRuntime; for example ":web" gets
        // AppRuntimeForWeb and the main process gets QCallRuntime.
        if ("com.tencent.lightalk:video".equals(proName)) {
            appController = new AppRuntimeForVideo(instance);
        } else if ("com.tencent.lightalk:QCallService".equals(proName)) {
            appController = new AppRuntimeForService(instance);
        } else if ("com.tencent.lightalk:web".equals(proName)) {
            appController = new AppRuntimeForWeb(instance);
        } else {
            // the main process, and the one process of a host that runs no others (Robolectric)
            appController = new QCallRuntime(instance);
        }
    }

    /**
     * Returns "" instead of null when no uin has been set.
     */
    @Override
    public String getUin() {
        return (guid != null ? guid : "");
    }

    @Override
    public void setUin(String uin) {
        guid = uin;
    }

    @Override
    public void sendServiceMessage(ToServiceMsg msg) {
        // A missing attribute reads as false, so a normal message is sent only after login.
        boolean noMatch = false;
        if (msg != null) {
            noMatch = (Boolean) msg.getAttribute("uinNotMatch", false);
        }
        // Drops the message when not logged in, unless it is flagged "uinNotMatch", as the relogin
        // message built by sendRelogin is.
        if (!isLogined() && !noMatch) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "sendToService without Login " + msg.toString());
            }
            return;
        }
        appController.sendToService(msg);
    }

    @Override
    public String getAccountId() {
        // Falls back to "0" when there is no current account.
        return (currentAccount != null ? currentAccount.getUin() : "0");
    }

    @Override
    public long getAccountUin() {
        String uin = getAccountId();
        return AccountUtil.parseUin(uin);
    }

    /**
     * Returns false for a guest account. Otherwise it loads the saved logged-in account when none
     * is logged in, then reports whether getAccount() is logged in (false when it is null).
     */
    public boolean loadSavedAccountState() {
        if (currentAccount == null || !currentAccount.isLogined() || currentAccount.isGuest()) {
            synchronized ("accessibility") {
                if (currentAccount != null && currentAccount.isGuest()) {
                    return false;
                } else {
                    // Checked again inside the lock because another thread may have loaded the
                    // account while this one waited.
                    if (currentAccount == null || !currentAccount.isLogined()) {
                        loadLoginedAccount();
                    }
                }
            }
        }

        return (getAccount() != null ? getAccount().isLogined() : false);
    }

    /**
     * @return 当前进程使用的广播 action
     */
    public String getAccountEntityManager() {
        // Main process and all other processes get BROADCAST_ACTION; only ":video" gets
        // WAKE_UP_ACTION.
        String name = getCurrentProcessName();
        if ("com.tencent.lightalk".equals(name)) {
            return BROADCAST_ACTION;
        } else if ("com.tencent.lightalk:video".equals(name)) {
            return WAKE_UP_ACTION;
        }
        return BROADCAST_ACTION;
    }

    @Override
    public void onConnOpen() {
        super.onConnOpen();
    }

    @Override
    public void onInitHook() {
        super.onInitHook();
        // The weak-network toast task runs on the main thread after the superclass hook.
        mainHandler.post(new WeakNetToastTask(this));
    }

    public void loadProperties() {
        // Only sets pendingLogout to true; nothing else is loaded.
        pendingLogout = true;
    }

    public void exitApp(boolean kickPcFlag) {
        doExit(false, kickPcFlag);
    }

    public void exitAppKeepRunning(boolean keepRunning) {
        doExit(keepRunning, false);
    }

    /**
     * Order matters: unregister the receiver so no further exit or logout broadcasts arrive during
     * teardown, record kickPc for the exit task, release MSF only if the runtime is running, then
     * post the final exit work to the main thread.
     */
    void doExit(boolean keepRunning, boolean kickPcFlag) {
        if (logoutReceiver != null && receiverRegistered) {
            unregisterReceiver(logoutReceiver);
            receiverRegistered = false;
        }
        kickPc = kickPcFlag;
        if (appController.isRunning()) {
            appController.unregisterMsf();
        }

        mainHandler.post(new ExitAppTask(this));
    }

    /**
     * Finishes every live activity in activityStack that is not already finishing; entries whose
     * activity is gone are skipped, not removed.
     */
    void findCurrentProcessName() {
        for (ActivityEntry ar : activityStack) {
            Activity act = ar.get();
            if (act != null && !act.isFinishing()) {
                act.finish();
            }
        }
    }

    /**
     * Returns false for null arguments or when no running process has the name; otherwise kills
     * the first match by pid and returns true.
     */
    public static boolean killProcessByName(Context context, String processName) {
        if ((context == null) || (processName == null)) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> localList = ((ActivityManager) context.getSystemService("activity"))
                .getRunningAppProcesses();
        if (localList != null) {
            for (ActivityManager.RunningAppProcessInfo info : localList) {
                if (!info.processName.equals(processName)) {
                    continue;
                }
                android.os.Process.killProcess(info.pid);
                return true;
            }
        }
        return false;
    }

    private void initSendQueue() {
        sendQueue = new SendQueue(this, 128);
        sendQueue.start();
    }

    /**
     * Created and started lazily on the first call; later calls return the same queue.
     */
    public SendQueue getSendQueue() {
        if (sendQueue == null) {
            initSendQueue();
        }
        return sendQueue;
    }

    /**
     * 业务模块统一操作接口
     */
    public BusinessHandler getHandler(int modId) {
        return appController.getHandler(modId);
    }

    @Override
    public void onCountFlow(boolean plannedDisconnect, int netStatus, int type, int cause, long time) {
        // Forwards flow stats with the current account id; handleStatus has an empty body here.
        handleStatus(getAccountId(), plannedDisconnect, netStatus, type, cause, time);
    }

    public void handleStatus(String uin, boolean plannedDisconnect, int netStatus, int type, int cause, long time) {
    }

    /**
     * 从当前网络类型对应的服务器列表中随机取一个地址
     */
    public String pickServerAddress() {
        // Uses the "serverlist_wifi" preference when the network type is 1 and "serverlist_2g3g"
        // otherwise. It returns null when that preference is unset. A comma list "a,b,c" gives a
        // random index 0..2 through (int)(Math.random()*3).
        String address = null;
        SharedPreferences sp = getSharedPreferences("qcall", 0);
        String addresses = NetworkUtils.getNetworkType(BaseApplication.getContext()) == 1
                ? sp.getString("serverlist_wifi", null) : sp.getString("serverlist_2g3g", null);
        if (addresses != null) {
            String[] items = addresses.split(",");
            if (items != null) {
                address = items[(int) (Math.random() * items.length)];
            }
        }
        return address;
    }

    public RecentCallFacade getConfigManager() {
        // Casts the runtime service registered under id 11; any other type there throws
        // ClassCastException.
        return (RecentCallFacade) appController.getService(11);
    }

    public byte[] getTokenBytes() {
        return null;
    }

    @Override
    public List getAccountList() {
        // The cached accountList is replaced only by a non-empty result, so an empty or null
        // runtime answer keeps the previous list.
        List localList = appController.getLoginedAccounts();
        if (localList != null && !localList.isEmpty()) {
            accountList = localList;
        }
        if ((accountList != null) && (accountList.size() > 0)) {
            // Sorts the cached list in place and returns a read-only view of it. An empty or null
            // list is returned as is.
            Collections.sort(accountList, new AccountLoginTimeComparator(this));
            localList = Collections.unmodifiableList(accountList);
        } else {
            QLog.d(TAG, 2, "refreAccountList Account list is NULL!");
            localList = accountList;
        }
        return localList;
    }

    /**
     * Every process releases the video chat context and zeroes the unread count. Only the service
     * process also clears notifications and resets the config check time.
     */
    void clearLoggedInState() {
        unnamed.VideoChatContext.getInstance().release();
        com.tencent.util.ActivityUtil.setUnreadCount(this, 0);
        if (isServiceProcess()) {
            FriendNotificationManager.getInstance().clearAllNotifications();
            IncomingMsgNotification.getInstance().destroy();
            ConfigManager.getInstance().resetLastCheckTime();
        }
    }

    void dispatchLogoutToActivities(AccountConstants.LogoutReason reason, int code) {
        int count = activityStack.size();
        boolean willLogoutApp = reason != null;
        // Walks backwards so that remove(i) does not shift entries not yet visited.
        for (int i = count - 1; i >= 0; i--) {
            ActivityEntry ar = activityStack.get(i);
            Activity activity = ar.get();
            if (activity == null) {
                // Drops entries whose activity has been cleared.
                activityStack.remove(i);
            } else if (!(activity instanceof LoginPhoneActivity)
                    && !(activity instanceof MainActivity)
                    && willLogoutApp) {
                QLog.d("MobileQQ", 1, "dispatchAE  onLogou");
                activity.finish();
            }
        }
    }

    @Override
    public void login(SimpleAccount acc) {
        // The account argument is not read; login re-runs auth through a relogin message after
        // making sure the MSF service exists.
        ensureMsfService();
        sendRelogin();
    }

    private void sendRelogin() {
        ToServiceMsg msg = new ToServiceMsg("com.tencent.lightalk.msf.service.MsfService", "0", "login.auth");
        msg.setMsfCommand(MsfCommand.wt_QCall_relogin);
        // Lets the message pass sendServiceMessage's login check, since this is sent before login
        // completes.
        msg.addAttribute("uinNotMatch", true);
        msg.setNeedCallback(false);
        sendServiceMessage(msg);
    }

    @Override
    public void logout(AccountConstants.LogoutReason reason, boolean needSendStatus) {
        // Does no teardown itself; the LOGOUT broadcast reaches the receivers registered with this
        // action, and logoutInProcess does the local work.
        Intent intent = new Intent("qcall.intent.action.LOGOUT");
        intent.putExtra(KEY_LOGOUT_REASON, reason);
        intent.putExtra(KEY_NEED_SEND_STATUS, needSendStatus);
        sendBroadcast(intent, "com.tencent.lightalk.broadcast");
    }

    public void logoutInProcess(AccountConstants.LogoutReason reason, boolean needSendStatus) {
        // Does nothing when this process is not logged in.
        if (isLogined()) {
            clearLoggedInState();
            QLog.w(TAG, 2, getAccount() + " logout by " + reason);
            QLog.d(TAG, 2, "kickPC get value in appruntime logout........... kickpc = false; needSendStatus = "
                    + needSendStatus);
            if (isServiceProcess() && needSendStatus) {
                MessageFacade.onStatusChanged(Status.offline);
            }
            if ("com.tencent.lightalk:QCallService".equals(getCurrentProcessName())) {
                // In the service process, pending request tasks queued for the main and video
                // processes are removed from MsgQueue, then cancelled.
                String[] strList = new String[]{"com.tencent.lightalk", "com.tencent.lightalk:video"};
                for (String processName : strList) {
                    RequestTask task = MsgQueue.get(processName);
                    if (task != null) {
                        MsgQueue.remove(processName);
                        task.cancel();
                    }
                }
            }
            // Other reasons post RealLogoutTask on the runtime. Switching accounts tears down at
            // once: it clears the login flag, destroys the runtime and drops the entity factory.
            if (reason != AccountConstants.LogoutReason.switchAccount) {
                appController.post(new RealLogoutTask(this, reason));
            } else {
                logined = false;
                getAppController().onDestroy();
                entityFactory = null;
                QLog.d(TAG, 2, "real logout 1");
            }
        }
    }
}
