/*
 * Keeps the signed-in account's avatar settings in the inherited in-memory cache and in the
 * database behind an EntityManager. The constructor calls prepare, which loads the cache with
 * every stored Setting once. release clears the cache, resets the loaded flag and closes the
 * database, so a later prepare reloads. Reads and writes go through getDbManager, which opens a
 * new EntityManager whenever the current one is missing or closed. Database errors are caught and
 * only logged, so callers see null or an unchanged row rather than an exception.
 */
package com.tencent.lightalk.app.avatar;

import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.persistence.PersistenceTransaction;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

/**
 * 头像相关数据的管理封装
 *
 */
public class FaceManager extends FaceManagerBase {
    private static final String TAG = "Q.qqhead.FaceManager";

    private EntityManager dbManager;
    /**
     * Set only after a load that had an account; it keeps reloadCache from loading again.
     */
    private boolean initialized = false;

    /**
     * Guards creation of dbManager so that two threads racing in getDbManager open only one
     * manager.
     */
    private Object lock = new Object();

    public FaceManager(QCallApplication app) {
        super(app);
        prepare();
    }

    /**
     * 根据账号信息初始化
     */
    @Override
    public void prepare() {
        super.prepare();
        reloadCache();
    }

    @Override
    public void release() {
        super.release();
        initialized = false;
        closeDatabase();
    }

    /**
     * 重新设置帐号对应的缓存数据<br>
     * 主要就是QQ头像缓存数据<br>
     * 当帐号对应的数据库变化的时候，缓存数据应该要重新初始化<br>
     *
     */
    public void reloadCache() {
        // The cache loads at most once until release: after one load with an account, later calls
        // return immediately.
        if (initialized) {
            return;
        }
        // Without an account nothing is loaded and the flag stays false, so the next call tries
        // again.
        if (app.getAccount() != null) {
            settingsCache.clear();
            List list = queryAllSettings();
            if (list != null && list.size() > 0) {
                Setting setting;
                for (Object aList : list) {
                    setting = (Setting) aList;
                    // Cached entries have url cleared on the loaded objects; nothing is written
                    // back to the database here.
                    setting.url = null;
                    settingsCache.put(setting.uin, setting);
                }
            }
            initialized = true;
        }
        if(QLog.isColorLevel()) {
            QLog.d(TAG,2,"initFaceSettingCache|count="
                    +settingsCache.size());
        }
    }

    private List queryAllSettings() {
        List list = null;
        try {
            Setting setting = new Setting();
            // Reads every row of the Setting table with no filter; a failure leaves list null and
            // the cache empty.
            list = getDbManager().query(Setting.class, setting.getTableName(), false, null,
                    null, null, null, null, null);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, QLog.getStackTraceString(e));
            }
        }
        return list;
    }

    /**
     * 根据联系人帐号查询头像资料
     * <br>
     * 本方法可能需要改为异步调用<br>
     * @param uin 联系人帐号
     * @return 头像资料，失败或者错误时返回null
     */
    public Setting findSetting(String uin) {
        Setting  setting = null;
        if (!TextUtils.isEmpty(uin)) {
            try {
                // Looks up the row keyed by uin straight from the database, not the cache; an
                // empty uin returns null without a query.
                setting = (Setting) getDbManager().find(Setting.class, uin);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, QLog.getStackTraceString(e));
                }
            }
        }
        return setting;
    }

    /**
     * 保存联系人的头像资料
     * <br>
     * 会修改数据库相应表的内容<br>
     *
     * @param setting
     */
    public void saveSetting(Setting setting) {
        //保存设定到数据库
        try {
            EntityManager em = getDbManager();
            // A status of 1000 takes the persist path; any other status updates the existing row.
            if (setting.getStatus() == 1000) {
                em.persist(setting);
            } else {
                em.update(setting);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, QLog.getStackTraceString(e));
            }
        }
    }

    /**
     * 将对端的头像数据批量进行存储的持久化层和缓存<BR>
     * @param uins
     */
    public void saveSettings(List uins) {
        if (uins != null && uins.size() >= 1) {
            EntityManager em = getDbManager();
            PersistenceTransaction et = em.getTransaction();
            // All updates share one transaction; uins with no stored row are skipped.
            et.begin();
            try {
                for (Object uin : uins) {
                    String strUin = (String) uin;
                    Setting setting = (Setting) em.find(Setting.class,strUin);
                    if (setting != null) {
                        // 更新时间戳
                        setting.updateTimestamp = System.currentTimeMillis();
                        // The refreshed timestamp goes to both the cache and the row.
                        cacheSetting(setting);
                        em.update(setting);
                    }
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, QLog.getStackTraceString(e));
                }
            }
            // commit and end sit outside the try, so they run even after an exception stops the
            // loop partway.
            et.commit();
            et.end();
        }
    }

    private EntityManager getDbManager(){
        // Double-checked: the unlocked test skips locking on the common path, and the locked test
        // keeps two threads from each opening a manager.
        if (dbManager == null || !dbManager.isOpen()) {
            synchronized (lock) {
                if (dbManager == null || !dbManager.isOpen()) {
                    dbManager = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return dbManager;
    }

    private void closeDatabase(){
        if (dbManager != null && dbManager.isOpen()) {
            dbManager.close();
        }
    }
}
