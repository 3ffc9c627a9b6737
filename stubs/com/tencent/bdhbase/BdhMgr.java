/*
 * Stand-in for the SWIG proxy of the rich-media upload library (libbdh), which cannot be had:
 * written the way the generated proxies in com.tencent.bdhbase are, forwarding to bdhJNI. Under
 * Robolectric the JNI methods of com.tencent.bdhbase are instrumented into no-ops (see
 * src/test/resources/robolectric.properties). Its transfers are done here in Java instead: an upload
 * posts the file's bytes with the session's ticket to the upload host that setServerAddr names (the
 * JVM's proxy takes that host to the server stand-in, UploadServer), and the callback gets the uuid
 * and url the server answers. (The address list lives in native vectors, which hold nothing here.)
 */
package com.tencent.bdhbase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class BdhMgr {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  private byte[] sessionTicket;
  private String domain = "";
  private int lastTaskId;
  private final Set<Long> cancelled = new HashSet<Long>();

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

  public synchronized int cancelAllBdhTask() {
    for (long taskId = 1; taskId <= lastTaskId; taskId++) {
      cancelled.add(taskId);
    }
    return 0;
  }

  public synchronized int cancelBdhTask(long taskId) {
    cancelled.add(taskId);
    return 0;
  }

  public void setCachePath(String path) {
    bdhJNI.BdhMgr_setCachePath(swigCPtr, this, path);
  }

  public synchronized void setSessionInfo(byte[] ticket, byte[] key) {
    sessionTicket = ticket;
  }

  public synchronized void setServerAddr(Ipv4AddrVec addrs, byte[] domain) {
    this.domain = domain == null ? "" : new String(domain);
  }

  public int uploadFile(byte[] path, long fileType, ITransCallback callback) {
    return upload(path, fileType, callback, false);
  }

  public int uploadPic(byte[] path, long format, ITransCallback callback, long size) {
    return upload(path, format, callback, true);
  }

  public int uploadPic(byte[] path, long format, ITransCallback callback) {
    return upload(path, format, callback, true);
  }

  /**
   * Starts the upload on a thread of its own and returns its task id. A picture's answer lists the
   * one url under its three sizes (1 original, 2 thumbnail, 4 large): the server keeps one size.
   * Errors: -988 a session the server doesn't know, -996 any other failure.
   */
  private synchronized int upload(final byte[] path, final long format, final ITransCallback callback, final boolean pic) {
    final long taskId = ++lastTaskId;
    final String ticket = sessionTicket == null ? "" : com.qq.taf.jce.HexUtil.bytes2HexStr(sessionTicket);
    final String host = domain;
    new Thread(new Runnable() {
      public void run() {
        int code = -996;
        String error;
        try {
          byte[] data = Files.readAllBytes(new File(new String(path)).toPath());
          HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/cgi-bin/bdh_upload").openConnection();
          connection.setDoOutput(true);
          connection.setRequestProperty("X-Bdh-Ticket", ticket);
          OutputStream out = connection.getOutputStream();
          out.write(data);
          out.close();
          ByteArrayOutputStream answer = new ByteArrayOutputStream();
          InputStream in = connection.getInputStream();
          byte[] buffer = new byte[8192];
          for (int read; (read = in.read(buffer)) > 0; ) {
            answer.write(buffer, 0, read);
          }
          in.close();
          JSONObject json = new JSONObject(answer.toString("UTF-8"));
          if (json.getInt("retcode") == 0) {
            DownloadInfo info = new DownloadInfo();
            info.setUuid(json.getString("uuid"));
            info.setFormat(format);
            for (long type : pic ? new long[] {1, 2, 4} : new long[] {1}) {
              info.addUrl(type, json.getString("url"), data.length);
            }
            if (!isCancelled(taskId)) {
              callback.onProgress(100);
              callback.onSuccess(info);
            }
            return;
          }
          code = json.getInt("retcode") == 2 ? -988 : code;
          error = json.optString("msg");
        } catch (Exception e) {
          error = String.valueOf(e);
        }
        if (!isCancelled(taskId)) {
          callback.onError(code, error.getBytes());
        }
      }
    }).start();
    return (int) taskId;
  }

  private synchronized boolean isCancelled(long taskId) {
    return cancelled.contains(taskId);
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
