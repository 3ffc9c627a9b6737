/*
 * Dismiss callback that puts the box and host view back after the search dialog closes. When the
 * dialog's dismissOnOutsideTouch flag is set, it shifts the box up by offset, shows the host (0 is
 * View.VISIBLE) and starts the slide-back animation, whose DialogRestoreAnimationListener moves
 * the box down by the same offset when it ends. Otherwise the host is only made visible and the
 * box is left where it is.
 */
package com.tencent.lightalk.search;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

final class DialogRestoreOnDismissListener implements DialogInterface.OnDismissListener {

    DialogRestoreOnDismissListener(SearchDialog dialog, ViewGroup cmdBox, int height, ViewGroup targetDialHost, TranslateAnimation moveToOrigAnim) {
        this.dialog = dialog;
        this.view = cmdBox;
        this.offset = height;
        this.parent = targetDialHost;
        this.animation = moveToOrigAnim;
    }

    final SearchDialog dialog;

    final ViewGroup view;

    final int offset;

    final ViewGroup parent;

    final TranslateAnimation animation;


    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.dismissOnOutsideTouch) {
            this.view.offsetTopAndBottom(-this.offset);
            this.parent.setVisibility(0);
            this.view.startAnimation(this.animation);
        } else {
            this.parent.setVisibility(0);
        }
    }

}
