/*
 * Java handle for a native request describing a video upload, from the file path and business id
 * to sizes, signing data, tags and processing flags. Every setter and getter is a native call on
 * the held pointer, so no field is stored on the Java side. The public constructors allocate a
 * native request this wrapper owns; the two-argument form fills in the path and business id at
 * creation.
 */
package com.tencent.bdhbase;

import java.math.BigInteger;

public class VideoUpRequest {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  /**
   * Used for handles returned from native code; cMemoryOwn decides whether delete later frees the
   * native request.
   */
  protected VideoUpRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VideoUpRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native request only while owned, then zeroes the pointer so a second delete or the
   * finalizer does nothing more; accessors called after this pass a zero pointer to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        bdhJNI.delete_VideoUpRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VideoUpRequest() {
    this(bdhJNI.new_VideoUpRequest__SWIG_0(), true);
  }

  public VideoUpRequest(byte[] path, long busi_id) {
    this(bdhJNI.new_VideoUpRequest__SWIG_1(path, busi_id), true);
  }

  /**
   * Path and the other text fields cross as raw byte arrays, so no character encoding is applied
   * on the Java side.
   */
  public void setPath(byte[] path) {
    bdhJNI.VideoUpRequest_setPath(swigCPtr, this, path);
  }

  public byte[] getPath() {
    return bdhJNI.VideoUpRequest_getPath(swigCPtr, this);
  }

  public void setBusiId(long busi_id) {
    bdhJNI.VideoUpRequest_setBusiId(swigCPtr, this, busi_id);
  }

  public long getBusiId() {
    return bdhJNI.VideoUpRequest_getBusiId(swigCPtr, this);
  }

  public void setThumbSize(long thumb_size) {
    bdhJNI.VideoUpRequest_setThumbSize(swigCPtr, this, thumb_size);
  }

  public long getThumbSize() {
    return bdhJNI.VideoUpRequest_getThumbSize(swigCPtr, this);
  }

  public void setVideoSize(long video_size) {
    bdhJNI.VideoUpRequest_setVideoSize(swigCPtr, this, video_size);
  }

  public long getVideoSize() {
    return bdhJNI.VideoUpRequest_getVideoSize(swigCPtr, this);
  }

  public void setAction(byte[] action) {
    bdhJNI.VideoUpRequest_setAction(swigCPtr, this, action);
  }

  public byte[] getAction() {
    return bdhJNI.VideoUpRequest_getAction(swigCPtr, this);
  }

  public void setRegion(byte[] region) {
    bdhJNI.VideoUpRequest_setRegion(swigCPtr, this, region);
  }

  public byte[] getRegion() {
    return bdhJNI.VideoUpRequest_getRegion(swigCPtr, this);
  }

  /**
   * Timestamp and nonce are set from BigInteger values, so callers can pass values beyond the
   * signed long range.
   */
  public void setTimestamp(BigInteger timestamp) {
    bdhJNI.VideoUpRequest_setTimestamp(swigCPtr, this, timestamp);
  }

  public long getTimestamp() {
    return bdhJNI.VideoUpRequest_getTimestamp(swigCPtr, this);
  }

  public void setNonce(BigInteger nonce) {
    bdhJNI.VideoUpRequest_setNonce(swigCPtr, this, nonce);
  }

  public long getNonce() {
    return bdhJNI.VideoUpRequest_getNonce(swigCPtr, this);
  }

  public void setSecretId(byte[] secret_id) {
    bdhJNI.VideoUpRequest_setSecretId(swigCPtr, this, secret_id);
  }

  public byte[] getSecretId() {
    return bdhJNI.VideoUpRequest_getSecretId(swigCPtr, this);
  }

  public void setSignature(byte[] signature) {
    bdhJNI.VideoUpRequest_setSignature(swigCPtr, this, signature);
  }

  public String getSignature() {
    return bdhJNI.VideoUpRequest_getSignature(swigCPtr, this);
  }

  /**
   * Passes the vector's native pointer along with the wrapper; a null tags argument gives a zero
   * pointer.
   */
  public void setTags(BytesVec tags) {
    bdhJNI.VideoUpRequest_setTags(swigCPtr, this, BytesVec.getCPtr(tags), tags);
  }

  /**
   * The returned wrapper owns its native vector, so deleting or finalizing it frees that vector.
   */
  public BytesVec getTags() {
    return new BytesVec(bdhJNI.VideoUpRequest_getTags(swigCPtr, this), true);
  }

  public void setClassId(long class_id) {
    bdhJNI.VideoUpRequest_setClassId(swigCPtr, this, class_id);
  }

  public long getClassId() {
    return bdhJNI.VideoUpRequest_getClassId(swigCPtr, this);
  }

  /**
   * The transcode, screenshot and watermark options are passed as long values, not booleans.
   */
  public void setIsTranscode(long is_transcode) {
    bdhJNI.VideoUpRequest_setIsTranscode(swigCPtr, this, is_transcode);
  }

  public long getIsTranscode() {
    return bdhJNI.VideoUpRequest_getIsTranscode(swigCPtr, this);
  }

  public void setIsScreenshot(long is_screenshot) {
    bdhJNI.VideoUpRequest_setIsScreenshot(swigCPtr, this, is_screenshot);
  }

  public long getIsScreenshot() {
    return bdhJNI.VideoUpRequest_getIsScreenshot(swigCPtr, this);
  }

  public void setIsWatermark(long is_watermark) {
    bdhJNI.VideoUpRequest_setIsWatermark(swigCPtr, this, is_watermark);
  }

  public long getIsWatermark() {
    return bdhJNI.VideoUpRequest_getIsWatermark(swigCPtr, this);
  }

  public void setNotifyUrl(byte[] notify_url) {
    bdhJNI.VideoUpRequest_setNotifyUrl(swigCPtr, this, notify_url);
  }

  public byte[] getNotifyUrl() {
    return bdhJNI.VideoUpRequest_getNotifyUrl(swigCPtr, this);
  }

}
