/*
 * Fills the dialog's downloadedImage on a worker thread, then starts the dialog's
 * WeixinReqBuildTask. The bitmap comes from an HTTP GET of dialog.imageUrl. It falls back to
 * R.drawable.share_image_fail when the URL is empty, the request throws IOException, or decoding
 * returns null. The dialog is shared state: this runnable writes downloadedImage before calling
 * execute, so the task can read the finished bitmap.
 */
package com.tencent.lightalk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;

/**
 * Loads the share thumbnail from imageUrl, or a bundled fallback image if the download fails,
 * and shrinks it to about 8000 pixels. Runs off the UI thread because of the blocking HTTP
 * request.
 */
class GuideShareImageLoader implements Runnable {

    final GuideShareDialog dialog;

    GuideShareImageLoader(GuideShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(dialog.imageUrl)) {
                byte[] data = com.tencent.lightalk.utils.HttpUtils.requestBytes(BaseApplicationImp.getContext(), dialog.imageUrl,
                        "GET", null, null);
                dialog.downloadedImage = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (IOException e) {
            // Clearing the field makes the null check below load the bundled fallback image.
            dialog.downloadedImage = null;
            QLog.e("GuideShareFragment", 1, "----IOException --- e: " + e.toString());
        }
        try {
            if (dialog.downloadedImage == null) {
                dialog.downloadedImage = BitmapFactory.decodeResource(dialog.activity.getResources(), R.drawable.share_image_fail);
            }
            if (dialog.downloadedImage != null) {
                int originWidth = dialog.downloadedImage.getWidth();
                int originHeight = dialog.downloadedImage.getHeight();
                // Example: a 200x100 bitmap has 20000 pixels, so scale is sqrt(0.4), about 0.632,
                // giving 126x63, which is 7938 pixels and under the limit.
                if (originWidth * originHeight > 8000) {
                    double scale = Math.sqrt(8000.0 / (originWidth * originHeight));
                    Bitmap newbitmap = Bitmap.createScaledBitmap(dialog.downloadedImage, (int) (originWidth * scale),
                            (int) (scale * originHeight), true);
                    // The original is recycled only after the scaled copy exists, and the field is
                    // then pointed at the copy.
                    dialog.downloadedImage.recycle();
                    dialog.downloadedImage = newbitmap;
                }
                // The task is an inner class of this dialog instance and starts only once a bitmap
                // is in place.
                dialog.new WeixinReqBuildTask().execute(new Integer[] { 1 });
            } else {
                // Reached when even the fallback resource fails to decode; the toast sits one
                // title-bar height down.
                CustomToast.makeToastRes(dialog.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT)
                        .showToastAndGet((int) dialog.activity.getResources().getDimension(R.dimen.title_bar_height));
                QLog.e("GuideShareFragment", 1, "--mImageDownload is null--");
            }
        } catch (Exception e) {
            CustomToast.makeToastRes(dialog.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet((int) dialog.activity.getResources().getDimension(R.dimen.title_bar_height));
            QLog.e("GuideShareFragment", 1, "----Exception --- e: " + e.toString());
        } catch (OutOfMemoryError error) {
            CustomToast.makeToastRes(dialog.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet((int) dialog.activity.getResources().getDimension(R.dimen.title_bar_height));
            QLog.e("GuideShareFragment", 1, "----OutOfMemoryError --- error: " + error.toString());
        }

    }

}
