package com.tencent.av.activity;

import android.view.View;

class ReportCallbackClickListener implements View.OnClickListener {
    final AudioModeUI ui;
    final boolean flag1;
    final boolean flag2;

    ReportCallbackClickListener(AudioModeUI ui, boolean f1, boolean f2) {
        this.ui = ui;
        flag1 = f1;
        flag2 = f2;
    }

    @Override
    public void onClick(View view) {
        String uin = ui.sessionInfo.peerUin;
        // Reports the cancel for the current session uin, then the callback report with third
        // argument 1.
        ui.reportCallCancel(uin);
        ui.reportCallback(flag1, flag2, 1);
    }
}
