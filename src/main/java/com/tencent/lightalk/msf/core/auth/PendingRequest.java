/*
 * Turns the result of one login or QCall account operation into a reply for the client that asked
 * for it. Each instance keeps the client's ToServiceMsg and the MsfCore. Each callback builds a
 * FromServiceMsg from that request with MsfServiceMsgs.createFromServiceMsg, copies its arguments
 * into attributes, maps ret to success or a business-fail code, and hands the pair to
 * msfCore.addRespToQuque. The onQCall callbacks reply only while isQCallRequest is true, and
 * onGetStWithoutPasswd replies only while shouldRespond is true. On ret 160 the instance registers
 * itself in WtLoginCenter.pendingRequests and saves sigInfo._seqence in sequence, which the
 * picture and verify paths then pass to WtLoginCenter.
 */
package com.tencent.lightalk.msf.core.auth;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.msf.service.protocol.security.CustomSigContent;
import com.tencent.msf.service.protocol.security.RespondCustomSig;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.r;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Holds one request and the callbacks that answer it. The flags below are read at the moment a
 * callback runs, so any change to them must happen before the matching callback fires.
 */
class PendingRequest
{
  /**
   * Starts at 0 and is assigned only when a 160 result stores sigInfo._seqence. onGetStWithPasswd,
   * onCheckPictureAndGetSt and onRefreshPictureData pass its current value to WtLoginCenter.
   */
  long sequence;
  /** The number RequestTracker files this request under; the WUserSigInfo it is issued with carries it. */
  long seqNo;
  r loginRequest;
  MsfCore msfCore;
  boolean finished = false;
  /**
   * Read only by onGetStWithoutPasswd. When false, that method still runs every branch and the
   * status change, but it drops the reply and logs instead of queuing it.
   */
  boolean shouldRespond = true;
  /**
   * Decides the reply kind in onException and whether any onQCall callback replies at all. When
   * false, those QCall callbacks build and queue nothing, and onException sends a 3001 failure
   * instead of a 3002 one.
   */
  boolean isQCallRequest = false;
  /**
   * The original client request. Every reply is created from it and queued against it, and several
   * methods read its attributes, service command and SSO sequence directly, so it must be
   * non-null.
   */
  ToServiceMsg toMsg;
  
  /**
   * Stores both references as given, with no checks. Other fields keep their defaults: sequence 0,
   * shouldRespond true and isQCallRequest false.
   */
  public PendingRequest(MsfCore msfCore, ToServiceMsg toMsg)
  {
    this.msfCore = msfCore;
    this.toMsg = toMsg;
  }
  
  /**
   * Chooses which ticket to pull from sigInfo. The request may name one in its targetTicket
   * attribute, and 4096 is used otherwise.
   */
  byte[] getWtTicket(WUserSigInfo sigInfo)
  {
    Object targetTicket = toMsg.getAttribute("targetTicket");
    // Example: targetTicket stored as Integer 64 gives GetTicketSig(sigInfo, 64). A missing
    // attribute, or one stored as a Long or a String, fails the instanceof test and falls back to
    // 4096 instead of throwing ClassCastException.
    int ticketType = ((targetTicket != null) && ((targetTicket instanceof Integer))) ? ((Integer)targetTicket).intValue() : 4096;
    return WtloginHelper.GetTicketSig(sigInfo, ticketType);
  }
  
  /**
   * Reply for a password login. Every input is copied onto the reply before the switch, so the
   * client sees the account, app ids, password, sig info, ticket, ret and error whatever the
   * outcome; the switch then only sets a status or delegates. For ret 160 the method returns
   * early, so it queues nothing itself in that case.
   */
  public void onGetStWithPasswd(String account, long appId, int mainSigMap, long subDstAppId, String password, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, toMsg.getRequestSsoSeq() + " OnGetStWithPasswd " + errMsg.c() + " " + account + ", ret=" + ret + " " + toMsg);
    }
    FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
    // Marked success up front. The failure branches overwrite this with setBusinessFail, and the 0
    // and 2 branches do not touch the status here.
    respMsg.setMsgSuccess();
    // Overrides the command copied from the request, so this reply always carries
    // Msf.QCall.QQStaff whatever command the client sent.
    respMsg.setServiceCmd("Msf.QCall.QQStaff");
    respMsg.addAttribute("userAccount", account);
    respMsg.addAttribute("dwAppid", Long.valueOf(appId));
    respMsg.addAttribute("dwMainSigMap", Integer.valueOf(mainSigMap));
    respMsg.addAttribute("dwSubDstAppid", Long.valueOf(subDstAppId));
    respMsg.addAttribute("userPasswd", password);
    respMsg.addAttribute("userSigInfo", sigInfo);
    // getWtTicket reads targetTicket from toMsg, so the ticket type follows the request, not the
    // login result.
    respMsg.addAttribute("wtTicket", getWtTicket(sigInfo));
    respMsg.addAttribute("ret", Integer.valueOf(ret));
    respMsg.addAttribute("lastError", errMsg);
    switch (ret)
    {
    // Every -1000 case in this class maps to business failure 1002. Here it is logged only when
    // colour-level logging is on.
    case -1000: 
      if (QLog.isColorLevel()) {
        QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithPasswd timeout");
      }
      respMsg.setBusinessFail(1002);
      break;
    case 0: 
      // Success is handed to WtLoginCenter.onLoginSuccess together with this reply, which is still
      // queued at the end of this method.
      WtLoginCenter.onLoginSuccess(msfCore, toMsg, respMsg, account, sigInfo);
      break;
    case 1: 
      // Ret 1 is the only result in this method that maps to business failure 2005, with
      // errMsg.c() as its text.
      respMsg.setBusinessFail(2005, errMsg.c());
      break;
    case 2: 
      // Passes the current sequence, which is still 0 unless an earlier 160 result on this
      // instance set it.
      WtLoginCenter.onPictureVerifyRequired(account, msfCore, sequence, toMsg, respMsg, errMsg.c());
      break;
    case 160: 
      // keep this request until the extra verification step answers
      WtLoginCenter.pendingRequests.put(Integer.valueOf(toMsg.getRequestSsoSeq()), this);
      // Stored before onVerifyRequired runs, so the value passed below and the value seen by any
      // later callback on this instance agree.
      sequence = sigInfo._seqence;
      WtLoginCenter.onVerifyRequired(account, msfCore, sequence, toMsg, respMsg, errMsg.c());
      // Returns without queuing and without the resp_login_url and resp_logini_ret attributes
      // added below.
      return;
    default: 
      if (QLog.isColorLevel()) {
        QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithPasswd fail, " + errMsg.c());
      }
      // Any ret not listed above becomes business failure 1001 with errMsg.c() as its text.
      respMsg.setBusinessFail(1001, errMsg.c());
      break;
    }
    // For any nonzero ret, including 2, errMsg.a() equal to 1 adds errMsg.d() as resp_login_url.
    // Ret 0 never gets this attribute.
    if ((ret != 0) && (errMsg.a() == 1)) {
      respMsg.addAttribute("resp_login_url", errMsg.d());
    }
    // Added after the switch, so every reply this method queues carries ret under this key as well
    // as under "ret".
    respMsg.addAttribute("resp_logini_ret", Integer.valueOf(ret));
    // Queued after onLoginSuccess or onPictureVerifyRequired have had the reply, so whatever they
    // add to it is sent too.
    msfCore.addRespToQuque(toMsg, respMsg);
  }
  
  /**
   * Reply for a ticket exchange that needs no password. The wt ticket, the type-128 sig and, if it
   * can be read, its key are attached before the switch, so they travel on every reply. Only ret 0
   * marks the reply success. Ret 15 and the default branch only log, so their reply keeps the
   * status createFromServiceMsg gave it.
   */
  public void onGetStWithoutPasswd(String account, long appId, long dstAppId, int mainSigMap, long subDstAppId, long[] dstSubAppIds, WUserSigInfo sigInfo, byte[][] stList, int ret, ErrMsg errMsg)
  {
    FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
    respMsg.addAttribute("wtTicket", getWtTicket(sigInfo));
    respMsg.addAttribute("st_temp", WtloginHelper.GetTicketSig(sigInfo, 128));
    try
    {
      // A failure to read the key is only printed. The reply then lacks st_temp_key but is still
      // built and sent.
      respMsg.addAttribute("st_temp_key", WtloginHelper.GetTicketSigKey(sigInfo, 128));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Defaults to false when the attribute is absent. A value of another type would throw
    // ClassCastException here, before any status is set or any reply is queued.
    boolean needChangeQQStatus = ((Boolean)toMsg.getAttribute("attribute_need_change_qqstatus", Boolean.valueOf(false))).booleanValue();
    switch (ret)
    {
    case -1000: 
      respMsg.setBusinessFail(1002);
      QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithoutPasswd timeout");
      break;
    case 0: 
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, toMsg.getRequestSsoSeq() + " OnGetStWithoutPasswd2 succ, dwMainSigMap=" + mainSigMap + ", dwDstSubAppid.length=" + (dstSubAppIds == null ? 0 : dstSubAppIds.length) + ", st.length=" + (stList == null ? 0 : stList.length));
      }
      try
      {
        // Set first and inside the try, so an exception while building the signatures still leaves
        // the reply marked success, and the reply is still queued below.
        respMsg.setMsgSuccess();
        // Built for every ret-0 reply, but attached only on the login.chgTok_A2D2 path. Other
        // commands get the ticket attributes without it.
        RespondCustomSig customSig = new RespondCustomSig();
        customSig.reserved = new byte[0];
        customSig.SigList = new ArrayList<>();
        CustomSigContent mainContent = new CustomSigContent();
        mainContent.sResult = 0;
        mainContent.SigContent = new byte[0];
        // A null service command throws here and lands in the catch. The catch logs the exception,
        // and the success reply is still queued.
        if (toMsg.getServiceCmd().equals("login.chgTok_A2D2"))
        {
          // The list is built in this order: the D2 sig tagged 18, then the A2 sig in mainContent
          // tagged 0, then the key buffer tagged 20.
          byte[] d2Sig = WtloginHelper.GetTicketSig(sigInfo, 262144);
          byte[] a2Sig = WtloginHelper.GetTicketSig(sigInfo, 64);
          // The key always goes out as a 16-byte buffer. A 10-byte key fills the first 10 bytes
          // and leaves the last 6 at 0. A key longer than 16 bytes makes arraycopy throw, and the
          // outer catch logs that.
          byte[] d2KeyBuf = new byte[16];
          byte[] d2Key = new byte[0];
          try
          {
            // d2Key starts as an empty array, so if this read fails, the copy below moves nothing
            // and the buffer keeps its initial contents.
            d2Key = WtloginHelper.GetTicketSigKey(sigInfo, 262144);
          }
          catch (Exception e)
          {
            QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "readD2Key error " + e);
          }
          System.arraycopy(d2Key, 0, d2KeyBuf, 0, d2Key.length);
          CustomSigContent d2Content = new CustomSigContent();
          d2Content.sResult = 0;
          d2Content.SigContent = new byte[0];
          d2Content.ulSigType = 18L;
          d2Content.SigContent = d2Sig;
          customSig.SigList.add(d2Content);
          // mainContent is reused for the A2 entry and added second, between the D2 sig and its
          // key.
          mainContent.ulSigType = 0L;
          mainContent.SigContent = a2Sig;
          customSig.SigList.add(mainContent);
          CustomSigContent keyContent = new CustomSigContent();
          keyContent.ulSigType = 20L;
          keyContent.SigContent = d2KeyBuf;
          customSig.SigList.add(keyContent);
          // the signatures are attached to the message here; the reply is queued below
          respMsg.addAttribute(respMsg.getServiceCmd(), customSig);
          // Leaving the switch here skips only the unused serviceCmd log.
          break;
        }
        // Reached only for ret 0 when the command is not login.chgTok_A2D2. The reply still goes
        // out marked success, with no custom sig attached.
        QLog.i("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithPasswd2 unused serviceCmd: " + toMsg.getServiceCmd());
      }
      catch (Exception e)
      {
        QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithPasswd2 error " + e.toString(), e);
      }
      break;
    case 15: 
      // Sets the account's bind error code to 2 and logs. No business-fail status is set, so the
      // reply is still queued below with its initial status.
      QCallApplication.getInstance().getAccount().setBindErrorCode(2);
      QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithoutPasswd expired");
      break;
    default: 
      // Logs ret and errMsg.c() at error level, without checking whether colour logging is on.
      QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithoutPasswd2 fail, " + ret + " " + errMsg.c());
      break;
    }
    // Runs for every ret.
    if (needChangeQQStatus)
    {
      // Handler 10 must be a QQStaffHandler. Otherwise the cast throws and the response below is
      // never queued.
      QQStaffHandler loginHandler = (QQStaffHandler)QCallApplication.getInstance().getAppController().getHandler(10);
      // The status update below uses the request's uin and the value 2, and it runs even when the
      // ticket exchange failed.
      String uin = toMsg.getUin();
      loginHandler.updateSimpleAccountQq(uin, 2);
      loginHandler.notifyQCallStatus("notify_to_qcall_qq", true, new Object[] { uin, Integer.valueOf(2) });
    }
    // Only the queuing depends on shouldRespond. The bind error code and QQ status updates above
    // have already run by this point.
    if (shouldRespond) {
      msfCore.addRespToQuque(toMsg, respMsg);
    } else if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnGetStWithoutPasswd2 found not need contine handle msg.");
    }
  }
  
  // broadcasts a ticket change to every process
  private void notifyTicketChanged()
  {
    // Builds a new message instead of one from toMsg. It uses uin "0", the onTicketChanged
    // command, this core's app id and a fresh sequence from MsfCore.getNextSeq. Only
    // onQCallLogin's success path calls this method.
    FromServiceMsg ticketMsg = new FromServiceMsg();
    ticketMsg.setUin("0");
    ticketMsg.setMsfCommand(MsfCommand.onTicketChanged);
    ticketMsg.setAppId(msfCore.getMsfAppid());
    ticketMsg.setMsgSuccess();
    ticketMsg.setRequestSsoSeq(MsfCore.getNextSeq());
    MsfSdkUtils.addFromMsgProcessName("*", ticketMsg);
    // Queued with a null request because it answers no client message. toMsg gets its own reply
    // separately.
    msfCore.addRespToQuque(null, ticketMsg);
  }
  
  /**
   * Reply to a request for a new verification picture. On ret 0 the reply carries ret and
   * errMsg.c() as msg and goes through onPictureVerifyRequired with the stored sequence. Any other
   * ret becomes business failure 1001. The reply is queued in both cases.
   */
  public void onRefreshPictureData(String account, WUserSigInfo sigInfo, byte[] pictureData, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnRefreshPictureData ret:" + ret);
    }
    FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
    if (ret == 0)
    {
      respMsg.addAttribute("ret", Integer.valueOf(ret));
      respMsg.addAttribute("msg", errMsg.c());
      WtLoginCenter.onPictureVerifyRequired(account, msfCore, sequence, toMsg, respMsg, errMsg.c());
    }
    else
    {
      respMsg.setBusinessFail(1001, errMsg.c());
    }
    msfCore.addRespToQuque(toMsg, respMsg);
  }
  
  /**
   * Same shape as onGetStWithPasswd, for the step after a picture check: attributes first, then
   * the ret switch, then the URL and resp_logini_ret extras. It differs in setting the
   * wt_CheckPictureAndGetSt MSF command instead of a service command, and in having no case 1, so
   * ret 1 falls into the default 1001 failure.
   */
  public void onCheckPictureAndGetSt(String account, byte[] userInput, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnCheckPictureAndGetSt ret:" + ret);
    }
    FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
    // Sets an MSF command rather than a service command, so the service command this reply was
    // created with is kept.
    respMsg.setMsfCommand(MsfCommand.wt_CheckPictureAndGetSt);
    respMsg.setMsgSuccess();
    respMsg.addAttribute("userAccount", account);
    respMsg.addAttribute("userInput", userInput);
    respMsg.addAttribute("sigInfo", sigInfo);
    respMsg.addAttribute("ret", Integer.valueOf(ret));
    respMsg.addAttribute("lastError", errMsg);
    switch (ret)
    {
    case -1000: 
      respMsg.setBusinessFail(1002);
      if (QLog.isColorLevel()) {
        QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnCheckPictureAndGetSt timeout");
      }
      break;
    case 0: 
      WtLoginCenter.onLoginSuccess(msfCore, toMsg, respMsg, account, sigInfo);
      break;
    case 2: 
      // Ret 2 goes back to onPictureVerifyRequired with the stored sequence, and the reply is
      // still queued below.
      WtLoginCenter.onPictureVerifyRequired(account, msfCore, sequence, toMsg, respMsg, errMsg.c());
      break;
    case 160: 
      // keep this request until the extra verification step answers
      WtLoginCenter.pendingRequests.put(Integer.valueOf(toMsg.getRequestSsoSeq()), this);
      sequence = sigInfo._seqence;
      WtLoginCenter.onVerifyRequired(account, msfCore, sequence, toMsg, respMsg, errMsg.c());
      // Returns before queuing, as the 160 case in onGetStWithPasswd does.
      return;
    default: 
      respMsg.setBusinessFail(1001, errMsg.c());
      if (QLog.isColorLevel()) {
        QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnCheckPictureAndGetSt failed");
      }
      break;
    }
    if ((ret != 0) && (errMsg.a() == 1)) {
      respMsg.addAttribute("resp_login_url", errMsg.d());
    }
    respMsg.addAttribute("resp_logini_ret", Integer.valueOf(ret));
    msfCore.addRespToQuque(toMsg, respMsg);
  }
  
  /**
   * Failure reply when the login library reports an exception. QCall requests get 3002 with the
   * error and cmd attributes, and an exception while building that reply is logged and swallowed.
   * Other requests get 3001 tagged with process name "*". That branch has no try, so an exception
   * there propagates to the caller.
   */
  public void onException(String error, int cmd, WUserSigInfo sigInfo)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnException " + error);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setBusinessFail(3002, error);
        respMsg.addAttribute("error", error);
        respMsg.addAttribute("cmd", Integer.valueOf(cmd));
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnException error " + e, e);
        }
      }
    }
    else
    {
      FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
      respMsg.setBusinessFail(3001, error);
      MsfSdkUtils.addFromMsgProcessName("*", respMsg);
      msfCore.addRespToQuque(toMsg, respMsg);
    }
  }
  
  /**
   * Registration-step reply. It is always marked success at the message level, with the library's
   * ret and message as attributes, so the client must read ret to tell the outcomes apart. Nothing
   * is sent for a non-QCall request.
   */
  public void onQCallRegQueryAccount(WUserSigInfo sigInfo, int ret, String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegQueryAccount ret: " + ret + " msg: " + message);
    }
    if (isQCallRequest)
    {
      try
      {
        // Any exception from building or queuing the reply is caught below and logged only at
        // colour level, so the client then gets no reply.
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.regist");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegQueryAccount error " + e, e);
        }
      }
    }
  }
  
  /**
   * Same reply shape as onQCallRegQueryAccount under Msf.QCall.regist. Only ret and message are
   * passed back.
   */
  public void onQCallRegSubmitMobile(WUserSigInfo sigInfo, int ret, String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegSubmitMobile ret: " + ret + " msg: " + message);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.regist");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegSubmitMobile error " + e, e);
        }
      }
    }
  }
  
  /**
   * Carries no message text: msg is always set to "", and the log line prints the literal null.
   * next_chk_time and total_time_over are copied unchanged as Integers.
   */
  public void onQCallRegResendMsg(WUserSigInfo sigInfo, int ret, int nextCheckTime, int totalTimeOver)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegResendMsg ret: " + ret + " msg: " + null);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.regist");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", "");
        respMsg.getAttributes().put("next_chk_time", Integer.valueOf(nextCheckTime));
        respMsg.getAttributes().put("total_time_over", Integer.valueOf(totalTimeOver));
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegResendMsg error " + e, e);
        }
      }
    }
  }
  
  /**
   * Same always-success Msf.QCall.regist reply, with only ret and message attached.
   */
  public void onQCallRegSubmitMsg(WUserSigInfo sigInfo, int ret, String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegSubmitMsg ret: " + ret + " msg: " + message);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.regist");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegSubmitMsg error " + e, e);
        }
      }
    }
  }
  
  /**
   * Final registration step, using the same always-success reply. It returns the new qid and the
   * supersig and contactssig byte arrays.
   */
  public void onQCallRegGetAccount(WUserSigInfo sigInfo, int ret, long qid, byte[] superSig, byte[] contactsSig, String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegGetAccount ret: " + ret + " msg: " + message + " qid: " + qid);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.regist");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        // qid is stored as a decimal String, not a Long. For example, qid 12345 becomes "12345",
        // so readers must parse it.
        respMsg.getAttributes().put("qid", "" + qid);
        respMsg.getAttributes().put("supersig", superSig);
        respMsg.getAttributes().put("contactssig", contactsSig);
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegGetAccount error " + e, e);
        }
      }
    }
  }
  
  /**
   * Unlike the other registration callbacks, this one turns ret into a business failure. Ret -1000
   * gives 1002, and any other value, including 0, gives 1001 with message as its text.
   */
  public void onQCallRegError(WUserSigInfo sigInfo, int ret, String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegError ret: " + ret + " msg: " + message);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.regist");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallRegError timeout");
          }
          break;
        default: 
          respMsg.setBusinessFail(1001, message);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallRegError failed");
          }
          break;
        }
        // Queued for both outcomes. The setMsgSuccess call above only matters until the switch
        // overwrites it.
        msfCore.addRespToQuque(toMsg, respMsg);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegError error " + e, e);
        }
      }
    }
  }
  
  /**
   * Account-check reply under Msf.QCall.login. Ret 0 keeps success, -1000 becomes 1002, and any
   * other ret becomes 1001 with message as its text. The try also wraps the isQCallRequest test,
   * so any exception is logged and no reply is queued.
   */
  public void onQCallCheckAccount(long uin, String mobile, String message, int msgCount, int timeLimit, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallCheckAccount ret: " + ret + " msg: " + message);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.login");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        // mobile, msgCnt and timeLimit are copied as given. errMsg goes in as the ErrMsg object
        // itself, not as its text.
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("msgCnt", Integer.valueOf(msgCount));
        respMsg.getAttributes().put("timeLimit", Integer.valueOf(timeLimit));
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001, message);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegGetAccount error " + e, e);
      }
    }
  }
  
  /**
   * Same shape and keys as onQCallCheckAccount, for refreshing the code. This callback has no uin
   * argument to pass back.
   */
  public void onQCallRefreshCode(String mobile, String message, int msgCount, int timeLimit, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRefreshCode ret: " + ret + " msg: " + message);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.login");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("msg", message);
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("msgCnt", Integer.valueOf(msgCount));
        respMsg.getAttributes().put("timeLimit", Integer.valueOf(timeLimit));
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001, message);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegGetAccount error " + e, e);
      }
    }
  }
  
  /**
   * Code-verification reply under Msf.QCall.login. It attaches qq as a Long and the submitted
   * msgCode. Its default branch takes the failure text from errMsg.c() rather than a message
   * argument.
   */
  public void onQCallVerifyCode(String mobile, String msgCode, long qq, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallVerifyCode ret: " + ret + " msg: " + errMsg);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.login");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("qq", Long.valueOf(qq));
        respMsg.getAttributes().put("msgCode", msgCode);
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          // A null errMsg on a failure would throw here. The catch below would log it, and no
          // reply would be queued.
          respMsg.setBusinessFail(1001, errMsg.c());
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallRegGetAccount error " + e, e);
      }
    }
  }
  
  /**
   * Final step of a QCall login. It first clears the account center's changingToken flag, even for
   * non-QCall requests. Ret 0 hands off to WtLoginCenter.onQCallLoginSuccess and
   * notifyTicketChanged and returns, so on that path nothing is queued or reported here. Every
   * other result is queued and then reported to StatisticsCollector with a reason code.
   */
  public void onQCallLogin(String mobile, long uin, int loginType, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallLogin ret: " + ret + " msg: " + errMsg);
    // Carries only the reason code into the lightalk_check_account event below.
    HashMap reportParams = new HashMap();
    try
    {
      // Wrapped in try, so a missing account center or token state is only logged, and the reply
      // is still built.
      msfCore.getAccountCenter().tokenState.changingToken = false;
    }
    catch (Exception e)
    {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallLogin|get isChangingToken " + e.toString(), e);
    }
    if (isQCallRequest)
    {
      try
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("errMsg", errMsg);
        // reason and success feed the statistics event: -1000 gives 4, an exception on the success
        // path gives 1, 235 gives 3, 236 gives 2, and any other ret gives 5. success is true only
        // for that exception case.
        int reason;
        boolean success;
        switch (ret)
        {
        case -1000: 
          reason = 4;
          respMsg.setBusinessFail(1002);
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount timeout");
          success = false;
          break;
        case 0: 
          respMsg.setMsgSuccess();
          try
          {
            // The uin is set before onQCallLoginSuccess, so the reply it receives already carries
            // the logged-in uin.
            respMsg.setUin(String.valueOf(uin));
            WtLoginCenter.onQCallLoginSuccess(msfCore, LoginSource.QCALL, toMsg, respMsg, mobile, sigInfo);
            notifyTicketChanged();
            return;
          }
          catch (Exception e)
          {
            // If the success hand-off or the ticket broadcast throws, the method does not return.
            // The reply, as the hand-off left it, is queued below, and the event reports success
            // with reason 1.
            QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnGetStWithPasswd succ exception " + e.toString(), e);
            success = true;
            reason = 1;
          }
          break;
        case 235: 
          reason = 3;
          // Ret 235 and 236 are passed through unchanged as business-fail codes, so the client
          // sees 235 or 236 rather than 1001.
          respMsg.setBusinessFail(235);
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount phone CODE_PHONE_RECOVERYED need register");
          success = false;
          break;
        case 236: 
          reason = 2;
          respMsg.setBusinessFail(236);
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount phone CODE_PHONE_RECOVERY need register");
          success = false;
          break;
        default: 
          reason = 5;
          String errText = errMsg.c();
          // Removes the account named by the reply's uin, which is whatever uin the reply was
          // created with, because setUin runs only on the 0 path. The failure is then tagged with
          // process name "*" and code 2001.
          msfCore.getAccountCenter().removeAccount(respMsg.getUin());
          respMsg.setBusinessFail(2001, errText);
          MsfSdkUtils.addFromMsgProcessName("*", respMsg);
          QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallCheckAccount failed");
          success = false;
          break;
        }
        // Queued before the statistics event, so a failure while reporting is only logged by the
        // catch and cannot hold the reply back.
        msfCore.addRespToQuque(toMsg, respMsg);
        reportParams.put("lightalk_check_account_reason", String.valueOf(reason));
        // Reported against the application's current account id, with both numeric values 0 and no
        // extra text.
        StatisticsCollector.getInstance(BaseApplicationImp.getContext()).reportEvent(BaseApplicationImp.getInstance().getAccountId(), "lightalk_check_account", success, 0L, 0L, reportParams, "");
      }
      catch (Exception e)
      {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallRegGetAccount error " + e, e);
      }
    }
  }
  
  /**
   * Binding lookup under Msf.QCall.QQStaff. qqUin, hasQid and qid are attached whatever ret is, so
   * on failure they hold whatever the library passed. Failures use 1001 with no text.
   */
  public void onQCallQueryQQBinding(WUserSigInfo sigInfo, int ret, long qqUin, boolean hasQid, long qid)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallQueryQQBinding ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("qqUin", Long.valueOf(qqUin));
        respMsg.getAttributes().put("hasQid", Boolean.valueOf(hasQid));
        respMsg.getAttributes().put("qid", Long.valueOf(qid));
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallQueryQQBinding timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallQueryQQBinding failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallQueryQQBinding error " + e, e);
      }
    }
  }
  
  /**
   * errorText is attached under errMsg as a String, while the other callbacks put an ErrMsg object
   * under that key. Readers must check the value's type per command.
   */
  public void onQCallQueryQQContacts(WUserSigInfo sigInfo, int ret, long qqUin, String[] mobiles, String errorText)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallQueryQQContacts ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("qqUin", Long.valueOf(qqUin));
        respMsg.getAttributes().put("mobiles", mobiles);
        respMsg.getAttributes().put("errMsg", errorText);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          // The timeout is logged at error level without checking colour logging, unlike the
          // failure log below.
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallQueryQQContacts timeout");
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallQueryQQContacts failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallQueryQQContacts error " + e, e);
      }
    }
  }
  
  /**
   * Binding result under Msf.QCall.QQStaff. Both the new qqUin and oldQqUin are attached, along
   * with mobile, qid and message. Failures use 1001 with no text.
   */
  public void onQCallDoQQBinding(WUserSigInfo sigInfo, int ret, long qqUin, long oldQqUin, String mobile, long qid, String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallDoQQBinding ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("qqUin", Long.valueOf(qqUin));
        respMsg.getAttributes().put("oldQqUin", Long.valueOf(oldQqUin));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("qid", Long.valueOf(qid));
        respMsg.getAttributes().put("msg", message);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallDoQQBinding timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallDoQQBinding failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallDoQQBinding error " + e, e);
      }
    }
  }
  
  /**
   * Unlike onQCallLogin, this reply is only queued. There is no account-center change, success
   * hand-off, ticket broadcast or statistics event here.
   */
  public void onQCallLoginViaQQ(long qqUin, long qid, String mobile, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallLoginViaQQ ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("qqUin", Long.valueOf(qqUin));
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallLoginViaQQ timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallLoginViaQQ failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallLoginViaQQ error " + e, e);
      }
    }
  }
  
  /**
   * Reports only ret and mobile. Nothing is removed from the account center here, whatever ret is.
   */
  public void onQCallDeleteAccount(String mobile, long qid, WUserSigInfo sigInfo, int ret)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallDeleteAccount ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallDeleteAccount timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallDeleteAccount failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallDeleteAccount error " + e, e);
      }
    }
  }
  
  /**
   * Reply for submitting the old number in the new-mobile flow. msgCnt, timeLimit and the ErrMsg
   * object are copied for the client. Failures use 1001 with no text.
   */
  public void onQCallNewMobileSubmitOld(long qid, String mobile, int msgCount, int timeLimit, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileSubmitOld ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("msgCnt", Integer.valueOf(msgCount));
        respMsg.getAttributes().put("timeLimit", Integer.valueOf(timeLimit));
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileSubmitOld timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileSubmitOld failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileSubmitOld error " + e, e);
      }
    }
  }
  
  /**
   * Uses the same command and the same keys as onQCallNewMobileSubmitOld, so the client tells the
   * two apart by the request each reply was created from.
   */
  public void onQCallNewMobileSubmitNew(long qid, String mobile, int msgCount, int timeLimit, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileSubmitNew ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("msgCnt", Integer.valueOf(msgCount));
        respMsg.getAttributes().put("timeLimit", Integer.valueOf(timeLimit));
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileSubmitNew timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileSubmitNew failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileSubmitNew error " + e, e);
      }
    }
  }
  
  /**
   * Verification reply in the new-mobile flow. isOldMobile is attached as a Boolean so the client
   * knows which number the code was for.
   */
  public void onQCallNewMobileVerify(String mobile, boolean isOldMobile, String msgCode, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileVerify ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("isOldMobile", Boolean.valueOf(isOldMobile));
        respMsg.getAttributes().put("msgCode", msgCode);
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileVerify timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileVerify failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileVerify error " + e, e);
      }
    }
  }
  
  /**
   * Refresh reply in the new-mobile flow. It carries isOldMobile only in its log-free arguments,
   * not as an attribute; the attributes are mobile, msgCnt, timeLimit and errMsg.
   */
  public void onQCallNewMobileRefresh(String mobile, boolean isOldMobile, int msgCount, int timeLimit, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileRefresh ret: " + ret);
    }
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.QQStaff");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("mobile", mobile);
        respMsg.getAttributes().put("msgCnt", Integer.valueOf(msgCount));
        respMsg.getAttributes().put("timeLimit", Integer.valueOf(timeLimit));
        respMsg.getAttributes().put("errMsg", errMsg);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileRefresh timeout");
          }
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          if (QLog.isColorLevel()) {
            QLog.w("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallNewMobileRefresh failed");
          }
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallNewMobileRefresh error " + e, e);
      }
    }
  }
  
  /**
   * Guest-flow replies use Msf.QCall.loginGuest and log their results unconditionally rather than
   * under isColorLevel. This one returns the new qid, regTime and the captcha bytes.
   */
  public void onQCallGuestGetAccount(WUserSigInfo sigInfo, int ret, long qid, long regTime, byte[] captcha, String message)
  {
    QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallGuestGetAccount ret: " + ret);
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.loginGuest");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("qid", Long.valueOf(qid));
        respMsg.getAttributes().put("regTime", Long.valueOf(regTime));
        respMsg.getAttributes().put("captcha", captcha);
        respMsg.getAttributes().put("msg", message);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallGuestGetAccount timeout");
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallGuestGetAccount failed");
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallGuestGetAccount error " + e, e);
    }
  }
  
  /**
   * Attaches the same keys as onQCallGuestGetAccount, so a verified captcha reply and a
   * new-account reply share one layout.
   */
  public void onQCallGuestVerifyCaptcha(WUserSigInfo sigInfo, int ret, long qid, long regTime, byte[] captcha, String message)
  {
    QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallGuestVerifyCaptcha ret: " + ret);
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.loginGuest");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("qid", Long.valueOf(qid));
        respMsg.getAttributes().put("regTime", Long.valueOf(regTime));
        respMsg.getAttributes().put("captcha", captcha);
        respMsg.getAttributes().put("msg", message);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallGuestVerifyCaptcha timeout");
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallGuestVerifyCaptcha failed");
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallGuestVerifyCaptcha error " + e, e);
    }
  }
  
  /**
   * Carries only ret, captcha and msg. There is no qid or regTime, so readers must not expect
   * those keys on this reply.
   */
  public void onQCallGuestRefreshCaptcha(WUserSigInfo sigInfo, int ret, byte[] captcha, String message)
  {
    QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallGuestRefreshCaptcha ret: " + ret);
    try
    {
      if (isQCallRequest)
      {
        FromServiceMsg respMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        respMsg.setServiceCmd("Msf.QCall.loginGuest");
        respMsg.setMsgSuccess();
        respMsg.getAttributes().put("ret", Integer.valueOf(ret));
        respMsg.getAttributes().put("captcha", captcha);
        respMsg.getAttributes().put("msg", message);
        switch (ret)
        {
        case -1000: 
          respMsg.setBusinessFail(1002);
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallGuestRefreshCaptcha timeout");
          break;
        case 0: 
          respMsg.setMsgSuccess();
          break;
        default: 
          respMsg.setBusinessFail(1001);
          QLog.e("MSF.C.WTLoginCenter.MsfProvider", 1, "OnQCallGuestRefreshCaptcha failed");
          break;
        }
        msfCore.addRespToQuque(toMsg, respMsg);
      }
    }
    catch (Exception e)
    {
      QLog.d("MSF.C.WTLoginCenter.MsfProvider", 2, "OnQCallGuestRefreshCaptcha error " + e, e);
    }
  }
}
