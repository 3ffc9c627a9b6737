/*
 * Forwards every click to CreateGroupContactFragment.sendDelayedMessage with what 1 and -1 and 0
 * as its remaining arguments.
 */
package com.tencent.lightalk;

import android.view.View;

/**
 * 
 * requests team creation via message 1
 *
 *
 */
class ControllerClickListener implements View.OnClickListener {

    final CreateGroupContactFragment controller;

    ControllerClickListener(CreateGroupContactFragment controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        controller.sendDelayedMessage(1, -1, 0);
    }

}
