/*
 * Button handler in the exit-register dialog's first listener slot; it only closes the activity's
 * tracked dialog and does not finish the activity.
 */
package com.tencent.lightalk.account;

import android.content.DialogInterface;

class ExitRegisterClickListener implements android.content.DialogInterface.OnClickListener {
    final RegisterBaseActivity activity;

    ExitRegisterClickListener(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog();
    }
}
