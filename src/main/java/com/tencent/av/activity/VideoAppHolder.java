package com.tencent.av.activity;

import com.tencent.lightalk.app.ResultCallback;

/**
 * The group audio screen's listener on the application: a successful result (the connection or
 * the account is back) reloads the discussion on the screen's thread.
 */
class VideoAppHolder implements ResultCallback {
    final MultiAudioChatActivity activity;

    VideoAppHolder(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int ret, boolean success, Object data) {
        if (success) {
            activity.handler.post(new MemberRefreshTask(activity));
        }
    }
}
