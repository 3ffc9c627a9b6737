/*
 * Dismisses its PttRecordDialog when run; finishRecording posts one with a one-second delay.
 */
package com.tencent.lightalk.ptt;

class DismissRunnable implements Runnable {
    private final PttRecordDialog owner;

    DismissRunnable(PttRecordDialog dlg) {
        this.owner = dlg;
    }

    @Override
    public void run() {
        owner.dismiss();
    }
}
