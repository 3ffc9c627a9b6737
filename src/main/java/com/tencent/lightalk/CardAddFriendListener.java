/*
 * Handles add-friend results for the QCallCardDialog it was built with, writing straight into that
 * dialog's package-visible fields and calling its bind and fetch methods. A successful result for
 * the shown uin switches the card to the added-friend layout, marks a new card request, closes the
 * dialog and shows a success toast offset by titleBarHeight. Any other outcome for that uin goes
 * back to the stranger layout.
 */
package com.tencent.lightalk;

import android.widget.Toast;

import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class CardAddFriendListener extends FriendChangeListener {
    
    final QCallCardDialog owner; 

    CardAddFriendListener(QCallCardDialog dialog) {
        owner = dialog;
    }

    @Override
    protected void onAddFriend(boolean success, String uin, int resultCode) {
        if (QLog.isColorLevel()) {
            QLog.d(QCallCardDialog.TAG, 2, "QcallCardFragment " + "onAddFriendList resultCode: " + resultCode + " uin：" + uin + " mFriendType:" + owner.friendType);
        }
        // Results for other uins are only logged, and the wait dialog stays
        // open.
        if (uin.equals(owner.qid)) {
            // Result codes 0 and 1 both count as added; a success flag with any other code takes
            // the failure branch.
            if (success && (resultCode == 0 || resultCode == 1)) {
                owner.friendType = CardConstants.TYPE_ADDED;
                owner.bindFriendData();
                owner.fetchCard(owner.qid);
                // Dismissing the dialog makes Android call its onStop, where QCallCardDialog
                // unregisters its listeners and closes the wait and confirm dialogs, so this
                // branch does not close the wait box itself.
                owner.dismiss();
                CustomToast.makeToastResource(owner.context, CustomToast.ICON_OK, R.string.recommend_add_success, Toast.LENGTH_SHORT)
                .showToastAndGet(owner.titleBarHeight);
            } else {
                // A failed result or any other code closes the wait dialog, restores the stranger layout and shows
                // the failure message for that code.
                owner.dismissWaitDialog();
                owner.bindStrangeData();
                owner.fetchCard(owner.qid);
                CustomToast.makeToast(owner.context, CustomToast.ICON_WARNING, QCallUtils.getAddFriendFailMessage(resultCode, owner.context), Toast.LENGTH_SHORT)
                .showToastAndGet(owner.titleBarHeight);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(QCallCardDialog.TAG, 2, "QcallCardFragment " + "onAddFriendList  return " + " uin:" + "  mQid:" + owner.qid);
            }
        }
    }
}
