package unnamed;
import android.text.TextUtils;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.BusinessObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import tencent.im.oidb.QCallAddFriend;
import tencent.im.oidb.QCallDelFriend;
import tencent.im.oidb.QCallFriendList;
import tencent.im.oidb.cmd0x7e2.oidb_0x7e2;
import tencent.im.oidb.oidb_sso;

/**
 * Sends the friend-related OIDB requests (add, delete, friend list, recommended friends) and
 * parses the recommended-list reply. Each request is a protobuf body wrapped in an OIDBSSOPkg and
 * then in a ToServiceMsg.
 */
public class FriendHandler extends BusinessHandler {

    public static final String TAG = "Q.friend.FriendHandler";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    private static final int MAX_LIST_SIZE = 80;
    public static final int CODE_6 = 6;

    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;

    public static final int ADDR_BOOK_MODIFY_NAME = 13;
    private static final int MAX_RETRY_TIMES = 80;

    public static final int TYPE_SIXTEEN = 16;
    public static final int TYPE_SEVENTEEN = 17;
    public static final int TYPE_NINETEEN = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CALLBACK_STRANGER_STATUS = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;
    public static final int TYPE_THIRTY = 30;
    public static final int ACTION_31 = 31;
    public static final int ACTION_32 = 32;
    public static final int ACTION_33 = 33;
    public static final int ACTION_34 = 34;
    public static final int ACTION_35 = 35;
    public static final int ACTION_36 = 36;
    public static final int ACTION_37 = 37;
    public static final int ACTION_38 = 38;
    public static final int ACTION_39 = 39;
    public static final int ACTION_40 = 40;
    public static final int ACTION_41 = 41;
    public static final int ACTION_42 = 42;
    public static final int ACTION_43 = 43;
    public static final int ACTION_44 = 44;
    public static final int ACTION_45 = 45;
    public static final int ACTION_46 = 46;
    public static final int ACTION_47 = 47;
    public static final int ACTION_48 = 48;
    public static final int ACTION_49 = 49;

    public volatile boolean hasRequestedMessageTimeList = false;
    /**
     * 每次拉取的数量
     */
    private static final int PAGE_SIZE_50 = 50;
    /**
     * 标志位 1
     */
    private static final int FLAG_ONE = 1;
    /**
     * 标志位 2
     */
    private static final int FLAG_TWO = 2;
    /**
     * 标志位 4
     */
    private static final int FLAG_FOUR = 4;
    /**
     * 标志位 5
     */
    private static final int FLAG_FIVE = 5;
    /**
     * 标志位 7
     */
    private static final int FLAG_SEVEN = 7;
    /**
     * 标志位 9
     */
    private static final int FLAG_NINE = 9;
    /**
     * 标志位 11
     */
    private static final int FLAG_ELEVEN = 11;
    /**
     * 标志位 12
     */
    private static final int FLAG_TWELVE = 12;

    /**
     * 上次拉取开始时间
     */
    private volatile long friendListCookie = 0;
    private volatile int friendSequence = 0;
    private volatile int profileSequence = 0;
    private volatile int getMessageTimeListTimes = 0;
    private volatile int getMessageTimeListState = 0;
    /**
     * Constructor. Construct with a QCallApplication.
     * 
     * @param app QCallApplication
     */
    public FriendHandler(QCallApplication app) {
        super(app);
        // Kept as the concrete application type. The super call keeps its own reference.
        sLightTalkApp = (QCallApplication) app;
    }

    /**
     * 加好有接口
     * @param friendUin 好友Uin
     * @param remarkName 备注名
     * @param srcId 加好有来源
     * @param subSrcId 加好友源的小分类
     */
    public void addQCallFriend(String friendUin, String remarkName, int srcId, int subSrcId) {
        // An empty uin is dropped without a log entry.
        if (TextUtils.isEmpty(friendUin)) {
            return;
        }
        ArrayList<Friend> friendList = new ArrayList<Friend>(1);
        Friend frd = new Friend(friendUin);
        frd.remark = remarkName;
        friendList.add(frd);
        sendAddQCallFriends(0, srcId, subSrcId, friendList);
    }

    /**
     * QQ好友聊天，添加好友接口
     * @param friendUin 好友QQ uin
     * @param remarkName 备注名
     */
    public void addQqFriend(String friendUin, String remarkName ) {
        // An empty QQ uin is dropped without a log entry.
        if (TextUtils.isEmpty(friendUin)) {
            return;
        }
        ArrayList<Friend> friendList = new ArrayList<Friend>(1);
        // The QCall id is left empty because serviceType 1 reads only qqUin.
        Friend frd = new Friend("");
        frd.qqUin = friendUin;
        frd.remark = remarkName;
        friendList.add(frd);
        sendAddQCallFriends(1, 0, 0, friendList);
    }

    /**
     * 批量加好友
     * 
     * @param serviceType 0：按Qcall账号加，其他：按QQ号加
     * @param srcId 加好有来源
     * @param subSrcId 加好友源的小分类
     * @param friendList 要加的好友
     */
    private void sendAddQCallFriends(int serviceType, int srcId, int subSrcId, List<Friend> friendList) {
        // A null or empty list sends nothing and is only logged.
        if (friendList != null && friendList.size() >= 1) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.friend.FriendHandler", 2, String.format("addQCallFriends(sType:%d,srcId:%d,subSrcId:%d,addFrd:%s)",
                        serviceType, srcId, subSrcId, toLogString((Iterable) friendList)));
            }
            QCallAddFriend.AddFrdListReq req = new QCallAddFriend.AddFrdListReq();
            // The add request always carries sequence 0.
            req.uint64_qqcall_id.a(getMyQCallId());
            req.uint32_sequence.a(0);
            req.uint32_src_id.a(srcId);
            req.uint32_sub_src_id.a(subSrcId);

            /** 填充请求数据 */
            String[] friendIds = new String[friendList.size()];
            List<QCallAddFriend.OneAddFrdData> addFrdDatas = new ArrayList<QCallAddFriend.OneAddFrdData>(friendList.size());
            for (int index = 0; index < friendList.size(); index++) {
                Friend frd = friendList.get(index);
                QCallAddFriend.OneAddFrdData addFrdData = new QCallAddFriend.OneAddFrdData();
                // serviceType 0 identifies friends by qcallUin through uint64_frd_id. Any other
                // value uses qqUin through uint64_frd_uin, and the other id field stays unset.
                if (serviceType == 0) {
                    friendIds[index] = frd.qcallUin;
                    addFrdData.uint64_frd_id.a(AccountUtil.stringToLong(frd.qcallUin));
                } else {
                    friendIds[index] = frd.qqUin;
                    addFrdData.uint64_frd_uin.a(AccountUtil.stringToLong(frd.qqUin));
                }
                addFrdData.str_remark_name.a(frd.remark);
                addFrdDatas.add(addFrdData);
            }
            req.rpt_msg_one_frd_data.a((Collection) addFrdDatas);

            /** 填充Sevice包装体 */
            QCallAddFriend.ReqBody reqBody = new QCallAddFriend.ReqBody();
            reqBody.msg_add_frdlist_req.set(req);

            // 填充 sso
            oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
            // 1497 is 0x5d9, the same number as in the service name chosen below.
            ssoPkg.uint32_command.a(1497);
            // serviceType is used twice: here and in the choice between the _0 and _2 service
            // names.
            ssoPkg.uint32_service_type.a(serviceType);
            ssoPkg.bytes_bodybuffer.a(ByteStringMicro.copyFrom(reqBody.toByteArray()));

            // 填充msf包
            ToServiceMsg toServiceMsg = createMsg(serviceType == 0 ? "QcallOidbSvc.0x5d9_0" : "QcallOidbSvc.0x5d9_2");
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
            toServiceMsg.addAttribute("to_timeout_cmd", "notify_add_qcall_friend");
            toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
            // Only the first friend's id is attached, even when several friends are added in one
            // batch.
            toServiceMsg.extraData.putString("attr_uin", friendIds[0]);
            toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            // 下发
            sendPbMsg(toServiceMsg);
        } else {
            if (QLog.isColorLevel()) {
                QLog.w("Q.friend.FriendHandler", 2, "addQCallFriends:illegal argument");
            }
        }
    }

    /**
     * 请求缓存的讨论组列表
     */
    public void requestDiscussionCache() {

        if (QLog.isColorLevel()) {
            QLog.d("getQCallDiscussionCache", 2, "FriendHandler getQCallDiscussionCache");
        }
        // No observer is attached, so no callback is registered for this request.
        ToServiceMsg toServiceMsg = newCallbackRequest("get_cache_discussion_list", (BusinessObserver) null);
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.getDiscussionListCache);
        sendMsg(toServiceMsg);
    }

    /**
     * 删好友接口
     * 
     * @param friendQCallUin 要删除好友的Qcall账号
     */
    public void deleteQCallFriend(String friendQCallUin) {
        // An empty id is dropped without a log entry.
        if (TextUtils.isEmpty(friendQCallUin)) {
            return;
        }
        ArrayList<String> friendList = new ArrayList<String>(1);
        friendList.add(friendQCallUin);
        deleteQCallFriends(friendList);
    }

    /**
     * 删好友
     * 
     * @param friendList 批量删好友ID
     */
    public void deleteQCallFriends(List<String> friendList) {
        // A null or empty list sends nothing and is only logged.
        if (friendList != null && friendList.size() >= 1) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.friend.FriendHandler", 2, String.format("delQCallFriends:%s", friendList));
            }
            QCallDelFriend.DelFrdListReq req = new QCallDelFriend.DelFrdListReq();
            req.uint64_qqcall_id.a(getMyQCallId());
            req.uint32_sequence.a(0);

            /** 填充请求数据 */
            List<QCallDelFriend.OneDelFrdData> delFrdDatas = new ArrayList<QCallDelFriend.OneDelFrdData>(friendList.size());
            for (String inFriendId : friendList) {
                QCallDelFriend.OneDelFrdData delFrdData = new QCallDelFriend.OneDelFrdData();
                // Each id is converted from text to a number with AccountUtil.stringToLong.
                delFrdData.uint64_frd_id.a(AccountUtil.stringToLong(inFriendId));
                delFrdDatas.add(delFrdData);
            }
            req.rpt_msg_one_frd_data.a((Collection) delFrdDatas);

            /** 填充Sevice包装体 */
            QCallDelFriend.ReqBody reqBody = new QCallDelFriend.ReqBody();
            reqBody.msg_del_frdlist_req.set(req);

            // 填充 sso
            oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
            // 1498 is 0x5da, the same number as in the service name below.
            ssoPkg.uint32_command.a(1498);
            ssoPkg.uint32_service_type.a(0);
            ssoPkg.bytes_bodybuffer.a(ByteStringMicro.copyFrom(reqBody.toByteArray()));

            // 填充msf包
            ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x5da_0");
            MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
            toServiceMsg.addAttribute("to_timeout_cmd",
                    "notify_del_qcall_friend");
            toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
            String[] qcIds = new String[friendList.size()];
            // Every requested id is attached, not just the first, in list order.
            toServiceMsg.extraData.putStringArray("qcIds", friendList.toArray(qcIds));
            toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            // 下发
            sendPbMsg(toServiceMsg);
        } else {
            if (QLog.isColorLevel()) {
                QLog.w("Q.friend.FriendHandler", 2, "delQCallFriends:illegal argument");
            }
        }
    }

    /**
     * 请求全量好友列表
     * 
     * @param fullData 是否只取全量：true、需要增量：false
     */
    public void requestQCallFriendList(boolean fullData) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("getQCallFriendList(fullData:%s)", fullData));
        }
        // This only queues a getQCFriendList command with the full-data flag in extraData. The
        // packed request is built later by the inner methods.
        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x5db_0");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.addAttribute("to_timeout_cmd",
                "notify_get_qcall_frd_list");
        // Marked as not pushed to the app. The paged sender overrides this attribute with its own
        // pushToApp argument.
        toServiceMsg.addAttribute("push_to_app", false);
        toServiceMsg.extraData.putBoolean("attr_is_get_full_data", fullData);
        toServiceMsg.setQCallCommand(QCallCommand.getQCFriendList);
        sendMsg(toServiceMsg);
    }

    /**
     * Entry point for a queued friend-list pull. The passed message is reused for the first page.
     */
    public void requestQCallFriendListInner(ToServiceMsg toServiceMsg, boolean fullData) {
        int friendSeq, profileSeq, mobileSeq;

        long current = System.currentTimeMillis();
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("getQCallFriendListInner(current:%s,lastTimeStamp:%s)", current, friendListCookie));
        }

        // Throttles full and incremental list pulls to one every 60 seconds. For example, with a
        // cookie of 1,000,000 ms, a call at 1,059,999 ms is dropped and a call at 1,060,000 ms is
        // sent. A cookie of 0 or less means no pull has started yet. A dropped call sends nothing,
        // including the passed message.
        if ((friendListCookie <= 0 || (current - friendListCookie) >= 60000L)) {
            // The cookie is stamped before sending, so a request that later fails still blocks
            // further pulls for the rest of the 60 seconds.
            friendListCookie = current;
            /**
             * 获得关系链，资料，手机通讯录等SEQ
             */
            if (fullData) {
                // A full pull clears the stored sequences and sends all three as 0. An incremental
                // pull sends the stored values so that only changes come back.
                AdPrefs.clearFriendListSequences();
                friendSeq = profileSeq = mobileSeq = 0;
            } else {
                friendSeq = AdPrefs.getFriendSequence();
                profileSeq = AdPrefs.getProfileSequence();
                mobileSeq = AdPrefs.getMobileSequence();
            }
            // The first page always starts at index 0 with pushToApp false. Any later pages must
            // pass their own start index.
            this.sendQCallFriendListRequest(toServiceMsg, friendSeq, profileSeq, mobileSeq, 0, System.currentTimeMillis(), false);
        }
    }

    /**
     * Requests one page of at most PAGE_SIZE_50 entries, starting at startIndex. A null
     * toServiceMsg is replaced by a new message for the same service.
     */
    private void sendQCallFriendListRequest(ToServiceMsg toServiceMsg, int friendSeq, int profileSeq, int mobileSeq, int startIndex, long timeStamp, boolean pushToApp) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("getQCallFriendListInner(friendSeq:%d,profileSeq:%d,startIndex:%d)",
                    friendSeq, profileSeq, startIndex));
        }

        // 填充Req
        QCallFriendList.GetFrdListReq req = new QCallFriendList.GetFrdListReq();
        req.uint64_qqcall_id.a(getMyQCallId());
        req.uint32_frd_sequence.a(friendSeq);
        req.uint32_profile_sequence.a(profileSeq);
        req.uint32_mobile_sequence.a(mobileSeq);
        req.uint32_start_idx.a(startIndex);
        req.uint32_req_num.a(PAGE_SIZE_50);
        req.uint32_get_free_status.a(1);

        // 填充reqBody
        QCallFriendList.ReqBody reqBody = new QCallFriendList.ReqBody();
        reqBody.msg_get_frdlist_req.set(req);

        // 填充 sso
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        ssoPkg.uint32_command.a(1499);
        ssoPkg.uint32_service_type.a(0);
        ssoPkg.bytes_bodybuffer.a(ByteStringMicro.copyFrom(reqBody.toByteArray()));
        // A null message is replaced so that paged follow-ups can call without one.
        if (toServiceMsg == null) {
            toServiceMsg = createMsg("QcallOidbSvc.0x5db_0");
        }
        // 填充msf包
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.addAttribute("to_timeout_cmd", "notify_get_qcall_frd_list");
        toServiceMsg.addAttribute("push_to_app", pushToApp);
        toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.extraData.putLong("timeStamp", timeStamp);
        // 下发
        sendPbMsg(toServiceMsg);
    }

    public void requestRecommendFriends() {
        if (QLog.isColorLevel()) {
            QLog.d("handleRecommendFriends", 2, "getRecommendFriendList()");
        }
        ToServiceMsg toServiceMsg;
        toServiceMsg = createMsg("QcallOidbSvc.0x7e2_0");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.getRecommendFrdList);
        sendMsg(toServiceMsg);
    }

    public void requestRecommendFriendListInner(ToServiceMsg toServiceMsg) {
        // One-shot gate: only the first call sends, at the stored recommend sequence from index 0.
        // Later calls are only logged until the flag is set true again.
        if (isRecommendListPending) {
            this.sendRecommendFriendListRequest(toServiceMsg, AdPrefs.getRecommendSequence(), 0);
            // The flag is cleared after the send call, so it still gets cleared if the send
            // throws.
            isRecommendListPending = false;
        } else {
            if (QLog.isColorLevel()) {
                QLog.d("handleRecommendFriends", 2, "getRecommendFriendListInner ignore when isGetRecommendFriendListComplete "
                        + isRecommendListPending);
            }
        }
    }

    boolean isRecommendListPending = true;

    public void sendRecommendFriendListRequest(ToServiceMsg toServiceMsg, int seq, int startIndex) {
        if (QLog.isColorLevel()) {
            QLog.d("handleRecommendFriends", 2, String.format("getRecommendFriendListInner(seq:%d,startIndex:%d)",
                    seq, startIndex));
        }

        // 填充请求数据
        oidb_0x7e2.ReqBodyType1 reqBodyType1 = new oidb_0x7e2.ReqBodyType1();
        reqBodyType1.uint64_qqcall_id.a(getMyQCallId());
        reqBodyType1.uint32_sequence.a(seq);
        reqBodyType1.uint32_start_idx.a(startIndex);
        // The page size is shared with the friend-list pull.
        reqBodyType1.uint32_want_num.a(PAGE_SIZE_50);// 每次拉取50个

        // 填充Service包装体
        oidb_0x7e2.ReqBody reqBody = new oidb_0x7e2.ReqBody();
        reqBody.msg_body_type1.set(reqBodyType1);

        // 填充 sso
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        // 2018 is 0x7e2, the same number as in the service name.
        ssoPkg.uint32_command.a(2018);
        ssoPkg.uint32_service_type.a(0);
        ssoPkg.bytes_bodybuffer.a(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        // 填充msf包
        if (toServiceMsg == null) {
            toServiceMsg = createMsg("QcallOidbSvc.0x7e2_0");
        }
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        // 下发
        sendPbMsg(toServiceMsg);
    }

    /**
     * Parses the recommended-list reply. It gives up silently when the transport failed, the
     * package cannot be parsed, the result code is missing or non-zero, or the body is absent.
     */
    private void handleRecommendFriendListResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {

        boolean isSuc = fromServiceMsg.isSuccess();
        if (!isSuc) {
            if (QLog.isColorLevel()) {
                QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList res.isSuccess = false");
            }
            return;
        }
        int ret_code = -1;
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        byte[] bodyBufferBytes = null;

        // Parse errors are only logged. On failure ssoPkg keeps the empty instance created above,
        // so the result-code check below sees no result and returns.
        try {
            byte[] resultBuffer = (byte[]) object;
            ssoPkg = (oidb_sso.OIDBSSOPkg) ssoPkg.mergeFrom(resultBuffer);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList merge sso pkg wrong: "
                        + e.getMessage());
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                if (QLog.isColorLevel()) {
                    QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList merge sso pkg wrong:"
                            + e.getMessage());
                }
            }
        }

        if (ssoPkg != null && ssoPkg.uint32_result.has()) {
            ret_code = ssoPkg.uint32_result.a();
            if (QLog.isColorLevel()) {
                QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList OidbSvc.0x7e2_0|"
                        + "OIDBSSOPke.result=" + ret_code);
            }
            if (ret_code != 0) {// 返回不成功
                return;
            }
        } else {
            // ssoPkg == null 或则 ssoPkg没有返回码
            return;
        }

        // 解析result成功
        if (!ssoPkg.bytes_bodybuffer.has()) {
            return;
        }
        // The body bytes go through a second protobuf parse. Any error in that parse or in the
        // handler it calls is logged and swallowed.
        ByteStringMicro bodyBuffer = ssoPkg.bytes_bodybuffer.a();
        if (bodyBuffer != null) {
            bodyBufferBytes = bodyBuffer.c();
            try {
                oidb_0x7e2.RspBody serviceBody = new oidb_0x7e2.RspBody();
                serviceBody.mergeFrom(bodyBufferBytes);
                // Passes null when the reply has no type-1 body, so the called handler must accept
                // null.
                handleGetRecommendFriendListInner(toServiceMsg, serviceBody.msg_body_type1.get().has() ? serviceBody.msg_body_type1
                        .get() : null);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList merge bodybuffer wrong:  "
                            + e.getMessage());
                }
            }
        }
    }

    private final List mRecommendFriendTmpList = new LinkedList();

    HashMap discussionMap = new HashMap();

    private QCallApplication sLightTalkApp;

}
