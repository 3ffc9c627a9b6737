/*
 * Click handler for the upgrade dialog's cancel button: reports a click statistic, asks
 * UpgradeManager to schedule an alarm, then finishes the activity.
 */
package com.tencent.lightalk.config;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class UpgradeDialogCancelListener
    implements android.content.DialogInterface.OnClickListener {

    final UpgradeActivity activity;

    UpgradeDialogCancelListener(UpgradeActivity upgradeactivity) {
        super();
        activity = upgradeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        int j;
        // Reported value is 1 when the activity's src is "src_about" and 2 otherwise; equals is
        // called on src, so it must not be null.
        if (activity.src.equals("src_about"))
            j = 1;
        else
            j = 2;
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004293", "0X8004293", j, 0, "", "", "",
                "");
        UpgradeManager.getInstance().scheduleAlarm();
        activity.finish();
    }
}
