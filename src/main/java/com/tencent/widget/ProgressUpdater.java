/*
 * Tick for CircleProgressView: below targetProgress it adds progressStep, redraws and reposts
 * after stepCount ms; at or past the target it hides the view.
 */
package com.tencent.widget;

import android.view.View;

class ProgressUpdater implements Runnable {

    final CircleProgressView view;

    ProgressUpdater(CircleProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.progress < view.targetProgress) {
            view.progress += view.progressStep;
            view.invalidate();
            view.handler.postDelayed(this, view.stepCount);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
