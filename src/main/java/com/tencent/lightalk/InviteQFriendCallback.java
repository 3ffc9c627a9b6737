/*
 * Receives the outcome of a QQ friend invitation sent by QFriendInviteListFragment.inviteQQFriend
 * and shows a success or failure toast, positioned using the fragment's title bar height.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.InviteResultListener;

class InviteQFriendCallback extends InviteResultListener {
	final QFriendInviteListFragment fragment;
	
	InviteQFriendCallback(QFriendInviteListFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onInviteResult(boolean isSuccess, Object data) {
        // The result is logged before the liveness check, so it is logged even when the fragment
        // is gone.
        if (QLog.isColorLevel()) {
            QLog.d("QFriendInviteListFragment", 2, "onInviteQFriend|isSuccess=" + isSuccess + ",data=" + data);
        }

        // Toasts need a live activity that is not finishing, so late results are ignored.
        if (fragment.isActive() && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            if (isSuccess) {
                CustomToast.makeToastResource(fragment.getActivity(), CustomToast.ICON_OK,
                        R.string.card_qq_invite_succ, Toast.LENGTH_SHORT).showToastAndGet(fragment.getTitleBarHeight());
            } else {
                CustomToast.makeToastResource(fragment.getActivity(), CustomToast.ICON_WARNING,
                        R.string.card_qq_invite_fail, Toast.LENGTH_SHORT).showToastAndGet(fragment.getTitleBarHeight());
            }
        }
    }
}
