/*
 * Stops an active recorder when the recording dialog is dismissed and drops the dialog's reference
 * to it.
 */
package com.tencent.lightalk.ptt;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PttRecordDialog dialog;

    DialogDismissListener(PttRecordDialog pttRecordDialog) {
        dialog = pttRecordDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A recorder that is not recording is left in place.
        if (dialog.recorder.isRecording()){
            dialog.recorder.stop();
            dialog.recorder = null;
        }
    }
}
