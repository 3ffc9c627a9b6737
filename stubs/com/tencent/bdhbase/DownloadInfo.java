/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing and uploads never start.
 */
package com.tencent.bdhbase;

public class DownloadInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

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
    return bdhJNI.DownloadInfo_format_get(swigCPtr, this);
  }

  public void setFormat(long format) {
    bdhJNI.DownloadInfo_format_set(swigCPtr, this, format);
  }

  public String getUuid() {
    return bdhJNI.DownloadInfo_uuid_get(swigCPtr, this);
  }

  public void setUuid(String uuid) {
    bdhJNI.DownloadInfo_uuid_set(swigCPtr, this, uuid);
  }

  public UrlVec getUrls() {
    long cPtr = bdhJNI.DownloadInfo_urls_get(swigCPtr, this);
    return (cPtr == 0) ? null : new UrlVec(cPtr, false);
  }
}
