/*
 * Handler on the main looper that answers every message by invalidating its RegionDrawable, so
 * other threads can request a redraw.
 */
package com.tencent.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DrawableHandler extends Handler {
    final RegionDrawable drawable;
    DrawableHandler(RegionDrawable drawable,Looper looper)
    {
        super(looper);
        this.drawable = drawable;
    }
    
    @Override
    public void handleMessage(Message msg) {
        drawable.invalidateSelf();
    }
}
