/*
 * Runs one android.hardware.Camera behind a SurfaceView preview: it picks a camera by facing,
 * opens and releases it, chooses the picture and preview sizes, keeps the preview orientation
 * matched to the screen, and captures a photo cropped to a square region on screen. The fragment
 * drives it through onResume, onPause, switchCamera, autoFocus and takePhoto, and surfaceChanged
 * starts the preview once a camera is open but idle. Every method shares camera, cameraParams and
 * cameraState (0 idle, 1 previewing), and each caller here stops the preview before it releases
 * the camera. The captured JPEG goes to PictureSaveTask, which reads storagePath, takePhotoRect,
 * previewRect, facing and lastDisplayRotation from this object and reports back through
 * TakePhotoCallback.
 */
package com.tencent.lightalk.gallery.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.register.PreviewFrameLayout;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class CameraViewHolder implements SurfaceHolder.Callback {
    /**
     * FACING_BACK and FACING_FRONT have the same values as Camera.CameraInfo.CAMERA_FACING_BACK
     * and CAMERA_FACING_FRONT, so facing can be compared directly with CameraInfo.facing.
     */
    private static final int FACING_BACK = 0;
    private static final int FACING_FRONT = 1;
    /**
     * Stays -1 until chooseCameraId runs; after that it changes only when a camera with the wanted
     * facing exists.
     */
    int cameraId = -1;
    Camera camera;
    /**
     * stopPreview and releaseCamera set it to 0, and a successful startPreview sets it to 1.
     * onResume and surfaceChanged read it to decide whether to start the preview.
     */
    int cameraState;
    boolean isCapturing;
    boolean isSaving;
    /**
     * Target file for the next capture. takePicture sets it and PictureSaveTask reads it on its
     * background thread.
     */
    String storagePath;
    /**
     * Device orientation when takePicture last ran. PictureSaveTask rotates takePhotoRect and
     * previewRect by this amount.
     */
    int lastDisplayRotation;
    /**
     * Display rotation last applied by updateDisplayOrientation. surfaceChanged compares the
     * current rotation with it and updates only when they differ.
     */
    int screenRotation;
    int displayRotation;
    Activity activity;
    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder = null;
    int facing = FACING_FRONT;
    boolean previewRestartNeeded = false;
    /**
     * Latest device orientation from DeviceOrientationListener, written into the picture
     * parameters by takePicture.
     */
    private int orientation = 0;
    /**
     * Screen-space rects set by takePhoto: the square crop area and the whole visible preview.
     * PictureSaveTask maps both in place and scales the crop to picture pixels.
     */
    RectF takePhotoRect = null;
    RectF previewRect = null;
    /**
     * Working copy of the camera parameters, fetched in openCamera. Changes reach the hardware
     * only through camera.setParameters.
     */
    private Camera.Parameters cameraParams;
    /**
     * When false, openCamera does nothing and onResume leaves the orientation listener off.
     */
    boolean enabled = true;
    boolean paused;
    TakePhotoCallback photoCallback;
    private final MediaErrorListener errorCallback = new MediaErrorListener();
    /**
     * Pixel-count target (921,600) that configurePictureSize steers the picture size toward.
     */
    int maxPreviewPixels = 1280*720;
    private DeviceOrientationListener orientationListener;
    private PreviewFrameLayout previewFrame;

    /**
     * Expects the activity layout to already hold preview_frame and camera_preview. The camera is
     * not opened here but in onResume, and a failure while attaching the surface callback or
     * choosing the camera is only logged.
     */
    public CameraViewHolder(Activity activity) {
        this.activity = activity;
        orientationListener = new DeviceOrientationListener(activity);
        previewFrame = (PreviewFrameLayout) activity.findViewById(R.id.preview_frame);// 预览
        surfaceView = (SurfaceView) activity.findViewById(R.id.camera_preview);
        try {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            chooseCameraId();
        } catch (Exception e) {
            QLog.e("Camera", 2, "getPreferredCameraId error", e);
        }
    }

    /**
     * Flips facing and chooses the camera again. chooseCameraId keeps the old id when no camera
     * has the new facing, so an unchanged id means there is no other camera: facing is flipped
     * back and nothing is reopened. Otherwise the full stop, release, open and start cycle runs.
     */
    public void switchCamera() {
        facing = (facing == FACING_FRONT) ? FACING_BACK : FACING_FRONT;
        int oldCameraId = cameraId;
        chooseCameraId();
        if (oldCameraId == cameraId) {
            facing = (facing == FACING_BACK) ? FACING_FRONT : FACING_BACK;
            return;
        }
        stopPreview();
        releaseCamera();
        openCamera();
        startPreview();
    }

    /**
     * Starts a one-shot focus with no result callback, only in macro or auto focus mode. Driver
     * errors are logged and ignored.
     */
    public void autoFocus() {
        if (camera != null) {
            String focusMode = cameraParams.getFocusMode();
            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                    || focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                try {
                    camera.autoFocus(null);
                } catch (Exception e) {
                    QLog.d("Camera", 2, "auto focus error", e);
                }
            }
        }
    }

    /**
     * Writes the current device orientation into the parameters through
     * CameraUtil.applyOrientation, then requests a JPEG-only capture that arrives later in
     * PictureTakenCallback. Exceptions from setParameters or takePicture go to the caller. With no
     * camera open it does nothing.
     */
    public void takePicture(String storagePath) {
        if (camera != null) {
            this.storagePath = storagePath;
            CameraUtil.applyOrientation(cameraParams, cameraId, orientation);
            camera.setParameters(cameraParams);
            camera.takePicture(null, null, null, new PictureTakenCallback());
            lastDisplayRotation = orientation;
        }
    }

    /**
     * Crops to the overlap of the visible preview and rectOnScreen, cut to a square centered on
     * that overlap. For example, an overlap of 600x800 becomes 600x600, with its top moved down by
     * (800-600)/2 = 100.
     */
    public void takePhoto(String savePath, Rect rectOnScreen) {
        Rect previewRectOnscreen = new Rect();
        surfaceView.getGlobalVisibleRect(previewRectOnscreen);
        // Copied before intersect, because intersect replaces previewRectOnscreen with the
        // overlap.
        previewRect = new RectF(previewRectOnscreen);
        // With no overlap, failure is reported at once and no capture is made.
        if (!previewRectOnscreen.intersect(rectOnScreen)) {
            QLog.e("Camera", 2, "rect has no intersect with Camera view");
            if (photoCallback != null) {
                photoCallback.onTakePhotoFinished(false, null);
            }
        } else {
            // Keeps the shorter side and centers the square along the longer side.
            if (previewRectOnscreen.width() < previewRectOnscreen.height()) {
                previewRectOnscreen.top += (previewRectOnscreen.height() - previewRectOnscreen.width()) / 2;
                previewRectOnscreen.bottom = previewRectOnscreen.top + previewRectOnscreen.width();
            } else {
                previewRectOnscreen.left += (previewRectOnscreen.width() - previewRectOnscreen.height()) / 2;
                previewRectOnscreen.right = previewRectOnscreen.left + previewRectOnscreen.height();
            }
            takePhotoRect = new RectF(previewRectOnscreen);
            try {
                takePicture(savePath);
            } catch (Exception e) {
                // A capture failure shows an error toast, reports a statistics event and closes
                // the activity. photoCallback is not called on this path.
                CustomToast.makeToastRes(activity, R.string.camera_error_tips, Toast.LENGTH_SHORT).showToastAndGet(activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800499D", "0X800499D", 0, 0, "", "", AppUtil2.getAppVersion(), "");

                QLog.d("Camera", 2, "take photo error", e);
                activity.finish();
            }
        }
    }

    public void setTakePhotoCallback(TakePhotoCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void onPause() {
        stopPreview();
        releaseCamera();
        // paused also blocks startPreview and surfaceChanged until onResume clears it.
        paused = true;
        if (enabled) {
            orientationListener.disable();
        }
    }

    /**
     * Reopens the camera only when no preview is running. openCamera handles its own errors and
     * leaves camera null, and then startPreview does nothing. An exception from startPreview, such
     * as an empty picture size list, releases the camera and is rethrown to ResumeRetryRunnable.
     */
    public void onResume() throws Exception {
        paused = false;
        if (cameraState == 0) {
            openCamera();
            try {
                startPreview();
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d("Camera", 2, "CameraViewHolder onResume throw a new exception");
                }
                releaseCamera();
                throw e;
            }
        }
        if (enabled) {
            orientationListener.enable();
        }
    }

    /**
     * Disabling tears down the camera and the orientation listener. Enabling only sets the flag,
     * so the camera opens again on a later onResume.
     */
    public void setCameraEnabled(boolean en) {
        enabled = en;
        if (!en) {
            stopPreview();
            releaseCamera();
            orientationListener.disable();
            QLog.d("Camera", 2, "disable this camera");
        }
    }

    /**
     * Every failure shows the same error toast and leaves camera null, which the other methods
     * treat as no camera. In that case cameraParams keeps its old value. The elapsed time is
     * logged either way.
     */
    private void openCamera() {
        if (enabled) {
            long startTime = System.currentTimeMillis();
            try {
                camera = CameraUtil.openCamera(activity, cameraId);
                cameraParams = camera.getParameters();
                camera.setErrorCallback(errorCallback);
            } catch (CameraHardwareException e) {
                QLog.d("Camera", 2, "CameraHardwareException", e);
                CustomToast.makeToastRes(activity, R.string.camera_error_tips, Toast.LENGTH_SHORT).showToastAndGet(activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                camera = null;
            } catch (CameraDisabledException e) {
                CustomToast.makeToastRes(activity, R.string.camera_error_tips, Toast.LENGTH_SHORT).showToastAndGet(activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                QLog.d("Camera", 2, "CameraDisabledException", e);
                camera = null;
            } catch (Exception e) {
                CustomToast.makeToastRes(activity, R.string.camera_error_tips, Toast.LENGTH_SHORT).showToastAndGet(activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                QLog.d("Camera", 2, "CameraDisabledException", e);
                camera = null;
            }
            long endTime = System.currentTimeMillis();
            QLog.d("Camera", 2, "openCamera cost time" + (endTime - startTime));
        }
    }

    /**
     * Walks the supported picture sizes in list order, starting from the first. A smaller size
     * replaces the current pick only if it is still above maxPreviewPixels, and a larger or equal
     * size only if it is still below it. Example: [4000x3000, 1920x1080, 640x480] picks
     * 12,000,000, then 2,073,600 (smaller, still above 921,600), then rejects 307,200, which
     * leaves 1920x1080. The result depends on list order, and a size of exactly 921,600 can be
     * picked only as the first entry.
     */
    private void configurePictureSize() {
        if (camera != null) {
            List<Camera.Size> sizes = cameraParams.getSupportedPictureSizes();
            int area = 0;
            Camera.Size preferSize = null;
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                int tmpArea = size.width * size.height;
                if (area != 0) {
                    if (tmpArea < area) {
                        if (tmpArea > maxPreviewPixels) {
                            area = tmpArea;
                            preferSize = size;
                        }
                    } else {
                        if (tmpArea < maxPreviewPixels) {
                            area = tmpArea;
                            preferSize = size;
                        }
                    }
                } else {
                    area = tmpArea;
                    preferSize = size;
                }
            }
            // An empty size list leaves preferSize null. The exception then escapes through
            // startPreview.
            if (preferSize == null) {
                throw new RuntimeException("no support size");
            }
            QLog.d("Camera", 2, "preferSize " + preferSize.width + "x" + preferSize.height);
            // This changes only cameraParams. It reaches the hardware through setParameters below
            // or in takePicture.
            cameraParams.setPictureSize(preferSize.width, preferSize.height);
            Camera.Size resultSize = cameraParams.getPictureSize();
            // Height over width, so 4000x3000 gives 0.75.
            previewFrame.setAspectRatio(resultSize.height / (double) resultSize.width);

            List<Camera.Size> sizesPreview = cameraParams.getSupportedPreviewSizes();
            Camera.Size optimalPreviewSize = CameraUtil.getOptimalPreviewSize(activity, sizesPreview, ((double) resultSize.width) / resultSize.height);
            // Parameters are applied and read back only when the preview size changes, so
            // cameraParams then shows what the driver accepted.
            if (!cameraParams.getPreviewSize().equals(optimalPreviewSize)) {
                cameraParams.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                camera.setParameters(cameraParams);
                cameraParams = camera.getParameters();
            }
        }
    }

    /**
     * Takes the last camera index whose facing matches. cameraId is not reset, so a miss keeps the
     * previous id. It can still be -1 only on the first call; then camera 0 is used and facing is
     * set to that camera's real facing.
     */
    private void chooseCameraId() {
        int num = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        if (cameraId == -1) {
            cameraId = 0;
            Camera.getCameraInfo(0, info);
            facing = info.facing;
        }
    }

    /**
     * The camera is released through CameraManager.getInstance(), its error callback is detached
     * and the state is reset to idle. With no camera open, only the timing is logged.
     */
    private void releaseCamera() {
        long startTime = System.currentTimeMillis();
        if (camera != null) {
            CameraManager.getInstance().release();
            camera.setErrorCallback(null);
            camera = null;
            cameraState = 0;
        }
        long endTime = System.currentTimeMillis();
        QLog.d("Camera", 2, "closeCamera cost time" + (endTime - startTime));
    }

    private void stopPreview() {
        if (camera != null) {
            Log.v("Camera", "stopPreview");
            camera.setPreviewCallback(null);
            camera.stopPreview();
            cameraState = 0;

            // Cancels focus in the same two modes where autoFocus starts it.
            String focusMode = cameraParams.getFocusMode();
            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                    || focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                try {
                    camera.cancelAutoFocus();
                } catch (Exception e) {
                    QLog.e("Camera", 2, "cancle focus error", e);
                }
            }
        }
        // Set even when no camera is open.
        previewRestartNeeded = true;
    }

    /**
     * Runs only with an open camera, while not paused and while the activity is not finishing.
     * Sizes are set before the surface is attached, and the orientation is set before
     * camera.startPreview.
     */
    private void startPreview() {
        if (camera != null) {
            long startTime = System.currentTimeMillis();
            if (!paused && !activity.isFinishing()) {
                configurePictureSize();
                setPreviewDisplay(surfaceHolder);
                // setPreviewDisplay releases the camera when it fails, which leaves camera null.
                if (camera == null) {
                    return;
                }
                updateDisplayOrientation();
                autoFocus();
                camera.startPreview();
                cameraState = 1;
                previewRestartNeeded = true;
                QLog.d("Camera", 2, "startPreview cost time" + (System.currentTimeMillis() - startTime));
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (paused) {
            return;
        }
        surfaceHolder = holder;
        if (camera == null) {
            return;
        }
        if (cameraState == 0) {
            startPreview();
        } else {
            if (CameraUtil.getDisplayRotation(activity) != screenRotation) {
                updateDisplayOrientation();
            }
            if (previewRestartNeeded && holder.isCreating()) {
                setPreviewDisplay(holder);
            }
        }
    }

    /**
     * Stores the screen rotation for surfaceChanged to compare against, and turns it plus the
     * camera id into a preview rotation. If the driver rejects the change, it retries with the
     * preview stopped and then restarts the preview.
     */
    private void updateDisplayOrientation() {
        if (camera != null) {
            screenRotation = CameraUtil.getDisplayRotation(activity);

            displayRotation = CameraUtil.getDisplayOrientation(screenRotation,cameraId);
            try {
                camera.setDisplayOrientation(displayRotation);
            } catch (Exception e) {
                camera.stopPreview();
                camera.setDisplayOrientation(displayRotation);
                camera.startPreview();
            }
        }
    }

    /**
     * Any Throwable releases the camera, so callers must check camera for null again afterwards.
     */
    private void setPreviewDisplay(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Throwable t) {
            releaseCamera();
            if (QLog.isColorLevel()) {
                QLog.d("Camera", 2, "setPreviewDisplay ERROR");
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Hands each captured JPEG to a new PictureSaveTask, which decodes, crops and writes it on a
     * background thread.
     */
    final class PictureTakenCallback implements Camera.PictureCallback {
        // Outer holder, read by PictureSaveTask
        final CameraViewHolder viewHolder = CameraViewHolder.this;

        private PictureTakenCallback() {
        }

        @Override
        public void onPictureTaken(byte[] jpegData, Camera camera) {
            new PictureSaveTask(this, jpegData).execute();
        }
    }

    /**
     * Only logs when the media server dies. The camera is not reopened here.
     */
    private static final class MediaErrorListener implements Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera) {
            if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                QLog.d("Camera", 2, "media server died");
            }
        }
    }

    /**
     * We need to know the relative rotation of the unlocked screen. So we just
     * measure it during every sensor event.
     */
    private class DeviceOrientationListener extends OrientationEventListener {

        public DeviceOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int o) {
            // Unknown readings, such as when the device lies flat, keep the last known
            // orientation.
            if (o == ORIENTATION_UNKNOWN) {
                return;
            }
            orientation = CameraUtil.computeOrientation(o, orientation);
        }
    }

    /**
     * Receives the result of takePhoto: true with the saved path, or false with null when there is
     * no overlap or saving failed.
     */
    public interface TakePhotoCallback {
        public void onTakePhotoFinished(boolean success, String path);
    }
}
