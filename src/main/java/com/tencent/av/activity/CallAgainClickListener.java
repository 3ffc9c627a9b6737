/*
 * Forwards a click on the menu's call-again item to the window's listener as position 0, and does
 * nothing while no listener is set.
 */
package com.tencent.av.activity;

import android.view.View;

class CallAgainClickListener implements View.OnClickListener {
    final CallMenuWindow window;

    CallAgainClickListener(CallMenuWindow callMenuWindow) {
        this.window = callMenuWindow;
    }

    @Override
    public void onClick(View v) {
        if (this.window.listener != null) {
            this.window.listener.onItemSelected(0);
        }
    }
}
