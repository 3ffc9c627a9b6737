package com.tencent.av.opengl.ui;

import android.graphics.Rect;

import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.texture.BasicTexture;

/**
 * Stand-in for the engine's OpenGL view: bounds, paddings, visibility, background and the root it
 * is attached to. Nothing is drawn; render() runs only when a caller renders into a GLCanvas.
 */
public class GLView {

    protected GLView mParent;
    protected GLRootView mRoot;
    protected int mBackgroundColor = 0xFF000000;
    protected BasicTexture mBackground;
    protected final Rect mBounds = new Rect();
    protected final Rect mPaddings = new Rect();
    protected int mVisibility = 0;
    protected int rotation = 0;

    public int getWidth() {
        return mBounds.width();
    }

    public int getHeight() {
        return mBounds.height();
    }

    public void layout(int left, int top, int right, int bottom) {
        mBounds.set(left, top, right, bottom);
    }

    public Rect getPaddings() {
        return mPaddings;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setBackground(BasicTexture texture) {
        mBackground = texture;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public GLRootView getGLRootView() {
        return mRoot;
    }

    protected void onDetachFromRoot() {
        mRoot = null;
    }

    /** Asks the root for a new frame; without a root there is nothing to draw. */
    public void invalidate() {
        if (mRoot != null) {
            mRoot.requestRender();
        }
    }

    protected void renderBackground(GLCanvas canvas) {
    }

    protected void render(GLCanvas canvas) {
        renderBackground(canvas);
    }
}
