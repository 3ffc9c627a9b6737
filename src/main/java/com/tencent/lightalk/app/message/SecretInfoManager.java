/*
 * Owns the secret-chat key data: key exchanges, every stored key, and the latest key per peer,
 * each held in a SyncableListMap. getRootMap loads all three from the database, publishes them
 * under the "key_secret_exchange", "key_secret_info" and "key_last_secret_info" roots, and then
 * opens a readiness gate. Every public method except clearSecretData first blocks in
 * waitForRootData until that gate opens, then reads or changes the maps directly. clearSecretData
 * empties the maps and drops the two tables.
 */
package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.datasync.Element;
import com.tencent.datasync.ElementKeyComparator;
import com.tencent.datasync.RestorableDataManager;
import com.tencent.datasync.SyncableListMap;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.SecretExchange;
import com.tencent.lightalk.data.SecretInfo;
import com.tencent.lightalk.data.SecretInfo.Last;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CacheBase;
import unnamed.CacheHolder;

public class SecretInfoManager extends RestorableDataManager {

    private static final String TAG = "SecretInfoManager";

    private QCallApplication app;
    private CacheHolder dataProvider;

    private final SyncableListMap exchangeMap;
    private final SyncableListMap lastInfoMap;
    private final SyncableListMap infoMap;

    /**
     * Set by getRootMap; nothing in this class clears it again. It is volatile, and readyLock lets
     * waiting threads sleep until it changes.
     */
    private volatile boolean rootDataReady = false;
    private final Object readyLock = new Object();

    public SecretInfoManager(QCallApplication app) {
        this.app = app;
        // infoMap entries are looked up by uin followed by authKeyId, while exchangeMap and
        // lastInfoMap entries are looked up by the peer's uin.
        exchangeMap = new SyncableListMap(ElementKeyComparator.class);
        lastInfoMap = new SyncableListMap(SecretInfo.Last.KeyComparator.class);
        infoMap = new SyncableListMap(SecretInfo.KeyComparator.class);
        dataProvider = new CacheBase.SecretDataProvider(this.app);
    }

    @Override
    protected Map getRootMap() {
        HashMap rootMap = new HashMap();
        // A separate EntityManager is opened for this load and closed in finally.
        EntityManager db = app.getEntityManagerFactory().createEntityManager();
        try {
            // The maps are emptied first, so a reload does not mix old entries with database rows.
            exchangeMap.clear();
            infoMap.clear();
            lastInfoMap.clear();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "initRootData|init secret info from DB");
            }
            List dbExges = db.query(SecretExchange.class, false, null, null, null, null, null, null);
            int count = dbExges != null ? dbExges.size() : 0;
            if (count > 0) {
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "init secretExchange from DB:" + dbExges);
                }
                exchangeMap.addAll(((Element[]) dbExges.toArray(new SecretExchange[count])));
            }
            rootMap.put("key_secret_exchange", exchangeMap);

            List dbInfos = db.query(SecretInfo.class, false, null, null, null, null, null, null);
            count = dbInfos != null ? dbInfos.size() : 0;
            if (count > 0) {
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "init secretInfo from DB:" + dbInfos);
                }
                // 每个uin只保留创建时间最新的那个key
                HashMap lastInfos = new HashMap();
                for (Object object : dbInfos) {
                    SecretInfo info = (SecretInfo) object;
                    // Every row goes into infoMap; only lastInfoMap is reduced to one entry per
                    // uin.
                    infoMap.addAll(new SecretInfo[] { info });
                    // Keeps, per uin, the Last with the greatest keyCreateTime; on a tie, the
                    // first row read stays. Example: two rows for one uin with times 10 and 20
                    // leave a Last carrying the authKeyId of the row at 20.
                    if (lastInfos.containsKey(info.uin)) {
                        Last last = (Last) lastInfos.get(info.uin);
                        if (last.keyCreateTime < info.keyCreateTime) {
                            last.authKeyId = info.authKeyId;
                            last.keyCreateTime = info.keyCreateTime;
                        }
                    } else {
                        lastInfos.put(info.uin, new Last(info));
                    }
                }
                Collection values = lastInfos.values();
                lastInfoMap.addAll((Element[]) values.toArray(new Last[values.size()]));
            }
            rootMap.put("key_secret_info", infoMap);
            rootMap.put("key_last_secret_info", lastInfoMap);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, QLog.getStackTraceString(e));
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        // The gate opens even when loading threw, so waiting callers then work with whatever the
        // maps hold at that point.
        synchronized (readyLock) {
            rootDataReady = true;
            readyLock.notifyAll();
        }
        return rootMap;
    }

    @Override
    protected void doStart() {
        exchangeMap.clear();
        lastInfoMap.clear();
        infoMap.clear();
    }

    @Override
    protected CacheHolder findHandler(String rootKey) {
        // Only the exchange and info roots use dataProvider; the last-info root and any other key
        // fall back to the superclass.
        if ("key_secret_exchange".equals(rootKey)
            || "key_secret_info".equals(rootKey)) {
            return dataProvider;
        }
        return super.findHandler(rootKey);
    }

    private void waitForRootData() {
        // Blocks until getRootMap has run; the loop waits again after a wake-up that leaves the
        // flag false. Any exception, including an interrupt, ends the wait early.
        try {
            synchronized (readyLock) {
                while (!rootDataReady) {
                    QLog.d(TAG, 1, "waiting for RootData init finished.");
                    readyLock.wait();
                    QLog.d(TAG, 1, "wake from RootData init.");
                }
            }
        } catch (Exception e) {
        }
    }

    public void saveExchange(SecretExchange exge) {
        if (exge == null || TextUtils.isEmpty(exge.uin)) {
            return;
        }
        // A blank uin is rejected before waiting, so invalid input never blocks.
        waitForRootData();
        //添加exge
        exchangeMap.addAll(new SecretExchange[] { exge });
    }

    public SecretExchange getExchange(String peer) {
        waitForRootData();
        // The wait comes before the empty check, so even an empty peer blocks until the data is
        // ready.
        if (TextUtils.isEmpty(peer)) {
            return null;
        }
        return (SecretExchange) exchangeMap.findByKey(peer);
    }

    public boolean hasExchange(String peer) {
        waitForRootData();
        if (TextUtils.isEmpty(peer)) {
            return false;
        }
        return exchangeMap.containsKey(peer);
    }

    public void setExchangeState(String peer, long sessionId, short state) {
        waitForRootData();
        Object obj = exchangeMap.findByKey(peer);

        //只对有用的exchange设置值，如果不是当前创建的exchange，就不修改。
        if (obj != null && ((SecretExchange) obj).sessionId == sessionId) {
            ((SecretExchange) obj).set("state", Short.valueOf(state));
        }
    }

    public void removeExchange(String peer, long sessionId) {
        waitForRootData();
        if (TextUtils.isEmpty(peer)) {
            return;
        }
        SecretExchange exchange = (SecretExchange) exchangeMap.findByKey(peer);
        // As in setExchangeState, removal needs a matching sessionId, so a newer exchange for the
        // same peer is left in place.
        if (exchange != null && exchange.sessionId == sessionId) {
            exchangeMap.removeByKey(peer);
        }
    }

    public boolean isKeyExpired(String peer) {
        if (TextUtils.isEmpty(peer)) {
            return false;
        }

        waitForRootData();
        SecretExchange exge = (SecretExchange) exchangeMap.findByKey(peer);
        // An exchange in state 0 for the peer counts as not expired, whatever the stored key's
        // age.
        if (exge != null && exge.state == 0) {
            return false;
        }

        SecretInfo last = getLastSecretInfo(peer);
        // Otherwise the key is expired when there is no latest key, when it is not active, or when
        // the server clock is at least 3000 past its keyCreateTime.
        return last == null || !last.isActive()
            || NetConnInfoCenter.getServerTimeMillis() - last.keyCreateTime >= 3000L;
    }

    public void saveSecretInfo(SecretInfo skey) {
        if (skey == null || TextUtils.isEmpty(skey.uin)) {
            return;
        }
        waitForRootData();
        infoMap.addAll(new SecretInfo[] { skey });
        // The new key becomes the peer's Last without comparing keyCreateTime, unlike the load in
        // getRootMap.
        lastInfoMap.addAll(new Last[] { new Last(skey) });
    }

    public SecretInfo getLastSecretInfo(String peer) {
        waitForRootData();
        if (TextUtils.isEmpty(peer)) {
            return null;
        }
        Last last = (Last) lastInfoMap.findByKey(peer);
        if (last == null) {
            return null;
        }
        // Takes two lookups: lastInfoMap gives the latest authKeyId, then infoMap is searched by
        // uin plus that id, so uin "100" with authKeyId 7 gives the key "1007".
        return (SecretInfo) infoMap.findByKey(last.uin + last.authKeyId);
    }

    public SecretInfo getSecretInfo(String peer, long authKeyId) {
        waitForRootData();
        // Uses the same uin-plus-authKeyId string key as getLastSecretInfo.
        return !TextUtils.isEmpty(peer) ? (SecretInfo) infoMap.findByKey(peer + authKeyId) : null;
    }

    public void setSecretInfoState(String peer, long authKeyId, short state) {
        waitForRootData();
        Object obj = infoMap.findByKey(peer + authKeyId);
        if (obj != null) {
            ((SecretInfo) obj).set("state", Short.valueOf(state));
        }
    }

    public void clearSecretData() {
        // Does not wait for root data; it empties the in-memory maps, then drops both tables and
        // logs any failure.
        exchangeMap.clear();
        lastInfoMap.clear();
        infoMap.clear();
        EntityManager db = null;
        try {
            db = this.app.getEntityManagerFactory().createEntityManager();
            db.dropTable("SecretExchange");
            db.dropTable("SecretInfo");
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, QLog.getStackTraceString(e));
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }
}
