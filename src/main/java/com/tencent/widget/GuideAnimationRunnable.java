package com.tencent.widget;

import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * The guide animation, on the view's own thread: frame by frame the clock's hand and button
 * blink, then the greetings and the microphones pop up, each frame drawn into the view's board;
 * the view's handler shows each frame and, at the end, tells the listener.
 */
class GuideAnimationRunnable implements Runnable {

    /** How long each frame shows (ms). */
    static final long FRAME_MS = 250;
    /** The frames: which of hand, button, mic and hi each shows. */
    static final boolean[][] FRAMES = {
            {true, true, false, false},
            {false, true, false, false},
            {true, false, false, false},
            {true, true, false, true},
            {true, true, true, true},
            {true, true, false, true},
            {true, true, true, true},
    };

    final AioGuideAnimationView view;

    GuideAnimationRunnable(AioGuideAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.running = true;
        if (!view.boardReady) {
            view.initBoard();
        }
        try {
            for (int i = 0; i < FRAMES.length && view.running; i++) {
                if (view.boardCanvas != null) {
                    view.boardCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    boolean[] f = FRAMES[i];
                    view.drawFrame(view.boardCanvas, f[0], f[1], f[2], f[3]);
                }
                view.handler.sendEmptyMessage(GuideAnimationHandler.MSG_FRAME);
                Thread.sleep(FRAME_MS);
            }
        } catch (InterruptedException e) {
            // stopped: ends as if finished
        }
        view.running = false;
        view.handler.sendEmptyMessage(GuideAnimationHandler.MSG_FINISHED);
    }
}
