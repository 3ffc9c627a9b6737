/*
 * Stores four kinds of per-language share configuration (share panel, common share content, free
 * call time, profile share) in the database and publishes the entry for the current language to
 * the shared data center. Each updateX method clears its table, queues every item for persistence,
 * selects the matching entry, keeps the list and puts the selection under its data-center key.
 * loadAllConfigs fills null or empty lists from the database, then selects and publishes for all
 * four kinds. The lifecycle hooks are wired so that stop runs loadAllConfigs and start closes the
 * database handle, which getDbManager reopens on next use.
 */
package com.tencent.lightalk.config;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.Share4CommonConf;
import com.tencent.lightalk.config.struct.Share4FreeCallTimeConf;
import com.tencent.lightalk.config.struct.Share4ProfileConf;
import com.tencent.lightalk.config.struct.SharePanel;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ContactStore;

public class ShareConfigManager implements SyncableObserver {

    private static final String TAG = "ShareConfigManager";
    
    private QCallApplication app;
    /**
     * Manager taken from the app controller at index 3 and cast to ContactStore; every persistX
     * method submits its entity through it.
     */
    private ContactStore shareDataService;
    /**
     * Entry chosen for the current language by selectSharePanel; null when the list is null or
     * nothing matches the device or default language. The next three fields follow the same rule
     * for their kinds.
     */
    private SharePanel sharePanel;
    private Share4CommonConf shareCommonConf;
    private Share4FreeCallTimeConf shareFreeCallTimeConf;
    private Share4ProfileConf shareProfileConf;
    /**
     * loadAllConfigs and the update methods assign these lists; each update method stores the
     * list passed in.
     */
    private List sharePanels = new ArrayList();
    private List shareCommonConfs = new ArrayList();
    private List freeCallTimeConfs = new ArrayList();
    private List shareProfileConfs = new ArrayList();
    
    /**
     * Created lazily by getDbManager and closed by closeDb; once closed, the next getDbManager
     * call replaces it with a new instance.
     */
    private EntityManager persistenceManager;
    /**
     * Guards only the creation step in getDbManager; reads and other database calls do not take
     * it.
     */
    private Object lock = new Object();

    public ShareConfigManager(QCallApplication app) {
        this.app = app;
        // The manager is fetched and cast in the constructor, so if that slot holds another type
        // the constructor throws ClassCastException.
        shareDataService = (ContactStore)app.getAppController().getManager(3);
    }

    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable newValue) {

    }

    @Override
    public void stop() {
        loadAllConfigs();
    }

    @Override
    public void start() {
        closeDb();
    }
    
    /* **************************************** 分享面板配置 ************************************************/
    
    public void updateSharePanelConfig(List sharePanels) {
        // Logging only: each panel's toString joined by a separator. The string is built only when
        // color-level logging is on and the list is non-null.
        if (QLog.isColorLevel() && sharePanels != null) {
            StringBuilder sb = new StringBuilder();
            for (Iterator iter = sharePanels.iterator(); iter.hasNext();) {
                SharePanel sharePanel = (SharePanel)iter.next();
                sb.append(sharePanel.toString() + ", ====next -> ");
            }
            QLog.i(TAG, 2, "updateSharePanelConfig : " + sb.toString());
        }

        // The table is cleared before anything is inserted, so rows from an earlier update do not
        // survive; with a null list it is left empty.
        clearSharePanels();

        if (sharePanels != null) {
            for (Iterator iter = sharePanels.iterator(); iter.hasNext();) {
                SharePanel sp = (SharePanel)iter.next();
                persistSharePanel(sp);
            }
        }

        // Selection runs on the new list before it is stored. A null list sets both sharePanel and
        // the sharePanels field to null.
        selectSharePanel(sharePanels);
        this.sharePanels = sharePanels;

        // When nothing matches, nothing is published and the data center keeps whatever panel it
        // held before.
        if (sharePanel != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_panel", sharePanel);
        }
    }
    
    public void selectSharePanel(List sharePanels) {
        if (sharePanels == null) {
            sharePanel = null;
            return;
        }
        
        // An entry tagged with the Locale.CHINA tag is also registered under the Locale.CHINESE
        // tag, so a device reporting only the Chinese language tag still finds it.
        String zhCN = LocaleUtils.toLanguageTag(Locale.CHINESE);
        String languageZh = LocaleUtils.toLanguageTag(Locale.CHINA);

        // 以语言名为key，构建<String, SharePanel>映射表
        Map<String, SharePanel> languageMapper = new HashMap<String, SharePanel>();
        for (Iterator iter = sharePanels.iterator(); iter.hasNext();) {
            SharePanel sharePanel = (SharePanel)iter.next();
            String language = sharePanel.language;

            // Entries with the same language overwrite each other in the map, so the last one in
            // the list wins.
            languageMapper.put(language, sharePanel);
            if (languageZh.equals(language)) {
                languageMapper.put(zhCN, sharePanel);
            }
        }

        // 查找当前语言对应的记录
        SharePanel tempSharePanel = languageMapper.get(LocaleUtils.getLanguageTag(QCallApplication.getContext()));
        // Lookup order is the device's language tag, then the tag of LocaleUtils.DEFAULT_LOCALE,
        // then none. For entries tagged A and B on a device tagged C, the result is the entry for
        // the default tag, or null if that is neither A nor B.
        if (tempSharePanel == null) {
            tempSharePanel = languageMapper.get(LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE));
        }
        if (tempSharePanel == null) {
            sharePanel = null;
        } else {
            sharePanel = tempSharePanel;
        }
    }
    
    public void persistSharePanel(SharePanel sharePanel) {
        // Status 1000 submits action code 0 and every other status submits action code 1; the
        // other three persist methods use the same mapping.
        if (sharePanel.getStatus() == 1000) {
            shareDataService.submitEntityAction(null, 0, sharePanel.getTableName(), sharePanel, 0, null);
        } else {
            shareDataService.submitEntityAction(null, 0, sharePanel.getTableName(), sharePanel, 1, null);
        }
    }

    public void clearSharePanels() {
        // Clears the table named by the entity's simple class name; this runs on the caller's
        // thread through getDbManager, which may open the database.
        getDbManager().clearTable(SharePanel.class.getSimpleName());
    }
    
    /* **************************************** 分享内容配置 ************************************************/
    
    public void updateShare4CommonConfig(List shareCommonConfs) {
        if (QLog.isColorLevel() && shareCommonConfs != null) {
            StringBuilder sb = new StringBuilder();
            for (Iterator iter = shareCommonConfs.iterator(); iter.hasNext();) {
                Share4CommonConf shareCommon = (Share4CommonConf)iter.next();
                sb.append(shareCommon.toString() + ", ====next -> ");
            }
            QLog.i(TAG, 2, "updateShare4CommonConfig : " + sb.toString());
        }

        // Same order as updateSharePanelConfig: clear the table, persist each item, select, store
        // the list, then publish under key_share_common only if something matched.
        clearShare4CommonConfs();

        if (shareCommonConfs != null) {
            for (Iterator iter = shareCommonConfs.iterator(); iter.hasNext();) {
                Share4CommonConf shareCommon = (Share4CommonConf)iter.next();
                persistShare4CommonConf(shareCommon);
            }
        }

        selectShare4CommonConf(shareCommonConfs);
        this.shareCommonConfs = shareCommonConfs;

        if (shareCommonConf != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_common", shareCommonConf);
        }
    }
    
    public void selectShare4CommonConf(List shareCommonConfs) {
        if (shareCommonConfs == null) {
            shareCommonConf = null;
            return;
        }
        
        // Same Chinese alias, last-entry-wins rule and fallback to the default locale as
        // selectSharePanel.
        String zhCN = LocaleUtils.toLanguageTag(Locale.CHINESE);
        String languageZh = LocaleUtils.toLanguageTag(Locale.CHINA);

        // 以语言名为key，构建<String, Share4CommonConf>映射表
        Map<String, Share4CommonConf> languageMapper = new HashMap<String, Share4CommonConf>();
        for (Iterator iter = shareCommonConfs.iterator(); iter.hasNext();) {
            Share4CommonConf shareCommonConf = (Share4CommonConf)iter.next();
            String language = shareCommonConf.language;

            languageMapper.put(language, shareCommonConf);
            if (languageZh.equals(language)) {
                languageMapper.put(zhCN, shareCommonConf);
            }
        }

        // 查找当前语言对应的记录
        Share4CommonConf tempShareCommonConf = languageMapper.get(LocaleUtils.getLanguageTag(QCallApplication.getContext()));
        if (tempShareCommonConf == null) {
            tempShareCommonConf = languageMapper.get(LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE));
        }
        if (tempShareCommonConf == null) {
            shareCommonConf = null;
        } else {
            shareCommonConf = tempShareCommonConf;
        }
    }
    
    public void persistShare4CommonConf(Share4CommonConf shareCommon) {
        if (shareCommon.getStatus() == 1000) {
            shareDataService.submitEntityAction(null, 0, shareCommon.getTableName(), shareCommon, 0, null);
        } else {
            shareDataService.submitEntityAction(null, 0, shareCommon.getTableName(), shareCommon, 1, null);
        }
    }

    public void clearShare4CommonConfs() {
        getDbManager().clearTable(Share4CommonConf.class.getSimpleName());
    }
    
    /* **************************************** 分享免费时长配置 ************************************************/
    
    public void updateShare4FreeCallTimeConfig(List list) {
        if (QLog.isColorLevel() && list != null) {
            StringBuilder sb = new StringBuilder();
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Share4FreeCallTimeConf freeCallTime = (Share4FreeCallTimeConf)iter.next();
                sb.append(freeCallTime.toString() + ", ====next -> ");
            }
            QLog.i(TAG, 2, "updateShare4FreeCallTimeConfig : " + sb.toString());
        }

        // Table cleared first, so a null or empty list leaves no stored free-call-time rows.
        clearShare4FreeCallTimeConfs();

        if (list != null) {
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Share4FreeCallTimeConf freeCallTime = (Share4FreeCallTimeConf)iter.next();
                persistShare4FreeCallTimeConf(freeCallTime);
            }
        }

        selectShare4FreeCallTimeConf(list);
        this.freeCallTimeConfs = list;

        // With no match for the current or default language the data center keeps its previous
        // free-call-time value.
        if (shareFreeCallTimeConf != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_free_call_time", shareFreeCallTimeConf);
        }

    }
    
    public void selectShare4FreeCallTimeConf(List list) {
        if (list == null) {
            shareFreeCallTimeConf = null;
            return;
        }
        
        // Same alias and fallback rules as the other select methods, keyed on each entry's
        // language field.
        String zhCN = LocaleUtils.toLanguageTag(Locale.CHINESE);
        String languageZh = LocaleUtils.toLanguageTag(Locale.CHINA);

        // 以语言名为key，构建<String, Share4FreeCallTimeConf>映射表
        Map<String, Share4FreeCallTimeConf> languageMapper = new HashMap<String, Share4FreeCallTimeConf>();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Share4FreeCallTimeConf freeCallTimeConf = (Share4FreeCallTimeConf)iter.next();
            String language = freeCallTimeConf.language;

            languageMapper.put(language, freeCallTimeConf);
            if (languageZh.equals(language)) {
                languageMapper.put(zhCN, freeCallTimeConf);
            }
        }

        // 查找当前语言对应的记录
        Share4FreeCallTimeConf tempFreeCallTimeConf = languageMapper.get(LocaleUtils.getLanguageTag(QCallApplication.getContext()));
        if (tempFreeCallTimeConf == null) {
            tempFreeCallTimeConf = languageMapper.get(LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE));
        }
        if (tempFreeCallTimeConf == null) {
            shareFreeCallTimeConf = null;
        } else {
            shareFreeCallTimeConf = tempFreeCallTimeConf;
        }
    }

    public void persistShare4FreeCallTimeConf(Share4FreeCallTimeConf freeCallTime) {
        if (freeCallTime.getStatus() == 1000) {
            shareDataService.submitEntityAction(null, 0, freeCallTime.getTableName(), freeCallTime, 0, null);
        } else {
            shareDataService.submitEntityAction(null, 0, freeCallTime.getTableName(), freeCallTime, 1, null);
        }
    }

    public void clearShare4FreeCallTimeConfs() {
        getDbManager().clearTable(Share4FreeCallTimeConf.class.getSimpleName());
    }
    
    /* **************************************** 个人主页分享配置 ************************************************/
    
    public void updateShare4ProfileConfig(List list) {
        if (QLog.isColorLevel() && list != null) {
            StringBuilder sb = new StringBuilder();
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Share4ProfileConf shareProfile = (Share4ProfileConf)iter.next();
                sb.append(shareProfile.toString() + ", ====next -> ");
            }
            QLog.i(TAG, 2, "updateShare4ProfileConfig : " + sb.toString());
        }

        // Same clear, persist, select, store, publish sequence as the other update methods, here
        // for profile share entries.
        clearShare4ProfileConfs();

        if (list != null) {
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Share4ProfileConf shareProfile = (Share4ProfileConf)iter.next();
                persistShare4ProfileConf(shareProfile);
            }
        }

        selectShare4ProfileConf(list);
        this.shareProfileConfs = list;

        // Publishes under key_share_profile only when a profile entry was selected.
        if (shareProfileConf != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_profile", shareProfileConf);
        }
    }
    
    public void selectShare4ProfileConf(List list) {
        if (list == null) {
            shareProfileConf = null;
            return;
        }
        
        // Same alias and fallback rules; a null list sets shareProfileConf to null.
        String zhCN = LocaleUtils.toLanguageTag(Locale.CHINESE);
        String languageZh = LocaleUtils.toLanguageTag(Locale.CHINA);

        // 以语言名为key，构建<String, Share4ProfileConf>映射表
        Map<String, Share4ProfileConf> languageMapper = new HashMap<String, Share4ProfileConf>();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Share4ProfileConf profileConf = (Share4ProfileConf)iter.next();
            String language = profileConf.language;

            languageMapper.put(language, profileConf);
            if (languageZh.equals(language)) {
                languageMapper.put(zhCN, profileConf);
            }
        }

        // 查找当前语言对应的记录
        Share4ProfileConf tempProfileConf = languageMapper.get(LocaleUtils.getLanguageTag(QCallApplication.getContext()));
        if (tempProfileConf == null) {
            tempProfileConf = languageMapper.get(LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE));
        }
        if (tempProfileConf == null) {
            shareProfileConf = null;
        } else {
            shareProfileConf = tempProfileConf;
        }
    }

    public void persistShare4ProfileConf(Share4ProfileConf shareProfile) {
        if (shareProfile.getStatus() == 1000) {
            shareDataService.submitEntityAction(null, 0, shareProfile.getTableName(), shareProfile, 0, null);
        } else {
            shareDataService.submitEntityAction(null, 0, shareProfile.getTableName(), shareProfile, 1, null);
        }
    }

    public void clearShare4ProfileConfs() {
        getDbManager().clearTable(Share4ProfileConf.class.getSimpleName());
    }

    /* ****************************************************************************************/
    
    public void loadAllConfigs() {
        // A list is reloaded only when it is null or empty, so lists set by earlier update calls
        // are kept as they are. The query result is cast to ArrayList.
        if (sharePanels != null) {
            if (sharePanels.size() == 0) {
                sharePanels = (ArrayList)getDbManager().queryAll(SharePanel.class);
            }
        } else {
            sharePanels = (ArrayList)getDbManager().queryAll(SharePanel.class);
        }
        
        if (shareCommonConfs != null) {
            if (shareCommonConfs.size() == 0) {
                shareCommonConfs = (ArrayList)getDbManager().queryAll(Share4CommonConf.class);
            }
        } else {
            shareCommonConfs = (ArrayList)getDbManager().queryAll(Share4CommonConf.class);
        }
        
        if (freeCallTimeConfs != null) {
            if (freeCallTimeConfs.size() == 0) {
                freeCallTimeConfs = (ArrayList)getDbManager().queryAll(Share4FreeCallTimeConf.class);
            }
        } else {
            freeCallTimeConfs = (ArrayList)getDbManager().queryAll(Share4FreeCallTimeConf.class);
        }
        
        if (shareProfileConfs != null) {
            if (shareProfileConfs.size() == 0) {
                shareProfileConfs = (ArrayList)getDbManager().queryAll(Share4ProfileConf.class);
            }
        } else {
            shareProfileConfs = (ArrayList)getDbManager().queryAll(Share4ProfileConf.class);
        }

        // Selection runs for all four kinds after loading, then each non-null selection is
        // published; a kind with no match publishes nothing.
        selectSharePanel(sharePanels);
        selectShare4CommonConf(shareCommonConfs);
        selectShare4FreeCallTimeConf(freeCallTimeConfs);
        selectShare4ProfileConf(shareProfileConfs);

        if (sharePanel != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_panel", sharePanel);
        }
        
        if (shareCommonConf != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_common", shareCommonConf);
        }
        
        if (shareFreeCallTimeConf != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_free_call_time", shareFreeCallTimeConf);
        }
        
        if (shareProfileConf != null) {
            QCallDataCenter dataCenter = QCallDataCenter.getInstance();
            dataCenter.putData("key_share_profile", shareProfileConf);
        }
    }
    
    /**
     * 获取数据库管理对象，未打开时重新创建。
     * 
     * @return
     */
    private EntityManager getDbManager() {
        // The first check skips locking when an open manager exists. The second check, inside the
        // lock, stops two threads that both saw a missing or closed manager from each creating
        // one.
        if (persistenceManager == null || !persistenceManager.isOpen()) {
            synchronized (lock) {
                if (persistenceManager == null || !persistenceManager.isOpen()) {
                    persistenceManager = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return persistenceManager;
    }

    private void closeDb() {
        // Closes only an open manager and keeps the reference, so getDbManager later sees it
        // closed and creates a new one.
        if (persistenceManager != null && persistenceManager.isOpen()) {
            persistenceManager.close();
        }
    }
}
