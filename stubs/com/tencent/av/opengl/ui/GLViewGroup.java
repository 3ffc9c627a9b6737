package com.tencent.av.opengl.ui;

/**
 * Stand-in for the engine's OpenGL view group. The call screens of this version draw no video,
 * so this keeps only what GLView keeps (bounds and the rotation the screen reports); nothing is
 * rendered.
 */
public class GLViewGroup extends GLView {
}
