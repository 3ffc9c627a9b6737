/*
 * Confirms leaving: it closes the dialog, reports a statistics event, and then finishes the
 * activity so the bind flow is abandoned.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;

    ExitConfirmListener(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80044D0",
                "0X80044D0", 0, 0, "", "", "", "");
        activity.finish();
    }
}
