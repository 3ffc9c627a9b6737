/*
 * Ok-button handler for alerts built by ShowAlertDialogTask; it dismisses the dialog passed to
 * onClick and never uses the stored task.
 */
package com.tencent.lightalk.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShowAlertDialogTask showTask;

    DismissDialogListener(ShowAlertDialogTask showTask) {
        this.showTask = showTask;
    }

    public void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
    }
}
