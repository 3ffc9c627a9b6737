/*
 * Keeps the latest push-banner, popup-ad and auto-jump configurations and an ad statistics map as
 * they arrive from the data-sync layer, and passes changes on to weakly held ConfigListener
 * objects. onSyncableReplaced captures a new root value for one of four keys, subscribes this
 * object to that value's in-place changes, and notifies listeners with type byte 0, 1 or 2. Later
 * edits arrive at onDataChanged, which maps the source name to the same bytes, or to
 * onStatsChanged for the statistics key. start resets every cached value and drops all listeners,
 * so listeners have to register again after it.
 */
package com.tencent.lightalk.config;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.AutoJumpConf;
import com.tencent.lightalk.config.struct.PicAndAdConf;
import com.tencent.lightalk.config.struct.PopupAdConf;
import com.tencent.lightalk.data.StatsData4AD;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 多个广告本地配置管理
 * 
 */
public class AdConfigManager implements SyncableObserver, DataChangeListener {

    private static final String TAG = "Q.banner.ADConfigManager4C";

    /**
     * Holds WeakReference wrappers rather than the listeners, so a registered listener can still
     * be garbage-collected; dead entries are pruned in the notify, add and remove loops. Because
     * the list is copy-on-write, those loops can call remove while iterating: each iterator walks
     * a snapshot and never throws ConcurrentModificationException.
     */
    private final List listeners = new CopyOnWriteArrayList();
    // 推送banner的配置
    private PicAndAdConf pushBannerConfig;
    private PopupAdConf popupAdConfig;
    private AutoJumpConf autoJumpConfig;
    /**
     * Ad statistics keyed by "type-adId" strings and read by getStatsData; null until the
     * statistics root key is first replaced.
     */
    private SyncableListMap statsMap;

    public AdConfigManager(QCallApplication app) {

    }

    @Override
    public void stop() {

    }

    // 清空广告配置和监听列表
    @Override
    public void start() {
        pushBannerConfig = null;
        popupAdConfig = null;
        autoJumpConfig = null;
        // statsMap is null if no statistics root has arrived yet; otherwise the same map object is
        // kept but emptied.
        if (statsMap != null) {
            statsMap.clear();
        }
        listeners.clear();

    }

    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable newValue) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                    String.format("onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldValue, newValue));
        }

        // A value whose type does not match its key, including null, is ignored, so the previous
        // configuration stays cached and no one is notified.
        if ("key_push_banner_config".equals(rootKey)) {
            if (newValue instanceof PicAndAdConf) {
                pushBannerConfig = (PicAndAdConf)newValue;
                // 注册值变化监听
                pushBannerConfig.addDataChangeListener(this);
                notifyConfigChanged((byte) 0);
            }
        }
        else if ("key_popup_ad_config".equals(rootKey)) {
            if (newValue instanceof PopupAdConf) {
                popupAdConfig = (PopupAdConf)newValue;
                popupAdConfig.addDataChangeListener(this);
                notifyConfigChanged((byte) 1);
            }
        }
        else if ("key_auto_jump_config".equals(rootKey)) {
            if (newValue instanceof AutoJumpConf) {
                autoJumpConfig = (AutoJumpConf)newValue;
                autoJumpConfig.addDataChangeListener(this);
                notifyConfigChanged((byte) 2);
            }
        }
        else if ("key_statistic_4ad".equals(rootKey)) {
            // Replacing the statistics map notifies no listener; only later changes of type 20002
            // reach onStatsChanged.
            if (newValue instanceof SyncableListMap) {
                statsMap = (SyncableListMap)newValue;
                statsMap.addDataChangeListener(this);
            }
        }
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        // name stays empty when the event has no source, so no key branch matches and nothing is
        // notified.
        String name = "";
        Syncable sync = event.getSource();
        if (sync != null) {
            name = sync.getName();
        }
        int type = event.getType();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                    String.format("onDataChanged|name=%s,type=%d", name, type));
        }

        if ("key_push_banner_config".equals(name)) {
            notifyConfigChanged((byte) 0);
        }
        else if ("key_popup_ad_config".equals(name)) {
            notifyConfigChanged((byte) 1);
        }
        else if ("key_auto_jump_config".equals(name)) {
            notifyConfigChanged((byte) 2);
        }
        else if ("key_statistic_4ad".equals(name)) {
            // Only event type 20002 on the statistics map triggers onStatsChanged; every other
            // change type there is logged and dropped.
            if (20002 == type) {
                notifyStatsChanged();
            }
        }
    }

    /**
     * Listeners are called synchronously on the caller's thread, in registration order. An entry
     * whose referent has been collected is removed instead of being called.
     */
    private void notifyConfigChanged(byte type) {
        for (Iterator itr = listeners.iterator(); itr.hasNext();) {
            WeakReference reference = (WeakReference)itr.next();
            // 如果监听对象没有被释放
            ConfigListener listener = (ConfigListener)reference.get();
            if (listener == null) {
                listeners.remove(reference); // 移除监听
            }
            else {
                listener.onConfigChanged(type);
            }
        }
    }

    private void notifyStatsChanged() {
        for (Iterator itr = listeners.iterator(); itr.hasNext();) {
            WeakReference reference = (WeakReference)itr.next();
            // 如果监听对象没有被释放
            ConfigListener listener = (ConfigListener)reference.get();
            if (listener == null) {
                listeners.remove(reference); // 移除监听
            }
            else {
                listener.onStatsChanged();
            }
        }

    }

    /**
     * 添加监听者对象
     * 
     * @param pc
     * @return
     */
    public boolean addListener(ConfigListener pc) {
        if (pc == null) {
            // 为空则不会执行
            return false;
        }

        // Duplicates are detected by identity (==), so adding the same object twice returns false
        // and keeps a single entry. The scan stops at a match, so dead references after it are
        // left for a later pass.
        boolean isExist = false;
        for (Iterator itr = listeners.iterator(); itr.hasNext();) {
            WeakReference reference = (WeakReference)itr.next();
            ConfigListener listener = (ConfigListener)reference.get();
            if (listener == null) {
                // 对象已经被释放
                listeners.remove(reference); // 移除监听
                continue;
            }

            if (listener == pc) {
                isExist = true;
                break;
            }
        }

        // 列表中不存在该监听对象
        if (isExist == false) {
            // New entries go to the end of the list, so they are notified after listeners that
            // registered earlier.
            listeners.add(new WeakReference(pc));
            return true;
        }

        return false;
    }

    /**
     * 删除监听者对象
     * 
     * @param pc
     * @return
     */
    public boolean removeListener(ConfigListener pc) {
        if (pc == null) {
            return false;
        }

        for (Iterator itr = listeners.iterator(); itr.hasNext();) {
            WeakReference reference = (WeakReference)itr.next();
            ConfigListener listener = (ConfigListener)reference.get();
            if (listener == null) {
                // 对象已经被释放
                listeners.remove(reference); // 移除监听
                continue;
            }

            // Only the first entry holding this exact object is removed, and true is returned;
            // false means it was not registered or had already been collected.
            if (listener == pc) {
                listeners.remove(reference); // 移除监听
                return true;
            }
        }
        return false;
    }

    /**
     * 获取广告相关的统计数据
     * 
     * @param type 广告类型
     * @param adId 广告ID
     * @return
     */
    public StatsData4AD getStatsData(byte type, long adId) {
        if (statsMap == null) {
            return null;
        }
        // The key is the byte's int value, a dash, and the id: type 1 with adId 42 looks up
        // "1-42". Returns null when no statistics map has arrived or no entry matches.
        return (StatsData4AD)statsMap.findByKey((int)type + "-" + adId);
    }

    public PicAndAdConf getPushBannerConfig() {
        // With no banner received, each call returns a fresh PicAndAdConf built with 0. Callers
        // never get null, but changes made to that object are not kept.
        if (pushBannerConfig == null) {
            return new PicAndAdConf((byte) 0);
        }
        else {
            return pushBannerConfig;
        }
    }

    public boolean hasBannerToShow() {
        PicAndAdConf conf = getPushBannerConfig();

        // Only the last entry decides: with 3 entries, isEnabled(2) is checked. With 0 entries the
        // result is false and isEnabled is never called.
        return conf.getCount() > 0 && conf.isEnabled(conf.getCount() - 1);
    }

    /**
     * Unlike getPushBannerConfig, this returns null until the popup root value has arrived or
     * after start.
     */
    public PopupAdConf getPopupAdConfig() {
        return popupAdConfig;
    }

    public AutoJumpConf getAutoJumpConfig() {
        return autoJumpConfig;
    }
}
