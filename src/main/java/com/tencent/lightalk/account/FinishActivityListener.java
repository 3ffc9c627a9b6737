/*
 * Cancel handler for the QQ-bound dialog: it closes the tracked dialog first, then finishes the
 * activity, so the user leaves that screen.
 */
package com.tencent.lightalk.account;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final RegisterBaseActivity activity;

    FinishActivityListener(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog();
        this.activity.finish();
    }
}
