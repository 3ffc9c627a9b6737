/*
 * Handles the secondary action on the camera preview screen. It reports event 0X8004994, then
 * opens the picker with startPicker.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

/**
 * 第二个操作项点击监听
 */
class RegisterCameraPreviewSecondaryClickListener implements View.OnClickListener {

    final RegisterCameraPreviewActivity activity;

    RegisterCameraPreviewSecondaryClickListener(RegisterCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", ""
                , "0X8004994", "0X8004994", 0, 0, "", "", AppUtil2.getReportInfo(), "");
        // When picker is null, the click only reports the event.
        if (this.activity.picker != null) {
            this.activity.picker.startPicker();
        }
    }
}
