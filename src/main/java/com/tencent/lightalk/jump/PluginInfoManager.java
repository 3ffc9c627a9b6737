/*
 * Builds the app's plugin list and publishes it under "key_plugin_info", the name PluginInfoCache
 * listens for. updateLangPlugins pairs server ResourcePluginInfo rows with the PluginDetail for
 * the device language, loadLocalPluginInfos builds local entries through JumpParser, and
 * publishPluginInfos filters both into syncableMap. stop() runs that chain from database rows and
 * registers the map with the data center. reloadPlugins replaces the stored rows and rebuilds,
 * while refreshPlugins rebuilds from the last lists. Type 15 change events on the map reach
 * onDataChanged, which saves entries that are not of kind 2 through the contact store.
 */
package com.tencent.lightalk.jump;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Element;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import unnamed.ContactStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PluginInfoManager implements SyncableObserver, DataChangeListener {

    private static final String LOG_TAG = "PluginInfoManager";

    private QCallApplication app;
    /**
     * Server plugins that matched a detail in the current language; access is guarded by
     * synchronizing on the list itself.
     */
    private List pluginInfos;
    /**
     * Entries built locally by JumpParser; also guarded by its own monitor.
     */
    private ArrayList localPluginInfos;
    private EntityManager dbManager;
    private Object dbLock;
    private ContactStore dataManager;

    /**
     * The last raw lists given to updateLangPlugins, kept so refreshPlugins can match them against
     * the current language again without reading the database.
     */
    private List langPluginInfos;
    private List langPluginDetails;

    /**
     * Created once and reused: start and publishPluginInfos clear it in place, so the object
     * registered with the data center stays the same.
     */
    private final SyncableListMap syncableMap;

    public PluginInfoManager(QCallApplication app) {
        this.dbLock = new Object();
        this.pluginInfos = new ArrayList();
        this.localPluginInfos = new ArrayList();
        this.langPluginInfos = null;
        this.langPluginDetails = null;
        this.app = app;
        this.dataManager = (ContactStore)app.getAppController().getManager(3);
        this.syncableMap = new SyncableListMap(ResourcePluginInfo.class);
    }

    @Override
    public void start() {
        // Closes the database handle, empties the published map and detaches the listener, undoing
        // what stop() sets up.
        closeDbManager();
        syncableMap.clear();
        syncableMap.removeDataChangeListener(this);
    }

    @Override
    public void stop() {
        // Order matters: the language match and the local list must be filled before
        // publishPluginInfos copies them, and the listener is attached only after the map is
        // filled.
        updateLangPlugins(
                (ArrayList) getDbManager().queryAll(ResourcePluginInfo.class),
                (ArrayList) getDbManager().queryAll(PluginDetail.class));
        loadLocalPluginInfos();
        publishPluginInfos();
        syncableMap.addDataChangeListener(this);
        // Registers the map under the same name PluginInfoCache checks in onSyncableReplaced.
        QCallDataCenter.getInstance().putData("key_plugin_info", syncableMap);
    }

    @Override
    public void onSyncableReplaced(String name, Syncable dupTable, Syncable source) {
        // do nothing
    }

    // 本地插件信息，如设置、测试页、说明、账单、反馈
    private void loadLocalPluginInfos() {
        // Each local entry is added only when JumpParser builds a non-null info for its key, so
        // missing ones are skipped silently; this order is the order they are appended when
        // published.
        ArrayList localPlugins = new ArrayList();
            ResourcePluginInfo setting = JumpParser.buildPluginInfo(
                    QCallApplication.getContext(), "setting");
            if (setting != null) {
                localPlugins.add(setting);
            }

        ResourcePluginInfo test_page = JumpParser.buildPluginInfo(QCallApplication.getContext(), "test_page");

        if (test_page!=null)
            localPlugins.add(test_page);


        ResourcePluginInfo description = JumpParser.buildPluginInfo(QCallApplication.getContext(), "description");

        if (description!=null)
            localPlugins.add(description);



            ResourcePluginInfo dualBill = JumpParser.buildPluginInfo(QCallApplication.getContext(), "my_daul_bill");

            if(dualBill != null)
                localPlugins.add(dualBill);

        ResourcePluginInfo mutliBill = JumpParser.buildPluginInfo(QCallApplication.getContext(), "my_mutli_bill");

        if(mutliBill != null)
            localPlugins.add(mutliBill);

            ResourcePluginInfo dualBillDetail = JumpParser.buildPluginInfo(QCallApplication.getContext(), "my_daul_bill_info");

            if(dualBillDetail != null)
                localPlugins.add(dualBillDetail);

        ResourcePluginInfo mutliBillDetail = JumpParser.buildPluginInfo(QCallApplication.getContext(), "my_mutli_bill_info");

        if(mutliBillDetail != null)
            localPlugins.add(mutliBillDetail);

        ResourcePluginInfo feedbackPluginInfo = JumpParser.buildPluginInfo(QCallApplication.getContext(), "feedback_plugin");
        if (feedbackPluginInfo != null) {
            localPlugins.add(feedbackPluginInfo);
        }
        // The list is built without the lock, then swapped in under it, so publishPluginInfos
        // never sees a half-filled list.
        synchronized (localPluginInfos) {
            localPluginInfos.clear();
            localPluginInfos.addAll(localPlugins);
        }
    }

    private void updateLangPlugins(List localizeInfos, List localizeDetails) {
        // Stores the inputs even when null, so a later refreshPlugins repeats the same result; a
        // null list empties the matched plugins.
        this.langPluginInfos = localizeInfos;
        this.langPluginDetails = localizeDetails;
        final ArrayList newPlugins = new ArrayList();
        if (this.langPluginInfos == null || this.langPluginDetails == null) {
            synchronized (pluginInfos) {
                pluginInfos.clear();
            }
            return;
        }

        // A detail tagged with zhCn is also filed under zhLang, so a device whose tag is plain
        // Chinese still finds the China details.
        final String zhLang = LocaleUtils.toLanguageTag(Locale.CHINESE);
        final String zhCn = LocaleUtils.toLanguageTag(Locale.CHINA);
        final HashMap langMap = new HashMap();

        Iterator detailIterator = this.langPluginDetails.iterator();
        PluginDetail detail;
        ArrayList tmpDetails;
        // 根据语言归组
        while (detailIterator.hasNext()) {
            detail = (PluginDetail) detailIterator.next();
            String langTag = detail.language;
            // Groups details by language tag. For example, details tagged A, zhCn, zhCn give A
            // mapped to a one-item list, with zhCn and zhLang both mapped to the same two-item
            // list.
            tmpDetails = (ArrayList) langMap.get(langTag);
            if (null == tmpDetails) {
                tmpDetails = new ArrayList();
            }
            tmpDetails.add(detail);
            langMap.put(langTag, tmpDetails);
            // 中国特殊处理
            if (zhCn.equals(langTag)) {
                langMap.put(zhLang, tmpDetails);
            }
        }

        // Prefers the device language, then the LocaleUtils default locale; if neither is present,
        // the matched list is emptied and no server entry gets published.
        ArrayList matchedDetails = (ArrayList) langMap.get(LocaleUtils.getLanguageTag(QCallApplication.getContext()));
        if (matchedDetails == null) {
            matchedDetails = (ArrayList) langMap.get(LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE));
        }
        if (matchedDetails == null) {
            synchronized (pluginInfos) {
                pluginInfos.clear();
            }
            return;
        }

        final HashMap tmpMap = new HashMap();
        Iterator infoIterator = this.langPluginInfos.iterator();
        while (infoIterator.hasNext()) {
            ResourcePluginInfo info = (ResourcePluginInfo) infoIterator.next();

            // Nested scan: each info is compared with every detail in the chosen language by
            // package name and type; a detail with no package name never matches.
            detailIterator = matchedDetails.iterator();
            while (detailIterator.hasNext()) {
                detail = (PluginDetail) detailIterator.next();
                if (detail.pkgName == null || !detail.pkgName.equals(info.pkgName) || detail.pluginType != info.pluginType) {
                    continue;
                }
                // pluginDetail is set on every match, so when several details match, the info
                // keeps the last one; tmpMap lets only the first info for each key into the list.
                info.pluginDetail = detail;
                if (!tmpMap.containsKey(info.getKey())) {
                    tmpMap.put(info.getKey(), info);
                    newPlugins.add(info);
                }
            }
        }
        synchronized (pluginInfos) {
            pluginInfos.clear();
            pluginInfos.addAll(newPlugins);
        }
    }

    private void publishPluginInfos() { // 提供给中心
        // Rebuilds the published map from scratch on each call.
        syncableMap.clear();
        ArrayList results = new ArrayList();
        synchronized (pluginInfos) { // 服务器配置
            Iterator iterator = pluginInfos.iterator();
            while (iterator.hasNext()) {
                ResourcePluginInfo info = (ResourcePluginInfo) iterator.next();
                // Server entries pass only with type 1 to 4 and kind 0, and local entries only
                // with type 1 to 4 and kind 2; for example, a server entry of kind 2 or a local
                // entry of type 5 is dropped.
                if ((info.pluginType != 1 && info.pluginType != 2 && info.pluginType != 3 && info.pluginType != 4)
                        || info.pluginKind != 0) {
                    continue;
                }
                results.add(info);
            }
        }
        synchronized (localPluginInfos) { // 本地配置
            Iterator iterator = localPluginInfos.iterator();
            while (iterator.hasNext()) {
                ResourcePluginInfo info = (ResourcePluginInfo) iterator.next();
                if ((info.pluginType != 1 && info.pluginType != 2 && info.pluginType != 3 && info.pluginType != 4)
                        || info.pluginKind != 2) {
                    continue;
                }
                results.add(info);
            }
        }
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 4, "======= initPlugin ======= ");
            Iterator it = results.iterator();
            while (it.hasNext()) {
                QLog.i(LOG_TAG, 4, "======= info ======= " + ((ResourcePluginInfo) it.next()).toString());
            }
        } else {
            QLog.i(LOG_TAG, 1, "======= initPlugin ======= ");
            Iterator it = results.iterator();
            while (it.hasNext()) {
                ResourcePluginInfo info = (ResourcePluginInfo) it.next();
                QLog.i(LOG_TAG, 1, "======= info ======= name:  " + info.pkgName + ",type: " + info.pluginType);
            }
        }

        // One bulk add of the filtered entries, server ones first, then local ones.
        syncableMap.add((Element[]) results.toArray(new ResourcePluginInfo[results.size()]));
    }

    /**
     * 清空插件表，重新保存插件信息并刷新
     */
    public void reloadPlugins(List pluginInfoList, List pluginDetailList) {
        // Drops both tables and queues the new rows, then matches and publishes from the given
        // lists instead of reading the tables again.
        clearPluginTables();
        saveAllPlugins(pluginInfoList, pluginDetailList);
        updateLangPlugins(pluginInfoList, pluginDetailList);
        publishPluginInfos();
    }

    public void clearPluginTables() {
        getDbManager().dropTable(ResourcePluginInfo.class.getSimpleName());
        getDbManager().dropTable(PluginDetail.class.getSimpleName());
    }

    public void saveAllPlugins(List pluginInfoList, List pluginDetailList) {
        if (pluginInfoList != null) {
            Iterator it = pluginInfoList.iterator();
            while (it.hasNext()) {
                savePluginInfo((ResourcePluginInfo) it.next());
            }
        }
        if (pluginDetailList != null) {
            Iterator it = pluginDetailList.iterator();
            while (it.hasNext()) {
                savePluginDetail((PluginDetail) it.next());
            }
        }
    }

    public void savePluginInfo(ResourcePluginInfo pluginInfo) {
        // Status 1000 passes action code 0 to submitEntityAction and any other status passes 1;
        // savePluginDetail follows the same rule.
        if (pluginInfo.getStatus() == 1000) {
            dataManager.submitEntityAction(null, 0, pluginInfo.getTableName(), pluginInfo, 0, null);
        } else {
            dataManager.submitEntityAction(null, 0, pluginInfo.getTableName(), pluginInfo, 1, null);
        }
    }

    public void savePluginDetail(PluginDetail pluginDetail) {
        if (pluginDetail.getStatus() == 1000) {
            dataManager.submitEntityAction(null, 0, pluginDetail.getTableName(), pluginDetail, 0, null);
        } else {
            dataManager.submitEntityAction(null, 0, pluginDetail.getTableName(), pluginDetail, 1, null);
        }
    }

    public void refreshPlugins() {
        // Rebuilds the local entries, matches the stored lists against the current device language
        // again, then republishes, all without database access.
        loadLocalPluginInfos();
        updateLangPlugins(langPluginInfos, langPluginDetails);
        publishPluginInfos();
    }

    private EntityManager getDbManager() {
        if (dbManager == null || !dbManager.isOpen()) {
            synchronized (dbLock) {
                if (dbManager == null || !dbManager.isOpen()) {
                    dbManager = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return dbManager;
    }

    private void closeDbManager() {
        if (dbManager != null && dbManager.isOpen()) {
            dbManager.close();
        }
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        Syncable source = event.getSource();
        String name = (source != null ? source.getName() : "");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("onDataChanged|name=%s,type=%d", name, event.getType()));
        }
        // Only type 15 events for "key_plugin_info" are acted on; other types are only logged.
        int type = event.getType();
        switch (type) {
        case 15:
            if ("key_plugin_info".equals(name)) {
                Element[] elements = event.getElements();
                if (elements != null && elements.length >= 1) {
                    for (Element element : elements) {
                        if (element instanceof ResourcePluginInfo) {
                            ResourcePluginInfo info = (ResourcePluginInfo) element;
                            // Kind 2 entries, the kind publishPluginInfos takes from the local
                            // list, are not saved.
                            if (info.pluginKind != 2) {
                                savePluginInfo(info);
                            }
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
