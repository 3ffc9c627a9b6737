/*
 * Finds recommended friends whose src_id is 2000 and whose friendStatus is 2 or 3, doing so on a
 * background thread. It then removes each match from the fragment's recommendManager cache in
 * onPostExecute, which runs on the UI thread. doInBackground only reads the list and builds a new
 * one. This task therefore changes the cache only from the main thread.
 */
package com.tencent.lightalk;

import android.os.AsyncTask;

import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ClearInvalidRecommendTask2 extends AsyncTask<Void, Void, List<RecommendQCallFriend>> {
  final RecommendQQFriendFragment fragment;

  ClearInvalidRecommendTask2(com.tencent.lightalk.RecommendQQFriendFragment fragment)
  {
    this.fragment = fragment;
  }

  protected List<RecommendQCallFriend> doInBackground(Void[] params)
  {
    ArrayList invalidFriends = new ArrayList();
    List<RecommendQCallFriend> recommendList = this.fragment.recommendManager.getRecommendFriends();
    Iterator iterator = recommendList.iterator();
    while (true)
    {
      if (!iterator.hasNext()) { return invalidFriends; }
      RecommendQCallFriend f = (RecommendQCallFriend)iterator.next();
      // Both conditions must hold. A friend with src_id 2000 and status 1 is kept, and so is a
      // status-3 friend with any other src_id.
      if ((f.src_id == 2000) && ((f.friendStatus == 3) || (f.friendStatus == 2))) {
        invalidFriends.add(f);
      }
    }
  }

  protected void onPostExecute(List<RecommendQCallFriend> friends)
  {
    Iterator iterator = friends.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        QLog.d("RecommendQQFriendFragment", 2, "clearInvalidRecommend ," + "size=" + friends.size());
        return;
      }
      RecommendQCallFriend f = (RecommendQCallFriend)iterator.next();
      fragment.recommendManager.removeFromCache(f.uin);
    }
  }
}
