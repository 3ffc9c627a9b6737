package com.tencent.image;

/**
 * Told how far a downloader has got with a picture.
 */
public interface LoadHandler {
    /** percent of the picture fetched, 0 to 100. */
    void publishProgress(int percent);
}
