/*
 * Reverse of the hide chain: when the first animation ends, the info, time, title, drag and wave
 * views become visible and the wave view starts the next animation.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class RevealAnimationListener implements Animation.AnimationListener {
    final PttRecordDialog dialog;
    final Animation nextAnimation;

    RevealAnimationListener(PttRecordDialog pttRecordDialog, Animation animation) {
        dialog = pttRecordDialog;
        nextAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.infoView.setVisibility(View.VISIBLE);
        dialog.dragView.setVisibility(View.VISIBLE);
        dialog.timeView.setVisibility(View.VISIBLE);
        dialog.titleView.setVisibility(View.VISIBLE);
        dialog.dragView.setVisibility(View.VISIBLE);
        // The wave view is made visible before its own animation starts.
        dialog.waveView.setVisibility(View.VISIBLE);
        dialog.waveView.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
