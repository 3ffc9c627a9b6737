/*
 * Handles the title bar's right button on the team duration list: it asks the fragment to show the
 * team picker sheet, then reports a click statistic.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class MultiChangeLineListener implements OnClickListener {
    final TeamDurationMultiFragment owner;
    
   MultiChangeLineListener(TeamDurationMultiFragment c) {
       owner = c;
    }

    @Override
    public void onClick(View v) {
        owner.showTeamActionSheet();
                // The report follows the sheet call unconditionally, so it is sent even when the
                // sheet is not shown because no joined teams exist.
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                        "0X8006489", "0X8006489", 0, 0, "", "", "", "");
    }
}
