/*
 * Click handler that retries the call request, then reports the callback with its stored
 * bad-network and timeout flags and a final 0.
 */
package com.tencent.av.activity;

import android.view.View;

class RetryCallbackClickListener implements View.OnClickListener {
    final AudioModeUI ui;
    final boolean badNetwork;
    final boolean timeout;

    RetryCallbackClickListener(AudioModeUI ui, boolean badNetwork, boolean timeout) {
        this.ui = ui;
        this.badNetwork = badNetwork;
        this.timeout = timeout;
    }

    @Override
    public void onClick(View view) {
        ui.retryCallRequest();
        ui.reportCallback(badNetwork, timeout, 0);
    }
}
