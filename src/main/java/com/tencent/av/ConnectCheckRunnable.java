/*
 * Closes the session for its current peer with code 12 if it is still not connected when this task
 * runs.
 */
package com.tencent.av;

class ConnectCheckRunnable implements Runnable {
    final /* synthetic */ VideoSession session;

    ConnectCheckRunnable(VideoSession session) {
        this.session = session;
    }

    public void run() {
        if (!this.session.sessionInfo.isConnected()) {
            this.session.closeSession(this.session.sessionInfo.peerUin, 12);
        }
    }
}
