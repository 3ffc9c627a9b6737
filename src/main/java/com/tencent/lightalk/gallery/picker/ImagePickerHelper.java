/*
 * Launches image-picking flows (gallery pick, custom camera, multi-pick, system camera capture and
 * crop) for a result, either from an Activity or from a support Fragment. The Builder collects the
 * host, the callback, the source type and the picker options, and the constructor copies them into
 * the helper. The host must forward its onActivityResult to this helper's onActivityResult, which
 * routes by request code. Pick and crop results go to the callback with their path, a
 * custom-camera failure falls back to startSysCapture, and a system capture result is handed to
 * startCrop. captureUri carries state from startSysCapture to the capture result.
 */
package com.tencent.lightalk.gallery.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

import unnamed.AvatarUploader;

/**
 * 图像选择器的帮助类，用来适配
 *
 */
public class ImagePickerHelper {
    //build
    private Activity activity;
    /**
     * May be null; every delivery in onActivityResult checks it, so a helper built without a
     * callback still launches pickers but drops their results.
     */
    private ResultCallback callback;
    /**
     * Only forwarded, as the "from_type" extra, by startCameraPick.
     */
    private int fromType;
    private int cropShape;
    private boolean needPreview;
    private boolean canJumpToAlbum;

    /**
     * When set, the fragment takes precedence over activity in both getActivity and launch; each
     * Builder constructor sets only one of the two.
     */
    private Fragment fragment;
    private static final String TAG = "Q.picker.ImagePickerHelper";
    //launch
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_SYS_CAPTURE = 102;
    private static final int REQUEST_CROP = 103;
    /**
     * onActivityResult has no case for this code, so it falls to the default branch and this
     * helper does nothing with a multi-pick result.
     */
    public static final int REQUEST_MULTI_PICK = 104;

    /**
     * Set by startSysCapture to the file URI the camera writes to. It is read and cleared on a
     * successful REQUEST_SYS_CAPTURE, so a second result for the same code finds null and starts
     * no crop.
     */
    private Uri captureUri;

    /**
     * Option values are copied once here, so Builder calls made after build() do not change this
     * instance.
     */
    private ImagePickerHelper(Builder builder) {
        activity = builder.activity;
        fragment = builder.fragment;
        callback = builder.callback;
        fromType = builder.fromType;
        cropShape = builder.options.cropShape;
        needPreview = builder.options.needPreview;
        canJumpToAlbum = builder.options.canJumpToAlbum;
    }

    public static class Builder {
        private Activity activity;
        private Fragment fragment;
        private ResultCallback callback;
        /**
         * Stays 0 unless setFromType is called.
         */
        private int fromType = 0;
        private PickerOptions options = new PickerOptions();

        /**
         * The develop-level log is a reminder that the result returns to the Activity that
         * launched it, because launch calls startActivityForResult on that Activity.
         */
        public Builder(Activity act) {
            if (act == null) throw new IllegalArgumentException("activity is null");
            if (act instanceof FragmentActivity && QLog.isDevelopLevel()) {
                QLog.i(TAG, QLog.DEV, "make sure call onActivityResult on the same name of Activity!");
            }
            activity = act;
        }

        /**
         * With a fragment host, results arrive in the fragment's onActivityResult, because launch
         * calls fragment.startActivityForResult.
         */
        public Builder(Fragment f) {
            if (f == null) throw new IllegalArgumentException("fragment is null");
            fragment = f;
        }

        public Builder setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFromType(int value) {
            fromType = value;
            return this;
        }

        public Builder setCropShape(int cropShape) {
            this.options.cropShape = cropShape;
            return this;
        }

        /**
         * These flags can only be switched on; they default to false from PickerOptions and the
         * Builder offers no way to clear them.
         */
        public Builder setNeedPreview() {
            this.options.needPreview = true;
            return this;
        }

        public Builder setCanJumpToAlbum() {
            this.options.canJumpToAlbum = true;
            return this;
        }

        public ImagePickerHelper build() {
            return new ImagePickerHelper(this);
        }
    }

    public interface ResultCallback {
        /**
         * @param success true when gallery success,false when fail.
         * @param pickerMode
         * @param path photo path or null.
         */
        void onImagePicked(boolean success, int pickerMode, String path);
    }

    /**
     * A RESULT_CANCELED returns early for every request code, so cancellation never reaches the
     * callback. pickerMode is always passed as 0 from here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "onActivityResult|resultCode=RESULT_CANCELED");
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK: {
                // 2: the custom camera failed, fall back to the system camera
                if (resultCode == 2) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "custom image capture error,use sys camera.");
                    }
                    startSysCapture();
                } else if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK without a data intent produces no callback at all; this method
                    // never calls back with success false.
                    if (data != null) {
                        String path = data.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "pick image success,path:" + path);
                        }
                        if (callback != null) callback.onImagePicked(true, 0, path);
                    }
                }
                break;
            }
            case REQUEST_SYS_CAPTURE: {
                if (resultCode == Activity.RESULT_OK) {
                    // captureUri is cleared before it is used, so only the first RESULT_OK after a
                    // capture proceeds to cropping.
                    Uri temp = captureUri;
                    captureUri = null;
                    if (temp != null) {
                        // The file URI is turned into a filesystem path for the crop screen, whose
                        // result comes back as REQUEST_CROP.
                        String unifiedPath = ImageUtil.getPathFromUri(getActivity(), temp);
                        startCrop(unifiedPath);
                    }
                }

                break;
            }
            case REQUEST_CROP: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String path = data.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "crop image success,path:" + path);
                        }
                        if (callback != null) callback.onImagePicked(true, 0, path);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts ImagePickerActivity in mode 2 with a square clip box of AvatarUploader.getClipSize on
     * each side. The output is scaled to 640 by 640 and written to AvatarUploader's target path.
     */
    public void startCrop(String srcPath) {
        int clipSize = AvatarUploader.getClipSize(getActivity());
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("key_picker_mode", 2);
        intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", srcPath);
        intent.putExtra("PhotoConst.TARGET_PATH", AvatarUploader.getTargetPath());
        intent.putExtra("PhotoConst.CLIP_WIDTH", clipSize);
        intent.putExtra("PhotoConst.CLIP_HEIGHT", clipSize);
        intent.putExtra("PhotoConst.TARGET_WIDTH", 640);
        intent.putExtra("PhotoConst.TARGET_HEIGHT", 640);
        launch(intent, REQUEST_CROP);
    }

    //只会调用图库选取
    public void startPicker() {
        // CLEAR_TOP together with SINGLE_TOP reuses an ImagePickerActivity already in the task
        // instead of stacking a new one. Mode 1 also carries the same clip and target sizes as
        // startCrop.
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_picker_mode", 1);
        intent.putExtra("key_need_preview", needPreview);
        intent.putExtra("key_can_jump_to_album", canJumpToAlbum);
        intent.putExtra("crop_shape", cropShape);
        intent.putExtra("PhotoConst.TARGET_PATH", AvatarUploader.getTargetPath());
        int clipSize = AvatarUploader.getClipSize(getActivity());
        intent.putExtra("PhotoConst.CLIP_WIDTH", clipSize);
        intent.putExtra("PhotoConst.CLIP_HEIGHT", clipSize);
        intent.putExtra("PhotoConst.TARGET_WIDTH", 640);
        intent.putExtra("PhotoConst.TARGET_HEIGHT", 640);
        launch(intent, REQUEST_PICK);
    }

    //仅多选图片
    public void startMultiPick(ArrayList origins) {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_picker_mode", 3);
        intent.putStringArrayListExtra("PhotoConst.SELECTED_PATHS", origins);
        launch(intent, REQUEST_MULTI_PICK);
    }

    //启动由自定义相机直接启动
    public boolean startCameraPick() {
        // Returns false and launches nothing when the device reports no camera feature. Mode 0
        // sends the options and from_type but no clip or target sizes.
        boolean cameraEnabled = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (cameraEnabled) {
            Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("key_picker_mode", 0);
            intent.putExtra("crop_shape", cropShape);
            intent.putExtra("key_need_preview", needPreview);
            intent.putExtra("key_can_jump_to_album", canJumpToAlbum);
            intent.putExtra("from_type", fromType);
            launch(intent, REQUEST_PICK);
        } else {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, QLog.CLR, "no camera on device.");
            }
        }
        return cameraEnabled;
    }

    //启动系统相机
    @SuppressLint("CommitPrefEdits")
    public void startSysCapture() {
        // Makes sure APP_DIR/photo/ exists; the mkdirs result is not checked.
        final File tempFile = new File(AppConstants.APP_DIR + "photo/");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg". The path is committed
        // synchronously to the default SharedPreferences under "camera_photo_path" before the
        // camera starts; commit instead of apply is why CommitPrefEdits is suppressed.
        final String path = AppConstants.APP_DIR + "photo/" + System.currentTimeMillis() + ".jpg";
        final File file = new File(path);
        final Uri outputFileUri = Uri.fromFile(file);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sp.edit().putString("camera_photo_path", path).commit();

        try {
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
            launch(cameraIntent, REQUEST_SYS_CAPTURE);
        } catch (ActivityNotFoundException nf) {
            QLog.d(TAG, QLog.CLR, "enterSysCapture|ActivityNotFoundException.");
            // When no app handles ACTION_IMAGE_CAPTURE, a warning toast is shown, offset by the
            // title bar height.
            int titleHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            CustomToast.makeToastResource(QCallApplication.getContext(), CustomToast.ICON_WARNING, R.string.not_open_camera, Toast.LENGTH_SHORT).showToastAndGet(titleHeight);
            captureUri = null;
        }
        captureUri = outputFileUri;
    }

    /**
     * Fragment.getActivity can return null when the fragment is detached. The exception is thrown
     * only when neither host is set, which the Builder constructors prevent.
     */
    private Activity getActivity() {

        if (fragment != null) {
            return fragment.getActivity();
        } else if (activity != null) {
            return activity;
        }
        throw new IllegalArgumentException("activity and fragment are all null.");
    }

    /**
     * Applies the ActivityAnimUtil transition after starting the activity. It does nothing when
     * neither host is set.
     */
    private void launch(Intent intent, int code) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, code);
            ActivityAnimUtil.applyTransition(fragment.getActivity(), true, true);
        } else if (activity != null) {
            activity.startActivityForResult(intent, code);
            ActivityAnimUtil.applyTransition(activity, true, true);
        }
    }
}
