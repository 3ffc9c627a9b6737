package com.tencent.mobileqq.utils;

import unnamed.AmrFile;

/**
 * Facts of a voice message file.
 */
public class AudioUtils {
    /** The length of the voice message at path in seconds (0 when there is none). */
    public static int getDuration(String path) {
        return path == null ? 0 : AmrFile.getDuration(path);
    }
}
