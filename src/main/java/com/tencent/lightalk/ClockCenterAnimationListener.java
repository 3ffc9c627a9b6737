package com.tencent.lightalk;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.tencent.widget.AioGuideAnimationView;

/**
 * Runs after the pulse. It starts grow-and-fade on the clock and a fade on either the guide or the
 * time text.
 */
class ClockCenterAnimationListener implements Animation.AnimationListener {

    final AioGuideAnimationView clockView;
    final ClockAnimationStarter owner;
    final Animation scaleAnimation;
    final AnimationSet centerSet;
    final AlphaAnimation fadeAnimation;

    ClockCenterAnimationListener(ClockAnimationStarter owner, AioGuideAnimationView clockView,
            AnimationSet centerSet, Animation scaleAnimation, AlphaAnimation fadeAnimation) {
        this.owner = owner;
        this.clockView = clockView;
        this.centerSet = centerSet;
        this.scaleAnimation = scaleAnimation;
        this.fadeAnimation = fadeAnimation;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.clockView.clearAnimation();
        this.clockView.startAnimation(this.centerSet);
        // The alarm clock gets the clock-alpha fade-in, stored in scaleAnimation. Otherwise the
        // time text gets the plain 0-to-1 alpha fade.
        if (this.owner.expanded) {
            this.owner.owner.alarmView.startAnimation(this.scaleAnimation);
        } else {
            this.owner.owner.timeView.startAnimation(this.fadeAnimation);
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
