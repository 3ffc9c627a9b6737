/*
 * Declares the static native entry points through which Java proxy classes reach a native transfer
 * and logging library, plus the static methods native code calls back into. Each native object is
 * addressed by a long pointer; instance calls pass that pointer first, followed by the owning Java
 * proxy, which keeps the proxy reachable for the length of the call. Constructors return a fresh
 * pointer, accessors read or write fields through it, and the matching delete_ method releases it.
 * The public SwigDirector_ methods run the other way, forwarding native virtual calls to Java
 * overrides of the callback and logging interfaces. The class initializer runs swig_module_init
 * once, before any other static method here can execute.
 */
package com.tencent.bdhbase;

/**
 * Holds no fields or instance state; every member is static, so every object's state lives on the
 * native side behind the long pointers.
 */
public class bdhJNI {
  /**
   * The __SWIG_0 and __SWIG_1 suffixes give each native constructor overload its own name; the _0
   * form takes no argument, while the _1 form takes one long whose meaning is set natively.
   */
  public final static native long new_UintVec__SWIG_0();
  public final static native long new_UintVec__SWIG_1(long jarg1);
  /**
   * Capacity and size come back as long while get and set take an int index, so a caller
   * converting a size into an index must narrow it and keep it under Integer.MAX_VALUE.
   */
  public final static native long UintVec_capacity(long jarg1, UintVec jarg1_);
  public final static native void UintVec_reserve(long jarg1, UintVec jarg1_, long jarg2);
  public final static native boolean UintVec_isEmpty(long jarg1, UintVec jarg1_);
  public final static native void UintVec_clear(long jarg1, UintVec jarg1_);
  /**
   * UintVec elements cross as plain long values, with no proxy argument, so get and set below
   * exchange the value itself and not a native address.
   */
  public final static native void UintVec_add(long jarg1, UintVec jarg1_, long jarg2);
  public final static native long UintVec_get(long jarg1, UintVec jarg1_, int jarg2);
  public final static native void UintVec_set(long jarg1, UintVec jarg1_, int jarg2, long jarg3);
  public final static native long UintVec_size(long jarg1, UintVec jarg1_);
  /**
   * Takes only the pointer, with no proxy; once released, that pointer must not be passed to any
   * other method here.
   */
  public final static native void delete_UintVec(long jarg1);
  public final static native long new_UrlVec__SWIG_0();
  public final static native long new_UrlVec__SWIG_1(long jarg1);
  public final static native long UrlVec_capacity(long jarg1, UrlVec jarg1_);
  public final static native void UrlVec_reserve(long jarg1, UrlVec jarg1_, long jarg2);
  public final static native boolean UrlVec_isEmpty(long jarg1, UrlVec jarg1_);
  public final static native void UrlVec_clear(long jarg1, UrlVec jarg1_);
  /**
   * Unlike UintVec, a UrlVec element is a native UrlInfo, so add and set take that element's
   * pointer together with its proxy, and UrlVec_get returns a pointer into the vector rather than
   * a value.
   */
  public final static native void UrlVec_add(long jarg1, UrlVec jarg1_, long jarg2, UrlInfo jarg2_);
  public final static native long UrlVec_get(long jarg1, UrlVec jarg1_, int jarg2);
  public final static native void UrlVec_set(long jarg1, UrlVec jarg1_, int jarg2, long jarg3, UrlInfo jarg3_);
  public final static native long UrlVec_size(long jarg1, UrlVec jarg1_);
  public final static native void delete_UrlVec(long jarg1);
  public final static native long new_BytesVec__SWIG_0();
  public final static native long new_BytesVec__SWIG_1(long jarg1);
  public final static native long BytesVec_capacity(long jarg1, BytesVec jarg1_);
  public final static native void BytesVec_reserve(long jarg1, BytesVec jarg1_, long jarg2);
  public final static native boolean BytesVec_isEmpty(long jarg1, BytesVec jarg1_);
  public final static native void BytesVec_clear(long jarg1, BytesVec jarg1_);
  /**
   * BytesVec elements are exchanged as Java byte arrays, so neither add, get nor set needs a
   * pointer or a proxy for the element.
   */
  public final static native void BytesVec_add(long jarg1, BytesVec jarg1_, byte[] jarg2);
  public final static native byte[] BytesVec_get(long jarg1, BytesVec jarg1_, int jarg2);
  public final static native void BytesVec_set(long jarg1, BytesVec jarg1_, int jarg2, byte[] jarg3);
  public final static native long BytesVec_size(long jarg1, BytesVec jarg1_);
  public final static native void delete_BytesVec(long jarg1);
  public final static native long new_StrVec__SWIG_0();
  public final static native long new_StrVec__SWIG_1(long jarg1);
  public final static native long StrVec_capacity(long jarg1, StrVec jarg1_);
  public final static native void StrVec_reserve(long jarg1, StrVec jarg1_, long jarg2);
  public final static native boolean StrVec_isEmpty(long jarg1, StrVec jarg1_);
  public final static native void StrVec_clear(long jarg1, StrVec jarg1_);
  /**
   * StrVec follows the same pattern as BytesVec, but elements are Java Strings.
   */
  public final static native void StrVec_add(long jarg1, StrVec jarg1_, String jarg2);
  public final static native String StrVec_get(long jarg1, StrVec jarg1_, int jarg2);
  public final static native void StrVec_set(long jarg1, StrVec jarg1_, int jarg2, String jarg3);
  public final static native long StrVec_size(long jarg1, StrVec jarg1_);
  public final static native void delete_StrVec(long jarg1);
  public final static native long new_Ipv4AddrVec__SWIG_0();
  public final static native long new_Ipv4AddrVec__SWIG_1(long jarg1);
  public final static native long Ipv4AddrVec_capacity(long jarg1, Ipv4AddrVec jarg1_);
  public final static native void Ipv4AddrVec_reserve(long jarg1, Ipv4AddrVec jarg1_, long jarg2);
  public final static native boolean Ipv4AddrVec_isEmpty(long jarg1, Ipv4AddrVec jarg1_);
  public final static native void Ipv4AddrVec_clear(long jarg1, Ipv4AddrVec jarg1_);
  /**
   * Ipv4AddrVec elements are native Ipv4Addr objects, passed as a pointer plus a proxy, just like
   * UrlVec elements.
   */
  public final static native void Ipv4AddrVec_add(long jarg1, Ipv4AddrVec jarg1_, long jarg2, Ipv4Addr jarg2_);
  public final static native long Ipv4AddrVec_get(long jarg1, Ipv4AddrVec jarg1_, int jarg2);
  public final static native void Ipv4AddrVec_set(long jarg1, Ipv4AddrVec jarg1_, int jarg2, long jarg3, Ipv4Addr jarg3_);
  public final static native long Ipv4AddrVec_size(long jarg1, Ipv4AddrVec jarg1_);
  public final static native void delete_Ipv4AddrVec(long jarg1);
  /**
   * UrlInfo exposes its fields only through paired _get and _set calls on its pointer; type is a
   * long and url is a String.
   */
  public final static native long new_UrlInfo();
  public final static native long UrlInfo_type_get(long jarg1, UrlInfo jarg1_);
  public final static native void UrlInfo_type_set(long jarg1, UrlInfo jarg1_, long jarg2);
  public final static native String UrlInfo_url_get(long jarg1, UrlInfo jarg1_);
  public final static native void UrlInfo_url_set(long jarg1, UrlInfo jarg1_, String jarg2);
  /**
   * Width, height and size pass as BigInteger, so they can carry values past Long.MAX_VALUE; for
   * example, 9223372036854775808 fits a BigInteger but overflows a long.
   */
  public final static native java.math.BigInteger UrlInfo_width_get(long jarg1, UrlInfo jarg1_);
  public final static native void UrlInfo_width_set(long jarg1, UrlInfo jarg1_, java.math.BigInteger jarg2);
  public final static native java.math.BigInteger UrlInfo_height_get(long jarg1, UrlInfo jarg1_);
  public final static native void UrlInfo_height_set(long jarg1, UrlInfo jarg1_, java.math.BigInteger jarg2);
  public final static native java.math.BigInteger UrlInfo_size_get(long jarg1, UrlInfo jarg1_);
  public final static native void UrlInfo_size_set(long jarg1, UrlInfo jarg1_, java.math.BigInteger jarg2);
  public final static native void delete_UrlInfo(long jarg1);
  /**
   * Log dispatches virtually and can reach a Java override through the director, while the
   * SwigExplicit form calls the native base implementation directly; an override that wants the
   * base behaviour must use the explicit form, or it calls back into itself.
   */
  public final static native void IEnvLog_Log(long jarg1, IEnvLog jarg1_, int jarg2, String jarg3, String jarg4, int jarg5, String jarg6);
  public final static native void IEnvLog_LogSwigExplicitIEnvLog(long jarg1, IEnvLog jarg1_, int jarg2, String jarg3, String jarg4, int jarg5, String jarg6);
  public final static native long new_IEnvLog();
  public final static native void delete_IEnvLog(long jarg1);
  /**
   * Binds a Java object to its native director so native virtual calls reach it. mem_own tells
   * whether Java owns the native memory, and weak_global chooses a weak or strong global
   * reference; change_ownership switches that ownership afterwards.
   */
  public final static native void IEnvLog_director_connect(IEnvLog obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IEnvLog_change_ownership(IEnvLog obj, long cptr, boolean take_or_release);
  /**
   * new_BdhLog returns a pointer to a new native logger, while BdhLog_ins takes no object argument
   * and also returns a pointer.
   */
  public final static native long new_BdhLog();
  /**
   * The IEnvLog passed here is a director object, so when native code invokes its Log, the call
   * lands in SwigDirector_IEnvLog_Log and then in the Java override.
   */
  public final static native void BdhLog_setEnvLog(long jarg1, BdhLog jarg1_, long jarg2, IEnvLog jarg2_);
  public final static native void BdhLog_log(long jarg1, BdhLog jarg1_, int jarg2, String jarg3, String jarg4, int jarg5, String jarg6);
  public final static native String BdhLog_getLog(long jarg1, BdhLog jarg1_, long jarg2);
  public final static native void BdhLog_clearLog(long jarg1, BdhLog jarg1_, long jarg2);
  public final static native void BdhLog_removeLog(long jarg1, BdhLog jarg1_, long jarg2);
  /**
   * Returns an int status from native code rather than throwing, so callers must check it.
   */
  public final static native int BdhLog_logToServer(long jarg1, BdhLog jarg1_, long jarg2, int jarg3, String jarg4);
  public final static native long BdhLog_ins();
  public final static native void delete_BdhLog(long jarg1);
  public final static native void ITransCallback_director_connect(ITransCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ITransCallback_change_ownership(ITransCallback obj, long cptr, boolean take_or_release);

/**
 * Called from native code with the Java object bound by ITransCallback_director_connect; the error
 * message arrives as raw bytes and is handed over unchanged.
 */
public static void SwigDirector_ITransCallback_onError(ITransCallback self, int error, byte[] err_msg) {
    self.onError(error, err_msg);
};
/**
 * Wraps the native DownloadInfo pointer in a proxy created with a false ownership flag, so Java
 * never deletes that native object; its lifetime stays with the native caller.
 */
public static void SwigDirector_ITransCallback_onSuccess__SWIG_0(ITransCallback self, long jarg2) {
    self.onSuccess(new DownloadInfo(jarg2, false));
};
/**
 * The three onSuccess entry points match the three native overloads by suffix: _0 carries a
 * DownloadInfo, _1 carries nothing, and _2 carries a byte array.
 */
public static void SwigDirector_ITransCallback_onSuccess__SWIG_1(ITransCallback self) {
    self.onSuccess();
};
public static void SwigDirector_ITransCallback_onSuccess__SWIG_2(ITransCallback self, byte[] json_str) {
    self.onSuccess(json_str);
};
/**
 * Forwards the native progress value to Java as a plain int, without conversion.
 */
public static void SwigDirector_ITransCallback_onProgress(ITransCallback self, int progress) {
    self.onProgress(progress);
};
/**
 * IDownloadCallback has one success form, which reuses the same non-owning DownloadInfo wrapping
 * as ITransCallback.
 */
public static void SwigDirector_IDownloadCallback_onError(IDownloadCallback self, int error, byte[] err_msg) {
    self.onError(error, err_msg);
};
public static void SwigDirector_IDownloadCallback_onSuccess(IDownloadCallback self, long jarg2) {
    self.onSuccess(new DownloadInfo(jarg2, false));
};
/**
 * IInitSigCallback reports only whether the operation succeeded or failed, so its success entry
 * point carries no data.
 */
public static void SwigDirector_IInitSigCallback_onSuccess(IInitSigCallback self) {
    self.onSuccess();
};
public static void SwigDirector_IInitSigCallback_onError(IInitSigCallback self, int error, byte[] err_msg) {
    self.onError(error, err_msg);
};
/**
 * Converts the numeric level into a LogLevel through swigToEnum before calling the Java Log; the
 * tag, file, line and message are passed through as received.
 */
public static void SwigDirector_IEnvLog_Log(IEnvLog self, int level, String tag, String file, int line, String msg) {
    self.Log(LogLevel.swigToEnum(level), tag, file, line, msg);
};

  /**
   * These Java-to-native onSuccess calls use the same _0, _1 and _2 overload numbering as the
   * director entry points above, so each Java overload maps to one native signature.
   */
  public final static native void ITransCallback_onSuccess__SWIG_0(long jarg1, ITransCallback jarg1_, long jarg2, DownloadInfo jarg2_);
  public final static native void ITransCallback_onSuccess__SWIG_1(long jarg1, ITransCallback jarg1_);
  public final static native void ITransCallback_onSuccess__SWIG_2(long jarg1, ITransCallback jarg1_, byte[] jarg2);
  /**
   * The SwigExplicit variants call the native base implementation, which is how a Java override
   * reaches base behaviour without recursing.
   */
  public final static native void ITransCallback_onSuccessSwigExplicitITransCallback__SWIG_0(long jarg1, ITransCallback jarg1_, long jarg2, DownloadInfo jarg2_);
  public final static native void ITransCallback_onSuccessSwigExplicitITransCallback__SWIG_1(long jarg1, ITransCallback jarg1_);
  public final static native void ITransCallback_onSuccessSwigExplicitITransCallback__SWIG_2(long jarg1, ITransCallback jarg1_, byte[] jarg2);
  public final static native void ITransCallback_onError(long jarg1, ITransCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native void ITransCallback_onErrorSwigExplicitITransCallback(long jarg1, ITransCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native void ITransCallback_onProgress(long jarg1, ITransCallback jarg1_, int jarg2);
  public final static native void ITransCallback_onProgressSwigExplicitITransCallback(long jarg1, ITransCallback jarg1_, int jarg2);
  /**
   * A pointer from new_ITransCallback is paired with ITransCallback_director_connect, so that
   * native calls on that object reach the Java subclass.
   */
  public final static native long new_ITransCallback();
  public final static native void delete_ITransCallback(long jarg1);
  public final static native void IDownloadCallback_director_connect(IDownloadCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IDownloadCallback_change_ownership(IDownloadCallback obj, long cptr, boolean take_or_release);
  public final static native void IDownloadCallback_onSuccess(long jarg1, IDownloadCallback jarg1_, long jarg2, DownloadInfo jarg2_);
  public final static native void IDownloadCallback_onSuccessSwigExplicitIDownloadCallback(long jarg1, IDownloadCallback jarg1_, long jarg2, DownloadInfo jarg2_);
  public final static native void IDownloadCallback_onError(long jarg1, IDownloadCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native void IDownloadCallback_onErrorSwigExplicitIDownloadCallback(long jarg1, IDownloadCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native long new_IDownloadCallback();
  public final static native void delete_IDownloadCallback(long jarg1);
  /**
   * format is read and written as a long through the DownloadInfo pointer.
   */
  public final static native long DownloadInfo_format_get(long jarg1, DownloadInfo jarg1_);
  public final static native void DownloadInfo_format_set(long jarg1, DownloadInfo jarg1_, long jarg2);
  public final static native String DownloadInfo_uuid_get(long jarg1, DownloadInfo jarg1_);
  public final static native void DownloadInfo_uuid_set(long jarg1, DownloadInfo jarg1_, String jarg2);
  /**
   * urls_get and ips_get return pointers to the embedded UrlVec and UintVec, while the setters
   * take a vector pointer plus its proxy.
   */
  public final static native long DownloadInfo_urls_get(long jarg1, DownloadInfo jarg1_);
  public final static native void DownloadInfo_urls_set(long jarg1, DownloadInfo jarg1_, long jarg2, UrlVec jarg2_);
  public final static native long DownloadInfo_ips_get(long jarg1, DownloadInfo jarg1_);
  public final static native void DownloadInfo_ips_set(long jarg1, DownloadInfo jarg1_, long jarg2, UintVec jarg2_);
  public final static native void delete_DownloadInfo(long jarg1);
  /**
   * Creates a DownloadInfo owned by whoever holds the returned pointer, unlike the non-owning
   * instances handed to the success callbacks.
   */
  public final static native long new_DownloadInfo();
  /**
   * Reads a native constant as an int; its value is defined on the native side.
   */
  public final static native int kError_get();
  /**
   * The callback is passed as the Java object alone, with no pointer, unlike every proxy argument
   * that comes before it; the int return is an immediate status, and the later outcome arrives
   * through the callback.
   */
  public final static native int BdhMgr_initSig(long jarg1, BdhMgr jarg1_, String jarg2, long jarg3, long jarg4, IInitSigCallback jarg5);
  /**
   * The cancel calls also return int statuses; cancelBdhTask names a single task by a long
   * argument, while cancelAllBdhTask takes none.
   */
  public final static native int BdhMgr_cancelAllBdhTask(long jarg1, BdhMgr jarg1_);
  public final static native int BdhMgr_cancelBdhTask(long jarg1, BdhMgr jarg1_, long jarg2);
  public final static native void BdhMgr_setCachePath(long jarg1, BdhMgr jarg1_, String jarg2);
  public final static native void BdhMgr_setSessionInfo(long jarg1, BdhMgr jarg1_, byte[] jarg2, byte[] jarg3);
  /**
   * The _0 form takes a plain long and a byte array, while the _1 form takes a whole Ipv4AddrVec
   * as a pointer plus a proxy, followed by the byte array.
   */
  public final static native void BdhMgr_setServerAddr__SWIG_0(long jarg1, BdhMgr jarg1_, long jarg2, byte[] jarg3);
  public final static native void BdhMgr_setServerAddr__SWIG_1(long jarg1, BdhMgr jarg1_, long jarg2, Ipv4AddrVec jarg2_, byte[] jarg3);
  public final static native int BdhMgr_uploadFile(long jarg1, BdhMgr jarg1_, byte[] jarg2, long jarg3, long jarg4, ITransCallback jarg5);
  /**
   * The three uploadPic overloads differ only in trailing longs after the callback: _0 has two, _1
   * has one and _2 has none.
   */
  public final static native int BdhMgr_uploadPic__SWIG_0(long jarg1, BdhMgr jarg1_, byte[] jarg2, long jarg3, long jarg4, ITransCallback jarg5, long jarg6, long jarg7);
  public final static native int BdhMgr_uploadPic__SWIG_1(long jarg1, BdhMgr jarg1_, byte[] jarg2, long jarg3, long jarg4, ITransCallback jarg5, long jarg6);
  public final static native int BdhMgr_uploadPic__SWIG_2(long jarg1, BdhMgr jarg1_, byte[] jarg2, long jarg3, long jarg4, ITransCallback jarg5);
  /**
   * Takes two byte arrays and a long, then reports its result through the ITransCallback passed as
   * a plain Java object.
   */
  public final static native int BdhMgr_pullBigData(long jarg1, BdhMgr jarg1_, byte[] jarg2, byte[] jarg3, long jarg4, ITransCallback jarg5);
  public final static native void BdhMgr_setLoginTicket(long jarg1, BdhMgr jarg1_, byte[] jarg2);
  /**
   * Reports through an IDownloadCallback, so on success the caller receives a DownloadInfo rather
   * than raw bytes.
   */
  public final static native int BdhMgr_applyDownloadVideo(long jarg1, BdhMgr jarg1_, byte[] jarg2, long jarg3, long jarg4, IDownloadCallback jarg5);
  public final static native void BdhMgr_setCommFileServerAddr(long jarg1, BdhMgr jarg1_, long jarg2, Ipv4AddrVec jarg2_, byte[] jarg3, long jarg4, long jarg5);
  /**
   * The request travels as a native VideoUpRequest pointer plus its proxy, so its fields must be
   * filled through the VideoUpRequest setters before this call.
   */
  public final static native int BdhMgr_uploadVideo(long jarg1, BdhMgr jarg1_, long jarg2, VideoUpRequest jarg2_, long jarg3, ITransCallback jarg4);
  /**
   * Takes the new network state as a boolean and returns an int status.
   */
  public final static native int BdhMgr_onNetworkChanged(long jarg1, BdhMgr jarg1_, boolean jarg2);
  public final static native int BdhMgr_getBdhProgress(long jarg1, BdhMgr jarg1_, long jarg2);
  /**
   * The first value is passed as a String and the second as a long.
   */
  public final static native void BdhMgr_setUinAndAppId(long jarg1, BdhMgr jarg1_, String jarg2, long jarg3);
  public final static native void BdhMgr_setEnvLog(long jarg1, BdhMgr jarg1_, long jarg2, IEnvLog jarg2_);
  /**
   * Each pointer from new_BdhMgr is the first argument to every BdhMgr_ call above, until
   * delete_BdhMgr releases it.
   */
  public final static native long new_BdhMgr();
  public final static native void delete_BdhMgr(long jarg1);
  public final static native void IInitSigCallback_director_connect(IInitSigCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IInitSigCallback_change_ownership(IInitSigCallback obj, long cptr, boolean take_or_release);
  public final static native void IInitSigCallback_onSuccess(long jarg1, IInitSigCallback jarg1_);
  public final static native void IInitSigCallback_onSuccessSwigExplicitIInitSigCallback(long jarg1, IInitSigCallback jarg1_);
  public final static native void IInitSigCallback_onError(long jarg1, IInitSigCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native void IInitSigCallback_onErrorSwigExplicitIInitSigCallback(long jarg1, IInitSigCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native long new_IInitSigCallback();
  public final static native void delete_IInitSigCallback(long jarg1);
  /**
   * The ip field crosses as a long and the port as an int.
   */
  public final static native void Ipv4Addr_ip_set(long jarg1, Ipv4Addr jarg1_, long jarg2);
  public final static native long Ipv4Addr_ip_get(long jarg1, Ipv4Addr jarg1_);
  public final static native void Ipv4Addr_port_set(long jarg1, Ipv4Addr jarg1_, int jarg2);
  public final static native int Ipv4Addr_port_get(long jarg1, Ipv4Addr jarg1_);
  public final static native long new_Ipv4Addr();
  public final static native void delete_Ipv4Addr(long jarg1);
  /**
   * The _0 form builds an empty request, while the _1 form takes a byte array and a long at
   * construction.
   */
  public final static native long new_VideoUpRequest__SWIG_0();
  public final static native long new_VideoUpRequest__SWIG_1(byte[] jarg1, long jarg2);
  /**
   * SecretId, path, region, action and notify URL are set as byte arrays and read back as byte
   * arrays; the signature is set as bytes but read back as a String.
   */
  public final static native void VideoUpRequest_setSecretId(long jarg1, VideoUpRequest jarg1_, byte[] jarg2);
  public final static native byte[] VideoUpRequest_getSecretId(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setSignature(long jarg1, VideoUpRequest jarg1_, byte[] jarg2);
  public final static native String VideoUpRequest_getSignature(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setPath(long jarg1, VideoUpRequest jarg1_, byte[] jarg2);
  public final static native byte[] VideoUpRequest_getPath(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setRegion(long jarg1, VideoUpRequest jarg1_, byte[] jarg2);
  public final static native byte[] VideoUpRequest_getRegion(long jarg1, VideoUpRequest jarg1_);
  /**
   * Timestamp and nonce are set as BigInteger, but their getters return long.
   */
  public final static native void VideoUpRequest_setTimestamp(long jarg1, VideoUpRequest jarg1_, java.math.BigInteger jarg2);
  public final static native long VideoUpRequest_getTimestamp(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setNonce(long jarg1, VideoUpRequest jarg1_, java.math.BigInteger jarg2);
  public final static native long VideoUpRequest_getNonce(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setVideoSize(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getVideoSize(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setThumbSize(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getThumbSize(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setAction(long jarg1, VideoUpRequest jarg1_, byte[] jarg2);
  public final static native byte[] VideoUpRequest_getAction(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setIsTranscode(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getIsTranscode(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setIsScreenshot(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getIsScreenshot(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setIsWatermark(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getIsWatermark(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setClassId(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getClassId(long jarg1, VideoUpRequest jarg1_);
  /**
   * Tags are set from a BytesVec pointer plus its proxy, and getTags returns a pointer to the
   * native vector.
   */
  public final static native void VideoUpRequest_setTags(long jarg1, VideoUpRequest jarg1_, long jarg2, BytesVec jarg2_);
  public final static native long VideoUpRequest_getTags(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setNotifyUrl(long jarg1, VideoUpRequest jarg1_, byte[] jarg2);
  public final static native byte[] VideoUpRequest_getNotifyUrl(long jarg1, VideoUpRequest jarg1_);
  public final static native void VideoUpRequest_setBusiId(long jarg1, VideoUpRequest jarg1_, long jarg2);
  public final static native long VideoUpRequest_getBusiId(long jarg1, VideoUpRequest jarg1_);
  public final static native void delete_VideoUpRequest(long jarg1);
  /**
   * Private native setup for the module, reachable only from the static initializer below.
   */
  private final static native void swig_module_init();
  static {
    // Class initialization runs this before any other static method here can execute; if the
    // native library is not linked by then, it throws UnsatisfiedLinkError, and later uses of the
    // class fail with NoClassDefFoundError.
    swig_module_init();
  }
}
