/*
 * Attached to the grow-and-fade set of the guide clock chain. When that set ends, it starts the
 * slide-in on the chat list.
 */
package com.tencent.lightalk;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideBackAnimationListener implements Animation.AnimationListener {

    final ClockAnimationStarter owner;
    final TranslateAnimation slideAnimation;

    SlideBackAnimationListener(ClockAnimationStarter owner, TranslateAnimation slideAnimation) {
        this.owner = owner;
        this.slideAnimation = slideAnimation;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // With no chat list the slide never starts, so RefreshAnimationListener and
        // showChatListAfterGuide are not reached.
        if (this.owner.owner.chatListView != null) {
            this.owner.owner.chatListView.startAnimation(this.slideAnimation);
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
