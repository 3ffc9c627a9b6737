/*
 * Closes the owner's start-chat dialog if it is showing, opens the member selector in mode 4 with
 * an empty bundle, and reports a click statistic.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

/** dismiss start chat dialog and open member selector **/
class ShowDialogClickListener implements View.OnClickListener {
    final DialFragment owner;

    ShowDialogClickListener(DialFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
	// The null and isShowing checks let the click work even when no dialog was ever created.
	if (owner.startChatDialog != null && owner.startChatDialog.isShowing()) {
	    owner.startChatDialog.dismiss();
	}
	Bundle args = new Bundle();
	MemberSelectorFragment.startSelector(owner.getActivity(), args,
		4, null, null, null, null);
	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "",
		"", "0X8005BDB", "0X8005BDB", 0, 0, "",
		"", "", "");
    }
}
