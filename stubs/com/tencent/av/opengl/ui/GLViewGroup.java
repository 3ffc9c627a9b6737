package com.tencent.av.opengl.ui;

/**
 * Stand-in for the engine's OpenGL view group. The call screens of this version draw no video,
 * so this only keeps the rotation the screen reports; nothing is rendered.
 */
public class GLViewGroup {

    protected int rotation = 0;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
