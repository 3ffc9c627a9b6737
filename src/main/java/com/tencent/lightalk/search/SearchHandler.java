/*
 * Sends the 0x51b search request over the message service and turns its answer into a search
 * notification for listeners. requestSearch packs the keyword, country code, position, page, count
 * and session id into an oidb_0x51b body inside an OIDBSSOPkg, and sends it as QcallOidbSvc.0x51b.
 * The response is parsed in handleSearchQcallResponse, and notifyResult queues the outcome as a
 * notify_search_qcall_frds message carrying its values in extraData. When that message reaches
 * onResponse, handleFriendsNotify dispatches it to SearchResultListener observers as type 10101.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.im.oidb.cmd0x51b.oidb_0x51b;
import tencent.im.oidb.oidb_sso;

public class SearchHandler
  extends BusinessHandler
{
  /**
   * Result type passed to dispatchResult and matched in SearchResultListener.onResult.
   */
  public static final int SEARCH_FRIEND_NOTIFY_TYPE = 10101;
  /** Its id in the app runtime (getHandler). */
  public static final int HANDLER_ID = 11;
  private static final String TAG = "SearchHandler";
  /**
   * The single ResultCallback that setListener has registered with the app.
   */
  ResultCallback listener;
  int pendingPage;
  int pendingSessionId;
  
  public SearchHandler(QCallApplication paramQCallApplication)
  {
    super(paramQCallApplication);
  }
  
  /**
   * Reads back the extras that notifyResult wrote and dispatches them as an array of session id,
   * is-end, page and friend, the order onResult expects. On failure the array still has four slots
   * (three zeros and a null friend), so listeners can index it without checking the flag.
   */
  private void handleFriendsNotify(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    boolean bool = paramFromServiceMsg.extraData.getBoolean("attr_search_qcall_friends_success");
    int k = 0;
    int m = 0;
    int i = 0;
    SearchFriend localSearchFriend = null;
    int j = k;
    if (bool)
    {
      i = paramFromServiceMsg.extraData.getInt("attr_search_qcall_friends_session_id");
      m = paramFromServiceMsg.extraData.getInt("attr_search_qcall_friends_page");
      j = paramFromServiceMsg.extraData.getInt("attr_search_qcall_friends_is_end");
      localSearchFriend = (SearchFriend)paramFromServiceMsg.extraData.getParcelable("attr_search_qcall_friend");
    }
    dispatchResult(SEARCH_FRIEND_NOTIFY_TYPE, bool, new Object[] { Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(m), localSearchFriend });
  }
  
  /**
   * Handles the raw 0x51b answer. A transport failure, a non-zero or missing result code, a
   * missing body, or an empty match list each report failure through notifyResult. Otherwise it
   * reports the session id, the is-end flag, the next page and only the first match.
   */
  private void handleSearchQcallResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    String str = paramFromServiceMsg.getBusinessFailMsg();
    if (!paramFromServiceMsg.isSuccess())
    {
      if (QLog.isColorLevel()) {
        QLog.d("SearchHandler", 2, "SearchHandler handleGetSearchFriends fail. res.isSuccess=false result->" + paramFromServiceMsg.getResultCode() + " errMsg->" + str);
      }
      notifyResult(paramToServiceMsg, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localPkg = new oidb_sso.OIDBSSOPkg();
    // A parse error is only logged. Parsing continues with whatever was merged, and a missing
    // result code leaves result at -1, which reports failure.
    try
    {
      localPkg = localPkg.mergeFrom((byte[])paramObject);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      QLog.w("SearchHandler", 4, localInvalidProtocolBufferMicroException.getMessage(), localInvalidProtocolBufferMicroException);
    }
    catch (Exception localException)
    {
      QLog.w("SearchHandler", 4, localException.getMessage(), localException);
    }
    int result = -1;
    if ((localPkg != null) && (localPkg.uint32_result.has()))
    {
      result = localPkg.uint32_result.get();
      if (QLog.isColorLevel()) {
        QLog.d("SearchHandler", 2, "handleGetSearchFriends oidb_0x51b|OIDBSSOPkg.result->" + result);
      }
    }
    // Example: result 0 with a body holding two matches sends the first SearchFriend with the
    // body's session id. Result 5 skips to the failure log below.
    if ((result == 0) && (localPkg.bytes_bodybuffer.has()) && (localPkg.bytes_bodybuffer.get() != null))
    {
      byte[] arrayOfByte = localPkg.bytes_bodybuffer.get().toByteArray();
      oidb_0x51b.RspBody localRspBody = new oidb_0x51b.RspBody();
      try
      {
        localRspBody.mergeFrom(arrayOfByte);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException1)
      {
        QLog.w("SearchHandler", 4, localInvalidProtocolBufferMicroException1.getMessage(), localInvalidProtocolBufferMicroException1);
      }
      catch (Exception localException1)
      {
        QLog.w("SearchHandler", 4, localException1.getMessage(), localException1);
      }
      localRspBody.uint64_qcall_id.get();
      int sessionId = localRspBody.uint32_session_id.get();
      int isEnd = localRspBody.uint32_result_is_end.get();
      int page = localRspBody.uint32_req_next_page.get();
      List localList = localRspBody.rpt_msg_get_qcall_uin_rsps.get();
      List localArrayList = new ArrayList();
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        oidb_0x51b.SearchQcallUinRsp localRsp = (oidb_0x51b.SearchQcallUinRsp)localIterator.next();
        SearchFriend localSearchFriend = new SearchFriend();
        // The numeric qcall id becomes the friend's uin string. That string is the key
        // QcallSearchManager caches by and the column findSearchFriend queries.
        localSearchFriend.uin = AccountUtil.uinToString(localRsp.uint64_qcall_id.get());
        localSearchFriend.nick = localRsp.bytes_nick.get().toStringUtf8();
        localSearchFriend.gender = localRsp.uint32_gender.get();
        localSearchFriend.birth = localRsp.uint32_birthday.get();
        localSearchFriend.matchFlag = localRsp.uint32_match_flag.get();
        localArrayList.add(localSearchFriend);
      }
      if (localArrayList.size() == 0)
      {
        if (QLog.isColorLevel()) {
          QLog.d("SearchHandler", 2, "handleGetSearchFriends failed friends.size() == 0");
        }
        notifyResult(paramToServiceMsg, false, null);
        return;
      }
      // This four-element order is the one notifyResult unpacks by index 0 to 3.
      notifyResult(paramToServiceMsg, true, new Object[] { Integer.valueOf(sessionId), Integer.valueOf(isEnd), Integer.valueOf(page), localArrayList.get(0) });
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("SearchHandler", 2, "handleGetSearchFriends sso解包 failed  result=" + result + "\t errMsg->" + str);
    }
    notifyResult(paramToServiceMsg, false, null);
  }
  
  /**
   * Builds a FromServiceMsg from the original request and queues it with enqueueResponse. Only the
   * QcallOidbSvc.0x51b command is renamed to notify_search_qcall_frds and filled in; other
   * commands are queued unchanged. When the flag is true, paramObject must be the Object[] of
   * session id, is-end, page and friend. The message is marked successful even when the search
   * failed, and the search outcome travels in the success extra instead.
   */
  private void notifyResult(ToServiceMsg paramToServiceMsg, boolean paramBoolean, Object paramObject)
  {
    String cmd = paramToServiceMsg.getServiceCmd();
    QLog.d("SearchHandler", 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)", new Object[] { cmd, Boolean.valueOf(paramBoolean), paramObject }));
    FromServiceMsg localFromServiceMsg = MsfServiceMsgs.createFromServiceMsg(paramToServiceMsg);
    if ("QcallOidbSvc.0x51b".equals(cmd))
    {
      localFromServiceMsg.setServiceCmd("notify_search_qcall_frds");
      localFromServiceMsg.extraData.putBoolean("attr_search_qcall_friends_success", paramBoolean);
      if (paramBoolean)
      {
        Object[] arrayOfObject = (Object[])paramObject;
        localFromServiceMsg.extraData.putInt("attr_search_qcall_friends_session_id", ((Integer)arrayOfObject[0]).intValue());
        localFromServiceMsg.extraData.putInt("attr_search_qcall_friends_is_end", ((Integer)arrayOfObject[1]).intValue());
        localFromServiceMsg.extraData.putInt("attr_search_qcall_friends_page", ((Integer)arrayOfObject[2]).intValue());
        localFromServiceMsg.extraData.putParcelable("attr_search_qcall_friend", (SearchFriend)arrayOfObject[3]);
      }
      localFromServiceMsg.setMsgSuccess();
    }
    enqueueResponse(paramToServiceMsg, localFromServiceMsg);
  }
  
  /**
   * Keeps one registered listener: the previous one is removed from the app before the new one is
   * added.
   */
  private void setListener(ResultCallback paramResultCallback)
  {
    if (this.listener != null) {
      this.app.removeListener(this.listener);
    }
    this.listener = paramResultCallback;
    this.app.addListener(this.listener);
  }
  
  /**
   * Unregisters the current listener from the app. The field still holds the reference afterwards.
   */
  public void clearListener()
  {
    if (this.listener != null) {
      this.app.removeListener(this.listener);
    }
  }
  
  @Override
  protected Class getObserverClass()
  {
    return SearchResultListener.class;
  }
  
  /**
   * Routes by the response's command name. Any command other than the two search commands is only
   * logged.
   */
  @Override
  public void onResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    String cmd = paramFromServiceMsg.getServiceCmd();
    int resultCode = paramFromServiceMsg.getResultCode();
    QLog.d("SearchHandler", 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d)", new Object[] { cmd, Integer.valueOf(resultCode) }));
    System.out.println(String.format("SearchHandler onReceive FromServiceMsg(cmd=%s,resultCode=%d)", new Object[] { cmd, Integer.valueOf(resultCode) }));
    if (cmd.equals("QcallOidbSvc.0x51b"))
    {
      handleSearchQcallResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
      return;
    }
    if (cmd.equals("notify_search_qcall_frds"))
    {
      handleFriendsNotify(paramToServiceMsg, paramFromServiceMsg);
    }
  }
  
  /**
   * Builds and sends one 0x51b request for the current account. The keyword and country code are
   * sent as bytes in the platform's default charset. Page selects the result page and count caps
   * how many matches are asked for. The session id goes with the request, and the answer's session
   * id is what reaches listeners.
   */
  public void requestSearch(String keyword, String countryCode, int longitude, int latitude, int page, int count, int sessionId)
  {
    if (QLog.isColorLevel()) {
      QLog.d("SearchHandler", 2, "keyword->" + keyword + "\t countryCode->" + countryCode + "\t lon->" + longitude + "\t lat->" + latitude + "\t page->" + page + "\t count->" + count + "\t sessionID->" + sessionId);
    }
    oidb_0x51b.ReqBody localReqBody = new oidb_0x51b.ReqBody();
    localReqBody.uint64_qcall_id.set(this.app.getAccountUin());
    localReqBody.bytes_req_key.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(keyword.getBytes()));
    localReqBody.bytes_req_country_code.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(countryCode.getBytes()));
    localReqBody.int32_req_longitude.setValue(longitude);
    localReqBody.int32_req_latitude.setValue(latitude);
    localReqBody.uint32_req_next_page.set(page);
    localReqBody.uint32_max_rsp_count.set(count);
    localReqBody.uint32_session_id.set(sessionId);
    oidb_sso.OIDBSSOPkg localPkg = new oidb_sso.OIDBSSOPkg();
    // 1307 is 0x51b written in decimal (5*256 + 1*16 + 11).
    localPkg.uint32_command.set(1307);
    localPkg.uint32_service_type.set(0);
    localPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createMsg("QcallOidbSvc.0x51b");
    localToServiceMsg.putWupBuffer(localPkg.toByteArray());
    localToServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
    sendPbMsg(localToServiceMsg);
  }
  
  /**
   * Asks for page 0 with at most one match, which fits the response handling, since it reports
   * only the first match anyway.
   */
  public void requestSearchFirst(String keyword, String countryCode, int longitude, int latitude, int sessionId)
  {
    requestSearch(keyword, countryCode, longitude, latitude, 0, 1, sessionId);
  }
}
