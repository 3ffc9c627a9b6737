/*
 * Handles the confirm button of the info screen's exit dialog. It clears AvatarUploader, finishes
 * the activity with the closing transition and reports event 0X8004270.
 */
package com.tencent.lightalk.account.register;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

import unnamed.AvatarUploader;

/**
 * 退出确认对话框的监听
 */
class RegisterInfoExitDialogListener implements DialogInterface.OnClickListener {

    final RegisterInfoActivity activity;

    RegisterInfoExitDialogListener(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The uploader is cleared here, as in both upload callback paths, so abandoning
        // registration resets it as well.
        AvatarUploader.clear();
        this.activity.finish();
        ActivityAnimUtil.applyTransition(this.activity, true, false);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X8004270", "0X8004270", 0, 0, "", "", AppUtil2.getReportInfo(), "");
    }
}
