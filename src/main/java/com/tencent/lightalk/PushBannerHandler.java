/*
 * Handles message 10 for the dial screen's banner. If callListHelper says the banner should show,
 * it sets flag 2 to 2, stores the message as the banner message and reports a statistic; otherwise
 * it sets flag 2 to 0 and clears the message. Either way the list visibility is refreshed.
 */
package com.tencent.lightalk;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class PushBannerHandler implements Handler.Callback {

    final DialFragment owner;

    PushBannerHandler(DialFragment owner) {
        this.owner = owner;
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
        case 10:
            if (owner.callListHelper.shouldShowBanner()) {
                owner.callListHelper.setFlag(2, 2);
                owner.callListHelper.setBannerMessage(message);
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X80052B9", "0X80052B9", 0, 0, "", "", "", "");
            } else {
                owner.callListHelper.setFlag(2, 0);
                owner.callListHelper.setBannerMessage(null);
            }
            owner.updateListVisibility();
            break;
        default:
            break;
        }
        // Returns false for every message, so the Handler's own handleMessage also runs.
        return false;
    }
}
