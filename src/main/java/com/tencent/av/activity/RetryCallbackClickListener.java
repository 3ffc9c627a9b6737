package com.tencent.av.activity;

import android.view.View;

class RetryCallbackClickListener implements View.OnClickListener {
    final AudioModeUI ui;
    final boolean flag1;
    final boolean flag2;

    RetryCallbackClickListener(AudioModeUI ui, boolean flag1, boolean flag2) {
        this.ui = ui;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    @Override
    public void onClick(View view) {
        // Retries first, then reports with third argument 0. Both flags pass through unchanged.
        ui.retryCallRequest();
        ui.reportCallback(flag1, flag2, 0);
    }
}
