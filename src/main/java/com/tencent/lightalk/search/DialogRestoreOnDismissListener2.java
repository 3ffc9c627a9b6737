/*
 * Dismiss callback used by createCountryCodeDialog: it always shifts the box up by offset, makes
 * the host visible (0 is View.VISIBLE) and starts the slide-back animation, whose end listener
 * moves the box down again by the same offset.
 */
package com.tencent.lightalk.search;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

final class DialogRestoreOnDismissListener2 implements DialogInterface.OnDismissListener {
    DialogRestoreOnDismissListener2(ViewGroup cmdBox, int height, ViewGroup targetDialHost, TranslateAnimation moveToOrigAnim) {
        this.view = cmdBox;
        this.offset = height;
        this.parent = targetDialHost;
        this.animation = moveToOrigAnim;
    }

    final ViewGroup view;

    final int offset;

    final ViewGroup parent;

    final TranslateAnimation animation;


    public void onDismiss(DialogInterface dialog) {
        this.view.offsetTopAndBottom(-this.offset);
        this.parent.setVisibility(0);
        this.view.startAnimation(this.animation);
    }
}
