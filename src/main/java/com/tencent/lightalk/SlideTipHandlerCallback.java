/*
 * Handler callback for SlideTipFragment that answers only the hide message, what -1, by animating
 * the tip out with auto-hide off. It returns false for any other message, so the handler's own
 * handleMessage can still run.
 */
package com.tencent.lightalk;

import android.os.Handler;
import android.os.Message;

class SlideTipHandlerCallback implements Handler.Callback {
    final SlideTipFragment owner;

    SlideTipHandlerCallback(final SlideTipFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        boolean b = true;
        // -1: 隐藏提示的消息
        if (msg.what == -1) {
            // Skipped when no tip view has been created yet.
            if (this.owner.tipView != null) {
                this.owner.show(false, "", true, false);
            }
        } else {
            b = false;
        }
        return b;
    }
}
