package com.tencent.lightalk;

import android.view.View;

/**
 * Null check covers a start-chat dialog never created; isShowing avoids dismissing twice.
 */
class DismissPopupListener implements View.OnClickListener {
    
    final DialFragment host;

    DismissPopupListener(DialFragment dialFragment) {
        this.host = dialFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.host.startChatDialog != null && this.host.startChatDialog.isShowing()) {
            this.host.startChatDialog.dismiss();
        }
    }
}
