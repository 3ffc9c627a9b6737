/*
 * Confirm action of the date sheet: closes it, stores the picked time in reportTime, writes the
 * formatted date into dateValue and marks the picker ready for reuse.
 */
package com.tencent.lightalk.me;

import android.os.Build;
import android.view.View;

import com.tencent.mobileqq.remind.widget.IosTimepicker;
import com.tencent.widget.SheetDialog;

import java.util.Date;

import unnamed.DateUtil;

class TimePickerConfirmListener implements View.OnClickListener {
    final SheetDialog timeDialog;
    final IosTimepicker timePicker;
    final FeedbackFragment feedback;

    TimePickerConfirmListener(FeedbackFragment feedbackFragment, SheetDialog dialog, IosTimepicker picker) {
        this.feedback = feedbackFragment;
        this.timeDialog = dialog;
        this.timePicker = picker;
    }

    @Override
    public void onClick(View view) {
        timeDialog.dismiss();
        if (timePicker != null) {
            feedback.reportTime = timePicker.getSelectedTimeInMillis();
            // Converted to whole seconds, so the displayed time drops the milliseconds.
            long reportTimeInSecond = feedback.reportTime / 1000;
            // On this one Build.MODEL the shown date is raised to now if the pick is earlier;
            // reportTime keeps the unclamped value.
            if (Build.MODEL.equals("Coolpad 5890")) {
                long cur = new Date().getTime() / 1000;
                reportTimeInSecond = reportTimeInSecond >= cur ? reportTimeInSecond : cur;
            }
            String date = DateUtil.formatDate(reportTimeInSecond * 1000, feedback.getActivity());
            feedback.dateValue.setText(date);
            timePicker.setOnTimePickerSelectListener(null);
            feedback.timePickerReady = true;
        }
    }
}
