package com.tencent.lightalk;

import android.os.Handler;
import android.os.Message;

/**
 * DialFragment's delayed messages: when the delayed search-off state arrives, the dial page
 * updates which of its lists shows.
 */
class DelayHandler extends Handler {

    final DialFragment owner;

    DelayHandler(DialFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.getActivity() != null) {
            owner.updateListVisibility();
        }
    }
}
