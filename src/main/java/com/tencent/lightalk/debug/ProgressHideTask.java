package com.tencent.lightalk.debug;

/**
 * Closes the log screen's progress dialog if it shows.
 */
class ProgressHideTask implements Runnable {
    final ShareAppLogActivity activity;

    ProgressHideTask(ShareAppLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mProDialog != null && activity.mProDialog.isShowing()) {
            activity.mProDialog.dismiss();
        }
    }
}
