/*
 * Handles the choice made in the menu dialog that RecentCallFragment.onCallButtonClick builds. For
 * choice 0, the delete entry, it removes the call record for the stored uin and type, marks that
 * conversation's messages read, and reports one statistic.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.statistics.StatisticsReporter;

import unnamed.CallRecordManager;

class DeleteRecentCallListener implements DialogInterface.OnClickListener {

    final RecentCallFragment owner;
    final RecentCall call;

    DeleteRecentCallListener(RecentCallFragment owner, RecentCall call) {
        this.owner = owner;
        this.call = call;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any other which value does nothing.
        if (which == 0) {
            // Service 3 is the same call record manager that RecentCallFragment fetches.
            CallRecordManager callrecordmanager = (CallRecordManager)QCallApplication.getInstance().getAppController().getService(3);
            callrecordmanager.deleteRecentCall(this.call.uin, this.call.type);
            MessageFacade messagefacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
            messagefacade.markAllRead(this.call.uin, this.call.type);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BC3", "0X8005BC3", 0, 0, "", "", "", "");
        }

    }
}
