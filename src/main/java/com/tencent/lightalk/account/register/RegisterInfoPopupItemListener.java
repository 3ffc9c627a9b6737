/*
 * Handles the info screen's avatar action sheet. Item 0 starts camera capture and item 1 starts
 * the picker, each through photoPicker when it is present, and each reports its own event. The
 * sheet is dismissed afterwards for every position.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.widget.ActionSheetDialog;

/**
 * 弹出框按钮点击监听
 */
class RegisterInfoPopupItemListener implements ActionSheetDialog.ActionSheetClickListener {

    final RegisterInfoActivity activity;

    RegisterInfoPopupItemListener(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any position other than 0 or 1 only dismisses the sheet, with no report.
        switch (position) {
            case 0:
                // When photoPicker is null, nothing opens but the event is still reported.
                if (this.activity.photoPicker != null) {
                    this.activity.photoPicker.startCameraPick();
                }
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X8004273", "0X8004273",
                        0, 0, "", "", AppUtil2.getReportInfo(), "");
                break;
            case 1:
                if (this.activity.photoPicker != null) {
                    this.activity.photoPicker.startPicker();
                }
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X8004272", "0X8004272",
                        0, 0, "", "", AppUtil2.getReportInfo(), "");
                break;
        }
        // actionSheet must be non-null here, since dismissal runs after the switch for any
        // position.
        this.activity.actionSheet.dismiss();
    }
}
