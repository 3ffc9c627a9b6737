/*
 * Puts the session in state 8 and plays the close sound once with the session's close-sound
 * listener. It then notifies observers with event 14 and the reason cast to int.
 */
package com.tencent.av;

import com.tencent.lightalk.R;

class CloseSoundRunnable implements Runnable {
    final /* synthetic */ long reason;
    final /* synthetic */ VideoSession session;

    CloseSoundRunnable(VideoSession session, long reason) {
        this.session = session;
        this.reason = reason;
    }

    public void run() {
        this.session.sessionInfo.state = 8;
        this.session.playSound(R.raw.qav_video_close, 1, this.session.closeSoundListener);
        this.session.chatContext.notifyObservers(new Object[]{Integer.valueOf(14), Integer.valueOf((int) this.reason)});
    }
}
