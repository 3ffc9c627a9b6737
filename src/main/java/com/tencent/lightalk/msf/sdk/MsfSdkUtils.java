package com.tencent.lightalk.msf.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the client side of the service core: the process a message comes from or goes to,
 * and the accounts that have signed in on this device (kept in the "msf_accounts" preferences,
 * one SimpleAccount store string per uin).
 */
public class MsfSdkUtils {
    /** Request attribute: the process whose runtime gets the reply. */
    public static final String ATTR_TO_SENDER_PROCESS = "to_SenderProcessName";
    /** Reply/push attribute: the process it is for, "*" for every process. */
    public static final String ATTR_FROM_PROCESS = "from_ProcessName";

    private static final String ACCOUNT_FILE = "msf_accounts";

    private static String processName;

    public static void addToMsgProcessName(String processName, ToServiceMsg msg) {
        msg.addAttribute(ATTR_TO_SENDER_PROCESS, processName);
    }

    public static void addFromMsgProcessName(String processName, FromServiceMsg msg) {
        msg.addAttribute(ATTR_FROM_PROCESS, processName);
    }

    /** The name of the process this runs in; the application's process name when none is listed. */
    public static String getProcessName(Context context) {
        if (processName == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (processName == null) {
                processName = context.getApplicationInfo().processName;
            }
        }
        return processName;
    }

    private static SharedPreferences accounts() {
        return BaseApplication.getContext().getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE);
    }

    /** Every account that has signed in here, each with its logged-in flag. */
    public static List<SimpleAccount> getLoginedAccountList() {
        List<SimpleAccount> list = new ArrayList<SimpleAccount>();
        for (Map.Entry<String, ?> e : accounts().getAll().entrySet()) {
            SimpleAccount account = SimpleAccount.parseSimpleAccount(String.valueOf(e.getValue()));
            if (account != null) {
                list.add(account);
            }
        }
        return list;
    }

    /** True when an account is signed in. */
    public static boolean isLoginStatus() {
        for (SimpleAccount account : getLoginedAccountList()) {
            if (account.isLogined()) {
                return true;
            }
        }
        return false;
    }

    /** Records the account, not yet signed in, unless it is recorded already. */
    public static void addSimpleAccount(String uin) {
        if (uin == null || accounts().contains(uin)) {
            return;
        }
        SimpleAccount account = new SimpleAccount();
        account.setUin(uin);
        accounts().edit().putString(uin, account.toStoreString()).commit();
    }

    /** Marks a recorded account signed in or out; an unknown uin is recorded first. */
    public static void updateSimpleAccount(String uin, boolean logined) {
        if (uin == null) {
            return;
        }
        addSimpleAccount(uin);
        SimpleAccount account = SimpleAccount.parseSimpleAccount(accounts().getString(uin, ""));
        account.setUin(uin);
        account.setLogined(logined);
        accounts().edit().putString(uin, account.toStoreString()).commit();
    }

    /** Forgets a recorded account. */
    public static void removeSimpleAccount(String uin) {
        accounts().edit().remove(uin).commit();
    }
}
