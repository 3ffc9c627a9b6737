package com.tencent.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the guide animation's frames on the main thread and tells its listener when it ends.
 */
class GuideAnimationHandler extends Handler {

    static final int MSG_FRAME = 0;
    static final int MSG_FINISHED = 1;

    final AioGuideAnimationView view;

    GuideAnimationHandler(AioGuideAnimationView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
        if (msg.what == MSG_FINISHED && view.listener != null) {
            view.listener.onAnimationFinished(view);
        }
    }
}
