/*
 * Fills the unbind activity's warning text with the nickname and uin from a QQ card once the card
 * has loaded successfully.
 */
package com.tencent.lightalk.account.qq;

import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.qphone.base.util.QLog;

class UnbindCardCallback extends CardEventHandler {
    final UnbindQQActivity activity;

    UnbindCardCallback(UnbindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQQCard(boolean isSucc, CardQQ cardQQ) {
        if (QLog.isColorLevel()) {
            QLog.d("UnbindQQActivity", 2, "isSucc->" + isSucc);
        }
        if (isSucc) {
            // For example, nickname nick and uin 12345 give the format argument nick(12345). When
            // the load fails, the existing text is kept.
            activity.tipText.setText(activity.getString(R.string.unbind_qq_warning, cardQQ.nickname + "("
                                                                                    + cardQQ.uin + ")"));
        }
    }
}
