/*
 * Decides, at most once per calendar day each, whether to show one popup ad dialog and whether to
 * run one auto-jump, walking the configured items in order and acting on the first one that passes
 * every filter. The constructor registers a ConfigChangeListener with the manager taken from the
 * data center and loads the last show and jump times from AdPrefs. destroy unregisters it and sets
 * configManager to null, so the check methods must not be called after it. Both check methods
 * clear pendingRefresh, read the clock once and hand each item to a try method that tests scene,
 * network, per-channel stats, intervals and totals before acting. When an item reaches its show
 * limit it is removed from its configuration and an ExpiredAdConfig record is written by
 * ExpireMarkTask through ThreadManager.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.AdConfigManager;
import com.tencent.lightalk.config.ConfigListener;
import com.tencent.lightalk.config.struct.AutoJumpConf;
import com.tencent.lightalk.config.struct.PopupAdConf;
import com.tencent.lightalk.data.ExpiredAdConfig;
import com.tencent.lightalk.data.StatsData4AD;
import com.tencent.lightalk.PopupAdDialog.AdParams;
import com.tencent.lightalk.jump.JumpAction;
import com.tencent.lightalk.jump.JumpParser;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Arrays;
import java.util.List;

/**
 * AD弹窗和自动跳转控制器
 *
 */
public class AdConfigController {
    /**
     * TAG
     */
    private static final String TAG = "Q.AD.ADConfigController";
    /**
     * 宿主Activity
     */
    private FragmentActivity activity;
    /**
     * 配置管理器
     */
    private AdConfigManager configManager;
    /**
     * 上一次弹窗显示时间
     */
    private long lastPopupShowTime = 0;
    /**
     * 上一次自动跳转时间
     */
    private long lastAutoJumpTime = 0;
    /**
     * 配置改变监听器
     */
    private ConfigListener configListener = new ConfigChangeListener(this);

    /**
     * 是否有暂缓执行的刷新调用
     */
    boolean pendingRefresh = true;

    /**
     * 通话统计变化标志
     */
    boolean callStatsChanged = false;


    /**
     * Constructor.
     *
     * @param activity 宿主Activity
     */
    public AdConfigController(FragmentActivity activity) {
        this.activity = activity;
        // The manager is looked up by index from the shared data center and cast, and the listener
        // is added at once so config and stats changes reach this controller from construction on.
        configManager = (AdConfigManager) QCallDataCenter.getInstance().getManager(5);
        configManager.addListener(configListener);
        // Reading the persisted times keeps the once-a-day limits across new controller instances,
        // not just within this one.
        lastPopupShowTime = AdPrefs.getLastPopupAdTime();
        lastAutoJumpTime = AdPrefs.getLastAutoJumpTime();
    }

    /**
     * 析构函数
     */
    public void destroy() {
        // Unregistering stops the listener from calling back into this controller.
        configManager.removeListener(configListener);
        configManager = null;
    }

    /**
     * 是否有暂缓执行的刷新任务
     */
    public boolean getPendingRefresh() {
        // Starts true, is set true by the listener when a change arrives while the activity is not
        // resumed, and is cleared by either check method, so callers can poll it to run deferred
        // checks.
        return pendingRefresh;
    }

    /**
     * 通话统计是否变化
     */
    public boolean getCallStatsChanged() {
        // True after a stats change and false after a config change, so it reflects only the most
        // recent listener event.
        return callStatsChanged;
    }

    /**
     * 设置通话统计变化标志
     */
    public void setCallStatsChanged(boolean changed) {
        callStatsChanged = changed;
    }

    /**
     * 检测是否显示弹窗广告，从上而下遍历所有的广告列表尝试每个广告，直至其中有一个显示了，就不尝试后续的广告
     *
     * @param isCallEnd 是否是通话结束
     */
    public void checkPopupAd(boolean isCallEnd) {
        // Cleared first, so every call, including one that returns early, counts as having handled
        // a deferred refresh.
        pendingRefresh = false;
        PopupAdConf conf = null;
        long curTime = System.currentTimeMillis();
        if (QLog.isColorLevel()) {
            String log = String.format("checkPopupAd|curTime:%s,lastTime:%s,isCallEnd:%s", curTime, lastPopupShowTime,
                    isCallEnd);
            QLog.d(TAG, 2, log);
        }
        // A stored time in the future also blocks, so a popup shows at most once per day as judged
        // by DateUtils.isToday; with lastPopupShowTime 0 neither test holds and checking
        // continues.
        if (lastPopupShowTime > curTime || DateUtils.isToday(lastPopupShowTime)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkPopupAd|already shown today");
            }
            return;
        }
        conf = configManager.getPopupAdConfig();
        if (conf == null) {
            return;
        }
        // Items are tried in the order getVisibleItems returns, and the loop stops at the first
        // item for which tryShowPopupAd returns true.
        List<PopupAdConf.ConfigItem> items = conf.getVisibleItems();
        for (PopupAdConf.ConfigItem item : items) {
            if (tryShowPopupAd(conf, item, curTime, isCallEnd)) {
                break;
            }
        }
    }

    /**
     * 尝试弹窗广告
     *
     * @param conf      广告配置定义
     * @param item      广告配置项目
     * @param curTime   当前时间
     * @param isCallEnd 是否是通话结束
     */
    private boolean tryShowPopupAd(PopupAdConf conf, PopupAdConf.ConfigItem item, long curTime,
                                            boolean isCallEnd) {
        // Returning false lets the caller try the next item; each filter below rejects with false
        // before anything is shown or counted.
        if (item != null) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "checkPopupAd|conf:" + item);
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkPopupAd|conf|id:" + item.channel + ",priority:" + item.priority);
            }
            // When getDetailForLocale gives null there is no image or text to show, so the item is
            // skipped.
            PopupAdConf.ConfigDetail detail = item.getDetailForLocale();
            if (detail == null) {
                return false;
            }
            // Items with a non-zero showScene are only considered after a call ends; scene 0 items
            // are considered on every check.
            if (!isCallEnd && item.showScene != 0) {
                return false;
            }
            // A null or empty extraIds array accepts any network, see checkNetStatus.
            if (!checkNetStatus(item.extraIds)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkPopupAd|netStatus:" + Arrays.toString(item.extraIds));
                }
                return false;
            }
            StatsData4AD stats = configManager.getStatsData(item.type, item.channel);
            if (stats == null) {
                return false;
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkPopupAd|stats:" + stats);
            }
            // 显示场景与上次通话类型不符
            if (item.showScene == 1 && stats.lastCallType != 4) {
                return false;
            }
            if (item.showScene == 2 && stats.lastCallType == 4) {
                return false;
            }
            // 通话次数未达到要求
            if (stats.curCallCount < item.callFqcyTimes) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkPopupAd|curCallCount<" + item.callFqcyTimes);
                }
                return false;
            }
            // A negative showTimesTotal means no limit; otherwise an item with curShowCount 5 and
            // a limit of 5 is rejected.
            if (stats.curShowCount >= item.showTimesTotal && item.showTimesTotal >= 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkPopupAd|curShowCount>=" + item.showTimesTotal);
                }
                return false;
            }
            // 距上次显示未超过间隔天数
            if (curTime - stats.lastShowTime < ((long) item.showInterval * 24 * 3600 * 1000)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkPopupAd|in show interval=" + item.showInterval + "day");
                }
                return false;
            }
            // 广告图片不存在
            if (!FileUtil.isFileExists(detail.getLocalPath())) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkPopupAd|img is not exist.");
                }
                conf.sendImgRequest(detail.imageUrl);
                return false;
            }
            // 累计通话次数未达到要求
            if (item.callTimesTotal > 0 && AdPrefs.getCallTimesTotal() < item.callTimesTotal) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkPopupAd|callTimesTotal<" + item.callTimesTotal);
                }
                return false;
            }

            // 宿主activity处于活动状态
            if (isActivityActive()) {
                // The dialog is non-cancelable and shown through the activity's support fragment
                // manager with an empty tag.
                AdParams.create().setCancelable(false).setCId(item.channel).setPath(detail.getLocalPath()).setDesc(
                                detail.desc).setBtnTitle(detail.btnTitle).setActionUrl(detail.actionUrl).build().show(
                        activity.getSupportFragmentManager(), "");

                // 上报弹窗显示事件
                StatisticsReporter.report(
                        QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X8005CA4",
                        "0X8005CA4", 0, 0, "", "", AccountUtil.uinToString(item.channel), "");
                // 更新统计数据
                stats.lastShowTime = curTime;
                // The count is raised before the limit test, so with a limit of 1 the first show
                // already expires the item.
                stats.curShowCount++;
                if (stats.curShowCount >= item.showTimesTotal && item.showTimesTotal >= 0) {
                    // The expiry record carries config type, channel, image md5 and time; the item
                    // is also removed from conf so later checks no longer see it.
                    ExpiredAdConfig expire = new ExpiredAdConfig();
                    expire.cType = conf.type;
                    expire.cId = item.channel;
                    expire.md5 = detail.imageMd5;
                    expire.endTime = curTime;
                    markExpiredAsync(expire);
                    conf.removeItem(item);
                    conf.allPropertiesChanged();
                }
                // Updated only after an actual show, so the daily gate in checkPopupAd starts from
                // this moment, both in memory and in AdPrefs.
                lastPopupShowTime = curTime;
                AdPrefs.setLastPopupAdTime(lastPopupShowTime);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "showAdDialog|activity is not active:" + activity);
                }
            }
            // Reached whether or not the dialog was shown, so the caller's loop stops after the
            // first item that passes every filter.
            return true;
        }
        return false;
    }


    /**
     * 检测是否自动自动跳转，从上而下遍历所有的广告列表尝试每个广告，直至其中有一个显示了，就不尝试后续的广告
     *
     * @param isCallEnd 是否是通话结束
     */
    public void checkAutoJump(boolean isCallEnd) {
        // Mirrors checkPopupAd, with its own daily gate on lastAutoJumpTime and items taken from
        // getSortedActiveItems.
        pendingRefresh = false;
        AutoJumpConf conf = null;
        long curTime = System.currentTimeMillis();
        if (QLog.isColorLevel()) {
            String log = String.format("checkAutoJump|curTime:%s,lastTime:%s,isCallEnd:%s", curTime, lastAutoJumpTime,
                    isCallEnd);
            QLog.d(TAG, 2, log);
        }
        if (lastAutoJumpTime > curTime || DateUtils.isToday(lastAutoJumpTime)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkAutoJump|already shown today");
            }
            return;
        }
        conf = configManager.getAutoJumpConfig();
        if (conf == null) {
            return;
        }
        List<AutoJumpConf.ConfigItem> items = conf.getSortedActiveItems();
        for (AutoJumpConf.ConfigItem item : items) {
            if (tryAutoJump(conf, item, curTime, isCallEnd)) {
                break;
            }
        }
    }

    /**
     * 尝试自动跳转
     *
     * @param conf      广告配置定义
     * @param item      广告配置项目
     * @param curTime   当前时间
     * @param isCallEnd 是否通话结束
     */
    private boolean tryAutoJump(AutoJumpConf conf, AutoJumpConf.ConfigItem item, long curTime,
                                         boolean isCallEnd) {

        // Same filter chain as tryShowPopupAd but without the locale detail and image file checks,
        // and stats are looked up by conf.type.
        if (item != null) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "checkAutoJump|conf:" + item);
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkAutoJump|conf|id:" + item.channel + ",priority:" + item.priority);
            }
            if (!isCallEnd && item.showScene != 0) {
                return false;
            }
            if (!checkNetStatus(item.extraIds)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkAutoJump|netStatus:" + Arrays.toString(item.extraIds));
                }
                return false;
            }
            StatsData4AD stats = configManager.getStatsData(conf.type, item.channel);
            if (stats == null) {
                return false;
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkAutoJump|stats:" + stats);
            }
            // 显示场景与上次通话类型不符
            if (item.showScene == 1 && stats.lastCallType != 4) {
                return false;
            }
            if (item.showScene == 2 && stats.lastCallType == 4) {
                return false;
            }
            // 通话次数未达到要求
            if (stats.curCallCount < item.callFqcyTimes) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkAutoJump|curCallCount<" + item.callFqcyTimes);
                }
                return false;
            }
            if (stats.curShowCount >= item.showTimesTotal && item.showTimesTotal >= 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkAutoJump|curShowCount>=" + item.showTimesTotal);
                }
                return false;
            }
            // 距上次显示未超过间隔天数
            if (curTime - stats.lastShowTime < ((long) item.showInterval * 24 * 3600 * 1000)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkAutoJump|in show interval=" + item.showInterval + "day");
                }
                return false;
            }
            // 累计通话次数未达到要求
            if (item.callTimesTotal > 0 && AdPrefs.getCallTimesTotal() < item.callTimesTotal) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkAutoJump|callTimesTotal<" + item.callTimesTotal);
                }
                return false;
            }

            // 宿主activity处于活动状态
            if (isActivityActive()) {
                // item.desc is parsed as the jump target; stats are updated below even when
                // parsing returns null.
                JumpAction jump = JumpParser.parse(activity, item.desc);
                if (jump != null) {
                    jump.isAvailable();
                }
                // 更新统计数据
                stats.lastShowTime = curTime;
                stats.curShowCount++;
                if (stats.curShowCount >= item.showTimesTotal && item.showTimesTotal >= 0) {
                    // Same expiry handling as popup items but with no image md5, and the item is
                    // cast to Parcelable for removeItem.
                    ExpiredAdConfig expire = new ExpiredAdConfig();
                    expire.cType = conf.type;
                    expire.cId = item.channel;
                    expire.endTime = curTime;
                    markExpiredAsync(expire);
                    conf.removeItem((Parcelable) item);
                    conf.allPropertiesChanged();
                }
                // Persisted so the daily limit on auto-jumps holds across controller instances.
                lastAutoJumpTime = curTime;
                AdPrefs.setLastAutoJumpTime(lastAutoJumpTime);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "checkAutoJump|activity is not active:" + activity);
                }
            }
            // As in tryShowPopupAd, true ends the caller's loop even when the activity was not
            // resumed.
            return true;
        }
        return false;
    }

    private void markExpiredAsync(ExpiredAdConfig expire) {
        // Hands the record to ExpireMarkTask through ThreadManager.post instead of writing it
        // inline.
        ThreadManager.post(new ExpireMarkTask(this, expire));
    }


    /**
     * 检测当前网络是否符合配置的网络状态
     */
    private boolean checkNetStatus(int[] status) {
        // 空不作判断
        if (status == null || status.length == 0) {
            // Null or empty means the item has no network restriction.
            return true;
        }
        int curNetType = NetworkUtils.getNetworkType(QCallApplication.getInstance());
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "checkNetStatus|netType:" + curNetType);
        }
        // 配置的网络状态值与当前网络类型值的对应关系
        for (int netType : status) {
            // Config values map to NetworkUtils types as 0 to 0, 1 to 2, 2 to 3, 3 to 4 and 4 to 1
            // or 5; for example extraIds {1, 4} accepts current types 2, 1 and 5, and any one
            // matching entry is enough.
            if (netType == 0 && curNetType == 0 || //
                    netType == 1 && curNetType == 2 || //
                    netType == 2 && curNetType == 3 || //
                    netType == 3 && curNetType == 4 || //
                    netType == 4 && (curNetType == 1 || curNetType == 5)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 检测宿主activity是否处于可以显示对话框的状态
     */
    final boolean isActivityActive() {
        // Only a SystemBarActivity can report resumed state here; any other host counts as
        // inactive, so nothing is shown and listener changes are deferred.
        if (activity instanceof SystemBarActivity) {
            return ((SystemBarActivity) activity).isResumed();
        }
        return false;
    }
}
