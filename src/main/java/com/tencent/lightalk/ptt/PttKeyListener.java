/*
 * Treats the back key on a PttMessageDialog as a cancel: the recording ends as cancelled, is
 * reported with "2", and the dialog closes.
 */
package com.tencent.lightalk.ptt;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PttKeyListener implements DialogInterface.OnKeyListener {
    PttKeyListener(PttMessageDialog dlg) {
        this.owner = dlg;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.cancelled = true;
            owner.finishRecording("2");
            owner.dismiss();
        }
        // Returning false leaves the key unconsumed, so the dialog still applies its own back-key
        // handling.
        return false;
    }

    private final PttMessageDialog owner;
}
