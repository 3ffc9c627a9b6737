/*
 * Handles the back button on the camera preview screen. It calls the activity's onBackPressed, so
 * the same path as the system back key runs. It then reports statistics event 0X8004995.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

/**
 * 返回按钮点击监听
 */
class RegisterCameraPreviewBackListener implements View.OnClickListener {

    final RegisterCameraPreviewActivity activity;

    RegisterCameraPreviewBackListener(RegisterCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
        // The report is sent after navigation, so it still goes out when onBackPressed closes the
        // activity.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", ""
                , "0X8004995", "0X8004995", 0, 0, "", "", AppUtil2.getReportInfo(), "");
    }
}
