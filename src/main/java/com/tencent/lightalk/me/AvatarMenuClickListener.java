/*
 * Handles the avatar action sheet: item 0 reports a statistic and opens the camera, item 1 reports
 * one and opens the gallery picker.
 */
package com.tencent.lightalk.me;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.ActionSheetDialog;

class AvatarMenuClickListener implements ActionSheetDialog.ActionSheetClickListener {
    final MeSettingAvatarFragment avatarFragment;
    final ActionSheetDialog dialog;

    AvatarMenuClickListener(MeSettingAvatarFragment fragment, ActionSheetDialog sheet) {
        avatarFragment = fragment;
        dialog = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions follow the sheet's item order; any other position takes no action.
        switch (position) {
            case 0: {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800460A",
                        "0X800460A", 0, 0, "", "", "", "");
                avatarFragment.photoPicker.startCameraPick();
                break;
            }
            case 1: {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004609",
                        "0X8004609", 0, 0, "", "", "", "");
                avatarFragment.photoPicker.startPicker();
                break;
            }
        }
        // Runs after the switch, so the sheet closes for every position, including ones with no
        // action.
        dialog.dismiss();
    }
}
