/*
 * Validates and starts a feedback submission when submit is tapped. It hides the keyboard, then
 * stops with a toast when there is no network, the trimmed text is empty or under 10 bytes, or no
 * date was chosen, and otherwise stores the trimmed inputs on the fragment. Finally it shows
 * progress, gathers the recent calls around reportTime and passes them to reportContacts; the
 * dialog is later dismissed by hideProgress in FeedbackTask.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;

class SubmitClickListener implements View.OnClickListener {
    final FeedbackFragment feedback;

    SubmitClickListener(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) feedback.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(feedback.feedbackEdit.getWindowToken(), 0);
        if (!NetworkUtils.isNetworkAvailable(feedback.getActivity())) {
            CustomToast.makeToastRes(feedback.getActivity(), R.string.netFailed, Toast.LENGTH_SHORT).showToastAndGet(feedback.getToastOffset());
            return;
        }
        // 去空字符
        feedback.feedbackContent = feedback.feedbackEdit.getText().toString().trim();
        // Byte length, not character count, so the 10 limit uses the same measure as
        // FeedbackTextWatcher's 400.
        int length = feedback.feedbackContent.getBytes().length;// 获得输入长度
        if (TextUtils.isEmpty(feedback.feedbackContent)) {
            CustomToast.makeToastResource(feedback.getActivity(), 1, R.string.feedback_error_content_empty, Toast.LENGTH_SHORT).showToastAndGet(feedback.getToastOffset());
            return;
        }
        if (length < 10) {
            // 字数不足
            CustomToast.makeToastResource(feedback.getActivity(), 1, R.string.content_too_short, Toast.LENGTH_SHORT).showToastAndGet(feedback.getToastOffset());
            return;
        }
        feedback.dateText = feedback.dateValue.getText().toString().trim();
        if (TextUtils.isEmpty(feedback.dateText)) {
            CustomToast.makeToastResource(feedback.getActivity(), 1, R.string.feedback_error_date_empty, Toast.LENGTH_SHORT).showToastAndGet(feedback.getToastOffset());
            return;
        }

        feedback.qqNumber = feedback.qqNumInput.getText().toString().trim();
        feedback.showProgress();
        // collectRecentCalls must run before reportContacts, which sends the lists it fills.
        feedback.collectRecentCalls(feedback.reportTime);
        feedback.reportContacts();
    }
}
