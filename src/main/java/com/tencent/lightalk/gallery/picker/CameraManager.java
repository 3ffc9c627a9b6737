package com.tencent.lightalk.gallery.picker;

import android.hardware.Camera;

/**
 * Holds the one camera the picker has open: a camera opened again while held is the same one;
 * release() lets it go for other apps.
 */
public class CameraManager {
    private static CameraManager instance;

    private Camera camera;
    private int cameraId = -1;

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /** Opens the camera of the given id, releasing another one held before. */
    synchronized Camera open(int id) throws CameraHardwareException {
        if (camera != null && cameraId == id) {
            return camera;
        }
        release();
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            throw new CameraHardwareException(e);
        }
        if (camera == null) {
            throw new CameraHardwareException(new IllegalStateException("no camera " + id));
        }
        cameraId = id;
        return camera;
    }

    public synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
            cameraId = -1;
        }
    }
}
