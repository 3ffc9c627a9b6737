package com.tencent.av.opengl.texture;

import android.content.Context;

/**
 * Stand-in for the engine's video frame texture. The engine hands it frames (never, in this
 * stand-in, since no video is received); it keeps the frame's size and angle and the part of it
 * to show.
 */
public class YUVTexture extends BasicTexture {

    public interface GLRenderListener {
        void onRenderFrame();

        void onRenderFlush();

        void onRenderReset();
    }

    private GLRenderListener listener;
    private int imgWidth;
    private int imgHeight;
    private int imgAngle;
    private int sourceLeft;
    private int sourceTop;
    private int textureWidth;
    private int textureHeight;

    public YUVTexture(Context context) {
    }

    public void setGLRenderListener(GLRenderListener listener) {
        this.listener = listener;
    }

    /** A frame from the engine: its size and angle (in quarter turns). */
    public void onFrame(int width, int height, int angle) {
        imgWidth = width;
        imgHeight = height;
        imgAngle = angle;
        if (listener != null) {
            listener.onRenderFrame();
        }
    }

    public boolean canRender() {
        return !mRecycled && imgWidth > 0 && imgHeight > 0;
    }

    public int getImgAngle() {
        return imgAngle;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setSourceSize(int width, int height) {
        mSourceWidth = width;
        mSourceHeight = height;
    }

    public void setSourceLeft(int left) {
        sourceLeft = left;
    }

    public void setSourceTop(int top) {
        sourceTop = top;
    }

    public void setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    /** Drops the last frame (flush) so nothing old is shown. */
    public void flush(boolean flush) {
        if (flush) {
            imgWidth = 0;
            imgHeight = 0;
            if (listener != null) {
                listener.onRenderFlush();
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        if (listener != null) {
            listener.onRenderReset();
        }
    }
}
