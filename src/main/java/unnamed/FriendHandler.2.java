package unnamed;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.FriendNotificationManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import tencent.im.im_service.pull_status.svccmd_im_status_search;
import tencent.im.oidb.cmd0x7c3.oidb_0x7c3;
import tencent.im.oidb.cmd0x7e2.oidb_0x7e2;
import tencent.im.oidb.oidb_0x5de;
import tencent.im.oidb.oidb_0x7c0;
import tencent.im.oidb.oidb_sso;
import tencent.im.status.im_status;

public class FriendHandler extends BusinessHandler {
  public static final String TAG = "Q.friend.FriendHandler";

  public static final int TYPE_ONE = 1;

  public static final int TYPE_TWO = 2;

  public static final int TYPE_THREE = 3;

  public static final int TYPE_TEN = 10;

  public static final int TYPE_ELEVEN = 11;

  public static final int TYPE_TWELVE = 12;

  public static final int ADDR_BOOK_MODIFY_NAME = 13;

  public static final int TYPE_SIXTEEN = 16;

  public static final int TYPE_SEVENTEEN = 17;

  public static final int TYPE_NINETEEN = 19;

  public static final int CODE_21 = 21;

  public static final int CODE_22 = 22;

  public static final int CALLBACK_STRANGER_STATUS = 23;

  public static final int CODE_24 = 24;

  public static final int TYPE_THIRTY = 30;

  /**
   * 请求新的推荐好友列表次数
   */
  private volatile int getMessageTimeListState = 0;

  /**
   * 推荐列表拉取锁
   */
  boolean isRecommendListPending = true;


  /**
   * Holds RecommendFriendNotifyInfo entries from every page of the current pull. It is emptied
   * only when a pull ends.
   */
  private final List mRecommendFriendTmpList = new LinkedList();

  private QCallApplication qcallApp;


  /**
   * 获取推荐好友或老友
   * 缓存推荐好友，通知给业务方
   */
  private void handleGetRecommendFriendListInner(ToServiceMsg toMsg, oidb_0x7e2.RspBodyType1 rsp)
  {
    if (rsp == null)
    {
      if (QLog.isColorLevel())
        QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner rsp is null :  ");
    }
    else
    {
      int seq = 0;
      int nextstartindex = 0;

      boolean lastTry = false;
      // Pages pulled so far are counted in getMessageTimeListState, and the page that would be the
      // 80th is treated as final whatever the server says. For example, with the counter at 79, 79
      // + 1 >= 80, so this page ends the pull.
      if (getMessageTimeListState + 1 >= 80)
        lastTry = true;
      if ((lastTry) && (QLog.isColorLevel()))
        QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner  lastTry: " + lastTry + ", mGetRecommendFrdListTimes: " + getMessageTimeListState);

      boolean isOver = false;

      // A page finishes the pull when the server sets uint32_over to 1 or when the page cap is
      // reached. Either way the accumulated list is then saved and the counter reset.
      if ((rsp.uint32_over.a() == 1) || (lastTry))
        isOver = true;
      seq = rsp.uint32_sequence.a();
      nextstartindex = rsp.uint32_next_start_idx.a();

      List recommendNotifyInfoList = null;
      String strQQ = rsp.uint64_bind_qq.has() ? AccountUtil.formatUin(rsp.uint64_bind_qq.a()) : "0";
      if (QLog.isColorLevel())
      {
        QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner  isOver: " + isOver + ", seq: " + seq + ", nextStartIndex: " + nextstartindex + ", qqNum : " + strQQ);
      }

      int len = rsp.rpt_msg_one_frd_data.d();
      recommendNotifyInfoList = new ArrayList(len);
      StringBuilder logStr = new StringBuilder("FriendHandler handleGetRecommendFriendListInner | ");

      boolean needupdateRecommendFriend = true;
      boolean is_bindAccout = QCallApplication.getInstance().isBinded();
      String hasBindAccout = AccountUtil.formatUin(QCallApplication.getInstance().getQQNumber());
      FriendManager friendManager = (FriendManager)QCallDataCenter.getInstance().getManager(0);

      // Entries are walked from the last to the first. Later entries therefore reach
      // addRecommendFriendTmp earlier in the list order.
      for (int i = len - 1; i >= 0; --i)
      {
        needupdateRecommendFriend = true;
        oidb_0x7e2.OneFrdData elem = (oidb_0x7e2.OneFrdData)rsp.rpt_msg_one_frd_data.a(i);
        FriendNotificationManager.RecommendFriendNotifyInfo recommendNotify = new FriendNotificationManager.RecommendFriendNotifyInfo();
        recommendNotify.friendQid = (elem.uint64_frd_id.has() ? AccountUtil.formatUin(elem.uint64_frd_id.a()) : "");
        recommendNotify.nickName = (elem.str_name.has() ? elem.str_name.a().d() : "");
        recommendNotify.wording = (elem.str_src.has() ? elem.str_src.a().d() : "");
        recommendNotify.recommendKeyQq = AccountUtil.formatUin(elem.uint64_main_key_bind_qq.has() ? elem.uint64_main_key_bind_qq.a() : 0L);
        recommendNotify.srcId = (elem.uint32_src_id.has() ? elem.uint32_src_id.a() : 0);
        recommendNotify.subSrcId = (elem.uint32_sub_src_id.has() ? elem.uint32_sub_src_id.a() : 0);
        recommendNotify.bindQq = AccountUtil.formatUin(elem.uint64_bind_qq.has() ? elem.uint64_bind_qq.a() : 0L);
        recommendNotify.telNo = (elem.str_telno.has() ? elem.str_telno.a().d() : "");

        if (QLog.isColorLevel())
          QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner FriendHandler handleRecommendFriends | " + recommendNotify.toString());

        // QQ friend recommendations are only kept when they match the bound QQ account
        if ((recommendNotify.srcId == 2000) || (recommendNotify.srcId == 2002))
        {
          if (is_bindAccout)
          {
            // This is a suffix match on the formatted uins, not equality. A bound uin of 12345
            // accepts a key of 345.
            boolean isSameRecommendKey = hasBindAccout.endsWith(recommendNotify.recommendKeyQq);
            if (isSameRecommendKey) {
              // A stored recommendation for the same bound QQ is deleted here, so the entry from
              // this page replaces it when the list is saved.
              RecommendQCallFriend recommendQCallFriend = friendManager.getRecommendByQqUin(recommendNotify.bindQq);
              if (recommendQCallFriend != null) {
                if (QLog.isColorLevel())
                  QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner recommend list has the same QQ friend qq:" + recommendQCallFriend.qqUin + "name:" + recommendQCallFriend.name);
                friendManager.deleteRecommendFriend(recommendQCallFriend.uin);
              }
            } else {
              if (QLog.isColorLevel())
                QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner isSameRecommendKey false,bindedQQ:" + hasBindAccout + ",recommendKeyQQ:" + recommendNotify.recommendKeyQq + ",drop");
              continue;
            }
          } else {
            if (QLog.isColorLevel())
              QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner not bind qq but get qq friend recommend drop");
            continue;
          }

        }

        String realFriendUin = recommendNotify.friendQid;
        Friend realFriend = friendManager.getFriend(realFriendUin);
        // Someone who is already a friend is never queued as a recommendation. Otherwise any
        // stored recommendation for that uin is deleted, and the fresh entry below takes its
        // place.
        if (realFriend != null) {
          if (QLog.isColorLevel())
            QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner recommend qq friend has added qcallid:" + realFriendUin + "name=" + realFriend.name);
          needupdateRecommendFriend = false;
        }
        else
        {
          RecommendQCallFriend tmpRecommendFriend = friendManager.getRecommendFriend(realFriendUin);
          if (tmpRecommendFriend != null) {
            if (QLog.isColorLevel())
              QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner recommend qq friend in qq friend list drop qcallid:" + realFriendUin + "name=" + tmpRecommendFriend.name);
            friendManager.deleteRecommendFriend(tmpRecommendFriend.uin);
          }
        }

        if (needupdateRecommendFriend) {
          recommendNotifyInfoList.add(recommendNotify);
          if (QLog.isColorLevel()) {
            logStr.append("oneRecomFrd --> src_id:").append(recommendNotify.srcId).append(" qid:").append(recommendNotify.friendQid).append(" bind_qq:").append(recommendNotify.bindQq).append(" phone:").append(recommendNotify.telNo).append(" name:").append(recommendNotify.nickName).append(" str_wording:").append(recommendNotify.wording).append("| ");
          }
        }
      }

      if (QLog.isColorLevel()) {
        QLog.d("handleRecommendFriends", 2, logStr.toString());
      }

      // Every page is merged into mRecommendFriendTmpList, including pages with nothing kept.
      // Nothing is saved or announced until the final page arrives.
      addRecommendFriendTmp(recommendNotifyInfoList);

      // Nothing from intermediate pages reaches FriendManager or the notification manager. Only
      // the final page writes out everything accumulated across all pages.
      if (isOver) {
        if (!mRecommendFriendTmpList.isEmpty()) {
          List recommendQCallFriends = new ArrayList();

          for (FriendNotificationManager.RecommendFriendNotifyInfo recommendFriendInfo : (List<FriendNotificationManager.RecommendFriendNotifyInfo>)mRecommendFriendTmpList) {
            RecommendQCallFriend recommendQQFriendTemp = new RecommendQCallFriend();
            recommendQQFriendTemp.uin = recommendFriendInfo.friendQid;
            recommendQQFriendTemp.qqUin = recommendFriendInfo.bindQq;
            recommendQQFriendTemp.name = recommendFriendInfo.nickName;
            recommendQQFriendTemp.wording = recommendFriendInfo.wording;
            recommendQQFriendTemp.str_telno = recommendFriendInfo.telNo;
            recommendQQFriendTemp.src_id = recommendFriendInfo.srcId;
            recommendQQFriendTemp.sub_src_id = recommendFriendInfo.subSrcId;
            recommendQQFriendTemp.timeStamp = System.currentTimeMillis();
            // Every saved entry gets showType 2 and the current time. A single pull stamps all
            // entries with nearly the same time.
            recommendQQFriendTemp.showType = 2;
            recommendQCallFriends.add(recommendQQFriendTemp);
            if (QLog.isColorLevel()) {
              QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner get recommend:" + recommendQQFriendTemp.toString());
            }
          }
          if (QLog.isColorLevel())
          {
            QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner recommendQCallFriends size=" + recommendQCallFriends.size());
          }
          // Saving is skipped for an empty conversion. The notification below still receives the
          // raw accumulated list.
          if (recommendQCallFriends.size() > 0) {
            friendManager.saveRecommendFriends(recommendQCallFriends);
          }

          FriendNotificationManager.getInstance().addRecommendFrdNotify(mRecommendFriendTmpList, isOver);
        }

        // The buffer and the page counter must be reset together. Otherwise the next pull would
        // start with leftover entries or a reduced page allowance.
        mRecommendFriendTmpList.clear();
        getMessageTimeListState = 0;
        // The sequence is stored only when a pull completes. Continuation requests below reuse the
        // stored sequence with this page's next start index, not this page's seq.
        AdPrefs.setRecommendFriendSeq(seq);
        isRecommendListPending = true;
      }
      else {
        getMessageTimeListState += 1;
        if (QLog.isColorLevel()) QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner relay pull QCAllRecommendFrdList,getTimes = " + getMessageTimeListState);

        // Another page is requested while the counter stays under 80. At 80 the counter is reset
        // and no request is sent.
        if (getMessageTimeListState < 80)
          sendRecommendFriendListRequest(null, AdPrefs.getRecommendFriendSeq(), nextstartindex);
        else
          getMessageTimeListState = 0;
      }
    }
  }

  /**
   * Appends entries while keeping one copy of each. A duplicate, as judged by contains/remove, is
   * moved to the end and holds the newer object. A null or empty list only logs.
   */
  private void addRecommendFriendTmp(List recommendNotifyInfoList)
  {
    if ((recommendNotifyInfoList != null) && (recommendNotifyInfoList.size() > 0)) {
      for (FriendNotificationManager.RecommendFriendNotifyInfo recommendFriendInfo : (List<FriendNotificationManager.RecommendFriendNotifyInfo>)recommendNotifyInfoList) {
        // Removing before adding keeps the buffer free of repeats across pages.
        if (mRecommendFriendTmpList.contains(recommendFriendInfo))
        {
          mRecommendFriendTmpList.remove(recommendFriendInfo);
        }
        mRecommendFriendTmpList.add(recommendFriendInfo);
      }
    }
    else if (QLog.isColorLevel())
      QLog.d("handleRecommendFriends", 2, "addRecommendFriendTmp recommendNotifyInfoList empty");
  }

  public void getAllQCallFriendNetStatus() {
    getAllFriendNetStatus(0, 0, false);
  }

  public void getAllQQFriendNetStatus() {
    getAllFriendNetStatus(1, 0, false);
  }

  /**
   * serviceType 0 asks about QCall friends and 1 about QQ friends. Each request asks for 50
   * entries starting at startUin. Both public callers start at 0 with pushToApp false.
   */
  private void getAllFriendNetStatus(int serviceType, int startUin, boolean pushToApp)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("getAllFriendNetStatus(%d,%d,%s)", new Object[] { Integer.valueOf(serviceType), Integer.valueOf(startUin), Boolean.valueOf(pushToApp) }));
    }

    oidb_0x7c0.GetFrdNetStatusReq req = new oidb_0x7c0.GetFrdNetStatusReq();
    req.uint64_qqcall_id.a(getMyQCallId());
    req.uint32_start_idx.a(startUin);
    req.uint32_req_num.a(50);
    req.uint32_get_free_status.a(1);

    oidb_0x7c0.ReqBody body = new oidb_0x7c0.ReqBody();
    body.msg_get_frd_net_status_req.set(req);

    // A QQ query must carry the bound QQ account's A2 ticket. Without the ticket the binding is
    // reset and no request is sent at all.
    if (serviceType == 1)
    {
      long qqNumber = QCallApplication.getInstance().getQQNumber();
      byte[] QQA2Ticket = TicketManager.getInstance().getQqA2(AccountUtil.formatUin(qqNumber));
      if (QQA2Ticket == null) {
        if (QLog.isColorLevel()) {
          QLog.d("Q.friend.FriendHandler", 2, "getAllFriendNetStatus, QQA2Ticket is null, bindErrorCode:" + QCallApplication.getInstance().getAccount().getBindErrorCode());
        }
        ((QQStaffHandler)app.getHandlerManager().getHandler(10)).resetAccountBinding(false);

        return;
      }

      oidb_0x7c0.QQLoginSig qqLoginSig = new oidb_0x7c0.QQLoginSig();
      qqLoginSig.uint64_uin.a(qqNumber);
      qqLoginSig.uint32_type.a(8);
      qqLoginSig.bytes_sig.a(com.tencent.mobileqq.pb.a.a(QQA2Ticket));
      qqLoginSig.uint32_appid.a(501045601);
      body.msg_qq_login_sig.set(qqLoginSig);
    }

    oidb_sso.OIDBSSOPkg package1 = new oidb_sso.OIDBSSOPkg();
    // 1984 is 0x7c0, which matches the command names chosen below. The command number and the
    // command name change together.
    package1.uint32_command.a(1984);
    package1.uint32_service_type.a(serviceType);
    package1.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(body.toByteArray()));

    String actionCmd = null;
    String timeoutCmd = null;
    // The timeout command is the notify command that onResponse routes to the QCall or QQ
    // net-status handler. It must stay paired with the action command.
    if (serviceType == 0) {
      actionCmd = "QcallOidbSvc.0x7c0_0";
      timeoutCmd = "notify_get_qcall_friend_net_stat";
    } else {
      actionCmd = "QcallOidbSvc.0x7c0_1";
      timeoutCmd = "notify_get_qq_friend_net_stat";
    }

    ToServiceMsg toServiceMsg = createMsg(actionCmd);
    MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
    toServiceMsg.addAttribute("to_timeout_cmd", timeoutCmd);
    // pushToApp travels as a message attribute so the response side can read it.
    toServiceMsg.addAttribute("push_to_app", Boolean.valueOf(pushToApp));
    toServiceMsg.putWupBuffer(package1.toByteArray());
    toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
    sendPbMsg(toServiceMsg);
  }

  /**
   * A null or empty list sends nothing. Any exception while building or sending is caught and only
   * logged, so one bad id drops the whole request.
   */
  public void updateRecommendReadFlag(List qcIds)
  {
    if ((qcIds == null) || (qcIds.size() < 1))
      return;
    long myQid = QCallApplication.getInstance().getQCallUin();

    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.recommend", 2, String.format("updateRecommendReadFlag|qcIds=%s,myQId=%s", new Object[] { Arrays.toString(qcIds.toArray()), Long.valueOf(myQid) }));
    }

    try
    {
      oidb_0x7c3.UpdateFrdRecommendFlagReq req = new oidb_0x7c3.UpdateFrdRecommendFlagReq();
      req.uint64_qqcall_id.a(myQid);
      for (String qcId : (List<String>)qcIds) {
        req.rpt_uint64_qcallid_list.a(Long.valueOf(AccountUtil.parseUin(qcId)));
      }

      oidb_0x7c3.ReqBody body = new oidb_0x7c3.ReqBody();
      body.msg_update_frd_recommend_flag_req.set(req);

      oidb_sso.OIDBSSOPkg package1 = new oidb_sso.OIDBSSOPkg();
      // 1987 is 0x7c3, matching "QcallOidbSvc.0x7c3_0".
      package1.uint32_command.a(1987);
      package1.uint32_service_type.a(0);
      package1.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(body.toByteArray()));
      ToServiceMsg msg = createMsg("QcallOidbSvc.0x7c3_0");
      MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
      msg.setQCallCommand(QCallCommand.useMsfCommand);
      msg.putWupBuffer(package1.toByteArray());
      sendPbMsg(msg); } catch (Exception e) {
      if (QLog.isColorLevel())
        QLog.d("Q.friend.FriendHandler", 2, "updateReadStatus exception " + e, e);
    }
  }

  /**
   * Sends the first-registration form of the 0x5de request with uint32_nearly_reg set to 1 and no
   * friend ids.
   */
  public void updateFirstRegTimeStamp() {
    sendUpdateFriendTime(true, null);
  }

  /**
   * A null or empty list sends nothing, so this path never sends the first-registration flag.
   */
  public void updateNewFriendTimeStamp(List newFrdQcIds) {
    if ((newFrdQcIds != null) && (newFrdQcIds.size() > 0))
      sendUpdateFriendTime(false, newFrdQcIds);
  }

  private void sendUpdateFriendTime(boolean firstReg, List newFrdQcIds)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, "updateFriendTimeStamp|firstReg:" + firstReg + ",newFrdQcIds:" + newFrdQcIds);
    }

    oidb_0x5de.UpdateFrdTimeReq req = new oidb_0x5de.UpdateFrdTimeReq();
    req.uint64_qqcall_id.a(getMyQCallId());
    req.uint32_nearly_reg.a(firstReg ? 1 : 0);

    if ((newFrdQcIds != null) && (newFrdQcIds.size() > 0)) {
      for (String qcId : (List<String>)newFrdQcIds) {
        req.rpt_uint64_new_qqcall_id.a(Long.valueOf(AccountUtil.parseUin(qcId)));
      }
    }
    oidb_0x5de.ReqBody body = new oidb_0x5de.ReqBody();
    body.msg_update_frd_time_req.set(req);

    oidb_sso.OIDBSSOPkg package1 = new oidb_sso.OIDBSSOPkg();
    // 1502 is 0x5de, matching "QcallOidbSvc.0x5de_0".
    package1.uint32_command.a(1502);
    package1.uint32_service_type.a(0);
    package1.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(body.toByteArray()));
    ToServiceMsg msg = createMsg("QcallOidbSvc.0x5de_0");
    MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
    msg.setQCallCommand(QCallCommand.useMsfCommand);
    // The flag rides in extraData so the response handler can tell the first-registration update
    // from a new-friend update.
    msg.extraData.putBoolean("attr_is_first_reg", firstReg);
    msg.putWupBuffer(package1.toByteArray());
    sendPbMsg(msg);
  }

  public void getStrangerNetStatus(int uinType, List uinList) {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("getStrangerNetStatus|uinList=%s", new Object[] { uinList }));
    }
    if ((uinList == null) || (uinList.size() < 1)) {
      return;
    }

    // Uins that parse to 0 are left out. If every uin is left out, the request is still sent with
    // an empty list.
    List uinLongs = new ArrayList(uinList.size());
    for (String uin : (List<String>)uinList) {
      Long uinLong = AccountUtil.parseUin(uin);
      if (uinLong.longValue() != 0L) {
        uinLongs.add(uinLong);
      }
    }
    im_status.PullCustomReq pullReq = new im_status.PullCustomReq();
    // uinType 10000 and any unlisted type use app id 1018. Only uinType 0 uses 1001.
    if (uinType == 10000)
    {
      pullReq.custom_appid.a(1018);
    }
    else if (uinType == 0) {
      pullReq.custom_appid.a(1001);
    }
    else
    {
      pullReq.custom_appid.a(1018);
    }

    pullReq.custom_main.a(0);
    pullReq.custom_flag.a(524288);
    pullReq.uin_lists.a(uinLongs);

    svccmd_im_status_search.ReqBody body = new svccmd_im_status_search.ReqBody();
    body.msg_pull_status_req.set(pullReq);

    ToServiceMsg msg = createMsg("im_pullstatus.pull_status");
    MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
    msg.addAttribute("to_timeout_cmd", "notify_pull_status");
    msg.putWupBuffer(body.toByteArray());
    msg.setQCallCommand(QCallCommand.useMsfCommand);
    // The uin type is carried in extraData for the response handler.
    msg.extraData.putInt("attr_uin_type", uinType);
    sendPbMsg(msg);
  }

  public void clearNewFrdNotification()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, "clearNewFrdNotification");
    }
    // This goes through sendMsg with no callback, and setNeedCallback(false) keeps a reply from
    // being expected.
    ToServiceMsg msg = newCallbackRequest("clear_new_frd_notification", (ResultCallback) null);
    msg.setQCallCommand(QCallCommand.clearNewFrdNotification);
    msg.setNeedCallback(false);
    sendMsg(msg);
  }

  private long getMyQCallId()
  {
    // Derived from the account id on each call. The same value is used as uint64_qqcall_id in the
    // 0x7c0 and 0x5de requests.
    return AccountUtil.parseUin(qcallApp.getAccountId());
  }


  /**
   * Routes each reply by its service command. The notify_* commands include the to_timeout_cmd
   * names set on outgoing requests. A command matching no branch is ignored.
   */
  @Override
  public void onResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg, Object object)
  {
    String serviceCmd = fromMsg.getServiceCmd();
    int resultCode = fromMsg.getResultCode();
    if (QLog.isColorLevel()) {
      QLog.i("Q.friend.FriendHandler", 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d,uin=%s)", new Object[] { serviceCmd, Integer.valueOf(resultCode), fromMsg.getUin() }));
    }

    // Both 0x5d9 variants go to the same add-friend handler.
    if ((serviceCmd.equals("QcallOidbSvc.0x5d9_0")) || (serviceCmd.equals("QcallOidbSvc.0x5d9_2")))
      handleAddFriendResponse(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify_add_qcall_friend"))
      handleNotifyAddFriends(toMsg, fromMsg);
    else if (serviceCmd.equals("QcallOidbSvc.0x5da_0"))
      handleDelFriendResponse(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify_del_qcall_friend"))
      handleNotifyDelFriends(toMsg, fromMsg);
    else if (serviceCmd.equals("QcallOidbSvc.0x5db_0"))
      handleGetFriendListResponse(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify_get_qcall_frd_list"))
      handleNotifyGetFriends(toMsg, fromMsg);
    else if (serviceCmd.equals("get_cache_discussion_list"))
      handleGetDiscussionListCache(fromMsg);
    else if ((serviceCmd.equals("QcallOidbSvc.0x7c0_0")) || (serviceCmd.equals("QcallOidbSvc.0x7c0_1")))
      handleGetAllFriendNetStat(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify_get_qcall_friend_net_stat"))
      handleNotifyGetQCFriendNetState(toMsg, fromMsg);
    else if (serviceCmd.equals("notify_get_qq_friend_net_stat"))
      handleNotifyGetQQFriendNetStat(toMsg, fromMsg);
    else if (serviceCmd.equals("QcallOidbSvc.0x7e2_0"))
      handleRecommendFriendListResponse(toMsg, fromMsg, object);
    else if (serviceCmd.equals("QcallOidbSvc.0x7c3_0"))
      handleUploadRecommendFriendStatus(toMsg, fromMsg, object);
    else if (serviceCmd.equals("QcallOidbSvc.0x5de_0"))
      handleUpdateFriendTimeStamp(toMsg, fromMsg, object);
    else if (serviceCmd.equals("im_pullstatus.pull_status"))
      handleGetStrangerNetStatus(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.config_sys_msg"))
      dispatchConfSysMsg(toMsg, fromMsg);
    else if (serviceCmd.equals("notify_modify_pstn_discussion"))
      handleResultCodeNotify(toMsg, fromMsg);
    else if (serviceCmd.equals("notify_save_pstn_discussion"))
      handleGroupOperationResult(toMsg, fromMsg);
    else if (serviceCmd.equals("QcallOidbSvc.0x930"))
      handleCreateTeamOrDiscussionRsp(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.0x930"))
      onNotifyCreateTeamContactRsp(toMsg, fromMsg);
    else if (serviceCmd.equals("notify.0x930_2"))
      onNotifyCreateDiscussionRsp(toMsg, fromMsg);
    else if ((serviceCmd.equals("QcallOidbSvc.0x931")) || (serviceCmd.equals("QcallOidbSvc.0x931")))
      onQueryTeamContactRsp(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.0x931_get_dis_info"))
      onGetDiscussionInfoNotify(toMsg, fromMsg, object);
    else if ("notify.0x931".equals(serviceCmd))
      onQueryTeamContactNotify(toMsg, fromMsg, object);
    else if (serviceCmd.equals("QcallOidbSvc.0x933"))
      handleTeamOrDiscussionOperationRsp(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.0x933"))
      onNotifyTeamOperationRsp(toMsg, fromMsg, object);
    else if (serviceCmd.equals("QcallOidbSvc.0x932"))
      handleModifyTeamContactRsp(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.0x932"))
      handleNotifyModifyTeamContact(toMsg, fromMsg);
    else if (serviceCmd.equals("QcallOidbSvc.0x65d"))
      handleGetMessageTimeList(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.0x65d"))
      handleNotifyGetMessageTimeList(toMsg, fromMsg, object);
    else if (serviceCmd.equals("QcallOidbSvc.0x65f"))
      handleModifyMessageTime(toMsg, fromMsg, object);
    else if (serviceCmd.equals("notify.0x65f"))
      handleNotifyModifyMessageTime(toMsg, fromMsg, object);
  }
}
