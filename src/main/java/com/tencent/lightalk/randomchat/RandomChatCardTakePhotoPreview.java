/*
 * A deprecated full-screen activity that previews one taken photo in a gallery, with a retake
 * choice and a use choice. It reads the photo path from the "PhotoConst.SINGLE_PHOTO_PATH" extra,
 * and onNewIntent swaps in a new path and refreshes the adapter. Choosing use returns the same
 * path under the same key with RESULT_OK and closes the activity. Choosing retake resets
 * AvatarUploader and deletes the file, while the activity stays open.
 */
package com.tencent.lightalk.randomchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.widget.Gallery;

import java.io.File;

import unnamed.AvatarUploader;

@Deprecated
public class RandomChatCardTakePhotoPreview extends Activity implements OnClickListener {

    public static final int REQUEST_CODE = 1000;

    private static String TAG = "RandomChatCardTakePhotoPreview";

    Gallery photoPreviewGallery;

    TextView reTakePhotoView;

    TextView usePhotoView;

    PhotoPreviewAdapter previewAdapter;

    String photoPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag and the no-title request both come before setContentView, since
        // window features must be requested before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.random_chat_card_takephoto_preview);
        reTakePhotoView = (TextView) findViewById(R.id.re_take_photo);
        reTakePhotoView.setClickable(true);
        reTakePhotoView.setOnClickListener(this);
        usePhotoView = (TextView) findViewById(R.id.use_photo);
        usePhotoView.setClickable(true);
        usePhotoView.setOnClickListener(this);

        photoPreviewGallery = (Gallery) findViewById(R.id.photo_preview);
        photoPath = getIntent().getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        previewAdapter = new PhotoPreviewAdapter(this, photoPath);
        photoPreviewGallery.setAdapter(previewAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that the getIntent call below returns the new intent instead of
        // the one that started the activity.
        setIntent(intent);
        if (getIntent() != null) {
            photoPath = getIntent().getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
            if (previewAdapter != null) {
                previewAdapter.setPath(photoPath);
                previewAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.re_take_photo:
            deleteCurrentPhoto();
            break;
        case R.id.use_photo:
            Intent result = new Intent();
            // The caller receives the path under the same extra key that was used to pass it in.
            result.putExtra("PhotoConst.SINGLE_PHOTO_PATH", photoPath);
            setResult(Activity.RESULT_OK, result);
            finish();
            break;

        default:
            break;
        }
    }

    public void deleteCurrentPhoto() {
        // A null path does nothing; otherwise the uploader is reset even if the file is already
        // gone.
        if (photoPath != null) {
            AvatarUploader.reset();
            File photo = new File(photoPath);
            if (photo.exists()) {
                photo.delete();
            }
        }
    }

}
