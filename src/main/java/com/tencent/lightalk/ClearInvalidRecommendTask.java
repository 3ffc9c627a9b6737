package com.tencent.lightalk;

import android.os.AsyncTask;

import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * doInBackground scans for status-3 entries. onPostExecute receives that list and removes each entry
 * from the cache, so the scan never modifies the list it iterates.
 */
class ClearInvalidRecommendTask extends AsyncTask<Void, Void, List<RecommendQCallFriend>> {
    final AddContactFragment2 fragment;

    ClearInvalidRecommendTask(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    // collects the recommendations with status 3, which get removed afterwards
    @Override
    protected List<RecommendQCallFriend> doInBackground(Void... params) {
        List<RecommendQCallFriend> invalid = new ArrayList<RecommendQCallFriend>();
        for (RecommendQCallFriend friend : (List<RecommendQCallFriend>) this.fragment.friendManager.getRecommendFriends()) {
            if (friend.friendStatus == 3) {
                invalid.add(friend);
            }
        }
        return invalid;
    }

    @Override
    protected void onPostExecute(List<RecommendQCallFriend> recommendQCallFriends) {
        for (RecommendQCallFriend friend : recommendQCallFriends) {
            this.fragment.friendManager.removeFromCache(friend.uin);
        }
        QLog.d("AddContactFragment", 2, "AddContactFragment clearInvalidRecommend ,size=" + recommendQCallFriends.size());
    }
}
