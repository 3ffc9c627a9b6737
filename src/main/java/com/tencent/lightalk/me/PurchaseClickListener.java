/*
 * Opens the purchase page from the call-time activity, then records the click as a statistics
 * event.
 */
package com.tencent.lightalk.me;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.TeamUtils;

class PurchaseClickListener implements View.OnClickListener {
    final MeDaulCallTimeActivity activity;

    PurchaseClickListener(MeDaulCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TeamUtils.openPurchasePage(activity, 1);
        // Reporting happens after the page is opened, with a fixed event tag and every other field
        // empty or zero.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",  "", "",
                "0X8006480", "0X8006480", 0, 0, "", "", "", "");
    }
}
