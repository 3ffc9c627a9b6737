/*
 * Runs on the activity's handler to close the wait dialog if it is showing, then drops the
 * reference even when it was not showing. If dismiss throws, the exception is printed and the
 * reference is kept.
 */
package com.tencent.lightalk.account;

class DismissWaitDialogTask implements Runnable {
    final RegisterBaseActivity activity;

    DismissWaitDialogTask(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public void run() {
        try {
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
            activity.waitDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
