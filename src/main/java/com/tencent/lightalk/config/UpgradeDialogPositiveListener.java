/*
 * Click handler for the upgrade dialog's positive button: reports a click statistic, opens
 * activity.url through UpgradeManager with the activity as context, then finishes the activity.
 */
package com.tencent.lightalk.config;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class UpgradeDialogPositiveListener
    implements android.content.DialogInterface.OnClickListener {

    final UpgradeActivity activity;

    UpgradeDialogPositiveListener(UpgradeActivity upgradeactivity) {
        super();
        activity = upgradeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        int j;
        // Reported value is 1 for the "src_about" source and 2 otherwise; src must not be null.
        if (activity.src.equals("src_about"))
            j = 1;
        else
            j = 2;
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004292", "0X8004292", j, 0, "", "", "",
                "");
        UpgradeManager.getInstance().openUrl(activity, activity.url);
        activity.finish();
    }
}
