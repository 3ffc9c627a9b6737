/*
 * Java handle for a native growable sequence of URL records; add and set pass both the element's
 * native pointer and its Java wrapper, and get wraps a native element pointer without taking
 * ownership. Both public constructors create an owned vector, the second with n elements.
 */
package com.tencent.bdhbase;

public class UrlVec {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected UrlVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UrlVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_UrlVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UrlVec() {
    this(bdhJNI.new_UrlVec__SWIG_0(), true);
  }

  public UrlVec(long n) {
    this(bdhJNI.new_UrlVec__SWIG_1(n), true);
  }

  public long size() {
    return bdhJNI.UrlVec_size(swigCPtr, this);
  }

  public long capacity() {
    return bdhJNI.UrlVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    bdhJNI.UrlVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return bdhJNI.UrlVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    bdhJNI.UrlVec_clear(swigCPtr, this);
  }

  public void add(UrlInfo x) {
    bdhJNI.UrlVec_add(swigCPtr, this, UrlInfo.getCPtr(x), x);
  }

  /**
   * Because the wrapper is non-owning, its delete only clears its own pointer and leaves the
   * vector's memory alone.
   */
  public UrlInfo get(int i) {
    return new UrlInfo(bdhJNI.UrlVec_get(swigCPtr, this, i), false);
  }

  public void set(int i, UrlInfo val) {
    bdhJNI.UrlVec_set(swigCPtr, this, i, UrlInfo.getCPtr(val), val);
  }

}
