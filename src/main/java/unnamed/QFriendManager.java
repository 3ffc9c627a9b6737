/*
 * Owns the group/friend list: it loads the list from the local database, merges server sync
 * results into it, and forwards each row write to the ContactStore fetched as manager 3. When the
 * lifecycle calls stop, the cache is rebuilt from the database and published in QCallDataCenter
 * under "key_qq_group_and_friend". When it calls start or release, the database is closed and the
 * list version is bumped. The sync methods change the in-memory list first and then submit one
 * entity action per row. In a full sync, the last row carries a writer that saves the sequence
 * numbers only after that row's write completes. Data change events of type 12 whose parent source
 * is a QFriend are resubmitted as friend updates.
 */
package unnamed;

import android.util.SparseArray;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Element;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.NetStatusInfo;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QFriendComparator;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.data.QGroupComparator;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 管理好友列表
 */
public class QFriendManager implements SyncableObserver, DataChangeListener, LifecycleCallback {

  private final static String TAG = "Q.friend.QFriendManager";
  
  private QCallApplication app;
  private final SyncableGroupList friendGroupList;
  /**
   * Guards the creation of dbManager in getDatabase, so concurrent first calls do not each create
   * an EntityManager.
   */
  private final Object dbLock = new Object();
  private EntityManager dbManager;
  
  /**
   * Fetched once in the constructor. Every insert and update below goes through its
   * submitEntityAction.
   */
  private ContactStore syncer ;
  
  public QFriendManager(QCallApplication qCallApplication)
  {
      this.app = qCallApplication;
      
      friendGroupList = new SyncableGroupList(QGroupComparator.class, QFriendComparator.class);
      syncer = (ContactStore) qCallApplication.getAppController().getManager(3);
  }
  
  @Override
  public void prepare()
  {
      
  }
  
  @Override
  public void release()
  {
      closeDatabase();
      clearGroupList();
  }

  @Override
  public void onSyncableReplaced(String arg0, Syncable arg1, Syncable arg2) {
      
  }

  @Override
  public void stop()
  {
    // Reloads all groups and friends from the database and republishes the list.
    initQGroupFriendCache();
  }

  @Override
  public void start()
  {
    // Closes the database before clearing. The next getDatabase call sees the manager is closed
    // and creates a fresh one.
    closeDatabase();
    clearGroupList();
  }
  
  @Override
  public void onDataChanged(DataChangeEvent event)
  {
    // Only type 12 is handled. Every other event type falls through to default and is ignored.
    switch(event.getType())
    {
      case 12:
      {
        // The friend comes from the parent event's source, not from this event itself. Any other
        // source type is skipped.
        Syncable syncable = event.getParentEvent().getSource();

        if (syncable instanceof QFriend) 
        {
          QFriend friend = (QFriend)syncable;
          updateFriend(friend);
        }
      }
        break;

      default:
    }
  }
  

  private void initQGroupFriendCache()
  {
    // Runs before any query, so the reload starts from the cleared list.
    clearGroupList();
    
    try {
  	  List<QGroup> qgroups = getDatabase().query(QGroup.class, false, null, null, null, null, null, null);
  	  if (QLog.isDevelopLevel()) {
  		  QLog.d(TAG, 4, String.format("initQGroupFriendCache|QGroups[%d]:%s", qgroups == null ? 0 : qgroups.size(), qgroups));
  	  }
      
      // Groups are added before friends, and the friends are then filed under their groupId by
      // addFriendsToGroups.
      if(qgroups != null && qgroups.size() > 0)
      {
        QGroup[] groups = qgroups.toArray(new QGroup[qgroups.size()]);
        friendGroupList.addGroups(groups);
      }
      
      List<QFriend> qfriends = getDatabase().query(QFriend.class, false, null, null, null, null, null, null);
      
      if (QLog.isDevelopLevel()) 
      {
  		QLog.d(TAG, 4, String.format("initQGroupFriendCache|QFriends[%d]:%s", qfriends == null ? 0 : qfriends.size(), qfriends));
  	  }
      
      if((null != qfriends) && (qfriends.size() > 0))
      {
        for(QFriend qfriend : qfriends)
        {
          // A stored friend without compareSpell gets its sort key computed here and is
          // resubmitted through updateFriend, so the key goes back through the store as well as
          // into the cache.
          if (TextUtils.isEmpty(qfriend.compareSpell))
          {
            FriendSortUtils.prepareSortKey(qfriend);
            
            updateFriend(qfriend);
          }
        }
        
        addFriendsToGroups(qfriends);
      }
    }
    catch (Exception e) {
      if (QLog.isColorLevel())
        QLog.w(TAG, 2, QLog.getStackTraceString(e));
    }

    // Runs even when the load failed or found no rows, so observers always receive this manager's
    // list instance.
    QCallDataCenter.getInstance().putData("key_qq_group_and_friend", friendGroupList);
  }
  
  /**
   * Keeps friends whose qcId has two or more characters. For example "7" is skipped and "a7" is
   * kept.
   */
  public ArrayList<QFriend> getFriendsWithQcId() {
      ArrayList<QFriend> friends = new ArrayList<QFriend>();
      Enumeration<Element> nodes = friendGroupList.getElementEnumeration();
      QFriend fri;
      Element node;
      while (nodes != null && nodes.hasMoreElements()) {
          node = nodes.nextElement();
          if (node instanceof QFriend) {
              fri = (QFriend)node;
              if (fri.qcId != null && !fri.qcId.isEmpty() && fri.qcId.length() > 1)
                friends.add(fri);
          }
      }
      return friends;
  }

  /**
   * A linear scan that returns the first match in enumeration order. A null or empty selfQcId
   * never matches, because only non-empty qcIds are compared.
   */
  public QFriend findFriendByQcId(String selfQcId)
  {
     Enumeration<Element> nodes = friendGroupList.getElementEnumeration();

        QFriend fri;
    Element node;
    
    while (nodes != null && nodes.hasMoreElements()) {
      node = nodes.nextElement();
      if (node instanceof QFriend) {
        fri = (QFriend) node;
        if (fri.qcId != null &&  !fri.qcId.isEmpty() && fri.qcId.equals(selfQcId)) {
          return fri;
        }
      }
    }
    
    return null;
  }

  public QFriend findFriend(String uin)
  {
    // Passes uin straight to the key lookup. The cast assumes the element stored under that key is
    // a QFriend.
    return (QFriend) friendGroupList.getElementByKey(uin);
  }

  List getAllFriends() {
    ArrayList friends = new ArrayList();

    Enumeration nodes = friendGroupList.getElementEnumeration();

    Element node = null;
    while ((nodes != null) && (nodes.hasMoreElements())) {
      node = (Element)nodes.nextElement();
      if (node instanceof QFriend) {
        friends.add((QFriend)node);
      }
    }

    return friends;
  }
  
  /**
   * Merges the received groups into memory first. It then prunes current groups older than
   * updateTime, and finally submits an update per received group. A null list does nothing. An
   * empty list still prunes but submits no updates, so the group sequence is not saved.
   */
  void syncGroups(List<QGroup> groups, long updateTime, int groupSeq) {
      if (groups != null) {
          if (groups.size() > 0) {
              friendGroupList.addGroups(groups.toArray(new QGroup[groups.size()]));
          }
          QGroup[] currQGroups = (QGroup[]) friendGroupList.getGroups(QGroup.class);
          for (QGroup g : currQGroups) {
              // With updateTime 500, a group with dateTime 400 is removed from memory and handed
              // to insertGroup, while a group with dateTime 500 is kept.
              if (g.dateTime < updateTime) {
                  friendGroupList.removeGroupById((long) g.groupId);
                  insertGroup(g);
              }
          }
          for (int i = 0; i < groups.size(); i++) {
              QGroup g  = groups.get(i); 
              // Only the final group carries the sequence writer. With three groups, indexes 0 and
              // 1 use updateGroup and index 2 uses updateGroupWithSeq.
              if (i == groups.size()-1) {
                  updateGroupWithSeq(g, groupSeq);
              }
              else {
                  updateGroup(g);
              }
          }
          dumpGroups();
      }
  }

  /**
   * 同步好友列表
   * @param friends 好友列表
   * @param updateTime 本次同步的时间
   * @param isFullSync 是否是全量同步
   * @param friendSeq 好友参数
   * @param friendRemarkSeq 好友备注参数
   * @param friendNickSeq 好友昵称参数
   * @param qcidSeq qcId同步参数
   */
  void syncFriends(List<QFriend> friends, long updateTime, boolean isFullSync, int friendSeq, int friendRemarkSeq, int friendNickSeq, int qcidSeq) {
      if ((friends != null)) {
          if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "addQFriends|count=" + friends.size());
          }
          if (friends.size() > 0) {
              // 添加到Group中
              addFriendsToGroups(friends);
          }
          
          // Only a full sync prunes. A friend whose dateTime is older than updateTime is removed
          // from memory and passed to insertFriend.
          if (isFullSync) {
              // 如果有一些好友不存在这次同步中，就删除这些好友 
              // 删除好友的逻辑是 将更新时间小于本次同步的 好友删除
              List<QFriend> allFriends = getAllFriends();
              for (QFriend f : allFriends) {
                  if (f.dateTime < updateTime) {
                      friendGroupList.removeElementByKey(f.uin);
                      insertFriend(f);
                  }
              }
          }
          
          for (int i = 0; i < friends.size(); i++) {
              QFriend fri = friends.get(i);
              // Sequences are attached only in a full sync and only to the last friend, so they
              // are saved after the final row's write. An incremental call or an empty list saves
              // none.
              if (isFullSync && i == friends.size()-1) {
                  int[] addtionalSeqs = new int[] {friendSeq,friendRemarkSeq,friendNickSeq,qcidSeq};
                  updateFriendWithSeq(fri, addtionalSeqs);
              }
              else {
                  updateFriend(fri);
              }
          }
          dumpFriends();
      }
  }
  
  /**
   * Groups friends by groupId so that addElements runs once per group. Each friend gets a sort key
   * if it lacks one, and T9 search data is always rebuilt. For example, friends in groups 0, 0 and
   * 2 produce two addElements calls, with two friends and one friend.
   */
  private void addFriendsToGroups(List<QFriend> friends) {
      // 按分组id归类好友
      SparseArray<ArrayList<QFriend>> groupsMap = new SparseArray<ArrayList<QFriend>>(7);
      for (QFriend autoData : friends) {
          if (TextUtils.isEmpty(autoData.compareSpell))
          {
            FriendSortUtils.prepareSortKey(autoData);
          }
          autoData.initT9SearchData();
          ArrayList<QFriend> fs = groupsMap.get(autoData.groupId);
          if (fs == null) {
              fs = new ArrayList<QFriend>();
              groupsMap.put(autoData.groupId, fs);
          }
          fs.add(autoData);
      }
      
      for (int i = 0; i < groupsMap.size(); i++) {
          ArrayList<QFriend> fs = groupsMap.valueAt(i);
          // SparseArray keys are int, so each key is widened to the long group id that addElements
          // takes.
          friendGroupList.addElements((long) groupsMap.keyAt(i), fs.toArray(new QFriend[fs.size()]));
      }
  }
  
  /**
   * 增量同步时，更新已有好友的资料
   * @param friends 好友列表
   * @param isFullSync 为true时，最后一个好友写入后保存同步参数
   * @param friendSeq 好友参数
   * @param friendRemarkSeq 好友备注参数
   * @param friendNickSeq 好友昵称参数
   * @param qcidSeq qcId同步参数
   */
  void addIncrementalFriends(List<QFriend> friends, boolean isFullSync, int friendSeq, int friendRemarkSeq, int friendNickSeq, int qcidSeq) {
      // Updates only friends already in the list. Unknown uins are logged and dropped rather than
      // added.
      if (friends != null && !friends.isEmpty()) {
          if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "addIncrementalQFriends|count=" + friends.size());
          }
          
          for (int i = 0; i < friends.size(); i++) {
              QFriend fri = friends.get(i);
              QFriend od = (QFriend)friendGroupList.getElementByKey(fri.uin);
              if (od != null) {
                  // A non-null remark replaces the old one even when it is empty, but name is
                  // copied only when it is non-empty. A non-null qcId is copied, and dateTime is
                  // always copied.
                  if (fri.remark != null) {
                      od.remark = fri.remark;
                  }
                  if (!TextUtils.isEmpty(fri.name)) {
                      od.name = fri.name;
                  }
                  if (fri.qcId != null) {
                      od.qcId = fri.qcId;
                  }
                  od.dateTime = fri.dateTime;
                  // The sort key and T9 data are recomputed because the name or remark may have
                  // changed.
                  FriendSortUtils.prepareSortKey(od);
                  od.initT9SearchData();
                  od.allPropertiesChanged();
                  
                  // The sequence writer goes only to the last list entry, and only when that
                  // friend already exists. If the last uin is unknown, no sequences are saved.
                  if (isFullSync && i == friends.size()-1) {
                      int[] addtionalSeqs = new int[] {friendSeq,friendRemarkSeq,friendNickSeq,qcidSeq};
                      updateFriendWithSeq(od, addtionalSeqs);
                  }
                  else {
                      updateFriend(od);
                  }
              }
              else {
                  if (QLog.isColorLevel()) {
                      QLog.d(TAG, 2, "addIncrementalQFriends|get new friend uin=" + AccountUtil.maskUin(fri.uin));
                  }
              }
          }
          
          // Sorts once after all edits instead of once per friend.
          friendGroupList.sort();
          dumpFriends();
      }
  }
  
  /**
   * 更新好友在线状态
   * @param statusList
   */
  public void updateFriendStatus(List<Pair<String, NetStatusInfo>> statusList) {
      // Changes only in-memory state and submits no database write. Each pair's second value is
      // read directly, and uins not in the list are skipped.
      if (statusList != null && statusList.size() >= 1) {
          if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "updateQFriendStatus|count=" + statusList.size());
          }
          
          QFriend fri;
          for (Pair<String, NetStatusInfo> st : statusList) {
              fri = (QFriend)friendGroupList.getElementByKey(st.first);
              if (fri != null) {
                  fri.network = st.second.netStatus;
                  fri.freeStatus = st.second.freeStatus;
                  fri.allPropertiesChanged();
              }
          }
          friendGroupList.sort();
      }
  }
  
  public void clearGroupList() {
      friendGroupList.bumpVersion();
  }
  
  /**
   * Clears the in-memory list, all stored sequences and the saved expanded group ids, then drops
   * the "qq_friend" table. A failure to drop the table is only logged, and the earlier steps have
   * already run.
   */
  public void dropFriends() {
    if(QLog.isColorLevel()){
          QLog.i(TAG, 2, String.format("dropQFriends|QGroups.size=%s", new Object[] { Integer.valueOf(friendGroupList.getGroupCount()) }));
    }

    clearGroupList();
    
    AdPrefs.clearAllQQSequences();
    
    AdPrefs.setLastExpandQqGroupIds("");

    try {
      getDatabase().dropTable("qq_friend");
       
    } catch (Exception e) {
      if (QLog.isColorLevel())
          QLog.w(TAG, 2, QLog.getStackTraceString(e));
    }
  }
  
  /**
   * Double-checked creation. A manager closed by closeDatabase fails isOpen, so a new one is
   * created on the next call.
   */
  private EntityManager getDatabase()
  {
    if ((dbManager == null) || (!dbManager.isOpen()))
      synchronized (dbLock) {
        if ((dbManager == null) || (!dbManager.isOpen()))
          dbManager = this.app.getEntityManagerFactory().createEntityManager();
      }
    return dbManager;
  }

  /**
   * Leaves the closed instance in dbManager. getDatabase detects it through isOpen.
   */
  private void closeDatabase()
  {
    if ((dbManager != null) && (dbManager.isOpen()))
      dbManager.close();
  }
  
  /**
   * Submits action code 2 with no listener, keyed by the group id as text.
   */
  private void insertGroup(QGroup group)
  {
    syncer.submitEntityAction(group.groupId+"", 0, group.getTableName(), group, 2, null);
  }

  private void insertFriend(QFriend friend)
  {
    syncer.submitEntityAction(friend.uin, 0, friend.getTableName(), friend, 2, null);
  }
  
  /**
   * Status 1000 selects action code 0, and any other status selects 1. No listener is attached.
   */
  private void updateGroup(QGroup data)
  {
    if(data.getStatus()==1000)
    {
      syncer.submitEntityAction(data.groupId+"", 0, data.getTableName(), data, 0, null);
    }
    else
    {
      syncer.submitEntityAction(data.groupId+"", 0, data.getTableName(), data, 1, null);
    }
  }
  
  /**
   * Uses the same status-to-code choice as updateGroup but attaches a writer that stores groupSeq
   * when the write finishes.
   */
  private void updateGroupWithSeq(QGroup data, int groupSeq)
  {
    GroupSeqSpWriter groupWriter = new GroupSeqSpWriter(this, groupSeq);
    if(data.getStatus()==1000)
    {
      syncer.submitEntityAction(data.groupId+"", 0, data.getTableName(), data, 0, groupWriter);
    }
    else
    {
      syncer.submitEntityAction(data.groupId+"", 0, data.getTableName(), data, 1, groupWriter);
    }
  }
  
  /**
   * Status 1000 selects action code 0, and any other status selects 1. The row is keyed by uin
   * with no listener.
   */
  private void updateFriend(QFriend data)
  {
    if(data.getStatus()==1000)
    {
      syncer.submitEntityAction(data.uin, 0, data.getTableName(), data, 0, null);
    }
    else
    {
      syncer.submitEntityAction(data.uin, 0, data.getTableName(), data, 1, null);
    }
  }
  
  /**
   * The seqs array reference is handed to the writer as it is, so the four values are read when
   * the write completes.
   */
  private void updateFriendWithSeq(QFriend data, int[] seqs) {
      FriendSeqSpWriter friendWriter = new FriendSeqSpWriter(this, seqs);
      if (data.getStatus() == 1000)
      {
        syncer.submitEntityAction(data.uin, 0, data.getTableName(), data, 0, friendWriter);
      }
      else
      {
        syncer.submitEntityAction(data.uin, 0, data.getTableName(), data, 1, friendWriter);
      }
  }
  
  /**
   * Runs only at develop log level and lists each group on its own line.
   */
  private void dumpGroups() {
      if (QLog.isDevelopLevel()) {
          QLog.d(TAG, 4, "---start dump group list---");
          QGroup[] groups = (QGroup[]) friendGroupList.getGroups(QGroup.class);
          QLog.d(TAG, 4, "total count:"+groups.length);
          StringBuffer sb = new StringBuffer(10);
          
          for (QGroup g : groups) {
              sb.append(g).append("\n");
          }
          QLog.d(TAG, 4, sb.toString());
          QLog.d(TAG, 4, "---end dump group list---");
      }
  }
  
  /**
   * Counts every element the enumeration yields, not only QFriend instances.
   */
  private void dumpFriends() {
      if (QLog.isDevelopLevel()) {
          QLog.d(TAG, 4, "---start dump friend list---");
          Enumeration<Element> nodes = friendGroupList.getElementEnumeration();
          Element node = null;
          StringBuffer sb = new StringBuffer(10);
          int count = 0;
          while (nodes != null && nodes.hasMoreElements()) {
              node = nodes.nextElement();
              count++;
              sb.append(node).append("\n");
          }
          QLog.d(TAG, 4, "total count:"+count);
          QLog.d(TAG, 4, sb.toString());
          QLog.d(TAG, 4, "---end dump friend list---");
      }
  }
}
