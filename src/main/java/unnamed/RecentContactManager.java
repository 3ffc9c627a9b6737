package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches recent calls in two views: recentCalls, ordered newest lastCallTime first, and
 * callsByKey, keyed "uin&type". Outside of loading, each writer changes both views together.
 */
public class RecentContactManager implements LifecycleCallback
{
  protected static String TAG = "RecentContactManager";
  protected String TABLE_NAME = RecentCall.TABLE_NAME_CALLTAB;
  private static final int MAX_CACHED_CALLS = 100;
  private static final int TRIMMED_CALL_COUNT = 90;
  QCallApplication app;
  EntityManager database = null;
  private Object databaseLock = new Object();
  private boolean initialized = false;
  private Object initLock = new Object();
  ContactStore recentCallStore;
  protected final List recentCalls = new ArrayList(20);
  protected final Map callsByKey = new HashMap();

  public RecentContactManager(QCallApplication application)
  {
    this.app = application;
    this.recentCallStore = ((ContactStore)application.getAppController().getManager(3));
  }

  public void clearRecentCalls()
  {
    synchronized (this.recentCalls)
    {
      this.recentCalls.clear();
      this.callsByKey.clear();
      return;
    }
  }

  /**
   * Adds one only for an unread missed call carried by a MessageForVideo. For any other tab the
   * count comes back unchanged.
   */
  public int getNewestMissCallCount(MessageForVideoTab tab, int count)
  {
    if (((tab instanceof MessageForVideo)) && (tab.isMissCall()) && (!tab.isRead))
      count++;
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("getNewestMissCallCount count:").append(count).toString());
    return count;
  }

  /**
   * Merges one call message into the entry for (friendUin, sessionType), creating the entry if
   * absent. It is then re-sorted and persisted through saveRecentCall.
   */
  public void insertCommonMessage(MessageForVideoTab tab)
  {
    String friendUin = tab.friendUin;
    long time = tab.time;
    RecentCall recentCall = findOrNewRecentCall(friendUin, tab.sessionType);
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, new StringBuilder().append("insertCommonMessage, uin = ").append(AccountUtil.maskUin(tab.friendUin)).append(", duration = ").append(tab.callDuration).append(", newName = ").append(tab.nickName).append(", senderUin=").append(tab.senderUin).append(", phoneNum = ").append(tab.phone).toString());
    }
    recentCall.lastStatus = tab.status;
    if (time > recentCall.lastCallTime)
      recentCall.lastCallTime = time;
    recentCall.lastMissedCount = getNewestMissCallCount(tab, recentCall.lastMissedCount);
    recentCall.lastCallTime = tab.time;
    recentCall.isSend = tab.isSend();
    if (!TextUtils.isEmpty(tab.phone))
      recentCall.phoneNum = tab.phone;
    // Nicknames from session type 3000 never overwrite displayName.
    if ((!TextUtils.isEmpty(tab.nickName)) && (tab.sessionType != 3000))
      recentCall.displayName = tab.nickName;
    // The measured span wins. For example, start 5000 and end 5000 give 0, so the stored
    // callDuration is used instead.
    long duration = tab.callEnd - tab.callStart;
    if (duration <= 0L)
      duration = tab.callDuration;
    recentCall.lastCallDuration = duration;
    // A null sender is stored as "0".
    recentCall.senderUin = tab.senderUin != null ? tab.senderUin : "0";
    if (tab.isSysCall)
      recentCall.isSystemCall = 1;
    else if (tab.callMsgType == 4)
      recentCall.isSystemCall = 4;
    else
      recentCall.isSystemCall = 0;
    recentCall.msgStatus = tab.msgStatus;
    recentCall.msgType = tab.msgType;
    recentCall.msgId = tab.msgId;
    recentCall.isVideo = tab.isVideo;
    recentCall.initT9SearchData();
    // No missed-call broadcast is sent for read messages or for session type 10001.
    if ((recentCall.isMissCall()) && (!tab.isRead) && (tab.sessionType != 10001))
    {
      Intent intent = new Intent();
      intent.setAction("com.tencent.lightalk.MissedCallNotificationReceiver");
      intent.putExtra("unReadCount", recentCall.lastMissedCount);
      intent.putExtra("recentCall", recentCall);
      intent.putExtra("action", 0);
      QCallUtils.sendLightAlkBroadcast(QCallApplication.getInstance().getApplicationContext(), intent);
    }
    saveRecentCall(recentCall);
  }

  /**
   * Loads the table newest first, trims it, marks stale pending entries, refreshes unread counts
   * and fills both caches. The entity manager is closed at the end; getDatabase reopens it on next
   * use.
   */
  public void loadRecentCalls(String tableName)
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "RecentContactManager recentDoInit ====start====");
    EntityManager entityManager = getDatabase();
    List calls = entityManager.query(RecentCall.class, tableName, false, null, null, null, null, "lastCallTime desc", null);
    if ((calls != null) && (calls.size() > 0))
    {
      // too many cached calls: drop the older ones from the table and keep only the newest
      if (calls.size() > MAX_CACHED_CALLS)
      {
        long startTime = System.currentTimeMillis();
        try
        {
          // With 150 rows, rows older than the one at index 90 are deleted. When the delete
          // reports success, the list keeps indexes 0 to 89. If the delete fails or throws, every
          // row is kept.
          boolean deleted = entityManager.execSQL(new StringBuffer().append("delete from ").append(tableName).append(" where lastCallTime < ").append(((RecentCall)calls.get(TRIMMED_CALL_COUNT)).lastCallTime).append(";").toString());
          if (deleted)
            calls = new ArrayList(calls.subList(0, TRIMMED_CALL_COUNT));
          if (QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append("doInit cache data > 100 isOk = ").append(deleted).append(",time:").append(System.currentTimeMillis() - startTime).toString());
        }
        catch (Exception exception)
        {
          QLog.e(TAG, 4, exception.getMessage(), exception);
        }
      }
      MessageFacade messageFacade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
      for (RecentCall call : (List<RecentCall>)calls)
      {
        // A pending (status 0) entry of type 3001 whose message record is gone gets status -3 in
        // memory before the caches are filled.
        if ((call.type == 3001) && (call.msgStatus == 0) && (!messageFacade.existsRecord(call.uin, call.type, call.msgId)))
        {
          call.msgStatus = -3;
          updateMsgStatus(call.uin, call.type, -3, call.msgId);
        }
      }
      UnreadMessageFacade unreadFacade = (UnreadMessageFacade)this.app.getAppController().getManager(8);
      // Unread counts come from the unread facade, not from the stored row.
      for (RecentCall call : (List<RecentCall>)calls)
        call.unReadNum = unreadFacade.getUnreadCount(call.uin, call.type);
      this.recentCalls.addAll(calls);
      for (RecentCall call : (List<RecentCall>)this.recentCalls)
        this.callsByKey.put(buildKey(call.uin, call.type), call);
    }
    entityManager.close();
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("RecentContactManager recentDoInit size=").append(this.recentCalls.size()).toString());
  }

  /**
   * For example, uin "100" and type 3000 give "100&3000"; a null uin gives "null&3000".
   */
  private String buildKey(String uin, int type) {
		return new StringBuilder().append(uin).append("&").append(type).toString();
	}

  /**
   * Loads only once. If loading throws, initialized stays false and the next call retries.
   */
  @Override
  public void prepare()
  {
    if (this.initialized)
      return;
    synchronized (this.initLock)
    {
      try
      {
        if (!this.initialized)
        {
          loadRecentCalls(this.TABLE_NAME);
          this.initialized = true;
        }
      }
      catch (Exception exception)
      {
        QLog.w(TAG, 2, exception.getMessage(), exception);
      }
    }
  }

  /**
   * Returns false for an empty uin or an entry that is not cached. Clears the missed-call counter
   * and re-reads unReadNum before saving.
   */
  public boolean markRecentCallAsRead(String uin, int type)
  {
    boolean bool = false;
    RecentCall recentCall;
    if (!TextUtils.isEmpty(uin))
    {
      recentCall = getRecentCall(uin, type);
      if (recentCall != null)
      {
        recentCall.unReadNum = ((UnreadMessageFacade)this.app.getAppController().getManager(8)).getUnreadCount(recentCall.uin, recentCall.type);
        recentCall.lastMissedCount = 0;
        saveRecentCall(recentCall);
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Stores each (uin, network status) pair on the cached entry of that uin and type. Uins without
   * an entry are skipped, and an entry is saved only when its status changes.
   */
  public void updateNetStatus(int type, List statusList)
  {
    for (Pair pair : (List<Pair>) statusList)
    {
      RecentCall recentCall = getRecentCall((String) pair.first, type);
      int network = ((Integer) pair.second).intValue();
      if ((recentCall != null) && (recentCall.network != network))
      {
        recentCall.network = network;
        saveRecentCall(recentCall);
      }
    }
  }

  /**
   * The status changes only when msgId matches the entry's latest message. Returns true whenever
   * the entry exists, even when nothing changed.
   */
  public boolean updateMsgStatus(String uin, int type, int msgStatus, long msgId)
  {
    boolean bool = false;
    RecentCall recentCall;
    if (!TextUtils.isEmpty(uin))
    {
      recentCall = getRecentCall(uin, type);
      if (recentCall != null)
      {
        if ((recentCall.msgId == msgId) && (recentCall.msgStatus != msgStatus))
        {
          if (QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append("updateMsgStatus uin:").append(recentCall.uin).append(" status:").append(recentCall.msgStatus).toString());
          recentCall.msgStatus = msgStatus;
          saveRecentCall(recentCall);
        }
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Only MessageForVideo records are handled, and only locally sent ones are written back. True
   * means a cached entry exists.
   */
  public boolean updateMessageStatus(MessageRecord record)
  {
    boolean bool = false;
    RecentCall recentCall;
    if (record == null)
      return bool;
    if ((record instanceof MessageForVideo))
    {
      MessageForVideo video = (MessageForVideo)record;
      recentCall = getRecentCall(record.friendUin, record.sessionType);
      if (recentCall != null)
      {
        if (record.isSendFromLocal())
        {
          recentCall.lastCallDuration = video.callDuration;
          recentCall.msgStatus = video.msgStatus;
          saveRecentCall(recentCall);
        }
        bool = true;
        return bool;
      }
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, new StringBuilder().append("updateMessageStatus recentcall =null uin:").append(video.friendUin).toString());
    }
    return bool;
  }

  public void updateCommonMessage(MessageRecord record)
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "updateCommMessage");
    // A sync is pushed whenever the entry exists, even if nothing was saved.
    if (updateMessageStatus(record))
    {
      ((RecentContactHandler)this.app.getAppController().getHandler(19)).pushRecentContactSync();
    }
  }

  /**
   * Returns the live list, not a copy; getRecentCallsCopy gives a snapshot.
   */
  public List getRecentCalls()
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("RecentCallManager getRecentCalls size=").append(this.recentCalls.size()).toString());
    return this.recentCalls;
  }
  public List getRecentCallsCopy() {
		List list;
		synchronized (this.recentCalls) {
			list = new ArrayList<>();
			list.addAll(this.recentCalls);
		}
		return list;
	}

  public int getUnreadTotal()
  {
    int total = 0;
    for (RecentCall call : (List<RecentCall>)this.recentCalls)
      total = call.unReadNum + total;
    return total;
  }

  @Override
  public void release()
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.close();
    clearRecentCalls();
    // Resetting the flag lets the next prepare reload from the table.
    this.initialized = false;
  }

  public void removeRecentCall(RecentCall recentCall)
  {
    if (recentCall == null)
      return;
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("RecentContactManager removeRecentCall displayname=").append(recentCall.displayName).toString());
    synchronized (this.recentCalls)
    {
      this.recentCalls.remove(recentCall);
      this.callsByKey.remove(buildKey(recentCall.uin, recentCall.type));
    }
    ((UnreadMessageFacade)this.app.getAppController().getManager(8)).cleanUnreadBefore(recentCall.uin, recentCall.type, 0L);
    this.recentCallStore.submitEntityAction(recentCall.uin, recentCall.type, recentCall.getTableName(), recentCall, 2, null);
  }

  /**
   * A new entry is not put into callsByKey. It appears in the caches only after saveRecentCall.
   */
  public RecentCall findOrNewRecentCall(String uin, int type)
  {
    RecentCall recentCall;
    synchronized (this.callsByKey)
    {
      recentCall = (RecentCall)this.callsByKey.get(buildKey(uin, type));
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, new StringBuilder().append("findOrNewRecentCall, find call: ").append(recentCall).toString());
      if (recentCall == null)
      {
        recentCall = new RecentCall();
        recentCall.uin = uin;
        recentCall.type = type;
        recentCall.isCallTab = true;
      }
      return recentCall;
    }
  }

  public RecentCall getRecentCall(String uin, int type)
  {
	  RecentCall recentCall;
	  synchronized (this.callsByKey) {
		  recentCall = (RecentCall) this.callsByKey.get(buildKey(
				  uin, type));
	  }
	  return recentCall;
  }

  /**
   * Refreshes unReadNum and registers the entry under its key. It then re-inserts the entry so
   * recentCalls stays newest first.
   */
  public void saveRecentCall(RecentCall recentCall)
  {
	  synchronized (recentCalls) {
		  Set s = callsByKey.keySet();
		  String[] before = new String[s.size()];
		  s.toArray(before);
		  if (QLog.isColorLevel()) {
			  QLog.d(TAG, 2,
					  (new StringBuilder()).append(
							  "saveRecentCall before put:").append(
					  Arrays.toString(before)).toString());
		  }
		  recentCall.unReadNum = ((UnreadMessageFacade) this.app
				  .getAppController().getManager(8)).getUnreadCount(
				  recentCall.uin, recentCall.type);
		  this.callsByKey.put(buildKey(recentCall.uin, recentCall.type), recentCall);
		  s = callsByKey.keySet();
		  String[] after = new String[s.size()];
		  s.toArray(after);
		  if (QLog.isColorLevel()) {
			  QLog.d(TAG, 2,
					  (new StringBuilder()).append(
							  "saveRecentCall after put:").append(
					  Arrays.toString(after)).toString());
		  }
		  boolean needsFurtherUpdate = true;
		  this.recentCalls.remove(recentCall); //需要根进lastCallTime移动位置
		  int size = this.recentCalls.size();
		  // Inserts before the first strictly older entry, so ties go after existing ones. For
		  // example, times [50,30,10] plus a new 30 give [50,30,30,10].
		  for(int i = 0; i < size; i++) {
			  RecentCall tempRecentCall = (RecentCall) this.recentCalls.get(i);
			  if(recentCall.lastCallTime > tempRecentCall.lastCallTime) {
				  this.recentCalls.add(i, recentCall);
				  needsFurtherUpdate = false;
				  break;
			  }
		  }

		  if (needsFurtherUpdate) {
			  this.recentCalls.add(this.recentCalls.size(), recentCall);
		  }
	  }
    // Persisted outside the lock.
    saveRecentCallToDb(recentCall);
  }

  public void saveRecentCallToDb(RecentCall recentCall)
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("RecentContactManager insertOrUpdateRecentCallToDB displayname=").append(recentCall.displayName).toString());
    if (recentCall.getStatus() == 1000)
    {
      this.recentCallStore.submitEntityAction(recentCall.uin, recentCall.type, recentCall.getTableName(), recentCall, 0, null);
      return;
    }
    this.recentCallStore.submitEntityAction(recentCall.uin, recentCall.type, recentCall.getTableName(), recentCall, 1, null);
  }
  /**
   * Opens lazily when the field is null or closed. The second check under databaseLock keeps two
   * threads from both creating one.
   */
  private EntityManager getDatabase() {
		if ((this.database == null) || (!this.database.isOpen()))
			synchronized (this.databaseLock) {
				if ((this.database == null) || (!this.database.isOpen()))
					this.database = this.app.getEntityManagerFactory().createEntityManager();
			}
		return this.database;
	}
}
