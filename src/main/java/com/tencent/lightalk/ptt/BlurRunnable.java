/*
 * Captures the host activity's screen, halves it in each dimension and blurs it. It then stores
 * the result in the soft-referenced field of PttOnTouchUtils and posts message 0, so that
 * BlurHandler applies it to the dialog.
 */
package com.tencent.lightalk.ptt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.lightalk.stackblur.StackBlur;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.SoftReference;

class BlurRunnable implements Runnable {
    final PttOnTouchUtils utils;

    BlurRunnable(PttOnTouchUtils ptttoutils) {
        utils = ptttoutils;
    }

    @Override
    public void run() {
        try {
            // 截屏、缩小并模糊，作为录音界面背景
            Bitmap origin = QCallUtils.captureActivityScreen((Activity) utils.context);
            // Halving cuts the pixel count to a quarter, so the blur has less to do; 1080x1920
            // becomes 540x960.
            int width = origin.getWidth() / 2;
            int height = origin.getHeight() / 2;
            Bitmap rescale = Bitmap.createScaledBitmap(origin, width, height, false);
            StackBlur stackBlur = new StackBlur(rescale);
            // A soft reference lets the system reclaim the bitmap under memory pressure, after
            // which get() returns null.
            utils.blurredBitmap = new SoftReference(stackBlur.blur(20));
            Message message = new Message();
            message.what = 0;
            utils.mainHandler.sendMessage(message);
        } catch (OutOfMemoryError e) {
            if (QLog.isColorLevel()) {
                QLog.d("PttOnTouchUtils", 2, "blurRunnable OutOfMemoryError.");
            }
            // Clearing the field makes the next ACTION_DOWN in PttOnTouchUtils post this runnable
            // again.
            utils.blurredBitmap = null;
        }
    }
}
