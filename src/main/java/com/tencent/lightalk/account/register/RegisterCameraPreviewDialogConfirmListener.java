/*
 * Handles the confirm button of the camera preview's dialog. It finishes the preview activity,
 * applies the closing transition and then reports event 0X8004997.
 */
package com.tencent.lightalk.account.register;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

/**
 * 对话框确定按钮点击监听
 */
class RegisterCameraPreviewDialogConfirmListener implements DialogInterface.OnClickListener {

    final RegisterCameraPreviewActivity activity;

    RegisterCameraPreviewDialogConfirmListener(RegisterCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
        // The transition is applied right after finish. The flag pair true,false matches the other
        // close listeners in this flow, while forward navigation uses true,true.
        ActivityAnimUtil.applyTransition(this.activity, true, false);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", ""
                , "0X8004997", "0X8004997", 0, 0, "", "", AppUtil2.getReportInfo(), "");
    }
}
