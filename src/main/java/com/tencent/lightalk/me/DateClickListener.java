/*
 * Opens the date sheet, seeded with the current time, when the date row is tapped; showTimePicker
 * ignores the tap while a sheet is open.
 */
package com.tencent.lightalk.me;

import android.view.View;

class DateClickListener implements View.OnClickListener {
    final FeedbackFragment feedback;

    DateClickListener(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        feedback.showTimePicker(feedback.getActivity(), System.currentTimeMillis(), null);
    }
}
