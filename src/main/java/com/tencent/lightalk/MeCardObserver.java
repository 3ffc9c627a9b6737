package com.tencent.lightalk;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

/**
 * Card callbacks for MeFragment. UI updates are skipped when the fragment is not attached.
 */
class MeCardObserver extends CardEventHandler {
    final MeFragment fragment;

    MeCardObserver(MeFragment meFragment) {
        super();
        this.fragment = meFragment;
    }

    @Override
    public void onQCallCard(boolean isSuccess, CardQCall card) {
        if (QLog.isColorLevel()) {
            QLog.d("MeFragment", 2, "==========CardObserver onGetQcallCard===========");
            QLog.d("MeFragment", 2, "isSuccess->" + isSuccess + "\t data->" + card);
        }
        if (this.fragment.isAdded() && isSuccess) {
            // The name comes from the callback's card when it is the signed-in user's own (the
            // callback brings every card fetched or saved). myCard is re-read from the card manager
            // so refreshCounts sees the stored copy.
            if (this.fragment.app.getAccountId().equals(card.uin)) {
                this.fragment.nameText.setText(card.nickname);
            }
            this.fragment.myCard = this.fragment.cardManager.getCall(this.fragment.app.getAccountId());
            this.fragment.refreshCounts();
        }
    }

    /** The save's result (my profile's editors): the header shows the saved card. */
    @Override
    public void onCardInfo(boolean isSuccess, Object card) {
        onQCallCard(isSuccess, (CardQCall) card);
    }

    @Override
    public void onFinishedTasks(boolean isSuccess, List tasklist) {
        if (QLog.isColorLevel()) {
            QLog.d("MeFragment", 2, "isSuccess->" + isSuccess + "\t tasklist->" + tasklist);
        }
        // On success, recomputes the task_center subtitle and visibility from the new
        // finished-task count.
        if (isSuccess) {
            this.fragment.refreshTaskPlugin();
        }
    }
}
