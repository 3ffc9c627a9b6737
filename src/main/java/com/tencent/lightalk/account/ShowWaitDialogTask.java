/*
 * Runnable posted by showWaitDialog that builds a wait dialog from account_wait, stores it in
 * waitDialog and shows it with its text set empty.
 */
package com.tencent.lightalk.account;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.lightalk.R;

class ShowWaitDialogTask implements Runnable {
    final RegisterBaseActivity activity;

    ShowWaitDialogTask(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public void run() {
        // The cancel flags stay at Dialog's defaults, so unlike the cancelable task's dialog, this
        // one can be cancelled with the back key.
        this.activity.waitDialog = new Dialog(this.activity, R.style.qZoneInputDialog);
        this.activity.waitDialog.setContentView(R.layout.account_wait);
        TextView waitMessageView = (TextView) this.activity.waitDialog.findViewById(R.id.dialogText);
        waitMessageView.setText("");
        this.activity.waitDialog.show();
    }
}
