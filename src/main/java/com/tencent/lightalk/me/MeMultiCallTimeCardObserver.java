/*
 * Refreshes the multi-person call time screen when a card result arrives. On success it ignores
 * the card passed in and re-reads, from the card manager, the current account's card and its
 * remaining multi-person time. It shows the remaining time, with negative values shown as 0, and
 * an expiry line built from the card's overDue value. Failures are only logged, as are
 * finished-task results.
 */
package com.tencent.lightalk.me;

import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.DateUtil;

class MeMultiCallTimeCardObserver extends CardEventHandler{
    final MeMultiCallTimeActivity activity;

    MeMultiCallTimeCardObserver(MeMultiCallTimeActivity activity) {
        this.activity = activity;
    }

   @Override
   public void onQCallCard(boolean isSuccess, CardQCall cardInfo) {
        if (isSuccess) {
            // The manager's stored card is used instead of cardInfo, so the shown values come from
            // the manager's state after the update.
            activity.cardInfo = activity.cardManager.getCall(activity.app.getAccountId());
            activity.remainedCallTime = activity.cardManager.getMultiPersonTimeLeft();
            if (QLog.isColorLevel()) {
                QLog.d("MeMultiCallTimeActivity", 2, "mCardObserver --- onGetQcallCard() --- : mRemainedCallTime = " + activity.remainedCallTime);
            }

            if (activity.remainedCallTime >= 0) {
                activity.remainTimeView.setText("" + activity.remainedCallTime);
            } else {
                activity.remainTimeView.setText("0");
            }
            if (activity.cardInfo != null) {
                if (activity.cardInfo.overDue != 0) {
                    // overDue is multiplied by 1000 before formatting, so it is held in seconds; a
                    // value of 0 instead selects the no-valid-time message.
                    activity.remainTimeText = DateUtil.formatDate(activity.cardInfo.overDue * 1000L);
                    // The limit line is set only when formatting gives a non-empty date; otherwise
                    // the earlier text stays.
                    if (!activity.remainTimeText.isEmpty()) {
                        activity.remainTimeInfoView.setText(activity.getString(R.string.increment_team_single_limit, activity.remainTimeText));
                    }
                } else {
                    activity.remainTimeInfoView.setText(R.string.increment_no_valid_time);
                }
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("MeMultiCallTimeActivity", 2, "mCardObserver --- onGetQcallCard() --- : isSuccess = " + isSuccess);
        }
    }
    @Override
    public void onFinishedTasks(boolean isSuccess, List taskList) {
        QLog.d("MeMultiCallTimeActivity", 1, "---onGetFinishedTask() --- : isSuccess " + isSuccess);
        if (isSuccess && taskList != null) {
            QLog.d("MeMultiCallTimeActivity", 1, "---onGetFinishedTask() --- : taskList " + taskList);
        }
    }

}
