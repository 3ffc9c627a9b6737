/*
 * Java handle for a native growable sequence of address records; size, capacity, reserve and
 * indexed access all forward to native calls on the held pointer. Both public constructors create
 * a vector this wrapper owns, and the second creates it with n elements up front.
 */
package com.tencent.bdhbase;

public class Ipv4AddrVec {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Ipv4AddrVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Ipv4AddrVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_Ipv4AddrVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Ipv4AddrVec() {
    this(bdhJNI.new_Ipv4AddrVec__SWIG_0(), true);
  }

  public Ipv4AddrVec(long n) {
    this(bdhJNI.new_Ipv4AddrVec__SWIG_1(n), true);
  }

  public long size() {
    return bdhJNI.Ipv4AddrVec_size(swigCPtr, this);
  }

  public long capacity() {
    return bdhJNI.Ipv4AddrVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    bdhJNI.Ipv4AddrVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return bdhJNI.Ipv4AddrVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    bdhJNI.Ipv4AddrVec_clear(swigCPtr, this);
  }

  public void add(Ipv4Addr x) {
    bdhJNI.Ipv4AddrVec_add(swigCPtr, this, Ipv4Addr.getCPtr(x), x);
  }

  /**
   * The returned wrapper is marked as not owning its pointer, so deleting or finalizing it never
   * frees native memory.
   */
  public Ipv4Addr get(int i) {
    return new Ipv4Addr(bdhJNI.Ipv4AddrVec_get(swigCPtr, this, i), false);
  }

  public void set(int i, Ipv4Addr val) {
    bdhJNI.Ipv4AddrVec_set(swigCPtr, this, i, Ipv4Addr.getCPtr(val), val);
  }

}
