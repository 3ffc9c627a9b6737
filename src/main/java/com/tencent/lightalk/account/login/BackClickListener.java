/*
 * Handles the back button of the login verify-code screen by finishing the activity, applying the
 * page transition, and then reporting a statistics event with the current report info.
 */
package com.tencent.lightalk.account.login;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

class BackClickListener implements View.OnClickListener {

    /**
     * 所属的 Activity 实例.
     */
    final LoginVerifyCodeActivity activity;

    /**
     * 构造方法.
     *
     * @param activity 所属的 Activity 实例
     */
    BackClickListener(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityAnimUtil.applyTransition(activity, true, false);
        // The report is sent on every click, after finish has already been requested.
        String fromAction = AppUtil2.getReportInfo();
        StatisticsReporter.report(QCallApplication.getInstance(),
                "Q_CliOper",
                "",
                "",
                "0X800426E", "0X800426E", 0, 0, "", "", fromAction, "");
    }

} // end class BackClickListener
