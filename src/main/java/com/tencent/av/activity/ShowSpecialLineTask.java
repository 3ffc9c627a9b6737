/*
 * Runnable that shows the special-line layout and icon, then hides the icon again if the keyboard
 * is visible at that moment, so the icon stays hidden while the keyboard is open.
 */
package com.tencent.av.activity;

import android.view.View;

import com.tencent.qphone.base.util.QLog;

class ShowSpecialLineTask implements Runnable {
    final AudioModeUI ui;

    ShowSpecialLineTask(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.specialLineLayout.setVisibility(View.VISIBLE);
        ui.specialLineView.setVisibility(View.VISIBLE);
        QLog.i("VideoChatActivity", 2, "showSpecialLineIconWithDelay!");
        if (ui.keyboard.getVisibility() == View.VISIBLE) {
            ui.specialLineView.setVisibility(View.GONE);
        }
    }
}
