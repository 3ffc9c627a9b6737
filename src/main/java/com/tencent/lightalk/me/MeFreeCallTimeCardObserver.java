/*
 * Applies card updates to the free call time screen. When the card's normal_all_free_time exceeds
 * the activity's giftCallTime, the difference is taken as newly awarded gift time and added to the
 * gift, total and remaining counters. If any tracked card value then differs from the activity's
 * copy, all of them are copied over and the totals rebuilt. A successful update with changes
 * redraws the labels and progress bar directly, while a success that only awarded gift time starts
 * the handler's message-5 count-up animation. A successful finished-task result triggers
 * updateTaskInfo.
 */
package com.tencent.lightalk.me;

import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

class MeFreeCallTimeCardObserver extends CardEventHandler {
    final MeFreeCallTimeActivity activity;

    MeFreeCallTimeCardObserver(MeFreeCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQCallCard(boolean success, CardQCall cardQCall) {
        if (cardQCall != null) {
            StringBuilder sb = new StringBuilder("---onGetQcallCard() --");
            sb.append("isSuccess | " + success + "- cardQCall is_ever_pstn | ");
            sb.append(cardQCall.is_ever_pstn + ", vip_all_free_time | ");
            sb.append(cardQCall.vip_all_free_time + ", vip_left_free_time | ");
            sb.append(cardQCall.vip_left_free_time + ", normal_all_free_time | ");
            sb.append(cardQCall.normal_all_free_time + ", normal_left_free_time");
            sb.append(cardQCall.normal_left_free_time + ", phone | " + cardQCall.phonenum);
            QLog.d("MeFreeCallTimeActivity", 1, sb.toString());
        }
        // Growth of normal_all_free_time since the stored value: a stored 30 and a card value of
        // 50 give 20; a failed call or null card gives 0.
        int giftTime = (success && cardQCall != null) ? (cardQCall.normal_all_free_time - activity.giftCallTime) : 0;

        if (giftTime > 0) {
            activity.giftRemainedTime = activity.giftRemainedTime + giftTime;
            // Raising giftCallTime here makes it equal the card value, so that field alone no
            // longer marks the card as changed below.
            activity.giftCallTime = activity.giftCallTime + giftTime;
            activity.totalCallTime = activity.totalCallTime + giftTime;
            activity.remainedCallTime = activity.remainedCallTime + giftTime;
        }
        boolean updated = false;
        // Runs even when success is false, as long as a card was passed, so the stored counters
        // can change without any redraw.
        if (cardQCall != null && (activity.vipAllFreeTime != cardQCall.vip_all_free_time || activity.monthRemainedTime != cardQCall.vip_left_free_time
                || activity.giftCallTime != cardQCall.normal_all_free_time || activity.giftRemainedTime != cardQCall.normal_left_free_time || activity.usedFreeTime != cardQCall.used_free_time)) {
            updated = true;
            activity.vipAllFreeTime = cardQCall.vip_all_free_time;
            activity.monthRemainedTime = cardQCall.vip_left_free_time;
            activity.giftCallTime = cardQCall.normal_all_free_time;
            activity.giftRemainedTime = cardQCall.normal_left_free_time;
            activity.usedFreeTime = cardQCall.used_free_time;
            // Totals are rebuilt from the card and replace the increments above; for example, vip
            // 100 and normal 50 give a total of 150.
            activity.totalCallTime = activity.vipAllFreeTime + activity.giftCallTime;
            activity.remainedCallTime = activity.monthRemainedTime + activity.giftRemainedTime;
        }

        if (success) {
            if (updated) {
                QLog.i("MeFreeCallTimeActivity", 1, " === update call time ===");
                activity.monthlyRemainedView.setText(activity.formatRemainTime(activity.monthRemainedTime));
                activity.giftRemainedView.setText(activity.formatRemainTime(activity.giftRemainedTime));
                activity.monthlyTimeView.setText(String.format(activity.getString(R.string.free_call_time_monthly_time), new Object[] { activity.vipAllFreeTime }));

                // The readout starts at the final value, so the count-up animation is not used on
                // this path.
                activity.displayCallTime = activity.remainedCallTime;
                if (activity.totalCallTime > 0) {
                    // Used share as a percentage; for example, 30 used of 150 gives 20. The zero
                    // check above keeps this from dividing by zero.
                    activity.progressValue = activity.usedFreeTime * 100 / activity.totalCallTime;
                    activity.progressBar.setProgress(activity.usedFreeTime * 100 / activity.totalCallTime);
                    activity.progressBar.setUpText(String.valueOf(activity.remainedCallTime));
                } else {
                    // With no total time the bar shows 0 remaining and progress 100.
                    activity.progressBar.setUpText("0");
                    activity.progressBar.setProgress(100);
                    QLog.i("MeFreeCallTimeActivity", 1, " === all call time <= 0 ===");
                }

                StringBuilder sb4 = new StringBuilder("---onGetQcallCard() --- mGiftRemainedCallTime | ");
                sb4.append(activity.giftRemainedTime + ", mGiftCallTime | ");
                sb4.append(activity.giftCallTime + ", mAllCallTime | ");
                sb4.append(activity.totalCallTime + ", mRemainedCallTime | ");
                sb4.append(activity.remainedCallTime + ",mMonthRemainedTime | " + String.valueOf(activity.monthRemainedTime));
                QLog.d("MeFreeCallTimeActivity", 1, sb4.toString());

            } else if (giftTime > 0) {
                activity.progressBar.setIsClockWise(true);
                activity.progressBar.setUpTextColor(0xff12a86b);
                // Zero delay queues the first step right away; the handler reschedules each later
                // step 10 ms apart.
                activity.progressHandler.sendEmptyMessageDelayed(5, 0);
                QLog.i("MeFreeCallTimeActivity", 1, " === adward time : " + giftTime + " ====");
            }
        }
    }

    @Override
    public void onFinishedTasks(boolean isSuccess, List taskList) {
        QLog.d("MeFreeCallTimeActivity", 1, "---onGetFinishedTask() --- : isSuccess " + isSuccess);
        // Task details are fetched again only on success; the list is logged when present.
        if (isSuccess) {
            activity.updateTaskInfo();
            if (taskList != null) {
                QLog.d("MeFreeCallTimeActivity", 1, "---onGetFinishedTask() --- : taskList " + taskList);
            }
        }
    }
}
