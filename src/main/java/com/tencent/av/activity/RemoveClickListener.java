/*
 * Forwards a click on the menu's remove item to the window's listener as position 1, which
 * ChooserMenuListener treats as removing the participant; nothing happens while no listener is
 * set.
 */
package com.tencent.av.activity;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final CallMenuWindow window;

    RemoveClickListener(CallMenuWindow callMenuWindow) {
        this.window = callMenuWindow;
    }

    @Override
    public void onClick(View v) {
        if (this.window.listener != null) {
            this.window.listener.onItemSelected(1);
        }
    }
}
