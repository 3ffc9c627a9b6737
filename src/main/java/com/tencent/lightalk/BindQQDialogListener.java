/*
 * Opens the bind-QQ screen when the dialog button is clicked: it starts RunTimeBindQQActivity from
 * the owning MainActivity, applies the shared transition animation, then has the owner close the
 * dialog.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

class BindQQDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity owner;
    
    BindQQDialogListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner, RunTimeBindQQActivity.class);
        owner.startActivity(intent);
        ActivityAnimUtil.applyTransition(owner, false, true);
        // Dismissal goes through the owner rather than the dialog argument, so the activity's own
        // dialog handling is used.
        owner.dismissBindQQDialog();
    }

   
}
