/*
 * Row tap handler for search results. It turns off the popup's outside-touch dismissal, closes the
 * search popup and logs the row's uin. It then opens the friend's card, casting the adapter's
 * context to MainActivity.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.QFriend;
import com.tencent.qphone.base.util.QLog;

class ItemClickListener implements View.OnClickListener {
    final QFriendSearchResultAdapter adapter;
    final QFriendSearchResultAdapter.ResultViewHolder holder;
    
    ItemClickListener(QFriendSearchResultAdapter adapter, QFriendSearchResultAdapter.ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        this.adapter.popup.dismissOnOutsideTouch = false;
        this.adapter.popup.dismiss();
        if (QLog.isDevelopLevel()) {
            QLog.d("QFriendSearchResultAdapter", 4, new StringBuilder().append("doClickListItem:uin=").append(this.holder.uin).toString());
        }
        QFriend friend = holder.item.friend;
        // A SearchItem can hold a null friend; the popup is still closed but no card opens.
        if (friend != null) {
            CardUtils.openQFriendCard((MainActivity) this.adapter.context, friend, 3);
        }
    }
}
