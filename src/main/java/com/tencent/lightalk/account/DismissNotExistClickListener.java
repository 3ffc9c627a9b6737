/*
 * Second listener of the phone-not-exist dialog; a click closes the activity's tracked dialog
 * through dismissDialog, whatever button index arrives.
 */
package com.tencent.lightalk.account;

import android.content.DialogInterface;

class DismissNotExistClickListener implements DialogInterface.OnClickListener {
    final RegisterBaseActivity activity;

    DismissNotExistClickListener(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog();
    }
}
