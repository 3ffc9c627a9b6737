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

    final GuideShareDialog this$0;

    GuideShareImageLoader(GuideShareDialog dialog) {
        this$0 = dialog;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(this$0.imageUrl)) {
                byte[] data = com.tencent.lightalk.utils.HttpUtils.requestBytes(BaseApplicationImp.getContext(), this$0.imageUrl,
                        "GET", null, null);
                // decodeByteArray returns null for bytes it cannot decode, so a bad response also
                // ends up on the fallback image below.
                this$0.downloadedImage = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (IOException e) {
            // Cleared so the second block decodes the bundled fallback instead of keeping a stale
            // bitmap.
            this$0.downloadedImage = null;
            QLog.e("GuideShareFragment", 1, "----IOException --- e: " + e.toString());
        }
        try {
            if (this$0.downloadedImage == null) {
                this$0.downloadedImage = BitmapFactory.decodeResource(this$0.activity.getResources(), R.drawable.share_image_fail);
            }
            if (this$0.downloadedImage != null) {
                int originWidth = this$0.downloadedImage.getWidth();
                int originHeight = this$0.downloadedImage.getHeight();
                if (originWidth * originHeight > 8000) {
                    // Scales both sides by the same factor to keep the aspect ratio. For example,
                    // 200x200 is 40000 pixels, scale = sqrt(8000/40000) ≈ 0.447, giving 89x89 =
                    // 7921 pixels.
                    double scale = Math.sqrt(8000.0 / (originWidth * originHeight));
                    Bitmap newbitmap = Bitmap.createScaledBitmap(this$0.downloadedImage, (int) (originWidth * scale),
                            (int) (scale * originHeight), true);
                    // The old bitmap is recycled only after the scaled copy exists, and the field
                    // is switched to the copy right after.
                    this$0.downloadedImage.recycle();
                    this$0.downloadedImage = newbitmap;
                    this$0.new WeixinReqBuildTask().execute(new Integer[] { 1 });
                }
            } else {
                CustomToast.makeToastRes(this$0.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT)
                        .showToastAndGet((int) this$0.activity.getResources().getDimension(R.dimen.title_bar_height));
                QLog.e("GuideShareFragment", 1, "--mImageDownload is null--");
            }
        } catch (Exception e) {
            CustomToast.makeToastRes(this$0.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet((int) this$0.activity.getResources().getDimension(R.dimen.title_bar_height));
            QLog.e("GuideShareFragment", 1, "----Exception --- e: " + e.toString());
        } catch (OutOfMemoryError error) {
            CustomToast.makeToastRes(this$0.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet((int) this$0.activity.getResources().getDimension(R.dimen.title_bar_height));
            QLog.e("GuideShareFragment", 1, "----OutOfMemoryError --- error: " + error.toString());
        }

    }

}
