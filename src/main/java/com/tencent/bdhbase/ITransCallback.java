/*
 * Wraps a native callback object so Java code can receive error, success and progress
 * notifications from native transfer code. The no-argument constructor creates the native object
 * and connects it back to this Java instance. Each callback method forwards to a native entry
 * point: the plain one for this exact class, and the explicit base-class one for subclasses.
 * Ownership flags decide whether delete frees the native object, and the ownership methods move
 * that duty between Java and native code.
 */
package com.tencent.bdhbase;

public class ITransCallback {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected ITransCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ITransCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only while this wrapper owns it, then zeroes the pointer so later
   * calls and finalization do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_ITransCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so the delete below only drops the pointer without freeing native
   * memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    bdhJNI.ITransCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    bdhJNI.ITransCallback_change_ownership(this, swigCPtr, true);
  }

  public void onError(int errCode, byte[] msg) {
    if (getClass() == ITransCallback.class) bdhJNI.ITransCallback_onError(swigCPtr, this, errCode, msg); else bdhJNI.ITransCallback_onErrorSwigExplicitITransCallback(swigCPtr, this, errCode, msg);
  }

  public void onSuccess(DownloadInfo info) {
    if (getClass() == ITransCallback.class) bdhJNI.ITransCallback_onSuccess__SWIG_0(swigCPtr, this, DownloadInfo.getCPtr(info), info); else bdhJNI.ITransCallback_onSuccessSwigExplicitITransCallback__SWIG_0(swigCPtr, this, DownloadInfo.getCPtr(info), info);
  }

  public void onSuccess() {
    if (getClass() == ITransCallback.class) bdhJNI.ITransCallback_onSuccess__SWIG_1(swigCPtr, this); else bdhJNI.ITransCallback_onSuccessSwigExplicitITransCallback__SWIG_1(swigCPtr, this);
  }

  public void onSuccess(byte[] msg) {
    if (getClass() == ITransCallback.class) bdhJNI.ITransCallback_onSuccess__SWIG_2(swigCPtr, this, msg); else bdhJNI.ITransCallback_onSuccessSwigExplicitITransCallback__SWIG_2(swigCPtr, this, msg);
  }

  public void onProgress(int progress) {
    if (getClass() == ITransCallback.class) bdhJNI.ITransCallback_onProgress(swigCPtr, this, progress); else bdhJNI.ITransCallback_onProgressSwigExplicitITransCallback(swigCPtr, this, progress);
  }

  public ITransCallback() {
    this(bdhJNI.new_ITransCallback(), true);
    bdhJNI.ITransCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
