/*
 * Runnable that closes the activity behind AudioModeUI and then resets its session info, in that
 * order.
 */
package com.tencent.av.activity;

import android.app.Activity;

class FinishSessionTask implements Runnable {
    final AudioModeUI ui;

    FinishSessionTask(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ((Activity)ui.context).finish();
        ui.sessionInfo.reset();
    }
}
