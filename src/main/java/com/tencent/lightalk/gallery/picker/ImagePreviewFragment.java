/*
 * Shows a just-taken photo in a Gallery and lets the user retake it or use it, reporting either
 * choice to the host activity through PickerActivityProxy. The path arrives under
 * "PhotoConst.SINGLE_PHOTO_PATH" in the arguments, in new arguments through onNewArguments, or in
 * saved state after recreation. Every route goes through showPhoto, which ignores empty or already
 * shown paths. onAttach requires the host to implement the proxy, and onDetach clears the
 * reference.
 */
package com.tencent.lightalk.gallery.picker;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.randomchat.PhotoPreviewAdapter;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.Gallery;

import java.io.File;

import unnamed.AvatarUploader;

/**
 * 拍照后新鲜出炉图片的预览以及使用
 */
public class ImagePreviewFragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = "Q.picker.ImagePreviewFragment";

    private PickerActivityProxy proxy;
    /**
     * The path currently shown; it is saved in onSaveInstanceState and is what both buttons act
     * on.
     */
    private String photoPath = null;
    private View rootView;

    private PhotoPreviewAdapter galleryAdapter;
    private Gallery photoGallery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls. It is removed from any old parent
        // before being returned, because a view that already has a parent cannot be attached
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_image_preview, null);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View reTakeBtn = view.findViewById(R.id.re_take_photo);
        reTakeBtn.setClickable(true);
        reTakeBtn.setOnClickListener(this);

        View usePhotoBtn = view.findViewById(R.id.use_photo);
        usePhotoBtn.setClickable(true);
        usePhotoBtn.setOnClickListener(this);
        photoGallery = (Gallery) view.findViewById(R.id.photo_preview);

        Bundle args = getArguments();
        // Missing arguments give "", and an empty path finishes the fragment without showing
        // anything.
        String path = args != null ? args.getString("PhotoConst.SINGLE_PHOTO_PATH") : "";
        if (TextUtils.isEmpty(path)) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, QLog.CLR, "single photo path:" + path);
            }
            finish();
        } else {
            showPhoto(path);
        }
    }

    @Override
    protected void onNewArguments(Bundle savedInstanceState) {
        super.onNewArguments(savedInstanceState);
        Bundle args = getArguments();
        String path = args != null ? args.getString("PhotoConst.SINGLE_PHOTO_PATH") : "";
        showPhoto(path);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the path saved in onSaveInstanceState when the fragment is recreated.
        if (savedInstanceState != null) {
            showPhoto(savedInstanceState.getString("PhotoConst.SINGLE_PHOTO_PATH"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PhotoConst.SINGLE_PHOTO_PATH", photoPath);
    }

    private void showPhoto(String path) {
        // For example, calling showPhoto("a.jpg") twice returns at the equality check the second
        // time, with no adapter refresh.
        if (TextUtils.isEmpty(path) || path.equals(photoPath)) return; //已显示

        photoPath = path;
        // The adapter is created for the first path and updated in place for later ones.
        if (galleryAdapter == null) {
            galleryAdapter = new PhotoPreviewAdapter(getActivity(), photoPath);
            photoGallery.setAdapter(galleryAdapter);
        } else {
            galleryAdapter.setPath(photoPath);
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_take_photo: {
                retakePhoto();
                break;
            }
            case R.id.use_photo: {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "click use photo,path:" + photoPath);
                }

                // proxy is null after onDetach, so a click then is dropped.
                if (proxy != null) {
                    proxy.onPhotoPicked(Activity.RESULT_OK, photoPath);
                }

                break;
            }
            default:
                break;
        }
    }

    private void retakePhoto() {
        // AvatarUploader.reset and the file deletion run only when a photo is shown; onRetake(0)
        // is still requested either way.
        if (photoPath != null) {
            AvatarUploader.reset();
            File file = new File(photoPath);
            if (file.exists()) file.delete();
        }

        if (proxy != null) {
            proxy.onRetake(0);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // A host that is not a PickerActivityProxy fails at attach time with a message naming
            // the activity.
            proxy = (PickerActivityProxy) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement PickerActivityProxy");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        proxy = null;
    }
}
