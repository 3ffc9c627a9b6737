package com.tencent.bdhsdk;

/**
 * An uploaded video as the upload service returns it: where it can be downloaded, its id and
 * its size in bytes.
 */
public class BdhVideo {
    private String url;
    private String uuid;
    private int size;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}
