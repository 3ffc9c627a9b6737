package com.tencent.lightalk.aio.photo;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Once the strip has laid out, fades in the thumbnail at a position, so a newly shown photo is
 * noticed.
 */
class PostAnimationRunnable implements Runnable {
    private static final long FADE_MS = 300;

    final PhotoListFlowView.PhotoAdapter adapter;
    final View childView;
    final int position;
    final View parentView;

    PostAnimationRunnable(PhotoListFlowView.PhotoAdapter adapter, View childView, int position,
            View parentView) {
        this.adapter = adapter;
        this.childView = childView;
        this.position = position;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        if (childView == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(FADE_MS);
        childView.startAnimation(fade);
    }
}
