package com.tencent.lightalk;

import android.view.View;

/**
 * Null check covers a popup never created; isShowing avoids dismissing twice.
 */
class DismissPopupListener implements View.OnClickListener {
    
    final DialFragment host;

    DismissPopupListener(DialFragment dialFragment) {
        this.host = dialFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.host.popup != null && this.host.popup.isShowing()) {
            this.host.popup.dismiss();
        }
    }
}
