/*
 * Handles a search reply for AddContactActivity, using its progressDialog and keyword and, on a
 * hit, storing the reply's session id in its searchType.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.search.SearchResultListener;
import com.tencent.mobileqq.widget.CustomToast;

/**
 * Search result of AddContactActivity: the wait dialog closes; a found account is shown by name,
 * a miss offers to invite the searched number.
 */
class AddContactSearchListener extends SearchResultListener {
    final AddContactActivity activity;

    AddContactSearchListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchResult(boolean isSucc, int sessionId, int isEnd, int page, SearchFriend friend) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Dismissal comes first so the dialog closes even when the screen is finishing; nothing
        // else is shown then.
        if (activity.isFinishing()) {
            return;
        }
        if (isSucc && friend != null) {
            activity.searchType = sessionId;
            CustomToast.makeToastText(activity, friend.nick, Toast.LENGTH_SHORT).show();
        } else {
            // Reached on failure and also on success without a friend; the invite carries the
            // typed keyword.
            Bundle result = new Bundle();
            result.putString("phonenum", activity.keyword);
            new InviteFriendDialog(activity, result).show();
        }
    }
}
