/*
 * Holds a reader's view of the plugin list that another component publishes under the name
 * "key_plugin_info". onSyncableReplaced captures that SyncableListMap and registers this object as
 * its listener. After that, every query reads a fresh typed snapshot through toTypedArray, and
 * addPluginInfo and removePluginInfo write single entries back to the same map. Until a map has
 * been captured, the queries return an empty list, null, false or 0. When getPluginInfo finds no
 * match, it may ask for fresh common configuration, limited by a static timestamp and a
 * per-instance retry budget.
 */
package com.tencent.lightalk.jump;

import android.text.TextUtils;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.ConfigManager2;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PluginInfoCache implements SyncableObserver, DataChangeListener {

    private static final String LOG_TAG = "PluginInfoManager4QCall";
    private QCallApplication app;
    private SyncableListMap syncableMap;
    private EntityManager dbManager;
    private Object dbLock;
    private HashMap extraCache;

    /**
     * Caps how many refresh requests getPluginInfo may fire in a row without a successful lookup;
     * any hit resets retryCount to 0.
     */
    private int maxRetryCount = 3;
    private int retryCount = 0;
    public static int REFRESH_INTERVAL_MS = 30000;
    /**
     * Static, so every instance shares the same throttle window; with the default interval, -1
     * lets the first miss pass the interval check.
     */
    private static long lastRefreshTime = -1;

    public PluginInfoCache(QCallApplication app) {
        super();
        this.dbLock = new Object();
        this.extraCache = new HashMap();
        this.app = app;
    }

    @Override
    public void start() {
        // Clears any captured map and closes the database handle; the map reference itself stays
        // set, so later queries still run against it.
        if (syncableMap != null) {
            syncableMap.clear();
        }
        closeDbManager();
    }

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public void onSyncableReplaced(String name, Syncable dupTable, Syncable source) {
        // Only a SyncableListMap replacing "key_plugin_info" is taken; other names or types are
        // ignored and leave the previous map in place.
        if ("key_plugin_info".equals(name)
                && source instanceof SyncableListMap) {
            syncableMap = (SyncableListMap) source;
            syncableMap.addDataChangeListener(PluginInfoCache.this);
            // At the verbose level each entry is logged in full; otherwise only its package name
            // and type are logged.
            if(QLog.isColorLevel()){
                QLog.i(LOG_TAG, 2, "======onRootDataChanged=====");
                for(ResourcePluginInfo pluginInfo : (ResourcePluginInfo[]) syncableMap.toTypedArray(ResourcePluginInfo.class)){
                    QLog.i(LOG_TAG, 2, "======ResourcePluginInfo=====" + pluginInfo.toString());
                }
            }else{
                QLog.i(LOG_TAG, 1, "======root data=====");
                for(ResourcePluginInfo pluginInfo : (ResourcePluginInfo[]) syncableMap.toTypedArray(ResourcePluginInfo.class)){
                    QLog.i(LOG_TAG, 1, "======plugin info===== name: " +pluginInfo.pkgName +", type: " + pluginInfo.pluginType);
                }
            }
            
        }
    }

    private EntityManager getDbManager() {
        // Double-checked creation: the unlocked test skips the lock in the usual case, and the
        // second test under dbLock keeps two threads from both creating a manager when the handle
        // is missing or closed.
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

    public SyncableListMap getSyncableMap() {
        return this.syncableMap;
    }

    /**
     * Returns a new list copied from the current snapshot, empty rather than null when no map has
     * been captured.
     */
    public ArrayList getAllPluginInfos() {
        ArrayList pluginInfos = new ArrayList();
        if (syncableMap != null) {
            ResourcePluginInfo tmpInfos[] = (ResourcePluginInfo[]) syncableMap.toTypedArray(ResourcePluginInfo.class);
            for (ResourcePluginInfo info : tmpInfos) {
                pluginInfos.add(info);
            }

        }
        return pluginInfos;
    }

    /**
     * Unlike getAllPluginInfos, this returns null when no map has been captured, so callers must
     * check for null; with a map the result may be empty.
     */
    public ArrayList getPluginInfosByType(int pluginType) {
        if (this.syncableMap == null) {
            return null;
        }
        ArrayList pluginInfos = new ArrayList();
        for (ResourcePluginInfo info : (ResourcePluginInfo[]) syncableMap.toTypedArray(ResourcePluginInfo.class)) {
            if (info.pluginType == pluginType)
                pluginInfos.add(info);
        }
        if (QLog.isColorLevel() && pluginInfos != null) {
            QLog.i(LOG_TAG, 2, "getPluginInfoList, pluginType : " + pluginType);
            Iterator it = pluginInfos.iterator();
            while (it.hasNext()) {
                QLog.i(LOG_TAG, 2, "===ResourcePluginInfo===" + ((ResourcePluginInfo) it.next()).toString());
            }
        }
        return pluginInfos;
    }

    public boolean addPluginInfo(ResourcePluginInfo pluginInfo) {
        // Rejects a missing map, a null info or an empty key, and refuses an entry whose key is
        // already present, so an existing entry is not overwritten here; true means the entry was
        // appended.
        if (syncableMap == null || pluginInfo == null || TextUtils.isEmpty(pluginInfo.getKey())) {
            return false;
        }
        if(syncableMap.containsKey(pluginInfo.getKey())){
            if(QLog.isColorLevel()){
                QLog.d(LOG_TAG, 2, "addPluginInfo containsKey" + pluginInfo.getKey());    
            }
            return false;
        }else{
            syncableMap.add(new ResourcePluginInfo[]{pluginInfo});
        }
        return true;
    }

    public boolean removePluginInfo(ResourcePluginInfo pluginInfo) {
        if (syncableMap == null || pluginInfo == null || TextUtils.isEmpty(pluginInfo.getKey())) {
            return false;
        }
        // Calls putAll with the entry rather than any removal call; PluginItemClickListener calls
        // this after setting isNew to 0 on the same object.
        syncableMap.putAll(new ResourcePluginInfo[]{pluginInfo});
        return true;
    }

    public ResourcePluginInfo getPluginInfo(String pkgName, int pluginType) {
        if ((syncableMap== null) || TextUtils.isEmpty(pkgName)) {
            QLog.i(LOG_TAG, 1," === infoCache is null or pkgName is null ===");
            return null;
        }
        // Linear scan of a fresh snapshot; the first entry matching both package name and type
        // wins and clears the retry budget.
        ResourcePluginInfo pluginInfos[] = (ResourcePluginInfo[]) syncableMap.toTypedArray(ResourcePluginInfo.class);
        for (ResourcePluginInfo info : pluginInfos) {
            if (info.pkgName.equals(pkgName) && info.pluginType == pluginType){
                retryCount = 0;
                return info;
            }
        }
        
        // On a miss, a refresh fires only while fewer than maxRetryCount have fired and more than
        // REFRESH_INTERVAL_MS has passed since the last one. For example, misses at 0 s, 10 s and
        // 40 s fire at 0 s and 40 s, and after three fired requests with no hit none are sent.
        long nowTime = System.currentTimeMillis();
        if(retryCount < maxRetryCount && nowTime - lastRefreshTime > REFRESH_INTERVAL_MS){
            // The timestamp and counter advance before the account check, so a miss that returns
            // early below still uses up one attempt and restarts the interval.
            lastRefreshTime = nowTime;
            retryCount++;
            if(app != null){
                CardManager cardManager = (CardManager)app.getAppController().getService(4);
                CardQCall cardQCallInfo = cardManager.getCall(app.getAccountId());
                // No refresh is requested when the current account has no card or its card reports
                // isRedListIdentity.
                if(cardQCallInfo == null || cardQCallInfo.isRedListIdentity()){
                    return null;
                }
                // Resets the cached plugin config before requesting common configs again; this
                // call still returns null.
                ConfigManager.getInstance().resetPluginConfig();
                ((ConfigManager2)BaseApplicationImp.getInstance().getAppController().getHandler(16)).requestCommonConfigs();
                QLog.d(LOG_TAG, 1, " === get common config === count: " +retryCount);
            }else{
                QLog.d(LOG_TAG, 1, " === mApp is null === ");
            }
        }
        return null;
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        // Only logs the change: every query reads the map afresh, so there is no local state to
        // update.
        Syncable source = event.getSource();
        String name = source != null ? source.getName() : "";
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("onDataChanged|name=%s,type=%d", name, event.getType()));
        }
    }

    /**
     * Counts entries of the given type whose isNew is exactly 1; returns 0 when no map has been
     * captured.
     */
    public int countNewPluginInfos(int pluginType) {
        if (syncableMap == null) {
            return 0;
        }
        int cnt = 0;
        ResourcePluginInfo[] infos = (ResourcePluginInfo[]) syncableMap.toTypedArray(ResourcePluginInfo.class);
        for (ResourcePluginInfo info : infos) {
            if (info.pluginType == pluginType && info.isNew == 1) {
                cnt++;
            }
        }
        return cnt;
    }
}
