/*
 * One frame of LoadingCircleView's animation: it first widens the arc by angleStep up to
 * maxSweepAngle, then rotates its start by angleStep, wrapping past 360, and reposts itself every
 * frameIntervalMs while spinning is true.
 */
package com.tencent.mobileqq.widget;

class SpinnerRunnable implements Runnable {

    final LoadingCircleView owner;

    SpinnerRunnable(LoadingCircleView view) {
        owner = view;
    }

    @Override
    public void run() {
        if (owner.spinning) {
            // From 0 the sweep reaches 330 after 33 frames and is clamped to 332 on the 34th,
            // about 1.1 seconds at 33 ms per frame.
            if (owner.sweepAngle < LoadingCircleView.maxSweepAngle) {
                owner.sweepAngle += LoadingCircleView.angleStep;
                if (owner.sweepAngle > LoadingCircleView.maxSweepAngle)
                    owner.sweepAngle = LoadingCircleView.maxSweepAngle;
            } else {
                owner.startAngle += LoadingCircleView.angleStep;
                if (owner.startAngle > 360)
                    owner.startAngle -= 360;
            }
            owner.postInvalidate();
            owner.handler.postDelayed(this, LoadingCircleView.frameIntervalMs);
        }
    }

}
