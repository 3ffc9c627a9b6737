package com.tencent.av.opengl.ui;

/**
 * Stand-in for the engine's OpenGL root view: only the screenshot callback type that call screens
 * implement. Nothing is drawn, so no shot is taken.
 */
public class GLRootView {

    public interface ShotCallback {
        void onShotComplete();
    }
}
