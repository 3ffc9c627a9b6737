package com.tencent.lightalk.debug;

import android.content.DialogInterface;

/**
 * The delete-account warning cancelled: the dialog closes and the account stays.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DebugActivity activity;

    CancelDeleteListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
