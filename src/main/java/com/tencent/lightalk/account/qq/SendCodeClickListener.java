/*
 * Submits the verify code typed into the dialog for the activity's QQ number, or shakes the input
 * field when nothing was typed.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.lightalk.R;

class SendCodeClickListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;

    SendCodeClickListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // With text present, the code is sent, a sending-code wait dialog appears, and the input
        // dialog closes. The reply goes to the activity's loginCallback.
        if (!TextUtils.isEmpty(activity.inputEdit.getText())) {
            activity.qqLoginManager.submitVerifyCode(activity.qqNumber,
                    activity.inputEdit.getText().toString(), activity.loginCallback);
            activity.showWaitDialog(R.string.register_sending_verify_code);
            activity.dismissDialog();
        } else {
            // With the field empty, the dialog stays open and the field shakes, so the user sees
            // that input is required.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
            if (activity.inputEdit != null) {
                activity.inputEdit.startAnimation(animation);
            }
        }
    }
}
