/*
 * Handles a tap on the recharge control of the multi-person call time screen.
 */
package com.tencent.lightalk.me;

import android.app.Activity;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.TeamUtils;

/**
 * Calls TeamUtils.openPurchasePage with argument 2, then reports a click event.
 */
class MeMultiCallTimeRechargeListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        TeamUtils.openPurchasePage((Activity) activity, 2);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006483", "0X8006483", 0, 0, "", "", "", "");
    }

    /**
     * Set once by the constructor and used in onClick as the activity the purchase page opens
     * from.
     */
    final MeMultiCallTimeActivity activity;

    MeMultiCallTimeRechargeListener(MeMultiCallTimeActivity activity) {
        this.activity = activity;
    }
}
