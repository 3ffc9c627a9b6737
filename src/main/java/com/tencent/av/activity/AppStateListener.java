package com.tencent.av.activity;

import unnamed.VideoObserver;

/**
 * The group audio screen's view of the session: a changed member list reloads the stage, a room
 * that ends closes the screen.
 */
class AppStateListener extends VideoObserver {
    final MultiAudioChatActivity activity;

    AppStateListener(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPeerInfoChanged() {
        super.onPeerInfoChanged();
        activity.roomMembers.clear();
        activity.loadDiscussion();
    }

    @Override
    protected void onFinish(boolean quit) {
        super.onFinish(quit);
        activity.quitRequested = quit;
        activity.stopTimer();
        activity.finish();
    }
}
