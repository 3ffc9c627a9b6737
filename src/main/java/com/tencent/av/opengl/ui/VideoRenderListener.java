package com.tencent.av.opengl.ui;

import com.tencent.av.opengl.texture.YUVTexture;

/**
 * Frames of the video view's texture: a new frame ends the loading spinner and redraws the view.
 */
class VideoRenderListener implements YUVTexture.GLRenderListener {
    final GLVideoView view;

    VideoRenderListener(GLVideoView view) {
        this.view = view;
    }

    @Override
    public void onRenderFrame() {
        if (view.isLoading()) {
            view.enableLoading(false);
        }
        view.invalidate();
    }

    @Override
    public void onRenderFlush() {
        view.invalidate();
    }

    @Override
    public void onRenderReset() {
        view.invalidate();
    }
}
