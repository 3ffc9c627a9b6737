/*
 * Handles the avatar screen's next button: it records the tap with the statistics reporter, then
 * opens the image-source action sheet through showAvatarSourceDialog.
 */
package com.tencent.lightalk.me;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class MeSettingAvatarNextListener implements android.view.View.OnClickListener {
    final MeSettingAvatarFragment fragment;

    MeSettingAvatarNextListener(MeSettingAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004610", "0X8004610", 0, 0, "", "", "", "");
        fragment.showAvatarSourceDialog();
    }
}
