/*
 * Plays the guide's closing animation once the guide clock view reports it has finished.
 * onAnimationFinished builds every step up front and links them through listeners: the clock
 * shrinks and flies onto the alarm clock, ClockLayoutAnimationListener pins it there and pulses
 * it, ClockCenterAnimationListener grows and fades it while fading in the alarm clock or the time
 * text, SlideBackAnimationListener slides the chat list in, and RefreshAnimationListener ends the
 * chain. The listeners reach the shared views through owner, and expanded picks which of the two
 * targets is faded in and left visible.
 */
package com.tencent.lightalk;

import android.graphics.Point;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.widget.AioGuideAnimationView;

/**
 * When the guide clock animation ends, flies the clock onto the alarm clock and starts a chain of
 * pulse, grow, fade and list-slide animations.
 */
class ClockAnimationStarter implements AioGuideAnimationView.AnimationListener {

    /**
     * True sends the fade-in to the alarm clock and leaves it visible; false does the same for the
     * time text.
     */
    final boolean expanded;
    /**
     * The chat view whose alarmView, timeView, loadingView, chatListView and bottomRootView the
     * steps of the chain read.
     */
    final BaseChatViewProxy owner;

    ClockAnimationStarter(BaseChatViewProxy owner, boolean expanded) {
        this.owner = owner;
        this.expanded = expanded;
    }

    public void onAnimationFinished(AioGuideAnimationView animationView) {
        // Nothing animates unless the alarm clock, the finished view and the input bar are all
        // present.
        if (this.owner.alarmView != null && animationView != null && this.owner.bottomRootView != null) {
            // Both screen positions are read so the move can be expressed relative to where the
            // clock view starts.
            int[] targetLocation = new int[2];
            this.owner.alarmView.getLocationOnScreen(targetLocation);
            int[] viewLocation = new int[2];
            animationView.getLocationOnScreen(viewLocation);
            Point targetCenter = this.owner.alarmView.getClockCenter();
            Point viewCenter = animationView.getClockCenter();
            // Target point inside the alarm clock, minus the clock's center after the 0.23 shrink.
            // Example: target center x 40 and view center x 100 give 40 - 23 = 17.
            int offsetX = (int) ((float) targetCenter.x - (float) viewCenter.x * 0.23F);
            int offsetY = (int) ((float) targetCenter.y - (float) viewCenter.y * 0.23F);
            // Distance from the clock view's top-left to that point. Example: alarm clock at x
            // 300, view at x 100 and offsetX 17 give deltaX 217.
            int deltaX = targetLocation[0] - viewLocation[0] + offsetX;
            int deltaY = targetLocation[1] - viewLocation[1] + offsetY;
            // Shrink the clock and move it onto the alarm clock, then chain the follow-up animations
            AnimationSet moveSet = new AnimationSet(false);
            // No pivot is given, so the shrink to 23% is anchored at the view's top-left. This is
            // why the offsets scale the view's own clock center by 0.23, which puts the shrunken
            // center on the alarm clock's center.
            ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.23F, 1.0F, 0.23F);
            shrink.setDuration(600L);
            TranslateAnimation move = new TranslateAnimation(0.0F, (float) deltaX, 0.0F, (float) deltaY);
            move.setDuration(600L);
            // Pivot type 1 with 0.5 is Animation.RELATIVE_TO_SELF at the view's middle, so the
            // pulse and the grow stay centered instead of drifting.
            ScaleAnimation pulse = new ScaleAnimation(1.0F, 0.78F, 1.0F, 0.78F, 1, 0.5F, 1, 0.5F);
            pulse.setDuration(600L);
            // grow starts at 0.78, where the pulse ends, so the two join without a jump; it runs
            // together with fadeOut in growSet.
            ScaleAnimation grow = new ScaleAnimation(0.78F, 1.3F, 0.78F, 1.3F, 1, 0.5F, 1, 0.5F);
            grow.setDuration(600L);
            FadeOutAnimation fadeOut = new FadeOutAnimation(this);
            fadeOut.setDuration(600L);
            AnimationSet growSet = new AnimationSet(false);
            growSet.addAnimation(grow);
            growSet.addAnimation(fadeOut);
            FadeInAnimation fadeIn = new FadeInAnimation(this);
            fadeIn.setDuration(600L);
            AlphaAnimation alphaIn = new AlphaAnimation(0.0F, 1.0F);
            alphaIn.setDuration(600L);
            alphaIn.setInterpolator(new DecelerateInterpolator(1.5F));
            alphaIn.setAnimationListener(new VisibilityToggleListener(this));
            // Slides the chat list down from 100 pixels above into place, then
            // RefreshAnimationListener ends the chain.
            TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -100.0F, 0.0F);
            slideIn.setDuration(500L);
            slideIn.setAnimationListener(new RefreshAnimationListener(this));
            // Listeners are attached before anything starts, because each later step is launched
            // only from an earlier step's end callback.
            growSet.setAnimationListener(new SlideBackAnimationListener(this, slideIn));
            pulse.setAnimationListener(new ClockCenterAnimationListener(this, animationView, growSet, fadeIn, alphaIn));
            // deltaY and deltaX are passed as the top and left offsets so the listener can pin the
            // view where the move leaves it.
            move.setAnimationListener(new ClockLayoutAnimationListener(this, animationView, deltaY, viewLocation, deltaX, pulse));
            moveSet.addAnimation(shrink);
            moveSet.addAnimation(move);
            // Only this first set is started directly; the rest follow through the attached
            // listeners.
            animationView.startAnimation(moveSet);
        }
    }
}
