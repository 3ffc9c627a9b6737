/*
 * Runnable posted on the activity's handler that closes the activity's shared wait dialog when it
 * is showing.
 */
package com.tencent.lightalk.account.phone;

class DismissWaitDialogRunnable implements Runnable {
    final PhoneBindBaseActivity activity;
    
    DismissWaitDialogRunnable(PhoneBindBaseActivity act) {
        activity = act;
    }
    
    @Override
    public void run() {
        try {
            if (null != activity.waitDialog && activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
            // Cleared whether or not the dialog was showing, so afterwards the field holds no
            // dismissed dialog.
            activity.waitDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
