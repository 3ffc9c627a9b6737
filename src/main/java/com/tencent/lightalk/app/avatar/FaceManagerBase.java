/*
 * Holds avatar settings in a Hashtable keyed by uin and decides whether a contact's head needs
 * refreshing. prepare does nothing here and release empties the cache; FaceManager overrides both
 * to tie the cache to the database. needsHeadUpdate compares a cached entry's updateTimestamp
 * against the application's timestamp and a one-day limit.
 */
package com.tencent.lightalk.app.avatar;

import android.text.TextUtils;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Setting;
import com.tencent.qphone.base.util.QLog;

import java.util.Hashtable;
import java.util.Set;

/**
 * 头像设定的管理封装<br>
 * <pre>
 * 1. 判断联系人的头像设定和URL是否合法<br>
 * 2. 更新联系人的头像数据，或者查询相关头像数据<br>
 *</pre>
 *
 */

public class FaceManagerBase implements LifecycleCallback {
    /**
     * 86,400,000 ms; cached entries older than this count as stale.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static final String TAG = "Q.qqhead.FaceManager4QCall";

    /**
     * Hashtable methods are synchronized individually, so compound sequences such as clear
     * followed by puts are not atomic.
     */
    protected Hashtable settingsCache = new Hashtable();
    protected QCallApplication app;

    public FaceManagerBase(QCallApplication app){
        this.app = app;
    }

    /**
     * 根据账号信息初始化
     */
    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        settingsCache.clear();
    }

    /**
     * 保存一个头像设定到缓存<BR>
     * @param setting
     */
    public void cacheSetting(Setting setting) {
        if(setting!=null&&TextUtils.isEmpty(setting.uin)==false)
        {
            // The cache keeps the object returned by clone, so later changes to the caller's
            // instance do not reach it.
            Setting stg = setting.clone();
            settingsCache.put(stg.uin, stg);
        }
    }

    /**
     * 取得所有的头像设定<BR>
     * @return 所有的头像设定
     */
    public Setting[] getAllSettings() {
        //拷贝一份,就不存在线程不安全的问题.
        Set keys = settingsCache.keySet();
        Setting[] array = new Setting[keys.size()];
        int index = 0;
        for (Object key : keys) {
            array[index] = (Setting) settingsCache.get(key);
            index++;
        }
        return array;
    }

    /**
     * 用本地数据替换掉整个线程的缓存<BR>
     *
     * @param settings
     */
    public void replaceSettings(Setting[] settings) {
        // Clearing first means a null or empty array leaves the cache empty; null elements are
        // skipped.
        settingsCache.clear();
        if (settings != null && settings.length >= 1){
            for (Setting setting : settings) {
                if( setting != null) {
                    settingsCache.put(setting.uin, setting);
                }
            }
        }
    }

    /**
     * 对外提供的接口
     * @param uin
     * @return Setting
     */
    public Setting getSettingByUin(int uinType, String uin) {
        // uinType is ignored; the lookup uses uin alone and returns null when it is absent.
        return (Setting)settingsCache.get(uin);
    }

    /**
     * 对外提供的接口
     * @param uin 联系人标识
     * @return true表示需要拉取对方的头像数据
     */
    public boolean needsHeadUpdate(int uinType, String uin) {
        boolean needCheck = true;
        Setting setting = (Setting) settingsCache.get(uin);
        if (setting != null) {
            //对于本次启动后检查过的帐号不再检查
            if (setting.updateTimestamp < app.getTimestamp() ||
                    (System.currentTimeMillis() - setting.updateTimestamp) > ONE_DAY_MILLIS) {
                //超过最大的缓存时间的帐号需要重新拉取QQ头像
                needCheck = true;
            } else {
                needCheck = false;
            }
        }
        if(QLog.isColorLevel()){
            QLog.d(TAG, 2, new StringBuffer("check Head Update|")
                    .append("uin=").append(com.tencent.qphone.base.util.AccountUtil.maskUin(uin))
                    .append(",needCheck=").append(needCheck)
                    .append(",accountStartTime=").append(app.getTimestamp())
                    .append(",updateTimeStamp=").append(setting == null ? "0" : setting.updateTimestamp).toString());
        }
        return needCheck;
    }
}
