package com.tencent.lightalk.pic;

/**
 * One picture compression: the source file and the kind of result wanted (TYPE_*), and once done
 * whether it worked, where the result is, its length and whether the source is a GIF (kept as is).
 */
public class CompressInfo {
    /** A small thumbnail. */
    public static final int TYPE_THUMB = 0;
    /** A picture for sending. */
    public static final int TYPE_SEND = 1;

    public String srcPath;
    public int type;
    public boolean success;
    public String destPath;
    public boolean isGif;
    /** Length of the picture as shown (the result), in bytes. */
    public int showLen;
    /** Length of the picture as downloaded by the receiver, in bytes. */
    public int downloadLen;

    public CompressInfo(String srcPath, int type) {
        this.srcPath = srcPath;
        this.type = type;
    }
}
