/*
 * Receives the result of a friend request sent from QFriendInviteListFragment. It maps the result
 * code to a toast message, closes any open search popup, and clears the pending mark that
 * addFriend set on the row. It reads the fragment's package-private titleBar, adapter and
 * searchPopup fields directly, so it relies on onViewCreated having built them.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class AddFriendCallback extends FriendChangeListener {
	final QFriendInviteListFragment fragment;
	
	AddFriendCallback(QFriendInviteListFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    protected void onAddFriend(boolean isSuccess, String resonse, int code) {
        // Results that arrive after the fragment is inactive, or after its activity is gone or
        // finishing, are dropped, because the toast and adapter calls below need a live activity.
        if (!fragment.isActive()
                || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d("QFriendInviteListFragment", 2,
                    String.format("onAddFriend|isSuccess=%s,uin=%s,resultCode=%s",
                            isSuccess, resonse, code));
        }
        String tip = null;
        // Codes 0 to 5 each have their own message, and any other code, negative ones included,
        // gets the generic failure text. Every code, success included, shows the warning icon.
        switch (code) {
            case 0:
                tip = fragment.getString(R.string.add_friend_success);
                break;
            case 1:
                tip = fragment.getString(R.string.add_friend_fail_frd_exist);
                break;
            case 2:
                tip = fragment.getString(R.string.add_friend_fail_qid_unbind);
                break;
            case 3:
                tip = fragment.getString(R.string.add_friend_fail_qq_unbind);
                break;
            case 4:
                tip = fragment.getString(R.string.add_friend_fail_add_self);
                break;
            case 5:
                tip = fragment.getString(R.string.add_friend_fail_uin_invalid);
                break;
            default:
                tip = fragment.getString(R.string.add_friend_fail_other);
                break;
        }

        if (fragment.searchPopup != null && fragment.searchPopup.isShowing()) {
            fragment.searchPopup.dismiss();
        }
        CustomToast.makeToast(fragment.getActivity(), CustomToast.ICON_WARNING,
                tip, Toast.LENGTH_SHORT).showToastAndGet(fragment.titleBar.getHeight());
        fragment.adapter.unmarkFriendPending(resonse);
    }
}
