/*
 * Applies the blurred screenshot as the recording dialog's background once BlurRunnable signals
 * with message 0.
 */
package com.tencent.lightalk.ptt;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BlurHandler extends Handler {
    final PttOnTouchUtils utils;

    BlurHandler(PttOnTouchUtils ptttoutils) {
        super();
        utils = ptttoutils;
    }

    @Override
    public void handleMessage(Message pMessage) {
        switch (pMessage.what) {
            case 0:
                // Ignored when no dialog exists yet; showPtt then applies the bitmap itself when
                // it builds the dialog.
                if (utils.pttDialog != null) {
                    utils.pttDialog.setBackgroundBitmap((Bitmap) utils.blurredBitmap.get());
                }
                break;
        }
    }
}
