/*
 * Keeps an in-memory cache of recent messages for each conversation and reads and writes the
 * message tables behind it. A conversation is keyed by buildKey(uin, type), and each key has its
 * own lock object from getKeyLock. listPool holds about the newest 40 messages per conversation,
 * oldest first, and is filled from the database on first use. aioPool holds the list shown in an
 * open chat view; for a key present there, inserts are appended to it as well. Writes go first to
 * the cached lists and are then queued on the ContactStore. Any direct database read first flushes
 * that queue when it holds pending actions for the same uin, so the query sees those writes.
 */
package com.tencent.lightalk.app.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.MsgSqlHelper;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ContactStore;
import unnamed.PendingDbAction;
import unnamed.DbWriteListener;
import unnamed.RecentCallHelper;
import unnamed.RecentContactManager;
import unnamed.UnreadMessageFacade;

/**
 * prepare() must run before the caches are used, because it fills listPool and groupSeqMap.
 * release() clears listPool and closes the entity manager.
 */
public class MessageManager
  implements LifecycleCallback {
    static final String TAG = "MessageManager";
    /**
     * Owner of the pending-write queue. Every write in this class is submitted here, and reads
     * flush it when needSaveToDb finds a matching action.
     */
    ContactStore contactStore;
    com.tencent.lightalk.persistence.EntityManager entityManager;
    /**
     * Maps a conversation key to its cached message list, oldest first. putListCache keeps the
     * number of entries near 40, and insertToList trims each list to 40 records.
     */
    private ConcurrentHashMap listPool;
    /**
     * Maps a conversation key to the list of the open chat view. removeOldestList never evicts a
     * listPool entry whose key is here, and insertToList appends new records to it only while the
     * key is present.
     */
    private ConcurrentHashMap aioPool;
    /**
     * Maps a group uin to its OfflineMsgKey row. The rows are loaded in prepare() and kept up to
     * date by updateGroupSeq.
     */
    private ConcurrentHashMap groupSeqMap;
    /**
     * Holds one lock object per conversation key. Entries are added by getKeyLock and never
     * removed.
     */
    private ConcurrentHashMap keyLocks;
    /**
     * Per-conversation last-seq store. loadAioMsgList raises it when updateSeq is requested.
     */
    private SeqCache listCache;
    /**
     * Guards reopening of entityManager in getDatabase.
     */
    private Object dbLock;
    /**
     * Set to true on the first prepare(), so later calls skip the preload. release() does not
     * reset it.
     */
    private boolean initialized;
    QCallApplication app;

    /**
     * app is assigned before anything else reads from it, because the ContactStore is fetched
     * through app.getAppController().
     */
    public MessageManager(QCallApplication application) {
        dbLock = new Object();
        initialized = false;
        entityManager = null;
        app = application;
        contactStore = ((ContactStore) app.getAppController().getManager(3));
        listPool = new ConcurrentHashMap();
        aioPool = new ConcurrentHashMap();
        groupSeqMap = new ConcurrentHashMap();
        keyLocks = new ConcurrentHashMap();
        listCache = new SeqCache(app);
    }

    /**
     * Returns an open entity manager, and creates a new one from the factory when the field is
     * null or the current one is closed. The test is repeated inside the lock, so two threads that
     * both see a closed manager create only one replacement.
     */
    private com.tencent.lightalk.persistence.EntityManager getDatabase() {
        if ((entityManager == null) || (!entityManager.isOpen())) {
            synchronized (this.dbLock) {
                if ((this.entityManager == null) || (!this.entityManager.isOpen()))
                    this.entityManager = this.app.getEntityManagerFactory().createEntityManager();
            }
        }
        return entityManager;
    }

    /**
     * Returns the single lock object for this uin and type. The second containsKey check inside
     * synchronized(keyLocks) means that two threads racing on a new key still get the same object.
     * Every method that changes or reads one conversation's lists synchronizes on it. Java
     * monitors are reentrant, so nested calls such as getMsgList inside insertToList can lock it
     * again.
     */
    private Object getKeyLock(String uin, int type) {
        String key = buildKey(uin, type);
        if (!keyLocks.containsKey(key))
            synchronized (keyLocks) {
                if (!keyLocks.containsKey(key))
                    keyLocks.put(key, new Object());
            }
        return keyLocks.get(key);
    }

    public SeqCache getListCache() {
        return this.listCache;
    }

    @Override
    public void prepare() {
        // The flag is set before loading begins, so a second call made during the preload does not
        // start another one.
        if (!initialized) {
            this.initialized = true;
            long startTime = System.currentTimeMillis();

            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "init");
            }

            int msgCount = 0;

            // A null recent list skips the preload and the performance report entirely.
            List recentList = ((RecentContactManager)this.app.getAppController().getManager(27)).getRecentCallsCopy();
            if (recentList != null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "init listRecent=" + recentList.size());
                }

                try {
                    loadGroupSeq();
                    // Only the first 40 recent conversations are preloaded, which is the same
                    // bound putListCache uses for listPool.
                    for (int i = 0; (i < recentList.size()) && (i < 40); ++i) {
                        // The conversation's lock is held across both the load and the put, so no
                        // other thread can cache a different list for the key in between.
                        synchronized (getKeyLock(((RecentCall) recentList.get(i)).uin, ((RecentCall) recentList.get(i)).type)) {
                            List list = loadListFromDb(((RecentCall) recentList.get(i)).uin, ((RecentCall) recentList.get(i)).type);
                            if ((list != null) && (!list.isEmpty())) {
                                // Empty results are not stored. A conversation without rows
                                // therefore has no entry, and getMsgList queries it again later.
                                this.listPool.put(buildKey(((RecentCall) recentList.get(i)).uin, ((RecentCall) recentList.get(i)).type), list);
                                msgCount += list.size();
                            }
                        }
                    }
                } catch (Exception e) {
                    QLog.w(TAG, 4, e.getMessage(), e);
                }
                long cost = System.currentTimeMillis() - startTime;
                // Reports the total preload time along with the number of messages loaded into the
                // pool.
                StatisticsCollector.getInstance(app).reportPerformance(app.getAccountId(), "MSG_ProxyInitTime",
                        true, cost, msgCount, null, "");
            }
        }
    }

    @Override
    public void release() {
        // Only listPool is cleared here. aioPool, groupSeqMap and keyLocks keep their contents.
        if (this.listPool != null) {
            this.listPool.clear();
        }
        if ((this.entityManager != null) && (this.entityManager.isOpen())) {
            this.entityManager.close();
        }
    }

    private List loadListFromDb(String uin, int type) {
        // Returns the cached list when there is one, even an empty one. Otherwise it reads the
        // newest 40 rows using buildRecentSql, reverses them to oldest first, and merges in queued
        // inserts. The result is not stored here; getMsgList and prepare() put it into listPool.
        synchronized (getKeyLock(uin, type)) {
            List list = (List) this.listPool.get(buildKey(uin, type));
            if (list != null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "init from cache, uin=" + uin);
                }
            } else {
                long startTime = System.currentTimeMillis();
                String sql = buildRecentSql(uin, type);

                // Passing false means only queued actions 1, 2, 3 and 4 for this conversation force
                // a flush before the query. Queued inserts (action 0) are not flushed here, because
                // they are read from the queue and merged in below.
                boolean isSaveToDatabase = needSaveToDb(uin, type, false);
                if (isSaveToDatabase) {
                    this.contactStore.flushQueue();
                }

                list = getDatabase().rawQuery(sql, null, this.app);
                if (list != null) {
                    // the query returns newest first; reverse into oldest-first order
                    int half = list.size() / 2;
                    for (int j = 0; j < half; ++j) {
                        int k = list.size() - 1 - j;
                        MessageRecord record = (MessageRecord) list.get(j);

                        list.set(j, list.get(k));
                        list.set(k, record);
                    }

                } else {
                    // A null query result becomes an empty list, so the merge below and the caller
                    // both get a non-null list.
                    list = new ArrayList();
                }
                // Queued action-0 records for this conversation are compared with the loaded rows
                // by MessageManagerUtils.diffRecords. Each record it returns is placed in order,
                // so a message still waiting in the queue shows up in the list. This merge is not
                // trimmed, so the list can hold more than 40 records.
                List queuedList = MessageManagerUtils.diffRecords(list, getQueuedMsgList(uin, type));
                for (MessageRecord record : (List<MessageRecord>) queuedList) {
                    MessageManagerUtils.insertRecordOrdered(list, record, true);
                }

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "init from db, uin=" + uin + ", isSaveToDatabase=" + isSaveToDatabase + ", cost=" + (System.currentTimeMillis() - startTime) + " sqlStr = " + sql + " size =" + list.size());

                    if (list.size() > 0) {
                        QLog.d(TAG, 2, "msgPool init from db, last seq=" + ((MessageRecord) list.get(list.size() - 1)).shmsgseq);
                    }
                }
            }

            return list;
        }
    }

    /**
     * Synchronizes on the manager, not on the per-key locks, and drops every chat-view list at
     * once.
     */
    protected synchronized void clearAioPool() {
        this.aioPool.clear();
    }

    /**
     * Returns a shallow copy that callers can iterate while other threads change the live list.
     * The MessageRecord objects are still shared with the cache. The cast requires the cached list
     * to be an ArrayList.
     */
    public List getMsgListCopy(String uin, int type) {
        synchronized (getKeyLock(uin, type)) {
            List list = getMsgList(uin, type);
            if (list != null) {
                list = (List) ((ArrayList) list).clone();
            }
            return list;
        }
    }

    /**
     * Reads only listPool and never touches the database. It returns null when the conversation is
     * not cached.
     */
    protected List getCachedListCopy(String uin, int type) {
        synchronized (getKeyLock(uin, type)) {
            List list = (List) this.listPool.get(buildKey(uin, type));
            if (list != null) {
                list = (List) ((ArrayList) list).clone();
            }
            return list;
        }
    }

    /**
     * Returns the live cached list, not a copy. A missing or empty entry is loaded from the
     * database and stored with putListCache, which may evict another conversation. Callers that
     * change the returned list should hold the same key lock.
     */
    public List getMsgList(String uin, int type) {
        List list = null;
        synchronized (getKeyLock(uin, type)) {
            list = (List) this.listPool.get(buildKey(uin, type));
            if ((list == null) || (list.isEmpty())) {
                list = loadListFromDb(uin, type);
                putListCache(uin, type, list);
            }
            if ((list != null) && (QLog.isColorLevel())) {
                QLog.d(TAG, 2, "getMsgList uin " + uin + " , type = " + type + " itemList size=" + list.size());
            }
            return list;
        }
    }

    /**
     * Because lists are kept oldest first, the last element is the newest message. Returns null
     * when the conversation has no messages even after a database load.
     */
    protected MessageRecord getLastMsg(String uin, int type) {
        MessageRecord record = null;
        synchronized (getKeyLock(uin, type)) {
            List list = getMsgList(uin, type);
            if ((list == null) || (list.isEmpty())) {
                return record;
            }
            record = (MessageRecord) list.get(list.size() - 1);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getLastMsgFromList mr = " + record.getBaseInfoString());
            }

            return record;
        }
    }

    /**
     * Shallow copy of the chat-view list. It is null when no view list is cached, because autoInit
     * is false here.
     */
    protected List getAioMsgListCopy(String uin, int type) {
        synchronized (getKeyLock(uin, type)) {
            List list = getAioMsgList(uin, type);
            if (list != null) {
                list = (List) ((ArrayList) list).clone();
            }
            return list;
        }
    }

    /**
     * Passes autoInit false, so an empty or missing view entry is removed and null is returned.
     * Callers such as removeMsg can therefore drop an empty view entry just by reading it.
     */
    private List getAioMsgList(String uin, int type) {
        return loadAioMsgList(uin, type, false, false);
    }

    /**
     * Returns the chat-view list for a conversation. A non-empty cached list is returned as is.
     * With autoInit, a list is built from getMsgList and stored. Without autoInit, the entry is
     * removed and null is returned.
     */
    protected List loadAioMsgList(String uin, int type, boolean autoInit, boolean updateSeq) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getAIOMsgList peerUin: " + uin + " type: " + type + " , autoInit = " + autoInit);
        }
        synchronized (getKeyLock(uin, type)) {
            List aioList = (List) this.aioPool.get(buildKey(uin, type));
            if ((aioList != null) && (!aioList.isEmpty())) {
                if (QLog.isColorLevel())
                    QLog.d(TAG, 2, "getAIOMsgList from aiopool size = " + aioList.size());
            } else if (autoInit) {
                List msgList = getMsgList(uin, type);
                if ((msgList != null) && (!msgList.isEmpty())) {
                    aioList = new ArrayList();
                    if (type == 1) {
                        // For type 1, the view list comes from
                        // MessageManagerUtils.getRecentMessages and not from a plain tail of the
                        // cached list.
                        aioList = MessageManagerUtils.getRecentMessages(msgList, false);

                        // With updateSeq, the stored last seq is raised to the newest view
                        // record's shmsgseq, and only when that value is larger. The stored value
                        // is never lowered here.
                        if ((updateSeq) && (type == 1) && (!aioList.isEmpty()) && (((MessageRecord) aioList.get(aioList.size() - 1)).shmsgseq > getListCache().getLastSeq(uin, type))) {
                            getListCache().setLastSeq(uin, type, ((MessageRecord) aioList.get(aioList.size() - 1)).shmsgseq);

                            if ((aioList.size() < msgList.size()) && (aioList.size() < 10));
                        }

                    } else if ((type == 0) || (type == 10000) || (type == 10004) || (type == 3000) || (type == 10001) || (type == 10007)) {
                        // For these types, at most the last 40 messages are copied. For 55 cached
                        // messages, subList(15, 55) takes indexes 15 to 54.
                        if (msgList.size() > 40)
                            aioList.addAll(msgList.subList(msgList.size() - 40, msgList.size()));
                        else
                            aioList.addAll(msgList);
                    } else {
                        // Every other type copies the whole cached list.
                        aioList.addAll(msgList);
                    }
                } else {
                    aioList = null;
                }
                // An empty list is still stored under the key. This marks the view as present, so
                // insertToList starts appending to it, although a later call with autoInit false
                // removes it again while it is empty.
                if (aioList == null) {
                    aioList = new ArrayList();
                }

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "continuedList :" + aioList.size());
                }
                this.aioPool.put(buildKey(uin, type), aioList);
            } else {
                // Neither a cached list nor autoInit: any empty entry is removed and the caller
                // gets null.
                this.aioPool.remove(buildKey(uin, type));
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "aioMsgPool.remove :");
                }
                return null;
            }
        }

        // This read happens after the lock is released, so it returns whatever the pool holds for
        // the key at that moment.
        return (List) this.aioPool.get(buildKey(uin, type));
    }

    /**
     * Keeps the records whose time is at or after the given time, in their original order. Null or
     * empty input gives null, not an empty list.
     */
    private static List filterByTime(List list, long time) {
        ArrayList result = null;
        if ((list != null) && (!list.isEmpty())) {
            result = new ArrayList();
            int size = list.size();

            for (int j = 0; j < size; ++j) {
                MessageRecord record = (MessageRecord) list.get(j);

                if (record.time >= time)
                    result.add(record);
            }
        }
        return result;
    }

    /**
     * Builds a query for the newest 40 rows. Time-ordered types sort by time, discussion types by
     * shmsgseq, and every other type by _id alone. The _id tie-break keeps rows with an equal time
     * or seq in insertion order.
     */
    protected String buildRecentSql(String uin, int type) {
        String sql = null;
        if (MessageManagerUtils.isTimeOrderedType(type))
            sql = "select * from " + MessageRecord.getTableName(uin, type) + " order by " + "time" + " desc , " + "_id" + " desc limit 40";
        else if (MessageManagerUtils.isDiscussionType(type))
            sql = "select * from " + MessageRecord.getTableName(uin, type) + " order by " + "shmsgseq" + " desc , " + "_id" + " desc limit 40";
        else {
            sql = "select * from " + MessageRecord.getTableName(uin, type) + " order by " + "_id" + " desc limit 40";
        }
        return sql;
    }

    protected MessageRecord findMsgById(String uin, int type, long msgId) {
        // A msgId of 0 or an empty uin is rejected before the lookup, which avoids matching
        // records whose msgId was never set.
        if ((msgId == 0L) || (uin == null) || (uin.length() == 0)) {
            return null;
        }
        MessageRecord found = null;
        // Searches the cached list first, loading it from the database when it is missing, and
        // then the chat-view list. Both searches run on copies, so the lock is not held during the
        // scan.
        List msgList = getMsgListCopy(uin, type);
        for (MessageRecord record : (List<MessageRecord>) msgList) {
            if (record.msgId == msgId) {
                found = record;
                break;
            }
        }

        if (found == null) {
            List aioList = getAioMsgListCopy(uin, type);
            if (aioList != null) {
                for (MessageRecord record : (List<MessageRecord>) aioList) {
                    if (record.msgId == msgId)
                        return record;
                }
            }
        }

        return found;
    }

    /**
     * Searches only what listPool already holds, without loading it. If the message is not there,
     * it falls back to a direct msgId query and returns its first row.
     */
    protected MessageRecord findMsgByIdWithDb(String uin, int type, long msgId) {
        if ((msgId == 0L) || (uin == null) || (uin.length() == 0)) {
            return null;
        }
        MessageRecord found = null;
        List list = getCachedListCopy(uin, type);
        if (list != null) {
            for (MessageRecord record : (List<MessageRecord>) list) {
                if (record.msgId == msgId) {
                    return record;
                }

            }
        }

        if (found == null) {
            List dbList = queryByMsgIdFromDb(uin, type, msgId);
            if ((dbList != null) && (!dbList.isEmpty())) {
                found = (MessageRecord) dbList.get(0);
            }
        }
        return found;
    }

    /**
     * Same two-stage search as findMsgById, but matching on msgRandom, and with 0 rejected the
     * same way.
     */
    protected MessageRecord findMsgByRandom(String uin, int type, long msgRandom) {
        if ((msgRandom == 0L) || (uin == null) || (uin.length() == 0)) {
            return null;
        }
        MessageRecord found = null;
        List msgList = getMsgListCopy(uin, type);
        for (MessageRecord record : (List<MessageRecord>) msgList) {
            if (record.msgRandom == msgRandom) {
                found = record;
                break;
            }
        }

        if (found == null) {
            List aioList = getAioMsgListCopy(uin, type);
            if (aioList != null) {
                for (MessageRecord record : (List<MessageRecord>) aioList) {
                    if (record.msgRandom == msgRandom)
                        return record;
                }
            }
        }

        return found;
    }

    protected MessageRecord findMsgByRandomWithDb(String uin, int type, long msgRandom) {
        // Unlike findMsgByRandom, a msgRandom of 0 is not rejected here. queryByRandomFromDb then
        // logs a warning and queries for rows with msgRandom 0.
        if ((uin == null) || (uin.length() == 0)) {
            return null;
        }
        MessageRecord found = null;
        List list = getCachedListCopy(uin, type);
        if (list != null) {
            for (MessageRecord record : (List<MessageRecord>) list) {
                if (record.msgRandom == msgRandom) {
                    return record;
                }

            }
        }

        if (found == null) {
            List dbList = queryByRandomFromDb(uin, type, msgRandom);
            if ((dbList != null) && (!dbList.isEmpty())) {
                found = (MessageRecord) dbList.get(0);
            }
        }
        return found;
    }

    private List getQueuedMsgList(String uin, int type) {
        // The queue is cloned, so the loop walks a snapshot while the ContactStore may add to or
        // flush the live Vector.
        Vector queue = (Vector) this.contactStore.getQueue().clone();
        ArrayList list = new ArrayList();
        for (PendingDbAction item : (Vector<PendingDbAction>) queue) {
            MessageRecord record;
            if ((item.entity instanceof MessageRecord) && (!(item.entity instanceof MessageForVideoTab)))
                record = (MessageRecord) item.entity;
            else
                continue;
            // Only action-0 entries whose record has the same friendUin and sessionType are
            // returned. Video-tab records and non-message entities are skipped above.
            if ((record.friendUin.equals(uin)) && (record.sessionType == type) && (item.action == 0))
                list.add(record);
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getMsgListFromQueue uin=" + uin + ", type=" + type + ", size=" + list.size());
        }

        return list;
    }

    /**
     * This reports whether the write queue holds something for this uin that a query must see. The
     * sessionType must match only for types 3000 and 1; for any other type, a queued item with the
     * same uin counts whatever its sessionType. Actions 1 to 4 always count, and action 0
     * counts only when hasInsertAction is true. A null uin, or no match, gives false.
     */
    private boolean needSaveToDb(String uin, int type, boolean hasInsertAction) {
        if (uin != null) {
            // Walks a clone of the queue for the same reason as getQueuedMsgList: the live Vector
            // can change during the scan.
            Vector queue = (Vector) this.contactStore.getQueue().clone();
            for (PendingDbAction item : (Vector<PendingDbAction>) queue)
                if (!(item.entity instanceof MessageForVideoTab)) {
                    if ((uin.equals(item.uin))
                            && ((type == item.type) || ((type != 3000) && (type != 1)))) {
                        boolean pending = (item.action == 1) || (item.action == 2) || (item.action == 3) || (item.action == 4) || ((hasInsertAction) && (item.action == 0));
                        if (pending) {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "needTransSaveToDatabase uin=" + uin + ", type=" + type + ", hasInsertAction=" + hasInsertAction + ",result=true");
                            }
                            return true;
                        }
                    }
                }
        }
        return false;
    }

    private List removeDuplicateSenders(List records) {
        // Copies the input so the caller's list is not changed. Walking from the end keeps only
        // the last record of each senderUin. Example: senders A, B, A at indexes 0 to 2 keep index
        // 2 (A) and index 1 (B), and the reverse then returns [A from index 2, B from index 1].
        List list = new ArrayList(records);
        HashSet senders = new HashSet();
        for (int i = list.size() - 1; i >= 0; --i) {
            if (senders.contains(((MessageRecord) list.get(i)).senderUin))
                list.remove(i);
            else {
                senders.add(((MessageRecord) list.get(i)).senderUin);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns the rows whose shmsgseq lies between beginSeq and endSeq, inclusive at both ends, in
     * ascending order. Pending writes for the conversation are flushed first so they appear in the
     * result.
     */
    protected List queryBySeqRange(String uin, int type, long beginSeq, long endSeq) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryMessageFromBySeq, peerUin = " + uin + ", type " + type + ",beginSeq = " + beginSeq + ",endSeq = " + endSeq);
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String sql = "select * from " + MessageRecord.getTableName(uin, type) + " where " + "shmsgseq" + ">=?" + " and " + "shmsgseq" + "<=?" + " order by " + "shmsgseq" + " asc";

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryMessageFromBySeq " + sql);
        }
        List list = getDatabase().rawQuery(sql, new String[]{String.valueOf(beginSeq), String.valueOf(endSeq)}, this.app);

        return list == null ? new ArrayList() : list;
    }

    /**
     * Returns every row with exactly this shmsgseq, minus those named in filterMsgSet. A null
     * filter is treated as empty.
     */
    protected List querySameSeqFiltered(String uin, int type, long seq, Map filterMsgSet) {
        if (filterMsgSet == null) {
            filterMsgSet = new HashMap();
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "querySameSeqMessageWithFilter,  peerUin = " + uin + ", type " + type + ", seq = " + seq + ", filterMsgSet.size = " + filterMsgSet.size() + ",filterMsgSet = " + filterMsgSet.keySet());
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String sql = "select * from " + MessageRecord.getTableName(uin, type) + " where " + "shmsgseq" + "=?";

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "querySameSeqMessageWithFilter " + sql);
        }
        List dbList = getDatabase().rawQuery(sql, new String[]{String.valueOf(seq)}, this.app);

        List list = null;
        if (dbList == null) {
            list = new ArrayList();
        } else {
            list = new ArrayList();
            for (MessageRecord record : (List<MessageRecord>) dbList) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "filter msg , seq = " + record.shmsgseq + " ,id = " + record.getId() + ",msgId=" + record.msgId);
                }

                // Filter keys combine a field, its value and the seq. A row with _id 12 and seq
                // 300 is skipped when the map contains "id&12&300"; with msgId 77 it is also
                // skipped on "msgId&77&300".
                if ((!filterMsgSet.containsKey("id&" + record.getId() + "&" + record.shmsgseq))
                        && (!filterMsgSet.containsKey("msgId&" + record.msgId + "&" + record.shmsgseq))) {
                    list.add(record);
                }
            }
        }
        return list;
    }

    /**
     * The SQL comes from MsgSqlHelper.buildTimeUnionSql. Its four placeholders are bound to from,
     * from, id and count in that order, so the built statement must expect that order. A null
     * builder returns an empty list without flushing the queue.
     */
    protected List queryTimedUnion(String uin, int type, long id, int versionCode, long from, int count, String where) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryTimedMessageDBUnion, peerUin = " + uin + ", type " + type + ",_id = " + id + ",versionCode = " + versionCode + ", from " + from + ",count = " + count + ",whrere = " + where);
        }

        StringBuilder builder = MsgSqlHelper.buildTimeUnionSql(MessageRecord.getTableName(uin, type), id, versionCode, from, count, this.app.getSecondaryEntityManager(), where);
        List list = null;
        if (builder != null) {
            if (needSaveToDb(uin, type, true)) {
                this.contactStore.flushQueueTo(getDatabase());
            }
            list = getDatabase().rawQuery(builder.toString(), new String[]{String.valueOf(from), String.valueOf(from), String.valueOf(id), String.valueOf(count)}, this.app);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, builder.toString());
            }

            if (list != null) {
                // The rows are reversed, so the order the SQL returns is flipped before the list
                // is returned.
                Collections.reverse(list);
                for (MessageRecord record : (List<MessageRecord>) list) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "queryTimedMessageDBUnion " + record.time + ", " + record.getId() + ", " + record.getBaseInfoString());
                    }
                }
                return list;
            }
        }
        list = new ArrayList();

        return list;
    }

    /**
     * The seq counterpart of queryTimedUnion. The SQL comes from buildSeqUnionSql, whose parameter
     * order differs (where before count), and the bound arguments are again from, from, id and
     * count.
     */
    protected List queryShmsgseqUnion(String uin, int type, long id, int versionCode, long from, int count, String where) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryShmsgseqMessageDBUnion, peerUin = " + uin + ", type " + type + ",_id = " + id + ",versionCode = " + versionCode + ", from " + from + ",count = " + count + ",whrere = " + where);
        }

        StringBuilder builder = MsgSqlHelper.buildSeqUnionSql(MessageRecord.getTableName(uin, type), id, versionCode, from, where, count, this.app.getSecondaryEntityManager());
        List list = null;
        if (builder != null) {
            if (needSaveToDb(uin, type, true)) {
                this.contactStore.flushQueueTo(getDatabase());
            }
            list = getDatabase().rawQuery(builder.toString(), new String[]{String.valueOf(from), String.valueOf(from), String.valueOf(id), String.valueOf(count)}, this.app);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, builder.toString());
            }

            if (list != null) {
                Collections.reverse(list);
                for (MessageRecord record : (List<MessageRecord>) list) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "queryShmsgseqMessageDBUnion " + record.shmsgseq + ", " + record.getId() + ", " + record.getBaseInfoString());
                    }
                }
                return list;
            }
        }
        list = new ArrayList();

        return list;
    }

    /**
     * Returns every row with this msgRandom, after flushing pending writes. A msgRandom of 0 only
     * logs a warning and is still queried.
     */
    protected List queryByRandomFromDb(String uin, int type, long msgRandom) {
        if ((msgRandom == 0L) && (QLog.isColorLevel())) {
            QLog.e(TAG, 2, "queryMessagesByMsgUidFromDB Warning! msgRandom==0");
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String sql = "select * from " + MessageRecord.getTableName(uin, type) + " where " + "msgRandom" + "=?";
        List list = getDatabase().rawQuery(sql, new String[]{String.valueOf(msgRandom)}, this.app);

        return list == null ? new ArrayList() : list;
    }

    /**
     * Returns every row with this msgId, after flushing pending writes. A msgId of 0 only logs a
     * warning and is still queried.
     */
    protected List queryByMsgIdFromDb(String uin, int type, long msgId) {
        if ((msgId == 0L) && (QLog.isColorLevel())) {
            QLog.e(TAG, 2, "queryMessagesByMsgUniseqFromDB Warning! msgId==0");
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String sql = "select * from " + MessageRecord.getTableName(uin, type) + " where " + "msgId" + "=?";
        List list = getDatabase().rawQuery(sql, new String[]{String.valueOf(msgId)}, this.app);

        return list == null ? new ArrayList() : list;
    }

    /**
     * Turns customTypes into an extra clause for queryShmsgseqUnion. For {1, 2} the clause is "
     * and msgType in ( 1 , 2 ) ". A null or empty array adds no clause.
     */
    protected List queryTroopFromDb(String uin, int type, long id, int versionCode, long endSeq, int count, int[] customTypes) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryTroopMessageFromDB_UnionTables, peerUin = " + uin + ", type " + type + ",_id = " + id + ",versionCode = " + versionCode + ", endSeq " + endSeq + ",count = " + count + ",customTypes = " + Arrays.toString(customTypes));
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String where = null;
        if ((customTypes != null) && (customTypes.length > 0)) {
            StringBuilder builder = new StringBuilder(" and ").append("msgType").append(" in ( ");
            for (int i = 0; i < customTypes.length; ++i) {
                builder.append(customTypes[i]);
                if (i < customTypes.length - 1) {
                    builder.append(" , ");
                }
            }
            builder.append(" ) ");
            where = builder.toString();
        }

        List list = queryShmsgseqUnion(uin, type, id, versionCode, endSeq, count, where);

        return list == null ? new ArrayList() : list;
    }

    /**
     * Returns the newest row by _id that passes the filters, or null when the table has no such
     * row.
     */
    protected MessageRecord queryLastTabMsg(String uin, int type, String where) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryLastMsgForMessageTabFromDB, peerUin = " + uin + ", type " + type);
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        // Rows with msgStatus -4 are excluded, and msgType is limited by
        // MessageManagerUtils.buildNotInClause(). Any extra where is appended with "and", and the
        // newest row by _id wins.
        String sql = "select * from " + MessageRecord.getTableName(uin, type) + " where " + "msgStatus" + " != " + -4 + " and " + "msgType" + " " + MessageManagerUtils.buildNotInClause() + " " + (where != null ? new StringBuilder().append("and ").append(where).toString() : "") + " " + "order by " + "_id" + " desc limit 1";

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryLastTABSupportMessageFromDB : sqlStr:" + sql);
        }
        List list = getDatabase().rawQuery(sql, null, this.app);
        MessageRecord record = null;
        if ((list != null) && (list.size() >= 1)) {
            record = (MessageRecord) list.get(0);
        }
        return record;
    }

    /**
     * Time-ordered counterpart of queryTroopFromDb. It builds the same msgType clause, for {7} "
     * and msgType in ( 7) ", and hands it to queryTimedUnion. Pending writes are flushed with
     * flushQueue() here.
     */
    private List queryC2cFromDb(String uin, int type, long id, int versionCode, long from, int count, int[] customTypes) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryC2CMessageFromDB_UnionTables, peerUin = " + uin + ", type " + type + ",_id = " + id + ",versionCode = " + versionCode + ", from " + from + ",count = " + count + ",customTypes = " + Arrays.toString(customTypes));
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueue();
        }
        String where = null;
        if ((customTypes != null) && (customTypes.length > 0)) {
            StringBuilder builder = new StringBuilder(" and ").append("msgType").append(" in ( ");
            for (int i = 0; i < customTypes.length; ++i) {
                builder.append(customTypes[i]);
                if (i < customTypes.length - 1) {
                    builder.append(" , ");
                }
            }
            builder.append(") ");
            where = builder.toString();
        }

        List list = queryTimedUnion(uin, type, id, versionCode, from, count, where);

        return list == null ? new ArrayList() : list;
    }

    /**
     * Returns the row with the highest shmsgseq, or null when the table is empty.
     */
    protected MessageRecord queryLastSeq(String uin, int type) {
        MessageRecord record = null;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryLastSeqFromCacheDB, peerUin = " + uin + ", type " + type);
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String sql = "select * from " + MessageRecord.getTableName(uin, type) + " order by " + "shmsgseq" + " desc limit 1";

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryLastSeqFromCacheDB : sqlStr:" + sql);
        }
        List list = getDatabase().rawQuery(sql, null, this.app);
        if ((list == null) || (list.size() < 1)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "queryLastSeqFromCacheDB null  so set seq=4");
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "queryLastSeqFromCacheDB seq=:" + ((MessageRecord) list.get(0)).shmsgseq);
            }

            record = (MessageRecord) list.get(0);
        }

        return record;
    }

    /**
     * Types 3000 and 10004 page by shmsgseq, and every other type by time, so seq is read as a
     * time value for those types. If the table does not exist in the secondary database, an empty
     * list is returned without running a query.
     */
    protected List queryByTimeOrSeq(String uin, int type, long seq, int count, String where) {
        List list;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryMessageByTimeOrSeq:uin=" + uin + ",type=" + type + ",seq=" + seq + ",count=" + count);
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueue();
        }
        boolean bySeq = (type == 3000) || (type == 10004);
        if (MsgSqlHelper.isTableExist(MessageRecord.getTableName(uin, type), this.app.getSecondaryEntityManager())) {
            if (bySeq)
                list = queryBySeq(uin, type, seq, count, where);
            else {
                list = queryByTime(uin, type, seq, count, where);
            }
            if (list != null) {
                return list;
            }
        }
        list = new ArrayList();

        return list;
    }

    /**
     * Returns rows strictly older than time, newest first from SQL and then reversed to oldest
     * first. With count 20 these are the 20 most recent rows before time. A count of 0 or less
     * removes the limit. A non-null where is inserted as raw SQL after "and".
     */
    private List queryByTime(String uin, int type, long time, int count, String where) {
        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String limit = count > 0 ? "limit " + count : "";
        String sql = String.format("select * from " + MessageRecord.getTableName(uin, type) + " where " + "time" + "<%d %s order by " + "time" + " desc, " + "_id" + " desc %s", new Object[]{Long.valueOf(time), where == null ? "" : "and " + where, limit});

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryMessageByTime: sql=" + sql + ", peeruin = " + uin + ", type = " + type);
        }

        List list = getDatabase().rawQuery(sql, null, this.app);
        if (list != null) {
            Collections.reverse(list);
        }

        if (list != null) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "queryMessageByTime: list size =" + list.size() + ", peeruin = " + uin + ", type = " + type);
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "queryMessageByTime: null list , peeruin = " + uin + ", type = " + type);
            }

            list = new ArrayList();
        }

        return list;
    }

    /**
     * Returns rows with endSeq < shmsgseq <= seq, in ascending order. A non-null where is added as
     * raw SQL after "and".
     */
    public List queryBySeq(String uin, int type, long seq, int count, String where) {
        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueueTo(getDatabase());
        }
        String sql = String.format("select * from " + MessageRecord.getTableName(uin, type) + " where " + "shmsgseq" + "<=? and " + "shmsgseq" + ">? %s order by " + "shmsgseq" + " asc", new Object[]{where == null ? "" : new StringBuilder().append("and ").append(where).toString()});

        // The lower bound is seq - count when count > 0 and seq > count, and 0 otherwise. seq 100
        // with count 20 gives 80, which selects seqs 81 to 100. seq 15 with count 20 gives 0, and
        // count 0 gives 0, so every row up to seq is returned.
        String endSeq = String.valueOf(count > 0 ? (seq > count ? seq - count : 0L) : 0L);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "queryMessageBySeq: sql=" + sql + ", peeruin = " + uin + ", type = " + type + " , startSeq=" + seq + " , endSeq=" + endSeq);
        }

        List list = getDatabase().rawQuery(sql, new String[]{String.valueOf(seq), endSeq}, this.app);

        if (list != null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "queryMessageBySeq: list size =" + list.size() + ", peeruin = " + uin + ", type = " + type);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "queryMessageBySeq: null list , peeruin = " + uin + ", type = " + type);
            }

            list = new ArrayList();
        }

        return list;
    }

    protected List loadRecordsByIds(String uin, int type, List ids) {
        // At most the first 50 ids are used. Each id is queried on its own, so the results follow
        // the order of the ids.
        List idList = ids.size() > 50 ? ids.subList(0, 50) : ids;

        String tableName = MessageRecord.getTableName(uin, type);
        String selection = "_id = ?";
        String[] selectionArgs = new String[1];
        ArrayList list = new ArrayList();
        for (Integer id : (List<Integer>) idList) {
            selectionArgs[0] = String.valueOf(id.intValue());
            // Reads through the entityManager field as it was last opened by getDatabase().
            Cursor cursor = this.entityManager.query(false, tableName, null, selection, selectionArgs, null, null, null, null);
            try {
                MessageRecord record = (MessageRecord) this.entityManager.cursor2Entity(MessageRecord.class, null, cursor);
                list.add(record);
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

        }
        return list;
    }

    protected void saveMsg(String uin, int type, MessageRecord record, DbWriteListener listener, boolean flushNow, boolean saveToDb, boolean addToAio) {
        // The cached list is updated first, so readers see the message even if persistence is
        // skipped below.
        insertToList(uin, type, record, addToAio);
        // Persistence is skipped for special message types, when saveToDb is false, and for types
        // 3000 and 10004 when shmsgseq is negative.
        if (((((record.sessionType == 3000) || (record.sessionType == 10004)) && (record.shmsgseq <= 0L)) && (record.shmsgseq < 0L)) || (MessageManagerUtils.isSpecialMsgType(record.msgType)) || (!saveToDb))
            return;
        // flushNow queues the record and flushes the queue at once. Otherwise it is only queued.
        // Either way, a record with versionCode <= 0 is not queued.
        if (flushNow)
            persistRecord(uin, type, record, listener);
        else
            persistMsg(uin, type, record, listener);
    }

    private synchronized ConcurrentHashMap putListCache(String uin, int type, List list) {
        // Once the pool holds more than 40 entries, one eviction is tried before the put, so 41
        // entries lead to one removeOldestList call. Eviction can skip every entry, and then the
        // pool grows anyway.
        if (this.listPool.size() > 40) {
            boolean removed = removeOldestList();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "delList ret=" + removed);
            }
        }
        this.listPool.put(buildKey(uin, type), list);

        return this.listPool;
    }

    /**
     * The record is added to the cached list in sort order. Unless MessageManagerUtils.isExcludedUin(uin)
     * is true, the list is then trimmed back to 40 by dropping index 0, which is the oldest
     * message.
     */
    private void insertToList(String uin, int type, MessageRecord record, boolean addToAio) {
        // Must run under the conversation lock taken below, because the list is changed in place
        // and may be trimmed.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "insertToList " + record.getBaseInfoString());
        }
        synchronized (getKeyLock(uin, type)) {
            // getMsgList loads and caches the list when it is missing, so there is always a list
            // to insert into.
            List list = getMsgList(uin, type);

            String key = buildKey(uin, type);

            // Locally sent messages in types 3000 and 10004 get a seq from
            // MessageManagerUtils.getNextShmsgseq before insertion, so insertRecordOrdered places them by that seq.
            if ((record.isSendFromLocal()) && ((type == 3000) || (type == 10004))) {
                record.shmsgseq = MessageManagerUtils.getNextShmsgseq(record.friendUin, record.sessionType);

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "insertToList change seq " + record.getBaseInfoString());
                }
            }
            // Records are placed in sort order, so a message that arrives late lands at its
            // ordered position and not at the end.
            MessageManagerUtils.insertRecordOrdered(list, record, true);

            if ((list.size() > 40) && (!MessageManagerUtils.isExcludedUin(uin))) {
                list.remove(0);
            }

            // The chat-view list gets the record appended at its end, without the ordering and
            // trimming that apply to the cached list.
            if ((this.aioPool.containsKey(key)) && (addToAio)) {
                List aioList = (List) this.aioPool.get(key);

                if (aioList == null) {
                    aioList = new ArrayList();
                }
                aioList.add(record);
            }
        }
    }

    /**
     * Changes a conversation only when it is already cached. The record is inserted in order, the
     * list is trimmed to 40 by dropping the oldest, and the list is put back through putListCache,
     * which may evict another conversation.
     */
    private void updateCacheList(String uin, int type, MessageRecord record) {
        synchronized (getKeyLock(uin, type)) {
            List list = (List) this.listPool.get(buildKey(uin, type));
            if (list != null) {
                MessageManagerUtils.insertRecordOrdered(list, record, true);

                if (list.size() > 40) {
                    list.remove(0);
                }

                putListCache(uin, type, list);
            }
        }
    }

    // drops an empty cached list, or else the one whose newest message is the oldest,
    // skipping lists open in the AIO or with pending database writes
    private synchronized boolean removeOldestList() {
        // str and localList2 track the current candidate key and list. A new list replaces the
        // candidate only when its newest message is older.
        String str = null;
        List localList1 = null;
        List localList2 = null;
        Iterator localIterator = this.listPool.keySet().iterator();
        Object localObject;
        while (localIterator.hasNext()) {
            localObject = (String) localIterator.next();
            // Conversations with an open chat view are never evicted.
            if ((localObject != null) && (this.aioPool.keySet().contains(localObject))) {
                continue;
            }

            if (localObject == null) {
                continue;
            }
            localList1 = (List) this.listPool.get(localObject);

            // A missing or empty list is chosen at once and ends the scan.
            if ((localList1 == null) || (localList1.size() <= 0)) {
                str = (String) localObject;
                localList2 = localList1;
                break;
            }
            MessageRecord localMessageRecord = (MessageRecord) localList1.get(0);
            // A conversation with pending queued writes for its first record's uin and type is
            // kept.
            if (needSaveToDb(localMessageRecord.friendUin, localMessageRecord.sessionType, true))
                continue;
            // Compares newest times. With the candidate's newest at 500 and this list's newest at
            // 300, 300 >= 500 is false, so this list becomes the candidate and is the one evicted.
            if ((localList2 != null) && (localList2.size() != 0) && ((localList1 == null) || (localList1.size() <= 0) || (((MessageRecord) localList1.get(localList1.size() - 1)).time >= ((MessageRecord) localList2.get(localList2.size() - 1)).time))) {
                continue;
            }
            str = (String) localObject;
            localList2 = localList1;
        }

        if (str != null) {
            this.listPool.remove(str);

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "msgPool.remove:" + str + ",time=" + (((localList2 == null) || (localList2.size() <= 0)) ? 0L : ((MessageRecord) localList2.get(localList2.size() - 1)).time));

            }
        }

        // Returns true whether or not an entry was removed.
        return true;
    }

    private int clearList(String uin, int type) {
        // Empties the cached list in place and drops the chat-view entry, then returns how many
        // messages were cleared. The empty entry stays in listPool, and getMsgList reloads an
        // empty entry from the database on its next read.
        synchronized (getKeyLock(uin, type)) {
            int count = 0;
            List list = getMsgList(uin, type);
            if (list != null) {
                count = list.size();
                list.clear();
            }
            if (this.aioPool.containsKey(buildKey(uin, type))) {
                this.aioPool.remove(buildKey(uin, type));
            }
            return count;
        }
    }

    protected MessageRecord removeMsg(String uin, int type, long msgId) {
        // Removes the message from the cached list and from the chat-view list. When it is found
        // in both, the view's record is returned. The loops stop right after each remove, so the
        // iterator is not advanced after the list has changed.
        synchronized (getKeyLock(uin, type)) {
            MessageRecord removed = null;
            List msgList = getMsgList(uin, type);
            if (msgList != null) {
                for (MessageRecord record : (List<MessageRecord>) msgList) {
                    if (record.msgId == msgId) {
                        msgList.remove(record);
                        removed = record;
                        break;
                    }
                }
            }
            // getAioMsgList also removes an empty view entry as a side effect.
            List aioList = getAioMsgList(uin, type);
            if (aioList != null)
                for (MessageRecord record : (List<MessageRecord>) aioList) {
                    if (record.msgId == msgId) {
                        aioList.remove(record);
                        return record;
                    }
                }

            return removed;
        }
    }

    /**
     * Same as removeMsg, but matches the database row id from getId() instead of msgId.
     */
    private MessageRecord removeMsgByDbId(String uin, int type, long id) {
        synchronized (getKeyLock(uin, type)) {
            MessageRecord removed = null;
            List msgList = getMsgList(uin, type);
            if (msgList != null) {
                for (MessageRecord record : (List<MessageRecord>) msgList) {
                    if (record.getId() == id) {
                        msgList.remove(record);
                        removed = record;
                        break;
                    }
                }
            }
            List aioList = getAioMsgList(uin, type);
            if (aioList != null)
                for (MessageRecord record : (List<MessageRecord>) aioList) {
                    if (record.getId() == id) {
                        aioList.remove(record);
                        return record;
                    }
                }

            return removed;
        }
    }

    /**
     * Touches only listPool. It neither loads from the database nor changes the chat-view list.
     */
    private MessageRecord removeMsgFromCache(String uin, int type, long msgId) {
        synchronized (getKeyLock(uin, type)) {
            List list = (List) this.listPool.get(buildKey(uin, type));
            if (list != null)
                for (MessageRecord record : (List<MessageRecord>) list) {
                    if (record.msgId == msgId) {
                        list.remove(record);
                        return record;
                    }
                }

            return null;
        }
    }

    /**
     * The cache is cleared first. With deleteFromDb, a delete with a null where is queued for the
     * whole table.
     */
    protected int clearHistory(String uin, int type, boolean deleteFromDb) {
        int count = clearList(uin, type);
        if (deleteFromDb) {
            deleteFromTable(uin, type, MessageRecord.getTableName(uin, type), null, null, null);
        }
        return count;
    }

    protected void clearAll() {
        this.listPool.clear();
        this.aioPool.clear();
    }

    /**
     * The queue is flushed and then emptied before the tables are deleted, so no queued write
     * lands after the delete.
     */
    protected void clearAllHistoryFromDb() {
        this.contactStore.flushQueue();
        this.contactStore.clearQueue();
        com.tencent.lightalk.persistence.EntityManager helper = this.app.getEntityManager();
        String[] tableNames = helper.getAllTableNames();
        if (tableNames != null)
            for (int i = 0; i < tableNames.length; ++i) {
                String sql;
                Cursor cursor;
                long seq;
                String tableName = tableNames[i];
                // Picks a query by table-name prefix and reads the row holding the highest seq or
                // time. Tables with other prefixes are not queried.
                if (tableName.startsWith("mr_discusssion"))
                    sql = "select " + "friendUin" + ", " + "sessionType" + ", " + "shmsgseq" + " as " + "tmpseq" + ", " + "issend" + " from " + tableName + " where " + "shmsgseq" + "=(select max(" + "shmsgseq" + ") from " + tableName + ")";
                else if (tableName.startsWith("mr_friend"))
                    sql = "select " + "friendUin" + ", " + "sessionType" + ", " + "time" + " as " + "tmpseq" + ", " + "issend" + " from " + tableName + " where " + "time" + "=(select max(" + "time" + ") from " + tableName + ")";
                else if (tableName.startsWith("mr_troop"))
                    sql = "select " + "friendUin" + ", " + "sessionType" + ", " + "shmsgseq" + " as " + "tmpseq" + ", " + "issend" + " from " + tableName + " where " + "shmsgseq" + "=(select max(" + "shmsgseq" + ") from " + tableName + ")";
                else {
                    sql = null;
                }
                if (sql != null) {
                    if (QLog.isColorLevel()) {
                        QLog.d("", 2, "sql clearAllHistoryFromDB =" + sql);
                    }
                    cursor = helper.rawQuery(sql, null);
                    try {
                        if ((cursor != null) && (cursor.getCount() > 0)) {
                            cursor.moveToFirst();
                            seq = cursor.getLong(cursor.getColumnIndexOrThrow("tmpseq"));
                            cursor.getString(cursor.getColumnIndexOrThrow("friendUin"));
                            int sessionType = cursor.getInt(cursor.getColumnIndexOrThrow("sessionType"));
                            int isSend = cursor.getInt(cursor.getColumnIndexOrThrow("issend"));
                            seq = ((sessionType == 3000) || (sessionType == 1) || (isSend != 1)) ? seq : seq + 2L;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // Every table whose name starts with "mr_" is deleted directly through the entity
                // manager, not through the queue, including tables the queries above do not match.
                if (tableName.startsWith("mr_"))
                    helper.delete(tableName, (String) null, (String[]) null);
            }
    }

    /**
     * Does not delete rows. Each row with this msgRandom is instead flagged isDestroyed through
     * updateDestroyed.
     */
    protected void deleteMsgs(String uin, int type, long msgRandom) {
        List list = queryByRandomFromDb(uin, type, msgRandom);

        if (list != null)
            for (MessageRecord record : (List<MessageRecord>) list)
                updateDestroyed(uin, type, record.msgId, true);
    }

    /**
     * Returns 2 when the removed record was unread and 1 otherwise, including when the message was
     * not cached.
     */
    protected int removeSingleMsg(String uin, int type, long msgId) {
        MessageRecord record = removeMsg(uin, type, msgId);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "--->removeSingleMsg : peerUin:" + uin + " type:" + type + " msgId:" + msgId + " mr:" + record + " dbid:" + (record != null ? Long.valueOf(record.getId()) : "mr is null."));
        }

        int result = 1;
        if (record != null) {
            long id = record.getId();
            // An id of -1 means the record has no row id, so the queued delete matches on msgId
            // instead.
            if (id != -1L)
                deleteFromTable(uin, type, MessageRecord.getTableName(uin, type), "_id=?", new String[]{String.valueOf(id)}, null);
            else {
                deleteFromTable(uin, type, MessageRecord.getTableName(uin, type), "msgId=?", new String[]{String.valueOf(msgId)}, null);
            }
            if (record.isRead)
                result = 1;
            else
                result = 2;
        } else {
            deleteFromTable(uin, type, MessageRecord.getTableName(uin, type), "msgId=?", new String[]{String.valueOf(msgId)}, null);

            result = 1;
        }
        return result;
    }

    protected void updateUniseqById(String uin, int type, MessageRecord record) {
        // Acts only on a record with msgId 0 and a positive row id. createMessageUniseq assigns
        // the msgId, and an update of that column is queued for the row.
        if ((record != null) && (record.msgId == 0L))
            if (record.getId() > 0L) {
                record.createMessageUniseq();
                ContentValues values = new ContentValues();
                values.put("msgId", Long.valueOf(record.msgId));

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "updateUniseqByID: set msg =" + record.getBaseInfoString());
                }
                updateInTable(uin, type, record.versionCode, null, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
            } else if (QLog.isColorLevel())
                QLog.w(TAG, 2, "updateUniseqByID ERROR: _id<0 !");
    }

    /**
     * Calls RecentCallHelper.updateCommMessage only when the record has the same msgId as the
     * newest cached message. lastRecord is used only in the log line.
     */
    public void tryUpdateMsgTab(String uin, int type, MessageRecord record, int updateType) {
        List list = getCachedListCopy(uin, type);
        MessageRecord lastRecord = getLastMsg(uin, type);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "tryUpdateMsgTab uin:" + (lastRecord != null ? lastRecord.friendUin : null));
        }
        if ((record != null) && (list != null) && (!list.isEmpty()) && (record.msgId == ((MessageRecord) list.get(list.size() - 1)).msgId)) {
            RecentCallHelper.updateCommMessage(record);
        }
    }

    /**
     * The in-memory record is changed first. The update is then queued by _id when the row id is
     * positive, and by msgId otherwise. When the message is not in memory, versionCode 1 is passed
     * so the msgId update is still queued.
     */
    protected MessageRecord updateMsgStatus(String uin, int type, long msgId, int msgStatus) {
        MessageRecord record = findMsgById(uin, type, msgId);
        ContentValues values = new ContentValues();
        values.put("msgStatus", Integer.valueOf(msgStatus));
        if (record != null) {
            record.msgStatus = msgStatus;
            if (record.getId() > 0L)
                updateInTable(uin, type, record.versionCode, record, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
            else
                updateInTable(uin, type, record.versionCode, record, values, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
        } else {
            updateInTable(uin, type, 1, null, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
        }
        return record;
    }

    protected MessageRecord updateShmsgseq(String uin, int type, long msgId, long shmsgseq) {
        MessageRecord record = findMsgById(uin, type, msgId);
        // A shmsgseq of 0 or less changes nothing, but the found record is still returned.
        if (shmsgseq > 0L) {
            ContentValues values = new ContentValues();
            values.put("shmsgseq", Long.valueOf(shmsgseq));

            if (record != null) {
                record.shmsgseq = shmsgseq;
                if (record.getId() > 0L)
                    updateInTable(uin, type, record.versionCode, record, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
                else
                    updateInTable(uin, type, record.versionCode, record, values, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
            } else {
                updateInTable(uin, type, 1, null, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
            }
        }
        return record;
    }

    /**
     * Flags a message as destroyed or restores it, in memory and through a queued update, using
     * the same lookup pattern as updateMsgStatus.
     */
    protected MessageRecord updateDestroyed(String uin, int type, long msgId, boolean isDestroyed) {
        if (QLog.isColorLevel()) {
            QLog.i("MessageCountDownTimer", 2, "MessageManager updateMsgIsDestroyedByUniseq msgId : " + msgId + ", uin : " + uin + ", type : " + type);
        }
        MessageRecord record = findMsgById(uin, type, msgId);
        ContentValues values = new ContentValues();
        values.put("isDestroyed", Boolean.valueOf(isDestroyed));

        if (record != null) {
            record.isDestroyed = isDestroyed;
            if (record.getId() > 0L)
                updateInTable(uin, type, record.versionCode, record, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
            else
                updateInTable(uin, type, record.versionCode, record, values, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
        } else {
            updateInTable(uin, type, 1, null, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
        }
        return record;
    }

    /**
     * Sets startTime in memory and queues the column update, by _id when the row id is positive
     * and by msgId otherwise.
     */
    protected MessageRecord updateStartTime(String uin, int type, long msgId, long startTime) {
        MessageRecord record = findMsgById(uin, type, msgId);
        ContentValues values = new ContentValues();
        values.put("startTime", Long.valueOf(startTime));

        if (record != null) {
            record.startTime = startTime;
            if (record.getId() > 0L)
                updateInTable(uin, type, record.versionCode, record, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
            else
                updateInTable(uin, type, record.versionCode, record, values, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
        } else {
            updateInTable(uin, type, 1, null, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
        }
        return record;
    }

    /**
     * Replaces the message body in memory and through a queued update. A null msgData leaves the
     * update values empty.
     */
    protected MessageRecord updateMsgContent(String uin, int type, long msgId, byte[] msgData) {
        MessageRecord record = findMsgById(uin, type, msgId);
        ContentValues values = new ContentValues();
        if (msgData != null) {
            values.put("msgData", msgData);
        }
        if (record != null) {
            record.msgData = msgData;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "updateMsgContent: set msg =" + record.getBaseInfoString());
            }

            if (record.getId() > 0L)
                updateInTable(uin, type, record.versionCode, record, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
            else
                updateInTable(uin, type, record.versionCode, record, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
            // parse runs after msgData is replaced, so the fields parsed from it follow the new
            // bytes.
            if (record instanceof ChatMessage)
                ((ChatMessage) record).parse();
        } else {
            updateInTable(uin, type, 1, null, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
        }
        return record;
    }

    protected MessageRecord updateTimeAndSeq(String uin, int type, long msgId, long time, long shmsgseq) {
        MessageRecord record = findMsgById(uin, type, msgId);
        // The record is taken out of the cached list and inserted again, so its position follows
        // the new time and seq. The chat-view list keeps its old order.
        if (record != null) {
            record.time = time;
            record.shmsgseq = shmsgseq;

            removeMsgFromCache(uin, type, msgId);
            updateCacheList(uin, type, record);
        }
        ContentValues values = new ContentValues();
        values.put("time", Long.valueOf(time));
        values.put("shmsgseq", Long.valueOf(shmsgseq));
        if (record != null) {
            if (record.getId() > 0L)
                updateInTable(uin, type, record.versionCode, record, values, "_id=?", new String[]{String.valueOf(record.getId())}, null);
            else
                updateInTable(uin, type, record.versionCode, record, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
        } else {
            updateInTable(uin, type, 1, null, values, "msgId=?", new String[]{String.valueOf(msgId)}, null);
        }
        return record;
    }

    /**
     * The map is replaced only when the table has rows. An empty result leaves any earlier entries
     * in place.
     */
    private void loadGroupSeq() {
        List list = getDatabase().queryAll(OfflineMsgKey.class);
        if ((list != null) && (list.size() > 0)) {
            this.groupSeqMap.clear();
            for (OfflineMsgKey key : (List<OfflineMsgKey>) list) {
                this.groupSeqMap.put(key.groupUin, key);
            }
            QLog.d(TAG, 4, "initGroupSeq size=" + this.groupSeqMap.size());
        }
    }

    /**
     * maxSeq and readSeq only grow, and minSeq is set only when it is still 0. Example: stored max
     * 50 and read 40, with a call of max 45 and min 42, give max 50 and read 42. A new group
     * inserts a row through action 0 instead of updating.
     */
    public void updateGroupSeq(String groupUin, int groupType, int maxSeq, int minSeq) {
        OfflineMsgKey key = (OfflineMsgKey) this.groupSeqMap.get(groupUin);
        if (key != null) {
            key.maxSeq = Math.max(key.maxSeq, maxSeq);
            key.readSeq = Math.max(key.readSeq, minSeq);
            if (key.minSeq == 0) {
                key.minSeq = minSeq;
            }
            ContentValues values = new ContentValues();
            values.put("maxSeq", Integer.valueOf(key.maxSeq));
            values.put("readSeq", Integer.valueOf(key.readSeq));
            values.put("minSeq", Integer.valueOf(key.minSeq));

            this.contactStore.addUpdateToQueue(groupUin, groupType, key.getTableName(), key, values, "groupUin=?", new String[]{groupUin}, 4, null);
        } else {
            key = new OfflineMsgKey();
            key.groupUin = groupUin;
            key.groupType = groupType;
            key.maxSeq = maxSeq;
            key.readSeq = minSeq;
            key.minSeq = minSeq;

            this.contactStore.submitEntityAction(groupUin, groupType, key.getTableName(), key, 0, null);
        }

        if (QLog.isColorLevel())
            QLog.d(TAG, 4, "updateGroupSeq : " + key.toString());
    }

    /**
     * Queues the entity as action 0 without flushing. Only a MessageRecord with versionCode > 0 is
     * queued.
     */
    protected void persistMsg(String uin, int type, com.tencent.lightalk.persistence.BaseEntity entity, DbWriteListener listener) {
        if ((entity instanceof MessageRecord)
                && (((MessageRecord) entity).versionCode > 0))
            this.contactStore.submitEntityAction(uin, type, MessageRecord.getTableName(uin, type), entity, 0, listener);
    }

    /**
     * The flush runs even when the record was not queued, which also writes any other pending
     * actions.
     */
    private void persistRecord(String uin, int type, MessageRecord record, DbWriteListener listener) {
        if (record.versionCode > 0) {
            this.contactStore.submitEntityAction(uin, type, MessageRecord.getTableName(uin, type), record, 0, listener);
        }
        this.contactStore.flushQueue();
    }

    /**
     * Each record is queued into its own table, from friendUin, sessionType and getTableName(),
     * followed by a single flush for the batch.
     */
    private void persistList(List list, DbWriteListener listener) {
        for (MessageRecord record : (List<MessageRecord>) list) {
            if (record.versionCode > 0) {
                this.contactStore.submitEntityAction(record.friendUin, record.sessionType, record.getTableName(), record, 0, listener);
            }
        }
        this.contactStore.flushQueue();
    }

    /**
     * Passes the list through MessageManagerUtils.filterValidRecords before it is queued and
     * flushed.
     */
    protected void persistListNoDupes(List list, DbWriteListener listener) {
        List uniqueList = MessageManagerUtils.filterValidRecords(list);
        persistList(uniqueList, listener);
    }

    /**
     * Queues an update as action 4 only when versionCode > 0. Otherwise the database is left
     * unchanged.
     */
    protected void updateInTable(String uin, int type, int versionCode, com.tencent.lightalk.persistence.BaseEntity entity, ContentValues values, String where, String[] whereArgs, DbWriteListener listener) {
        if (versionCode > 0)
            this.contactStore.addUpdateToQueue(uin, type, MessageRecord.getTableName(uin, type), entity, values, where, whereArgs, 4, listener);
    }

    /**
     * Queues an update into an explicit table, without the versionCode check of the overload
     * above.
     */
    protected void updateInTable(String uin, int type, String tableName, com.tencent.lightalk.persistence.BaseEntity entity, ContentValues values, String where, String[] whereArgs, DbWriteListener listener) {
        this.contactStore.addUpdateToQueue(uin, type, tableName, entity, values, where, whereArgs, 4, listener);
    }

    /**
     * Queues a delete as action 3. The where and whereArgs are passed through unchanged, including
     * null.
     */
    protected void deleteFromTable(String uin, int type, String tableName, String where, String[] whereArgs, DbWriteListener listener) {
        this.contactStore.submitSqlAction(uin, type, tableName, where, whereArgs, 3, listener);
    }

    public int refreshMsgListHead(String uin, int type, int count) {
        // Loads older messages above the top of the open chat view and prepends them. Returns 0
        // when no view is open.
        List aioList = getAioMsgListCopy(uin, type);
        if ((aioList == null) || (aioList.isEmpty())) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "refreshMsgListHead Error: AIO is closed!");
            }
            return 0;
        }
        ArrayList loadedList = new ArrayList();

        long topMsgId = ((MessageRecord) aioList.get(0)).msgId;
        long topTime = ((MessageRecord) aioList.get(0)).time;
        long topSeq = ((MessageRecord) aioList.get(0)).shmsgseq;
        long topId = ((MessageRecord) aioList.get(0)).getId();
        ConcurrentHashMap sameSeqMap = new ConcurrentHashMap();

        // For discussion types, the records that share the top seq are remembered by msgId. The
        // seq query below includes that seq, and these records would otherwise be loaded a second
        // time.
        if (MessageManagerUtils.isDiscussionType(type)) {
            for (MessageRecord record : (List<MessageRecord>) aioList) {
                if (record.shmsgseq == topSeq)
                    sameSeqMap.put(Long.valueOf(record.msgId), record);
                else {
                    break;
                }
            }
        }

        if (needSaveToDb(uin, type, true)) {
            this.contactStore.flushQueue();
        }
        int remainingQueries = 3;

        int visibleCount = 0;

        // at most three queries, stopping early once five undestroyed messages were loaded
        while ((visibleCount < 5) && (remainingQueries > 0)) {
            --remainingQueries;

            ArrayList resultList = new ArrayList();

            if (MessageManagerUtils.isDiscussionType(type)) {
                List queriedList = queryTroopFromDb(uin, type, 0L, 0, topSeq, count, null);

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "refreshMsgListHead |queryTroopMessageFromDB_UnionTables size=" + queriedList.size());
                }

                for (MessageRecord record : (List<MessageRecord>) queriedList) {
                    // A row is dropped only when its seq equals the top seq and its msgId is
                    // already shown. A different message that shares the top seq is kept.
                    if ((record.shmsgseq != topSeq) || (!sameSeqMap.containsKey(Long.valueOf(record.msgId)))) {
                        if (!record.isDestroyed) {
                            // Destroyed messages are added to the result but do not count toward
                            // the five visible ones that end the loop.
                            ++visibleCount;
                        }
                        resultList.add(record);
                    }
                }
            } else {
                // Time-ordered rows shown at the top time are not filtered out as the seq ones
                // are: the query takes the top row's _id and returns only rows stored before it.
                List queriedList = queryC2cFromDb(uin, type, topId, 0, topTime, count, null);

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "refreshMsgListHead |queryC2CMessageFromDB_UnionTables size=" + queriedList.size());
                }

                for (MessageRecord record : (List<MessageRecord>) queriedList) {
                    if (!record.isDestroyed) {
                        ++visibleCount;
                    }
                    resultList.add(record);
                }
            }

            if (resultList.size() > 0) {
                // The new batch goes in front of earlier batches, and the top markers move to its
                // first row, so the next query starts above it.
                loadedList.addAll(0, resultList);

                topMsgId = ((MessageRecord) loadedList.get(0)).msgId;
                topTime = ((MessageRecord) loadedList.get(0)).time;
                topSeq = ((MessageRecord) loadedList.get(0)).shmsgseq;
                topId = ((MessageRecord) loadedList.get(0)).getId();

                sameSeqMap.clear();
                if (MessageManagerUtils.isDiscussionType(type)) {
                    for (MessageRecord record : (List<MessageRecord>) loadedList) {
                        if (record.shmsgseq == topSeq)
                            sameSeqMap.put(Long.valueOf(record.msgId), record);
                        else {
                            break;
                        }
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "refreshMsgListHead | queryXXXXXXMessageFromDB_UnionTables result queryTimes=" + (3 - remainingQueries) + " resultList size=" + resultList.size() + " multiLimitMap size=" + sameSeqMap.size() + " TOP1 msgid=" + topMsgId + " msgSeq=" + topSeq);

                }

            }

            // An empty batch means nothing older is left and ends the loop.
            if (resultList.size() > 0)
                continue;
            if (!QLog.isColorLevel()) {
                break;
            }
            QLog.d(TAG, 2, "refreshMsgListHead |load more from DB is end| queryTimes=" + (3 - remainingQueries));
            break;
        }

        if (loadedList.size() > 0) {
            // The batch is prepended to the live view list under the conversation lock. If the
            // view entry is gone by then, the batch is dropped but its size is still returned.
            synchronized (getKeyLock(uin, type)) {
                List liveList = getAioMsgList(uin, type);
                if (liveList != null) {
                    liveList.addAll(0, loadedList);
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "refreshMsgListHead|load more from DB size=" + loadedList.size());
        }

        return loadedList.size();
    }

    /**
     * Takes type before uin, the reverse of most methods here.
     */
    public void setReaded(int type, String uin) {
        int hasUnread = 0;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setReaded uin=" + uin + ",type=" + type);
        }
        UnreadMessageFacade unreadFacade = (UnreadMessageFacade)this.app.getAppController().getManager(8);

        RecentContactManager recentCallManager = RecentCallHelper.getRecentCallManager(type);
        if (unreadFacade.getUnreadCount(uin, type) > 0)
            hasUnread = 1;
        // Returns early when nothing is unread: the unread counter is 0 and the recent call is
        // missing or has no unread, missed or yo counts.
        if (hasUnread == 0) {
            RecentCall call = recentCallManager.getRecentCall(uin, type);
            if ((call == null) || ((call.unReadNum == 0) && (call.lastMissedCount == 0) && (call.lastYoCount == 0))) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "setReaded return : unread=0");
                }

                return;
            }

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "setReaded return : unread=0,unReadNum:" + call.unReadNum + " lastMissedCount:" + call.lastMissedCount);
            }
        }

        MessageRecord record = getLastMsg(uin, type);

        // The read mark is the newest cached message's time for time-ordered types and its
        // shmsgseq otherwise. It stays 0 when the conversation has no messages.
        long readMark = 0L;
        if (record != null) {
            if (MessageManagerUtils.isTimeOrderedType(type))
                readMark = record.time;
            else {
                readMark = record.shmsgseq;
            }
        }
        unreadFacade.cleanUnreadBefore(uin, type, readMark);

        // The recent-call entry is marked read after the unread counts are cleared, and then a
        // sync of the recent-call list is pushed.
        recentCallManager.markRecentCallAsRead(uin, type);
        RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
    }

    public void markAllRead(String uin, int type) {
        // Sets isRead on every cached and chat-view record under the conversation lock. It then
        // queues one update that sets isRead on all rows where it is 0.
        List list;
        MessageRecord lastRecord;
        synchronized (getKeyLock(uin, type)) {
            list = getMsgList(uin, type);
            if ((list == null) || (list.isEmpty())) {
                return;
            }
            for (MessageRecord record : (List<MessageRecord>) list) {
                if (!record.isRead)
                    record.isRead = true;
            }
            lastRecord = (MessageRecord) list.get(list.size() - 1);

            list = getAioMsgList(uin, type);
            if ((list != null) && (list.size() > 0)) {
                for (MessageRecord record : (List<MessageRecord>) list) {
                    if (!record.isRead)
                        record.isRead = true;
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put("isRead", Boolean.valueOf(true));
        // The last cached record's versionCode is used, so a value <= 0 leaves the database rows
        // unread.
        updateInTable(uin, type, lastRecord.versionCode, null, values, "isRead=?", new String[]{"0"}, null);
    }

    /**
     * Builds the key for listPool, aioPool and keyLocks with
     * MessageManagerUtils.appendSessionSuffix.
     */
    private String buildKey(String uin, int type) {
        return MessageManagerUtils.appendSessionSuffix(uin, type);
    }
}
