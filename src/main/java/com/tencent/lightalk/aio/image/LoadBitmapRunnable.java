/*
 * Loads the image at view.info.path for a BigImageView and fits it to the view. It reads the
 * file's bounds into info.options and asks BigImageView.isBigImage whether to use region decoding.
 * It then decodes info.thumbBitmap, and for big images also opens a BitmapRegionDecoder kept on
 * the view. Finally it builds info.matrix to center and fit the bitmap and sets SCALE_MAX before
 * calling updateView. All results go into the view's shared fields, and nothing is done before the
 * view has a size.
 */
package com.tencent.lightalk.aio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.os.Build;

import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

class LoadBitmapRunnable implements Runnable {
    final BigImageView view;

    LoadBitmapRunnable(BigImageView bigImageView) {
        this.view = bigImageView;
    }

    @Override
    public void run() {
        if (this.view.info == null) {
            return;
        }
        // The fit scale below is view size over bitmap size, so a zero size would give scale 0;
        // loading has to wait until after layout.
        if (this.view.getWidth() <= 0 || this.view.getHeight() <= 0) {
            if (QLog.isColorLevel()) {
                QLog.w("BigImageView", 4, "LoadBitmapRunnable load:" + this.view.info.path + " error! width<=0 or height<=0");
            }
            return;
        }
        this.view.info.options = ImageUtil.getImageOptions(this.view.info.path);
        this.view.info.isBigImage = BigImageView.isBigImage(this.view, this.view.info);
        try {
            if (this.view.info.isBigImage) {
                // BitmapRegionDecoder exists only from API 10, so older devices get one bitmap
                // bounded by 2048x2048 and the image is then handled as not big.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    this.view.info.thumbBitmap = ImageUtil.getBitmapByPath(this.view.info.path, this.view.getWidth(), this.view.getHeight());
                    this.view.regionDecoder = BitmapRegionDecoder.newInstance(this.view.info.path, false);
                } else {
                    this.view.info.isBigImage = false;
                    this.view.info.thumbBitmap = ImageUtil.getBitmapByPath(this.view.info.path, 2048, 2048);
                }
            } else {
                // Images that are not big are decoded at full resolution.
                this.view.info.thumbBitmap = BitmapFactory.decodeFile(this.view.info.path);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e("BigImageView", 2, "loadThumbBitmap error!", e);
            }
            return;
        }
        Bitmap wholeBitmap = this.view.info.thumbBitmap;
        if (wholeBitmap == null) {
            if (QLog.isColorLevel()) {
                QLog.e("BigImageView", 2, "ImageUtil.getBitmapByPath(path, getWidth(), getHeight()); wholeBitmap is null!");
            }
        } else {
            int bitmapWidth = wholeBitmap.getWidth();
            int bitmapHeight = wholeBitmap.getHeight();
            int widthInView = this.view.getWidth();
            int heightInView = this.view.getHeight();
            // This is the largest scale that keeps the whole bitmap inside the view: a 2000x1000
            // bitmap in a 1000x1000 view gives min(1.0, 0.5) = 0.5.
            float scale = Math.min(((float) this.view.getHeight()) / ((float) bitmapHeight), ((float) this.view.getWidth()) / ((float) bitmapWidth));
            this.view.info.matrix.reset();
            // Translating first puts the bitmap's center on the view center, and scaling about
            // that point then keeps it centered; integer division can leave a half-pixel offset.
            this.view.info.matrix.postTranslate((float) ((widthInView - bitmapWidth) / 2), (float) ((heightInView - bitmapHeight) / 2));
            this.view.info.matrix.postScale(scale, scale, (float) (this.view.getWidth() / 2), (float) (this.view.getHeight() / 2));
            this.view.info.initScale = scale;
            // Without decoded bounds, SCALE_MAX keeps its earlier value.
            if (this.view.info.options != null) {
                // Zoom ceiling at which original pixels reach 1:1. A 4000x3000 original in a
                // 1000x1000 view gives 4.0. It is never below twice the initial scale.
                this.view.SCALE_MAX = Math.max((((float) this.view.info.options.outHeight) * 1.0f) / ((float) this.view.getHeight()), (((float) this.view.info.options.outWidth) * 1.0f) / ((float) this.view.getWidth()));
                if (this.view.SCALE_MAX < this.view.info.initScale * 2.0f) {
                    this.view.SCALE_MAX = this.view.info.initScale * 2.0f;
                }
            }
            if (QLog.isDevelopLevel()) {
                QLog.d("BigImageView", 4, new StringBuilder("LoadBitmapRunnable isBigImage=").append(this.view.info.isBigImage).append(", bitmapWidth=").append(bitmapWidth).append(", bitmapHeight=").append(bitmapHeight).append(", initScale=").append(this.view.info.initScale).append(", SCALE_MAX=").append(this.view.SCALE_MAX).toString());
            }
            // Reached only with a bitmap; a failed decode returns without redrawing.
            this.view.updateView();
        }
    }
}
