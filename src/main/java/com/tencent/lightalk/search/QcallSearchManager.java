/*
 * Looks up a SearchFriend by uin, first in an in-memory ConcurrentHashMap and then through the
 * SearchManager that the application controller returns as manager 5. Entries enter the map only
 * through putSearchFriend, and release empties it. A database hit in getSearchFriend is returned
 * but never added to the map.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;

public class QcallSearchManager
  implements LifecycleCallback
{
  private static final String TAG = "SearchManager4Qcall";
  private QCallApplication app;
  private ConcurrentHashMap cache = new ConcurrentHashMap();
  private SearchManager searchManager;
  
  public QcallSearchManager(QCallApplication paramQCallApplication)
  {
    this.app = paramQCallApplication;
    this.searchManager = ((SearchManager)paramQCallApplication.getInstance().getAppController().getManager(5));
  }
  
  /**
   * Returns the cached friend when there is one. On a miss it queries the database on every call
   * and returns whatever findSearchFriend gives, which may be null.
   */
  public SearchFriend getSearchFriend(String paramString)
  {
    SearchFriend localSearchFriend = (SearchFriend)this.cache.get(paramString);
    if (QLog.isColorLevel()) {
      QLog.d("SearchManager4Qcall", 2, "getSearchFriendByUin  mQcallCache=" + localSearchFriend);
    }
    SearchFriend localObject = localSearchFriend;
    if (localSearchFriend == null)
    {
      localObject = this.searchManager.findSearchFriend(paramString);
      if (QLog.isColorLevel()) {
        QLog.d("SearchManager4Qcall", 2, "getSearchFriendByUin  mSearchManager =" + localObject);
      }
    }
    return localObject;
  }
  
  @Override
  public void prepare() {}
  
  @Override
  public void release()
  {
    this.cache.clear();
  }
  
  /**
   * Null friends are ignored. Writes are synchronized on this manager, but getSearchFriend reads
   * the map without that lock.
   */
  public synchronized void putSearchFriend(SearchFriend paramSearchFriend)
  {
    if (paramSearchFriend != null) {
      if (this.cache.contains(paramSearchFriend.uin)) {
        this.cache.replace(paramSearchFriend.uin, paramSearchFriend);
      } else {
        this.cache.put(paramSearchFriend.uin, paramSearchFriend);
      }
    }
  }
}
