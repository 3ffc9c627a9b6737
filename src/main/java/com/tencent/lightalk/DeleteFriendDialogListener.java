/*
 * Handles the long-click menu for one recommendation. Index 0 is the menu's only delete item.
 * Choosing it reports the click and removes the uin from the cache. It then reports to
 * updateEmptyState whether any recommendation is left. Any other index does nothing.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.statistics.StatisticsReporter;

import java.util.List;

class DeleteFriendDialogListener implements DialogInterface.OnClickListener {
    final AddContactFragment2 fragment;
    final RecommendQCallFriend friend;

    DeleteFriendDialogListener(AddContactFragment2 fragment, RecommendQCallFriend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            StatisticsReporter.report(
                    QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004255", "0X8004255", 2, 0, "",
                    "", "", "");
            this.fragment.friendManager.removeFromCache(this.friend.uin);
            List<RecommendQCallFriend> datas = this.fragment.friendManager.getRecommendFriends();
            this.fragment.updateEmptyState(datas.size() != 0);
        }
    }
}
