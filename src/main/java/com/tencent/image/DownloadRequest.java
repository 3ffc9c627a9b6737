package com.tencent.image;

import java.net.URL;

/**
 * One picture a downloader is asked for: its URL (often of the downloader's own protocol) and the
 * same as text.
 */
public class DownloadRequest {
    public final URL url;
    public final String urlString;
    /** Extra data of the caller (a local path to fall back to, or how to round the corners). */
    public Object tag;
    /** The decoding mode the caller asks for, where the downloader has several. */
    public Object extraInfo;
    /** The size to decode the picture for (0: its own). */
    public int reqWidth;
    public int reqHeight;
    /** The full picture's size and EXIF orientation, as the decoder found them. */
    public int originalWidth;
    public int originalHeight;
    public int orientation;
    /** Whether originalWidth/originalHeight are given in screen pixels (times the density). */
    public boolean scaleByDensity;

    public DownloadRequest(URL url) {
        this.url = url;
        this.urlString = url.toString();
    }
}
