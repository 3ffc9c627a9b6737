package com.tencent.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main thread for the guide's animation thread: a redraw after each frame, and at the
 * end the view stops running and its listener hears the animation finished.
 */
class GuideAnimationHandler extends Handler {

    static final int MSG_REDRAW = 1;
    static final int MSG_FINISHED = 2;

    private final AioGuideAnimationView view;

    GuideAnimationHandler(AioGuideAnimationView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REDRAW:
                view.invalidate();
                break;
            case MSG_FINISHED:
                view.running = false;
                view.invalidate();
                if (view.listener != null) {
                    view.listener.onAnimationFinished(view);
                }
                break;
            default:
                break;
        }
    }
}
