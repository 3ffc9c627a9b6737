/*
 * Animates the remaining-time readout on the free call time screen's progress bar. Message 5
 * counts displayCallTime up by one per 10 ms tick and message 1 counts it down by stepUpdateSize;
 * each step recomputes progressValue from the displayed value. Both loops stop by snapping to the
 * values derived from remainedCallTime and usedFreeTime. Other message codes are ignored.
 */
package com.tencent.lightalk.me;

import android.os.Handler;
import android.os.Message;

class MeFreeCallTimeHandler extends Handler {
    final MeFreeCallTimeActivity activity;

    MeFreeCallTimeHandler(MeFreeCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 5: // '\005'
            // Clearing queued copies first keeps a single loop running for this code even if it
            // was posted twice.
            activity.progressHandler.removeMessages(5);
            // A zero total would divide by zero below, so the bar is set straight to 0 remaining
            // and progress 100.
            if (activity.totalCallTime == 0) {
                activity.progressBar.setUpText("0");
                activity.progressBar.setProgress(100);
                activity.progressBar.setUpTextColor(0xff000000);
            } else if (activity.progressValue > activity.usedFreeTime * 100 / activity.totalCallTime && activity.displayCallTime + 1 < activity.remainedCallTime) {
                activity.displayCallTime++;
                activity.progressBar.setUpText(String.valueOf(activity.displayCallTime));
                // Progress follows the displayed value; for example, total 100 and display 41 give
                // (100 - 41) * 100 / 100 = 59.
                activity.progressValue = (activity.totalCallTime - activity.displayCallTime) * 100 / activity.totalCallTime;
                activity.progressBar.setProgress(activity.progressValue);
                activity.progressHandler.sendEmptyMessageDelayed(5, 10L);
            } else {
                // Final state: the readout equals remainedCallTime and progress equals the used
                // share, for example 30 used of 120 gives 25.
                activity.displayCallTime = activity.remainedCallTime;
                activity.progressValue = activity.usedFreeTime * 100 / activity.totalCallTime;
                activity.progressBar.setUpText(String.valueOf(activity.displayCallTime));
                activity.progressBar.setProgress(activity.progressValue);
                activity.giftRemainedView.setText(activity.formatRemainTime(activity.giftRemainedTime));
                activity.progressBar.setUpTextColor(0xff000000);
            }
            break;
        case 1: // '\001'
            activity.progressHandler.removeMessages(1);
            if (activity.totalCallTime == 0) {
                activity.progressBar.setUpText("0");
                activity.progressBar.setProgress(100);
            } else if (activity.progressValue < activity.usedFreeTime * 100 / activity.totalCallTime && activity.displayCallTime - MeFreeCallTimeActivity.stepUpdateSize > activity.remainedCallTime) {
                activity.displayCallTime = activity.displayCallTime - MeFreeCallTimeActivity.stepUpdateSize;
                activity.progressBar.setUpText(String.valueOf(activity.displayCallTime));
                activity.progressValue = (activity.totalCallTime - activity.displayCallTime) * 100 / activity.totalCallTime;
                activity.progressBar.setProgress(activity.progressValue);
                activity.progressHandler.sendEmptyMessageDelayed(1, 10L);
            } else {
                // Snaps to the same final values as message 5, without resetting the text color or
                // the gift label.
                activity.displayCallTime = activity.remainedCallTime;
                activity.progressValue = activity.usedFreeTime * 100 / activity.totalCallTime;
                activity.progressBar.setProgress(activity.usedFreeTime * 100 / activity.totalCallTime);
                activity.progressBar.setUpText(String.valueOf(activity.remainedCallTime));
            }
            break;
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        default:
            break;
        }
    }
}
