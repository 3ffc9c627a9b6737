package com.tencent.lightalk;

import android.view.View;

/**
 * Sends every click to the owner's onTopAreaClick, whichever view was clicked.
 */
class ActionClickListener implements View.OnClickListener {

    final BaseChatViewProxy owner;

    ActionClickListener(BaseChatViewProxy owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.onTopAreaClick();
    }
}
