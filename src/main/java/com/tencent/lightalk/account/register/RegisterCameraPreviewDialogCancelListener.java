/*
 * Handles the cancel button of the camera preview's dialog. It asks the activity to dismiss the
 * dialog and then reports event 0X8004996. The preview activity itself stays open.
 */
package com.tencent.lightalk.account.register;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

/**
 * 对话框取消按钮点击监听
 */
class RegisterCameraPreviewDialogCancelListener implements DialogInterface.OnClickListener {

    final RegisterCameraPreviewActivity activity;

    RegisterCameraPreviewDialogCancelListener(RegisterCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.dismissDialog();
        // The DialogInterface and button-index arguments are ignored; the stored activity
        // reference alone drives the dismissal.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", ""
                , "0X8004996", "0X8004996", 0, 0, "", "", AppUtil2.getReportInfo(), "");
    }
}
