package com.tencent.av.opengl.glrenderer;

/**
 * Stand-in for the engine's OpenGL canvas: the drawing calls views make. No implementation draws.
 */
public interface GLCanvas {
    void fillRect(float x, float y, float width, float height, int color);

    void save(int flags);

    void restore();

    void translate(float x, float y);

    void scale(float sx, float sy, float sz);

    void rotate(float angle, float x, float y, float z);
}
