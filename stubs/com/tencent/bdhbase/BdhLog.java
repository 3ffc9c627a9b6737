/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties), so the library does nothing; BdhMgr does the uploads.
 */
package com.tencent.bdhbase;

public class BdhLog {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BdhLog(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BdhLog obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_BdhLog(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** The library's single log. */
  public static BdhLog ins() {
    long cPtr = bdhJNI.BdhLog_ins();
    return (cPtr == 0) ? null : new BdhLog(cPtr, false);
  }

  public void setEnvLog(IEnvLog log) {
    bdhJNI.BdhLog_setEnvLog(swigCPtr, this, IEnvLog.getCPtr(log), log);
  }

  public void log(LogLevel level, String tag, String file, int line, String msg) {
    bdhJNI.BdhLog_log(swigCPtr, this, level.swigValue(), tag, file, line, msg);
  }
}
