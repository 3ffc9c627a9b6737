/*
 * Card-event handler that refreshes the call-time screen of MeDaulCallTimeActivity. On a
 * successful card fetch it re-reads the card from the activity's card manager, copies the
 * remaining-time fields into the activity and writes them to its text views; a finished-task event
 * triggers updateTaskInfo. Failed events leave the screen untouched.
 */
package com.tencent.lightalk.me;

import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.DateUtil;

class CallTimeCardCallback extends CardEventHandler {
    final MeDaulCallTimeActivity activity;

    CallTimeCardCallback(MeDaulCallTimeActivity callTimeActivity) {
        activity = callTimeActivity;
    }

    @Override
    public void onQCallCard(boolean isSuccess, CardQCall cardQcall) {
        if (isSuccess) {
            // The card argument is ignored; the stored card for the current account is fetched
            // instead, and the total remaining time comes from the manager rather than from the
            // card.
            activity.cardQCall = activity.cardManager.getCall(activity.app.getAccountId());
            activity.monthRemainedTime = activity.cardQCall.vip_left_free_time;
            activity.giftRemainedTime = activity.cardQCall.normal_left_free_time;
            activity.purchaseTimeLeft = activity.cardQCall.purchaseTimeLeft;
            activity.remainedCallTime = activity.cardManager.getLeftFreeTime();

            activity.monthlyRemainedTimeView.setText(activity.formatRemainTime(activity.monthRemainedTime));
            activity.giftRemainedView.setText(activity.formatRemainTime(activity.giftRemainedTime));
            activity.purchaseRemainedView.setText(activity.formatRemainTime(activity.purchaseTimeLeft));
            // The monthly line shows vipAllFreeTime, a value this callback does not update.
            activity.monthlyTimeView.setText(String.format(activity.getString(R.string.free_call_time_monthly_time), activity.vipAllFreeTime));
            activity.totalRemainView.setText(String.valueOf(activity.remainedCallTime));

            // 免费通话基础包 增值条款
            if(activity.cardQCall != null) {
                // A zero expiry shows the no-valid-time text. Otherwise the expiry is multiplied
                // by 1000 in long arithmetic before formatting, and an empty formatted result
                // leaves the previous info text in place.
                if(0 != activity.cardQCall.rewardedTimeOverdue) {
                    activity.rewardTimeText = DateUtil.formatDate(activity.cardQCall.rewardedTimeOverdue*1000L);
                    if(!activity.rewardTimeText.isEmpty()) {
                        activity.giftRemainedInfoView.setText(activity.getString(R.string.increment_team_single_limit, activity.rewardTimeText));
                    }
                }
                else {
                    activity.giftRemainedInfoView.setText(R.string.increment_no_valid_time);
                }
            }

            // QCall充值套餐 增值条款
            if(activity.cardQCall != null) {
                // Same rule as the reward block, applied to the purchased time and its own info
                // view.
                if(0 != activity.cardQCall.purchaseTimeOverDue) {
                    activity.purchaseTimeText = DateUtil.formatDate(activity.cardQCall.purchaseTimeOverDue*1000L);
                    if(!activity.purchaseTimeText.isEmpty()) {
                        activity.purchaseRemainedInfoView.setText(activity.getString(R.string.increment_team_single_limit, activity.purchaseTimeText));
                    }
                }
                else {
                    activity.purchaseRemainedInfoView.setText(R.string.increment_no_valid_time);
                }
            }

            if (QLog.isColorLevel()) {
                QLog.d("MeDaulCallTimeActivity", 4, "=== update call time  onGetQcallCard ===");
            }
        }
    }

    @Override
    public void onFinishedTasks(boolean isSuccess, List taskList) {
        QLog.d("MeDaulCallTimeActivity", 1, "---onGetFinishedTask() --- : isSuccess " + isSuccess);
        // Task info is refreshed only on success; the list is logged and never read.
        if (isSuccess) {
            activity.updateTaskInfo();
            if (taskList != null) {
                QLog.d("MeDaulCallTimeActivity", 1, "---onGetFinishedTask() --- : taskList " + taskList);
            }
        }
    }
}
