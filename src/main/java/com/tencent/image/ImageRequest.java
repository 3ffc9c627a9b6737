package com.tencent.image;

import android.graphics.Bitmap;

import java.net.URL;

/**
 * One decode of an image for a URLDrawable: where it comes from and the size asked for.
 */
public class ImageRequest {

    public final URL url;
    public final int requestWidth;
    public final int requestHeight;

    public ImageRequest(URL url, int requestWidth, int requestHeight) {
        this.url = url;
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
    }

    /** Changes a decoded bitmap before it is shown (rounds corners, crops ...). */
    public interface ImageTransformer {
        Bitmap transform(ImageRequest request, Bitmap bitmap);
    }
}
