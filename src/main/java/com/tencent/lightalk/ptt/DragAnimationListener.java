/*
 * Drives the drag image shown at the touch point. The dialog is shown when the animation starts,
 * unless the finger is already up. When it ends, the image is hidden and the dialog's enter
 * animation begins.
 */
package com.tencent.lightalk.ptt;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class DragAnimationListener implements Animation.AnimationListener {
    final PttOnTouchUtils utils;
    final ImageView dragView;

    DragAnimationListener(PttOnTouchUtils ptttoutils, ImageView imageview) {
        utils = ptttoutils;
        dragView = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dragView.setVisibility(View.INVISIBLE);
        utils.pttDialog.startEnterAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // touchReleased is set by PttOnTouchUtils on ACTION_UP or ACTION_CANCEL.
        if (!utils.touchReleased) {
            utils.pttDialog.show();
        }
    }
}
