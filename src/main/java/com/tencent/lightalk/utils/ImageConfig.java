package com.tencent.lightalk.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawables the picture screens show while a picture loads.
 */
public class ImageConfig {

    /** A faint grey shown in a picture's place until the picture has decoded. */
    public static final Drawable DEFAULT_LOADING = new ColorDrawable(0x22000000);
}
