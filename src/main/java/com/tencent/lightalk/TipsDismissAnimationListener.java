package com.tencent.lightalk;

import android.view.animation.Animation;

/**
 * When the shrink animation of TipsDialog ends, the dialog's window is dismissed.
 */
class TipsDismissAnimationListener implements Animation.AnimationListener {
    final TipsDialog dialog;

    TipsDismissAnimationListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.superDismiss();
    }
}
