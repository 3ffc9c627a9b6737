package unnamed;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import tencent.im.oidb.QCallAddFriend;
import tencent.im.oidb.QCallDelFriend;
import tencent.im.oidb.QCallFriendList;
import tencent.im.oidb.oidb_sso;

public class FriendHandler extends BusinessHandler
{
  public static final int CALLBACK_FRIEND_ONLINE_STATUS_CHANGED = 2;
  public static final int CALLBACK_GROUP_ONLINE_STATUS_CHANGED = 3;
  public static final int CALLBACK_HANDLE_FRIENDS = 10;
  public static final int MSG_ADDR_BOOK_MODIFY_NAME = 13;
  public static final int CALLBACK_STRANGER_STATUS = 23;
  public static final int QCALL_SERVERNUM_OPDATE_FRIENDINFO = 30;
  /**
   * Counts consecutive pages pulled for one friend list. It is reset to 0 when a pull completes,
   * fails, or reaches the page limit, so the next pull starts counting afresh.
   */
  private volatile int friendSequence = 0;
  private QCallApplication qcallApp;
  
  /**
   * 处理添加好友结果
   */
  private void handleAddFriendResponse(ToServiceMsg msg, FromServiceMsg rspMsg, Object data) {
	 // The requested uin is read up front, because every failure path reports it; the response may
	 // carry no friend id at all.
	 String uin = msg.extraData.getString("attr_uin");

	    if (!rspMsg.isSuccess()) {
	        notifyUI(msg, false, new Object[] { uin, Integer.valueOf(rspMsg.getResultCode()) });
	        return;
	    }

	    // If parsing fails, this empty package is kept, so uint32_result is absent, result stays
	    // -1 and the request is reported as failed.
	    oidb_sso.OIDBSSOPkg oidbPakg = new oidb_sso.OIDBSSOPkg();
	    try {
	        oidbPakg = (oidb_sso.OIDBSSOPkg)oidbPakg.mergeFrom((byte[])data);
	    }
	    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException) {
	        if (QLog.isColorLevel()) {
	            QLog.w("Q.friend.FriendHandler", 2, localInvalidProtocolBufferMicroException.getMessage(), localInvalidProtocolBufferMicroException);
	        }

	    }
	    catch (Exception localException1) {
	        if (QLog.isColorLevel()) {
	            QLog.w("Q.friend.FriendHandler", 2, localException1.getMessage(), localException1);
	        }
	    }

	    // -1 stands for "no result from the server" and is what the UI receives when the package
	    // has no result field.
	    int result = -1;

	    if (oidbPakg != null) {
	        if (oidbPakg.uint32_result.has()) {
	            result = oidbPakg.uint32_result.a();
	            if (QLog.isColorLevel())
	                QLog.i("Q.friend.FriendHandler", 2, "handle QcallOidbSvc.0x5d9_0|OIDBSSOPke.result=" + result);
	        }
	    }
	    else
	    {
	        notifyUI(msg, false, new Object[] { uin, Integer.valueOf(result) });
	        return;
	    }

	    // Only a zero result with a body is decoded. Any other result, or a missing body, is
	    // reported as a failure with that result.
	    if ((result == 0) && (oidbPakg.bytes_bodybuffer.has()) && (oidbPakg.bytes_bodybuffer.a() != null)) {
	        byte[] body = oidbPakg.bytes_bodybuffer.a().c();
	        try {
	            QCallAddFriend.RspBody rspBody = new QCallAddFriend.RspBody();
	            rspBody.mergeFrom(body);
	            handleAddFriendListRsp(msg, rspBody.msg_add_frdlist_rsp);
	        }
	        catch (Exception localException2) {
	            if (QLog.isColorLevel())
	                QLog.e("Q.friend.FriendHandler", 2, localException2.getMessage(), localException2);
	            notifyUI(msg, false, new Object[] { uin, Integer.valueOf(result) });
	        }
	    }
	    else {
	        notifyUI(msg, false, new Object[] { uin, Integer.valueOf(result) });
	    }
  }
  
      public void saveRecentCall(String uin, int type)
  {
    RecentCallManager recentCallMgr = (RecentCallManager)this.qcallApp.getAppController().getManager(0);
    RecentCall recentCall = recentCallMgr.findOrCreateRecentCall(uin, type);
    // lastCallTime is stored in seconds, e.g. 1700000000123 ms becomes 1700000000.
    recentCall.lastCallTime = (System.currentTimeMillis() / 1000L);
    recentCall.msgType = 4;
    // The entry is saved locally before the recent-call sync is pushed.
    recentCallMgr.saveRecentCall(recentCall);
    ((RecentCallHandler)this.app.getAppController().getHandler(6)).pushRecentCallSync();
  }
      private void handleAddFriendListRsp(ToServiceMsg msg, QCallAddFriend.AddFrdListRsp rsp)
  {
    int frdSequence = rsp.uint32_sequence.a();
    int frdSize = rsp.rpt_msg_one_frd_data.d();
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("handleAddQCallFriends(frdSeq:%d,size:%d)", new Object[] { Integer.valueOf(frdSequence), Integer.valueOf(frdSize) }));
    }
    Friend frd = null;
    int result = -1;
    if (frdSize > 0) {
      QCallAddFriend.OneAddFrdData addFrd = (QCallAddFriend.OneAddFrdData)rsp.rpt_msg_one_frd_data.a(0);
      // A missing friend id yields "", which sends this response down the failure path below.
      String qcallUin = addFrd.uint64_frd_id.has() ? AccountUtil.uinToString(addFrd.uint64_frd_id.a()) : "";
      frd = new Friend(qcallUin);
      frd.remark = (addFrd.str_remark_name.has() ? addFrd.str_remark_name.a() : null);
      // A friend added here always starts with the mobile number hidden.
      frd.setHideMobile(true);
      if (addFrd.uint32_result.has()) {
        result = addFrd.uint32_result.a();
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("<==Add friend uin=%s,result=%s", new Object[] { frd == null ? "" : frd.qcallUin, Integer.valueOf(result) }));
    }
    // With no usable id in the response, the uin from the request is reported instead.
    if ((frd == null) || (TextUtils.isEmpty(frd.qcallUin))) {
      notifyUI(msg, false, new Object[] { msg.extraData.getString("attr_uin"), Integer.valueOf(result) });
      return;
    }
    Object[] ret = { frd.qcallUin, Integer.valueOf(result) };
    if (result == 0) {
      FriendManager fm = (FriendManager)QCallDataCenter.prepareServerData().getManager(0);
      fm.addFriend(frd);
      // After a successful add the whole friend list is requested again, with no request message
      // attached.
      requestQCallFriendListInner((ToServiceMsg)null, false);
      notifyUI(msg, true, ret);
      saveRecentCall(frd.qcallUin, 10000);
    } else {
      notifyUI(msg, false, ret);
    }
  }
  /**
   * 处理批量删除好友的结果
   */
      private void handleDelFriendResponse(ToServiceMsg msg, FromServiceMsg rspMsg, Object data)
  {
    if (!rspMsg.isSuccess()) {
      notifyUI(msg, false, msg.extraData.getStringArray("qcIds"));
      return;
    }
    oidb_sso.OIDBSSOPkg oidbPakg = new oidb_sso.OIDBSSOPkg();
    try {
      oidbPakg = (oidb_sso.OIDBSSOPkg)oidbPakg.mergeFrom((byte[])data);
    } catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException) {
      if (QLog.isColorLevel()) {
        QLog.w("Q.friend.FriendHandler", 2, localInvalidProtocolBufferMicroException.getMessage(), localInvalidProtocolBufferMicroException);
      }
    } catch (Exception localException1) {
      if (QLog.isColorLevel()) {
        QLog.w("Q.friend.FriendHandler", 2, localException1.getMessage(), localException1);
      }
    }

    int result = -1;

    if ((oidbPakg != null) && 
      (oidbPakg.uint32_result.has())) {
      result = oidbPakg.uint32_result.a();
      if (QLog.isColorLevel()) {
        QLog.i("Q.friend.FriendHandler", 2, "handle QcallOidbSvc.0x5da_0|OIDBSSOPke.result=" + result);
      }

    }

    if ((result == 0) && (oidbPakg.bytes_bodybuffer.has()) && (oidbPakg.bytes_bodybuffer.a() != null)) {
      byte[] body = oidbPakg.bytes_bodybuffer.a().c();
      try {
        QCallDelFriend.RspBody delBody = new QCallDelFriend.RspBody();
        delBody.mergeFrom(body);
        handleDelFriendListRsp(msg, (QCallDelFriend.DelFrdListRsp)delBody.msg_del_frdlist_rsp.get());
      }
      catch (Exception localException2) {
        if (QLog.isColorLevel())
          QLog.w("Q.friend.FriendHandler", 2, localException2.getMessage(), localException2);
        notifyUI(msg, false, msg.extraData.getStringArray("qcIds"));
      }
    }
    else {
        notifyUI(msg, false, msg.extraData.getStringArray("qcIds"));
    }
  }

      private void handleDelFriendListRsp(ToServiceMsg msg, QCallDelFriend.DelFrdListRsp delFrd)
  {
    int frdSequence = delFrd.uint32_sequence.a();
    int num = delFrd.rpt_msg_one_frd_data.d();
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("handleDelQCallFriends(frdSeq:%d,size:%d)", new Object[] { Integer.valueOf(frdSequence), Integer.valueOf(num) }));
    }
    // Both lists are sized for the worst case, where every entry lands in one list.
    List<String> successQCIds = new ArrayList<String>(num);
    List<String> failedQCIds = new ArrayList<String>(num);
    for (int i = 0; i < num; i++) {
      QCallDelFriend.OneDelFrdData del = (QCallDelFriend.OneDelFrdData)delFrd.rpt_msg_one_frd_data.a(i);
      // Each entry carries its own result; only 0 counts as deleted.
      if (del.uint32_result.a() == 0) {
        successQCIds.add(AccountUtil.uinToString(del.uint64_frd_id.a()));
      } else {
        failedQCIds.add(AccountUtil.uinToString(del.uint64_frd_id.a()));
      }
    }
    if ((QLog.isColorLevel()) && (successQCIds.size() > 0)) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("<==Del suc friends[%d]:%s", new Object[] { Integer.valueOf(successQCIds.size()), successQCIds }));
    }
    if ((QLog.isColorLevel()) && (failedQCIds.size() > 0)) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("<==Del failed friend[%d]:%s", new Object[] { Integer.valueOf(failedQCIds.size()), failedQCIds }));
    }
    // Success and failure are reported separately, so one batch can notify the UI twice: once with
    // the deleted ids and once with the rejected ids. Only when the response lists no entries at
    // all does the UI get the ids from the original request.
    if (successQCIds.size() > 0) {
      FriendManager fm = (FriendManager)QCallDataCenter.prepareServerData().getManager(0);
      // Friends are removed through FriendManager before deleteQCFriends runs for the same ids.
      fm.deleteFriends(successQCIds);
      deleteQCFriends(successQCIds);
      notifyUI(msg, true, (String[])successQCIds.toArray(new String[successQCIds.size()]));
    } if (failedQCIds.size() > 0) {
      notifyUI(msg, false, (String[])failedQCIds.toArray(new String[failedQCIds.size()]));
    }
    else if (successQCIds.size() <= 0)
    {
      notifyUI(msg, false, msg.extraData.getStringArray("qcIds"));
    }
  }

      private void handleGetFriendListResponse(ToServiceMsg msg, FromServiceMsg rspMsg, Object data)
  {
    if (!rspMsg.isSuccess()) {
      // Any failure resets the page counter so a later pull starts counting from zero.
      this.friendSequence = 0;
      notifyUI(msg, false, Boolean.valueOf(false));
      return;
    }
    oidb_sso.OIDBSSOPkg oidbPakg = new oidb_sso.OIDBSSOPkg();
    try {
      oidbPakg = (oidb_sso.OIDBSSOPkg)oidbPakg.mergeFrom((byte[])data);
    } catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException) {
      if (QLog.isColorLevel()) {
        QLog.w("Q.friend.FriendHandler", 2, localInvalidProtocolBufferMicroException.getMessage(), localInvalidProtocolBufferMicroException);
      }
    } catch (Exception localException1) {
      if (QLog.isColorLevel()) {
        QLog.w("Q.friend.FriendHandler", 2, localException1.getMessage(), localException1);
      }
    }

    int result = -1;

    if ((oidbPakg != null) && 
      (oidbPakg.uint32_result.has())) {
      result = oidbPakg.uint32_result.a();
      if (QLog.isColorLevel()) {
        QLog.i("Q.friend.FriendHandler", 2, "handle OidbSvc.0x5db_0|OIDBSSOPke.result=" + result);
      }

    }

    if ((result == 0) && (oidbPakg.bytes_bodybuffer.has()) && (oidbPakg.bytes_bodybuffer.a() != null)) {
      byte[] body = oidbPakg.bytes_bodybuffer.a().c();
      try {
        QCallFriendList.RspBody friendList = new QCallFriendList.RspBody();
        friendList.mergeFrom(body);
        // The send time comes from the request extras and defaults to 0 if absent. It becomes
        // dateTime for every friend in the response, and newAddTime for new ones.
        long sendTimeStamp = msg.extraData.getLong("timeStamp", 0L);
        handleGetFriendListRsp(msg, (QCallFriendList.GetFrdListRsp)friendList.msg_get_frdlist_rsp.get(), sendTimeStamp);
      }
      catch (Exception localException2) {
        if (QLog.isColorLevel())
          QLog.w("Q.friend.FriendHandler", 2, localException2.getMessage(), localException2);
        this.friendSequence = 0;
        notifyUI(msg, false, Boolean.valueOf(false));
      }
    }
    else {
        this.friendSequence = 0;
        notifyUI(msg, false, Boolean.valueOf(false));
    }
  }
  
  private void handleGetFriendListRsp(ToServiceMsg msg, QCallFriendList.GetFrdListRsp rsp, long sendTimeMillis)
  {
    // Both flags are true only when the field equals 1; any other value counts as false.
    boolean over = rsp.uint32_over.a() == 1;
    boolean totalData = rsp.uint32_is_total_data.a() == 1;
    int frdSequence = rsp.uint32_frd_sequence.a();
    int profileSequence = rsp.uint32_profile_sequence.a();
    int mobileSequence = rsp.uint32_mobile_sequence.a();
    int nextIndex = rsp.uint32_next_start_idx.a();
    long nextFullTime = rsp.uint32_next_full_update_time.a();

    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("handleGetQCallFriendList(complete:%s,isTotal:%s,frdSeq:%d,profileSeq:%d,mobileSeq:%d,nextStartIndex:%d,nextFullUpdateTime:%d)", new Object[] { Boolean.valueOf(over), Boolean.valueOf(totalData), Integer.valueOf(frdSequence), Integer.valueOf(profileSequence), Integer.valueOf(mobileSequence), Integer.valueOf(nextIndex), Long.valueOf(nextFullTime) }));
    }

    // incremental data but a full update is due: request the whole list again
    if ((!totalData) && (nextFullTime > AdPrefs.getFriendListUpdateTime())) {
      // No UI notification on this path. The new full request starts from zero sequences and index
      // 0 with a fresh time stamp, and its response does the notifying.
      sendQCallFriendListRequest(null, 0, 0, 0, 0, System.currentTimeMillis(), true);
      return;
    }
    List<String> newFriendNums = new ArrayList();
    List<String> deletedFriendNums = new ArrayList<String>();

    if (totalData) {
      int num = rsp.rpt_msg_get_total_frd_info.d();
      List frdList = new ArrayList(num);
      for (int i = 0; i < num; i++) {
        QCallFriendList.GetTotalFrdInfo totalFrdInfo = (QCallFriendList.GetTotalFrdInfo)rsp.rpt_msg_get_total_frd_info.a(i);
        Friend friend = new Friend(AccountUtil.uinToString(totalFrdInfo.uint64_frd_id.a()));
        friend.remark = (totalFrdInfo.bytes_remark_name.has() ? totalFrdInfo.bytes_remark_name.a().d() : "");
        friend.name = (totalFrdInfo.bytes_name.has() ? totalFrdInfo.bytes_name.a().d() : "");
        friend.network = (totalFrdInfo.enum_network_type.has() ? totalFrdInfo.enum_network_type.a() : 0);
        friend.phoneNum = (totalFrdInfo.str_mobile_num_2.has() ? totalFrdInfo.str_mobile_num_2.a() : "");
        friend.setHideMobile((totalFrdInfo.uint32_hide_mobile.has()) && (totalFrdInfo.uint32_hide_mobile.a() == 1));
        friend.qqUin = (totalFrdInfo.uint64_qq_num.has() ? AccountUtil.uinToString(totalFrdInfo.uint64_qq_num.a()) : "");
        friend.dateTime = sendTimeMillis;

        boolean isNewFriend = 1 == totalFrdInfo.uint32_is_new_frd.a();
        friend.newAddTime = (isNewFriend ? sendTimeMillis : 0L);
        friend.freeStatus = (totalFrdInfo.enum_free_type.has() ? totalFrdInfo.enum_free_type.a() : 0);
        frdList.add(friend);
        if (isNewFriend) {
          newFriendNums.add(friend.qcallUin);
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("Q.friend.FriendHandler", 2, String.format("<==Get total friend[%d]:%s", new Object[] { Integer.valueOf(frdList.size()), friendsToString((Iterable)frdList) }));
      }

      FriendManager fm = (FriendManager)QCallDataCenter.prepareServerData().getManager(0);
      // Ids returned by addFriends are merged into the deletions that deleteQCFriends handles
      // below.
      deletedFriendNums.addAll(fm.addFriends(frdList, sendTimeMillis, over, frdSequence, profileSequence, mobileSequence));
    }
    else
    {
      int num = rsp.rpt_msg_get_inc_frd_info.d();
      List frdList = new ArrayList();
      for (int i = 0; i < num; i++) {
        QCallFriendList.GetIncFrdInfo incFrdInfo = (QCallFriendList.GetIncFrdInfo)rsp.rpt_msg_get_inc_frd_info.a(i);
        String qcallUin = AccountUtil.uinToString(incFrdInfo.uint64_frd_id.a());
        // A status of 1 marks a friend removed on the server. It is collected for deletion and
        // never added to frdList.
        if (incFrdInfo.uint32_frd_status.a() == 1) {
          deletedFriendNums.add(qcallUin);
        } else {
          Friend friend = new Friend(qcallUin);
          // Absent text fields become null here, while the total branch uses "" for the same
          // fields.
          friend.remark = (incFrdInfo.bytes_remark_name.has() ? incFrdInfo.bytes_remark_name.a().d() : null);
          friend.name = (incFrdInfo.bytes_name.has() ? incFrdInfo.bytes_name.a().d() : null);
          friend.network = (incFrdInfo.enum_network_type.has() ? incFrdInfo.enum_network_type.a() : 0);
          friend.phoneNum = (incFrdInfo.str_mobile_num_2.has() ? incFrdInfo.str_mobile_num_2.a() : null);
          friend.setHideMobile((incFrdInfo.uint32_hide_mobile.has()) && (incFrdInfo.uint32_hide_mobile.a() == 1));
          friend.qqUin = (incFrdInfo.uint64_qq_num.has() ? AccountUtil.uinToString(incFrdInfo.uint64_qq_num.a()) : "");
          friend.dateTime = sendTimeMillis;
          boolean isNewFriend = 1 == incFrdInfo.uint32_is_new_frd.a();
          friend.newAddTime = (isNewFriend ? sendTimeMillis : 0L);
          friend.freeStatus = (incFrdInfo.enum_free_type.has() ? incFrdInfo.enum_free_type.a() : 0);
          frdList.add(friend);
          if (isNewFriend) {
            newFriendNums.add(friend.qcallUin);
          }
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("Q.friend.FriendHandler", 2, String.format("<==Get incremental friend[%d]:%s", new Object[] { Integer.valueOf(frdList.size()), friendsToString((Iterable)frdList) }));
        QLog.d("Q.friend.FriendHandler", 2, String.format("<==Get delete friend ids[%d]:%s", new Object[] { Integer.valueOf(deletedFriendNums.size()), deletedFriendNums }));
      }
      FriendManager fm = (FriendManager)QCallDataCenter.prepareServerData().getManager(0);
      // Removals are applied before the incremental adds and updates of this page.
      fm.deleteFriends(deletedFriendNums);
      fm.addIncrementalFriends(frdList, over, frdSequence, profileSequence, mobileSequence);
    }
    updateNewFriendTimeStamp(newFriendNums);

    // Entries flagged as new in either branch are time-stamped first, then passed to onAddQCFriend
    // one by one.
    for (String uin : newFriendNums)
    {
      onAddQCFriend(uin, 0);
    }
    deleteQCFriends(deletedFriendNums);

    if (over) {
      this.friendSequence = 0;
      notifyUI(msg, true, Boolean.valueOf(true));
    } else {
      this.friendSequence += 1;
      if (QLog.isColorLevel()) {
        QLog.i("Q.friend.FriendHandler", 2, "relay pull QCFrdList,times=" + this.friendSequence);
      }
      // keep pulling the next page, at most 80 times in a row
      if (this.friendSequence < 80)
      {
        // The server's sequences and next index are passed back, along with the original
        // sendTimeMillis, so every page of one pull stamps friends with the same time.
        // friendSequence counts consecutive unfinished pages. The 80th one hits the limit and is
        // reported as a failure.
        sendQCallFriendListRequest(null, frdSequence, profileSequence, mobileSequence, nextIndex, sendTimeMillis, true);

        // A true status with false data means this page was stored but the list is not complete
        // yet.
        notifyUI(msg, true, Boolean.valueOf(false));
      } else {
        this.friendSequence = 0;
        notifyUI(msg, false, Boolean.valueOf(false));
      }
    }
  }
  
 
}
