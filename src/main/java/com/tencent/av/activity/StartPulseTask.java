package com.tencent.av.activity;

/**
 * Starts the second pulse ring of the invite screen half a cycle after the first.
 */
class StartPulseTask implements Runnable {
    final VideoInviteFull inviteFull;

    StartPulseTask(VideoInviteFull inviteFull) {
        this.inviteFull = inviteFull;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(750L);
        } catch (InterruptedException e) {
            return;
        }
        this.inviteFull.handler.sendEmptyMessage(VideoInviteFull.MSG_HEAD_ANIMATION);
    }
}
