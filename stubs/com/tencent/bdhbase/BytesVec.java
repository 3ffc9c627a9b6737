/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing; BdhMgr does the uploads.
 */
package com.tencent.bdhbase;

public class BytesVec {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BytesVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BytesVec() {
    this(bdhJNI.new_BytesVec__SWIG_0(), true);
  }

  public BytesVec(long n) {
    this(bdhJNI.new_BytesVec__SWIG_1(n), true);
  }

  protected static long getCPtr(BytesVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_BytesVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return bdhJNI.BytesVec_size(swigCPtr, this);
  }

  public long capacity() {
    return bdhJNI.BytesVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    bdhJNI.BytesVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return bdhJNI.BytesVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    bdhJNI.BytesVec_clear(swigCPtr, this);
  }

  public void add(byte[] x) {
    bdhJNI.BytesVec_add(swigCPtr, this, x);
  }

  public byte[] get(int i) {
    return bdhJNI.BytesVec_get(swigCPtr, this, i);
  }

  public void set(int i, byte[] val) {
    bdhJNI.BytesVec_set(swigCPtr, this, i, val);
  }
}
