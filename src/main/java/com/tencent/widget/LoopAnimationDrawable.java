/*
 * AnimationDrawable built from copies of another's frames and durations; start() also posts a
 * CycleRunnable that calls the subclass's onCycleEnd once, after the summed frame durations times
 * durationScale.
 */
package com.tencent.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public abstract class LoopAnimationDrawable extends AnimationDrawable {

    Handler handler;
    int durationScale = 1;

    public LoopAnimationDrawable(AnimationDrawable target) {
        int frameCount = target.getNumberOfFrames();
        for (int i = 0; i < frameCount; i++) {
            this.addFrame(target.getFrame(i), target.getDuration(i));
        }
    }

    @Override
    public void start() {
        super.start();
        handler = new Handler();
        handler.postDelayed(new CycleRunnable(this), getCycleDuration());
    }

    /**
     * Example: three 100 ms frames with scale 2 give 600 ms; setDurationScale only affects a later
     * start().
     */
    public int getCycleDuration() {
        int duration = 0;
        int frameCount = this.getNumberOfFrames();
        for (int i = 0; i < frameCount; i++) {
            duration += this.getDuration(i);
        }
        return duration * durationScale;
    }

    public void setDurationScale(int scale){
        durationScale = scale;
    }

    public abstract void onCycleEnd();
}
