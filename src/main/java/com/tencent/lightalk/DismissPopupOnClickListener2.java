/*
 * Closes the host DialFragment's start-chat dialog on click, but only when it exists and is
 * showing.
 */
package com.tencent.lightalk;

import android.view.View;

class DismissPopupOnClickListener2 implements View.OnClickListener {
    final DialFragment host;

    DismissPopupOnClickListener2(DialFragment dialFragment) {
        this.host = dialFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.host.startChatDialog != null && this.host.startChatDialog.isShowing()) {
            this.host.startChatDialog.dismiss();
        }
    }
}
