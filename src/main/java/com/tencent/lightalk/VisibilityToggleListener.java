package com.tencent.lightalk;

import android.view.animation.Animation;

class VisibilityToggleListener implements Animation.AnimationListener {

    final ClockAnimationStarter owner;

    VisibilityToggleListener(ClockAnimationStarter owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * After the fade, exactly one of the guide and time texts is VISIBLE and the other GONE,
     * chosen by expanded.
     */
    public void onAnimationEnd(Animation animation) {
        if (this.owner.expanded) {
            this.owner.owner.alarmView.setVisibility(0);
            this.owner.owner.timeView.setVisibility(8);
        } else {
            this.owner.owner.timeView.setVisibility(0);
            this.owner.owner.alarmView.setVisibility(8);
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
