/*
 * Opaque holder for a native pointer with no ownership and no delete; the second constructor
 * argument is ignored.
 */
package com.tencent.bdhbase;

public class SWIGTYPE_p_std__vectorT_sockaddr_in_t {
  private long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_sockaddr_in_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_sockaddr_in_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_sockaddr_in_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
