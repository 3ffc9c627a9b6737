/*
 * A task that clears the session's pending close task, resets the session state to 0, and then
 * closes the session for the peer with code 17.
 */
package com.tencent.av;

class CloseVideoRunnable implements Runnable {
    final /* synthetic */ long peerUin;
    final /* synthetic */ VideoSession session;

    CloseVideoRunnable(VideoSession session, long peerUin) {
        this.session = session;
        this.peerUin = peerUin;
    }

    public void run() {
        this.session.pendingCloseTask = null;
        this.session.sessionInfo.state = 0;
        this.session.closeSession(String.valueOf(this.peerUin), 17);
    }
}
