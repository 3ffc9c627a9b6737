/*
 * Treats the back key as a cancel: it marks the dialog cancelled before finishing the recording,
 * then dismisses the dialog.
 */
package com.tencent.lightalk.ptt;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final PttRecordDialog dialog;

    DialogKeyListener(PttRecordDialog pttRecordDialog) {
        dialog = pttRecordDialog;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancelled = true;
            dialog.finishRecording("2");
            dialog.dismiss();
        }
        // Returns false even for back, so the key event is not marked as consumed.
        return false;
    }
}
