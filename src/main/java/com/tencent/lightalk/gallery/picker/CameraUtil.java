package com.tencent.lightalk.gallery.picker;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.List;

/**
 * The camera helpers of the picker: opening a camera, the rotations between the device, the
 * display and the sensor, the preview size that suits a picture's proportions, and turning or
 * mirroring a taken picture.
 */
public class CameraUtil {

    /** How far (degrees) past the half-way point the device turns before its orientation changes. */
    static final int ORIENTATION_HYSTERESIS = 5;
    /** How far a preview size's proportions may be from the picture's. */
    static final double ASPECT_TOLERANCE = 0.05;

    /** Opens the camera of the given id; CameraDisabledException when a device policy forbids it. */
    public static Camera openCamera(Activity activity, int cameraId)
            throws CameraHardwareException, CameraDisabledException {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null && dpm.getCameraDisabled(null)) {
            throw new CameraDisabledException();
        }
        return CameraManager.getInstance().open(cameraId);
    }

    /** The display's rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The rotation the preview needs for a display turned by degrees: the front camera's preview
     * is mirrored, so its rotation is taken the other way.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The device orientation rounded to a multiple of 90 from a sensor reading; it keeps the
     * previous one until the reading is clearly (ORIENTATION_HYSTERESIS) past the half-way point.
     */
    public static int computeOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /** Sets the rotation the camera writes into the picture for a device turned by orientation. */
    public static void applyOrientation(Camera.Parameters params, int cameraId, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else {
            rotation = (info.orientation + orientation) % 360;
        }
        params.setRotation(rotation);
    }

    /**
     * Of the sizes whose proportions are within ASPECT_TOLERANCE of targetRatio, the one whose
     * height is nearest the screen's shorter side; without any, the nearest of all sizes.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int targetHeight = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimal;
    }

    /**
     * The picture turned by rotation degrees and, for the front camera, mirrored left to right;
     * the same bitmap when neither is asked.
     */
    public static Bitmap transformBitmap(Bitmap source, int rotation, boolean mirror) {
        if (source == null || (rotation % 360 == 0 && !mirror)) {
            return source;
        }
        Matrix m = new Matrix();
        if (mirror) {
            m.postScale(-1, 1);
        }
        if (rotation % 360 != 0) {
            m.postRotate(rotation);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }
}
