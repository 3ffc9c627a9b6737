package com.tencent.av.activity;

/**
 * Reloads the discussion of the group audio screen, five seconds after the member list was
 * built, so members the discussion learnt of since then come on stage.
 */
class MemberRefreshTask implements Runnable {
    final MultiAudioChatActivity activity;

    MemberRefreshTask(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadDiscussion();
        }
    }
}
