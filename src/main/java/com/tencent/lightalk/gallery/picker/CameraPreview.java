/*
 * Shows a live camera preview on a SurfaceView, tying the camera's lifetime to the surface.
 * Creating the surface opens the first front-facing camera or else the default one, sets
 * parameters, binds the display and rotates it 90 degrees. Changing the surface starts the preview
 * and asks for auto-focus, and destroying it stops and releases the camera. A static helper picks
 * a preview size for a ratio and the screen's shorter side.
 */
package com.tencent.lightalk.gallery.picker;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null while no camera is held; surfaceCreated sets it and surfaceDestroyed clears it, and
     * each surface callback checks it before use.
     */
    Camera camera;
    SurfaceHolder holder;

    public CameraPreview(Context context) {
        super(context);
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Older platforms need push buffers for camera preview.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        // There is nothing to start if surfaceCreated left no camera.
        if (this.camera == null) {
            return;
        }
        this.camera.startPreview();
        try {
            // A RuntimeException from autoFocus is logged and swallowed, so the preview that has
            // already started keeps running.
            this.camera.autoFocus(new AutoFocusListener(this));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        if (this.camera == null) {
            try {
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    // Facing value 1 is Camera.CameraInfo.CAMERA_FACING_FRONT, so the first
                    // front-facing camera found is used.
                    if (cameraInfo.facing == 1) {
                        this.camera = Camera.open(i);
                        break;
                    }
                }
                // With no front camera, it falls back to the platform's default camera.
                if (this.camera == null) {
                    this.camera = Camera.open();
                }
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setPictureFormat(256);
                parameters.getSupportedPreviewSizes();
                this.camera.setParameters(parameters);
                this.camera.setPreviewDisplay(surfaceholder);
                this.camera.setDisplayOrientation(90);
            } catch (IOException e) {
                e.printStackTrace();
                handleCameraError();
            } catch (RuntimeException e2) {
                e2.printStackTrace();
                handleCameraError();
            }
        }
    }

    private void handleCameraError() {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (this.camera == null) {
            return;
        }
        // The preview stops before the release, and clearing the field lets a later surfaceCreated
        // open the camera again.
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
        Log.d("ddd", "4");
    }

    /**
     * Returns the size that matches targetRatio within 0.001 and whose height is closest to the
     * display's shorter side. Failing that, it returns the size with the closest height at any
     * ratio. A null or empty list gives null, and on ties the earlier size wins because the
     * comparisons are strict.
     */
    public static Camera.Size getOptimalPreviewSize(android.app.Activity currentActivity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) {
            return null;
        }
        double minDiff = Double.MAX_VALUE;
        double tolerance = 0.001d;
        Camera.Size optimalSize = null;
        Display display = currentActivity.getWindowManager().getDefaultDisplay();
        int minDeviceLength = Math.min(display.getHeight(), display.getWidth());
        if (minDeviceLength <= 0) {
            minDeviceLength = display.getHeight();
        }
        int targetHeight = minDeviceLength;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // For example, a 1080x1920 display gives targetHeight 1080. With targetRatio 4/3,
            // sizes 1280x960 and 1440x1080 both match at 1.3333 while 1920x1080 at 1.7778 is
            // skipped, and 1440x1080 wins with a difference of 0.
            if (Math.abs(ratio - targetRatio) <= tolerance) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        if (optimalSize == null) {
            // No size matches the ratio: take the one whose height is closest to the display's shorter side
            double minDiff2 = Double.MAX_VALUE;
            for (Camera.Size size2 : sizes) {
                if (Math.abs(size2.height - targetHeight) < minDiff2) {
                    optimalSize = size2;
                    minDiff2 = Math.abs(size2.height - targetHeight);
                }
            }
            return optimalSize;
        }
        return optimalSize;
    }
}
