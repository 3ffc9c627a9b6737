package com.tencent.lightalk.account;

import android.content.DialogInterface.OnClickListener;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;

/**
 * Builds and shows an alert from the handler. It is never stored on the activity, so only its ok
 * button or cancel close it.
 */
class ShowAlertDialogTask implements Runnable {
    final RegisterBaseActivity activity;
    final String title;
    final String message;

    ShowAlertDialogTask(RegisterBaseActivity registerBaseActivity, String title, String message) {
        activity = registerBaseActivity;
        this.title = title;
        this.message = message;
    }

    public void run() {
        CustomDialog dialog = DialogUtil.createDialog(activity, 230);
        dialog.setTitle(title);
        dialog.setMessage(message);
        OnClickListener listener = new DismissDialogListener(this);
        dialog.setPositiveButton(R.string.ok, listener);
        dialog.show();
    }
}
