/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing; BdhMgr does the uploads.
 */
package com.tencent.bdhbase;

public class IEnvLog {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IEnvLog(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public IEnvLog() {
    this(bdhJNI.new_IEnvLog(), true);
    bdhJNI.IEnvLog_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected static long getCPtr(IEnvLog obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_IEnvLog(swigCPtr);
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
    bdhJNI.IEnvLog_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    bdhJNI.IEnvLog_change_ownership(this, swigCPtr, true);
  }

  public void Log(LogLevel level, String tag, String file, int line, String msg) {
    if (getClass() == IEnvLog.class) bdhJNI.IEnvLog_Log(swigCPtr, this, level.swigValue(), tag, file, line, msg); else bdhJNI.IEnvLog_LogSwigExplicitIEnvLog(swigCPtr, this, level.swigValue(), tag, file, line, msg);
  }
}
