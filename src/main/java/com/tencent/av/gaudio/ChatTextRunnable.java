package com.tencent.av.gaudio;

import android.view.View;

/**
 * Hides the last chat line of the group call screen a while after it came.
 */
class ChatTextRunnable implements Runnable {
    final GaActivity activity;

    ChatTextRunnable(GaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mChattingTextLayout != null) {
            activity.mChattingTextLayout.setVisibility(View.GONE);
        }
    }
}
