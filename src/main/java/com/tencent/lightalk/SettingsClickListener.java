package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

/**
 * Click handler that asks ContactFragment to show the award share and then reports one statistics
 * event, following the same order as ReloadClickListener but with a different event id.
 */
class SettingsClickListener implements View.OnClickListener {
    final ContactFragment owner;

    SettingsClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showAwardShare();
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                "", "", "0X8004FBB", "0X8004FBB", 0, 0, "", "", "", "");

    }

}
