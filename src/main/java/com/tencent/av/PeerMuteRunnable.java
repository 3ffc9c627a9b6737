/*
 * Plays the peer-mute sound once while the session is requesting, and chains a listener that goes
 * back to the request sound afterwards.
 */
package com.tencent.av;

import com.tencent.lightalk.R;

class PeerMuteRunnable implements Runnable {
    final /* synthetic */ VideoSession session;

    PeerMuteRunnable(VideoSession session) {
        this.session = session;
    }

    public void run() {
        if (this.session.sessionInfo.isRequesting()) {
            this.session.playSound(R.raw.qav_video_peer_mute, 1, new PeerMuteCompletionListener(this));
        }
    }
}
