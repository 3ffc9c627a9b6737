/*
 * Receives card results for a QCallCardDialog. A QCall card result always closes the dialog's wait
 * box and, when successful with data, passes the card to refreshData, which ignores cards for
 * other uins. A QQ card result only rewrites the phone label, and only when the dialog's
 * recommendFriend has src_id 2000, using buildQQLabel with that friend's qqUin.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.qphone.base.util.QLog;

class CardDataListener extends CardEventHandler {
    
    final QCallCardDialog     owner;

    CardDataListener(QCallCardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onQCallCard(boolean isSuccess, CardQCall data) {
        if (QLog.isColorLevel()) {
            QLog.d(QCallCardDialog.TAG, 2, "QcallCardFragment " + "onGetQcallCard isSuccess: " + isSuccess + " data：" + data);
        }
        owner.dismissWaitDialog();
        if (isSuccess && data != null) {
            owner.refreshData(data);
        }
    }

    @Override
    public void onQQCard(boolean ret, CardQQ data) {
        if (QLog.isColorLevel()) {
            QLog.d(QCallCardDialog.TAG, 2, "QcallCardFragment " + "onGetQQCard isSuccess: " + ret);
        }
        if (ret && data != null && owner.phoneText != null) {
            if (owner.recommendFriend != null) {
                if (owner.recommendFriend.src_id == 2000) {
                    owner.phoneText.setText(owner.buildQQLabel(owner.recommendFriend.qqUin, data));
                }
            }
        }
    }

}
