package com.tencent.av.opengl.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the engine's OpenGL root view: it runs the tasks its views post on the main thread.
 * Nothing is drawn, so a frame asked for is not made and no screenshot is ever taken.
 */
public class GLRootView {

    public interface ShotCallback {
        void onShotComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void requestRender() {
    }
}
