package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

/**
 * Click handler that asks ContactFragment to show the award share and then reports one statistics
 * event through StatisticsReporter, following the same order as SettingsClickListener but with a
 * different event id.
 */
class ReloadClickListener implements View.OnClickListener {
    final ContactFragment owner;

    ReloadClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showAwardShare();
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                "", "", "0X8004FBC", "0X8004FBC", 0, 0, "", "", "", "");
    }

}
