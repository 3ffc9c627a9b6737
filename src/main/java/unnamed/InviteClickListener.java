/*
 * Invite button handler, attached by bindItemView only to rows whose friend has no valid qcId. It
 * just asks the adapter to open the invite dialog for that friend.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.data.QFriend;

class InviteClickListener implements View.OnClickListener {
    final QFriendSearchResultAdapter adapter;
    final QFriend friend;
    
    InviteClickListener(QFriendSearchResultAdapter adapter, QFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }
    
    @Override
    public void onClick(View view) {
        this.adapter.showInviteDialog(this.friend);
    }
}
