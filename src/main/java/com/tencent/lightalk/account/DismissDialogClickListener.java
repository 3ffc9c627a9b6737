/*
 * Click handler, passed as the upload-phone dialog's second listener, that closes the activity's
 * tracked dialog through dismissDialog.
 */
package com.tencent.lightalk.account;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final RegisterBaseActivity activity;

    DismissDialogClickListener(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog();
    }
}
