package com.tencent.av.opengl.texture;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Stand-in texture of a drawable resource: its size is the picture's size.
 */
public class ResourceTexture extends BasicTexture {

    public ResourceTexture(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        mSourceWidth = Math.max(0, options.outWidth);
        mSourceHeight = Math.max(0, options.outHeight);
    }
}
