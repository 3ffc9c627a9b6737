package com.tencent.lightalk.ptt;

import android.view.animation.Animation;

/**
 * The record dialog's enter animation ended: the wave view is in place and the hint shows.
 */
class SlideUpEndListener implements Animation.AnimationListener {
    final PttRecordDialog dialog;

    SlideUpEndListener(PttRecordDialog dialog) {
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
        dialog.infoView.setText(dialog.hintText);
    }
}
