/*
 * Runnable that starts the qav_text_fade_in animation on the AudioModeUI tips view each time it
 * runs.
 */
package com.tencent.av.activity;

import com.tencent.lightalk.R;

import unnamed.AnimationHelper;

class FadeInTipsTask implements Runnable {
    final AudioModeUI ui;

    FadeInTipsTask(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        AnimationHelper.startAnimation(ui.tipsView, R.anim.qav_text_fade_in);
    }
}
