/*
 * Animation listener that makes AudioModeUI's keyboard visible only when the animation ends; start
 * and repeat do nothing.
 */
package com.tencent.av.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowKeyboardAnimListener implements Animation.AnimationListener {
    final AudioModeUI ui;

    ShowKeyboardAnimListener(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ui.keyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
