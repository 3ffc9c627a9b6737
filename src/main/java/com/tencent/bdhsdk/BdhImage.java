package com.tencent.bdhsdk;

/**
 * One uploaded picture as the upload service returns it: one of its sizes (type), where it can be
 * downloaded, its id and its pixel size.
 */
public class BdhImage {
    private BdhImageFormat format;
    private BdhImageType type;
    private String url;
    private String uuid;
    private int size;
    private int width;
    private int height;

    public BdhImageFormat getFormat() { return format; }
    public void setFormat(BdhImageFormat format) { this.format = format; }
    public BdhImageType getType() { return type; }
    public void setType(BdhImageType type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
