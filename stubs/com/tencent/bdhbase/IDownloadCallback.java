/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing; BdhMgr does the uploads.
 */
package com.tencent.bdhbase;

public class IDownloadCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IDownloadCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public IDownloadCallback() {
    this(bdhJNI.new_IDownloadCallback(), true);
    bdhJNI.IDownloadCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected static long getCPtr(IDownloadCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_IDownloadCallback(swigCPtr);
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
    bdhJNI.IDownloadCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    bdhJNI.IDownloadCallback_change_ownership(this, swigCPtr, true);
  }

  public void onSuccess(DownloadInfo info) {
    if (getClass() == IDownloadCallback.class) bdhJNI.IDownloadCallback_onSuccess(swigCPtr, this, DownloadInfo.getCPtr(info), info); else bdhJNI.IDownloadCallback_onSuccessSwigExplicitIDownloadCallback(swigCPtr, this, DownloadInfo.getCPtr(info), info);
  }

  public void onError(int error, byte[] errMsg) {
    if (getClass() == IDownloadCallback.class) bdhJNI.IDownloadCallback_onError(swigCPtr, this, error, errMsg); else bdhJNI.IDownloadCallback_onErrorSwigExplicitIDownloadCallback(swigCPtr, this, error, errMsg);
  }
}
