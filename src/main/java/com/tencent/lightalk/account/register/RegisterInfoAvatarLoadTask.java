/*
 * Decodes the picked avatar file off the UI thread and shows it on the info screen. doInBackground
 * reads the file once to work out a sample size for the avatar dimension, decodes with that size
 * and scales the result to a square. onPostExecute then shows the bitmap and hides both hints. If
 * there is no bitmap, it restores the default avatar and shows the hints.
 */
package com.tencent.lightalk.account.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import com.tencent.image.SafeBitmapFactory;

/**
 * 后台解码头像图片并显示
 */
class RegisterInfoAvatarLoadTask extends AsyncTask<Void, Void, Bitmap> {

    final RegisterInfoActivity activity;
    final String filePath;

    RegisterInfoAvatarLoadTask(RegisterInfoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            File file = new File(this.filePath);
            // The target edge comes from the info_card_avatar_size dimension and is used for
            // width, height and the scaling.
            int size = this.activity.getResources()
                    .getDimensionPixelSize(R.dimen.info_card_avatar_size);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            InputStream s = new FileInputStream(file);
            // This stream only measures the image and is closed in finally, even when measuring
            // throws. decodeFile then reopens the file by its path.
            try {
                opts.inSampleSize = ImageUtil.calculateInSampleSize(s, size, size);
            } finally {
                s.close();
            }
            Bitmap bitmap = SafeBitmapFactory.decodeFile(this.filePath, opts);
            return ImageUtil.scaleBitmap(bitmap, size, size, size);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError error) {
            error.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap from any failure above falls back to the default circle image and makes
        // both hint views visible again.
        if (bitmap != null) {
            this.activity.avatarView.setImageBitmap(bitmap);
            this.activity.hintView1.setVisibility(View.INVISIBLE);
            this.activity.hintView2.setVisibility(View.INVISIBLE);
        } else {
            this.activity.avatarView.setImageResource(R.drawable.signin_header_circle_2x);
            this.activity.hintView1.setVisibility(View.VISIBLE);
            this.activity.hintView2.setVisibility(View.VISIBLE);
        }
    }
}
