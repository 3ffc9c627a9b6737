/*
 * Dismisses the bind activity's current dialog on any button press. It behaves the same as
 * BindDialogCancelListener and ResetDialogListener.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;

    DialogCancelListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.dismissDialog();
    }
}
