package com.tencent.lightalk;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation {

    final ClockAnimationStarter owner;

    FadeOutAnimation(ClockAnimationStarter owner) {
        this.owner = owner;
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Progress 0 to 1 maps to alpha 255 down to 0. At 0.5 the guide clock gets alpha 127.
        this.owner.owner.loadingView.setBoardAlpha((int) (255.0F * (1.0F - interpolatedTime)));
    }
}
