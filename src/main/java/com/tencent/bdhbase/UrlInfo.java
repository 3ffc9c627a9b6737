/*
 * Java handle for a native record describing one URL, with a type code, the URL text, and size,
 * width and height. Each accessor reads or writes the native field directly, so changes are seen
 * by any other wrapper on the same pointer, such as one returned from a URL vector.
 */
package com.tencent.bdhbase;

import java.math.BigInteger;

public class UrlInfo {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected UrlInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UrlInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_UrlInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setType(long value) {
    bdhJNI.UrlInfo_type_set(swigCPtr, this, value);
  }

  public long getType() {
    return bdhJNI.UrlInfo_type_get(swigCPtr, this);
  }

  public void setUrl(String value) {
    bdhJNI.UrlInfo_url_set(swigCPtr, this, value);
  }

  public String getUrl() {
    return bdhJNI.UrlInfo_url_get(swigCPtr, this);
  }

  /**
   * Size, width and height cross as BigInteger, so values outside the signed long range are
   * carried without wrapping.
   */
  public void setSize(BigInteger value) {
    bdhJNI.UrlInfo_size_set(swigCPtr, this, value);
  }

  public BigInteger getSize() {
    return bdhJNI.UrlInfo_size_get(swigCPtr, this);
  }

  public void setWidth(BigInteger value) {
    bdhJNI.UrlInfo_width_set(swigCPtr, this, value);
  }

  public BigInteger getWidth() {
    return bdhJNI.UrlInfo_width_get(swigCPtr, this);
  }

  public void setHeight(BigInteger value) {
    bdhJNI.UrlInfo_height_set(swigCPtr, this, value);
  }

  public BigInteger getHeight() {
    return bdhJNI.UrlInfo_height_get(swigCPtr, this);
  }

  public UrlInfo() {
    this(bdhJNI.new_UrlInfo(), true);
  }

}
