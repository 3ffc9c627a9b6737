/*
 * Runnable that plays the hang-up animation only once the AudioModeUI view has been inflated.
 */
package com.tencent.av.activity;

class HangupAnimTask implements Runnable {
    final AudioModeUI ui;

    HangupAnimTask(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        if (ui.inflatedView != null) {
            ui.animateHangup();
        }
    }
}
