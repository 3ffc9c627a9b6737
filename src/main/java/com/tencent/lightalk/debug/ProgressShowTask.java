/*
 * Runnable that puts up the log screen's progress dialog, keeping the one dialog in the activity's
 * mProDialog field, where ProgressHideTask finds and closes it.
 */
package com.tencent.lightalk.debug;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * Shows the log screen's progress dialog, made on first use.
 */
class ProgressShowTask implements Runnable {
    final ShareAppLogActivity activity;

    ProgressShowTask(ShareAppLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No dialog is shown for an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.mProDialog == null) {
            activity.mProDialog = new QQProgressDialog(activity, activity.getProgressHeight());
            activity.mProDialog.setMessage(R.string.getting_share);
        }
        activity.mProDialog.show();
    }
}
