/*
 * Ends the move step of the guide clock animation. It hides the alarm clock and the time text,
 * fixes the shrunken clock in place with layout params, and then starts the pulse.
 * ClockAnimationStarter supplies the clock view, the view's starting screen location, and the
 * move's deltas as topOffset and leftOffset.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.tencent.widget.AioGuideAnimationView;
import unnamed.AnimationHelper;

class ClockLayoutAnimationListener implements Animation.AnimationListener {

    final AioGuideAnimationView clockView;
    /**
     * Horizontal distance of the move, added to location[0] to give the left margin.
     */
    final int leftOffset;
    /**
     * Screen position of the clock view taken before the move; index 0 is x and index 1 is y.
     */
    final int[] location;
    final ClockAnimationStarter owner;
    final ScaleAnimation scaleAnimation;
    final int topOffset;

    ClockLayoutAnimationListener(
            ClockAnimationStarter owner,
            AioGuideAnimationView clockView, int topOffset,
            int[] location, int leftOffset, ScaleAnimation scaleAnimation) {
        this.owner = owner;
        this.clockView = clockView;
        this.topOffset = topOffset;
        this.location = location;
        this.leftOffset = leftOffset;
        this.scaleAnimation = scaleAnimation;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Both targets are hidden while the clock sits over them. Later steps make one of them
        // visible again.
        if (this.owner.owner.alarmView != null) {
            this.owner.owner.alarmView.setVisibility(View.INVISIBLE);
        }

        if (this.owner.owner.timeView != null) {
            this.owner.owner.timeView.setVisibility(View.INVISIBLE);
        }

        // Clearing the move drops its translation. Without the layout params below, the clock
        // would snap back to its start before the pulse.
        this.clockView.clearAnimation();
        // Pin the shrunken clock at its end position so the next animation starts from there
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Matches the 0.23 shrink; for example, an original width of 200 gives 46.
        params.width = (int) ((float) this.clockView.getOriginalWidth() * 0.23F);
        params.height = (int) ((float) this.clockView.getOriginalHeight() * 0.23F);
        // The margins below are measured from the parent's left and top corner.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // getLocationOnScreen counts from the top of the screen, so the status bar height is
        // subtracted. Example: start y 500, deltaY -200 and a status bar of 50 give a top margin
        // of 250.
        params.topMargin = this.topOffset + this.location[1] - AnimationHelper.getStatusBarHeight(this.owner.owner.getActivity());
        params.leftMargin = this.location[0] + this.leftOffset;
        this.clockView.setLayoutParams(params);
        // The pulse then scales about the view's center from its new pinned size.
        this.clockView.startAnimation(this.scaleAnimation);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
