/*
 * Caches call and video-call history per session and sends inserts and updates through the shared
 * ContactStore write queue instead of writing to the database directly. Each session, keyed by uin
 * and type, gets a lock object in lockMap and a list of up to 40 records in msgPool, sorted oldest
 * first. getCallTabMsgList builds that list on first use from the newest database rows plus queued
 * inserts that are not yet written. Readers get copies through getCallMsgList, and the merge
 * methods join several sessions' copies and sort them by time. Updates change the cached record
 * first and then queue the database change, and queries flush the queue first when it holds
 * matching work.
 */
package com.tencent.lightalk.app.message;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ContactStore;
import unnamed.DbWriteListener;
import unnamed.PendingDbAction;
import unnamed.PhoneContactManager2;
import unnamed.RecentContactHandler;
import unnamed.RecentContactManager;
import unnamed.UnreadMessageFacade;

/**
 * Lifecycle hooks: prepare does nothing, so no session is loaded until some method first asks for
 * it, and release empties both caches.
 */
public class CallMessageManager  implements LifecycleCallback {

  static final String TAG = "Message4CallManager";
  QCallApplication app;

  ContactStore contactStore;
  com.tencent.lightalk.persistence.EntityManager entityManager = null;
  /**
   * Guards only the lazy creation of entityManager; per-session list access uses the separate
   * objects handed out by getLock.
   */
  private Object lock = new Object();

  /** *********************缓存消息************************************ */
  private ConcurrentHashMap<String, MessageRecord> messageCache; // 消息缓存
  /**
   * Each list holds at most 40 records in ascending order, so index 0 is the oldest and the last
   * index the newest; the map itself is trimmed by delCallTabList once it passes 40 sessions.
   */
  private ConcurrentHashMap<String, List<MessageRecord>> msgPool; // 消息池 key=buildCacheKey(uin, type)
  /**
   * Entries are added by getLock and never removed, and release does not clear this map, so every
   * session keeps the same lock object for the life of the manager.
   */
  private ConcurrentHashMap<String, Object> lockMap; // 消息池锁
  private Comparator<MessageRecord> timeComparator = new MessageRecordTimeComparator(this);

  public CallMessageManager(QCallApplication app){
    this.app = app;

    // The queue of this store is what needTransSaveToDatabase and getMsgListFromQueue scan, and
    // every write below lands in it.
    contactStore = (ContactStore)app.getAppController().getManager(3);

    messageCache = new ConcurrentHashMap<String, MessageRecord>();
    msgPool = new ConcurrentHashMap<String, List<MessageRecord>>();
    lockMap = new ConcurrentHashMap<String, Object>();
  }

  /**
   * Double-checked creation: the outer test avoids locking on the common path, and the inner test
   * stops two threads from both opening a manager. A manager closed by release is replaced on the
   * next call.
   */
  private com.tencent.lightalk.persistence.EntityManager getEntityManager(){
    if (entityManager == null || !entityManager.isOpen()) {
      synchronized (lock) {
        if (entityManager == null || !entityManager.isOpen()) {
          entityManager = app.getEntityManagerFactory().createEntityManager();
        }
      }
    }
    return entityManager;
  }

  @Override
  public void prepare() {
  }

  @Override
  public void release() {
    if (messageCache != null) messageCache.clear();
    if (msgPool != null) msgPool.clear();

    // Closing here is not final, since the next getEntityManager call opens a new manager.
    if (entityManager != null && entityManager.isOpen()) entityManager.close();
  }

  /**
   * Joins three sources into one list: the chat uin under type 10000, the phone uin under type 0,
   * and each contact phone under type 10003. contactPhones must not be null, because the loop
   * walks it without a check. Each part comes from getCallMsgList, so sorting the joined list
   * leaves the cached lists unchanged.
   */
  protected List<MessageRecord> getMergedMsgList(String chatUin, String phoneUin, List<String> contactPhones) {
    List<MessageRecord> ret = new ArrayList<MessageRecord>();
    List<MessageRecord> tmpList = new ArrayList<MessageRecord>();

    // 1. qid 的记录
    if (StringUtils.isValidUin(chatUin)) {
      List<MessageRecord> recordList = getCallMsgList(chatUin, 10000);
      if (recordList != null && recordList.size() > 0) {
        ret.addAll(recordList);

        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "getMergeAIOMsgList qid=" + chatUin + "size="+recordList.size());
        }
      }
    }

    // 2. QQ号的记录
    if (StringUtils.isValidUin(phoneUin)) {
      // Read with type 0, unlike the other two sources, so its session key differs from the chat
      // uin's key even for the same uin value.
      List<MessageRecord> callList = getCallMsgList(phoneUin, 0);

      if (callList != null && callList.size() > 0) {
        ret.addAll(callList);

        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "getMergeAIOMsgList qqUin=" + phoneUin + " size=" + callList.size());
        }
      }
    }

    // 3. 电话号码的记录
    for (String phone : contactPhones) {
      if (!TextUtils.isEmpty(phone)) {
        // The number is normalized with PhoneUtils.toFullNumber before lookup, so the session key
        // matches the form used when those records were stored.
        List<MessageRecord> phoneList = getCallMsgList(PhoneUtils.toFullNumber(null, phone),
            10003);
        if (phoneList != null && phoneList.size() > 0) {
          ret.addAll(phoneList);
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getMergeAIOMsgList phone=" + phone + " size=" + phoneList.size());
          }
        }
      }
    }

    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "getMergeAIOMsgList total size=" + ret.size());
    }

    // Needed because each source list is only ordered within itself; after concatenation, records
    // from different sessions interleave in time.
    Collections.sort(ret, timeComparator);
    return ret;
  }

  // 每个qid和电话号码各取最近10条视频通话记录
  protected List<MessageRecord> getMergeMsgListForVideo(List<String> qids,
      List<String> phones) {
    // Keeps only MessageForVideo records with status at least 0, then takes the last ten of each
    // session's ascending list, which are its ten newest.
    List<MessageRecord> ret = new ArrayList<MessageRecord>();
    List<MessageRecord> list = new ArrayList<MessageRecord>();
    List<MessageRecord> tmpList = new ArrayList<MessageRecord>();
    if (qids != null && qids.size() > 0) {
      for (String qid : qids) {
        if (!TextUtils.isEmpty(qid)) {
          tmpList = getCallMsgList(qid, 10000);
          list.clear();
          for (MessageRecord record : tmpList) {
            if (record instanceof MessageForVideo
                && (((MessageForVideo) record).status >= 0)) {
              list.add(record);
            }
          }
          if (list != null && list.size() > 0) {
            // Example: with 13 matching records, start is 3 and indices 3 through 12 are kept;
            // with 4 records, start becomes 0 and all four are kept.
            int start = list.size() - 10;
            start = (start < 0) ? 0 : start;
            // addAll copies the elements out of the subList view here, which is why the shared
            // list can be cleared on the next loop turn without changing ret.
            ret.addAll(list.subList(start, list.size()));
          }
        }
      }
    }
    if (phones != null && phones.size() > 0) {
      for (String phone : phones) {
        if (!TextUtils.isEmpty(phone)) {
          // Phones are normalized and read under type 10003, matching getMergedMsgList.
          tmpList = getCallMsgList(PhoneUtils.toFullNumber(null, phone),
              10003);
          list.clear();
          for (MessageRecord record : tmpList) {
            if (record instanceof MessageForVideo
                && (((MessageForVideo) record).status >= 0)) {
              list.add(record);
            }
          }
          if (list != null && list.size() > 0) {
            int start = list.size() - 10;
            start = (start < 0) ? 0 : start;
            ret.addAll(list.subList(start, list.size()));
          }
        }
      }
    }
    // 排序
    Collections.sort(ret, timeComparator);
    return ret;
  }


  /**
   * Single place that maps a session to its key, so msgPool and lockMap always use the same key
   * for one uin and type.
   */
  private String buildCacheKey(String uin, int type){
    return MessageManagerUtils.appendSessionSuffix(uin, type);
  }

  /**
   * Clears unread state for one session. It skips all work when the unread facade reports nothing
   * and the recent call is missing or has all three counters at zero. Otherwise it clears unread
   * entries up to the newest cached message, marks the recent call read and pushes a
   * recent-contact sync.
   */
  public void setReadedByUin(int type, String uin){
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "setReaded uin=" + uin+",type=" + type);
    }

    UnreadMessageFacade unreadMessageFacade = (UnreadMessageFacade)app.getAppController().getManager(8);
    RecentContactManager recentManager      = (RecentContactManager)app.getAppController().getManager(25);

    // A zero unread count alone does not end the method; a recent call with pending unread, missed
    // or Yo counts still gets marked read.
    if (unreadMessageFacade.getUnreadCount(uin, type) <= 0) {
      RecentCall rc = recentManager.getRecentCall(uin, type);
      if (rc == null || (rc.unReadNum == 0 && rc.lastMissedCount == 0 && rc.lastYoCount == 0)) {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "setReaded return : unread=0");
        }
        return;
      } else {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "setReaded return : unread=0,unReadNum:" + rc.unReadNum + " lastMissedCount:" + rc.lastMissedCount);
        }
      }
    }

    MessageRecord lastMessage = getLastCallMsg(uin, type);

    // The cutoff is the message time for types that isTimeOrderedType accepts and shmsgseq
    // otherwise; with no cached message it is 0.
    long lastSeq = lastMessage !=null? MessageManagerUtils.isTimeOrderedType(type)? lastMessage.time : lastMessage.shmsgseq : 0;
    unreadMessageFacade.cleanUnreadBefore(uin, type, lastSeq);

    recentManager.markRecentCallAsRead(uin, type);

    RecentContactHandler recentContactHandler = (RecentContactHandler)app
        .getAppController().getHandler(19);

    recentContactHandler.pushRecentContactSync();
  }

  /**
   * Marks unread MessageForVideo records read in the cached list under the session lock and
   * returns how many it flipped. The count covers only records held in memory.
   */
  public int setCallMsgReaded(String uin, int type){
    Object lock = getLock(uin, type);
    int unread = 0;
    synchronized(lock){
      List<MessageRecord> list = getCallTabMsgList(uin, type);
      if(list == null || list.isEmpty()) return 0;

      for (MessageRecord record : list) {
        if(record instanceof MessageForVideo){
          if(!record.isRead){
            record.isRead =true;
            unread++;
          }
        }
      }
    }

    ContentValues cv = new ContentValues();
    cv.put("isRead", true);
    // Sets isRead on every row of the session table where isRead is 0 and msgType is 5, so rows
    // older than the cached 40 are covered too, even though they are not in the returned count.
    executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), null, cv, "isRead=? and msgType=?",
        new String[]{"0","5"}, null);


    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "setCallMsgReaded, count:" + unread);
    }
    return unread;
  }

  /**
   * messageCache is keyed by whatever string the caller chooses and is separate from msgPool;
   * getCallTabMsgList checks its keys against extraInfo for type 3001.
   */
  public void putMessage(String key, MessageRecord record){
    messageCache.put(key, record);
  }
  public MessageRecord getMessage(String key){
    return messageCache.get(key);
  }

  public MessageRecord removeMessage(String key){
    return messageCache.remove(key);
  }

  /**
   * Linear scan of all cached messages, so its cost grows with messageCache size. Every cached
   * record must have a non-null friendUin, or equals throws.
   */
  public boolean containsMessage(String uin, int type, long msgId) {
    for (MessageRecord record : messageCache.values()) {
      if (record.friendUin.equals(uin) && (record.sessionType == type)
          && (record.msgId == msgId)) {
        return true;
      }
    }
    return false;
  }

  /** **工具相关******/
  private Object getLock(String uin, int type){
    // Double-checked insert under the lockMap monitor, so two threads asking for a new key at once
    // still get one shared lock object.
    String key = buildCacheKey(uin, type);
    if(!lockMap.containsKey(key)){
      synchronized (lockMap) {
        if(!lockMap.containsKey(key)) lockMap.put(key, new Object());
      }
    }

    return lockMap.get(key);
  }

  /**
   * Rechecks msgPool under the session lock, since another thread may have filled it meanwhile. It
   * loads the 40 newest rows, newest first, turns them oldest first and adds queued inserts for
   * the session. An empty result becomes an empty list, never null.
   */
  private List<MessageRecord> initCallMsg(String uin, int type){
    synchronized(getLock(uin, type)){
      List<MessageRecord> list = msgPool.get(buildCacheKey(uin, type));
      if(list != null && !list.isEmpty()){
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "init from cache, uin=" + uin);
        }
      } else{
        long t1 = System.currentTimeMillis();
        String sqlStr = "select * from " + MessageForVideoTab.getTableName(uin, type)
            + " order by time desc , _id desc limit 40";
        // With false, only queued actions 1 to 4 trigger a flush, so pending updates and deletes
        // reach the table before the query. Pending inserts are taken from the queue instead.
        boolean isSaveToDatabase = needTransSaveToDatabase(uin, type, false);
        if (isSaveToDatabase) contactStore.flushQueue();

        // 以防某一条消息存入数据库前先查询数据库出现重复
        List<MessageRecord> firstList = getMsgListFromQueue(uin, type);

        // 查询
        list = getEntityManager().rawQuery(sqlStr, null, app);

        if(list != null){ // 列表倒序
          // Swaps from both ends toward the middle. Example: 5 rows gives size 2, swapping indices
          // 0 and 4, then 1 and 3, and the middle row stays.
          int size = list.size() / 2;

          for(int i=0, len=list.size(); i<size; i++, len--){
            MessageRecord record = list.get(i);
            list.set(i, list.get(len - 1));
            list.set(len - 1, record);
          }
        } else{
          list = new ArrayList<MessageRecord>();
        }

        // Each record that diffRecords returns from the queued inserts is placed by
        // insertRecordOrdered, so the list stays sorted by time.
        List<MessageRecord> records = MessageManagerUtils.diffRecords(list, firstList);
        for(MessageRecord record : records){
          MessageManagerUtils.insertRecordOrdered(list, record, true);
        }

        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "initCallMsg from db, uin="+uin+", isSaveToDatabase="+isSaveToDatabase+", cost="+(System.currentTimeMillis()-t1)+ " sqlStr = "+sqlStr + " size ="+list.size());
        }
      }

      return list;
    }
  }

  /**
   * Iterates a clone of the queue so that writers adding to the live Vector cannot disturb the
   * loop. Only queued inserts, action 0, of MessageForVideoTab entities with a matching friendUin
   * and sessionType are collected.
   */
  private List<MessageRecord> getMsgListFromQueue(String uin, int type){
    Vector<PendingDbAction> queue = (Vector<PendingDbAction>) contactStore.getQueue().clone();
    List<MessageRecord> list = new ArrayList<MessageRecord>();

    MessageForVideoTab record = null;
    for(PendingDbAction item : queue){
      if (item.entity instanceof MessageForVideoTab) {
        record = (MessageForVideoTab)item.entity;
        if (record.friendUin.equals(uin) && record.sessionType == type && item.action == 0) {
          list.add(record);
        }
      }
    }

    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "getMsgListFromQueue uin=" + uin + ", type="+type+", size=" + list.size());
    }
    return list;
  }


  // 队列中是否有该会话待写入数据库的操作
  private boolean needTransSaveToDatabase(final String uin, final int type, boolean excludeInsertType){
    // A null uin always gives false. The scan runs over a cloned snapshot and stops at the first
    // match.
    if (uin != null) {
      Vector<PendingDbAction> temp = (Vector<PendingDbAction>) contactStore.getQueue().clone();
      for(PendingDbAction item : temp){
        // Despite its name, passing true for excludeInsertType makes queued inserts (action 0)
        // count as well; with false, only actions 1, 2, 3 and 4 count. For any type other than 3000
        // or 1, a queued action on the same uin matches whatever its own type is.
        if ( (item.entity instanceof MessageForVideoTab)
            && (uin.equals(item.uin))
            && ((type == item.type) || (!(type == 3000 || type == 1)))
            && (item.action == 1 || item.action == 2 || item.action == 3 || item.action == 4
            || (excludeInsertType && item.action == 0))) {

            if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "needTransSaveToDatabase uin=" + uin + ", type=" + type
                  + ", hasInsertAction=" + excludeInsertType+",result=true");
            }
            return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the live cached list, not a copy, so callers that change it must hold the session
   * lock. An empty cached list counts as missing and is loaded again on each call.
   */
  protected List<MessageRecord> getCallTabMsgList(String uin, int type){
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "getCallTabMsgList peerUin: " + uin + " type: " + type);
    }

    synchronized(getLock(uin, type)){
      List<MessageRecord> list = msgPool.get(buildCacheKey(uin, type));

      if(list == null || list.isEmpty()){
        list = initCallMsg(uin, type);

        // For type 3001, a newest record with msgStatus 0 whose extraInfo string is not a key in
        // messageCache is set to -3. The change is queued by row _id when the record has one, else
        // by msgId.
        if (list != null && list.size() > 0 && type == 3001) {
          MessageRecord mr = list.get(list.size() - 1);
          if (mr instanceof MessageForVideoTab
              && mr.msgStatus == 0
              && (mr.extraInfo != null
              && !messageCache.containsKey(new String(mr.extraInfo)))) {
            mr.msgStatus = -3;
            ContentValues cv = new ContentValues();
            cv.put("msgStatus", mr.msgStatus);
            if (mr.getId() > 0) {
              executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), mr, cv, "_id=?", new String[] { String.valueOf(mr.getId()) }, null);
            } else {
              executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), mr, cv, "msgId=?", new String[] { String.valueOf(mr.msgId) }, null);
            }
          }
        }

        // The check runs before the new list is added, so the pool can hold 41 sessions: at 40
        // nothing is evicted and the put makes 41, and the next load evicts one before adding.
        if(msgPool.size() > 40){
          boolean succ = delCallTabList();
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "delCallTabList ret=" + succ);
          }
        }

        msgPool.put(buildCacheKey(uin, type), list);
      }
    }

    return msgPool.get(buildCacheKey(uin, type));
  }

  /**
   * Returns a shallow copy made under the session lock. Changing the returned list leaves the pool
   * unchanged, but the records inside are the cached objects themselves.
   */
  public List<MessageRecord> getCallMsgList(String uin, int type){
    synchronized(getLock(uin, type)){
      List<MessageRecord> list = getCallTabMsgList(uin, type);
      if(list!=null) list = (ArrayList<MessageRecord>) ((ArrayList<MessageRecord>) list).clone();
      return list;
    }
  }

  /**
   * Evicts at most one session per call. An empty list is taken at once. Sessions with any queued
   * database work, inserts included, are skipped. Among the rest, the one whose newest record has
   * the smallest time is dropped. Always returns true.
   */
  private synchronized boolean delCallTabList(){
    Iterator<String> iter = msgPool.keySet().iterator();

    List<MessageRecord> list0 = null;
    String key0 = null;
    while(iter.hasNext()){

      String key = iter.next();
      if (key == null) continue;

      List<MessageRecord> list = msgPool.get(key);
      // 空列表直接移除
      if (list == null || list.size() <= 0) {
        list0 = list;
        key0 = key;
        break;
      }

      // The session's uin and type are read from its first record, and the true flag makes queued
      // inserts count too, so a session still being written keeps its cached list.
      MessageRecord record = list.get(0);
      if (needTransSaveToDatabase(record.friendUin, record.sessionType, true)) {
        continue;
      }

      if (list0 != null && list0.size() != 0) {
        // Keeps the earlier pick on ties. Example: if A's newest time is 100 and B's is 50, B
        // replaces A as the pick; a later C at 50 does not replace B.
        if (list != null && list.size() > 0 && list.get(list.size() - 1).time >= list0.get(list0.size() - 1).time) {
          continue;
        }
      }

      list0 = list;
      key0 = key;
    }

    if(key0!=null){

      msgPool.remove(key0);

      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "msgPool.remove:" + key0 + ",time=" +
            ((list0 != null && list0.size() > 0) ? list0.get(list0.size() - 1).time : 0));
      }
    }

    return true;
  }

  /** **DB相关操作*** ****************************************************************************** */
  // 更新msgData字段
  protected MessageRecord updateMsgContent(String uin, int type, long uniseq, byte[] msgData) {
    // Works only on the cached list, so the in-memory record is updated only when it is among the
    // loaded records. msgData is put into the values only when it is non-null.
    MessageRecord mr = findMsgById(uin, type, uniseq);
    ContentValues cv = new ContentValues();
    if(msgData != null) cv.put("msgData", msgData);

    if(mr!= null){
      mr.msgData = msgData;

      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "updateMsgContent: set msg =" + mr.getBaseInfoString());
      }

      // A positive _id means the row is known in the database, so it is matched by key; otherwise
      // msgId is used, which also works for a row still queued.
      if(mr.getId() > 0){
        executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), mr, cv, "_id=?", new String[]{String.valueOf(mr.getId())}, null);
      } else{
        executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), mr, cv, "msgId=?", new String[]{String.valueOf(uniseq)}, null);
      }

      // Parsing again keeps a ChatMessage's derived fields in line with the new msgData.
      if(mr instanceof ChatMessage){
        ((ChatMessage) mr).parse();
      }

    } else{
      // A message not in the cache still has its row changed through the queue, and the method
      // returns null.
      executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), null, cv, "msgId=?", new String[]{String.valueOf(uniseq)}, null);
    }
    return mr;
  }

  // 更新msgStatus
  protected MessageRecord updateMsgStatus(String uin, int type, long uniseq, int status){
    // The in-memory status changes only for a cached MessageForVideoTab. Any other case queues a
    // msgId-matched update with no entity and returns whatever findMsgById found, which may be
    // null.
    MessageRecord mr = findMsgById(uin, type, uniseq);

    ContentValues cv = new ContentValues();
    cv.put("msgStatus", status);
    if(mr != null && mr instanceof MessageForVideoTab){
      mr.msgStatus = status;
      if(mr.getId() > 0){
        executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), mr, cv, "_id=?", new String[]{String.valueOf(mr.getId())}, null);
      } else{
        executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), mr, cv, "msgId=?", new String[]{String.valueOf(mr.msgId)}, null);
      }
    }else{
      executeDbUpdate(uin, type, MessageForVideoTab.getTableName(uin, type), null, cv, "msgId=?", new String[]{String.valueOf(uniseq)}, null);
    }

    return mr;
  }

  /**
   * Returns null for a zero id or an empty uin. It searches only the cached list and loads that
   * list first if needed, so an older message not in the cache is not found here.
   */
  protected MessageRecord findMsgById(String uin, int type, long uniseq){
    if(uniseq == 0 || uin==null || uin.length()==0){
      return null;
    }

    List<MessageRecord> list = getCallTabMsgList(uin, type);
    for(MessageRecord record : list){
      if(record.msgId == uniseq){
        return record;
      }
    }

    return null;
  }


  protected MessageRecord findMsgFromDb(String uin, int type, long uniseq){
    MessageRecord ret = null;

    if(uniseq == 0 || uin==null || uin.length()==0){
      return null;
    }

    // With true, queued inserts also count, so a just-submitted message is flushed into the table
    // before the msgId query.
    boolean isSaveToDatabase = needTransSaveToDatabase(uin, type, true);
    if(isSaveToDatabase) contactStore.flushQueueTo(getEntityManager());

    String sqlStr = "select * from " + MessageForVideoTab.getTableName(uin, type)
        + " where msgId=?";

    List<MessageRecord> list = getEntityManager().rawQuery(sqlStr, new String[]{String.valueOf(uniseq)}, app);
    if(list != null && !list.isEmpty()){
      ret = list.get(0);
    }

    return ret;
  }


  /**
   * The order matters: a phone session may first take over rows from the contact's qid session,
   * then the record joins the cached list, then its insert is queued.
   */
  protected void insertMessage(String uin, int type, MessageRecord record, DbWriteListener dbwl) {
    syncContactCallTab(uin, type);
    insertToCallTabList(uin, type, record);
    saveMessageToDb(uin, type, record, dbwl);
  }

  /**
   * Only for type 10003. When the first contact matching the number has a uin, a type 10000 recent
   * call exists for that uin, and the phone session has no recent call yet, the qid session's rows
   * are copied into the phone session. After that the qid session is dropped from cache, recents
   * and the database.
   */
  protected void syncContactCallTab(String uin, int type) {
    if (type != 10003) {
      return;
    }

    PhoneContactManager2 contactManager2 = (PhoneContactManager2) app.getAppController()
        .getManager(6);
    List<PhoneContact> contacts = contactManager2.findContactsByNumber(uin);
    PhoneContact queryContact = null;
    if (contacts != null && contacts.size()>0) {
      queryContact=contacts.get(0);
    }
    if (queryContact == null || TextUtils.isEmpty(queryContact.uin))
      return;

    RecentContactManager recentManager = (RecentContactManager) app.getAppController()
        .getManager(25);
    RecentCall recentCall2Qid = recentManager.getRecentCall(queryContact.uin,
        10000);
    RecentCall recentCall2Phone = recentManager.getRecentCall(uin, type);

    // 联系人的qid会话存在而电话号码会话不存在时，把qid会话的记录迁移到电话号码会话
    if (recentCall2Qid != null && recentCall2Phone == null) {
      String tabName = MessageForVideoTab.getTableName(recentCall2Qid.uin,
          recentCall2Qid.type);
      String sqlStr = "select * from " + tabName;
      List<MessageForVideoTab> list = getEntityManager().query(
          MessageForVideoTab.class, sqlStr, null);
      if (list != null && list.size() > 0) {
        for (MessageForVideoTab tab : list) {
          // Rewriting the owner fields lets each row be inserted into the phone session's list and
          // table unchanged otherwise.
          tab.friendUin = uin;
          tab.sessionType = type;
          insertToCallTabList(uin, type, tab);
          saveMessageToDb(uin, type, tab, null);
        }
      }
      // Taken under the qid session's own lock so that no reader sees that list while it is being
      // removed.
      synchronized (getLock(recentCall2Qid.uin, recentCall2Qid.type)) {
        msgPool.remove(buildCacheKey(recentCall2Qid.uin,
            recentCall2Qid.type));
      }
      // 删除 session（recentCall2Qid）
      recentManager.removeRecentCall(recentCall2Qid);
      tabName = MessageForVideoTab.getTableName(recentCall2Qid.uin,
          recentCall2Qid.type);
      // Unlike the inserts above, the table drop is run directly on the entity manager and does
      // not go through the queue.
      getEntityManager().dropTable(tabName);
    }
  }

  /**
   * The record is placed by time under the session lock, loading the list first if needed.
   */
  private void insertToCallTabList(String uin, int type, MessageRecord record){
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "insertToCallTabList " + record.getBaseInfoString());
    }

    synchronized(getLock(uin, type)){
      List<MessageRecord> list = getCallTabMsgList(uin, type);
      String key = buildCacheKey(uin, type);

      MessageManagerUtils.insertRecordOrdered(list, record, true);
      // Example: inserting into a full list of 40 gives 41, and the oldest record at index 0 is
      // removed. Sessions that isExcludedUin accepts keep growing.
      if(list.size() > 40){
        if(!MessageManagerUtils.isExcludedUin(uin)) list.remove(0);
      }
    }
  }

  /**
   * The last element is the newest because lists are kept in ascending order; it returns null when
   * the session has no records.
   */
  protected MessageRecord getLastCallMsg(String uin, int type) {
    MessageRecord record = null;
    synchronized (getLock(uin, type)){
      List<MessageRecord> list = getCallTabMsgList(uin, type);
      if (list != null && !list.isEmpty()){
        record = list.get(list.size() - 1);
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "getLastCallMsgFromList mr = " + record.getBaseInfoString());
        }
      }
    }

    return record;
  }

  /**
   * Updates the recent contact only when the deleted record's msgId equals that of the newest
   * cached record; deletes of older messages leave the session summary unchanged.
   */
  public void onMessageDeleted(String uin, int type, MessageRecord record, int flag){
    List<MessageRecord> list = getCallTabMsgList(uin, type);

    // 如果是列表中的最后一条, 更新会话
    if(record != null && list != null && !list.isEmpty()){
      if(record.msgId == list.get(list.size()-1).msgId){
        RecentContactManager recentManager = (RecentContactManager) app.getAppController().getManager(25);
        recentManager.updateCommonMessage(record);
      }
    }
  }

  /**
   * Only MessageRecords with a positive versionCode are queued, as action 0. Any other entity is
   * dropped without notice, and dbwl is then never passed on.
   */
  protected void saveMessageToDb(String uin, int type, BaseEntity record, DbWriteListener dbwl){
    if (record instanceof MessageRecord && (((MessageRecord) record).versionCode > 0)) {
      contactStore.submitEntityAction(uin, type, MessageForVideoTab.getTableName(uin, type), record, 0, dbwl);
    }
  }


  protected void executeDbUpdate(String uin, int type, String tableName, BaseEntity entity, ContentValues cv,
                                 String whereSql, String[] whereArgs, DbWriteListener dbwl){
    // Updates are queued with action 4, which needTransSaveToDatabase checks, so they force a
    // flush before a later read.
    contactStore.addUpdateToQueue(uin, type, tableName, entity, cv, whereSql, whereArgs, 4, dbwl);
  }

}
