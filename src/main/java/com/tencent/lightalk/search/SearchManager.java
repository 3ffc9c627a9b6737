/*
 * Handles the local side of friend search. It reads SearchFriend rows from a lazily opened
 * EntityManager, saves them through the ContactStore returned as manager 3, and starts remote
 * searches through the handler with id 11. The database handle is shared across threads through a
 * volatile field and a private lock. Release closes the handle, and the next read reopens it.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.ContactStore;

public class SearchManager
  implements LifecycleCallback
{
  private static final String TAG = "SearchManager";
  private QCallApplication app;
  private volatile EntityManager database;
  private ContactStore friendDao;
  private Object lock = new Object();
  
  public SearchManager(QCallApplication paramQCallApplication)
  {
    this.app = paramQCallApplication;
    this.friendDao = ((ContactStore)paramQCallApplication.getInstance().getAppController().getManager(3));
  }
  
  private void closeDatabase()
  {
    synchronized (this.lock)
    {
      if ((this.database != null) && (this.database.isOpen())) {
        this.database.close();
      }
    }
  }
  
  /**
   * Double-checked open: the unlocked test skips the lock in the common case, and the second test
   * under the lock stops two threads from each creating an EntityManager. A handle closed by
   * release is replaced on the next call.
   */
  private EntityManager getDatabase()
  {
    if ((this.database == null) || (!this.database.isOpen())) {
      synchronized (this.lock)
      {
        if ((this.database == null) || (!this.database.isOpen())) {
          this.database = this.app.getEntityManagerFactory().createEntityManager();
        }
      }
    }
    return this.database;
  }
  
  /**
   * Queries rows whose uin equals the argument and returns the first one, or null when the query
   * returns null.
   */
  public SearchFriend findSearchFriend(String paramString)
  {
    Object localObject = getDatabase();
    String[] arrayOfString = new String[1];
    arrayOfString[0] = paramString;
    localObject = ((EntityManager)localObject).query(SearchFriend.class, false, "uin = ?", arrayOfString, null, null, null, null);
    SearchFriend localSearchFriend = null;
    if (localObject != null) {
      localSearchFriend = (SearchFriend)((List)localObject).get(0);
    }
    return localSearchFriend;
  }
  
  /**
   * Asks the server for the first match of keyword (a number or an id; a national number is of
   * the account's country); the answer comes to the search listeners as type 10101 with sessionId.
   */
  public void search(String keyword, int sessionId)
  {
    SearchHandler handler = (SearchHandler)this.app.getAppController().getHandler(SearchHandler.HANDLER_ID);
    if (handler != null) {
      // The first part returned by splitPhoneNumber is sent as the country code, and longitude and
      // latitude are both sent as 0.
      handler.requestSearchFirst(keyword, PhoneUtils.splitPhoneNumber(keyword).get(0), 0, 0, sessionId);
    }
  }

  @Override
  public void prepare() {}
  
  @Override
  public void release()
  {
    closeDatabase();
  }
  
  /**
   * Queues the friend as an entity action keyed by its uin, on its own table. A null friend is
   * only logged. Saving does not touch QcallSearchManager's cache.
   */
  public void saveSearchFriend(SearchFriend paramSearchFriend)
  {
    if (paramSearchFriend == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("SearchManager", 2, "saveSearchFriendToDB null ");
      }
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("SearchManager", 2, "saveSearchFriendToDB  uin = " + paramSearchFriend.uin);
      }
      this.friendDao.submitEntityAction(paramSearchFriend.uin, 0, paramSearchFriend.getTableName(), paramSearchFriend, 0, null);
    }
  }
}
