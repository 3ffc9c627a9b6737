/*
 * A dialog button handler that asks the bind activity to dismiss its current dialog. It ignores
 * which button was pressed.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

class BindDialogCancelListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;

    BindDialogCancelListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.dismissDialog();
    }
}
