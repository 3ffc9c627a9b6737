/*
 * On the remind icon in MODE_CONTACT, opens the reminder on/off action sheet and then reports the
 * click.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class RemindButtonClickListener implements View.OnClickListener {
    final AddContactFragment2 fragment;

    RemindButtonClickListener(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRemindDialog();
        StatisticsReporter.report(
                QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055EB", "0X80055EB", 0, 0, "",
                "", "", "");
    }
}
