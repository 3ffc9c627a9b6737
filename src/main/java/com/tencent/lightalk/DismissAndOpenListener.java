/*
 * On click, closes the host's start-chat dialog if it exists and is showing. It then opens the
 * member selector with an empty Bundle, mode 3 and null for the other arguments, and reports the
 * click. The selector opens even when there is no dialog.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class DismissAndOpenListener implements View.OnClickListener {

    final DialFragment host;

    DismissAndOpenListener(DialFragment dialFragment) {
        this.host = dialFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.host.startChatDialog != null && this.host.startChatDialog.isShowing()) {
            this.host.startChatDialog.dismiss();
        }
        Bundle args = new Bundle();
        MemberSelectorFragment.startSelector(this.host.getActivity(), args, 3, null, null, null, null);
        StatisticsReporter.report(
                QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BDA", "0X8005BDA", 0, 0, "",
                "", "", "");
    }
}
