/*
 * Handles the reminder action sheet built by showRemindDialog. Position 0 is the toggle. It flips
 * remindEnabled, the stored AdPrefs state and the icon's selected state together, reports the
 * click and dismisses the sheet. Position 1 is cancel and only dismisses. Any other position
 * returns and leaves the sheet open.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.widget.ActionSheetDialog;

class RemindDialogListener implements ActionSheetDialog.ActionSheetClickListener {
    final AddContactFragment2 fragment;
    final ActionSheetDialog dialog;

    RemindDialogListener(AddContactFragment2 fragment, ActionSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int which) {
        switch (which) {
            case 0:
                if (this.fragment.remindEnabled) {
                    this.fragment.remindEnabled = false;
                    AdPrefs.setRecommendRemindState(false);
                    this.fragment.remindIcon.setSelected(false);
                } else {
                    this.fragment.remindEnabled = true;
                    AdPrefs.setRecommendRemindState(true);
                    this.fragment.remindIcon.setSelected(true);
                }
                StatisticsReporter.report(
                        QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055EC", "0X80055EC", 0, 0, "",
                        "", "", "");
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
