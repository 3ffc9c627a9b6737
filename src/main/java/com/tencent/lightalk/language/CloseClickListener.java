/*
 * Handles the cancel button of the language screen. It reports a click statistic, then finishes
 * LanguageSettingActivity with a slide-out-to-bottom animation, leaving the saved language as it
 * was.
 */
package com.tencent.lightalk.language;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class CloseClickListener implements View.OnClickListener {
    final LanguageSettingActivity activity;
    
    CloseClickListener(LanguageSettingActivity activity) {
        this.activity = activity; 
    }
    
    @Override
    public void onClick(View v) {
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
            "", "", "0X8004297", "0X8004297", 0, 0, "", "", "", "");
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_slide_out_to_bottom);
    }
}
