/*
 * Holds one process-wide manager that hands picture, file and video uploads to a native transfer
 * manager (BdhMgr) and runs HTTP downloads that fail over across alternate server addresses. The
 * static initializer loads the native library "bdh" and creates the singleton, the BdhMgr and a
 * main-looper Handler. An init call must come first: downloads and uploadPic do nothing until it
 * sets inited. The three-argument init derives tinyId and the login ticket from the TLS login
 * helper and sends a request through QALSDK; its response installs the session ticket and key, the
 * native upload addresses and the picture and file download lists that downloadInner fails over
 * to. uninit cancels all tasks and clears the native identity, ticket and session so init can run
 * again.
 */
package com.tencent.bdhsdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.bdhbase.BdhMgr;
import com.tencent.bdhbase.Ipv4Addr;
import com.tencent.bdhbase.Ipv4AddrVec;
import com.tencent.bdhbase.VideoUpRequest;
import com.tencent.bdhsdk.protofile.openBdhProto;
import com.tencent.bdhsdk.utils.BLog;
import com.tencent.bdhsdk.utils.Ipv4Util;
import com.tencent.bdhsdk.utils.LogUtil;
import com.tencent.bdhsdk.utils.NetworkUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qalsdk.QALSDKManager;
import com.tencent.qalsdk.QALValueCallBack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSUserInfo;

public class BDHSDKManager
{
  /**
   * Log level codes ordered from ERROR = 1 up to DEBUG = 4.
   */
  public static final int DEBUG = 4;
  public static final int ERROR = 1;
  public static final int INFO = 3;
  public static final int WARN = 2;
  private static BDHSDKManager inst;
  /**
   * Shared native transfer manager that every upload, cancel and session setter delegates to.
   */
  static BdhMgr bdhBase;
  /**
   * Posts download success callbacks onto the main thread.
   */
  static Handler mainHandler;
  private static final String tag = "BDHSDKMgr";
  private static String version = "1.0";
  private int appId;
  private Context context = null;
  /**
   * Alternate servers for downloadFile, replaced as a whole by setFileDownAddr; when filled from
   * the address response it holds only entries of type 1.
   */
  private List<openBdhProto.GetPicAddrAndKeyRspBody.IpAddr> fileDownIps = new ArrayList();
  /**
   * Guards init against running twice and gates downloads and uploadPic; volatile so a value
   * written on one thread is seen by the others.
   */
  private volatile boolean inited = false;
  /**
   * Alternate servers for downloadPic, filled the same way through setPicDownAddr.
   */
  private List<openBdhProto.GetPicAddrAndKeyRspBody.IpAddr> picDownIps = new ArrayList();
  private String tinyId;

  /**
   * A failure to load the native library is only logged, so the singleton, the BdhMgr and the
   * handler are still created.
   */
  static
  {
    try
    {
      System.loadLibrary("bdh");
    }
    catch (UnsatisfiedLinkError linkError)
    {
      Log.e("BDHSDKMgr", "load bdh library error: " + linkError.toString());
    }
    inst = new BDHSDKManager();
    bdhBase = new BdhMgr();
    mainHandler = new Handler(Looper.getMainLooper());
  }

  private String changeUrl(String url, List<openBdhProto.GetPicAddrAndKeyRspBody.IpAddr> downIps, int index)
  {
    openBdhProto.GetPicAddrAndKeyRspBody.IpAddr ipAddr = downIps.get(index);
    // Ipv4Util turns the stored integer address and port into text; the port is cast to short
    // first, keeping only its low 16 bits.
    String host = Ipv4Util.intToIpNetOrder(ipAddr.uint32_ip.get());
    String port = Ipv4Util.portNetOrder((short)ipAddr.uint32_port.get());
    int hostStart;
    // hostStart is the length of the scheme prefix, or 0 when there is none, so that prefix is
    // copied back unchanged.
    if (url.startsWith("http://"))
      hostStart = 7;
    else if (url.startsWith("https://"))
      hostStart = 8;
    else
      hostStart = 0;
    int pathStart = url.indexOf('/', hostStart);
    return url.substring(0, hostStart) + host + ":" + port + url.substring(pathStart);
  }

  public static BDHSDKManager getInstance()
  {
    return inst;
  }

  /**
   * Maps NetworkUtil's categories 1 to 4 onto the request codes 3, 6, 7 and 8; any other category
   * yields 255.
   */
  private int getServerNetType()
  {
    int netType = 255;
    switch (NetworkUtil.getSystemNetwork(this.context))
    {
    case 1:
      netType = 3;
      break;
    case 2:
      netType = 6;
      break;
    case 3:
      netType = 7;
      break;
    case 4:
      netType = 8;
      break;
    default:
      break;
    }
    return netType;
  }

  public int cancelAllBdhTask()
  {
    return bdhBase.cancelAllBdhTask();
  }

  public int cancelBdhTask(int taskId)
  {
    return bdhBase.cancelBdhTask(taskId);
  }

  /**
   * Makes one attempt per call: index 0 uses url unchanged and index n uses downIps[n-1] through
   * changeUrl. A failure to open the connection or the input stream retries with index + 1, so
   * with two alternates the attempts are the original, ip0 and ip1, and the call with index 3
   * reports -705. Retries pass the already rewritten downUrl, which still works because changeUrl
   * swaps the whole host part again.
   */
  final void downloadInner(final String url, final String path, final IDownCallback callback, final List<openBdhProto.GetPicAddrAndKeyRspBody.IpAddr> downIps, final int index)
  {
    // index may equal downIps.size(), which selects the last alternate; only a larger index means
    // the list is used up.
    if (index > downIps.size())
    {
      callback.onFail(-705, "download error");
      return;
    }
    final String downUrl;
    if (index == 0)
      downUrl = url;
    else
      downUrl = changeUrl(url, downIps, index - 1);
    LogUtil.d(tag, "downloadInner index:" + index + " url:" + downUrl);
    final HttpURLConnection connection;
    try
    {
      // Opening the connection does no network I/O yet; the 5 s connect and 120 s read timeouts
      // take effect when the worker thread calls getInputStream and read.
      connection = (HttpURLConnection)new URL(downUrl).openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(120000);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      LogUtil.e(tag, "http request failed" + exception.toString());
      // A malformed URL or a failure to open moves straight to the next source, recursing on the
      // calling thread.
      downloadInner(downUrl, path, callback, downIps, 1 + index);
      return;
    }
    // Network reading runs on a new thread, so downloadInner returns before the transfer ends;
    // onProgress and the -704 onFail run on this worker thread, while onSuccess is posted to the
    // main thread.
    new Thread(new Runnable()
    {
      public void run()
      {
        InputStream input;
        try
        {
          // getInputStream sends the request; an HTTP error status also surfaces here as an
          // IOException and moves on to the next source.
          input = new BufferedInputStream(connection.getInputStream());
        }
        catch (IOException openError)
        {
          openError.printStackTrace();
          LogUtil.e(BDHSDKManager.tag, "http download file error:" + openError.toString());
          connection.disconnect();
          // try the next download server
          BDHSDKManager.this.downloadInner(downUrl, path, callback, downIps, 1 + index);
          return;
        }
        FileOutputStream output = null;
        try
        {
          // path must contain a slash; the text before the last one is the directory, created
          // together with its parents when absent.
          String dirPath = path.substring(0, path.lastIndexOf("/"));
          File dir = new File(dirPath);
          if ((!dir.exists()) && (!dir.isDirectory()))
            dir.mkdirs();
          output = new FileOutputStream(path);
          // getContentLength returns -1 when the server sends no length, and then no progress is
          // reported.
          long total = connection.getContentLength();
          long done = 0L;
          byte[] buffer = new byte[10240];
          while (true)
          {
            // Reads 10 KB chunks until read returns -1; the file is closed before onSuccess is
            // posted, so the callback sees a finished file.
            int read = input.read(buffer);
            if (read < 0)
            {
              output.close();
              BDHSDKManager.mainHandler.post(new Runnable()
              {
                public void run()
                {
                  callback.onSuccess();
                }
              });
              return;
            }
            done += read;
            if (total > 0L)
              callback.onProgress((int)(100L * done / total));
            output.write(buffer, 0, read);
          }
        }
        catch (IOException writeError)
        {
          // Errors while creating the directory or while reading or writing mid-stream are not
          // retried on another source; they end the task with -704.
          writeError.printStackTrace();
          LogUtil.e(BDHSDKManager.tag, "write http download result to local file error:" + writeError.toString());
          callback.onFail(-704, "write local sd error");
          return;
        }
        finally
        {
          // Runs on every exit, success included, so the stream may be closed a second time; a
          // close failure is ignored, and the connection is released in every case.
          if (output != null)
          {
            try
            {
              output.close();
            }
            catch (IOException closeError)
            {
              // nothing more to release
            }
          }
          connection.disconnect();
        }
      }
    }).start();
  }

  /**
   * Does nothing when callback is null or init has not run, and reports -700 for an empty url or
   * path. The alternates come from picDownIps, which stays empty until the address response
   * arrives, so earlier calls try only the given url.
   */
  public void downloadPic(String url, String path, IDownCallback callback)
  {
    if ((callback == null) || (!this.inited))
      return;
    if ((url.length() <= 0) || (path.length() <= 0))
    {
      callback.onFail(-700, "invalid parameter");
      return;
    }
    downloadInner(url, path, callback, this.picDownIps, 0);
  }

  /**
   * Applies the same checks as downloadPic but fails over across fileDownIps.
   */
  public void downloadFile(String url, String path, IDownCallback callback)
  {
    if ((callback == null) || (!this.inited))
      return;
    if ((url.length() <= 0) || (path.length() <= 0))
    {
      callback.onFail(-700, "invalid parameter");
      return;
    }
    downloadInner(url, path, callback, this.fileDownIps, 0);
  }

  private void downloadPicTcp(String url, String path, int flags, IDownCallback callback)
  {
  }

  public Context getContext()
  {
    return this.context;
  }

  /**
   * Uses the last logged-in user's identifier, otherwise the guest identifier, treating an empty
   * guest identifier as none. Returns null only when neither exists; otherwise it returns that
   * user's signature as bytes in the platform default charset.
   */
  private byte[] getLoginTicket()
  {
    TLSLoginHelper loginHelper = TLSLoginHelper.getInstance();
    TLSUserInfo lastUserInfo = loginHelper.getLastUserInfo();
    String identifier;
    if ((lastUserInfo != null) && (lastUserInfo.identifier != null) && (lastUserInfo.identifier.length() > 0))
    {
      identifier = lastUserInfo.identifier;
    }
    else
    {
      identifier = loginHelper.getGuestIdentifier();
      if ((identifier != null) && (identifier.length() <= 0))
        identifier = null;
    }
    if (identifier == null)
    {
      LogUtil.e(tag, "no last login user and no guest.");
      return null;
    }
    return loginHelper.getUserSig(identifier).getBytes();
  }

  /**
   * Requires a last logged-in user, because the result is read without a null check.
   */
  private int getAccountType()
  {
    return TLSLoginHelper.getInstance().getLastUserInfo().accountType;
  }

  /**
   * Concatenates, with no separator, every value of each header whose name contains Content-Type
   * (case-sensitive). The null key, which HttpURLConnection uses for the status line, is skipped,
   * and the result is empty when no header matches.
   */
  private String getContentType(HttpURLConnection connection)
  {
    String contentType = "";
    Map headerFields = connection.getHeaderFields();
    Iterator keyIterator = headerFields.keySet().iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      if ((key == null) || (!key.contains("Content-Type")))
        continue;
      Iterator valueIterator = ((List)headerFields.get(key)).iterator();
      while (valueIterator.hasNext())
      {
        String value = (String)valueIterator.next();
        contentType = contentType + value;
      }
    }
    LogUtil.d(tag, "response Content-Type:" + contentType);
    return contentType;
  }

  /**
   * tinyId and appId are set only by init, so before that the native call receives null and 0.
   */
  public void getSigInfo(IGetSigCallback callback)
  {
    LogUtil.d(tag, "start getSigInfo");
    bdhBase.initSig(this.tinyId, this.appId, new InitSigCallbackImpl(callback));
  }

  /**
   * Scans the SSO ticket map of the last logged-in user for the key tinyID and returns its value
   * as text, or null when the key is absent.
   */
  private String getTinyId()
  {
    TLSLoginHelper loginHelper = TLSLoginHelper.getInstance();
    Map ssoTicket = loginHelper.getSSOTicket(loginHelper.getLastUserInfo().identifier);
    Iterator keyIterator = ssoTicket.keySet().iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      if ("tinyID".equals(key))
        return String.valueOf(ssoTicket.get(key));
    }
    return null;
  }

  private void initBdhAddrAndKey(String tinyId, byte[] loginTicket)
  {
    LogUtil.d(tag, "start init bdh session info, tinyId:" + tinyId);
    byte[] request = packGetAddrAndKeyReq(tinyId, loginTicket);
    // Errors are only logged, so init still marks the manager as initialised even when no session
    // info or server lists arrive.
    QALSDKManager.getInstance().sendMsg("IMBDH.GetKeyAndIp", request, 500L, new QALValueCallBack()
    {
      public void onError(int code, String message)
      {
        LogUtil.e(BDHSDKManager.tag, "getAddrAndKey error[" + code + "]" + message);
      }

      public void onSuccess(byte[] response)
      {
        openBdhProto.GetPicAddrAndKeyRspBody rspBody = new openBdhProto.GetPicAddrAndKeyRspBody();
        try
        {
          // A response that fails to parse is logged and dropped, leaving the session and the
          // server lists unchanged.
          rspBody.mergeFrom(response);
        }
        catch (InvalidProtocolBufferMicroException parseError)
        {
          parseError.printStackTrace();
          LogUtil.e(BDHSDKManager.tag, "response byte[] cannot serialize to GetPicAddrAndKeyRspBody");
          return;
        }
        com.tencent.mobileqq.pb.ByteStringMicro bdhTicket = rspBody.bytes_bdhsession_ticket.get();
        com.tencent.mobileqq.pb.ByteStringMicro bdhKey = rspBody.bytes_bdhsession_key.get();
        // The session ticket and key reach the native manager before any server list is processed.
        BDHSDKManager.bdhBase.setSessionInfo(bdhTicket.toByteArray(), bdhKey.toByteArray());
        LogUtil.d(BDHSDKManager.tag, "set bhd session info ok");
        // Routes each server group by service type: 1 feeds the native upload addresses together
        // with its domain name, 2 replaces the picture download list, 3 replaces the file download
        // list, and other types are skipped. Within every group only addresses of type 1 are kept.
        Iterator srvIterator = rspBody.rpt_msg_bdh_addrs.get().iterator();
        while (srvIterator.hasNext())
        {
          openBdhProto.GetPicAddrAndKeyRspBody.SrvAddrs srvAddrs = (openBdhProto.GetPicAddrAndKeyRspBody.SrvAddrs)srvIterator.next();
          Iterator addrIterator;
          if (srvAddrs.uint32_service_type.get() == 1)
          {
            com.tencent.mobileqq.pb.ByteStringMicro domainName = srvAddrs.bytes_domain_name.get();
            Ipv4AddrVec addrVec = new Ipv4AddrVec();
            List upAddrs = srvAddrs.rpt_msg_addrs.get();
            LogUtil.d(BDHSDKManager.tag, "got bdh upload server list size: " + upAddrs.size());
            addrIterator = upAddrs.iterator();
            while (addrIterator.hasNext())
            {
              openBdhProto.GetPicAddrAndKeyRspBody.IpAddr ipAddr = (openBdhProto.GetPicAddrAndKeyRspBody.IpAddr)addrIterator.next();
              LogUtil.d(BDHSDKManager.tag, "got bdh upload server type:" + ipAddr.uint32_type.get() + ", ip:" + Ipv4Util.intToIp(ipAddr.uint32_ip.get()) + ", port:" + ipAddr.uint32_port.get());
              if (ipAddr.uint32_type.get() != 1)
                continue;
              Ipv4Addr ipv4Addr = new Ipv4Addr();
              ipv4Addr.setIp(ipAddr.uint32_ip.get());
              ipv4Addr.setPort(ipAddr.uint32_port.get());
              addrVec.add(ipv4Addr);
            }
            BDHSDKManager.bdhBase.setServerAddr(addrVec, domainName.toByteArray());
            continue;
          }
          if (srvAddrs.uint32_service_type.get() == 2)
          {
            ArrayList picAddrs = new ArrayList();
            List receivedPicAddrs = srvAddrs.rpt_msg_addrs.get();
            LogUtil.d(BDHSDKManager.tag, "got pic download server list size: " + receivedPicAddrs.size());
            addrIterator = receivedPicAddrs.iterator();
            while (addrIterator.hasNext())
            {
              openBdhProto.GetPicAddrAndKeyRspBody.IpAddr ipAddr = (openBdhProto.GetPicAddrAndKeyRspBody.IpAddr)addrIterator.next();
              LogUtil.d(BDHSDKManager.tag, "got pic download server type:" + ipAddr.uint32_type.get() + ", ip:" + Ipv4Util.intToIp(ipAddr.uint32_ip.get()) + ", port:" + ipAddr.uint32_port.get());
              if (ipAddr.uint32_type.get() != 1)
                continue;
              picAddrs.add(ipAddr);
            }
            // A new list is installed rather than changing the current one, so a download already
            // in progress keeps failing over across the list it started with.
            BDHSDKManager.getInstance().setPicDownAddr(picAddrs);
            continue;
          }
          if (srvAddrs.uint32_service_type.get() != 3)
            continue;
          ArrayList fileAddrs = new ArrayList();
          List receivedFileAddrs = srvAddrs.rpt_msg_addrs.get();
          LogUtil.d(BDHSDKManager.tag, "got file download server list size: " + receivedFileAddrs.size());
          addrIterator = receivedFileAddrs.iterator();
          while (addrIterator.hasNext())
          {
            openBdhProto.GetPicAddrAndKeyRspBody.IpAddr ipAddr = (openBdhProto.GetPicAddrAndKeyRspBody.IpAddr)addrIterator.next();
            LogUtil.d(BDHSDKManager.tag, "got file download server type:" + ipAddr.uint32_type.get() + ", ip:" + Ipv4Util.intToIp(ipAddr.uint32_ip.get()) + ", port:" + ipAddr.uint32_port.get());
            if (ipAddr.uint32_type.get() != 1)
              continue;
            fileAddrs.add(ipAddr);
          }
          BDHSDKManager.getInstance().setFileDownAddr(fileAddrs);
        }
      }
    });
  }

  /**
   * Takes tinyId from the caller and fetches neither a login ticket nor server addresses; those
   * are left to setLoginTicket, setBdhSession, setBdhUpAddr, setPicDownAddr and setFileDownAddr. A
   * repeated call while inited is ignored.
   */
  public void init(Context context, int appId, String tinyId, LogUtil.LogProxy logProxy)
  {
    LogUtil.d(tag, "start init bdhBase, inited:" + this.inited + ",appid:" + appId + ",tinyId:" + tinyId);
    if (this.inited)
      return;
    this.context = context;
    this.appId = appId;
    this.tinyId = tinyId;
    // A given log proxy receives LogUtil output; without one, BLog is set up from the context.
    if (logProxy != null)
      LogUtil.setProxy(logProxy);
    else
      BLog.init(context);
    // Native log records flow through EnvLog into LogUtil, which is why the proxy or BLog is
    // configured first.
    bdhBase.setEnvLog(EnvLog.get());
    bdhBase.setUinAndAppId(tinyId, appId);
    initPicCachePath(context);
    LogUtil.d(tag, "init bdhBase ok");
    // inited is set last, so a call that throws part way leaves the manager uninitialised and init
    // can be tried again.
    this.inited = true;
  }

  /**
   * Requires a logged-in TLS user, because getTinyId and getAccountType read getLastUserInfo
   * without a null check. It derives tinyId and the login ticket, then requests the session and
   * the server lists.
   */
  public void init(Context context, int appId, LogUtil.LogProxy logProxy)
  {
    LogUtil.d(tag, "start init bdhBase, inited:" + this.inited);
    if (this.inited)
      return;
    this.context = context;
    this.appId = appId;
    if (logProxy != null)
      LogUtil.setProxy(logProxy);
    else
      BLog.init(context);
    bdhBase.setEnvLog(EnvLog.get());
    this.tinyId = getTinyId();
    bdhBase.setUinAndAppId(this.tinyId, appId);
    byte[] loginTicket = getLoginTicket();
    // The same ticket goes both to the native manager and into the address-and-key request.
    bdhBase.setLoginTicket(loginTicket);
    initPicCachePath(context);
    initBdhAddrAndKey(this.tinyId, loginTicket);
    LogUtil.d(tag, "init bdhBase ok");
    this.inited = true;
  }

  /**
   * Builds <external storage>/tencent/bdhsdkcache/<package with dots turned into slashes>/, so
   * com.example.app becomes .../bdhsdkcache/com/example/app/. It creates that directory when
   * absent and hands the path to the native manager; when the package name cannot be read, the
   * segment is unknown.
   */
  private void initPicCachePath(Context context)
  {
    String packageName = "unknown";
    try
    {
      packageName = context.getPackageName();
    }
    catch (Exception exception)
    {
      // keep the default directory name
    }
    String cachePath = Environment.getExternalStorageDirectory().getPath() + "/tencent/bdhsdkcache/" + packageName.replace(".", "/") + "/";
    File cacheDir = new File(cachePath);
    if (!cacheDir.exists())
      cacheDir.mkdirs();
    bdhBase.setCachePath(cachePath);
  }

  public boolean isBdhSdkInited()
  {
    return this.inited;
  }

  /**
   * Serialises a request holding a signature ticket (appId, account type, login ticket), the
   * tinyId, the QALSDK gateway IP as an integer and the network code from getServerNetType. It
   * also asks for service types 1 and 2, which the response handler treats as upload and picture
   * download.
   */
  private byte[] packGetAddrAndKeyReq(String tinyId, byte[] loginTicket)
  {
    openBdhProto.LoginSigTicket sigTicket = new openBdhProto.LoginSigTicket();
    sigTicket.uint64_sig_appid.set(this.appId);
    sigTicket.uint64_sig_type.set(getAccountType());
    sigTicket.bytes_sig_ticket.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(loginTicket));
    openBdhProto.GetPicAddrAndKeyReqBody reqBody = new openBdhProto.GetPicAddrAndKeyReqBody();
    // tinyId and version are encoded with the platform default charset.
    reqBody.bytes_tinyid.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(tinyId.getBytes()));
    reqBody.uint32_clientip.set(Ipv4Util.ipToInt(QALSDKManager.gateip));
    reqBody.msg_login_sig_ticket.set(sigTicket);
    reqBody.uint32_request_flag.set(3);
    reqBody.rpt_uint32_service_types.add(Integer.valueOf(1));
    reqBody.rpt_uint32_service_types.add(Integer.valueOf(2));
    reqBody.uint32_appid.set(this.appId);
    reqBody.uint32_term.set(2);
    reqBody.uint32_plat.set(9);
    reqBody.uint32_net.set(getServerNetType());
    reqBody.uint32_caller.set(2);
    reqBody.uint32_vip_port.set(443);
    reqBody.bytes_app_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(version.getBytes()));
    return reqBody.toByteArray();
  }

  /**
   * Installs the session ticket and key directly, through the same call the address response uses.
   */
  public void setBdhSession(byte[] sessionTicket, byte[] sessionKey)
  {
    bdhBase.setSessionInfo(sessionTicket, sessionKey);
  }

  /**
   * upAddrs must hold GetPicAddrAndKeyRspBody.IpAddr items, or the cast fails. Only entries of
   * type 1 are copied into the native vector, and a null domain is sent as empty bytes.
   */
  public void setBdhUpAddr(List upAddrs, byte[] domain)
  {
    Ipv4AddrVec addrVec = new Ipv4AddrVec();
    LogUtil.d(tag, "bdh server list size:" + upAddrs.size() + ",domain:" + domain);
    Iterator addrIterator = upAddrs.iterator();
    while (addrIterator.hasNext())
    {
      openBdhProto.GetPicAddrAndKeyRspBody.IpAddr ipAddr = (openBdhProto.GetPicAddrAndKeyRspBody.IpAddr)addrIterator.next();
      LogUtil.d(tag, "set bdh up server type:" + ipAddr.uint32_type.get() + ", ip:" + Ipv4Util.intToIp(ipAddr.uint32_ip.get()) + ", port:" + ipAddr.uint32_port.get());
      if (ipAddr.uint32_type.get() != 1)
        continue;
      Ipv4Addr ipv4Addr = new Ipv4Addr();
      ipv4Addr.setIp(ipAddr.uint32_ip.get());
      ipv4Addr.setPort(ipAddr.uint32_port.get());
      addrVec.add(ipv4Addr);
    }
    if (domain == null)
      domain = "".getBytes();
    bdhBase.setServerAddr(addrVec, domain);
  }

  /**
   * Stores the caller's list itself without copying, so later changes to that list affect
   * failover.
   */
  public void setFileDownAddr(List fileDownIps)
  {
    this.fileDownIps = fileDownIps;
  }

  public void setLoginTicket(byte[] loginTicket)
  {
    bdhBase.setLoginTicket(loginTicket);
  }

  public void setPicDownAddr(List picDownIps)
  {
    this.picDownIps = picDownIps;
  }

  /**
   * Cancels all tasks, then overwrites the native identity, login ticket and session with empty
   * values and resets inited. The context and both download lists are kept.
   */
  public void uninit()
  {
    bdhBase.cancelAllBdhTask();
    byte[] empty = new byte[0];
    bdhBase.setUinAndAppId("", 0L);
    bdhBase.setLoginTicket(empty);
    bdhBase.setSessionInfo(empty, empty);
    this.inited = false;
  }

  /**
   * Unlike uploadPic, this does not check inited, and a null callback makes it a no-op. onStart
   * fires only for a task id above 0.
   */
  public void uploadFile(String path, int fileType, IFileUpCallback callback)
  {
    if (callback != null)
    {
      if (path.length() <= 0)
      {
        callback.onFail(-700, "invalid parameter");
        return;
      }
      TransCallBackImpl transCallBack = new TransCallBackImpl(callback);
      int taskId = bdhBase.uploadFile(path.getBytes(), fileType, transCallBack);
      if (taskId > 0)
        callback.onStart(taskId);
    }
  }

  /**
   * Uses picSize 1.
   */
  public void uploadPic(String path, int picFormat, IPicUpCallback callback)
  {
    uploadPic(path, picFormat, 1, callback);
  }

  public void uploadPic(String path, int picFormat, int picSize, IPicUpCallback callback)
  {
    if ((callback == null) || (!this.inited))
      return;
    // picSize must lie between 0 and 2 inclusive.
    if ((path.length() <= 0) || (picSize < 0) || (picSize > 2))
    {
      callback.onFail(-700, "invalid parameter");
      return;
    }
    TransCallBackImpl transCallBack = new TransCallBackImpl(callback);
    // The path is passed as default-charset bytes, and onStart fires only when the native manager
    // returns a task id above 0.
    int taskId = bdhBase.uploadPic(path.getBytes(), picFormat, transCallBack, picSize);
    if (taskId > 0)
      callback.onStart(taskId);
  }

  /**
   * Validates only the request's path byte array and, like uploadFile, skips the inited check.
   */
  public void uploadVideo(VideoUpRequest request, IVideoUpCallback callback)
  {
    if (callback != null)
    {
      if (request.getPath().length <= 0)
      {
        callback.onFail(-700, "invalid parameter");
        return;
      }
      TransCallBackImpl transCallBack = new TransCallBackImpl(callback);
      int taskId = bdhBase.uploadVideo(request, transCallBack);
      if (taskId > 0)
        callback.onStart(taskId);
    }
  }
}
