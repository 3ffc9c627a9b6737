/*
 * Receives each wheel change from the time picker and passes the time to DateUtil.formatDate;
 * reportTime and dateValue change only on confirm.
 */
package com.tencent.lightalk.me;

import com.tencent.mobileqq.remind.widget.IosTimepicker;

import unnamed.DateUtil;

class TimeChangedListener implements IosTimepicker.OnTimeChangedListener {
    final FeedbackFragment feedback;

    TimeChangedListener(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public void onTimeChanged(long when) {
        DateUtil.formatDate(when, feedback.getActivity());
    }
}
