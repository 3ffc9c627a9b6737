/*
 * Cancel action for the feedback title bar: hides the soft keyboard using the feedback box's
 * window token, then calls finish to close the screen without sending anything.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements View.OnClickListener {
    final FeedbackFragment feedback;

    CancelClickListener(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) feedback.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(feedback.feedbackEdit.getWindowToken(), 0);
        feedback.finish();
    }
}
