/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties); the uploads of the BdhMgr stand-in keep their result
 * here in Java instead: the uuid, the format and the urls (each a UrlInfo whose values are held here).
 */
package com.tencent.bdhbase;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  private long format;
  private String uuid;
  private final List<UrlInfo> urls = new ArrayList<UrlInfo>();

  protected DownloadInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public DownloadInfo() {
    this(bdhJNI.new_DownloadInfo(), true);
  }

  protected static long getCPtr(DownloadInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_DownloadInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getFormat() {
    return format;
  }

  public void setFormat(long format) {
    this.format = format;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public UrlVec getUrls() {
    return new UrlVec(0, false) {
      public long size() {
        return urls.size();
      }

      public UrlInfo get(int i) {
        return urls.get(i);
      }
    };
  }

  /** Adds a url of the given size type (1 original, 2 thumbnail, 4 large) and byte count. */
  void addUrl(final long type, final String url, final long size) {
    urls.add(new UrlInfo(0, false) {
      public long getType() {
        return type;
      }

      public String getUrl() {
        return url;
      }

      public BigInteger getSize() {
        return BigInteger.valueOf(size);
      }

      public BigInteger getWidth() {
        return BigInteger.ZERO;
      }

      public BigInteger getHeight() {
        return BigInteger.ZERO;
      }
    });
  }
}
