/*
 * A background job for the web icon and image shares. It downloads the dialog's image, falls back
 * to a bundled failure image if that fails, and shrinks the result to about 8000 pixels before
 * storing it in dialog.downloadedImage. Then it starts the WeChat chat request build that reads
 * that field.
 */
package com.tencent.lightalk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.utils.HttpUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;

class ShareImageLoader implements Runnable
{
    /**
     * The dialog whose imageUrl, activity and downloadedImage fields this job reads and writes.
     */
    final GuideShareDialog dialog;

    ShareImageLoader(GuideShareDialog guideShareDialog)
    {
      dialog=guideShareDialog;
    }

    @Override
    public void run()
    {
      try
      {
        // An empty imageUrl, which onClick sets for non-network URLs, skips the download and goes
        // straight to the fallback image.
        if (!TextUtils.isEmpty(dialog.imageUrl)) {
          byte[] bytes = HttpUtils.requestBytes(BaseApplicationImp.getContext(),  dialog.imageUrl, "GET", null, null);
          dialog.downloadedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
      }
      catch (IOException e)
      {
        dialog.downloadedImage = null;
        QLog.e("GuideShareFragment", 1, "----IOException --- e: " + e.toString());
      }
      try
      {
        // Covers an IOException, undecodable bytes, and a skipped download alike.
        if (dialog.downloadedImage == null) {
          dialog.downloadedImage = BitmapFactory.decodeResource(dialog.activity.getResources(), 
            R.drawable.share_image_fail);
        }
        if (dialog.downloadedImage != null) {
          int width = dialog.downloadedImage.getWidth();
          int height = dialog.downloadedImage.getHeight();
          // The scale keeps the aspect ratio with an area near 8000. For example, 200 by 100 is
          // 20000 pixels, so the scale is sqrt(0.4), about 0.632, giving 126 by 63, or 7938
          // pixels.
          if (width * height > 8000) {
            double scale = Math.sqrt(8000.0D / (width * height));
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(dialog.downloadedImage, 
              (int)(width * scale), (int)(scale * height), true);
            dialog.downloadedImage.recycle();
            dialog.downloadedImage = scaledBitmap;
          }
          // Flag 0 selects the WeChat chat scene.
          dialog.new WeixinReqBuildTask().execute( new Integer[] { Integer.valueOf(0) });
        } else {
        	 CustomToast.makeToastRes(dialog.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT).showToastAndGet(
                     (int)dialog.activity.getResources().getDimension(R.dimen.title_bar_height));
                 QLog.e("GuideShareFragment", 1, "--mImageDownload is null--");
        }
      } catch (Exception e) {
          CustomToast.makeToastRes(dialog.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT).showToastAndGet(
                  (int)dialog.activity.getResources().getDimension(R.dimen.title_bar_height));
          QLog.e("GuideShareFragment", 1, "----Exception --- e: " + e.toString());
        
      }catch (OutOfMemoryError error){
          CustomToast.makeToastRes(dialog.activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT).showToastAndGet(
                  (int)dialog.activity.getResources().getDimension(R.dimen.title_bar_height));
          QLog.e("GuideShareFragment", 1, "----OutOfMemoryError --- error: " + error.toString());
      }
    }
}
