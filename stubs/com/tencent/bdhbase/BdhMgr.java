/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing and uploads never start.
 */
package com.tencent.bdhbase;

public class BdhMgr {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BdhMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BdhMgr() {
    this(bdhJNI.new_BdhMgr(), true);
  }

  protected static long getCPtr(BdhMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_BdhMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int initSig(String tinyId, long appId, IInitSigCallback callback) {
    return bdhJNI.BdhMgr_initSig(swigCPtr, this, tinyId, appId, IInitSigCallback.getCPtr(callback), callback);
  }

  public int cancelAllBdhTask() {
    return bdhJNI.BdhMgr_cancelAllBdhTask(swigCPtr, this);
  }

  public int cancelBdhTask(long taskId) {
    return bdhJNI.BdhMgr_cancelBdhTask(swigCPtr, this, taskId);
  }

  public void setCachePath(String path) {
    bdhJNI.BdhMgr_setCachePath(swigCPtr, this, path);
  }

  public void setSessionInfo(byte[] ticket, byte[] key) {
    bdhJNI.BdhMgr_setSessionInfo(swigCPtr, this, ticket, key);
  }

  public void setServerAddr(Ipv4AddrVec addrs, byte[] domain) {
    bdhJNI.BdhMgr_setServerAddr__SWIG_1(swigCPtr, this, Ipv4AddrVec.getCPtr(addrs), addrs, domain);
  }

  public int uploadFile(byte[] path, long fileType, ITransCallback callback) {
    return bdhJNI.BdhMgr_uploadFile(swigCPtr, this, path, fileType, ITransCallback.getCPtr(callback), callback);
  }

  public int uploadPic(byte[] path, long format, ITransCallback callback, long size) {
    return bdhJNI.BdhMgr_uploadPic__SWIG_1(swigCPtr, this, path, format, ITransCallback.getCPtr(callback), callback, size);
  }

  public int uploadPic(byte[] path, long format, ITransCallback callback) {
    return bdhJNI.BdhMgr_uploadPic__SWIG_2(swigCPtr, this, path, format, ITransCallback.getCPtr(callback), callback);
  }

  public int uploadVideo(VideoUpRequest request, ITransCallback callback) {
    return bdhJNI.BdhMgr_uploadVideo(swigCPtr, this, VideoUpRequest.getCPtr(request), request, ITransCallback.getCPtr(callback), callback);
  }

  public void setLoginTicket(byte[] ticket) {
    bdhJNI.BdhMgr_setLoginTicket(swigCPtr, this, ticket);
  }

  public int onNetworkChanged(boolean connected) {
    return bdhJNI.BdhMgr_onNetworkChanged(swigCPtr, this, connected);
  }

  public void setUinAndAppId(String uin, long appId) {
    bdhJNI.BdhMgr_setUinAndAppId(swigCPtr, this, uin, appId);
  }

  public void setEnvLog(IEnvLog log) {
    bdhJNI.BdhMgr_setEnvLog(swigCPtr, this, IEnvLog.getCPtr(log), log);
  }
}
