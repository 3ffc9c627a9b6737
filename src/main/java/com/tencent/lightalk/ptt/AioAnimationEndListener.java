package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

/**
 * The voice dialog's last exit animation ended (after a send or a cancel): every view it animated
 * leaves the screen, so nothing flashes back before the dialog is dismissed.
 */
class AioAnimationEndListener implements Animation.AnimationListener {
    final PttAioDialog dialog;

    AioAnimationEndListener(PttAioDialog dialog) {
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
        dialog.waveView.setVisibility(View.INVISIBLE);
        dialog.headLayout.setVisibility(View.INVISIBLE);
        dialog.trashBg.setVisibility(View.INVISIBLE);
        dialog.cancelText.setVisibility(View.INVISIBLE);
    }
}
