package com.tencent.lightalk.debug;

import android.content.DialogInterface;

/**
 * The delete-account warning confirmed: the account is deleted on the server.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DebugActivity activity;

    ConfirmDeleteListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendAccountVerify();
    }
}
