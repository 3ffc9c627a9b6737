/*
 * Handles the close button on the verify-code screen. It finishes the screen with the closing
 * transition and reports event 0X800426E.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

/**
 * 关闭按钮点击监听
 */
class RegisterVerifyCodeCloseListener implements View.OnClickListener {

    final RegisterVerifyCodeActivity activity;

    RegisterVerifyCodeCloseListener(RegisterVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        // The report comes last, after finish and the transition, as in the other close listeners
        // of this flow.
        ActivityAnimUtil.applyTransition(this.activity, true, false);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X800426E", "0X800426E", 0, 0, "", "", AppUtil2.getReportInfo(), "");
    }
}
