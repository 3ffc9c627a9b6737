/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing; BdhMgr does the uploads.
 */
package com.tencent.bdhbase;

public class IInitSigCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IInitSigCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public IInitSigCallback() {
    this(bdhJNI.new_IInitSigCallback(), true);
    bdhJNI.IInitSigCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected static long getCPtr(IInitSigCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_IInitSigCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    bdhJNI.IInitSigCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    bdhJNI.IInitSigCallback_change_ownership(this, swigCPtr, true);
  }

  public void onSuccess() {
    if (getClass() == IInitSigCallback.class) bdhJNI.IInitSigCallback_onSuccess(swigCPtr, this); else bdhJNI.IInitSigCallback_onSuccessSwigExplicitIInitSigCallback(swigCPtr, this);
  }

  /** The library's error; subclasses receive the message as text through onError(int, String). */
  public void onError(int error, byte[] errMsg) {
    onError(error, errMsg == null ? "" : new String(errMsg));
  }

  public void onError(int error, String errMsg) {
    byte[] msg = errMsg == null ? null : errMsg.getBytes();
    if (getClass() == IInitSigCallback.class) bdhJNI.IInitSigCallback_onError(swigCPtr, this, error, msg); else bdhJNI.IInitSigCallback_onErrorSwigExplicitIInitSigCallback(swigCPtr, this, error, msg);
  }
}
