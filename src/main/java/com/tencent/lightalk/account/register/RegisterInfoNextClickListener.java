/*
 * On click, calls the info activity's goBack and then reports event 0X800499B. It does not submit
 * the form.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

class RegisterInfoNextClickListener implements View.OnClickListener {

    final RegisterInfoActivity activity;

    RegisterInfoNextClickListener(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
        // The report follows goBack, so it is sent whatever goBack does to the screen.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", ""
                , "0X800499B", "0X800499B", 0, 0, "", "", AppUtil2.getReportInfo(), "");
    }
}
