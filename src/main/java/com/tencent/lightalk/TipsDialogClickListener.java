/*
 * Any click on the tips content calls TipsDialog.close, which animates the popup away and turns
 * the tips preference off.
 */
package com.tencent.lightalk;

import android.view.View;

/**
 * 
 * click to close dialog
 *
 *
 */
class TipsDialogClickListener implements View.OnClickListener {

    final TipsDialog dialog;

    TipsDialogClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.close();
    }
}
