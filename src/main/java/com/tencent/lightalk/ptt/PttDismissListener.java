/*
 * Stops a PttMessageDialog's recorder when the dialog is dismissed mid-recording, then drops the
 * dialog's reference to that recorder.
 */
package com.tencent.lightalk.ptt;

import android.content.DialogInterface;

class PttDismissListener implements DialogInterface.OnDismissListener {
    PttDismissListener(PttMessageDialog dlg) {
        this.owner = dlg;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.recorder.isRecording()) {
            owner.recorder.stop();
            owner.recorder = null;
        }
    }

    private final PttMessageDialog owner;
}
