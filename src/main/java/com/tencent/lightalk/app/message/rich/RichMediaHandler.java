/*
 * Requests the upload session key, ticket and server addresses for an account and, on reply, sets
 * up the BDH SDK with them. requestPicKeyAndAddr builds a protobuf request signed with the
 * account's A2 ticket and sends it. onResponse routes GetKeyAndIp replies to
 * handleGetKeyAndIpResp, which parses the body and checks that key, ticket and a non-empty address
 * list are present. It then initialises the shared BDHSDKManager singleton and gives it the
 * session and per-service addresses. Observers get the outcome through dispatchResult with event
 * 0, and PicTransferManager and TransFileManager hear success or failure on every reply.
 */
package com.tencent.lightalk.app.message.rich;

import com.tencent.bdhsdk.BDHSDKManager;
import com.tencent.bdhsdk.protofile.openBdhProto;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BdhSessionConfig;
import unnamed.PicTransferManager;
import unnamed.TransFileManager;

public class RichMediaHandler
  extends BusinessHandler
{
  /**
   * Event id passed to dispatchResult; RichMediaObserver.onResult routes id 0 to onGetPicKeyAndIp.
   */
  public static final int GET_KEY_AND_IP_EVENT = 0;
  private static final String LOG_TAG = "RichMediaHandler";
  private QCallApplication app;
  
  public RichMediaHandler(QCallApplication paramQCallApplication)
  {
    super(paramQCallApplication);
    this.app = paramQCallApplication;
  }
  
  private void handleGetKeyAndIpResp(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    PicKeyAndAddrInfo localPicKeyAndAddrInfo;
    boolean bool;
    // Only a successful reply that carries a body is parsed; any other reply logs its result code
    // and goes on as a failure.
    if ((paramFromServiceMsg.isSuccess()) && (paramObject != null))
    {
      localPicKeyAndAddrInfo = null;
      try
      {
        openBdhProto.GetPicAddrAndKeyRspBody localRspBody = new openBdhProto.GetPicAddrAndKeyRspBody();
        // The body is the raw protobuf bytes of the reply; a malformed body throws
        // InvalidProtocolBufferMicroException and is treated as failure.
        localRspBody.mergeFrom((byte[])paramObject);
        // Each optional field becomes null when absent, and an empty address list also becomes
        // null, so the completeness check after this branch can reject the reply.
        String str = (localRspBody.bytes_bdhsession_key != null) && (localRspBody.bytes_bdhsession_key.has()) ? localRspBody.bytes_bdhsession_key.get().toStringUtf8() : null;
        byte[] arrayOfByte = (localRspBody.bytes_bdhsession_ticket != null) && (localRspBody.bytes_bdhsession_ticket.has()) ? localRspBody.bytes_bdhsession_ticket.get().toByteArray() : null;
        List localList = (localRspBody.rpt_msg_bdh_addrs != null) && (localRspBody.rpt_msg_bdh_addrs.size() > 0) ? localRspBody.rpt_msg_bdh_addrs.get() : null;
        if (QLog.isColorLevel()) {
          QLog.i(LOG_TAG, 2, "handleGetKeyAndIpResp success!");
        }
        localPicKeyAndAddrInfo = new PicKeyAndAddrInfo();
        localPicKeyAndAddrInfo.key = str;
        localPicKeyAndAddrInfo.sessionTicket = arrayOfByte;
        localPicKeyAndAddrInfo.srvAddrses = localList;
        // bool only says the body parsed; whether the fields are complete is checked after the
        // branch.
        bool = true;
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isColorLevel()) {
          QLog.e(LOG_TAG, 2, "handleGetKeyAndIpResp error!", localInvalidProtocolBufferMicroException);
        }
        bool = false;
      }
    }
    else
    {
      int i = paramFromServiceMsg.getResultCode();
      if (QLog.isColorLevel()) {
        QLog.i(LOG_TAG, 2, "handleGetKeyAndIpResp errorCode :" + i);
      }
      localPicKeyAndAddrInfo = null;
      bool = false;
    }
    // A reply without key, ticket or server addresses, or with no SDK instance, counts as failure.
    if (bool && ((localPicKeyAndAddrInfo == null) || (localPicKeyAndAddrInfo.key == null) || (localPicKeyAndAddrInfo.sessionTicket == null) || (localPicKeyAndAddrInfo.srvAddrses == null) || (localPicKeyAndAddrInfo.srvAddrses.size() <= 0) || (BDHSDKManager.getInstance() == null))) {
      bool = false;
    }
    if (bool)
    {
      BDHSDKManager localBDHSDKManager = BDHSDKManager.getInstance();
      byte[] arrayOfByte = localPicKeyAndAddrInfo.sessionTicket;
      String str = localPicKeyAndAddrInfo.key;
      // init runs on every accepted reply, before the session and addresses are set, with the same
      // app id the request puts in its login ticket and the current account id.
      localBDHSDKManager.init(QCallApplication.getInstance(), 501045601, QCallApplication.getInstance().getAccountId(), BdhSessionConfig.getConfig());
      // The key goes in as the platform-default-charset bytes of the UTF-8-decoded field.
      localBDHSDKManager.setBdhSession(arrayOfByte, str.getBytes());
      List localList = localPicKeyAndAddrInfo.srvAddrses;
      for (openBdhProto.GetPicAddrAndKeyRspBody.SrvAddrs localSrvAddrs : (List<openBdhProto.GetPicAddrAndKeyRspBody.SrvAddrs>)localList)
      {
        // An address group with no service type or an empty address list is skipped without
        // failing the whole reply.
        if ((localSrvAddrs.uint32_service_type != null) && (localSrvAddrs.uint32_service_type.has()) && (localSrvAddrs.rpt_msg_addrs != null) && (localSrvAddrs.rpt_msg_addrs.size() > 0))
        {
          int i = localSrvAddrs.uint32_service_type.get();
          String localDomainName;
          if ((localSrvAddrs.bytes_domain_name != null) && (localSrvAddrs.bytes_domain_name.has())) {
            localDomainName = localSrvAddrs.bytes_domain_name.get().toStringUtf8();
          } else {
            localDomainName = null;
          }
          // A missing domain name becomes the empty string so getBytes below never sees null.
          if (localDomainName == null) {
            localDomainName = "";
          }
          List localAddrList = localSrvAddrs.rpt_msg_addrs.get();
          // Type 1 sets the upload addresses together with the domain name, 2 the picture download
          // addresses, 3 the file download addresses; any other type is ignored. These are the
          // three types the request asks for.
          switch (i)
          {
          case 1: 
            localBDHSDKManager.setBdhUpAddr(localAddrList, localDomainName.getBytes());
            break;
          case 2: 
            localBDHSDKManager.setPicDownAddr(localAddrList);
            break;
          case 3: 
            localBDHSDKManager.setFileDownAddr(localAddrList);
            break;
          default: 
            break;
          }
        }
      }
      // Success is reported even if no group matched types 1 to 3, because only a non-empty list
      // is required.
      dispatchResult(0, true, localPicKeyAndAddrInfo);
    }
    else
    {
      dispatchResult(0, false, null);
    }
    // Both transfer managers are told after the observers, on success and failure alike.
    PicTransferManager.getInstance().onSdkInitResult(bool);
    TransFileManager.getInstance(app).onSdkInitResult(bool);
  }
  
  @Override
  protected Class getObserverClass()
  {
    return RichMediaObserver.class;
  }
  
  @Override
  public void onDestroy()
  {
    // The account leaves: its uploads end with it, none hands its result to the next account.
    BDHSDKManager.getInstance().cancelAllBdhTask();
  }
  
  @Override
  public void onResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    String str = paramFromServiceMsg.getServiceCmd();
    int i = paramFromServiceMsg.getResultCode();
    if (QLog.isColorLevel()) {
      QLog.i(LOG_TAG, 2, String.format("onReceive RichMediaHandler(cmd=%s,resultCode=%d,uin=%s)", new Object[] { str, Integer.valueOf(i), paramFromServiceMsg.getUin() }));
    }
    // The literal equals RichMediaConstants.GET_KEY_AND_IP_CMD; replies for other commands are
    // only logged.
    if ("IMBDH.GetKeyAndIp".equals(str)) {
      handleGetKeyAndIpResp(paramToServiceMsg, paramFromServiceMsg, paramObject);
    }
  }
  
  /**
   * paramString goes into the request's tinyid field; a null or empty value returns before
   * anything is built or sent.
   */
  public void requestPicKeyAndAddr(String paramString)
  {
    if (StringUtils.isEmpty(paramString))
    {
      if (QLog.isColorLevel()) {
        QLog.w(LOG_TAG, 2, "getPicKeyAndAddr error uin is null!");
      }
      return;
    }
    // Request flag 3 is written into uint32_request_flag.
    openBdhProto.GetPicAddrAndKeyReqBody localGetPicAddrAndKeyReqBody = buildGetPicAddrAndKeyReq(3, paramString);
    // Without the account's A2 ticket there is nothing to ask with.
    if (localGetPicAddrAndKeyReqBody == null)
    {
      QLog.w(LOG_TAG, 1, "getPicKeyAndAddr: no A2 ticket for the account");
      return;
    }
    ToServiceMsg localToServiceMsg = createMsg("IMBDH.GetKeyAndIp");
    // The message is tagged with the process name, then gets the protobuf payload and is sent
    // through the MSF command path.
    MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", localToServiceMsg);
    localToServiceMsg.putWupBuffer(localGetPicAddrAndKeyReqBody.toByteArray());
    localToServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
    sendPbMsg(localToServiceMsg);
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "getPicKeyAndAddr uin=" + paramString);
    }
  }
  
  /**
   * Returns null when TicketManager has no A2 ticket for the current account's phone number, which
   * the caller treats as nothing to send; otherwise every field is filled.
   */
  private openBdhProto.GetPicAddrAndKeyReqBody buildGetPicAddrAndKeyReq(int paramInt, String paramString)
  {
    // 3 is the network code kept when the local network type is 1.
    int i = 3;
    openBdhProto.GetPicAddrAndKeyReqBody localGetPicAddrAndKeyReqBody = new openBdhProto.GetPicAddrAndKeyReqBody();
    localGetPicAddrAndKeyReqBody.bytes_tinyid.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(paramString));
    openBdhProto.LoginSigTicket localLoginSigTicket = new openBdhProto.LoginSigTicket();
    String str = QCallApplication.getInstance().getAccount().getPhoneNum();
    // The A2 ticket is looked up by the account's phone number, not by the paramString id.
    String localA2 = TicketManager.getInstance().getA2(str);
    if (localA2 == null) {
      return null;
    }
    localLoginSigTicket.bytes_sig_ticket.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(localA2));
    localLoginSigTicket.uint64_sig_appid.set(501045601L);
    localLoginSigTicket.uint64_sig_type.set(64L);
    localGetPicAddrAndKeyReqBody.msg_login_sig_ticket.set(localLoginSigTicket);
    localGetPicAddrAndKeyReqBody.uint32_request_flag.set(paramInt);
    // Asks for service types 1, 2 and 3, the same three handleGetKeyAndIpResp applies to the SDK.
    List localList = new ArrayList();
    localList.add(Integer.valueOf(1));
    localList.add(Integer.valueOf(2));
    localList.add(Integer.valueOf(3));
    localGetPicAddrAndKeyReqBody.rpt_uint32_service_types.addAll(localList);
    localGetPicAddrAndKeyReqBody.uint32_plat.set(9);
    // translate the local network type into the server's network code
    switch (NetworkUtils.getNetworkType(QCallApplication.getContext()))
    {
    // Mapping example: local type 1 keeps 3, type 2 sends 6, type 5 sends 2, and any type outside
    // 1 to 5 sends 255.
    case 1: 
      break;
    case 2: 
      i = 6;
      break;
    case 3: 
      i = 7;
      break;
    case 4: 
      i = 8;
      break;
    case 5: 
      i = 2;
      break;
    default: 
      i = 255;
      break;
    }
    localGetPicAddrAndKeyReqBody.uint32_net.set(i);
    localGetPicAddrAndKeyReqBody.uint32_caller.set(2);
    // The app version is sent as the decimal string of the version code.
    localGetPicAddrAndKeyReqBody.bytes_app_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(String.valueOf(QCallUtils.getVersionCode(QCallApplication.getContext()))));
    return localGetPicAddrAndKeyReqBody;
  }
}
