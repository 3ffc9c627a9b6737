/*
 * Chains two animations: once the first ends, the dialog's buttons, texts, drag view, hold views
 * and backgrounds are hidden, and the wave view starts the next animation.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final PttRecordDialog dialog;
    final Animation nextAnimation;

    HideAnimationListener(PttRecordDialog pttRecordDialog, Animation animation) {
        dialog = pttRecordDialog;
        nextAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.sendButton.setVisibility(View.INVISIBLE);
        dialog.infoView.setVisibility(View.INVISIBLE);
        dialog.timeView.setVisibility(View.INVISIBLE);
        dialog.dragView.setVisibility(View.INVISIBLE);
        dialog.trashBg.setVisibility(View.INVISIBLE);
        dialog.holdLayout.setVisibility(View.INVISIBLE);
        dialog.cancelButton.setVisibility(View.INVISIBLE);
        dialog.holdInfo.setVisibility(View.INVISIBLE);
        dialog.holdBg.setVisibility(View.INVISIBLE);
        // nextAnimation comes from the caller, so the sequence continues only through this
        // callback; the wave view itself stays visible to run it.
        dialog.waveView.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
