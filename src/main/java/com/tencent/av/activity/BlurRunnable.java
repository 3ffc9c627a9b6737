/*
 * Captures the multi-chat activity's root view, shrinks it to half size, blurs it and stores the
 * result in the activity's bitmap field. It then sends message 3 to the activity's handler on
 * every path: failed capture, success, or OutOfMemoryError. MultiChatHandler's case 3 reads that
 * field to build the waiting-screen intent, so the field has to be set before the message goes
 * out.
 */
package com.tencent.av.activity;

import android.graphics.Bitmap;

import com.tencent.lightalk.stackblur.StackBlur;
import com.tencent.util.DebugLog;

class BlurRunnable implements Runnable {
    final MultiChatActivity activity;

    BlurRunnable(MultiChatActivity multiChatActivity) {
        this.activity = multiChatActivity;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            Bitmap faceBitmap = this.activity.captureView(this.activity.rootView);
            if (faceBitmap == null) {
                DebugLog.log("MultiChatActivity", "callingBlurRunnable|faceBitmap is null.", new Object[0]);
                this.activity.handler.sendEmptyMessage(3);
                return;
            }
            // Halving each side, e.g. 1080x1920 to 540x960, quarters the pixel count before the
            // blur; integer division floors odd sizes, so 1081 becomes 540.
            this.activity.bitmap = Bitmap.createScaledBitmap(faceBitmap, faceBitmap.getWidth() / 2, faceBitmap.getHeight() / 2, false);
            this.activity.bitmap = new StackBlur(this.activity.bitmap).blur(20);
            long callbackTime = System.currentTimeMillis();
            this.activity.handler.sendEmptyMessage(3);
            DebugLog.log("MultiChatActivity", "callingBlurRunnable|callback blur cost:%s", new Object[]{Long.valueOf(callbackTime - start)});
        } catch (OutOfMemoryError e) {
            DebugLog.log("MultiChatActivity", "blurRunnable OutOfMemoryError.", new Object[0]);
            // A null bitmap makes the handler's case 3 leave out the "bgBitmap" extra.
            this.activity.bitmap = null;
            this.activity.handler.sendEmptyMessage(3);
        }
    }
}
