package com.tencent.av.opengl.ui;

/**
 * Turns the loading spinner of the video view: a redraw now and again after a frame's time, as
 * long as the view is loading and attached.
 */
class LoadingRunnable implements Runnable {
    static final long FRAME_MS = 80;

    final GLVideoView view;

    LoadingRunnable(GLVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.isLoading()) {
            return;
        }
        view.invalidate();
        GLRootView root = view.getGLRootView();
        if (root != null) {
            root.postDelayed(this, FRAME_MS);
        }
    }
}
