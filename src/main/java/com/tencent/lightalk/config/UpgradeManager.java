/*
 * Keeps the current upgrade notice as an UpgradeInfo XML string in the main preferences and drives
 * how it is shown. onConfigReceived decides whether a server config replaces the stored notice,
 * and then calls notifyNewVersion, which posts an upgrade message to the MSF core and sends a
 * new-version broadcast. Every other method re-parses the stored string on each call, so that
 * preference is the only shared state. scheduleAlarm, clearNotifyTab and markUserVerified each
 * parse the string, change one field and save it again with toXml. registerAlarmReceiver is what
 * routes the alarm set by scheduleAlarm to notifyNewVersion.
 */
package com.tencent.lightalk.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.serverconfig.ServerConfiguration;

public class UpgradeManager {

    private static final String TAG = UpgradeManager.class.getSimpleName();

    /**
     * Preference key holding the toXml output; onConfigReceived writes an empty string to it when
     * the server sends no usable config.
     */
    private static final String PREF_UPGRADE_INFO = "pref_upgrade_info";
    /**
     * Shared by the alarm PendingIntent in scheduleAlarm and the IntentFilter in
     * registerAlarmReceiver; both must use the same string for the alarm to reach the receiver.
     */
    private static final String ALARM_ACTION_NOTIFY_UPGRADE = "alarm_action_notify_upgrade";

    private static UpgradeManager instance;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls build only one
     * instance.
     */
    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void onConfigReceived(ServerConfiguration.Config config) {
        SharedPreferences pref = AdPrefs.getMainPrefs();
        // A missing version, an empty content list or an empty first entry clears the stored
        // notice.
        if (config == null || config.version == null || config.content_list == null
                || config.content_list.size() <= 0 || TextUtils.isEmpty((CharSequence) config.content_list.get(0))) {
            QLog.d(TAG, 4, "Upgrade config is null");
            pref.edit().putString(PREF_UPGRADE_INFO, "").commit();
            return;
        }
        int serverVersion = config.version.get();
        String serverInfoStr = config.content_list.get().get(0);
        UpgradeInfo serverInfo = UpgradeInfo.parse(serverInfoStr);
        // An unparsable server notice, like a TYPE_NONE one just below, returns without touching
        // the stored notice, so an older notice stays in effect.
        if (serverInfo == null) {
            return;
        }
        // The config's own version overwrites any configVersion tag in the XML body, so the
        // comparison below uses the server's number.
        serverInfo.configVersion = serverVersion;
        if (serverInfo.upgradeType == UpgradeInfo.TYPE_NONE) {
            return;
        }
        UpgradeInfo currInfo = UpgradeInfo.parse(pref.getString(PREF_UPGRADE_INFO, ""));
        // Replaces the stored notice when nothing valid is stored, or when the server version is
        // higher (stored 3 with server 4 passes; 4 with 4 does not), or when the stored notice is
        // a forced upgrade, which any later config may overwrite.
        if (currInfo == null || currInfo.configVersion < serverVersion ||
                (currInfo.upgradeType == UpgradeInfo.TYPE_FORCE)) {
            // A notice whose appId equals this build's BUILD_SEED is neither saved nor announced.
            if (serverInfo.appId != AppSetting.BUILD_SEED) {
                pref.edit().putString(PREF_UPGRADE_INFO, serverInfo.toXml()).commit();
                notifyNewVersion();
            }
        }

    }

    final void notifyNewVersion() {
        UpgradeInfo info = UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
        if (info == null) {
            return;
        }
        if (info.actionType != UpgradeInfo.ACTION_NONE) {
            Intent i = new Intent("com.tencent.qcall.UPGRADE_NOTIFY");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("title", info.title);
            i.putExtra("desc", info.upgradeDesc);
            i.putExtra("src", "src_auto");

            // The MSF message is posted only while the core exists; the broadcast below is sent
            // either way.
            if (MsfService.getCore() != null) {
                FromServiceMsg msg = new FromServiceMsg(MsfService.getCore().getMsfAppid(), MsfCore.getNextSeq(), "0", "Msf.upgrade");
                msg.setBusinessFail(2018, "");
                msg.setMsfCommand(MsfCommand.onUpgrade);
                MsfSdkUtils.addFromMsgProcessName("*", msg);
                msg.getAttributes().put("title", info.title);
                msg.getAttributes().put("desc", info.upgradeDesc);
                msg.getAttributes().put("type", info.upgradeType);
                // The url attribute follows isGooglePlayVersion, the same choice that
                // openUpgradeNotify and jumpToUpgradeUrl make.
                if (info.isGooglePlayVersion) {
                    msg.getAttributes().put("url", info.googlePlayUpgradeUrl);
                } else {
                    msg.getAttributes().put("url", info.upgradeUrl);
                }
                MsfService.getCore().addRespToQuque(null, msg);
            }
            QCallUtils.sendLightAlkBroadcast(QCallApplication.getInstance(), new Intent(
                    "com.tencent.qcall.NEW_VERSION_HAS_FIND"));
        }
    }

    /**
     * Starts the upgrade activity for the stored notice whatever its actionType, passing the type
     * and the url for the matching store as extras.
     */
    public void openUpgradeNotify() {
        UpgradeInfo info = UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
        if (info == null) {
            return;
        }
        Intent i = new Intent("com.tencent.qcall.UPGRADE_NOTIFY");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("title", info.title);
        i.putExtra("desc", info.upgradeDesc);
        i.putExtra("notify_type", info.upgradeType);
        i.putExtra("src", "src_about");
        if (info.isGooglePlayVersion) {
            i.putExtra("url", info.googlePlayUpgradeUrl);
        } else {
            i.putExtra("url", info.upgradeUrl);
        }
        QCallApplication.getInstance().startActivity(i);
    }

    /**
     * Arms, cancels or only counts down the reminder alarm according to leftNoticeTimes, then
     * saves the lowered count. The interval is displayDay days in milliseconds; for example,
     * displayDay 2 gives 1000*60*60*24*2 = 172,800,000. Zero or a negative value uses the
     * three-day default.
     */
    public void scheduleAlarm() {
        SharedPreferences pref = AdPrefs.getMainPrefs();
        UpgradeInfo info = UpgradeInfo.parse(pref.getString(PREF_UPGRADE_INFO, ""));
        if (info == null) {
            return;
        }
        long interval;
        if (info.displayDay <= 0) {
            interval = UpgradeInfo.DEFAULT_DISPLAY_INTERVAL;
        } else {
            interval = 1000 * 60 * 60 * 24 * info.displayDay;
        }

        // Request code 0, the same action and FLAG_UPDATE_CURRENT give a matching PendingIntent on
        // every call, which is what lets cancel below stop the alarm armed on an earlier call.
        PendingIntent pending = PendingIntent.getBroadcast(BaseApplication.getContext(),
                0, new Intent(ALARM_ACTION_NOTIFY_UPGRADE), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) BaseApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // With the default of 2, the first call arms the alarm and the second cancels it; once the
        // count is 0 or lower, calls only lower the stored count further.
        if (info.leftNoticeTimes == 2) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pending);
        } else if (info.leftNoticeTimes == 1) {
            am.cancel(pending);
        }
        info.leftNoticeTimes -= 1;
        pref.edit().putString(PREF_UPGRADE_INFO, info.toXml()).commit();
    }

    /**
     * Asks the handler registered under 16 for a fresh upgrade config; the cast requires that
     * handler to be a ConfigManager2.
     */
    public void refreshConfig() {
        ((ConfigManager2)BaseApplicationImp.getInstance().getAppController().getHandler(16)).requestUpgradeConfig();
    }

    /**
     * Reports TYPE_NONE when nothing parses or the stored notice carries this build's own seed;
     * otherwise it reports the stored type.
     */
    public int getUpgradeType() {
        UpgradeInfo info = UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
        if (info == null || info.appId == AppSetting.BUILD_SEED) {
            return UpgradeInfo.TYPE_NONE;
        } else {
            return info.upgradeType;
        }
    }

    public UpgradeInfo getUpgradeInfo() {
        return UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
    }

    /**
     * Uses the same null and build-seed checks as getUpgradeType, and stays true until
     * markUserVerified stores userHasVerify.
     */
    public boolean shouldShowVerify() {
        UpgradeInfo info = UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
        if (info == null || info.appId == AppSetting.BUILD_SEED) {
            return false;
        } else {
            return !info.userHasVerify;
        }
    }

    /**
     * Stays true while notifyTab is set, which is the default until clearNotifyTab stores false.
     */
    public boolean shouldNotifyTab() {
        UpgradeInfo info = UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
        if (info == null || info.appId == AppSetting.BUILD_SEED) {
            return false;
        } else {
            return info.notifyTab;
        }
    }

    /**
     * With no parsable notice there is nothing to change, so no write happens.
     */
    public void clearNotifyTab() {
        SharedPreferences pref = AdPrefs.getMainPrefs();
        UpgradeInfo info = UpgradeInfo.parse(pref.getString(PREF_UPGRADE_INFO, ""));
        if (info != null) {
            info.notifyTab = false;
            pref.edit().putString(PREF_UPGRADE_INFO, info.toXml()).commit();
        }
    }

    public void markUserVerified() {
        SharedPreferences pref = AdPrefs.getMainPrefs();
        UpgradeInfo info = UpgradeInfo.parse(pref.getString(PREF_UPGRADE_INFO, ""));
        if (info != null) {
            info.userHasVerify = true;
            pref.edit().putString(PREF_UPGRADE_INFO, info.toXml()).commit();
        }
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UpgradeManager() {

    }

    /**
     * Each call registers a separate receiver, and each registered receiver calls notifyNewVersion
     * when the alarm fires.
     */
    public void registerAlarmReceiver() {
        BaseApplicationImp.getInstance().registerReceiver(new UpgradeNotifyReceiver(this),
                new IntentFilter(ALARM_ACTION_NOTIFY_UPGRADE));
    }

    public void jumpToUpgradeUrl(Context context) {
        UpgradeInfo info = UpgradeInfo.parse(AdPrefs.getMainPrefs().getString(PREF_UPGRADE_INFO, ""));
        if (info == null) {
            return;
        }
        if (info.isGooglePlayVersion) {
            openUrl(context, info.googlePlayUpgradeUrl);
        } else {
            openUrl(context, info.upgradeUrl);
        }
    }

    /**
     * A null or malformed url, or no activity able to open it, throws inside the try and is only
     * printed.
     */
    public void openUrl(Context mContext, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
