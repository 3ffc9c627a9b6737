/*
 * Chains PttRecordDialog's two exit animations: fadeOutAndSlideDown attaches this listener to its
 * fade-out and passes in the slide-down. When the fade ends, the dialog's labels, targets and
 * buttons are made invisible, and only then does the wave view start the slide-down, whose own end
 * listener takes over.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener implements Animation.AnimationListener {
    HideViewsAnimationListener(PttRecordDialog dlg, Animation anim) {
        this.owner = dlg;
        this.nextAnimation = anim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.titleView.setVisibility(View.INVISIBLE);
        owner.infoView.setVisibility(View.INVISIBLE);
        owner.timeView.setVisibility(View.INVISIBLE);
        owner.dragView.setVisibility(View.INVISIBLE);
        owner.trashBg.setVisibility(View.INVISIBLE);
        owner.holdIv.setVisibility(View.INVISIBLE);
        owner.sendButton.setVisibility(View.INVISIBLE);
        owner.cancelButton.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift under
        // the wave view while it slides.
        owner.waveView.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    private final Animation nextAnimation;
    private final PttRecordDialog owner;
}
