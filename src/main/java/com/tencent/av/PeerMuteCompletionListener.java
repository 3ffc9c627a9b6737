/*
 * After the peer-mute sound completes, replays the request sound, passing -1 and no listener, but
 * only while the session is still requesting, so a settled request stays silent.
 */
package com.tencent.av;

import android.media.MediaPlayer;

import com.tencent.lightalk.R;

class PeerMuteCompletionListener implements MediaPlayer.OnCompletionListener {
    final /* synthetic */ PeerMuteRunnable peerMuteRunnable;

    PeerMuteCompletionListener(PeerMuteRunnable peerMuteRunnable) {
        this.peerMuteRunnable = peerMuteRunnable;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.peerMuteRunnable.session.sessionInfo.isRequesting()) {
            this.peerMuteRunnable.session.playSound(R.raw.qav_video_request, -1, (MediaPlayer.OnCompletionListener) null);
        }
    }
}
