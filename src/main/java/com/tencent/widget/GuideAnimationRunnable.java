package com.tencent.widget;

import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * The guide's animation thread: it draws the clock onto the board frame by frame (bare clock, the
 * hand, the button, the microphone waves, the greeting), asks for a redraw after each frame and,
 * at the end, tells the view the animation finished.
 */
class GuideAnimationRunnable implements Runnable {

    /** Time each frame stays on the board. */
    private static final long FRAME_MS = 350L;

    private final AioGuideAnimationView view;

    GuideAnimationRunnable(AioGuideAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.running = true;
        if (!view.boardReady) {
            view.initBoard();
        }
        // hand, button, mic, hi of each frame; the last frame shows everything.
        boolean[][] frames = {
                {false, false, false, false},
                {true, false, false, false},
                {true, true, false, false},
                {true, true, true, false},
                {true, true, false, true},
                {true, true, true, true},
        };
        for (boolean[] frame : frames) {
            if (!view.running) {
                break;
            }
            if (view.boardCanvas != null) {
                synchronized (view) {
                    view.boardCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    view.drawFrame(view.boardCanvas, frame[0], frame[1], frame[2], frame[3]);
                }
            }
            view.handler.sendEmptyMessage(GuideAnimationHandler.MSG_REDRAW);
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
        view.handler.sendEmptyMessage(GuideAnimationHandler.MSG_FINISHED);
    }
}
