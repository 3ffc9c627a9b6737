/*
 * A dialog button handler that asks the bind activity to dismiss its current dialog. It ignores
 * which button was pressed.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;

    ResetDialogListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog();
    }
}
