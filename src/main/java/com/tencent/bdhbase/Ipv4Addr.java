/*
 * Java handle for one native address record with an IP and a port field; each getter and setter
 * reads or writes the native struct directly, and the public constructor allocates one that this
 * wrapper owns and frees on delete.
 */
package com.tencent.bdhbase;

public class Ipv4Addr {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Ipv4Addr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Ipv4Addr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_Ipv4Addr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIp(long value) {
    bdhJNI.Ipv4Addr_ip_set(swigCPtr, this, value);
  }

  public long getIp() {
    return bdhJNI.Ipv4Addr_ip_get(swigCPtr, this);
  }

  public void setPort(int value) {
    bdhJNI.Ipv4Addr_port_set(swigCPtr, this, value);
  }

  public int getPort() {
    return bdhJNI.Ipv4Addr_port_get(swigCPtr, this);
  }

  public Ipv4Addr() {
    this(bdhJNI.new_Ipv4Addr(), true);
  }

}
