/*
 * Runs in two steps. doInBackground, on a worker thread, picks a sample factor for a 120 dp square
 * and decodes the file at filePath. onPostExecute, on the main thread, puts the bitmap on
 * headImage and passes the same path to uploadPhoto.
 */
package com.tencent.lightalk.randomchat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.image.SafeBitmapFactory;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Decodes the picked photo off the main thread, shows it on the card and then uploads it. A photo
 * that can't be read is neither shown nor uploaded.
 */
class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

    final UserGuideInfoActivity activity;
    final String filePath;

    LoadImageTask(UserGuideInfoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            // Converts 120 dp to pixels for this screen's density, so the target is the same
            // physical size on every screen.
            int size = QCallUtils.dpToPx(120, activity.getResources());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The stream is opened only so the image can be measured, and finally closes it before
            // the file is decoded again by its path.
            InputStream s = new FileInputStream(filePath);
            try {
                // BitmapFactory reads inSampleSize as a reduction factor, so 4 decodes a quarter
                // of the width and height.
                opts.inSampleSize = ImageUtil.calculateInSampleSize(s, size, size);
            } finally {
                s.close();
            }
            return SafeBitmapFactory.decodeFile(filePath, opts);
        } catch (Exception e) {
            QLog.w("UserGuideInfoActivity", 2, "photo unreadable: " + filePath, e);
        } catch (OutOfMemoryError e) {
            QLog.w("UserGuideInfoActivity", 2, "photo too large: " + filePath, e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A finishing activity gets neither the image nor an upload.
        if (bitmap != null && !activity.isFinishing()) {
            activity.headImage.setImageBitmap(bitmap);
            activity.uploadPhoto(filePath);
        }
    }
}
