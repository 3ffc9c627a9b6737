package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

/**
 * The record dialog's exit animation ended on the wave view: the wave view leaves the screen.
 */
class SlideDownEndListener implements Animation.AnimationListener {
    final PttRecordDialog dialog;

    SlideDownEndListener(PttRecordDialog dialog) {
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
    }
}
