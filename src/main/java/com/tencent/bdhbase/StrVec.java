/*
 * Java handle for a native growable sequence of strings; every operation forwards to a native call
 * on the held pointer, and elements cross as Java strings rather than wrapped objects. Both public
 * constructors create an owned vector, the second with n elements.
 */
package com.tencent.bdhbase;

public class StrVec {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected StrVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StrVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native vector only if owned, then zeroes the pointer so repeated calls and
   * finalization do nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_StrVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StrVec() {
    this(bdhJNI.new_StrVec__SWIG_0(), true);
  }

  public StrVec(long n) {
    this(bdhJNI.new_StrVec__SWIG_1(n), true);
  }

  public long size() {
    return bdhJNI.StrVec_size(swigCPtr, this);
  }

  public long capacity() {
    return bdhJNI.StrVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    bdhJNI.StrVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return bdhJNI.StrVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    bdhJNI.StrVec_clear(swigCPtr, this);
  }

  public void add(String x) {
    bdhJNI.StrVec_add(swigCPtr, this, x);
  }

  public String get(int i) {
    return bdhJNI.StrVec_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    bdhJNI.StrVec_set(swigCPtr, this, i, val);
  }

}
