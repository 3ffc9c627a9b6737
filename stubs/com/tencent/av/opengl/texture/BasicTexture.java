package com.tencent.av.opengl.texture;

import com.tencent.av.opengl.glrenderer.GLCanvas;

/**
 * Stand-in for the engine's OpenGL texture: its source size and whether it was recycled. Drawing
 * uploads nothing.
 */
public abstract class BasicTexture {

    protected int mSourceWidth;
    protected int mSourceHeight;
    protected boolean mRecycled;

    public int getSourceWidth() {
        return mSourceWidth;
    }

    public int getSourceHeight() {
        return mSourceHeight;
    }

    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
    }

    public void recycle() {
        mRecycled = true;
    }
}
