/*
 * Click handler that reports the call as cancelled for the session's peer uin. It then files a
 * callback report with its stored bad-network and timeout flags and a final argument of 1.
 */
package com.tencent.av.activity;

import android.view.View;

class ReportCallbackClickListener implements View.OnClickListener {
    final AudioModeUI ui;
    final boolean badNetwork;
    final boolean timeout;

    ReportCallbackClickListener(AudioModeUI ui, boolean badNetwork, boolean timeout) {
        this.ui = ui;
        this.badNetwork = badNetwork;
        this.timeout = timeout;
    }

    @Override
    public void onClick(View view) {
        String uin = ui.sessionInfo.peerUin;
        ui.reportCallCancel(uin);
        ui.reportCallback(badNetwork, timeout, 1);
    }
}
