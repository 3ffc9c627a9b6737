/*
 * Handles add-friend results for a QQCardFragment. Results are dropped once the owner is no longer
 * showing. Otherwise the wait box closes, a pending card whose friend is now in the friend manager
 * moves to TYPE_ADD_DONE and is rebound, and a toast reports the outcome.
 */
package com.tencent.lightalk;

import android.widget.Toast;

import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class FriendListAddListener extends FriendChangeListener {
    
    final QQCardFragment     owner;
    
    FriendListAddListener(QQCardFragment fragment) {
        owner = fragment;
    }
    
    @Override
    protected void onAddFriend(final boolean isSucc, final String uin, final int resultCode){
        if (QLog.isColorLevel()) {
            QLog.d("QQCardFragment", 2, "onAddFriendList isSucc->" + isSucc + "\t uin->" + uin);
        }
        if (!owner.isShowing()) {
            return;//界面灭掉了
        }
        owner.dismissWaitDialog();
        if (owner.cardType == CardConstants.TYPE_ADD_PENDING && owner.friend != null
                && owner.friend.qcId != null && owner.friendManager.isFriend(owner.friend.qcId)) {
            owner.cardType = CardConstants.TYPE_ADD_DONE;
            owner.bindQQFriendData(owner.cardType);
        }
        // The uin is not compared with the shown friend, so any successful add result dismisses
        // this owner.
        if (isSucc) {
            owner.dismiss();
            CustomToast.makeToastResource(owner.context, CustomToast.ICON_OK, R.string.qcall_find_add_friend_succ, Toast.LENGTH_SHORT)
            .showToastAndGet(owner.titleBarHeight);
        } else {
            CustomToast.makeToast(owner.context, CustomToast.ICON_WARNING, QCallUtils.getAddFriendFailMessage(resultCode, owner.context), Toast.LENGTH_SHORT)
            .showToastAndGet(owner.titleBarHeight);
        }
    }
}
