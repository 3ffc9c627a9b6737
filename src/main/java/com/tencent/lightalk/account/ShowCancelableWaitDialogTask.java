/*
 * Runnable run on the activity's handler that builds a new wait dialog from the account_wait
 * layout, stores it in waitDialog and shows it with its text set empty.
 */
package com.tencent.lightalk.account;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.lightalk.R;

class ShowCancelableWaitDialogTask implements Runnable {
    final RegisterBaseActivity activity;
    final boolean cancelable;

    ShowCancelableWaitDialogTask(RegisterBaseActivity registerBaseActivity, boolean cancelable) {
        this.activity = registerBaseActivity;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        this.activity.waitDialog = new Dialog(this.activity, R.style.qZoneInputDialog);
        this.activity.waitDialog.setContentView(R.layout.account_wait);
        TextView waitMessageView = (TextView) this.activity.waitDialog.findViewById(R.id.dialogText);
        // The one flag controls both back-key cancel and outside-touch cancel; false leaves
        // DismissWaitDialogTask or a direct dismiss as the only ways to close the dialog.
        this.activity.waitDialog.setCancelable(cancelable);
        this.activity.waitDialog.setCanceledOnTouchOutside(cancelable);
        waitMessageView.setText("");
        this.activity.waitDialog.show();
    }
}
