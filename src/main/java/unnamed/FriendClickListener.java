/*
 * Handles a tap on a friend row in the search results. It closes the popup and records history and
 * statistics. It then either starts a call or opens the friend card, depending on the popup's
 * type.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.search.FriendSearchItem;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;

class FriendClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final FriendSearchItem searchResult;
    final Friend friend;

    FriendClickListener(ContactsSearchResultAdapter adapter, FriendSearchItem searchResult, Friend friend) {
        this.adapter = adapter;
        this.searchResult = searchResult;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        adapter.saveSearchHistory(searchResult.getDisplayName(), searchResult.uin, "",
                10000);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                "", "", "0X8004256", "0X8004256", 3, 0, "", "", "", "");

        // Only a popup of type 14 starts a call straight away; any other type opens the friend
        // card instead.
        if (adapter.searchPopup.type == 14) {
            // The remark wins over the name when it is set: remark "Work" with name "Sam" gives
            // "Work", while an empty or null remark gives "Sam".
            String name = TextUtils.isEmpty(friend.remark) ? friend.name : friend.remark;
            QCallUtils.startCall((MainActivity) adapter.context,
                    10000,
                    friend.qcallUin,
                    friend.phoneNum,
                    name, 0, 0);
        } else {
            CardUtils.openFriendCard((MainActivity) adapter.context,
                    friend, null, 3);
        }
    }
}
