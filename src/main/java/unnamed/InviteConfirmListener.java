/*
 * Confirm handler of the invite dialog. With no network it shows a failure toast, offset by the
 * search box height, and leaves the dialog open. Otherwise it closes the dialog, nulls the
 * adapter's field, logs the uin and passes the friend's uin to the invite service.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class InviteConfirmListener
        implements DialogInterface.OnClickListener {
    final QFriendSearchResultAdapter adapter;
    final QFriend friend;
    
    InviteConfirmListener(QFriendSearchResultAdapter adapter, QFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            int dimensionPixelSize = adapter.context.getResources().getDimensionPixelSize(R.dimen.search_box_height);
            CustomToast.makeToastRes(adapter.context, R.string.netFailed, 0).showToastAndGet(dimensionPixelSize);
            return;
        }
        if ((adapter.inviteDialog != null) && (adapter.inviteDialog.isShowing())) {
            adapter.inviteDialog.dismiss();
            adapter.inviteDialog = null;
        }
        if (QLog.isColorLevel()) {
            QLog.d("QFriendSearchResultAdapter", 2, new StringBuilder().append("invite qq friend uin:").append(friend.uin).toString());
        }
        // A missing friend or uin ends here with no invite sent, after the dialog has already been
        // closed.
        if ((friend == null) || (friend.uin == null)) {
            return;
        }
        adapter.inviteService.inviteFriend(friend.uin);
    }
}
