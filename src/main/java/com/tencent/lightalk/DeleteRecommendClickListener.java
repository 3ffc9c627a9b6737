/*
 * Handles the menu built in RecommendQQFriendFragment.onLongClick. Item 0, the only item that menu
 * adds, reports a statistics event and removes the held friend from recommendManager's cache.
 * Other values of which do nothing.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.statistics.StatisticsReporter;

class DeleteRecommendClickListener
  implements DialogInterface.OnClickListener
{
  final RecommendQQFriendFragment fragment;
  final RecommendQCallFriend friend;

  DeleteRecommendClickListener(RecommendQQFriendFragment fragment, RecommendQCallFriend friend)
  {
    this.fragment = fragment;
    this.friend = friend;
  }
  
  public void onClick(DialogInterface dialog, int which) {
      if (which == 0)
      {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004255", "0X8004255", 2, 0, "", "", "", "");
      this.fragment.recommendManager.removeFromCache(this.friend.uin);
      }
  }
}
