/*
 * Draws a decoded head bitmap into the QCallCardDialog's avatar view as its background, falling
 * back to the default avatar resource when the bitmap is null; heads for uins other than the
 * dialog's qid are ignored.
 */
package com.tencent.lightalk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import unnamed.FaceDecoder;

class QCallAvatarListener implements FaceDecoder.HeadCallback {
    
    final QCallCardDialog     owner;
    
    QCallAvatarListener(QCallCardDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onHeadLoaded(String uin, int type, byte gifStatu, Bitmap bm) {
        if (uin.equals(owner.qid)) {
            if (bm != null) {
                owner.avatarView.setBackgroundDrawable(new BitmapDrawable(bm));
            } else {
                owner.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
            }
        }
    }
}
