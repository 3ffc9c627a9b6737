/*
 * Dialog button listener with an empty click handler; it holds the AudioModeUI it was built with.
 */
package com.tencent.av.activity;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final AudioModeUI ui;

    EmptyClickListener(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
