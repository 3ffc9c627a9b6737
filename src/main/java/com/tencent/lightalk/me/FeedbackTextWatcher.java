/*
 * Keeps the feedback box within 400 bytes: after each edit it measures the text's byte length,
 * shows the remaining count, and disables submit and colours the count red once the limit is
 * passed.
 */
package com.tencent.lightalk.me;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackFragment feedback;

    FeedbackTextWatcher(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Bytes come from getBytes in the default charset, so multi-byte characters use more of
        // the limit; 401 bytes shows -1.
        int len = s.toString().getBytes().length;
        if (400 - len < 0) {
            feedback.submitButton.setEnabled(false);
        } else {
            feedback.submitButton.setEnabled(true);
        }
        if (400 - len < 0) {
            feedback.feedbackCount.setTextColor(Color.RED);
        } else {
            feedback.feedbackCount.setTextColor(Color.GRAY);
        }
        // 文本剩余字数
        feedback.feedbackCount.setText(Integer.toString(400 - len));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
