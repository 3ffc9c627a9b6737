/*
 * Keeps the pinned-message time entries for QCall in a SyncableListMap keyed by qcallId. The map
 * starts empty and is swapped for the synced one when onSyncableReplaced delivers the
 * "key_message_time" root; from then on this class listens to that map's changes.
 * updateMessageTime merges incoming entries and stamps each with the last full-fetch time from
 * AdPrefs, and the getters read from whichever map is current. start and release both empty the
 * map and close any open database handle.
 */
package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

/**
 * 存取消息顶置
 */
public class MessageTimeManager implements SyncableObserver, DataChangeListener, LifecycleCallback {

    public static final String TAG = "MessageTimeManager4QCall";

    private final Object dbLock = new Object();

    private QCallApplication app;

    // 顶置信息
    private SyncableListMap timeMap;

    private EntityManager db;

    public MessageTimeManager(QCallApplication app) {
        this.app = app;
        timeMap = new SyncableListMap(MessageTime.KeyComparator.class);
    }

    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable value) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                String.format("onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldValue,
                    value));
        }
        // Only the "key_message_time" root replaces the map; any other key just triggers the dump
        // below.
        if ("key_message_time".equals(rootKey)) {
            if (!(value instanceof SyncableListMap)) {
                // 此raw数据类型错误，不符合预期，放弃处理
                return;
            }
            timeMap = (SyncableListMap) value;
            // Registering on the new map means onDataChanged, which only logs, sees that map's
            // later changes.
            timeMap.addDataChangeListener(this);
        }
        dumpMessageTimes();
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        Syncable source = event.getSource();
        // A change event without a source is logged with an empty name.
        String name = source != null ? source.getName() : "";
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                String.format("onDataChanged|name=%s,type=%d", name, event.getType()));
        }
    }

    /**
     * 有新的置顶消息，更新本地数据
     */
    public void updateMessageTime(MessageTime msgTime) {
        // Entries without a qcallId are ignored, since qcallId is the lookup key.
        if (msgTime == null || TextUtils.isEmpty(msgTime.qcallId)) {
            return;
        }
        // localTimeStamp is always stamped with the last full fetch's time, as
        // MessageTimeManager2.saveMessageTime does, and any value on the incoming object is
        // overwritten.
        long now = AdPrefs.getLastFetchAllMsgTimeList();
        // 如果已经存以前的数据，则更新这个数据并且更新了所有属性
        if (timeMap.containsKey(msgTime.qcallId)) {
            // An existing entry is edited in place rather than replaced, so code already holding
            // that object sees the new values.
            MessageTime oldTime = (MessageTime) timeMap.findByKey(msgTime.qcallId);
            oldTime.qcallId = msgTime.qcallId;
            oldTime.localTimeStamp = now;
            oldTime.timeLength = msgTime.timeLength;
            oldTime.setTime = msgTime.setTime;
            oldTime.direction = msgTime.direction;
            oldTime.seq = msgTime.seq;
            // 手动调用，告知数据改变通知
            oldTime.allPropertiesChanged();
        } else {
            msgTime.localTimeStamp = now;
            // A new entry goes in as a one-element array, and the caller's own object is stored
            // after its localTimeStamp has been overwritten.
            timeMap.add(new MessageTime[] { msgTime });
        }
        dumpMessageTimes();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void start() {
        // Clearing on both start and release drops entries left from an earlier session.
        clearTimeMap();
        flushDatabase();
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        clearTimeMap();
        flushDatabase();
    }

    // 获取某个qcallId的置顶消息
    public MessageTime getMessageTime(String qcallId) {
        // A null or empty id returns null without a lookup.
        if (TextUtils.isEmpty(qcallId))
            return null;
        return (MessageTime) timeMap.findByKey(qcallId);
    }

    // 获取所有的置顶消息
    public MessageTime[] getAllMessageTimes() {
        // Returns the current map's entries as a MessageTime array.
        return (MessageTime[]) timeMap.toTypedArray(MessageTime.class);
    }

    private void clearTimeMap() {
        timeMap.clear();
    }

    private EntityManager getDatabase() {
        // Opens a fresh EntityManager whenever the cached one is missing or closed; the second
        // check inside dbLock stops two threads from both creating one.
        if (db == null || !db.isOpen()) {
            synchronized (dbLock) {
                if (db == null || !db.isOpen()) {
                    db = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return db;
    }

    /**
     * Closes the handle if it is open; the field is kept, and getDatabase opens a new one when it
     * finds it closed.
     */
    private void flushDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public void dumpMessageTimes() {
        // Runs only at develop log level. Besides the entries, it prints the fetch timestamps and
        // sequence numbers that AdPrefs keeps for normal and secret chat.
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "------start dump messageTime list for QCall------");
            MessageTime[] msgTimes = getAllMessageTimes();
            QLog.d(TAG, 4, "messageTime list for QCall total count:" + msgTimes.length);
            StringBuilder sb = new StringBuilder("\n");
            for (MessageTime msgTime : msgTimes) {
                if (msgTime != null) {
                    sb.append(msgTime.getKey()).append(":");
                    sb.append(msgTime.toString()).append("\n");
                }
            }
            sb.append("localTimeStamp:").append(AdPrefs.getLastFetchAllMsgTimeList()).append("\n");
            sb.append("msgTimeSeqNum:").append(AdPrefs.getMsgTimeSeq()).append("\n");
            sb.append("localTimeStamp4SecretChat:").append(AdPrefs.getLastFetchAllMsgTimeList4SecretChat()).append("\n");
            sb.append("msgTimeSeqNum4SecretChat:").append(AdPrefs.getMsgTimeSeq4SecretChat()).append("\n");
            QLog.d(TAG, 4, sb.toString());
            QLog.d(TAG, 4, "------end dump messageTime list for QCall------");
        }
    }
}
