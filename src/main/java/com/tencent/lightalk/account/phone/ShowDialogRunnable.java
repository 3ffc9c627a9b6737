/*
 * Runnable that builds a message dialog with a title using DialogUtil.createDialog and shows it;
 * PhoneBindBaseActivity.showDialog posts it to the handler.
 */
package com.tencent.lightalk.account.phone;

import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;

class ShowDialogRunnable implements Runnable {
    final String title;
    final String message;
    final PhoneBindBaseActivity activity;

    ShowDialogRunnable(PhoneBindBaseActivity act, String pTitle, String pMsg) {
        activity = act;
        title = pTitle;
        message = pMsg;
    }

    @Override
    public void run() {
        // The dialog is created inside run, so it is built on the handler's thread when the post
        // runs.
        CustomDialog dlg = DialogUtil.createDialog(activity, 230);
        dlg.setTitle(title);
        dlg.setMessage(message);
        new DismissDialogListener(this);
        dlg.show();
    }
}
