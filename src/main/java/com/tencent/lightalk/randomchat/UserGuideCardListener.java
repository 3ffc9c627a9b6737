/*
 * Refreshes the guide screen's card only for a successful result for the account's own uin, while
 * the screen is alive and its card manager already holds that card.
 */
package com.tencent.lightalk.randomchat;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;

/**
 * Shows the account's own card once the card it asked for has come.
 */
class UserGuideCardListener extends CardEventHandler {

    final UserGuideInfoActivity activity;

    UserGuideCardListener(UserGuideInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQCallCard(boolean isSuccess, CardQCall qcallCard) {
        // Every part must hold: a failure, another account's card, a closing screen or a card the
        // manager can't return yet all do nothing.
        if (isSuccess && qcallCard != null && qcallCard.uin != null && qcallCard.uin.equals(activity.selfUin)
                && !activity.isFinishing() && activity.cardManager.getCall(activity.selfUin) != null) {
            activity.refreshCardInfo();
        }
    }
}
