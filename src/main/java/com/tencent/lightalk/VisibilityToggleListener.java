package com.tencent.lightalk;

import android.view.View;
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
            this.owner.owner.alarmView.setVisibility(View.VISIBLE);
            this.owner.owner.timeView.setVisibility(View.GONE);
        } else {
            this.owner.owner.timeView.setVisibility(View.VISIBLE);
            this.owner.owner.alarmView.setVisibility(View.GONE);
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
