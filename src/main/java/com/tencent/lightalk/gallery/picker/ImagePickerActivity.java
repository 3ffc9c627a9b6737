/*
 * Hosts an image-picking flow as a chain of fragments and returns the chosen picture paths as the
 * activity result. Intent extras are copied into one PickerOptions object, which getOptions
 * exposes and which the proxy methods read when they build each fragment's arguments. The picker
 * mode then chooses the first fragment. The proxy methods each either open a fragment (capture,
 * album list, crop, preview or photo list) or finish the activity, in two cases with a result
 * holding one path or a list of paths.
 */
package com.tencent.lightalk.gallery.picker;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.aio.photo.PhotoListFragment;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

import java.util.ArrayList;

import com.tencent.lightalk.aio.photo.AlbumListFragment;
import unnamed.PhotoCropFragment;

public class ImagePickerActivity extends SystemBarActivity implements PickerActivityProxy {
    /**
     * This is the flow's shared state, and onPhotoListPicked overwrites photoPath here before it
     * opens the crop step.
     */
    private PickerOptions params = new PickerOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The options must be loaded first, because the mode switch and every fragment's arguments
        // read them.
        loadIntentParams();
        startPickerMode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent in loadIntentParams read the new extras
        // instead of the launching ones.
        setIntent(intent);
        loadIntentParams();
        startPickerMode();
    }

    private void loadIntentParams() {
        Intent it = getIntent();
        if (it != null) {
            // Missing extras fall back to defaults: mode 1, crop shape 0, false for both flags and
            // 400 for every clip and target size, while absent paths and the selected list stay
            // null.
            this.params.pickerMode = it.getIntExtra("key_picker_mode", 1);
            this.params.cropShape = it.getIntExtra("crop_shape", 0);
            this.params.needPreview = it.getBooleanExtra("key_need_preview", false);
            this.params.canJumpToAlbum = it.getBooleanExtra("key_can_jump_to_album", false);
            this.params.photoPath = it.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
            this.params.targetPath = it.getStringExtra("PhotoConst.TARGET_PATH");
            this.params.clipWidth = it.getIntExtra("PhotoConst.CLIP_WIDTH", 400);
            this.params.clipHeight = it.getIntExtra("PhotoConst.CLIP_HEIGHT", 400);
            this.params.targetWidth = it.getIntExtra("PhotoConst.TARGET_WIDTH", 400);
            this.params.targetHeight = it.getIntExtra("PhotoConst.TARGET_HEIGHT", 400);
            this.params.selectedPaths = it.getStringArrayListExtra("PhotoConst.SELECTED_PATHS");
        }
    }

    /**
     * Mode 0 opens the capture fragment, 1 the album list, 2 the crop step and 3 the photo list,
     * each with animation type 6; any other mode opens nothing.
     */
    private void startPickerMode() {
        switch (this.params.pickerMode) {
            case 0:
                onRetake(6);
                return;
            case 1:
                onCameraResult(6);
                return;
            case 2:
                onFinishRequest(6);
                return;
            case 3:
                onStepChanged(6);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Super handles back first. The activity closes itself only when the back stack count
        // is zero.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            ActivityAnimUtil.applyTransition(this, true, false);
        }
    }

    @Override
    public PickerOptions getOptions() {
        return this.params;
    }

    @Override
    public void onRetake(int animationType) {
        Bundle args = new Bundle();
        args.putInt("crop_shape", this.params.cropShape);
        args.putBoolean("key_need_preview", this.params.needPreview);
        args.putBoolean("key_can_jump_to_album", this.params.canJumpToAlbum);
        startFragment(ImageCaptureFragment.class, args, "imageCapture", false, animationType, true);
    }

    @Override
    public void onCameraResult(int animationType) {
        Bundle args = new Bundle();
        args.putInt("crop_shape", this.params.cropShape);
        startFragment(AlbumListFragment.class, args, "albumList", false, animationType, true);
    }

    @Override
    public void onCropResult(int animationType) {
        Bundle args = new Bundle();
        args.putString("PhotoConst.SINGLE_PHOTO_PATH", this.params.photoPath);
        startFragment(ImagePreviewFragment.class, args, "imagePreview", false, animationType, true);
    }

    @Override
    public void onFinishRequest(int animationType) {
        Bundle args = new Bundle();
        // The crop step gets every size option, so a changed clip or target size must be stored in
        // params before this call.
        args.putString("PhotoConst.SINGLE_PHOTO_PATH", this.params.photoPath);
        args.putInt("crop_shape", this.params.cropShape);
        args.putString("PhotoConst.TARGET_PATH", this.params.targetPath);
        args.putInt("PhotoConst.CLIP_WIDTH", this.params.clipWidth);
        args.putInt("PhotoConst.CLIP_HEIGHT", this.params.clipHeight);
        args.putInt("PhotoConst.TARGET_WIDTH", this.params.targetWidth);
        args.putInt("PhotoConst.TARGET_HEIGHT", this.params.targetHeight);
        startFragment(PhotoCropFragment.class, args, "photoCrop", false, animationType, true);
    }

    @Override
    public void onStepChanged(int animationType) {
        Bundle args = new Bundle();
        args.putString("ALBUM_NAME", "最近照片");
        args.putString("ALBUM_ID", "$RecentAlbumId");
        args.putStringArrayList("PhotoConst.SELECTED_PATHS", this.params.selectedPaths);
        // The photo list receives any previously selected paths and a limit of 9. It is opened
        // without a tag or an animation type.
        args.putInt("PhotoConst.MAXUM_SELECTED_NUM", 9);
        startFragment(PhotoListFragment.class, args, "", false);
    }

    @Override
    public void setBarsVisible(boolean show, boolean anim) {
        // The activity finishes in every case, and show only decides whether the exit transition
        // runs, with anim passed on to it.
        finish();
        if (show) {
            ActivityAnimUtil.applyTransition(this, anim, false);
        }
    }

    @Override
    public void onPhotoPicked(int animationType, String imagePath) {
        Intent it = new Intent();
        it.putExtra("PhotoConst.SINGLE_PHOTO_PATH", imagePath);
        // The int argument is used as the activity's result code.
        setResult(animationType, it);
        finish();
    }

    @Override
    public void onPhotoListPicked(int AnimationType, ArrayList imagePaths) {
        // Only the multi-pick mode (3) hands the list back. The other modes were started for one
        // picture (REQUEST_PICK reads a single path): the first one chosen goes to the crop step,
        // which hands back the cropped file.
        if (this.params.pickerMode != 3 && imagePaths != null && !imagePaths.isEmpty()) {
            this.params.photoPath = (String) imagePaths.get(0);
            onFinishRequest(6);
            return;
        }
        // This point is reached in mode 3, or in the other modes when the list is null or empty,
        // so the returned extra may hold a null or empty list.
        Intent it = new Intent();
        it.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", imagePaths);
        setResult(AnimationType, it);
        finish();
    }
}
