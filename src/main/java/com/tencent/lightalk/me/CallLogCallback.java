/*
 * Once the message list arrives, builds the video call log for the feedback fragment and starts
 * its upload task with the feedback URL.
 */
package com.tencent.lightalk.me;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import com.tencent.lightalk.app.message.MessageEventAdapter;

class CallLogCallback extends MessageEventAdapter {
    final FeedbackFragment fragment;

    CallLogCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onMessageListChanged(ArrayList messageList) {
        // A detached fragment or a finishing activity only hides the progress; isAdded is checked
        // first, so getActivity is never read while detached.
        if (!fragment.isAdded() || fragment.getActivity().isFinishing()) {
            fragment.hideProgress();
            return;
        }

        fragment.extraInfo = fragment.buildVideoCallLog(fragment.reportTime, messageList);
        if (QLog.isDevelopLevel()) {
            QLog.d("FeedbackFragment", 2, "mCallLog |" + fragment.extraInfo);
        }

        String data = fragment.buildUrl(fragment.feedbackContent);
        fragment.new FeedbackTask().execute(data);
    }
}
