/*
 * Handles a tap on a search row's add button. It records the friend's qcId in the adapter's
 * addedIds first, so the redraw from notifyDataSetChanged shows that row as pending. Then it sends
 * the friend request with the remark or name.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.data.QFriend;
import com.tencent.mobileqq.utils.ContactUtils;

class AddFriendClickListener implements View.OnClickListener {
    final QFriendSearchResultAdapter adapter;
    final QFriend friend;
    
    AddFriendClickListener(QFriendSearchResultAdapter adapter, QFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }
    
    @Override
    public void onClick(View view) {
        this.adapter.addedIds.add(this.friend.qcId);
        this.adapter.notifyDataSetChanged();
        this.adapter.friendService.sendFriendRequest(this.friend.qcId, ContactUtils.getRemarkOrName(this.friend), 4, 0);
    }
}
