package com.tencent.mobileqq.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes JPEG files and bytes with the given options: with inJustDecodeBounds only their size
 * (outWidth/outHeight) is read and null returned; else the picture at inSampleSize.
 */
public class JpegDecompressor {

    public static Bitmap decodeFile(String path, JpegOptions options) {
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeByteArray(byte[] data, JpegOptions options) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
