/*
 * Runs once the press has lasted the delay without release or large movement. It stops the list
 * from dragging, shows the recording UI, and reports the event with 0 for rc and 1 for aio.
 */
package com.tencent.lightalk.ptt;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.QLog;

class LongPressRunnable implements Runnable {
    final PttOnTouchUtils utils;

    LongPressRunnable(PttOnTouchUtils ptttoutils) {
        utils = ptttoutils;
    }

    @Override
    public void run() {
        QLog.d("PttOnTouchUtils", 4, "long press...");
        if (utils.listView != null) {
            // Dragging is turned back on in onRecorderStop and onRecorderError.
            utils.listView.setDragEnable(false);
        }
        utils.showPtt();
        int action = utils.enterType == PttOnTouchUtils.EnterType.rc ? 0 : 1;
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004B06", "0X8004B06", action, 0, "", "", "", "");
    }
}
