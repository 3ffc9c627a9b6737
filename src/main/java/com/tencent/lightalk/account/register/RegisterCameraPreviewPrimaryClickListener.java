/*
 * Handles the primary action on the camera preview screen. It reports event 0X8004993, then starts
 * camera capture through the activity's picker.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

/**
 * 第一个操作项点击监听
 */
class RegisterCameraPreviewPrimaryClickListener implements View.OnClickListener {

    final RegisterCameraPreviewActivity activity;

    RegisterCameraPreviewPrimaryClickListener(RegisterCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is reported before the null check, so it is counted even when there is no
        // picker and nothing opens.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", ""
                , "0X8004993", "0X8004993", 0, 0, "", "", AppUtil2.getReportInfo(), "");

        if (this.activity.picker != null) {
            this.activity.picker.startCameraPick();
        }
    }
}
