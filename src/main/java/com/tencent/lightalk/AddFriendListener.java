/*
 * Shows the outcome of an add-friend request as a toast over AddContactFragment2. Reason code 0
 * gives the success message. Any other code is turned into a failure text by
 * QCallUtils.getAddFriendFailMessage. isSuccess is only logged. Both toasts are offset by the
 * title bar's height.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class AddFriendListener extends FriendChangeListener {
    final AddContactFragment2 fragment;

    AddFriendListener(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onAddFriend(boolean isSuccess, String uin, int reason) {
        if (QLog.isColorLevel()) {
            QLog.d("AddContactFragment", 2, "onAddFriend|success:" + isSuccess + ",code: " + reason + ",uin：" + uin);
        }
        if (reason == 0) {
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_OK, R.string.recommend_add_success, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.titleBar.getHeight());
        } else {
            CustomToast.makeToast(this.fragment.getActivity(), CustomToast.ICON_WARNING, QCallUtils.getAddFriendFailMessage(reason, this.fragment.getActivity()), Toast.LENGTH_SHORT).showToastAndGet(this.fragment.titleBar.getHeight());
        }
    }
}
