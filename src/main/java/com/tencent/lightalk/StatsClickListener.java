package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

/**
 * Click handler that dismisses the alarm clock if one exists, then always reports one click
 * statistic.
 */
class StatsClickListener implements View.OnClickListener {

    final BaseChatViewProxy owner;

    StatsClickListener(BaseChatViewProxy owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // This runs before the dismissal.
        this.owner.fragment.goBack();
        if (this.owner.alarmView != null) {
            this.owner.alarmView.stopAlarmAnimation();
        }

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BC4", "0X8005BC4", 0, 0, "", "", "", "");
    }
}
