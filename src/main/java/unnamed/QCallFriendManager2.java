/*
 * Holds a reference to the shared group/friend list and answers read queries against it. It starts
 * with its own empty SyncableGroupList. When the data center reports that the key
 * "key_qq_group_and_friend" was replaced by a SyncableGroupList, it adopts that instance, so later
 * queries read the list QFriendManager publishes under the same key. Its only change to the data
 * is updateFriend, which copies three fields onto the cached friend and re-sorts. Both start and
 * release bump the list's version.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.datasync.Element;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QFriendComparator;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.data.QGroupComparator;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 管理好友列表
 */
public class QCallFriendManager2 implements SyncableObserver, LifecycleCallback {

  private final static String TAG = "Q.friend.QFriendManager4QCall";
  
  private QCallApplication app;
  /**
   * Not final because onSyncableReplaced swaps in the published list.
   */
  private SyncableGroupList friendGroupList;
  

  public QCallFriendManager2(QCallApplication qCallApplication)
  {
      this.app = qCallApplication;
      friendGroupList = new SyncableGroupList(QGroupComparator.class, QFriendComparator.class);
  }

  @Override
  public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable value) {
      if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, String.format("onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldValue, value));
      }
      // Other keys and non-list values are ignored, and the field keeps its previous list.
      if ("key_qq_group_and_friend".equals(rootKey)) {
          if (value instanceof SyncableGroupList) {
              friendGroupList = (SyncableGroupList)value;
          }
      }
  }
  
  @Override
  public void stop() {
  }

  @Override
  public void start() {
      clearGroupList();
  }

  SyncableGroupList getGroupList() {
      return friendGroupList;
  }
  
  /**
   * The type argument is passed as the group id. With isq46 set, only friends whose isQ46Ver is
   * true are kept. A null or empty array yields an empty list, never null.
   */
  ArrayList<QFriend> getFriendsOfType(int type, boolean isq46) {
      ArrayList<QFriend> ls = new ArrayList<QFriend>();
      QFriend[] frs = (QFriend[]) friendGroupList.getElementsOfGroup(type, QFriend.class);
      if ((frs != null) && (frs.length > 0)) {
          if (isq46) {
              for (QFriend f : frs) {
                  if (f.isQ46Ver()) {
                      ls.add(f);
                  }
              }
          }
          else {
              Collections.addAll(ls, frs);
          }
      }
      return ls;
  }
  
  /**
   * Keeps only friends whose qcId has at least two characters. For example "7" and null are
   * skipped, while "a7" is kept. A null enumeration returns an empty list.
   */
  ArrayList<QFriend> getFriendsWithQcId() {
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
   * Copies the groups into a new ArrayList, so callers can modify the result without changing
   * friendGroupList's membership.
   */
  List getAllGroups() {
      ArrayList<QGroup> groups = new ArrayList<QGroup>();
      Collections.addAll(groups, (QGroup[])friendGroupList.getGroups(QGroup.class));
      return groups;
  }
  
  QFriend findFriend(String uin) {
      // A null or empty uin returns null without a lookup. Otherwise the cast assumes the element
      // stored under that key is a QFriend.
      return TextUtils.isEmpty(uin) ? null : (QFriend) friendGroupList.getElementByKey(uin);
  }

  /**
   * Walks every element of every group and keeps only QFriend instances, so QGroup or other
   * element types are filtered out.
   */
  List getAllFriends() {
      ArrayList<QFriend> friends = new ArrayList<QFriend>();
      Enumeration<Element> nodes = friendGroupList.getElementEnumeration();
      Element node = null;
      while (nodes != null && nodes.hasMoreElements()) {
          node = nodes.nextElement();
          if (node instanceof QFriend)
              friends.add((QFriend)node);
      }
      return friends;
  }
  

  /**
   * Edits the cached instance found by uin rather than inserting the argument. It returns that
   * cached friend, or null when the input is null, has an empty uin, or is not in the list.
   */
  QFriend updateFriend(QFriend friend) {
      if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "updateQFriend|QFriend="+friend);
      }
      
      QFriend fri = null;
      if (friend != null && !TextUtils.isEmpty(friend.uin)) {
          fri = (QFriend)friendGroupList.getElementByKey(friend.uin);
          if (fri != null) {
              // 只更新这些基础字段
              fri.name = friend.name;
              fri.remark = friend.remark;
              fri.network = friend.network;
              // Notifies observers of the changed friend before the list is re-sorted with the new
              // values.
              fri.allPropertiesChanged();
              friendGroupList.sort();
          }
      }
      return fri;
  }
  
  /**
   * Both start and release call this. It delegates to bumpVersion and keeps the same list instance
   * in the field.
   */
  void clearGroupList() {
      friendGroupList.bumpVersion();
  }
  
  @Override
  public void prepare()
  {
  }
  
  @Override
  public void release()
  {
      clearGroupList();
  }
  
}
