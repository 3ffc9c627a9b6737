/*
 * Key listener for the phone-not-exist dialog that returns true for the back key, consuming it so
 * back cannot dismiss that dialog, and false for other keys.
 */
package com.tencent.lightalk.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final RegisterBaseActivity activity;

    CancelKeyListener(RegisterBaseActivity registerBaseActivity) {
        this.activity = registerBaseActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
