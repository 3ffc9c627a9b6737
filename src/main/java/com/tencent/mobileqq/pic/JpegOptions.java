package com.tencent.mobileqq.pic;

import android.graphics.BitmapFactory;

/**
 * How JpegDecompressor decodes a JPEG: the same choices and results as BitmapFactory's options
 * (bounds only, sample size, pixel format; the size found).
 */
public class JpegOptions extends BitmapFactory.Options {
}
