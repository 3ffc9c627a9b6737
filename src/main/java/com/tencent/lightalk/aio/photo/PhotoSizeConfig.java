package com.tencent.lightalk.aio.photo;

import unnamed.PhotoInfo;

/**
 * Sizes of the chat panel's photo strip: every thumbnail is height tall and between minWidth and
 * maxWidth wide (the ratios are those widths over the height). Set by PhotoListFlowView.
 */
public class PhotoSizeConfig {
    public static float height;
    public static float maxWidth;
    public static float minWidth;
    public static float maxRatio;
    public static float minRatio;

    /**
     * The thumbnail size of a picture of the given size: the strip's height, and the width that
     * keeps the picture's proportions, clamped to the strip's limits.
     */
    public static void computeThumbSize(PhotoInfo photo, int width, int height) {
        float ratio = (float) width / height;
        if (ratio > maxRatio) {
            ratio = maxRatio;
        } else if (ratio < minRatio) {
            ratio = minRatio;
        }
        photo.thumbHeight = (int) PhotoSizeConfig.height;
        photo.thumbWidth = (int) (PhotoSizeConfig.height * ratio);
    }
}
