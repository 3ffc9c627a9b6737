/*
 * Deduplicates incoming messages and tracks which ones have been read, and also keeps a lazily
 * loaded table of peers' last read times. Each message becomes a VideoMsgKey. filterAndSaveMsg
 * checks that key against the per-session sets in sessionMsgKeys and against the bounded
 * readedQueue; if the key is unseen, it caches it and submits it to the contact store.
 * markKeysReaded moves keys from their session set into readedQueue and submits them again.
 * prepare, called by the constructor, fills the session sets from the database once; release
 * empties them, closes the database and lets prepare run again.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import tencent.im.im_service.msg_common.imsvc_msg_common;

import unnamed.ContactStore;

/**
 * 消息过滤，去重，对端已读时间管理功能
 */
public class MessageFilterManager implements LifecycleCallback {

    private static final String TAG = MessageFilterManager.class.getSimpleName();
    /** 缓存已阅读消息队列最大长度 */
    private static final int MAX_QUEUE_SIZE = 50;

    /**
     * Opened lazily by getDatabase and closed by release; dbLock guards its creation.
     */
    private EntityManager db;
    private Object dbLock = new Object();
    /** 按会话分类的消息key缓存容器 */
    private ConcurrentHashMap sessionMsgKeys = new ConcurrentHashMap();
    /** 消息已读缓存 */
    private LinkedBlockingQueue readedQueue = new LinkedBlockingQueue(MAX_QUEUE_SIZE);
    /**
     * pendingMsgKeys and savedMsgKeys are handed out by getPendingKeys and getSavedKeys; within
     * this class they are only cleared, in release.
     */
    Set pendingMsgKeys = new HashSet();
    Set savedMsgKeys = new HashSet();
    private QCallApplication app;
    /** 对端已阅读的时间 */
    private Map peerLastReadMap = null;
    private Object peerLock = new Object();
    /**
     * Set by prepare before it loads anything, so a repeat call is skipped; release resets it.
     */
    boolean initialized = false;
    /** 消息控制器 */
    private ContactStore msgStore;

    public MessageFilterManager(QCallApplication app) {
        this.app = app;
        // The contact store is fetched as manager 3, and every cache change is also passed to it
        // through submitEntityAction.
        msgStore = (ContactStore)app.getAppController().getManager(3);
        // Loads the stored keys right away, so the database is opened during construction.
        prepare();
    }

    /**
     * Opens a fresh EntityManager whenever the cached one is missing or closed; the second check
     * inside dbLock stops two threads from both creating one.
     */
    private EntityManager getDatabase() {
        if (db == null || !db.isOpen()) {
            synchronized (dbLock) {
                if (db == null || !db.isOpen()) {
                    db = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return db;
    }

    private void closeDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * 消息过滤，去重然后保存
     *
     * @param msg
     * @param sessionType
     * @param authType
     *
     * @return 是否是需要去掉的
     */
    public boolean filterAndSaveMsg(imsvc_msg_common.Msg msg, int sessionType, int authType) {
        // Starts as drop and is cleared only when the key turns out to be new.
        boolean toDrop = true;
        VideoMsgKey key = new VideoMsgKey(msg, sessionType, authType);

        if (isDuplicateMsg(key)) {
            if (QLog.isColorLevel()) {
                QLog.d(
                    TAG,
                    2,
                    String.format("filterAndSaveMsg|sessionType=%d, msgType=%d, msgRandom=%d, msgSeq=%d",
                        sessionType, authType, key.random, key.seq));
            }
        } else {
            toDrop = false;
            // A new key is cached in memory and persisted, so a later copy with the same random
            // value is reported as a duplicate.
            saveMsgKey(key);
        }

        return toDrop;
    }

    /**
     * 是否是重复的消息
     *
     * @param msgKey
     * @return
     */
    public boolean isDuplicateMsg(VideoMsgKey msgKey) {
        // For sessionType 3000 the session key is built from discussUin rather than fromUin; see
        // getSessionKey.
        String sessionKey = getSessionKey(msgKey.fromUin, msgKey.discussUin, msgKey.sessionType);
        return isMsgInSession(msgKey, sessionKey);
    }

    /**
     * 判断消息是否已在会话缓存或已读队列中
     *
     * @param msgKey
     * @param sessionKey
     * @return
     */
    public boolean isMsgInSession(VideoMsgKey msgKey, String sessionKey) {
        // 判断会话缓存中的消息
        Set noAckKeys = (Set) sessionMsgKeys.get(sessionKey);
        if (noAckKeys != null) {
            Iterator iterator = noAckKeys.iterator();

            while (iterator.hasNext()) {
                VideoMsgKey oldKey = (VideoMsgKey) iterator.next();
                // Matching uses only the random field; seq, msgType and the other fields are
                // ignored.
                if (oldKey.random == msgKey.random) {
                    return true;
                }
            }
        }
        // 判断已读消息
        boolean readed = false;
        // readedQueue holds keys from all sessions, so a random value already read in any session
        // also counts as a duplicate here.
        for (Iterator iterator = readedQueue.iterator(); iterator.hasNext();) {
            VideoMsgKey oldKey = (VideoMsgKey) iterator.next();
            if (oldKey.random != msgKey.random) {
                continue;
            }
            readed = true;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "readedMsgQueue contains " + oldKey);
            }
            break;
        }
        return readed;
    }

    /**
     * 会话消息集合
     *
     * @param from
     * @param sessionType
     * @param authType
     * @return
     */
    public ArrayList getSessionMsgKeys(String from, int sessionType, int authType) {
        ArrayList sessionMsgKeys = new ArrayList();

        // Built from the caller's string, so it matches keys made by getSessionKey only when from
        // is written the way AccountUtil.uinToString writes the uin.
        String sessionKey = buildSessionKey(from, sessionType);
        Set msgKeys = (Set) this.sessionMsgKeys.get(sessionKey);

        if (msgKeys == null || msgKeys.isEmpty()) {
            return sessionMsgKeys;
        }

        Iterator iterator = null;
        // authType 1 or 4 returns every cached key, 2 returns only keys with msgType 0, and any
        // other value returns an empty list. Example: a session holding one key of msgType 0 and
        // one of msgType 1 gives two keys for authType 1, one for authType 2 and none for authType
        // 3.
        if (authType == 1 || authType == 4) {
            sessionMsgKeys.addAll(msgKeys);
        } else if (authType == 2) {
            iterator = msgKeys.iterator();
            while (iterator.hasNext()) {
                VideoMsgKey oldKey = (VideoMsgKey) iterator.next();
                if (oldKey.msgType == 0) {
                    sessionMsgKeys.add(oldKey);
                }
            }
        }

        return sessionMsgKeys;
    }

    /**
     * 将消息标记为已读并移出会话缓存
     */
    public void markKeysReaded(List keys) {
        int cacheSize = readedQueue.size();
        // Trims the oldest read keys so the batch fits. With 45 queued and 10 new, delta is 5, so
        // five are polled and the queue ends at 50. addAll on this bounded queue throws once it is
        // full, so the trim must come first.
        int delta = cacheSize + keys.size() - MAX_QUEUE_SIZE;
        if (delta > 0) {
            for (int i = 0; i < delta; ++i) {
                readedQueue.poll();
            }
        }

        readedQueue.addAll(keys);
        // keys must be non-empty and all from one session, because the session is taken from the
        // first key only; that session's set must already exist in sessionMsgKeys.
        VideoMsgKey firstKey = (VideoMsgKey) keys.get(0);
        String sessionKey = getSessionKey(firstKey.fromUin, firstKey.discussUin, firstKey.sessionType);

        Set msgKeys = (Set) sessionMsgKeys.get(sessionKey);
        for (Iterator key = keys.iterator(); key.hasNext();) {
            VideoMsgKey msgKey = (VideoMsgKey) key.next();
            msgKeys.remove(msgKey);
            // Each key is submitted with action 2, whereas saveMsgKey submits new keys with action
            // 0.
            msgStore.submitEntityAction(AccountUtil.uinToString(msgKey.fromUin), msgKey.sessionType, msgKey.getTableName(),
                msgKey, 2, null);
        }
    }

    /**
     * 缓存消息
     */
    public void saveMsgKey(VideoMsgKey key) {
        // Caches before submitting, so isDuplicateMsg sees the key immediately.
        cacheMsgKey(key);
        msgStore.submitEntityAction(AccountUtil.uinToString(key.fromUin), key.sessionType, key.getTableName(), key, 0, null);
    }

    /**
     * 按会话类型缓存消息记录
     */
    public void cacheMsgKey(VideoMsgKey key) {
        String sessionKey = getSessionKey(key.fromUin, key.discussUin, key.sessionType);
        // Creates the session's set on first use. The sets are HashSets, so adding and removing
        // keys relies on VideoMsgKey's equals and hashCode.
        if (sessionMsgKeys.containsKey(sessionKey)) {
            Set msgKeySet = (Set) sessionMsgKeys.get(sessionKey);
            if (msgKeySet != null) {
                msgKeySet.add(key);
            } else {
                msgKeySet = new HashSet();
                msgKeySet.add(key);
                sessionMsgKeys.put(sessionKey, msgKeySet);
            }
        } else {
            Set msgKeySet = new HashSet();
            msgKeySet.add(key);
            sessionMsgKeys.put(sessionKey, msgKeySet);
        }
    }

    public Set getPendingKeys() {
        return pendingMsgKeys;
    }

    public Set getSavedKeys() {
        return savedMsgKeys;
    }

    /**
     * 对端已读时间表，为空时重新加载
     */
    public Map getPeerLastReadMap() {
        synchronized (peerLock) {
            // Loaded from file on first access under peerLock; later calls reuse the same map.
            if (peerLastReadMap == null) {
                peerLastReadMap = PeerLastReadInfo.getPeerLastReadInfosFromFile();
            }
            return peerLastReadMap;
        }
    }

    /**
     * 对端已读消息时间
     */
    public ArrayList getPeerLastReadInfos() {
        Map peerLastReadTimeMap = getPeerLastReadMap();
        // Copies the map into PeerLastReadInfo objects while holding peerLock. Entries with a null
        // time are skipped, so the list can be shorter than the map.
        synchronized (peerLock) {
            ArrayList readInfos = new ArrayList(peerLastReadTimeMap.size());

            Long lastReadTime = null;
            for (Iterator peerUin = peerLastReadTimeMap.keySet().iterator(); peerUin.hasNext();) {
                Long key = (Long) peerUin.next();
                lastReadTime = (Long) peerLastReadTimeMap.get(key);
                if (lastReadTime != null) {
                    PeerLastReadInfo readInfo = new PeerLastReadInfo(key, lastReadTime);
                    readInfos.add(readInfo);
                }
            }
            return readInfos;
        }
    }

    /**
     * 从数据库加载消息key到缓存
     */
    @Override
    public void prepare() {
        // Because initialized is set before the query, even an empty load is not retried until
        // release resets the flag.
        if (initialized) {
            return;
        }

        initialized = true;
        EntityManager db = getDatabase();
        // Loads every stored VideoMsgKey with no filter and rebuilds the per-session sets from
        // them.
        List keys = db.query(VideoMsgKey.class, false, null, null, null, null, null, null);
        if (keys == null || keys.isEmpty()) {
            return;
        }

        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            VideoMsgKey key = (VideoMsgKey) iterator.next();
            cacheMsgKey(key);
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "init, keys = (" + keys + ")");
        }
    }

    @Override
    public void release() {
        // readedQueue and peerLastReadMap are left as they are; only the session sets, the two key
        // sets and the database are released.
        sessionMsgKeys.clear();
        savedMsgKeys.clear();

        pendingMsgKeys.clear();
        closeDatabase();
        initialized = false;
    }

    /**
     * Builds the lookup key as an id, then "&&", then the session type. sessionType 3000 uses
     * discussUin, -1 always gives "0&&-1", and any other type uses fromUin, so a type-0 message
     * from uin U maps to uinToString(U) + "&&0".
     */
    public static String getSessionKey(long fromUin, long discussUin, int sessionType) {
        return sessionType == 3000
            ? AccountUtil.uinToString(discussUin) + "&&" + sessionType
            : sessionType == -1 ? "0&&" + sessionType : AccountUtil
                .uinToString(fromUin) + "&&" + sessionType;
    }

    public static String buildSessionKey(String from, int sessionType) {
        return from + "&&" + sessionType;
    }

}
