package com.tencent.lightalk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeInAnimation extends Animation {

    final ClockAnimationStarter owner;

    FadeInAnimation(ClockAnimationStarter owner) {
        this.owner = owner;
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Clock alpha rises from 0 to 255 with progress. A hidden alarm clock is made VISIBLE on
        // the first frame that finds it not shown.
        this.owner.owner.alarmView.setIconAlpha((int) (255.0F * interpolatedTime));
        if (!this.owner.owner.alarmView.isShown()) {
            this.owner.owner.alarmView.setVisibility(View.VISIBLE);
        }
    }
}
