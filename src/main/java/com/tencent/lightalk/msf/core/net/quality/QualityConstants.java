/*
 * Shared constants: buffer sizes of 32768 and 1048576 bytes, plus high and low quality scores.
 */
package com.tencent.lightalk.msf.core.net.quality;

public class QualityConstants {

    public static final int bufferSize32K = 1024 * 32;
    public static final int bufferSize1M = 1024 * 1024;

    public static final int qualityScoreHigh = 75;
    public static final int qualityScoreLow = 20;
}
