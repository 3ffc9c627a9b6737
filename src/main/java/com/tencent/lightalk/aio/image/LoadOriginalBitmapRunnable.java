/*
 * Decodes, from the original file, the part of the image that lies inside a BigImageView. It takes
 * the image's rect in view coordinates from BigImageView.getVisibleRect, clips it to the view and
 * maps the clipped area to original-pixel coordinates. It then decodes that region through
 * ImageUtil with the view's regionDecoder. The result is placed by info.regionMatrix over the
 * clipped area and stored in info.regionBitmap only if the rect is unchanged after decoding; after
 * a decode error or a null result, regionBitmap is cleared. It needs info.options, which
 * LoadBitmapRunnable fills.
 */
package com.tencent.lightalk.aio.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

class LoadOriginalBitmapRunnable implements Runnable {
    final BigImageView view;

    LoadOriginalBitmapRunnable(BigImageView bigImageView) {
        this.view = bigImageView;
    }

    @Override
    public void run() {
        RectF rectF = BigImageView.getVisibleRect(this.view, this.view.info);
        if (rectF != null) {
            float scale = this.view.getScale();
            // Clips to the view, so only the on-screen part is decoded.
            float tmpLeft = rectF.left >= 0.0f ? rectF.left : 0.0f;
            float tmpRight = rectF.right <= ((float) this.view.getWidth()) ? rectF.right : (float) this.view.getWidth();
            float tmpTop = rectF.top >= 0.0f ? rectF.top : 0.0f;
            float tmpBottom = rectF.bottom <= ((float) this.view.getHeight()) ? rectF.bottom : (float) this.view.getHeight();
            RectF tmpRectF = new RectF(tmpLeft, tmpTop, tmpRight, tmpBottom);
            if (this.view.info.options == null) {
                if (QLog.isColorLevel()) {
                    QLog.e("BigImageView", 2, new StringBuilder("ImageUtil.getBitmapRectByPath options is null imagePath=").append(this.view.info.path).append(", rectF=").append(rectF).append(", scale=").append(scale).toString());
                }
                return;
            }
            int left = 0;
            int top = 0;
            // Original pixels per displayed pixel, taken from the widths: a 4000-wide original
            // drawn 2000 wide gives 2.0.
            float needScale = ((float) this.view.info.options.outWidth) / rectF.width();
            // A negative left means that much of the image lies off-screen; multiplied by
            // needScale it is the original x where the view starts, so a left of -500 at 2.0 gives
            // 1000.
            if (rectF.left < 0.0f) {
                left = (int) ((-rectF.left) * needScale);
            }
            if (rectF.top < 0.0f) {
                top = (int) ((-rectF.top) * needScale);
            }
            // The clipped size times needScale, measured from that origin, is the region in
            // original pixels.
            Rect rect = new Rect(left, top, (int) (((float) left) + (tmpRectF.width() * needScale)), (int) (((float) top) + (tmpRectF.height() * needScale)));
            Bitmap tmpBitmap = null;
            try {
                tmpBitmap = ImageUtil.getBitmapRectByPath(this.view.info.path, rect, needScale, this.view.regionDecoder);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e("BigImageView", 2, new StringBuilder("loadOriginalBitmap error! imagePath=").append(this.view.info.path).append(", rectF=").append(rectF).append(", scale=").append(scale).append(", rect=").append(rect).append(", needScale=").append(needScale).toString(), e);
                }
                this.view.info.regionBitmap = null;
                return;
            }
            if (tmpBitmap == null) {
                if (QLog.isColorLevel()) {
                    QLog.e("BigImageView", 2, new StringBuilder("ImageUtil.getBitmapRectByPath tmpBitmap is null imagePath=").append(this.view.info.path).append(", rectF=").append(rectF).append(", scale=").append(scale).append(", rect=").append(rect).append(", needScale=").append(needScale).toString());
                }
                this.view.info.regionBitmap = null;
                return;
            }
            if (QLog.isDevelopLevel()) {
                String sb = new StringBuilder("loadOriginalBitmap rectF=").append(rectF).append(", scale=").append(scale).append(", rect=").append(rect).append(", originalBitmapSize=[").append(tmpBitmap.getWidth()).append(",").append(tmpBitmap.getHeight()).append("], needScale=").append(needScale).toString();
                QLog.d("BigImageView", 4, sb);
            }
            this.view.info.regionMatrix.reset();
            float showScale1 = tmpRectF.height() / ((float) tmpBitmap.getHeight());
            float showScale2 = tmpRectF.width() / ((float) tmpBitmap.getWidth());
            float postScale;
            // Fits the decoded bitmap to the clipped area: it shrinks by the smaller ratio if
            // either side is too large, otherwise it grows by the larger. A 1000x800 bitmap for a
            // 500x400 area gives 0.5.
            if (showScale1 < 1.0f || showScale2 < 1.0f) {
                postScale = Math.min(showScale1, showScale2);
            } else if (showScale1 > 1.0f || showScale2 > 1.0f) {
                postScale = Math.max(showScale1, showScale2);
            } else {
                postScale = 1.0f;
            }
            this.view.info.regionMatrix.postScale(postScale, postScale);
            // Translating after scaling puts the bitmap's top-left at the clipped area's top-left.
            this.view.info.regionMatrix.postTranslate(tmpRectF.left, tmpRectF.top);
            RectF curRectF = BigImageView.getVisibleRect(this.view, this.view.info);
            // The view may have been panned or zoomed during decoding, and a bitmap for the old
            // rect would be drawn out of place, so it is dropped.
            if (curRectF == null || !curRectF.equals(rectF)) {
                this.view.info.regionBitmap = null;
                return;
            }
            this.view.info.regionBitmap = tmpBitmap;
            this.view.updateView();
        }
    }
}
