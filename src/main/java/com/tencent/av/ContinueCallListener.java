package com.tencent.av;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * "This contact is shielded": the dialog closes and the call is not placed.
 */
class ContinueCallListener implements DialogInterface.OnClickListener {
    final boolean isAudio;
    final Handler.Callback callback;

    ContinueCallListener(boolean isAudio, Handler.Callback callback) {
        this.isAudio = isAudio;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.handleMessage(null);
        }
    }
}
