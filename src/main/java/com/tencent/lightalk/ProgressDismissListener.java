/*
 * Dismiss listener for the progress dialog from ProgressDialogClickListener; it reaches the
 * activity through that owner and calls its exitApp.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {

    final ProgressDialogClickListener owner;

    ProgressDismissListener(ProgressDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.activity.exitApp();
    }
}
