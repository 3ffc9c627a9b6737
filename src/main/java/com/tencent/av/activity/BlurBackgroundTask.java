/*
 * Captures the screen of the activity behind AudioModeUI, blurs it with radius 30, and keeps the
 * result in ui.bgBitmapRef as a soft reference. The message 0 to ui.mainHandler is sent from
 * finally. So the handler runs after a success, an out-of-memory error or any other exception, and
 * it must cope with bgBitmapRef being null.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.SoftReference;

import com.tencent.lightalk.stackblur.StackBlur;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.util.DebugLog;

class BlurBackgroundTask implements Runnable {
    final AudioModeUI ui;

    BlurBackgroundTask(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        try {
            long t1 = System.currentTimeMillis();
            Bitmap screenBitmap = QCallUtils.captureActivityScreen((Activity) ui.context);
            StackBlur stackBlur = new StackBlur(screenBitmap);
            screenBitmap = stackBlur.blur(30);
            ui.bgBitmapRef = new SoftReference<Bitmap>(screenBitmap);
            long t2 = System.currentTimeMillis();
            DebugLog.log("Q.video.AudioModeUI", "onRecvCallTypeResp in AudioModeUi, callback blur cost:%s", t2 - t1);
        } catch (OutOfMemoryError e) {
            DebugLog.log("Q.video.AudioModeUI", "blurRunnable OutOfMemoryError.");
            // Clearing the reference on failure keeps the handler from picking up a bitmap left
            // over from an earlier run.
            ui.bgBitmapRef = null;
        } catch (Exception e) {
            DebugLog.error("Q.video.AudioModeUI", e, "blurRunnable Exception");
            ui.bgBitmapRef = null;
        } finally {
            Message m = ui.mainHandler.obtainMessage(0);
            ui.mainHandler.sendMessage(m);
        }
    }
}
