/*
 * Click listener that passes every click to the owner's onNetworkCheckClick, whichever view was
 * clicked.
 */
package com.tencent.lightalk;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

    final BaseChatViewProxy owner;

    SecondActionClickListener(BaseChatViewProxy owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.onNetworkCheckClick();
    }
}
