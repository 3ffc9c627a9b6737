/*
 * Last link of the guide clock chain. When the chat list's slide-in ends, it calls
 * showChatListAfterGuide on the chat view.
 */
package com.tencent.lightalk;

import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener {

    final ClockAnimationStarter owner;

    RefreshAnimationListener(ClockAnimationStarter owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.owner.owner.showChatListAfterGuide();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
