/*
 * Listens to the shown/hidden callback from PttOnTouchUtils and adds or clears FLAG_KEEP_SCREEN_ON
 * on the chat's window. Clearing the flag on hide lets the screen time out normally again.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.view.WindowManager;

import com.tencent.lightalk.ptt.PttOnTouchUtils;

/**
 * Keeps the screen on while the voice recorder shows in the chat.
 */
class PttCallbackAdapter implements PttOnTouchUtils.OnPttShowListener {
    final BaseChatPie chatPie;

    PttCallbackAdapter(BaseChatPie chatPie) {
        this.chatPie = chatPie;
    }

    @Override
    public void onPttVisible(boolean visible) {
        // A context that is not an Activity has no window to flag, so the callback then does
        // nothing at all.
        if (chatPie.context instanceof Activity) {
            if (visible) {
                ((Activity) chatPie.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                ((Activity) chatPie.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
