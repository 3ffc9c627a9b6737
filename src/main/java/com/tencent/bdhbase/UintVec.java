/*
 * Java handle for a native growable sequence of integers held as Java long values; size, capacity,
 * reserve, clear and indexed get and set forward to native calls on the held pointer. Both public
 * constructors allocate a vector this wrapper owns and frees in delete.
 */
package com.tencent.bdhbase;

public class UintVec {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected UintVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so native code receives a null pointer for a missing vector.
   */
  protected static long getCPtr(UintVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_UintVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UintVec() {
    this(bdhJNI.new_UintVec__SWIG_0(), true);
  }

  public UintVec(long n) {
    this(bdhJNI.new_UintVec__SWIG_1(n), true);
  }

  public long size() {
    return bdhJNI.UintVec_size(swigCPtr, this);
  }

  public long capacity() {
    return bdhJNI.UintVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    bdhJNI.UintVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return bdhJNI.UintVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    bdhJNI.UintVec_clear(swigCPtr, this);
  }

  public void add(long x) {
    bdhJNI.UintVec_add(swigCPtr, this, x);
  }

  public long get(int i) {
    return bdhJNI.UintVec_get(swigCPtr, this, i);
  }

  public void set(int i, long val) {
    bdhJNI.UintVec_set(swigCPtr, this, i, val);
  }

}
