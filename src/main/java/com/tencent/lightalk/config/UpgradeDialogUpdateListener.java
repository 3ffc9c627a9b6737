/*
 * Click handler for the update button: reports a click statistic, opens activity.url with the
 * application as context, finishes the activity and marks the upgrade as skipped.
 */
package com.tencent.lightalk.config;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class UpgradeDialogUpdateListener
    implements android.content.DialogInterface.OnClickListener {

    final UpgradeActivity activity;

    UpgradeDialogUpdateListener(UpgradeActivity upgradeactivity) {
        super();
        activity = upgradeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        int j;
        // Unlike the other two dialog listeners, any source other than "src_about" reports 3
        // instead of 2.
        if (activity.src.equals("src_about"))
            j = 1;
        else
            j = 3;
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004292", "0X8004292", j, 0, "", "", "",
                "");
        UpgradeManager.getInstance().openUrl(QCallApplication.getInstance(), activity.url);
        activity.finish();
        // Runs after finish(), which only requests that the activity close, so the activity object
        // can still be used here.
        activity.setUpgradeSkipped();
    }
}
