/*
 * Makes the trash and hold areas visible as soon as the show animation starts, and records in
 * controlsShown that they are on screen.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final PttRecordDialog dialog;

    ShowAnimationListener(PttRecordDialog pttRecordDialog) {
        dialog = pttRecordDialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.trashLayout.setVisibility(View.VISIBLE);
        dialog.holdLayout.setVisibility(View.VISIBLE);
        dialog.controlsShown = true;
    }

}
