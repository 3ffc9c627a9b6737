/*
 * Sets timePickerReady back to true whenever the date sheet closes, so the next tap on the date
 * row can open a new one.
 */
package com.tencent.lightalk.me;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FeedbackFragment feedback;

    DialogDismissListener(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        feedback.timePickerReady = true;
    }
}
