/*
 * Builds protobuf requests for friends, recommendations, online status, discussions, teams and
 * message validity times, mostly wrapped in oidb_sso.OIDBSSOPkg and sent with sendPbMsg.
 * onResponse routes each reply by service command name to a handler that decodes it, updates the
 * data managers and calls notifyQCall, which rewrites the outcome as a notify-style
 * FromServiceMsg. onResponse also routes those notify names to handlers that call dispatchResult
 * with a callback code. Paged pulls send the next page from inside the response handler and cap
 * each run with a volatile counter. Pushed system messages enter through handleConfSysMsg and
 * handleConfTipsMsg; some are forwarded with onPush.
 */
package unnamed;
import android.text.TextUtils;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.ResultCallback;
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
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.FriendNotificationManager;
import java.util.Arrays;
import tencent.im.im_service.pull_status.svccmd_im_status_search;
import tencent.im.oidb.cmd0x7c3.oidb_0x7c3;
import tencent.im.oidb.oidb_0x5de;
import tencent.im.oidb.oidb_0x7c0;
import tencent.im.status.im_status;
import tencent.im.s2c.msgtype0x210.submsgtype0x26;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApply;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.msg_subtype_0x2.imsvc_msg_subtype_0x2;
import com.tencent.lightalk.data.RecentCall;
import android.os.Parcelable;
import android.util.Pair;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.NetStatusInfo;
import com.tencent.mobileqq.utils.ContactUtils;
import java.util.Iterator;
import tencent.im.im_service.common.imsvc_common;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.utils.StringUtils;
import java.util.Map;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.msf.service.MsgQueue;
import tencent.im.oidb.cmd0x930.cmd0x930;
import tencent.im.oidb.cmd0x931.oidb_0x931;
import com.tencent.lightalk.data.TeamJoinApprove;
import tencent.im.oidb.cmd0x933.cmd0x933;
import tencent.im.oidb.cmd0x65d.oidb_0x65d;
import tencent.im.oidb.cmd0x932.cmd0x932;
import com.tencent.lightalk.app.message.MessageTimeManager2;
import java.util.Set;
import tencent.im.oidb.cmd0x65f.oidb_0x65f;

/**
 * The volatile counters and the cookie below are per-instance state shared by a request method and
 * the response handler that chains the next page. Both sides must agree on when a run starts and
 * when it is reset; if a reset is missed, a later pull may be throttled or capped early.
 */
public class FriendHandler extends BusinessHandler {

    /**
     * Log tag. Many calls in this class pass the same text as a literal instead of this constant,
     * so changing the constant alters only part of the log output.
     */
    public static final String TAG = "Q.friend.FriendHandler";
    /**
     * Operation types stored under team_operation_type by sendTeamOperation for invite, remove and
     * quit requests. handleTeamOrDiscussionOperationRsp, notifyQCall and onNotifyTeamOperationRsp
     * switch on the same numbers 1, 2 and 3, so these values must stay in step with those
     * switches.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    private static final int MAX_LIST_SIZE = 80;
    public static final int CODE_6 = 6;

    /**
     * Operation type for inviting members into a discussion. inviteDiscussionMembers sends only
     * when its type argument equals 10, and sendTeamOperation records this value for the reply
     * handler.
     */
    public static final int TYPE_TEN = 10;
    /**
     * handleGetDiscussionInfo compares the 0x931 error code with this value. A code of 11 makes it
     * delete the discussion locally before reporting failure, instead of only reporting failure.
     */
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;

    /**
     * Case label for system-message subcommand 13 (team rename) in handleConfSysMsg. It has the
     * same value as CALLBACK_CONF_SYS_MSG and MSG_ADDR_BOOK_MODIFY_NAME, which are used for
     * different things, so none of them can be changed on the assumption that the others follow.
     */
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

    /**
     * Set to true after the first successful type-0 message-time notification starts a pull for
     * destination type 1. Nothing in this class sets it back to false, so that follow-up pull
     * happens once per instance.
     */
    public volatile boolean hasRequestedMessageTimeList = false;
    /**
     * 每次拉取的数量
     */
    private static final int PAGE_SIZE = 50;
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
    /**
     * Consecutive unfinished friend-list pages in the current run. handleGetFriendListRsp adds one
     * per unfinished page and ends the run once it reaches 80. Completion and every failure path
     * reset it to 0, so each run starts counting afresh.
     */
    private volatile int friendSequence = 0;
    /**
     * Consecutive unfinished pages of the friend net-status pull. handleGetAllFriendNetStat
     * handles it like friendSequence, with MAX_PROFILE_REQUEST_TIMES as the cap, and resets it on
     * completion and on every failure.
     */
    private volatile int profileSequence = 0;
    /**
     * Consecutive unfinished pages of the message-validity-time pull.
     * handleGetMessageTimeListInner treats the page that would make it reach 50 as the last one,
     * and resets it to 0 whenever a run ends.
     */
    private volatile int getMessageTimeListTimes = 0;
    /**
     * Consecutive unfinished pages of the recommended-friend pull, capped at 80 by
     * handleGetRecommendFriendListInner. The message-time handler can also write 0 here.
     */
    private volatile int getMessageTimeListState = 0;
    /**
     * Constructor. Construct with a QCallApplication.
     * 
     * @param app QCallApplication
     */
    public FriendHandler(QCallApplication app) {
        // BusinessHandler keeps the application as app. The methods below use it for the own
        // account id and for manager and handler lookups through getAppController.
        super(app);
    }

    /**
     * 加好有接口
     * @param friendUin 好友Uin
     * @param remarkName 备注名
     * @param srcId 加好有来源
     * @param subSrcId 加好友源的小分类
     */
    public void addQCallFriend(String friendUin, String remarkName, int srcId, int subSrcId) {
        // An empty uin returns without sending anything, so the caller receives no add-friend
        // notification at all.
        if (TextUtils.isEmpty(friendUin)) {
            return;
        }
        // The single friend becomes a one-element batch. Only qcallUin and remark are filled,
        // which is all sendAddQCallFriends reads when serviceType is 0.
        ArrayList<Friend> friendList = new ArrayList<Friend>(1);
        Friend frd = new Friend(friendUin);
        frd.remark = remarkName;
        friendList.add(frd);
        // Service type 0 selects the qcallUin field, uint64_frd_id and the QcallOidbSvc.0x5d9_0
        // command name.
        sendAddQCallFriends(0, srcId, subSrcId, friendList);
    }

    /**
     * QQ好友聊天，添加好友接口
     * @param friendUin 好友QQ uin
     * @param remarkName 备注名
     */
    public void addQqFriend(String friendUin, String remarkName ) {
        // An empty id returns without sending or notifying anything.
        if (TextUtils.isEmpty(friendUin)) {
            return;
        }
        ArrayList<Friend> friendList = new ArrayList<Friend>(1);
        // The Friend gets an empty qcallUin because with service type 1 only qqUin and remark are
        // read. The real account id comes back in the reply.
        Friend frd = new Friend("");
        frd.qqUin = friendUin;
        frd.remark = remarkName;
        friendList.add(frd);
        // Service type 1 selects uint64_frd_uin and QcallOidbSvc.0x5d9_2. Source and sub-source
        // ids are sent as 0.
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
        // A null or empty list is only logged. No request goes out and no notification is
        // produced, so the caller waits for nothing.
        if (friendList != null && friendList.size() >= 1) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.friend.FriendHandler", 2, String.format("addQCallFriends(sType:%d,srcId:%d,subSrcId:%d,addFrd:%s)",
                        serviceType, srcId, subSrcId, friendsToString((Iterable) friendList)));
            }
            QCallAddFriend.AddFrdListReq req = new QCallAddFriend.AddFrdListReq();
            // getMyQCallId parses app.getAccountId(). Every request built here that carries
            // uint64_qqcall_id uses that same own id.
            req.uint64_qqcall_id.set(getMyQCallId());
            req.uint32_sequence.set(0);
            req.uint32_src_id.set(srcId);
            req.uint32_sub_src_id.set(subSrcId);

            /** 填充请求数据 */
            String[] friendIds = new String[friendList.size()];
            // friendIds is filled in step with the list, so index 0 holds the first requested id.
            // Only that entry is kept on the message for reply handling.
            List<QCallAddFriend.OneAddFrdData> addFrdDatas = new ArrayList<QCallAddFriend.OneAddFrdData>(friendList.size());
            for (int index = 0; index < friendList.size(); index++) {
                Friend frd = friendList.get(index);
                QCallAddFriend.OneAddFrdData addFrdData = new QCallAddFriend.OneAddFrdData();
                // The serviceType test runs per friend but never changes inside the loop, so a
                // batch is keyed entirely by qcallUin or entirely by qqUin.
                if (serviceType == 0) {
                    friendIds[index] = frd.qcallUin;
                    addFrdData.uint64_frd_id.set(AccountUtil.parseUin(frd.qcallUin));
                } else {
                    friendIds[index] = frd.qqUin;
                    addFrdData.uint64_frd_uin.set(AccountUtil.parseUin(frd.qqUin));
                }
                addFrdData.str_remark_name.set(frd.remark);
                addFrdDatas.add(addFrdData);
            }
            // The raw Collection cast only adapts the list's generic type to the repeated field's
            // addAll.
            req.rpt_msg_one_frd_data.addAll((Collection) addFrdDatas);

            /** 填充Sevice包装体 */
            QCallAddFriend.ReqBody reqBody = new QCallAddFriend.ReqBody();
            reqBody.msg_add_frdlist_req.set(req);

            // 填充 sso
            oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
            // 1497 is 0x5d9 written in decimal, matching the command names below. Replies are
            // routed by service command name in onResponse, not by this number.
            ssoPkg.uint32_command.set(1497);
            // The wrapper carries the same service type that chose the command name below.
            ssoPkg.uint32_service_type.set(serviceType);
            // The inner ReqBody is serialised first and copied into bytes_bodybuffer.
            // handleAddFriendResponse reverses this: it reads the wrapper, then parses
            // bytes_bodybuffer as QCallAddFriend.RspBody.
            ssoPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

            // 填充msf包
            ToServiceMsg toServiceMsg = createMsg(serviceType == 0 ? "QcallOidbSvc.0x5d9_0" : "QcallOidbSvc.0x5d9_2");
            // Attaches the fixed process name rather than the calling process, unlike the
            // discussion and team requests, which use MsfSdkUtils.getProcessName.
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
            // Names notify_add_qcall_friend as the timeout command. onResponse routes that name to
            // handleNotifyAddFriends, which falls back to the request's attr_uin when the message
            // failed.
            toServiceMsg.addAttribute("to_timeout_cmd", "notify_add_qcall_friend");
            toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
            // Only the first id is stored. handleAddFriendResponse reports it on every failure, so
            // a failed multi-friend batch is reported under that one uin.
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
        // A null callback is passed. The reply arrives as get_cache_discussion_list, which
        // onResponse hands to handleGetDiscussionListCache.
        ToServiceMsg toServiceMsg = newCallbackRequest("get_cache_discussion_list", (ResultCallback) null);
        // Uses the calling process name, unlike the friend requests that use the fixed name.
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
        // An empty id sends nothing and produces no notification.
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
        // A null or empty list is only logged. Nothing is sent and no notify_del_qcall_friend is
        // produced.
        if (friendList != null && friendList.size() >= 1) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.friend.FriendHandler", 2, String.format("delQCallFriends:%s", friendList));
            }
            QCallDelFriend.DelFrdListReq req = new QCallDelFriend.DelFrdListReq();
            req.uint64_qqcall_id.set(getMyQCallId());
            req.uint32_sequence.set(0);

            /** 填充请求数据 */
            List<QCallDelFriend.OneDelFrdData> delFrdDatas = new ArrayList<QCallDelFriend.OneDelFrdData>(friendList.size());
            for (String inFriendId : friendList) {
                QCallDelFriend.OneDelFrdData delFrdData = new QCallDelFriend.OneDelFrdData();
                // Each id is converted from text to a number with AccountUtil.parseUin.
                delFrdData.uint64_frd_id.set(AccountUtil.parseUin(inFriendId));
                delFrdDatas.add(delFrdData);
            }
            req.rpt_msg_one_frd_data.addAll((Collection) delFrdDatas);

            /** 填充Sevice包装体 */
            QCallDelFriend.ReqBody reqBody = new QCallDelFriend.ReqBody();
            reqBody.msg_del_frdlist_req.set(req);

            // 填充 sso
            oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
            // 1498 is 0x5da in decimal. Delete requests always use service type 0 and the single
            // command name QcallOidbSvc.0x5da_0.
            ssoPkg.uint32_command.set(1498);
            ssoPkg.uint32_service_type.set(0);
            ssoPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

            // 填充msf包
            ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x5da_0");
            MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
            toServiceMsg.addAttribute("to_timeout_cmd",
                    "notify_del_qcall_friend");
            toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
            String[] qcIds = new String[friendList.size()];
            // The whole requested id list travels with the message as qcIds. Every failure path
            // can then report all requested ids, not only those the server listed.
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
        // No protobuf body is built here. The local getQCFriendList command is sent through
        // sendMsg with the full-data flag in extraData. The OIDB request itself is built by
        // requestQCallFriendListInner, which takes a ToServiceMsg and that flag.
        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x5db_0");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.addAttribute("to_timeout_cmd",
                "notify_get_qcall_frd_list");
        // push_to_app false means notifyQCall enqueues the result with this request attached.
        // Follow-up pages built by sendQCallFriendListRequest set it to true instead.
        toServiceMsg.addAttribute("push_to_app", false);
        toServiceMsg.extraData.putBoolean("attr_is_get_full_data", fullData);
        toServiceMsg.setQCallCommand(QCallCommand.getQCFriendList);
        sendMsg(toServiceMsg);
    }

    /**
     * Starts a friend-list pull unless one began less than 60 seconds ago. friendListCookie holds
     * the start time, and notifyQCall clears it to 0 once a run fails or completes. Example:
     * cookie 1000000 and now 1030000 give 30000, below 60000, so the call returns and no reply or
     * notification follows. At now 1061000 the difference is 61000 and a new run starts.
     */
    public void requestQCallFriendListInner(ToServiceMsg toServiceMsg, boolean fullData) {
        int friendSeq, profileSeq, mobileSeq;

        long current = System.currentTimeMillis();
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("getQCallFriendListInner(current:%s,lastTimeStamp:%s)", current, friendListCookie));
        }

        // A cookie of 0 means no run is open. A cookie older than 60 seconds is treated as
        // abandoned and overwritten.
        if ((friendListCookie <= 0 || (current - friendListCookie) >= 60000L)) {
            friendListCookie = current;
            /**
             * 获得关系链，资料，手机通讯录等SEQ
             */
            if (fullData) {
                // A full pull clears all stored sequences and sends zeros for friend, profile and
                // mobile sequence. handleGetFriendListRsp picks its branch from
                // uint32_is_total_data in the reply.
                AdPrefs.clearAllQCallSequences();
                friendSeq = profileSeq = mobileSeq = 0;
            } else {
                // An incremental pull sends the friend, profile and mobile sequences stored in
                // AdPrefs.
                friendSeq = AdPrefs.getFriendSequence();
                profileSeq = AdPrefs.getProfileSequence();
                mobileSeq = AdPrefs.getMobileSequence();
            }
            // The first page starts at index 0 with pushToApp false, so its result is tied to the
            // caller's request. The current time becomes sendTimeMillis and is stamped on every
            // friend of this run.
            this.sendQCallFriendListRequest(toServiceMsg, friendSeq, profileSeq, mobileSeq, 0, System.currentTimeMillis(), false);
        }
    }

    /**
     * Requests one page of at most PAGE_SIZE entries, starting at startIndex. A null
     * toServiceMsg is replaced by a new message for the same service.
     */
    private void sendQCallFriendListRequest(ToServiceMsg toServiceMsg, int friendSeq, int profileSeq, int mobileSeq, int startIndex, long timeStamp, boolean pushToApp) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("getQCallFriendListInner(friendSeq:%d,profileSeq:%d,startIndex:%d)",
                    friendSeq, profileSeq, startIndex));
        }

        // 填充Req
        QCallFriendList.GetFrdListReq req = new QCallFriendList.GetFrdListReq();
        req.uint64_qqcall_id.set(getMyQCallId());
        req.uint32_frd_sequence.set(friendSeq);
        req.uint32_profile_sequence.set(profileSeq);
        req.uint32_mobile_sequence.set(mobileSeq);
        // startIndex is 0 for the first page and uint32_next_start_idx from the previous reply for
        // later ones.
        req.uint32_start_idx.set(startIndex);
        // Asks for PAGE_SIZE (50) entries per page.
        req.uint32_req_num.set(PAGE_SIZE);
        // Free status is requested too; handleGetFriendListRsp copies enum_free_type into
        // Friend.freeStatus.
        req.uint32_get_free_status.set(1);

        // 填充reqBody
        QCallFriendList.ReqBody reqBody = new QCallFriendList.ReqBody();
        reqBody.msg_get_frdlist_req.set(req);

        // 填充 sso
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        // 1499 is 0x5db in decimal, matching the command name.
        ssoPkg.uint32_command.set(1499);
        ssoPkg.uint32_service_type.set(0);
        ssoPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
        // Follow-up pages and the forced full restart pass null and get a fresh message for the
        // same command name.
        if (toServiceMsg == null) {
            toServiceMsg = createMsg("QcallOidbSvc.0x5db_0");
        }
        // 填充msf包
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.addAttribute("to_timeout_cmd", "notify_get_qcall_frd_list");
        // Follow-up pages pass true, and notifyQCall then enqueues their results without the
        // request object.
        toServiceMsg.addAttribute("push_to_app", pushToApp);
        toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        // The run's start time travels with each page. handleGetFriendListResponse reads it back
        // as sendTimeMillis, with 0 when the key is missing.
        toServiceMsg.extraData.putLong("timeStamp", timeStamp);
        // 下发
        sendPbMsg(toServiceMsg);
    }

    /**
     * Sends the local getRecommendFrdList command. The OIDB request is built by
     * requestRecommendFriendListInner, which runs only when isRecommendListPending allows a new
     * pull.
     */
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

    /**
     * isRecommendListPending is true while no recommendation pull is running. Example: two calls
     * in a row send one request; the second is logged and ignored until the handler sets the flag
     * back to true on completion or failure.
     */
    public void requestRecommendFriendListInner(ToServiceMsg toServiceMsg) {
        if (isRecommendListPending) {
            // The run starts at index 0 with the sequence stored by the last completed run. The
            // flag is cleared after sending.
            this.sendRecommendFriendListRequest(toServiceMsg, AdPrefs.getRecommendSequenceNew(), 0);
            isRecommendListPending = false;
        } else {
            if (QLog.isColorLevel()) {
                QLog.d("handleRecommendFriends", 2, "getRecommendFriendListInner ignore when isGetRecommendFriendListComplete "
                        + isRecommendListPending);
            }
        }
    }

    /**
     * Defaults to true so the first call can start a pull. It is a plain field, not volatile,
     * unlike the counters above.
     */
    boolean isRecommendListPending = true;

    /**
     * Builds one recommendation page request of PAGE_SIZE entries starting at startIndex.
     * Follow-up pages pass a null message and get a fresh one.
     */
    public void sendRecommendFriendListRequest(ToServiceMsg toServiceMsg, int seq, int startIndex) {
        if (QLog.isColorLevel()) {
            QLog.d("handleRecommendFriends", 2, String.format("getRecommendFriendListInner(seq:%d,startIndex:%d)",
                    seq, startIndex));
        }

        // 填充请求数据
        oidb_0x7e2.ReqBodyType1 reqBodyType1 = new oidb_0x7e2.ReqBodyType1();
        reqBodyType1.uint64_qqcall_id.set(getMyQCallId());
        reqBodyType1.uint32_sequence.set(seq);
        reqBodyType1.uint32_start_idx.set(startIndex);
        reqBodyType1.uint32_want_num.set(PAGE_SIZE);// 每次拉取50个

        // 填充Service包装体
        oidb_0x7e2.ReqBody reqBody = new oidb_0x7e2.ReqBody();
        reqBody.msg_body_type1.set(reqBodyType1);

        // 填充 sso
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        // 2018 is 0x7e2 in decimal. Replies are routed by the QcallOidbSvc.0x7e2_0 name.
        ssoPkg.uint32_command.set(2018);
        ssoPkg.uint32_service_type.set(0);
        ssoPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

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
     * Every early return here sets isRecommendListPending back to true, so a later call can retry.
     * The success path leaves that to handleGetRecommendFriendListInner. No recommendation failure
     * produces a notification for callers.
     */
    private void handleRecommendFriendListResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {

        boolean isSuc = fromServiceMsg.isSuccess();
        if (!isSuc) {
            if (QLog.isColorLevel()) {
                QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList res.isSuccess = false");
            }
            isRecommendListPending = true;
            return;
        }
        // ret_code starts at -1, so a wrapper without a result code counts as failure.
        int ret_code = -1;
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        byte[] bodyBufferBytes = null;

        try {
            // Parse errors are only logged. The result-code check below decides, and a wrapper
            // without a code is a failure.
            byte[] resultBuffer = (byte[]) object;
            ssoPkg = ssoPkg.mergeFrom(resultBuffer);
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
            ret_code = ssoPkg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList OidbSvc.0x7e2_0|"
                        + "OIDBSSOPke.result=" + ret_code);
            }
            if (ret_code != 0) {// 返回不成功
                isRecommendListPending = true;
                return;
            }
        } else {
            // ssoPkg == null 或则 ssoPkg没有返回码
            isRecommendListPending = true;
            return;
        }

        // 解析result成功
        if (!ssoPkg.bytes_bodybuffer.has()) {
            isRecommendListPending = true;
            return;
        }
        ByteStringMicro bodyBuffer = ssoPkg.bytes_bodybuffer.get();
        if (bodyBuffer != null) {
            bodyBufferBytes = bodyBuffer.toByteArray();
            try {
                oidb_0x7e2.RspBody serviceBody = new oidb_0x7e2.RspBody();
                serviceBody.mergeFrom(bodyBufferBytes);
                // A missing body_type1 is passed as null. The inner handler treats that as failure
                // and reopens the gate.
                handleGetRecommendFriendListInner(toServiceMsg, serviceBody.msg_body_type1.get().has() ? serviceBody.msg_body_type1
                        .get() : null);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendList merge bodybuffer wrong:  "
                            + e.getMessage());
                }
                // A body that fails to parse reopens the gate.
                isRecommendListPending = true;
            }
        }
    }

    /**
     * Recommendation infos collected across the pages of one run. addRecommendFriendTmp moves
     * duplicates to the end. The list is saved and cleared only when the run ends.
     */
    private final List mRecommendFriendTmpList = new LinkedList();

    /**
     * Maps a discussion uin (Long) to the millisecond time of its last info request.
     * isNeedGetFromSvr reads it to throttle; onGetDiscussionInfoNotify removes entries for
     * requests made outside the service process.
     */
    HashMap discussionMap = new HashMap();


  /**
   * 获取推荐好友或老友
   * 缓存推荐好友，通知给业务方
   */
  private void handleGetRecommendFriendListInner(ToServiceMsg toMsg, oidb_0x7e2.RspBodyType1 rsp)
  {
    // A null body ends the run as failed and reopens the gate, without clearing the accumulated
    // list or the page counter.
    if (rsp == null)
    {
      if (QLog.isColorLevel())
        QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner rsp is null :  ");
      isRecommendListPending = true;
    }
    else
    {
      int seq = 0;
      int nextstartindex = 0;

      boolean lastTry = false;
      // lastTry forces the page that would be the 80th in a row to end the run. Example: with the
      // counter at 79, 79 + 1 >= 80, so isOver is true and whatever has been collected is saved.
      if (getMessageTimeListState + 1 >= 80)
        lastTry = true;
      if ((lastTry) && (QLog.isColorLevel()))
        QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner  lastTry: " + lastTry + ", mGetRecommendFrdListTimes: " + getMessageTimeListState);

      boolean isOver = false;

      if ((rsp.uint32_over.get() == 1) || (lastTry))
        isOver = true;
      // seq is stored in AdPrefs only when the run ends. nextstartindex feeds the next page
      // request.
      seq = rsp.uint32_sequence.get();
      nextstartindex = rsp.uint32_next_start_idx.get();

      List recommendNotifyInfoList = null;
      // strQQ is used only for the log line.
      String strQQ = rsp.uint64_bind_qq.has() ? AccountUtil.uinToString(rsp.uint64_bind_qq.get()) : "0";
      if (QLog.isColorLevel())
      {
        QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner  isOver: " + isOver + ", seq: " + seq + ", nextStartIndex: " + nextstartindex + ", qqNum : " + strQQ);
      }

      int len = rsp.rpt_msg_one_frd_data.size();
      recommendNotifyInfoList = new ArrayList(len);
      StringBuilder logStr = new StringBuilder("FriendHandler handleGetRecommendFriendListInner | ");

      boolean needupdateRecommendFriend = true;
      // Bind state and the bound account string are read once per page and compared with each
      // entry's recommendKeyQq below.
      boolean is_bindAccout = QCallApplication.getInstance().isBinded();
      String hasBindAccout = AccountUtil.uinToString(QCallApplication.getInstance().getQQNumber());
      // Manager slot 0 of QCallDataCenter is cast to FriendManager, as elsewhere in this class.
      FriendManager friendManager = (FriendManager)QCallDataCenter.getInstance().getManager(0);

      // Entries are walked from last to first, so recommendNotifyInfoList holds them in reverse
      // server order.
      for (int i = len - 1; i >= 0; --i)
      {
        needupdateRecommendFriend = true;
        oidb_0x7e2.OneFrdData elem = rsp.rpt_msg_one_frd_data.get(i);
        FriendNotificationManager.RecommendFriendNotifyInfo recommendNotify = new FriendNotificationManager.RecommendFriendNotifyInfo();
        // Absent text fields become an empty string. Absent numeric ids and source ids become 0,
        // and ids are passed to uinToString as 0L.
        recommendNotify.friendQid = (elem.uint64_frd_id.has() ? AccountUtil.uinToString(elem.uint64_frd_id.get()) : "");
        recommendNotify.nickName = (elem.str_name.has() ? elem.str_name.get().toStringUtf8() : "");
        recommendNotify.wording = (elem.str_src.has() ? elem.str_src.get().toStringUtf8() : "");
        recommendNotify.recommendKeyQq = AccountUtil.uinToString(elem.uint64_main_key_bind_qq.has() ? elem.uint64_main_key_bind_qq.get() : 0L);
        recommendNotify.srcId = (elem.uint32_src_id.has() ? elem.uint32_src_id.get() : 0);
        recommendNotify.subSrcId = (elem.uint32_sub_src_id.has() ? elem.uint32_sub_src_id.get() : 0);
        recommendNotify.bindQq = AccountUtil.uinToString(elem.uint64_bind_qq.has() ? elem.uint64_bind_qq.get() : 0L);
        recommendNotify.telNo = (elem.str_telno.has() ? elem.str_telno.get().toStringUtf8() : "");

        if (QLog.isColorLevel())
          QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner FriendHandler handleRecommendFriends | " + recommendNotify.toString());

        // QQ friend recommendations are only kept when they match the bound QQ account
        if ((recommendNotify.srcId == 2000) || (recommendNotify.srcId == 2002))
        {
          if (is_bindAccout)
          {
            // The formatted uins must be equal.
            boolean isSameRecommendKey = hasBindAccout.equals(recommendNotify.recommendKeyQq);
            // When the keys match, a stored recommendation with the same bindQq is deleted, so the
            // fresh entry replaces it after the run.
            if (isSameRecommendKey) {
              RecommendQCallFriend recommendQCallFriend = friendManager.getRecommendByQqUin(recommendNotify.bindQq);
              if (recommendQCallFriend != null) {
                if (QLog.isColorLevel())
                  QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner recommend list has the same QQ friend qq:" + recommendQCallFriend.qqUin + "name:" + recommendQCallFriend.name);
                friendManager.deleteRecommendFriend(recommendQCallFriend.uin);
              }
            } else {
              if (QLog.isColorLevel())
                QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner isSameRecommendKey false,bindedQQ:" + hasBindAccout + ",recommendKeyQQ:" + recommendNotify.recommendKeyQq + ",drop");
              // continue skips this entry entirely; it never reaches the notify list.
              continue;
            }
          } else {
            if (QLog.isColorLevel())
              QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner not bind qq but get qq friend recommend drop");
            // Without a bound account, entries from these two source ids are always dropped.
            continue;
          }

        }

        // An entry whose uin is already a stored friend is not queued for saving or notification.
        String realFriendUin = recommendNotify.friendQid;
        Friend realFriend = friendManager.getFriend(realFriendUin);
        if (realFriend != null) {
          if (QLog.isColorLevel())
            QLog.d("handleRecommendFriends", 2, "handleGetRecommendFriendListInner recommend qq friend has added qcallid:" + realFriendUin + "name=" + realFriend.name);
          needupdateRecommendFriend = false;
        }
        else
        {
          // When a recommendation is stored for the uin, it is deleted and the fresh entry is
          // still queued, so the save at the end of the run writes the new data.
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

      // Merges this page's kept entries into mRecommendFriendTmpList even when the run is not
      // over, so later pages add to it.
      addRecommendFriendTmp(recommendNotifyInfoList);

      // On the final page, every accumulated info is converted to RecommendQCallFriend with
      // showType 2 and the current time. The records are saved through FriendManager and the infos
      // go to FriendNotificationManager as one list.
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
          if (recommendQCallFriends.size() > 0) {
            friendManager.saveRecommendFriends(recommendQCallFriends);
          }

          // The notification manager receives the raw info list, not the converted records.
          FriendNotificationManager.getInstance().addRecommendFrdNotify(mRecommendFriendTmpList, isOver);
        }

        // Run teardown: clear the accumulator, zero the page counter, persist the returned
        // sequence, reopen the gate. Because the sequence is written only here, a run that fails
        // midway restarts from the old sequence next time.
        mRecommendFriendTmpList.clear();
        getMessageTimeListState = 0;
        AdPrefs.setRecommendSequenceNew(seq);
        isRecommendListPending = true;
      }
      else {
        // An unfinished page bumps the counter and requests the next page from nextstartindex. It
        // uses the sequence stored in AdPrefs, not the seq in this reply.
        getMessageTimeListState += 1;
        if (QLog.isColorLevel()) QLog.i("handleRecommendFriends", 2, "handleGetRecommendFriendListInner relay pull QCAllRecommendFrdList,getTimes = " + getMessageTimeListState);

        if (getMessageTimeListState < 80)
          sendRecommendFriendListRequest(null, AdPrefs.getRecommendSequenceNew(), nextstartindex);
        else
          getMessageTimeListState = 0;
      }
    }
  }

  /**
   * Adds each info, first removing an equal one already held, so a repeat moves to the end.
   * Example: held [A, B] and incoming [A] give [B, A]. equals on RecommendFriendNotifyInfo decides
   * what counts as the same entry.
   */
  private void addRecommendFriendTmp(List recommendNotifyInfoList)
  {
    if ((recommendNotifyInfoList != null) && (recommendNotifyInfoList.size() > 0)) {
      for (FriendNotificationManager.RecommendFriendNotifyInfo recommendFriendInfo : (List<FriendNotificationManager.RecommendFriendNotifyInfo>)recommendNotifyInfoList) {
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

  /**
   * Pulls net status for friends keyed by account id (service type 0) from index 0, with results
   * tied to the caller's request.
   */
  public void getAllQCallFriendNetStatus() {
    getAllFriendNetStatus(0, 0, false);
  }

  /**
   * Same pull for service type 1, which needs a stored ticket for the bound account.
   */
  public void getAllQQFriendNetStatus() {
    getAllFriendNetStatus(1, 0, false);
  }

  /**
   * Builds one net-status page request of 50 entries from startUin, the start index returned by
   * the previous page, with free status requested. Service types 0 and 1 differ in the attached
   * login signature, the command name and the timeout notify command.
   */
  private void getAllFriendNetStatus(int serviceType, int startUin, boolean pushToApp)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("getAllFriendNetStatus(%d,%d,%s)", new Object[] { Integer.valueOf(serviceType), Integer.valueOf(startUin), Boolean.valueOf(pushToApp) }));
    }

    oidb_0x7c0.GetFrdNetStatusReq req = new oidb_0x7c0.GetFrdNetStatusReq();
    req.uint64_qqcall_id.set(getMyQCallId());
    req.uint32_start_idx.set(startUin);
    // The page size is written as 50 here, not taken from PAGE_SIZE.
    req.uint32_req_num.set(50);
    req.uint32_get_free_status.set(1);

    oidb_0x7c0.ReqBody body = new oidb_0x7c0.ReqBody();
    body.msg_get_frd_net_status_req.set(req);

    if (serviceType == 1)
    {
      long qqNumber = QCallApplication.getInstance().getQQNumber();
      byte[] QQA2Ticket = TicketManager.getInstance().getQqA2(AccountUtil.uinToString(qqNumber));
      // Without a stored ticket, the binding is reset through the handler at slot 10 and the
      // method returns. No request and no notification follow.
      if (QQA2Ticket == null) {
        if (QLog.isColorLevel()) {
          QLog.d("Q.friend.FriendHandler", 2, "getAllFriendNetStatus, QQA2Ticket is null, bindErrorCode:" + QCallApplication.getInstance().getAccount().getBindErrorCode());
        }
        ((QQStaffHandler)app.getAppController().getHandler(10)).resetAccountBinding(false);

        return;
      }

      // Service type 1 adds a login signature to the request body: the bound account's number, the
      // ticket bytes and fixed type and app id values.
      oidb_0x7c0.QQLoginSig qqLoginSig = new oidb_0x7c0.QQLoginSig();
      qqLoginSig.uint64_uin.set(qqNumber);
      qqLoginSig.uint32_type.set(8);
      qqLoginSig.bytes_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(QQA2Ticket));
      qqLoginSig.uint32_appid.set(501045601);
      body.msg_qq_login_sig.set(qqLoginSig);
    }

    oidb_sso.OIDBSSOPkg package1 = new oidb_sso.OIDBSSOPkg();
    // 1984 is 0x7c0 in decimal, matching the command names below.
    package1.uint32_command.set(1984);
    package1.uint32_service_type.set(serviceType);
    package1.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));

    // Command and timeout names come in pairs. notifyQCall later maps 0x7c0_0 to
    // notify_get_qcall_friend_net_stat and 0x7c0_1 to notify_get_qq_friend_net_stat.
    String actionCmd = null;
    String timeoutCmd = null;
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
    // Follow-up pages pass pushToApp true, so their notifications are enqueued without the
    // request.
    toServiceMsg.addAttribute("push_to_app", Boolean.valueOf(pushToApp));
    toServiceMsg.putWupBuffer(package1.toByteArray());
    toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
    sendPbMsg(toServiceMsg);
  }

  /**
   * Reports recommendations as read. A null or empty list sends nothing. The own id comes from
   * getAccountUin(), not from getMyQCallId(). handleUploadRecommendFriendStatus only logs the
   * reply, and any exception while building is caught and logged.
   */
  public void updateRecommendReadFlag(List qcIds)
  {
    if ((qcIds == null) || (qcIds.size() < 1))
      return;
    long myQid = QCallApplication.getInstance().getAccountUin();

    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.recommend", 2, String.format("updateRecommendReadFlag|qcIds=%s,myQId=%s", new Object[] { Arrays.toString(qcIds.toArray()), Long.valueOf(myQid) }));
    }

    try
    {
      oidb_0x7c3.UpdateFrdRecommendFlagReq req = new oidb_0x7c3.UpdateFrdRecommendFlagReq();
      req.uint64_qqcall_id.set(myQid);
      for (String qcId : (List<String>)qcIds) {
        // Each string id is parsed with AccountUtil.parseUin and boxed into the repeated field.
        req.rpt_uint64_qcallid_list.add(Long.valueOf(AccountUtil.parseUin(qcId)));
      }

      oidb_0x7c3.ReqBody body = new oidb_0x7c3.ReqBody();
      body.msg_update_frd_recommend_flag_req.set(req);

      oidb_sso.OIDBSSOPkg package1 = new oidb_sso.OIDBSSOPkg();
      // 1987 is 0x7c3 in decimal.
      package1.uint32_command.set(1987);
      package1.uint32_service_type.set(0);
      package1.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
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
   * Reports a first registration. The flag makes handleUpdateFriendTimeStamp start a full
   * friend-list pull when the reply arrives.
   */
  public void updateFirstRegTimeStamp() {
    sendUpdateFriendTime(true, null);
  }

  /**
   * A null or empty list sends nothing. handleGetFriendListRsp calls this after every page with
   * the new friends it found.
   */
  public void updateNewFriendTimeStamp(List newFrdQcIds) {
    if ((newFrdQcIds != null) && (newFrdQcIds.size() > 0))
      sendUpdateFriendTime(false, newFrdQcIds);
  }

  /**
   * Builds the 0x5de update request. firstReg is sent as 1 or 0 in uint32_nearly_reg and also kept
   * in extraData as attr_is_first_reg for the reply handler.
   */
  private void sendUpdateFriendTime(boolean firstReg, List newFrdQcIds)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, "updateFriendTimeStamp|firstReg:" + firstReg + ",newFrdQcIds:" + newFrdQcIds);
    }

    oidb_0x5de.UpdateFrdTimeReq req = new oidb_0x5de.UpdateFrdTimeReq();
    req.uint64_qqcall_id.set(getMyQCallId());
    req.uint32_nearly_reg.set(firstReg ? 1 : 0);

    if ((newFrdQcIds != null) && (newFrdQcIds.size() > 0)) {
      for (String qcId : (List<String>)newFrdQcIds) {
        req.rpt_uint64_new_qqcall_id.add(Long.valueOf(AccountUtil.parseUin(qcId)));
      }
    }
    oidb_0x5de.ReqBody body = new oidb_0x5de.ReqBody();
    body.msg_update_frd_time_req.set(req);

    oidb_sso.OIDBSSOPkg package1 = new oidb_sso.OIDBSSOPkg();
    // 1502 is 0x5de in decimal.
    package1.uint32_command.set(1502);
    package1.uint32_service_type.set(0);
    package1.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
    ToServiceMsg msg = createMsg("QcallOidbSvc.0x5de_0");
    MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
    msg.setQCallCommand(QCallCommand.useMsfCommand);
    msg.extraData.putBoolean("attr_is_first_reg", firstReg);
    msg.putWupBuffer(package1.toByteArray());
    sendPbMsg(msg);
  }

  /**
   * Queries online status for ids that are not friends. The list is logged before the null check.
   * Ids that parse to 0 are left out, but the request is still sent if none remain.
   */
  public void getStrangerNetStatus(int uinType, List uinList) {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("getStrangerNetStatus|uinList=%s", new Object[] { uinList }));
    }
    if ((uinList == null) || (uinList.size() < 1)) {
      return;
    }

    List uinLongs = new ArrayList(uinList.size());
    for (String uin : (List<String>)uinList) {
      Long uinLong = AccountUtil.parseUin(uin);
      if (uinLong.longValue() != 0L) {
        uinLongs.add(uinLong);
      }
    }
    im_status.PullCustomReq pullReq = new im_status.PullCustomReq();
    // custom_appid is 1001 only for uinType 0; 10000 and every other type get 1018.
    if (uinType == 10000)
    {
      pullReq.custom_appid.set(1018);
    }
    else if (uinType == 0) {
      pullReq.custom_appid.set(1001);
    }
    else
    {
      pullReq.custom_appid.set(1018);
    }

    // custom_main and custom_flag are fixed values.
    pullReq.custom_main.set(0);
    pullReq.custom_flag.set(524288);
    pullReq.uin_lists.addAll(uinLongs);

    svccmd_im_status_search.ReqBody body = new svccmd_im_status_search.ReqBody();
    body.msg_pull_status_req.set(pullReq);

    // This request has no OIDB wrapper. The body is sent as the buffer directly under the
    // im_pullstatus.pull_status name, and the reply is decoded as svccmd_im_status_search.RspBody.
    ToServiceMsg msg = createMsg("im_pullstatus.pull_status");
    MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
    msg.addAttribute("to_timeout_cmd", "notify_pull_status");
    msg.putWupBuffer(body.toByteArray());
    msg.setQCallCommand(QCallCommand.useMsfCommand);
    // uinType is kept so handleGetStrangerNetStatus can pass it to
    // RecentContactManager.updateNetStatus.
    msg.extraData.putInt("attr_uin_type", uinType);
    sendPbMsg(msg);
  }

  /**
   * Sends a local command with no result callback; setNeedCallback(false) asks for none.
   */
  public void clearNewFrdNotification()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, "clearNewFrdNotification");
    }
    ToServiceMsg msg = newCallbackRequest("clear_new_frd_notification", (ResultCallback) null);
    msg.setQCallCommand(QCallCommand.clearNewFrdNotification);
    msg.setNeedCallback(false);
    sendMsg(msg);
  }

  /**
   * Parses app.getAccountId() on every call rather than caching it.
   */
  private long getMyQCallId()
  {
    return AccountUtil.parseUin(app.getAccountId());
  }


  /**
   * Routes every reply and notify command by exact service command name. QcallOidbSvc.* and
   * im_pullstatus names are server replies; notify* names are built by notifyQCall,
   * handleConfSysMsg and sendDiscussionListCache. A name with no branch is ignored without a log
   * line.
   */
  @Override
  public void onResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg, Object object)
  {
    String serviceCmd = fromMsg.getServiceCmd();
    int resultCode = fromMsg.getResultCode();
    if (QLog.isColorLevel()) {
      QLog.i("Q.friend.FriendHandler", 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d,uin=%s)", new Object[] { serviceCmd, Integer.valueOf(resultCode), fromMsg.getUin() }));
    }

    // Both add-friend command names share one handler.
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

    /**
     * Callback code for forwarded system messages. dispatchConfSysMsg always passes a
     * three-element array whose index 0 is the subcommand type.
     */
    public static final int CALLBACK_CONF_SYS_MSG = 13;

    /**
     * Turns a notify.config_sys_msg message into callback 13. args[1] and args[2] depend on the
     * type, and the extra keys must match what handleConfSysMsg writes for each subcommand.
     */
    private void dispatchConfSysMsg(ToServiceMsg msg, FromServiceMsg fromMsg) {
        boolean isSuccess = fromMsg.extraData.getBoolean("attr_is_success");
        int type = fromMsg.extraData.getInt("type");
        Object[] args = new Object[3];
        args[0] = type;
        String uin = null;
        int keepTime = 0;
        String Title = null;
        switch (type) {
            case 1:
            case 2:
                args[1] = fromMsg.extraData.getString("discussionuin");
                args[2] = fromMsg.extraData.getStringArray("discussionmember");
                // Among types 1 and 2, only a successful type 2 asks CallDataManager (service slot
                // 1) to refresh the discussion head.
                if (isSuccess && TYPE_TWO == type) {
                    ((CallDataManager)app.getAppController().getService(1))
                            .notifyHeadChanged(100, (String) args[1]);
                    break;
                }
                break;
            case 3:
                args[1] = fromMsg.extraData.getString("discussionuin");
                args[2] = fromMsg.extraData.getStringArray("discussionmember");
                // Type 3 refreshes the head on any success.
                if (isSuccess) {
                    ((CallDataManager)app.getAppController().getService(1))
                            .notifyHeadChanged(100, (String) args[1]);
                    break;
                }
                break;
            case 4:
                args[1] = fromMsg.extraData.getString("discussionuin");
                args[2] = fromMsg.extraData.getString("discussiontitle");
                break;
            // Case 8 reads discussionUin and discussionMultiTitle while case 10 reads
            // discussionuin. The casing matches what handleConfSysMsg writes for each subcommand,
            // so neither key can be renamed on one side only.
            case 8:
                uin = fromMsg.extraData.getString("discussionUin");
                Title = fromMsg.extraData.getString("discussionMultiTitle");
                args[1] = uin;
                args[2] = Title;
                if (QLog.isColorLevel())
                    QLog.d("conf_sys_msg", 2, "ModifyDiscussionName handleNotifyConfigSysMsg type: " + type + " discussuin:" + uin + " title:" + Title);
                break;
            // Types 9 and 10 carry the destroy time as an int in args[2]. handleConfSysMsg writes
            // -1 when the push had no time; when the team or discussion is not stored locally the
            // key is absent and Bundle.getInt gives 0.
            case 9:
                args[1] = fromMsg.extraData.getString("team_uin");
                keepTime = fromMsg.extraData.getInt("destroyTime");
                args[2] = keepTime;
                break;
            case 10:
                args[1] = fromMsg.extraData.getString("discussionuin");
                keepTime = fromMsg.extraData.getInt("destroyTime");
                args[2] = keepTime;
                break;
            case 11:
            case 12:
            case 14:
            case 16:
            // These types and unknown ones leave args[1] and args[2] null but are still
            // dispatched.
            default:
                break;
            // Subcommand 13 sets args[2] to the team name and falls into the code for 15, which
            // rewrites args[1] from the same key, so args[2] survives.
            case 13:
                args[1] = fromMsg.extraData.getString("team_uin");
                args[2] = fromMsg.extraData.getString("team_name");
                // falls through
            case 15:
                // For subcommand 15 itself args[2] stays null.
                args[1] = fromMsg.extraData.getString("team_uin");
        }
        dispatchResult(CALLBACK_CONF_SYS_MSG, isSuccess, args);
    }

    /**
     * Handles only sub_cmd 3 pushes that carry a push body; anything else is logged and dropped.
     * The fields found are copied into extras of a new notify.config_tip_msg message, which is
     * marked successful and passed to onPush.
     */
    public void handleConfTipsMsg(submsgtype0x26.MsgBody body) {
        if ((body.uint32_sub_cmd.has()) && (body.uint32_sub_cmd.get() == 3)) {
            if (body.msg_subcmd_0x3_push_body.has()) {
                FromServiceMsg msg = new FromServiceMsg();
                msg.setServiceCmd("notify.config_tip_msg");
                // The built message carries the own account id as its uin.
                msg.setUin(AccountUtil.uinToString(getMyQCallId()));
                // appId stays 0 for the log when absent, and attr_app_id is then not written at
                // all.
                long appId = 0L;
                if (body.msg_subcmd_0x3_push_body.msg_app_id.uint64_app_id.has()) {
                    appId = body.msg_subcmd_0x3_push_body.msg_app_id.uint64_app_id.get();
                    msg.extraData.putLong("attr_app_id", appId);
                }
                if (body.msg_subcmd_0x3_push_body.uint64_conf_uin.has()) {
                    long confUin = body.msg_subcmd_0x3_push_body.uint64_conf_uin.get();
                    msg.extraData.putLong("attr_conf_uin", confUin);
                }
                if (body.msg_subcmd_0x3_push_body.msg_app_tip_notify.has()) {
                    // The notify's action, text bytes and sequences are copied without has()
                    // checks; the tip's fields are copied only when tip is not null.
                    submsgtype0x26.AppTipNotify notify = body.msg_subcmd_0x3_push_body.msg_app_tip_notify.get();
                    submsgtype0x26.AppTip tip = notify.msg_app_tip.get();
                    int action = notify.uint32_action.get();
                    msg.extraData.putInt("action", action);
                    byte[] text = notify.bytes_text.get().toByteArray();
                    msg.extraData.putByteArray("tip_text", text);
                    int seq = notify.uint32_notify_seq.get();
                    msg.extraData.putInt("sequence", seq);
                    int neededTipInfoSeq = notify.uint32_needed_tip_info_seq.get();
                    msg.extraData.putInt("need_tip_info_seq", neededTipInfoSeq);
                    if (QLog.isColorLevel())
                        QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg appid:" + appId + " action:" + action + " text:" + text + " seq:" + seq + " needed_tip_info_seq:" + neededTipInfoSeq);

                    if (tip != null) {
                        int tipInfoSeq = tip.uint32_tip_info_seq.get();
                        msg.extraData.putInt("tip_info_seq", tipInfoSeq);
                        byte[] icon = tip.bytes_icon.get().toByteArray();
                        msg.extraData.putByteArray("icon", icon);
                        int iconTimeStamp = tip.uint32_icon_time_stamp.get();
                        msg.extraData.putInt("icon_time_stamp", iconTimeStamp);
                        String tooltip = tip.bytes_tooltip.get().toStringUtf8();
                        msg.extraData.putString("tooltip", tooltip);
                        int reportIdClick = tip.uint32_reportid_click.get();
                        msg.extraData.putInt("REPORTID_CLICK", reportIdClick);
                        int reportIdShow = tip.uint32_reportid_show.get();
                        msg.extraData.putInt("REPORTID_SHOW", reportIdShow);
                        if (QLog.isColorLevel())
                            QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg tip_info_seq:" + tipInfoSeq + " icon_time_stamp:" + iconTimeStamp + " reportid_click:" + reportIdClick + " reportid_show:" + reportIdShow);
                    }
                }
                // The sender process is set to the fixed name, like the other locally built
                // messages.
                msg.attributes.put("to_SenderProcessName", "com.tencent.lightalk");

                msg.extraData.putBoolean("attr_is_success", true);
                msg.setMsgSuccess();

                onPush(msg);
            } else if (QLog.isColorLevel()) {
                QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg msg_subcmd_0x3_push_body not find drop");
            }
        } else if (QLog.isColorLevel())
            QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg uint32_sub_cmd != 3 drop");
    }

    /**
     * 各种类型消息的业务处理
     */
    /*
     * 处理群聊相关
     */
    public void handleConfSysMsg(imsvc_msg_common.Msg paramMsg) {
        // Parses a system message and acts on its subcommand, writing local records, system
        // messages and notifications. A body that fails to decode is logged and dropped with no
        // push.
        imsvc_msg_subtype_0x2.SysMsg localSysMsg = new imsvc_msg_subtype_0x2.SysMsg();
        try {
            localSysMsg.mergeFrom(paramMsg.msg_msg_body.msg_content.get().toByteArray());
        } catch (Exception localException) {
            QLog.d("Q.friend.FriendHandler", 2,
                    "SysMsg decode failed " + localException, localException);
            return;
        }
        QLog.d("conf_sys_msg", 2, "MSG_TYPE_DISCUSSION_CHANGE getted");
        if (QLog.isColorLevel())
            QLog.d("conf_sys_msg", 2,
                    "handleConfSysMsg " + localSysMsg.uint32_subcmd.get());
        // l1 is the conference uin used by the team-invite case.
        long l1 = localSysMsg.uint64_conf_uin.get();
        DiscussionManager localDiscussionManager = (DiscussionManager)QCallApplication
                .getInstance().getAppController().getManager(16);
        // The push message is prepared before the switch with the own uin, success and the
        // subcommand type; cases only add their keys.
        FromServiceMsg localFromServiceMsg2 = new FromServiceMsg();
        localFromServiceMsg2.setServiceCmd("notify.config_sys_msg");
        localFromServiceMsg2.setUin(AccountUtil.uinToString(getMyQCallId()));
        localFromServiceMsg2.extraData.putBoolean("attr_is_success", true);
        localFromServiceMsg2.extraData.putInt("type", localSysMsg.uint32_subcmd.get());
        // 跳出此块的分支会推送 localFromServiceMsg2
        pushResult:
        {
        // Cases 5, 6, 7, 11, 12 and 14 and unknown subcommands return directly and push nothing.
        // 15 and 16 end in the DiscussQuit code after the switch, which also returns. Only 8, 9,
        // 10 and 13 reach the push.
        switch (localSysMsg.uint32_subcmd.get()) {
	        // Subcommand 5: someone was added to a team. Nothing happens when the added uin is the
	        // own account; otherwise team info is refreshed and a new-team notification is added.
	        case 5: 
	        {
                imsvc_msg_subtype_0x2.AddrBookAddMemberNotify localAddrBookAddMemberNotify = (imsvc_msg_subtype_0x2.AddrBookAddMemberNotify) localSysMsg.msg_addr_book_add_member_notify
                        .get();
                
                if (localAddrBookAddMemberNotify == null)
                    return;
                String inviteeUin = "";
                String inviteeName = "";
                String inviteeCard = "";
                if ((localAddrBookAddMemberNotify.msg_cmd_uin != null)
                        && (localAddrBookAddMemberNotify.msg_cmd_uin.has())) {
                    imsvc_msg_subtype_0x2.UinInfo localUinInfo1 = (imsvc_msg_subtype_0x2.UinInfo) localAddrBookAddMemberNotify.msg_cmd_uin
                            .get();
                    if ((localUinInfo1.uint64_uin != null) && (localUinInfo1.uint64_uin.has()))
                        inviteeUin = AccountUtil.uinToString(localUinInfo1.uint64_uin.get());
                    if ((localUinInfo1.str_nickname != null) && (localUinInfo1.str_nickname.has()))
                        inviteeName = localUinInfo1.str_nickname.get();
                    if (localUinInfo1.bytes_namecard.has())
                        inviteeCard = localUinInfo1.bytes_namecard.get().toStringUtf8();
                }
                String teamName = "";
                if ((localAddrBookAddMemberNotify.bytes_conf_name != null)
                        && (localAddrBookAddMemberNotify.bytes_conf_name.has()))
                    teamName = localAddrBookAddMemberNotify.bytes_conf_name.get()
                            .toStringUtf8();
                if (QLog.isColorLevel())
                    QLog.d("Q.team.push", 2, String
                            .format("Team invited push|teamUin:%s,inviteeUin:%s,inviteeName:%s,inviteeCard:%s",
                                    new Object[] { AccountUtil.uinToString(l1),
                                            inviteeUin, inviteeName, inviteeCard }));
                // Being added oneself is ignored.
                if (app.getAccountId().equals(inviteeUin))
                    return;
                getTeamContactInfo(l1);
                
                FriendNotificationManager.TeamNotifyInfo localTeamNotifyInfo = new FriendNotificationManager.TeamNotifyInfo();
    
                // The invitee's name card wins over the nickname when it is not empty.
                localTeamNotifyInfo.inviteeName = !TextUtils.isEmpty(inviteeCard) ? inviteeCard : inviteeName;
                localTeamNotifyInfo.teamName = teamName;
                FriendNotificationManager.getInstance().addNewTeamNotify(
                        localTeamNotifyInfo);
                return;
	        
	        }
	        // Subcommand 6: a join application changed. Each event value triggers its own
	        // refreshes, then a notification with the event is always added.
	        case 6: 
	        {
                imsvc_msg_subtype_0x2.AddrBookJoinApplication local1 = (imsvc_msg_subtype_0x2.AddrBookJoinApplication) localSysMsg.msg_addr_book_join_app
                        .get();
                String applicantUin = AccountUtil.uinToString(local1.u64_applicant.get());
                String applicantName = local1.bytes_applicant_nickname.get().toStringUtf8();
                String approveUin = AccountUtil.uinToString(local1.u64_approver.get());
                String approveName = local1.bytes_approver_nickname.get().toStringUtf8();
                String teamName = local1.bytes_addr_book_name.get().toStringUtf8();
                String teamUin = AccountUtil.uinToString(localSysMsg.uint64_conf_uin.get());
                int time = localSysMsg.uint32_time.get();
                int event = local1.enum_event.get();
                if (QLog.isColorLevel())
                    QLog.d("Q.friend.FriendHandler", 2, String.format("handleConfSysMsg|case 6: teamUin:%s, teamName:%s, applicantUin:%s, applicantName:%s, approveUin:%s, approveName:%s, event:%d",
                                            new Object[] { teamUin, teamName,
                                                    applicantUin, applicantName, approveUin,
                                                    approveName, Integer.valueOf(event) }));
                
                TeamJoinApply teamJoinApply = new TeamJoinApply();
                teamJoinApply.mApplicantUin = applicantUin;
                teamJoinApply.mApplicantName = applicantName;
                teamJoinApply.mApproveUin = approveUin;
                teamJoinApply.mApproveName = approveName;
                teamJoinApply.mTeamName = teamName;
                teamJoinApply.mTeamUin = teamUin;
                teamJoinApply.mTime = time;
                // Event 0 refreshes the own team list and this team's approver list.
                if (event == 0) {
                    getTeamContactListByUin(QCallApplication.getInstance()
                            .getAccountUin(), false, false);
                    requestApproverList(teamUin);
                } else if (event == 1) {
                    // Event 1 refreshes the applicant list, the own team list and this team's
                    // info, and removes the stored application by its key.
                    requestApplicantList();
                    getTeamContactListByUin(QCallApplication.getInstance()
                            .getAccountUin(), false, false);
                    getTeamContactInfo(localSysMsg.uint64_conf_uin.get());
                    TeamManager menager = (TeamManager) QCallDataCenter
                            .getInstance().getManager(8);
                    menager.removeTeamJoinApply(teamJoinApply
                            .getKey());
                } else if ((event == 2) || (event == 3)) {
                    // Events 2 and 3 set the stored application's status to 1. Other event values
                    // only notify.
                    TeamManager menager = (TeamManager) QCallDataCenter
                            .getInstance().getManager(8);
                    menager.updateTeamJoinApplyStatus(
                            teamJoinApply, 1);
                }
                FriendNotificationManager.getInstance()
                        .addTeamJoinApplyNotify(teamJoinApply, event);
                return;
	        }
            // Subcommand 7: discussion invitation. A system message of main type 3, sub type 2
            // lists the invitees; discussion info is fetched when the uin and at least one invitee
            // are present.
            case 7:
            {
                imsvc_msg_subtype_0x2.DiscussInvite discussInvite = (imsvc_msg_subtype_0x2.DiscussInvite) localSysMsg.msg_discuss_invite
                        .get();
                // Missing time, uin or inviter fields fall back to 0 or an empty string.
                long l3 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .get() : 0L;
                String discussionUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = discussInvite.msg_inviter.uint64_uin
                        .has() ? AccountUtil
                        .uinToString(discussInvite.msg_inviter.uint64_uin.get()) : "";
                String opNick = discussInvite.msg_inviter.str_nickname
                        .has() ? discussInvite.msg_inviter.str_nickname
                        .get() : "";
                List<imsvc_msg_subtype_0x2.UinInfo> infoList = discussInvite.rpt_msg_invitees
                        .get();
                ArrayList<String> memSeqList = new ArrayList<String>();
                ArrayList<String> memNickList = new ArrayList<String>();
                for (imsvc_msg_subtype_0x2.UinInfo info : infoList) {
                    memSeqList.add(info.uint64_uin.has() ? AccountUtil
                            .uinToString(info.uint64_uin.get()) : "");
                    // The invitee's phone number is the fallback display name; a nickname replaces
                    // it.
                    String memNick = info.bytes_phone_num.has() ? info.bytes_phone_num
                            .get().toStringUtf8() : "";
                    if (info.str_nickname.has()) {
                        memNick = info.str_nickname.get();
                    }
                    memNickList.add(memNick);
                }
                String discussionName = discussInvite.bytes_discuss_name
                        .has() ? discussInvite.bytes_discuss_name.get()
                        .toStringUtf8() : "";
                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(3).setMsgSubType(2)
                        .setTimeStamp(l3).setOpUin(opName)
                        .setOpName(opNick).setOpByUins(memSeqList)
                        .setOpByNames(memNickList).setOpTargetUid(discussionUin)
                        .setOpTargetName(discussionName);
                MessageFacade messageFacade = (MessageFacade)app
                        .getAppController().getManager(0);
                messageFacade.addMessage(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  DiscussInvite | " + msg.toString());
                }
                if (!TextUtils.isEmpty(discussionUin) && memSeqList.size() > 0) {
                    getDiscussionInfo(AccountUtil.parseUin(discussionUin));
                }
                return;
            }
            // Subcommand 8: discussion renamed. Adds a 3/3 system message, stores the new name,
            // renames the recent call, and writes the push keys only when the discussion exists
            // locally.
            case 8:
            {
                imsvc_msg_subtype_0x2.DiscussModifyName discussName = (imsvc_msg_subtype_0x2.DiscussModifyName) localSysMsg.msg_discuss_modify_name
                        .get();

                long l4 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time.get()
                        : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = discussName.msg_uin.uint64_uin.has() ? AccountUtil
                        .uinToString(discussName.msg_uin.uint64_uin.get()) : "";
                String nickName = discussName.msg_uin.str_nickname.has() ? discussName.msg_uin.str_nickname
                        .get() : "";
                String discussionName = discussName.bytes_discuss_name.has() ? discussName.bytes_discuss_name
                        .get().toStringUtf8() : "";

                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(3).setMsgSubType(3)
                        .setTimeStamp(l4).setOpUin(opName)
                        .setOpName(nickName)
                        .setOpTargetUid(groupUin)
                        .setOpTargetName(discussionName);

                MessageFacade messageFacade = (MessageFacade)app
                        .getAppController().getManager(0);
                messageFacade.addMessage(msg);
                DiscussionMultiChatManager manager_ = (DiscussionMultiChatManager) QCallDataCenter
                        .getInstance().getManager(14);
                if (manager_ != null) {
                    Discussion discussion = manager_
                            .getDiscussion(groupUin);
                    if (discussion != null) {
                        // Keys written here are read by dispatchConfSysMsg case 8 with the same
                        // casing.
                        localFromServiceMsg2.extraData.putString(
                                "discussionUin", groupUin);
                        // 群名称
                        localFromServiceMsg2.extraData.putString(
                                "discussionMultiTitle", discussionName);
                    }
                }
                if (QLog.isColorLevel())
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  DiscussModifyName | "
                                    + msg.toString());

                if (!TextUtils.isEmpty(groupUin)) {
                    DiscussionMultiChatManager discussionManager = (DiscussionMultiChatManager) QCallDataCenter
                            .getInstance().getManager(14);

                    if (discussionManager != null) {
                        Discussion discussion = discussionManager
                                .getDiscussion(groupUin);

                        if (discussion != null) {
                            // The name is set on the object returned by the manager, then the
                            // recent call of type 3000 is renamed and the recent list rebroadcast.
                            discussion.set("name", discussionName);
                            updateRecentCallDisplayName(groupUin, discussionName,
                                    3000);
                        }
                    }
                }
                break pushResult;
            }
            // Subcommand 9: team message validity time, -1 when the push has none. The stored team
            // and the push keys are updated only when the team exists locally, but the push is
            // sent either way.
            case 9:
            {
                imsvc_msg_subtype_0x2.AddrBookChangeMsgTime addrBookChangeMsgTime = (imsvc_msg_subtype_0x2.AddrBookChangeMsgTime) localSysMsg.msg_addr_book_change_msg_time
                        .get();

                long l5 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time.get()
                        : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = addrBookChangeMsgTime.msg_uin.uint64_uin.has() ? AccountUtil
                        .uinToString(addrBookChangeMsgTime.msg_uin.uint64_uin.get())
                        : "";

                String opNick = addrBookChangeMsgTime.msg_uin.str_nickname
                        .has() ? addrBookChangeMsgTime.msg_uin.str_nickname
                        .get() : "";
                int destroyTime = addrBookChangeMsgTime.u32_msg_valid_time
                        .has() ? addrBookChangeMsgTime.u32_msg_valid_time
                        .get() : -1;
                if (destroyTime != -1) {
                    String destroyTimeDesc = AccountUtil
                            .uinToString(addrBookChangeMsgTime.u32_msg_valid_time
                                    .get());
                }

                TeamManager manager = (TeamManager) QCallDataCenter
                        .getInstance().getManager(8);
                if (manager != null) {
                    Team team = manager.getTeam(groupUin, QCallApplication
                            .getInstance().getAccountId(), 0);
                    if (team != null) {
                        team.set("destroyTime", Integer.valueOf(destroyTime));
                        localFromServiceMsg2.extraData.putString("team_uin",
                                groupUin);
                        localFromServiceMsg2.extraData.putInt("destroyTime",
                                destroyTime);
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg addrBookChangeMsgTime opUin: "
                                    + opName + ",opName: " + opNick
                                    + ",teamUin: " + groupUin
                                    + ",destroyTime: " + destroyTime);
                }
                break pushResult;
            }
            // Subcommand 10: the same for a discussion, with the lowercase key discussionuin.
            case 10:
            {
                imsvc_msg_subtype_0x2.DiscussChangeMsgTime discussChangeMsgTime = (imsvc_msg_subtype_0x2.DiscussChangeMsgTime) localSysMsg.msg_discuss_change_msg_time
                        .get();
                long l6 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time.get()
                        : 0;
                String discussionUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = discussChangeMsgTime.msg_uin.uint64_uin.has() ? AccountUtil
                        .uinToString(discussChangeMsgTime.msg_uin.uint64_uin.get())
                        : "";
                String opNick = discussChangeMsgTime.msg_uin.str_nickname
                        .has() ? discussChangeMsgTime.msg_uin.str_nickname
                        .get() : "";
                int destroyTime = discussChangeMsgTime.u32_msg_valid_time
                        .has() ? discussChangeMsgTime.u32_msg_valid_time
                        .get() : -1;
                if (destroyTime != -1) {
                    String destroyTimeDesc = AccountUtil
                            .uinToString(discussChangeMsgTime.u32_msg_valid_time
                                    .get());
                }
                DiscussionMultiChatManager manager_ = (DiscussionMultiChatManager) QCallDataCenter
                        .getInstance().getManager(14);
                if (manager_ != null) {
                    Discussion discussion = manager_
                            .getDiscussion(discussionUin);
                    if (discussion != null) {
                        discussion.set("destroyTime", Integer.valueOf(destroyTime));
                        localFromServiceMsg2.extraData.putString(
                                "discussionuin", discussionUin);
                        localFromServiceMsg2.extraData.putInt("destroyTime",
                                destroyTime);
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg discussChangeMsgTime opUin: "
                                    + opName + ",opName: " + opNick
                                    + ",discussionUin: " + discussionUin
                                    + ",destroyTime: " + destroyTime);
                }
                break pushResult;
            }
                 
            // Subcommand 11: team invitation. Adds a 2/2 system message and refreshes team info,
            // without a push.
            case 11:
            {
                imsvc_msg_subtype_0x2.AddrBookInvite addrBookInvite = (imsvc_msg_subtype_0x2.AddrBookInvite) localSysMsg.msg_addr_book_invite
                        .get();
                long l10 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .get() : 0;
                String str = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = addrBookInvite.msg_inviter.uint64_uin
                        .has() ? AccountUtil
                        .uinToString(addrBookInvite.msg_inviter.uint64_uin.get()) : "";
                String opNick = addrBookInvite.msg_inviter.str_nickname
                        .has() ? addrBookInvite.msg_inviter.str_nickname
                        .get() : "";
                List<imsvc_msg_subtype_0x2.UinInfo> infoList = addrBookInvite.rpt_msg_invitees
                        .get();
                ArrayList<String> memSeqList = new ArrayList<String>();
                ArrayList<String> memNickList = new ArrayList<String>();
                for (imsvc_msg_subtype_0x2.UinInfo info : infoList) {
                    memSeqList.add(info.uint64_uin.has() ? AccountUtil
                            .uinToString(info.uint64_uin.get()) : "");
                    String memNick = "";
                    if (info.str_nickname.has()) {
                        memNick = info.str_nickname.get();
                    }
                    // A non-empty name card overrides the nickname for each invitee.
                    if (info.bytes_namecard.has()) {
                        String namecard = info.bytes_namecard.get()
                                .toStringUtf8();
                        if (!TextUtils.isEmpty(namecard)) {
                            memNick = namecard;
                        }
                    }
                    memNickList.add(memNick);
                }
                String teamName = addrBookInvite.bytes_addr_book_name
                        .has() ? addrBookInvite.bytes_addr_book_name.get()
                        .toStringUtf8() : "";
                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(2).setMsgSubType(2)
                        .setTimeStamp(l10).setOpUin(opName)
                        .setOpName(opNick).setOpByUins(memSeqList)
                        .setOpByNames(memNickList).setOpTargetUid(str)
                        .setOpTargetName(teamName);
                MessageFacade messageFacade = (MessageFacade)app
                        .getAppController().getManager(0);
                messageFacade.addMessage(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookInvite | " + msg.toString());
                }

                // 刷新 team items
                long teamCode = AccountUtil.parseUin(str);
                getTeamContactInfo(teamCode);
                return;
            }
            // Subcommand 12: a join application succeeded. Adds a 2/4 system message and refreshes
            // team info.
            case 12:
            {
                imsvc_msg_subtype_0x2.AddrBookJoinAppSuccess addrBookJoinAppSuccess = (imsvc_msg_subtype_0x2.AddrBookJoinAppSuccess) localSysMsg.msg_addr_book_join_app_success
                        .get();
                long l8 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .get() : 0;
                String str = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = addrBookJoinAppSuccess.msg_applicant.uint64_uin
                        .has() ? AccountUtil
                        .uinToString(addrBookJoinAppSuccess.msg_applicant.uint64_uin
                                .get()) : "";
                String opNick = addrBookJoinAppSuccess.msg_applicant.str_nickname
                        .has() ? addrBookJoinAppSuccess.msg_applicant.str_nickname
                        .get() : "";
                String teamName = addrBookJoinAppSuccess.bytes_addr_book_name
                        .has() ? addrBookJoinAppSuccess.bytes_addr_book_name
                        .get().toStringUtf8() : "";
                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(2).setMsgSubType(4)
                        .setTimeStamp(l8).setOpUin(opName)
                        .setOpName(opNick).setOpTargetUid(str)
                        .setOpTargetName(teamName);

                MessageFacade messageFacade = (MessageFacade)app
                        .getAppController().getManager(0);
                messageFacade.addMessage(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookJoinAppSuccess | "
                                    + msg.toString());
                }

                long teamCode = AccountUtil.parseUin(str);
                getTeamContactInfo(teamCode);
                return;
            }
            // Subcommand 13: team renamed. Adds a 2/3 system message and stores the name when
            // someone else renamed it.
            case ADDR_BOOK_MODIFY_NAME:// 重命名队伍
            {
                imsvc_msg_subtype_0x2.AddrBookModifyName addrBookModifyName = (imsvc_msg_subtype_0x2.AddrBookModifyName) localSysMsg.msg_addr_book_modify_name
                        .get();
                long l7 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .get() : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String opName = addrBookModifyName.msg_uin.uint64_uin.has() ? AccountUtil
                        .uinToString(addrBookModifyName.msg_uin.uint64_uin.get())
                        : "";
                String opNick = addrBookModifyName.msg_uin.str_nickname.has() ? addrBookModifyName.msg_uin.str_nickname
                        .get() : "";
                String teamName = addrBookModifyName.bytes_addr_book_name
                        .has() ? addrBookModifyName.bytes_addr_book_name
                        .get().toStringUtf8() : "";

                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(2).setMsgSubType(3)
                        .setTimeStamp(l7).setOpUin(opName)
                        .setOpName(opNick).setOpTargetUid(groupUin)
                        .setOpTargetName(teamName);
                MessageFacade messageFacade = (MessageFacade)app
                        .getAppController().getManager(0);
                messageFacade.addMessage(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookModifyName"
                                    + msg.toString());
                }

                /*不是自己改的名称，即别人改了群名称时，更新数据库并带上新名称*/ 
                if (!opName.equals(app.getAccountId())) {
                    TeamManager manager = (TeamManager) QCallDataCenter
                            .getInstance().getManager(8);
                    if (manager != null) {
                        Team team = manager.getTeam(groupUin, QCallApplication
                                .getInstance().getAccountId(), 0);
                        if (team != null) {
                            team.set("name", teamName);
                        }
                    }
                    // When the own account did the rename these keys are not written, yet the push
                    // still goes out, so dispatchConfSysMsg passes nulls.
                    localFromServiceMsg2.extraData.putString("team_uin", groupUin);
                    localFromServiceMsg2.extraData.putString("team_name", teamName);
                }
                break pushResult;
            }
            // Subcommand 14: a member quit. The fields are read but only logged; nothing is stored
            // or pushed.
            case 14:
            {
                imsvc_msg_subtype_0x2.AddrBookQuit addrBookQuit = (imsvc_msg_subtype_0x2.AddrBookQuit) localSysMsg.msg_addr_book_quit
                        .get();
                long l7 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .get() : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
                String quitMem = addrBookQuit.msg_quit_member.uint64_uin
                        .has() ? AccountUtil
                        .uinToString(addrBookQuit.msg_quit_member.uint64_uin.get())
                        : "";
                String namecard = addrBookQuit.msg_quit_member.bytes_namecard
                        .has() ? addrBookQuit.msg_quit_member.bytes_namecard
                        .get().toStringUtf8() : "";

                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookQuit ");
                }

                return;
            }
            // Subcommand 15: members removed from a team. When the own account is among them, the
            // team is removed locally together with its conversation of type 10004.
            case 15:
            {
                imsvc_msg_subtype_0x2.AddrBookRemove addrBookRemove = (imsvc_msg_subtype_0x2.AddrBookRemove) localSysMsg.msg_addr_book_remove
                        .get();
                String teamUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .uinToString(localSysMsg.uint64_conf_uin.get()) : "";

                List<imsvc_msg_subtype_0x2.UinInfo> removedMemberList = addrBookRemove.rpt_msg_removed_members
                        .get();
                ArrayList<String> memSeqList = new ArrayList<String>();
                ArrayList<String> memNickList = new ArrayList<String>();
                // Removed members' name cards win over nicknames.
                for (imsvc_msg_subtype_0x2.UinInfo info : removedMemberList) {
                    memSeqList.add(info.uint64_uin.has() ? AccountUtil
                            .uinToString(info.uint64_uin.get()) : "");
                    if (info.bytes_namecard.has()) {
                        memNickList.add(info.bytes_namecard.get().toStringUtf8());
                    } else {
                        memNickList.add(info.str_nickname.has() ? info.str_nickname
                                .get() : "");
                    }
                }

                for (String memUin : memSeqList) {
                    if (memUin.equals(app.getAccountId()) ) {
                        removeTeamLocally(teamUin);
                        MessageFacade mfCenter = (MessageFacade)QCallApplication
                                .getInstance().getAppController()
                                .getManager(0);
                        mfCenter.removeConversation(teamUin,
                                10004, true);
                        break; // Only one

                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookRemove ");
                }

                localFromServiceMsg2.extraData.putString("team_uin", teamUin);
                // This plain break leaves only the switch, not pushResult, so execution continues
                // into the DiscussQuit code below, which returns before the push.
                break;
            }
            // Subcommand 16 goes straight to the DiscussQuit code below.
            case 16:
                break;
            default:
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2, "conf_sys_msg unknow subcmd:");
                }
                // Unknown subcommands are logged and dropped.
                return;
        }
        // subcmd 15 和 16 走到这里
        imsvc_msg_subtype_0x2.DiscussQuit discussQuit = (imsvc_msg_subtype_0x2.DiscussQuit) localSysMsg.msg_discuss_quit
                .get();
        // For both subcommands the quitting member is read from msg_discuss_quit.
        String teamUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                .uinToString(localSysMsg.uint64_conf_uin.get()) : "";
        String memUin = discussQuit.msg_quit_member.uint64_uin
                .has() ? AccountUtil
                .uinToString(discussQuit.msg_quit_member.uint64_uin.get())
                : "";
        // When the quitting member is not the own account, the discussion info for the conference
        // uin is refreshed.
        if (!memUin.equals(app.getAccountId())) {
            getDiscussionInfo(AccountUtil.parseUin(teamUin));
        }
        if (QLog.isColorLevel()) {
            QLog.d("conf_sys_msg", 2,
                    "handleConfSysMsg  DiscussQuit ");
        }
        return;
        }
        // Only reached by cases that break out of pushResult. The cached discussion list is
        // rebroadcast before the system message is pushed.
        localFromServiceMsg2.attributes.put("to_SenderProcessName",
                "com.tencent.lightalk");
        localFromServiceMsg2.setMsgSuccess();
        sendDiscussionListCache();
        onPush(localFromServiceMsg2);
    }
  /**
   * Callback and subcommand numbers kept as constants; of the dispatchResult calls here, only
   * dispatchConfSysMsg passes a named constant, the rest use literals.
   */
  public static final int CALLBACK_FRIEND_ONLINE_STATUS_CHANGED = 2;
  public static final int CALLBACK_GROUP_ONLINE_STATUS_CHANGED = 3;
  public static final int CALLBACK_HANDLE_FRIENDS = 10;
  public static final int MSG_ADDR_BOOK_MODIFY_NAME = 13;
  public static final int QCALL_SERVERNUM_OPDATE_FRIENDINFO = 30;
  
  /**
   * 处理添加好友结果
   */
  private void handleAddFriendResponse(ToServiceMsg msg, FromServiceMsg rspMsg, Object data) {
	 // attr_uin comes from the request, so failures report the first requested id. Every failure
	 // path notifies with [uin, code], where code is the transport result code or the OIDB result,
	 // -1 when absent.
	 String uin = msg.extraData.getString("attr_uin");

	    if (!rspMsg.isSuccess()) {
	        notifyQCall(msg, false, new Object[] { uin, Integer.valueOf(rspMsg.getResultCode()) });
	        return;
	    }

	    // A parse error is only logged; the result check below then decides.
	    oidb_sso.OIDBSSOPkg oidbPakg = new oidb_sso.OIDBSSOPkg();
	    try {
	        oidbPakg = oidbPakg.mergeFrom((byte[])data);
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

	    int result = -1;

	    if (oidbPakg != null) {
	        if (oidbPakg.uint32_result.has()) {
	            result = oidbPakg.uint32_result.get();
	            if (QLog.isColorLevel())
	                QLog.i("Q.friend.FriendHandler", 2, "handle QcallOidbSvc.0x5d9_0|OIDBSSOPke.result=" + result);
	        }
	    }
	    else
	    {
	        notifyQCall(msg, false, new Object[] { uin, Integer.valueOf(result) });
	        return;
	    }

	    // Only a zero result with a body reaches handleAddFriendListRsp; everything else is a
	    // failure.
	    if ((result == 0) && (oidbPakg.bytes_bodybuffer.has()) && (oidbPakg.bytes_bodybuffer.get() != null)) {
	        byte[] body = oidbPakg.bytes_bodybuffer.get().toByteArray();
	        try {
	            QCallAddFriend.RspBody rspBody = new QCallAddFriend.RspBody();
	            rspBody.mergeFrom(body);
	            handleAddFriendListRsp(msg, rspBody.msg_add_frdlist_rsp);
	        }
	        catch (Exception localException2) {
	            if (QLog.isColorLevel())
	                QLog.e("Q.friend.FriendHandler", 2, localException2.getMessage(), localException2);
	            notifyQCall(msg, false, new Object[] { uin, Integer.valueOf(result) });
	        }
	    }
	    else {
	        notifyQCall(msg, false, new Object[] { uin, Integer.valueOf(result) });
	    }
  }
  
      /**
       * Creates or refreshes the recent-call entry for uin and type with the current time in
       * seconds and msgType 4, saves it and calls pushRecentCallSync. Example: 123456789 ms is
       * stored as 123456 s.
       */
      public void saveRecentCall(String uin, int type)
  {
    RecentContactManager recentCallMgr = (RecentContactManager)this.app.getAppController().getManager(27);
    RecentCall recentCall = recentCallMgr.findOrNewRecentCall(uin, type);
    recentCall.lastCallTime = (System.currentTimeMillis() / 1000L);
    recentCall.msgType = 4;
    recentCallMgr.saveRecentCall(recentCall);
    ((RecentCallHandler)this.app.getAppController().getHandler(6)).pushRecentCallSync();
  }
      /**
       * Reads only the first entry of the reply. On result 0 the friend is added locally, a
       * friend-list pull is requested, success is notified and a recent call of type 10000 is
       * recorded. Other results notify failure with the returned uin.
       */
      private void handleAddFriendListRsp(ToServiceMsg msg, QCallAddFriend.AddFrdListRsp rsp)
  {
    int frdSequence = rsp.uint32_sequence.get();
    int frdSize = rsp.rpt_msg_one_frd_data.size();
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("handleAddQCallFriends(frdSeq:%d,size:%d)", new Object[] { Integer.valueOf(frdSequence), Integer.valueOf(frdSize) }));
    }
    Friend frd = null;
    // result stays -1 when the entry has no result, which onAddQCFriend maps to recommendation
    // status 0.
    int result = -1;
    if (frdSize > 0) {
      QCallAddFriend.OneAddFrdData addFrd = (QCallAddFriend.OneAddFrdData)rsp.rpt_msg_one_frd_data.get(0);
      String qcallUin = addFrd.uint64_frd_id.has() ? AccountUtil.uinToString(addFrd.uint64_frd_id.get()) : "";
      frd = new Friend(qcallUin);
      frd.remark = (addFrd.str_remark_name.has() ? addFrd.str_remark_name.get() : null);
      // A new friend starts with its mobile number hidden.
      frd.setHideMobile(true);
      if (addFrd.uint32_result.has()) {
        result = addFrd.uint32_result.get();
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("<==Add friend uin=%s,result=%s", new Object[] { frd == null ? "" : frd.qcallUin, Integer.valueOf(result) }));
    }
    // A reply without an entry or without an id falls back to the requested uin from attr_uin.
    if ((frd == null) || (TextUtils.isEmpty(frd.qcallUin))) {
      notifyQCall(msg, false, new Object[] { msg.extraData.getString("attr_uin"), Integer.valueOf(result) });
      return;
    }
    Object[] ret = { frd.qcallUin, Integer.valueOf(result) };
    if (result == 0) {
      FriendManager fm = (FriendManager)QCallDataCenter.getInstance().getManager(0);
      fm.addFriend(frd);
      // The pull goes through the 60-second throttle, so it may be skipped if another run started
      // recently.
      requestQCallFriendListInner((ToServiceMsg)null, false);
      notifyQCall(msg, true, ret);
      saveRecentCall(frd.qcallUin, 10000);
    } else {
      notifyQCall(msg, false, ret);
    }
  }
  /**
   * 处理批量删除好友的结果
   */
      private void handleDelFriendResponse(ToServiceMsg msg, FromServiceMsg rspMsg, Object data)
  {
    // Failures always report the whole requested id array stored as qcIds.
    if (!rspMsg.isSuccess()) {
      notifyQCall(msg, false, msg.extraData.getStringArray("qcIds"));
      return;
    }
    oidb_sso.OIDBSSOPkg oidbPakg = new oidb_sso.OIDBSSOPkg();
    try {
      oidbPakg = oidbPakg.mergeFrom((byte[])data);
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
      result = oidbPakg.uint32_result.get();
      if (QLog.isColorLevel()) {
        QLog.i("Q.friend.FriendHandler", 2, "handle QcallOidbSvc.0x5da_0|OIDBSSOPke.result=" + result);
      }

    }

    if ((result == 0) && (oidbPakg.bytes_bodybuffer.has()) && (oidbPakg.bytes_bodybuffer.get() != null)) {
      byte[] body = oidbPakg.bytes_bodybuffer.get().toByteArray();
      try {
        QCallDelFriend.RspBody delBody = new QCallDelFriend.RspBody();
        delBody.mergeFrom(body);
        handleDelFriendListRsp(msg, (QCallDelFriend.DelFrdListRsp)delBody.msg_del_frdlist_rsp.get());
      }
      catch (Exception localException2) {
        if (QLog.isColorLevel())
          QLog.w("Q.friend.FriendHandler", 2, localException2.getMessage(), localException2);
        notifyQCall(msg, false, msg.extraData.getStringArray("qcIds"));
      }
    }
    else {
        notifyQCall(msg, false, msg.extraData.getStringArray("qcIds"));
    }
  }

      /**
       * Splits the reply by each entry's result code and can send two notifications. Example:
       * request [a, b], a returns 0 and b returns 5: [a] is deleted locally and notified as
       * success, then [b] is notified as failure. If the reply lists no entries, failure is
       * notified with the requested ids.
       */
      private void handleDelFriendListRsp(ToServiceMsg msg, QCallDelFriend.DelFrdListRsp delFrd)
  {
    int frdSequence = delFrd.uint32_sequence.get();
    int num = delFrd.rpt_msg_one_frd_data.size();
    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("handleDelQCallFriends(frdSeq:%d,size:%d)", new Object[] { Integer.valueOf(frdSequence), Integer.valueOf(num) }));
    }
    List<String> successQCIds = new ArrayList<String>(num);
    List<String> failedQCIds = new ArrayList<String>(num);
    for (int i = 0; i < num; i++) {
      QCallDelFriend.OneDelFrdData del = (QCallDelFriend.OneDelFrdData)delFrd.rpt_msg_one_frd_data.get(i);
      if (del.uint32_result.get() == 0) {
        successQCIds.add(AccountUtil.uinToString(del.uint64_frd_id.get()));
      } else {
        failedQCIds.add(AccountUtil.uinToString(del.uint64_frd_id.get()));
      }
    }
    if ((QLog.isColorLevel()) && (successQCIds.size() > 0)) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("<==Del suc friends[%d]:%s", new Object[] { Integer.valueOf(successQCIds.size()), successQCIds }));
    }
    if ((QLog.isColorLevel()) && (failedQCIds.size() > 0)) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("<==Del failed friend[%d]:%s", new Object[] { Integer.valueOf(failedQCIds.size()), failedQCIds }));
    }
    if (successQCIds.size() > 0) {
      FriendManager fm = (FriendManager)QCallDataCenter.getInstance().getManager(0);
      // Local removal comes first, then recommendation status 0 for each removed id.
      fm.deleteFriends(successQCIds);
      deleteQCFriends(successQCIds);
      notifyQCall(msg, true, successQCIds.toArray(new String[successQCIds.size()]));
    } if (failedQCIds.size() > 0) {
      notifyQCall(msg, false, failedQCIds.toArray(new String[failedQCIds.size()]));
    }
    else if (successQCIds.size() <= 0)
    {
      notifyQCall(msg, false, msg.extraData.getStringArray("qcIds"));
    }
  }

      /**
       * Every failure resets friendSequence and notifies (false, false); notifyQCall then also
       * clears friendListCookie so the next pull is not throttled.
       */
      private void handleGetFriendListResponse(ToServiceMsg msg, FromServiceMsg rspMsg, Object data)
  {
    if (!rspMsg.isSuccess()) {
      this.friendSequence = 0;
      notifyQCall(msg, false, Boolean.valueOf(false));
      return;
    }
    oidb_sso.OIDBSSOPkg oidbPakg = new oidb_sso.OIDBSSOPkg();
    try {
      oidbPakg = oidbPakg.mergeFrom((byte[])data);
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
      result = oidbPakg.uint32_result.get();
      if (QLog.isColorLevel()) {
        QLog.i("Q.friend.FriendHandler", 2, "handle OidbSvc.0x5db_0|OIDBSSOPke.result=" + result);
      }

    }

    if ((result == 0) && (oidbPakg.bytes_bodybuffer.has()) && (oidbPakg.bytes_bodybuffer.get() != null)) {
      byte[] body = oidbPakg.bytes_bodybuffer.get().toByteArray();
      try {
        QCallFriendList.RspBody friendList = new QCallFriendList.RspBody();
        friendList.mergeFrom(body);
        // The run's start time saved by sendQCallFriendListRequest, or 0 when the key is missing.
        long sendTimeStamp = msg.extraData.getLong("timeStamp", 0L);
        handleGetFriendListRsp(msg, (QCallFriendList.GetFrdListRsp)friendList.msg_get_frdlist_rsp.get(), sendTimeStamp);
      }
      catch (Exception localException2) {
        if (QLog.isColorLevel())
          QLog.w("Q.friend.FriendHandler", 2, localException2.getMessage(), localException2);
        this.friendSequence = 0;
        notifyQCall(msg, false, Boolean.valueOf(false));
      }
    }
    else {
        this.friendSequence = 0;
        notifyQCall(msg, false, Boolean.valueOf(false));
    }
  }
  
  /**
   * Handles one friend-list page, total or incremental by uint32_is_total_data. Each friend gets
   * sendTimeMillis as dateTime, and new friends also as newAddTime. After storing, new ids are
   * reported to the server, recommendation status is updated for new and deleted ids, and the next
   * page is requested or the run ends.
   */
  private void handleGetFriendListRsp(ToServiceMsg msg, QCallFriendList.GetFrdListRsp rsp, long sendTimeMillis)
  {
    boolean over = rsp.uint32_over.get() == 1;
    boolean totalData = rsp.uint32_is_total_data.get() == 1;
    int frdSequence = rsp.uint32_frd_sequence.get();
    int profileSequence = rsp.uint32_profile_sequence.get();
    int mobileSequence = rsp.uint32_mobile_sequence.get();
    int nextIndex = rsp.uint32_next_start_idx.get();
    long nextFullTime = rsp.uint32_next_full_update_time.get();

    if (QLog.isColorLevel()) {
      QLog.d("Q.friend.FriendHandler", 2, String.format("handleGetQCallFriendList(complete:%s,isTotal:%s,frdSeq:%d,profileSeq:%d,mobileSeq:%d,nextStartIndex:%d,nextFullUpdateTime:%d)", new Object[] { Boolean.valueOf(over), Boolean.valueOf(totalData), Integer.valueOf(frdSequence), Integer.valueOf(profileSequence), Integer.valueOf(mobileSequence), Integer.valueOf(nextIndex), Long.valueOf(nextFullTime) }));
    }

    // incremental data but a full update is due: request the whole list again
    if ((!totalData) && (nextFullTime > AdPrefs.getLastGetListTime())) {
      // The restart uses zero sequences and index 0 with pushToApp true. This page is discarded
      // with no notification, so friendListCookie stays set until the restarted run ends. Example:
      // in an incremental reply, nextFullTime 500 against a stored 400 restarts; 400 against 400
      // does not.
      sendQCallFriendListRequest(null, 0, 0, 0, 0, System.currentTimeMillis(), true);
      return;
    }
    List<String> newFriendNums = new ArrayList();
    List<String> deletedFriendNums = new ArrayList<String>();

    if (totalData) {
      int num = rsp.rpt_msg_get_total_frd_info.size();
      List frdList = new ArrayList(num);
      for (int i = 0; i < num; i++) {
        QCallFriendList.GetTotalFrdInfo totalFrdInfo = (QCallFriendList.GetTotalFrdInfo)rsp.rpt_msg_get_total_frd_info.get(i);
        Friend friend = new Friend(AccountUtil.uinToString(totalFrdInfo.uint64_frd_id.get()));
        // In total data every absent text field becomes an empty string.
        friend.remark = (totalFrdInfo.bytes_remark_name.has() ? totalFrdInfo.bytes_remark_name.get().toStringUtf8() : "");
        friend.name = (totalFrdInfo.bytes_name.has() ? totalFrdInfo.bytes_name.get().toStringUtf8() : "");
        friend.network = (totalFrdInfo.enum_network_type.has() ? totalFrdInfo.enum_network_type.get() : 0);
        friend.phoneNum = (totalFrdInfo.str_mobile_num_2.has() ? totalFrdInfo.str_mobile_num_2.get() : "");
        friend.setHideMobile((totalFrdInfo.uint32_hide_mobile.has()) && (totalFrdInfo.uint32_hide_mobile.get() == 1));
        friend.qqUin = (totalFrdInfo.uint64_qq_num.has() ? AccountUtil.uinToString(totalFrdInfo.uint64_qq_num.get()) : "");
        friend.dateTime = sendTimeMillis;

        // uint32_is_new_frd of 1 marks a friend as new; newAddTime stays 0 for the others.
        boolean isNewFriend = 1 == totalFrdInfo.uint32_is_new_frd.get();
        friend.newAddTime = (isNewFriend ? sendTimeMillis : 0L);
        friend.freeStatus = (totalFrdInfo.enum_free_type.has() ? totalFrdInfo.enum_free_type.get() : 0);
        frdList.add(friend);
        if (isNewFriend) {
          newFriendNums.add(friend.qcallUin);
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("Q.friend.FriendHandler", 2, String.format("<==Get total friend[%d]:%s", new Object[] { Integer.valueOf(frdList.size()), friendsToString((Iterable)frdList) }));
      }

      FriendManager fm = (FriendManager)QCallDataCenter.getInstance().getManager(0);
      // Ids returned by addFriends are treated as deleted below and get their recommendation
      // status reset.
      deletedFriendNums.addAll(fm.addFriends(frdList, sendTimeMillis, over, frdSequence, profileSequence, mobileSequence));
    }
    else
    {
      int num = rsp.rpt_msg_get_inc_frd_info.size();
      List frdList = new ArrayList();
      for (int i = 0; i < num; i++) {
        QCallFriendList.GetIncFrdInfo incFrdInfo = (QCallFriendList.GetIncFrdInfo)rsp.rpt_msg_get_inc_frd_info.get(i);
        String qcallUin = AccountUtil.uinToString(incFrdInfo.uint64_frd_id.get());
        // Status 1 marks an incremental entry as deleted; it is not turned into a Friend.
        if (incFrdInfo.uint32_frd_status.get() == 1) {
          deletedFriendNums.add(qcallUin);
        } else {
          Friend friend = new Friend(qcallUin);
          // Absent text fields are null here, unlike the empty strings of the total branch.
          friend.remark = (incFrdInfo.bytes_remark_name.has() ? incFrdInfo.bytes_remark_name.get().toStringUtf8() : null);
          friend.name = (incFrdInfo.bytes_name.has() ? incFrdInfo.bytes_name.get().toStringUtf8() : null);
          friend.network = (incFrdInfo.enum_network_type.has() ? incFrdInfo.enum_network_type.get() : 0);
          friend.phoneNum = (incFrdInfo.str_mobile_num_2.has() ? incFrdInfo.str_mobile_num_2.get() : null);
          friend.setHideMobile((incFrdInfo.uint32_hide_mobile.has()) && (incFrdInfo.uint32_hide_mobile.get() == 1));
          friend.qqUin = (incFrdInfo.uint64_qq_num.has() ? AccountUtil.uinToString(incFrdInfo.uint64_qq_num.get()) : "");
          friend.dateTime = sendTimeMillis;
          boolean isNewFriend = 1 == incFrdInfo.uint32_is_new_frd.get();
          friend.newAddTime = (isNewFriend ? sendTimeMillis : 0L);
          friend.freeStatus = (incFrdInfo.enum_free_type.has() ? incFrdInfo.enum_free_type.get() : 0);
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
      FriendManager fm = (FriendManager)QCallDataCenter.getInstance().getManager(0);
      // Deletions are applied before the incremental friends are added.
      fm.deleteFriends(deletedFriendNums);
      fm.addIncrementalFriends(frdList, over, frdSequence, profileSequence, mobileSequence);
    }
    // Sends a request only when this page had new friends.
    updateNewFriendTimeStamp(newFriendNums);

    for (String uin : newFriendNums)
    {
      // Code 0 sets a matching recommendation to status 2 and may start a contact fetch.
      onAddQCFriend(uin, 0);
    }
    deleteQCFriends(deletedFriendNums);

    if (over) {
      this.friendSequence = 0;
      notifyQCall(msg, true, Boolean.valueOf(true));
    } else {
      // Example: in a run whose pages are all unfinished, requests go out while the counter is 1
      // to 79. The 80th unfinished page makes it 80, so the run ends with failure and no further
      // request.
      this.friendSequence += 1;
      if (QLog.isColorLevel()) {
        QLog.i("Q.friend.FriendHandler", 2, "relay pull QCFrdList,times=" + this.friendSequence);
      }
      // keep pulling the next page, at most 80 times in a row
      if (this.friendSequence < 80)
      {
        // The next page uses the sequences and index from this reply, not from AdPrefs, and the
        // same sendTimeMillis, so all pages of a run share one dateTime.
        sendQCallFriendListRequest(null, frdSequence, profileSequence, mobileSequence, nextIndex, sendTimeMillis, true);

        // Partial success (true, false) leaves friendListCookie set because the run is not
        // complete.
        notifyQCall(msg, true, Boolean.valueOf(false));
      } else {
        this.friendSequence = 0;
        notifyQCall(msg, false, Boolean.valueOf(false));
      }
    }
  }

	/** 最大连续拉取次数 */
	private static final int MAX_PROFILE_REQUEST_TIMES = 80;

	/** 缓存讨论组列表 */
	public void sendDiscussionListCache() {
		// Reads all discussions and members from DiscussionManager (slot 16) and broadcasts them
		// as get_cache_discussion_list with no request attached. handleGetDiscussionListCache
		// copies them into DiscussionCache.
		DiscussionManager discussionManager = (DiscussionManager)BaseApplicationImp.getInstance().getAppController().getManager(16);
		Discussion[] discussionList = discussionManager.getAllDiscussions();
		ArrayList<DiscussionMember> memberList = discussionManager.getAllMembers();
		QLog.d("getQCallDiscussionCache", 2, "getDiscussionListCache discussion count:" + discussionList.length + " members count:" + memberList.size());
		FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), "get_cache_discussion_list");
		fromServiceMsg.extraData.putParcelableArray("attr_qcall_discuss_list", discussionList);
		fromServiceMsg.extraData.putParcelableArrayList("attr_qcall_discussmember_list", memberList);
		fromServiceMsg.setMsgSuccess();
		// The sender process is "*" here, not the fixed name used by other locally built messages.
		fromServiceMsg.attributes.put("to_SenderProcessName", "*");
		fromServiceMsg.setMsgSuccess();
		MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
	}

	/**
	 * Pages through friend net status. Each unfinished page asks for the next from the returned
	 * start index. The outcome reaches the caller through notifyQCall as (ok, done): (true,
	 * false) means partial, (true, true) means complete, and (false, false) means failed. Every
	 * path that ends the run resets profileSequence to 0, so the next pull starts a fresh count.
	 */
	private void handleGetAllFriendNetStat(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
		// A transport failure resets the counter and reports (false, false) at once, before any
		// parsing.
		if (!fromServiceMsg.isSuccess()) {
			profileSequence = 0;
			notifyQCall(toServiceMsg, false, false);
			return;
		}

		oidb_sso.OIDBSSOPkg ossPkg = new oidb_sso.OIDBSSOPkg();
		try {
			ossPkg = ossPkg.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }

		int cmd = -1;
		int serviceType = -1;
		if (ossPkg != null && ossPkg.uint32_result.has()) {
			// The service type comes from the reply wrapper. It picks the manager to update and is
			// passed to the next page request.
			serviceType = ossPkg.uint32_service_type.get();
			cmd = ossPkg.uint32_result.get();
			if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, String.format("handle QcallOidbSvc.0x7c0_%d|OIDBSSOPke.result=%d", serviceType, cmd));
            }
		}

		// A true return from handleErrorCode sends the reply to the failure branch even with code
		// 0.
		if (!handleErrorCode(cmd) && cmd == 0 && ossPkg.bytes_bodybuffer.has()
				&& ossPkg.bytes_bodybuffer.get() != null) {
			oidb_0x7c0.RspBody rsp = new oidb_0x7c0.RspBody();
			try {
				// A body that fails to parse is only logged; the fields are then read from rsp as
				// they are.
				rsp.mergeFrom(ossPkg.bytes_bodybuffer.get().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
			oidb_0x7c0.GetFrdNetStatusRsp getFrdNetStatusRsp = (oidb_0x7c0.GetFrdNetStatusRsp) rsp.msg_get_frd_net_status_rsp.get();
			boolean bOver = (getFrdNetStatusRsp.uint32_over.get() == 1);
			// 下一次拉取的起始位置
			int lastStartIndex = getFrdNetStatusRsp.uint32_next_start_idx.get();
			if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("handleGetAllFriendNetStat(type:%d,complete:%s,nextStart:%d)", serviceType, bOver, lastStartIndex));
            }

			int count = getFrdNetStatusRsp.rpt_msg_one_frd_data.size();
			List<Pair> statusList = new ArrayList<Pair>();
			for (int index = 0; index < count; index++) {
				oidb_0x7c0.OneFrdData frdData = (oidb_0x7c0.OneFrdData) getFrdNetStatusRsp.rpt_msg_one_frd_data.get(index);
				String uin = "";
				if (frdData.uint64_frd_id.has()) {
					uin = AccountUtil.uinToString(frdData.uint64_frd_id.get());
				}
				NetStatusInfo netStatusInfo = new NetStatusInfo();
				netStatusInfo.netStatus = frdData.enum_network_type.has() ? frdData.enum_network_type.get() : 0;
                netStatusInfo.freeStatus = frdData.enum_free_type.has() ? frdData.enum_free_type.get() : 0;
				statusList.add(new Pair(uin, netStatusInfo));
			}

			// Type 0 updates FriendManager (slot 0) and type 1 the QFriendManager at slot 2. Other
			// types store nothing but still page on.
			if (statusList.size() > 0) {
				if (serviceType == 0) { // qcall
					if (QLog.isColorLevel()) {
						StringBuffer sb = new StringBuffer();
						Iterator<Pair> ite = statusList.iterator();
						while (ite.hasNext()) {
							Pair pair = ite.next();
							sb.append(AccountUtil.maskUin((String) pair.first)).append(":").append(((NetStatusInfo)pair.second).toString());
							if (ite.hasNext()) {
								sb.append(" | ");
							}
						}
						QLog.d(TAG, 2, String.format("<==Get qcall friend status[%d]:%s", count, sb.toString()));
					}
					
					((FriendManager) QCallDataCenter.getInstance().getManager(0)).updateQcallFriendStatus(statusList);
				} else if (serviceType == 1) { // qq
					if (QLog.isColorLevel()) {
						StringBuffer sb = new StringBuffer();
						Iterator<Pair> ite = statusList.iterator();
						while (ite.hasNext()) {
							Pair pair = ite.next();
							sb.append(AccountUtil.maskUin((String) pair.first)).append(":").append(((NetStatusInfo)pair.second).toString());
							if (ite.hasNext()) {
								sb.append(" | ");
							}
						}
						QLog.d(TAG, 2, String.format("<==Get qq friend status[%d]:%s", count, sb.toString()));
					}
					
					((QFriendManager) QCallDataCenter.getInstance().getManager(2)).updateFriendStatus((List) statusList);
				}
			}

			if (bOver) {
				profileSequence = 0;
				notifyQCall(toServiceMsg, true, true);
			} else {
				// Same cap as the friend list: the 80th unfinished page in a row ends the run with
				// failure.
				profileSequence++;
				if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "relay pull FrdNetStat,times=" + profileSequence);
                }
				if (profileSequence < MAX_PROFILE_REQUEST_TIMES) {
					// Follow-up pages go out with pushToApp true.
					this.getAllFriendNetStatus(serviceType, lastStartIndex, true);
					notifyQCall(toServiceMsg, true, false);
				} else {
					profileSequence = 0;
					notifyQCall(toServiceMsg, false, false);
				}
			}
		} else {
			profileSequence = 0;
			notifyQCall(toServiceMsg, false, false);
		}
	}

	/**
	 * Only logs the 0x7c3 result, -1 when none is found; callers of updateRecommendReadFlag get no
	 * notification. A null data object skips parsing.
	 */
	private void handleUploadRecommendFriendStatus(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
		oidb_sso.OIDBSSOPkg oidbSSOPkg = new oidb_sso.OIDBSSOPkg();
		if (data != null) {
			try {
				oidbSSOPkg = oidbSSOPkg.mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
		}
		int cmd = -1;
		if (oidbSSOPkg != null && oidbSSOPkg.uint32_result.has()) {
			cmd = oidbSSOPkg.uint32_result.get();
		}
		if (QLog.isColorLevel()) {
            QLog.i("Q.friend.recommend", 2, "handleUploadRecommendFriendStatus QcallOidbSvc.0x7c3_0|OIDBSSOPke.result=" + cmd);
        }
	}

	/**
	 * Logs every member only when color logging is on.
	 */
	private void dumpDiscussionMembers(List<DiscussionMember> memberList) {
		if (QLog.isColorLevel()) {
			QLog.d("getQCallDiscussionCache", 2, "dumpDiscussionMembers dims length : " + memberList.size());
			for (int i=0; i<memberList.size(); ++i) {
				DiscussionMember mem = memberList.get(i);
				QLog.d("getQCallDiscussionCache", 2, "discussionuin:"+mem.discussionuin+" memuin:"+mem.memberuin+" nick:"+mem.membernickname);
			}
		}
	}

	/**
	 * Handles notify_save_pstn_discussion, whose extras notifyQCall wrote from a four-element
	 * result array. Success refreshes the group head through CallDataManager; callback 11 carries
	 * type, code, group id and name.
	 */
	private void handleGroupOperationResult(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		int type = fromServiceMsg.extraData.getInt("type");
		int ret = fromServiceMsg.extraData.getInt("code");
		long groupid = fromServiceMsg.extraData.getLong("groupId");
		String groupname = fromServiceMsg.extraData.getString("msg");

		if (fromServiceMsg.isSuccess()) {
			CallDataManager mgr = (CallDataManager)app.getAppController().getService(1);
			mgr.notifyHeadChanged(100, String.valueOf(groupid));
		}
		dispatchResult(11, fromServiceMsg.isSuccess(), new Object[] { type, ret, groupid, groupname });
	}

	/**
	 * Handles notify_modify_pstn_discussion with callback 12. attr_result_code exists only when
	 * notifyQCall got a failure with a result array longer than one element.
	 */
	private void handleResultCodeNotify(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        if (fromServiceMsg.extraData.containsKey("attr_result_code")) {
            int resultCode = fromServiceMsg.extraData.getInt("attr_result_code");
            dispatchResult(12, isSuccess, new Object[] { resultCode });
        }
        dispatchResult(12, isSuccess, (Object[]) null);
	}

	/**
	 * After a successful 0x5de reply that has a result code, a first-registration request starts a
	 * full friend-list pull. The result value itself is only logged.
	 */
	private void handleUpdateFriendTimeStamp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object dataObj) {
        if (QLog.isColorLevel()) {
			QLog.i(TAG, 2, "handleUpdateFriendTimeStamp");
		}
		if (fromServiceMsg.isSuccess()) {
			oidb_sso.OIDBSSOPkg oidb_sso_Pkg = new oidb_sso.OIDBSSOPkg();
			try {
				oidb_sso_Pkg = oidb_sso_Pkg.mergeFrom((byte[]) dataObj);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
			if (oidb_sso_Pkg != null && oidb_sso_Pkg.uint32_result.has()) {
				int cmd = oidb_sso_Pkg.uint32_result.get();
				boolean isFirstReg = toServiceMsg.extraData.getBoolean("attr_is_first_reg");
				if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "handle QcallOidbSvc.0x5de_0|OIDBSSOPke.result=" + cmd + " isFirstReg: " + isFirstReg);
                }
				if (isFirstReg) {
					// 首次注册时拉取好友列表
					FriendHandler friendHandler = (FriendHandler)app.getAppController().getHandler(1);
					friendHandler.requestQCallFriendList(true);
				}
			}
		}
	}

	/**
	 * Turns notify_add_qcall_friend into callback 1 with [uin, resultCode]. When the message
	 * itself failed, the uin is taken from the request and the code from the transport result.
	 */
	private void handleNotifyAddFriends(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        String uin = fromServiceMsg.extraData.getString("attr_uin");
        int resultCode = fromServiceMsg.extraData.getInt("attr_result_code");
        if (!fromServiceMsg.isSuccess()) {
            uin = toServiceMsg.extraData.getString("attr_uin"); // 失败时取请求中的uin
            resultCode = fromServiceMsg.getResultCode();
        }
        if (!TextUtils.isEmpty(uin)) {
        }
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyAddFriends:isSuccess=%s", isSuccess));
        }
        dispatchResult(1, isSuccess, new Object[] { uin, resultCode });
	}

	/**
	 * Callback 2 receives the uin array itself as the argument array; it is null when the key is
	 * absent.
	 */
	private void handleNotifyDelFriends(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
		String[] uins = fromServiceMsg.extraData.getStringArray("attr_qcall_uins");
		if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyDelFriends:isSuccess=%s", isSuccess));
        }
		dispatchResult(2, isSuccess, (Object[]) uins);
	}

	/**
	 * Callback 3 reports success and whether the friend-list run completed.
	 */
	private void handleNotifyGetFriends(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
		boolean isOver = fromServiceMsg.extraData.getBoolean("attr_is_complete");
		if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetFriends:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }
		dispatchResult(3, isSuccess, isOver);
	}

	/**
	 * Callback 6 for service type 0 net status; the next handler sends 102 for service type 1.
	 */
	private void handleNotifyGetQCFriendNetState(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
		boolean isOver = fromServiceMsg.extraData.getBoolean("attr_is_complete");
		if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetQCFriendNetState:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }
		dispatchResult(6, isSuccess, isOver);
	}

	private void handleNotifyGetQQFriendNetStat(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        boolean isOver = fromServiceMsg.extraData.getBoolean("attr_is_complete");
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetQQFriendNetStat:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }
        dispatchResult(102, isSuccess, isOver);
	}

	/**
	 * Copies the cached discussions into DiscussionCache (slot 17). Slots holding something other
	 * than a Discussion stay null. Callback 16 fires only when the member list is present, even if
	 * the cache manager is missing.
	 */
	private void handleGetDiscussionListCache(FromServiceMsg fromServiceMsg) {
		QLog.i("getQCallDiscussionCache",2,"handleGetDiscussionListCache");
		Parcelable[] discussionListParcelables = fromServiceMsg.extraData.getParcelableArray("attr_qcall_discuss_list");
		if (discussionListParcelables != null) {
			Discussion[] discussionList = new Discussion[discussionListParcelables.length];
			for (int i = 0; i < discussionListParcelables.length; i++) {
				Parcelable p = discussionListParcelables[i];
				if (p instanceof Discussion) {
					Discussion discussion = (Discussion) p;
					discussionList[i] = discussion;
				}
			}
			DiscussionCache discussionCache = (DiscussionCache)app.getAppController().getManager(17);
			if (discussionCache != null) {
				discussionCache.updateDiscussions(discussionList);
			}

			ArrayList<DiscussionMember> memberList = fromServiceMsg.extraData.getParcelableArrayList("attr_qcall_discussmember_list");
			if (memberList != null) {
				if (discussionCache != null) {
					discussionCache.updateMembers(memberList);
				}
				dispatchResult(16, true, true);
			}
		}
	}

	private void handleGetStrangerNetStatus(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
		if (!fromServiceMsg.isSuccess()) {
			// A transport failure notifies failure with no data.
			notifyQCall(toServiceMsg, false, null);
			return;
		}

		svccmd_im_status_search.RspBody rsp = new svccmd_im_status_search.RspBody();
		try {
			rsp = (svccmd_im_status_search.RspBody) rsp.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }
		int cmd = -1;
		// The error code comes from msg_cmd_error_code; a reply without it keeps -1 and counts as
		// failure.
		if (rsp != null && rsp.msg_cmd_error_code.has()) {
			imsvc_common.CmdErrorCode errCode = rsp.msg_cmd_error_code.get();
			cmd = errCode.uint32_code.has() ? errCode.uint32_code.get() : -1;
			if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, String.format("handle %s|msg_cmd_error_code=%s", fromServiceMsg.getServiceCmd(), cmd));
            }
		}

		if (cmd == 0 && rsp.msg_pull_status_rsp.has()) {
			int uinType = toServiceMsg.extraData.getInt("attr_uin_type");
			im_status.PullCustomResp pullStatusRsp = (im_status.PullCustomResp) rsp.msg_pull_status_rsp.get();
			// count includes entries without a uin, which are skipped below.
			int count = pullStatusRsp.requser_status.size();
			List<Pair> statusList = new ArrayList<Pair>(count);
			StringBuffer sb = new StringBuffer("[");
			for (int i = 0; i < count; i++) {
				im_status.UserStatus userStatus = (im_status.UserStatus) pullStatusRsp.requser_status.get(i);
				if (userStatus.uin.has()) {
					// The network type comes from the first app's first instance only; users
					// without one get 0, which getSessionTypeCategory maps like any other value.
					int nettype = 0;
					if (userStatus.app_lists.size() > 0) {
						im_status.AppInfo appInfo = (im_status.AppInfo) userStatus.app_lists.get(0);
						if (appInfo.ins_lists.size() > 0) {
							im_status.InstanceInfo instInfo = (im_status.InstanceInfo) appInfo.ins_lists.get(0);
							if (instInfo.network_type.has()) {
								nettype = instInfo.network_type.get();
							}
						}
					}
					String uin = AccountUtil.uinToString(userStatus.uin.get());
					int status = ContactUtils.getSessionTypeCategory(nettype);
					statusList.add(new Pair(uin, status));
					if (QLog.isColorLevel()) {
						sb.append(AccountUtil.maskUin(uin)).append("|").append(nettype);
					}
				}
			}
			sb.append("]");
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, String.format("<==Get stranger net status[type=%d,count=%d]:%s", uinType, count, sb.toString()));
			}
			// RecentContactManager (slot 27) gets the list with the uin type saved on the request.
			if (statusList.size() > 0) {
				RecentContactManager mgr = (RecentContactManager)app.getAppController().getManager(27);
				mgr.updateNetStatus(uinType, statusList);
			}
			// A success notification makes notifyQCall call pushRecentCallSync.
			notifyQCall(toServiceMsg, true, null);
		} else {
			notifyQCall(toServiceMsg, false, null);
		}
	}


	/**
	 * Turns a handler's result into a notify-style FromServiceMsg named after the request's
	 * command, with extras whose keys the notify handlers read. paramObject's shape depends on the
	 * command, mostly an Object[]. A command with no branch here is still enqueued with the
	 * defaults from createFromServiceMsg.
	 */
	private void notifyQCall(ToServiceMsg paramToServiceMsg, boolean paramBoolean, Object paramObject)
	{
		String serviceCmd = paramToServiceMsg.getServiceCmd();
		if (QLog.isColorLevel())
			QLog.d("Q.friend.FriendHandler", 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)", new Object[] { serviceCmd, Boolean.valueOf(paramBoolean), paramObject }));
		FromServiceMsg localFromServiceMsg = MsfServiceMsgs.createFromServiceMsg(paramToServiceMsg);
		// Add results must be Object[]{String uin, Integer code}. onAddQCFriend runs for every
		// outcome, so a recommendation's status follows the code even on failure.
		if (("QcallOidbSvc.0x5d9_0".equals(serviceCmd)) || ("QcallOidbSvc.0x5d9_2".equals(serviceCmd)))
		{
			Object[] addResult = (Object[])paramObject;
			String uin = (String)addResult[0];
			int resultCode = ((Integer)addResult[1]).intValue();
			onAddQCFriend(uin, resultCode);
			localFromServiceMsg.setServiceCmd("notify_add_qcall_friend");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putString("attr_uin", uin);
			localFromServiceMsg.extraData.putInt("attr_result_code", resultCode);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x5da_0".equals(serviceCmd))
		{
			String[] deletedUins = (String[])paramObject;
			localFromServiceMsg.setServiceCmd("notify_del_qcall_friend");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putStringArray("attr_qcall_uins", deletedUins);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x5db_0".equals(serviceCmd))
		{
			// The friend-list result must be a Boolean meaning complete.
			boolean isComplete = ((Boolean)paramObject).booleanValue();
			localFromServiceMsg.setServiceCmd("notify_get_qcall_frd_list");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putBoolean("attr_is_complete", isComplete);
			localFromServiceMsg.setMsgSuccess();
			// the paging cookie is reset on failure or once the list is complete
			if ((!paramBoolean) || (isComplete))
				this.friendListCookie = 0L;
		}
		else if ("QcallOidbSvc.0x7c0_0".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify_get_qcall_friend_net_stat");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			// Net-status results must be a Boolean meaning complete.
			localFromServiceMsg.extraData.putBoolean("attr_is_complete", ((Boolean)paramObject).booleanValue());
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x7c0_1".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify_get_qq_friend_net_stat");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putBoolean("attr_is_complete", ((Boolean)paramObject).booleanValue());
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("im_pullstatus.pull_status".equals(serviceCmd))
		{
			// A successful stranger-status pull makes the recent-call handler (slot 6) call
			// pushRecentCallSync first.
			if (paramBoolean)
			{
				RecentCallHandler localRecentCallHandler = (RecentCallHandler)this.app.getAppController().getHandler(6);
				localRecentCallHandler.pushRecentCallSync();
			}
			localFromServiceMsg.setServiceCmd("notify_pull_status");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("SAVE_PSTN_DISCUSSION".equals(serviceCmd))
		{
			// Save results go to "*" and expect four elements [type, code, groupId, name]; other
			// shapes get -1, -1, 0 and an empty name.
			Map localMap = localFromServiceMsg.getAttributes();
			localMap.put("to_SenderProcessName", "*");
			localFromServiceMsg.setServiceCmd("notify_save_pstn_discussion");
			Object[] saveResult = (Object[])paramObject;
			if ((saveResult != null) && (saveResult.length == 4))
			{
				localFromServiceMsg.extraData.putInt("type", ((Integer)saveResult[0]).intValue());
				localFromServiceMsg.extraData.putInt("code", ((Integer)saveResult[1]).intValue());
				localFromServiceMsg.extraData.putLong("groupId", ((Long)saveResult[2]).longValue());
				localFromServiceMsg.extraData.putString("msg", (String)saveResult[3]);
			}
			else
			{
				localFromServiceMsg.extraData.putInt("type", -1);
				localFromServiceMsg.extraData.putInt("code", -1);
				localFromServiceMsg.extraData.putLong("groupId", 0L);
				localFromServiceMsg.extraData.putString("msg", "");
			}
			// Failure passes saveResult[1] and saveResult[3] to setBusinessFail, so failing
			// callers must supply the four-element array.
			if (paramBoolean)
				localFromServiceMsg.setMsgSuccess();
			else
				localFromServiceMsg.setBusinessFail(((Integer)saveResult[1]).intValue(), (String)saveResult[3]);
		}
		else if ("MODIFY_PSTN_DISCUSSION".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify_modify_pstn_discussion");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			// Example: handleModifyPSTNDiscussion fails with {1001}, length 1, so no
			// attr_result_code is written and handleResultCodeNotify dispatches without a code.
			if ((!paramBoolean) && (paramObject != null))
			{
				Object[] modifyResult = (Object[])paramObject;
				if (modifyResult.length > 1)
				{
					int resultCode = ((Integer)modifyResult[0]).intValue();
					localFromServiceMsg.extraData.putInt("attr_result_code", resultCode);
				}
			}
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x930".equals(serviceCmd))
		{
			if (QLog.isColorLevel())
				QLog.d("QcallOidbSvc.0x930", 2, "notifyQCall() ");
			// createType, copied from the request, selects notify.0x930_2 with DISCUSSION_ENTITY
			// or notify.0x930 with TEAM_ENTITY; an entity of the wrong class is left out.
			String createType = paramToServiceMsg.extraData.getString("createType");
			if ("isDiscussion".equals(createType))
			{
				localFromServiceMsg.setServiceCmd("notify.0x930_2");
				if ((paramObject != null) && ((paramObject instanceof Discussion)))
					localFromServiceMsg.extraData.putParcelable("DISCUSSION_ENTITY", (Discussion)paramObject);
			}
			else if ("isTeam".equals(createType))
			{
				localFromServiceMsg.setServiceCmd("notify.0x930");
				if ((paramObject != null) && ((paramObject instanceof Team)))
					localFromServiceMsg.extraData.putParcelable("TEAM_ENTITY", (Team)paramObject);
			}
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.setMsgSuccess();
		}
		else if (("QcallOidbSvc.0x931".equals(serviceCmd)) || ("QcallOidbSvc.0x931".equals(serviceCmd)))
		{
			// 0x931 results must be an Object[] starting with [code, message]. Subcommand 9 goes
			// to notify.0x931_get_dis_info with the discussion uin and the in_msf_service flag;
			// others go to notify.0x931, where a four-element array adds status and uin.
			int subCmd = paramToServiceMsg.extraData.getInt("teamSubCmd");
			if (QLog.isColorLevel())
				QLog.d("QcallOidbSvc.0x931", 2, "notifyQCall() subCmd = " + subCmd);
			Object[] teamResult = (Object[])paramObject;
			if (subCmd == 9)
			{
				localFromServiceMsg.setServiceCmd("notify.0x931_get_dis_info");
				long discussionUin = paramToServiceMsg.extraData.getLong("discussionUin", -1L);
				localFromServiceMsg.extraData.putLong("discussionUin", discussionUin);
				boolean inMsfService = paramToServiceMsg.extraData.getBoolean("in_msf_service", false);
				localFromServiceMsg.extraData.putBoolean("in_msf_service", inMsfService);
				localFromServiceMsg.extraData.putInt("errorCode", ((Integer)teamResult[0]).intValue());
				localFromServiceMsg.extraData.putString("errorMsg", (String)teamResult[1]);
			}
			else
			{
				localFromServiceMsg.setServiceCmd("notify.0x931");
				if (teamResult.length == 2)
				{
					localFromServiceMsg.extraData.putInt("errorCode", ((Integer)teamResult[0]).intValue());
					localFromServiceMsg.extraData.putString("errorMsg", (String)teamResult[1]);
				}
				else if (teamResult.length == 4)
				{
					localFromServiceMsg.extraData.putInt("errorCode", ((Integer)teamResult[0]).intValue());
					localFromServiceMsg.extraData.putString("errorMsg", (String)teamResult[1]);
					localFromServiceMsg.extraData.putInt("status", ((Integer)teamResult[2]).intValue());
					localFromServiceMsg.extraData.putString("uin", (String)teamResult[3]);
				}
			}
			// team_uin is copied from the request when the sender stored one, as team info,
			// approver list and balance detail requests do.
			String teamUin = paramToServiceMsg.extraData.getString("team_uin");
			if (teamUin != null)
				localFromServiceMsg.extraData.putString("team_uin", teamUin);
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putInt("teamSubCmd", subCmd);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x932".equals(serviceCmd))
		{
			// 0x932 payloads depend on the modify type saved on the request. Success arrays start
			// with the type; failure arrays are [type, code, message], and types 8 and 9 also
			// restore msgTime and the team uin from the request.
			localFromServiceMsg.setServiceCmd("notify.0x932");
			int modifyType = paramToServiceMsg.extraData.getInt("type_modify_qc_team_contact");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			if (paramBoolean)
			{
				if (modifyType == 1)
				{
					Object[] teamNameResult = (Object[])paramObject;
					if ((teamNameResult != null) && (teamNameResult.length == 3))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)teamNameResult[1]);
						localFromServiceMsg.extraData.putString("teamName", (String)teamNameResult[2]);
					}
				}
				else if (modifyType == 2)
				{
					Object[] memberNameResult = (Object[])paramObject;
					if ((memberNameResult != null) && (memberNameResult.length == 4))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)memberNameResult[1]);
						localFromServiceMsg.extraData.putString("uin", (String)memberNameResult[2]);
						localFromServiceMsg.extraData.putString("name", (String)memberNameResult[3]);
					}
				}
				else if (modifyType == 3)
				{
					Object[] phoneResult = (Object[])paramObject;
					if ((phoneResult != null) && (phoneResult.length == 4))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)phoneResult[1]);
						localFromServiceMsg.extraData.putString("phoneNum", (String)phoneResult[2]);
						localFromServiceMsg.extraData.putString("phoneName", (String)phoneResult[3]);
					}
				}
				else if ((modifyType == 4) || (modifyType == 5) || (modifyType == 6))
				{
					Object[] teamOnlyResult = (Object[])paramObject;
					if ((teamOnlyResult != null) && (teamOnlyResult.length == 2))
					{
						// Types 4, 5 and 6 take the type from the array, not from the request.
						localFromServiceMsg.extraData.putInt("type", ((Integer)teamOnlyResult[0]).intValue());
						localFromServiceMsg.extraData.putString("teamUin", (String)teamOnlyResult[1]);
					}
				}
				else if ((modifyType == 8) || (modifyType == 9))
				{
					Object[] msgTimeResult = (Object[])paramObject;
					if ((msgTimeResult != null) && (msgTimeResult.length == 3))
					{
						localFromServiceMsg.extraData.putInt("type", ((Integer)msgTimeResult[0]).intValue());
						localFromServiceMsg.extraData.putString("teamUin", (String)msgTimeResult[1]);
						localFromServiceMsg.extraData.putInt("msgTime", ((Integer)msgTimeResult[2]).intValue());
					}
				}
				else if (modifyType == 7)
				{
					Object[] discussionNameResult = (Object[])paramObject;
					if ((discussionNameResult != null) && (discussionNameResult.length == 3))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)discussionNameResult[1]);
						localFromServiceMsg.extraData.putString("teamName", (String)discussionNameResult[2]);
						if (QLog.isColorLevel())
							QLog.d("conf_sys_msg", 2, "Send FriendConstants.TYPE_MODIFY_DISCSSION_NAME type = " + modifyType);
					}
				}
			}
			else
			{
				Object[] errorResult = (Object[])paramObject;
				if ((errorResult != null) && (errorResult.length == 3))
				{
					localFromServiceMsg.extraData.putInt("type", modifyType);
					localFromServiceMsg.extraData.putInt("resultCode", ((Integer)errorResult[1]).intValue());
					localFromServiceMsg.extraData.putString("errorMsg", (String)errorResult[2]);
				}
				if ((modifyType == 8) || (modifyType == 9))
				{
					localFromServiceMsg.extraData.putInt("msgTime", paramToServiceMsg.extraData.getInt("msgTime"));
					localFromServiceMsg.extraData.putString("teamUin", paramToServiceMsg.extraData.getString("reqTeamUin"));
				}
			}
			if (paramBoolean)
				localFromServiceMsg.setMsgSuccess();
			else
				localFromServiceMsg.setMsgFail();
		}
		else if ("QcallOidbSvc.0x933".equals(serviceCmd))
		{
			// 0x933 results carry the team uin at index 0 with type-specific extras after it; type
			// 2 expects an ArrayList of removed members at index 1.
			int operationType = paramToServiceMsg.extraData.getInt("team_operation_type", -1);
			if (QLog.isColorLevel())
				QLog.d("QcallOidbSvc.0x933", 2, "notifyQCall() type = " + operationType);
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putInt("team_operation_type", operationType);
			localFromServiceMsg.setServiceCmd("notify.0x933");
			if ((paramObject != null) && ((paramObject instanceof Object[])))
			{
				Object[] operationResult = (Object[])paramObject;
				localFromServiceMsg.extraData.putString("team_uin", (String)operationResult[0]);
				switch (operationType)
				{
				case 2:
					if ((operationResult.length == 2) && ((operationResult[1] instanceof ArrayList)))
						localFromServiceMsg.extraData.putParcelableArrayList("team_remove_member_list", (ArrayList)operationResult[1]);
					break;
				case 4:
					if (operationResult.length == 3)
					{
						localFromServiceMsg.extraData.putString("team_member_original_phone_no", (String)operationResult[1]);
						localFromServiceMsg.extraData.putString("team_member_new_phone_no", (String)operationResult[2]);
					}
					break;
				case 5:
					if (operationResult.length == 3)
					{
						localFromServiceMsg.extraData.putInt("key_error_code", ((Integer)operationResult[1]).intValue());
						localFromServiceMsg.extraData.putString("key_error_msg", (String)operationResult[2]);
					}
					break;
				case 6:
					if (operationResult.length == 5)
					{
						localFromServiceMsg.extraData.putString("key_process", (String)operationResult[1]);
						localFromServiceMsg.extraData.putString("key_applicant_uin", (String)operationResult[2]);
						localFromServiceMsg.extraData.putInt("key_error_code", ((Integer)operationResult[3]).intValue());
						localFromServiceMsg.extraData.putString("key_errorMsg", (String)operationResult[4]);
					}
					break;
				case 10:
				case 11:
					if (operationResult.length == 3)
					{
						int errorCode = ((Integer)operationResult[1]).intValue();
						localFromServiceMsg.extraData.putInt("errorCode", errorCode);
					}
					break;
				default:
					break;
				}
			}
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x65d".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify.0x65d");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			if ((paramObject != null) && ((paramObject instanceof Object[])))
			{
				// The rspType written here is what handleNotifyGetMessageTimeList reads to decide
				// on the follow-up pull.
				int rspType = ((Integer)((Object[])paramObject)[0]).intValue();
				localFromServiceMsg.extraData.putInt("rspType", rspType);
			}
			if (paramBoolean)
				localFromServiceMsg.setMsgSuccess();
			else
				localFromServiceMsg.setMsgFail();
		}
		else if ("QcallOidbSvc.0x65f".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify.0x65f");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			if (paramBoolean)
			{
				if ((paramObject != null) && ((paramObject instanceof Object[])))
				{
					Object[] messageTimeResult = (Object[])paramObject;
					int rspType = ((Integer)messageTimeResult[0]).intValue();
					localFromServiceMsg.extraData.putInt("rspType", rspType);
					// A successful change passes the stored MessageTime as a parcel.
					MessageTime localMessageTime = (MessageTime)messageTimeResult[1];
					localFromServiceMsg.extraData.putParcelable("message_time_modified", localMessageTime);
				}
				localFromServiceMsg.setMsgSuccess();
			}
			else
			{
				if ((paramObject != null) && ((paramObject instanceof Object[])))
				{
					int rspType = ((Integer)((Object[])paramObject)[0]).intValue();
					localFromServiceMsg.extraData.putInt("rspType", rspType);
				}
				localFromServiceMsg.setMsgFail();
			}
		}
		// Requests with push_to_app true, the follow-up pages built inside this handler, are
		// enqueued without the request object; all others keep it.
		if (((Boolean)paramToServiceMsg.getAttribute("push_to_app", Boolean.valueOf(false))).booleanValue())
			enqueueResponseWithFlag(null, localFromServiceMsg, true);
		else
			enqueueResponseWithFlag(paramToServiceMsg, localFromServiceMsg, true);
	}

	/**
	 * Concatenates without a separator. Example: {"a", "b"} gives "ab".
	 */
	private String joinStrings(String[] paramArrayOfString)
	{
		StringBuilder localStringBuilder = new StringBuilder();
		for (int i = 0; i < paramArrayOfString.length; i++)
			localStringBuilder.append(paramArrayOfString[i]);
		return localStringBuilder.toString();
	}

	/**
	 * Builds a log string such as [uin=..,remark=..|uin=..]. Ids, names and phone numbers are
	 * masked unless develop-level logging is on. A null input returns null.
	 */
	private String friendsToString(Iterable paramIterable)
	{
		String result;
		if (paramIterable == null)
		{
			result = null;
		}
		else
		{
			StringBuffer localStringBuffer = new StringBuffer("[");
			Iterator localIterator = paramIterable.iterator();
			// outside develop level, personal data is masked
			boolean developLevel = QLog.isDevelopLevel();
			while (localIterator.hasNext())
			{
				Friend localFriend = (Friend)localIterator.next();
				localStringBuffer.append("uin=").append(developLevel ? localFriend.qcallUin : AccountUtil.maskUin(localFriend.qcallUin));
				localStringBuffer.append(",remark=").append(developLevel ? localFriend.remark : StringUtils.maskText(localFriend.remark));
				localStringBuffer.append(",qqUin=").append(developLevel ? localFriend.qqUin : AccountUtil.maskUin(localFriend.qqUin));
				localStringBuffer.append(",name=").append(developLevel ? localFriend.name : StringUtils.maskText(localFriend.name));
				localStringBuffer.append(",phone=").append(developLevel ? localFriend.phoneNum : AccountUtil.maskUin(localFriend.phoneNum));
				localStringBuffer.append(",hide=").append(localFriend.isHideMobile());
				localStringBuffer.append(",net=").append(localFriend.network);
				localStringBuffer.append(",freeStatus=").append(localFriend.freeStatus);
				localStringBuffer.append(",addTime=").append(localFriend.newAddTime);
				if (localIterator.hasNext())
					localStringBuffer.append("|");
			}
			result = localStringBuffer.append("]").toString();
		}
		return result;
	}

	/**
	 * Resets the recommendation status of each id to 0. The list must not be null, since size() is
	 * called on it.
	 */
	private void deleteQCFriends(List paramArrayList)
	{
		if (paramArrayList.size() > 0)
		{
			if (QLog.isColorLevel())
				QLog.d("Q.friend.FriendHandler", 2, "onDeleteQCFriends|uinList=" + paramArrayList);
			FriendManager localFriendManager = (FriendManager)QCallDataCenter.getInstance().getManager(0);
			for (String str : (List<String>)paramArrayList)
			{
				localFriendManager.updateRecommendStatus(str, 0);
			}
		}
	}

	/**
	 * Maps an add result code to a recommendation status when a recommendation exists for the id:
	 * 0 or 1 gives 2, 2 to 5 give 3, anything else gives 0. Example: a reply with no result
	 * reports -1 and resets the status to 0. When the code is 0 and the friend is stored, the
	 * handler at slot 7 may fetch phone contacts.
	 */
	private void onAddQCFriend(String paramString, int paramInt)
	{
		if (QLog.isColorLevel())
			QLog.d("Q.friend.FriendHandler", 2, "onAddQCFriend|qcId=" + paramString + ",retCode=" + paramInt);
		FriendManager localFriendManager = (FriendManager)QCallDataCenter.getInstance().getManager(0);
		RecommendQCallFriend localRecommendQCallFriend = localFriendManager.getRecommendFriend(paramString);
		if (localRecommendQCallFriend != null)
		{
			switch (paramInt)
			{
			case 0:
			case 1:
				localFriendManager.updateRecommendStatus(localRecommendQCallFriend.uin, 2);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				localFriendManager.updateRecommendStatus(localRecommendQCallFriend.uin, 3);
				break;
			default:
				localFriendManager.updateRecommendStatus(localRecommendQCallFriend.uin, 0);
				break;
			}
			if (QLog.isColorLevel())
				QLog.i("Q.friend.recommend", 2, "onAddQCFriends|update recommendFriendStatus:" + localRecommendQCallFriend.friendStatus);
		}
		if ((paramInt == 0) && (localFriendManager.getFriend(paramString) != null))
		{
			PhoneContactHandler localPhoneContactHandler = (PhoneContactHandler)this.app.getAppController().getHandler(7);
			localPhoneContactHandler.fetchContactsIfDue();
		}
	}

	/**
	 * Overrides BusinessHandler to name FriendChangeListener as the observer class.
	 */
	@Override
	protected Class getObserverClass() {
		return FriendChangeListener.class;
	}

	/**
	 * Sends the local savePstnDiscussion command carrying the discussion uin and the chosen
	 * members; handleSavePSTNDiscussion later reads both back from the same request.
	 */
	public void savePSTNDiscussion(String paramString, ArrayList paramArrayList) {
		if (QLog.isColorLevel())
			QLog.d("savePSTNDiscussion", 2, "FriendHandler savePSTNDiscussion");

		ToServiceMsg localToServiceMsg = newCallbackRequest(
				"SAVE_PSTN_DISCUSSION", (ResultCallback) null);

		MsfSdkUtils.addToMsgProcessName(
				MsfSdkUtils.getProcessName(BaseApplication.getContext()),
				localToServiceMsg);

		localToServiceMsg.extraData.putString("uin", paramString);
		localToServiceMsg.extraData
				.putParcelableArrayList("memberList", paramArrayList);
		localToServiceMsg.setQCallCommand(QCallCommand.savePstnDiscussion);
		sendMsg(localToServiceMsg);
	}

	/**
	 * Creates a discussion locally, owned by the own account, with its creation time in seconds,
	 * type 1 and status 1000. Members are saved first, then the discussion, then the cache is
	 * rebroadcast and success is notified. The uin must be numeric, because Long.valueOf parses it
	 * for the result array.
	 */
	public void handleSavePSTNDiscussion(ToServiceMsg paramToServiceMsg,
			FromServiceMsg paramFromServiceMsg) {
		if (QLog.isColorLevel()) {
			QLog
					.d("handleSavePSTNDiscussion", 2,
							"FriendHandler handleSavePSTNDiscussion");
		}
		String str = paramToServiceMsg.extraData.getString("uin");
		ArrayList localArrayList = paramToServiceMsg.extraData
				.getParcelableArrayList("memberList");
		Discussion localDiscussion = new Discussion();
		localDiscussion.discussionuin = str;
		localDiscussion.owneruin = this.app.getAccountId();
		localDiscussion.createtime = (System.currentTimeMillis() / 1000L);
		localDiscussion.discussiontype = 1;
		logDiscussion(localDiscussion);

		DiscussionManager localDiscussionManager = (DiscussionManager)QCallApplication
				.getInstance().getAppController().getManager(16);

		localDiscussion.setStatus(1000);

		if (localArrayList != null) {
			Iterator localIterator = localArrayList.iterator();

			while (localIterator.hasNext()) {
				ChooserInfo localChooserInfo = (ChooserInfo) localIterator
						.next();
				DiscussionMember localDiscussionMember = new DiscussionMember();

				localDiscussionMember.discussionuin = str;
				// For uinType 10000 the account uin is the member id and the phone stays the
				// phone; for other types the two swap. Example: uin "123", phone "555": type 10000
				// gives member 123 with phone 555, any other type member 555 with phone 123.
				localDiscussionMember.memberuin = (localChooserInfo.uinType == 10000 ? localChooserInfo.uin
						: localChooserInfo.getPhone());
				localDiscussionMember.membernickname = localChooserInfo.name;
				localDiscussionMember.user_type = (localChooserInfo.uinType == 10000 ? 0
						: 2);
				localDiscussionMember.phone = (localChooserInfo.uinType == 10000 ? localChooserInfo
						.getPhone() : localChooserInfo.uin);
				localDiscussionManager.saveMember(localDiscussionMember);
			}
		}
		localDiscussionManager.saveDiscussion(localDiscussion);

		sendDiscussionListCache();

		notifyQCall(paramToServiceMsg, true, new Object[] {
				Integer.valueOf(0), Integer.valueOf(0),
				Long.valueOf(localDiscussion.discussionuin), "" });
	}

	/**
	 * Logs the discussion's uin, name, owner and creation time at color level.
	 */
	private void logDiscussion(Discussion paramDiscussion) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.FriendHandler", 2, "discussion discussionuin:"
					+ paramDiscussion.discussionuin + " name:"
					+ paramDiscussion.name + " owneruin:"
					+ paramDiscussion.owneruin + " createtime:"
					+ paramDiscussion.createtime);
		}
	}

	/**
	 * Sends the local modifyPstnDiscussion command with the discussion uin and the new name.
	 */
	public void modifyPSTNDiscussion(String paramString1, String paramString2) {
		if (QLog.isColorLevel())
			QLog.d("savePSTNDiscussion", 2, "FriendHandler savePSTNDiscussion");

		ToServiceMsg localToServiceMsg = newCallbackRequest(
				"MODIFY_PSTN_DISCUSSION", (ResultCallback) null);

		MsfSdkUtils.addToMsgProcessName(
				MsfSdkUtils.getProcessName(BaseApplication.getContext()),
				localToServiceMsg);

		localToServiceMsg.extraData.putString("uin", paramString1);
		localToServiceMsg.extraData.putString("newName", paramString2);
		localToServiceMsg.setQCallCommand(QCallCommand.modifyPstnDiscussion);

		sendMsg(localToServiceMsg);
	}

	/**
	 * Renames a stored discussion, rebroadcasts the cache and notifies success; an unknown uin
	 * notifies failure with {1001}. When the manager is missing, nothing is notified.
	 */
	public void handleModifyPSTNDiscussion(ToServiceMsg paramToServiceMsg,
			FromServiceMsg paramFromServiceMsg) {
		DiscussionManager localDiscussionManager = (DiscussionManager)QCallApplication
				.getInstance().getAppController().getManager(16);

		if (localDiscussionManager != null) {
			Discussion localDiscussion = localDiscussionManager
					.getDiscussion(paramToServiceMsg.extraData.getString("uin"));

			if (localDiscussion != null) {
				localDiscussion.name = paramToServiceMsg.extraData
						.getString("newName");
				localDiscussionManager.saveDiscussion(localDiscussion);

				sendDiscussionListCache();

				notifyQCall(paramToServiceMsg, true, null);
			} else {
				notifyQCall(paramToServiceMsg, false, new Object[] { Integer
						.valueOf(1001) });
			}
		}
	}












    /**
     * 创建讨论组
     * @param mDiscussionMembers 创建讨论组的成员列表
     */
    public void createDiscussion(List mDiscussionMembers){
        // Creates a discussion on the server. A null or empty list sends nothing. Members of type
        // 0 go by account id, all others by phone number and nickname. createType lets the reply
        // be told apart from team creation.
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "createDiscussion() ");
        }
        List<cmd0x930.MemberInfoReq> memberLists = new ArrayList<cmd0x930.MemberInfoReq>();
        if (mDiscussionMembers != null && mDiscussionMembers.size() > 0) {
            for (Object obj : mDiscussionMembers) {
                DiscussionMember m = (DiscussionMember) obj;
                cmd0x930.MemberInfoReq memberReq = new cmd0x930.MemberInfoReq();
                if(m.type == 0){
                    memberReq.u64_qcall_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(m.memberuin));
                }else{
                    memberReq.bytes_phone_num.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(m.phone));
                    memberReq.bytes_phone_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(m.membernickname));
                }
                memberLists.add(memberReq);
            }
            // 组包
            cmd0x930.ReqBody reqBody = new cmd0x930.ReqBody();
            // Subcommand 2 selects discussion creation in the 0x930 body; createTeamContact uses
            // 1.
            reqBody.u32_subcmd.set(2);

            cmd0x930.CreateDiscussReq createReq = new cmd0x930.CreateDiscussReq();

            createReq.rpt_msg_member_list.addAll(memberLists);

            reqBody.msg_create_discuss.set(createReq);

            // 封装为完整的请求包.
            oidb_sso.OIDBSSOPkg oidbBody = new oidb_sso.OIDBSSOPkg();
            oidbBody.uint32_command.set(0x930);
            // Team and discussion requests use service type 1, unlike the friend requests.
            oidbBody.uint32_service_type.set(1);
            oidbBody.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

            // 构造tosevice 消息包
            ToServiceMsg pbMsg = createMsg("QcallOidbSvc.0x930");
            MsfSdkUtils.addToMsgProcessName(
                    MsfSdkUtils.getProcessName(BaseApplication.getContext()),
                    pbMsg);
            pbMsg.putWupBuffer(oidbBody.toByteArray());
            pbMsg.setQCallCommand(QCallCommand.useMsfCommand);
            pbMsg.extraData.putString("createType", "isDiscussion");
            sendPbMsg(pbMsg);
        }
    }

    /**
     * Stores a created discussion. Success means the reply carried a discussion uin. Only members
     * with result 0 are kept; their names come from contacts, and the own entry uses the card
     * nickname. If no member was accepted, nothing is stored but success is still notified with
     * the Discussion.
     */
    public void handleCreateDiscussion(ToServiceMsg fromSevMsg,cmd0x930.RspBody rspBody){
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion() ");
        }
        cmd0x930.CmdErrorCode errorCode = rspBody.msg_err_info.get();
        int eCode = errorCode.uint32_code.get();
        String eMsg = errorCode.bytes_err_msg.get().toStringUtf8();
        if (eCode == 0) {
            Discussion disCussion = new Discussion();
            boolean isSuc = false;
            if (rspBody.msg_create_discuss.has()) {
                long nowTime = System.currentTimeMillis();
                cmd0x930.CreateDiscussRsp serverData = rspBody.msg_create_discuss.get();
                if (serverData.u64_discuss_uin.has()) {
                    isSuc = true;
                    disCussion.discussionuin = com.tencent.qphone.base.util.AccountUtil.uinToString(serverData.u64_discuss_uin.get());
                    cmd0x930.DiscussBaseInfo baseInfo = serverData.msg_base_info.get();
                    disCussion.name = baseInfo.bytes_discuss_name.get().toStringUtf8();
                    disCussion.membersCount = baseInfo.u32_member_num.get();
                    disCussion.owneruin = com.tencent.qphone.base.util.AccountUtil.uinToString((baseInfo.u64_owner_uin.get()));
                    disCussion.createtime = baseInfo.u32_create_time.get();
                    disCussion.destroyTime = baseInfo.u32_msg_valid_time.get();
                    disCussion.datetime = nowTime;
                    if (QLog.isColorLevel()) {
                        QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion discussionInfo : " + disCussion.toString());
                    }
                    List<cmd0x930.MemberInfoRsp> memberList = serverData.rpt_msg_member_list.get();
                    List<DiscussionMember> disCussionMembers = new ArrayList<DiscussionMember>();
                    String accountId = QCallApplication.getInstance().getAccountId();
                    if (memberList != null && memberList.size() > 0) {   // 讨论组成员列表
                        for (cmd0x930.MemberInfoRsp member : memberList) {
                            DiscussionMember info = new DiscussionMember();
                            info.discussionuin = disCussion.discussionuin;
                            String qcallUin = null;
                            if (member.u64_qcall_uin.has()) {
                                qcallUin = com.tencent.qphone.base.util.AccountUtil.uinToString(member.u64_qcall_uin.get());
                            }
                            // An account id makes a type-0 member; a phone number alone makes a
                            // type-1 member whose memberuin is the number and user_type is 2.
                            if (!TextUtils.isEmpty(qcallUin)) {
                                info.type = 0;
                                info.memberuin = qcallUin;
                                info.user_type = 0;
                            }
                            String phoneNum = null;
                            if (member.bytes_phone_num.has()) {
                                phoneNum = member.bytes_phone_num.get().toStringUtf8();
                            }
                            if (!TextUtils.isEmpty(phoneNum)) {
                                info.phone = phoneNum;
                                if (TextUtils.isEmpty(qcallUin)) {
                                    info.type = 1;
                                    info.memberuin = phoneNum;
                                    info.user_type = 2;
                                }
                            }
                            String attr = null;
                            if (member.bytes_phone_attribution.has()) {
                                attr = member.bytes_phone_attribution.get().toStringUtf8();
                            }
                            if (!TextUtils.isEmpty(attr)) {
                                info.attribution = attr;
                            }
                            int result = member.u32_result.get();
                            if (QLog.isColorLevel()) {
                                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion joinResult : " + result + ", member:" + info.toString());
                            }
                            if (result == 0) {
                                info.dateTime = nowTime;
                                // The server's nickname is not used; the contact name may be
                                // empty.
                                info.membernickname = ContactUtils.getContactName(info.memberuin, info.type);
                                // 讨论组中自己的群名片
                                if (accountId.equals(info.memberuin)) {
                                    CardQCall cardQCall = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(accountId);
                                    if (cardQCall != null) {
                                        info.membernickname = cardQCall.nickname;
                                    } else {
                                        if (QLog.isColorLevel()) {
                                            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion() self card null. ");
                                        }
                                    }
                                }
                                disCussionMembers.add(info);
                            }
                        }
                    }
                    if (disCussionMembers.size() > 0) {
                        QCallDataCenter serverCenter = QCallDataCenter.getInstance();
                        DiscussionMultiChatManager discussionMultiChatManager = (DiscussionMultiChatManager) serverCenter.getManager(14);
                        // 插入讨论组成员列表
                        discussionMultiChatManager.addTeamMembers(disCussion.discussionuin, disCussionMembers, nowTime);
                        // Members were stored just above, so getMemberNicknames can build a name
                        // when the server gave none.
                        if (TextUtils.isEmpty(disCussion.name)) {
                            disCussion.name = discussionMultiChatManager.getMemberNicknames(disCussion);
                        }
                        // 插入讨论组
                        discussionMultiChatManager.addDiscussion(disCussion);

                        // 更新最近通话
                        addRecentCallForDiscussion(disCussion);
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion isSuc : " + isSuc);
            }
            notifyQCall(fromSevMsg, isSuc, disCussion);

        } else {
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion eCode : " + eCode + ", eMsg : " + eMsg);
            }
            // A non-zero error code notifies failure with no entity.
            notifyQCall(fromSevMsg, false, null);
            return;
        }
    }

    /**
     * 添加最近通话
     * @param discussionMultiChat
     */
    public void addRecentCallForDiscussion(Discussion discussionMultiChat){
        // Records a recent call of type 3000 with msgType 12. The summary is the name up to its
        // last "、"; example: "A、B、C" gives "A、B". When that mark is missing or only at index 0,
        // the whole name is used.
        String uin = discussionMultiChat.discussionuin;

        if(TextUtils.isEmpty(uin))
            return;

        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "addRecentCallForDiscussion()");
        }

        RecentContactManager agent = (RecentContactManager)app.getAppController().getManager(27);
        RecentCall call = agent.findOrNewRecentCall(uin,3000);

        call.lastCallTime = System.currentTimeMillis()/1000L;
        call.msgType = 12;
        call.displayName=discussionMultiChat.name;
        int index = discussionMultiChat.name.lastIndexOf("、");
        if(index>0)
        {
            call.lastMsgSummary = discussionMultiChat.name.substring(0,index);
        }
        else
        {
            call.lastMsgSummary = discussionMultiChat.name;
        }
        agent.saveRecentCall(call);

        RecentCallHandler recentHandler = (RecentCallHandler)app.getAppController().getHandler(6);
        recentHandler.pushRecentCallSync();
    }

    /**
     * 更新最近通话的显示名称
     * @param callId
     * @param newName
     * @param callType
     */
    public void updateRecentCallDisplayName(String callId, String newName, int callType) {
        // Renames a stored recent call and broadcasts the full recent list plus the random-chat
        // recent list from slot 23. Without a stored call the method returns before broadcasting.
        // Type 3000 adds isDiscussion and the uin to the broadcast.
        RecentContactManager recentAgent = (RecentContactManager)app.getAppController().getManager(27);
        RecentCall call = recentAgent.getRecentCall(callId, callType);
        if (call == null) {
            return;
        } else {
            call.displayName = newName;
            recentAgent.saveRecentCall(call);
        }

        FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), "getRecentCallList");
        fromServiceMsg.setQCallCommand(QCallCommand.getRecentCallList);
        List<RecentCall> allCall = RecentCallHelper.getRecentCalls();
        RecentCall[] recentArr = allCall.toArray(new RecentCall[allCall.size()]);
        fromServiceMsg.extraData.putParcelableArray("attr_resp_all_recent_calls", recentArr);
        if (callType == 3000) {
            fromServiceMsg.extraData.putBoolean("isDiscussion", true);
            fromServiceMsg.extraData.putString("uin", callId);
        }
        // 添加的临时联系人
        RandomChatRecentManager chatRecentAgent = (RandomChatRecentManager)QCallApplication.getInstance().
                getAppController().getManager(23);
        ArrayList rcArr = (ArrayList) chatRecentAgent.getRecentCallsCopy();
        fromServiceMsg.extraData.putParcelableArrayList("attribute_resp_rc_recent_calls", rcArr);

        fromServiceMsg.extraData.putInt("del.result", 1);
        fromServiceMsg.setMsgSuccess();
        MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
    }
    //================= 打开组&讨论资料 相关[begin]===================

    /**
     * 获取讨论组信息
     * @param discussionUin 讨论组号
     */
    public void getDiscussionInfo(long discussionUin){
        // Outside the service process the request is throttled to once per 30 seconds per uin;
        // inside it always goes out. The time is recorded before sending, so a failed request
        // still blocks repeats until onGetDiscussionInfoNotify removes the entry or 30 seconds
        // pass.
        boolean inMsfService = QCallApplication.getInstance().isServiceProcess();
        if (inMsfService || isNeedGetFromSvr(discussionUin)) {
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x931", 2, "getDiscussionInfo() ");
            }
            // 更新上一次获取讨论组信息的时间
            discussionMap.put(discussionUin, System.currentTimeMillis());
            List<Long> longList = new ArrayList<Long>();
            longList.add(discussionUin);
            // 组包
            oidb_0x931.GetDiscussInfoReq getDiscussInfoReq = new oidb_0x931.GetDiscussInfoReq();
            // enum_ctrl is sent as 0; subcommand 9 makes onQueryTeamContactRsp route the reply to
            // handleGetDiscussionInfo.
            getDiscussInfoReq.enum_ctrl.set(0);// 默认0
            getDiscussInfoReq.rpt_u64_discuss_list.addAll(longList);
            // 封装为完整的请求包.
            oidb_0x931.ReqBody reqBody = new oidb_0x931.ReqBody();
            reqBody.u32_subcmd.set(9);
            reqBody.msg_get_discuss_info.set(getDiscussInfoReq);

            oidb_sso.OIDBSSOPkg bodyWrapper = new oidb_sso.OIDBSSOPkg();
            bodyWrapper.uint32_command.set(0x931);
            bodyWrapper.uint32_service_type.set(1);
            bodyWrapper.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

            // 构造tosevice 消息包
            ToServiceMsg pbMsg = createMsg("QcallOidbSvc.0x931");
            MsfSdkUtils.addToMsgProcessName(
                    MsfSdkUtils.getProcessName(BaseApplication.getContext()),
                    pbMsg);
            pbMsg.putWupBuffer(bodyWrapper.toByteArray());
            pbMsg.setQCallCommand(QCallCommand.useMsfCommand);
            pbMsg.extraData.putLong("discussionUin", discussionUin);
            pbMsg.extraData.putBoolean("in_msf_service", inMsfService);
            pbMsg.extraData.putInt("teamSubCmd", 9);
            // The request waits 30 seconds for its reply.
            pbMsg.setTimeout(30 * 1000);
            sendPbMsg(pbMsg);
        }
    }

    /**
     * 判断是否需要向服务器重新拉取讨论组信息
     * @return
     */
    private boolean isNeedGetFromSvr(long discussionUin) {
        // True when no time is stored or the last request is at least 30 seconds old. Example:
        // last request at 10000 and now 25000 give a gap of 15000, below 30000, so false; no entry
        // makes spaceTime 0 and the answer true.
        Long lastTime = (Long) discussionMap.get(discussionUin);// 上一次获取讨论组信息的时间
        long spaceTime = 0l;
        if (lastTime == null) {
            spaceTime = 0l;
        } else {
            spaceTime = lastTime;
        }
        long intervalTime = System.currentTimeMillis() - spaceTime;// 与上一次获取讨论组信息的时间差
        if (QLog.isColorLevel()) {
            QLog.i("QcallOidbSvc.0x931", 2, "isNeedGetFromSvr() interval = " + intervalTime);
        }
        if (spaceTime <= 0 || intervalTime >= 30 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 查询讨论组详细信息对应的返回数据处理
     * @param data 服务器返回的数据
     * @param code 结果码
     * @param msg 提示信息
     */
    private void handleGetDiscussionInfo(ToServiceMsg toServiceMsg,
                                          oidb_0x931.RspBody data, int code, String msg) {
        // Code 11 removes the discussion locally and notifies failure. Other failures: no info or
        // a non-zero code, an empty list, or a returned uin that differs from the requested one.
        // On success the stored discussion is updated or created with its members. A reply with no
        // members stores nothing and sends no notification.
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfo|code=" + code);
        }
        long discussionUin = toServiceMsg.extraData.getLong("discussionUin", -1);
        if (code == TYPE_ELEVEN) {
            removeDiscussionLocally(com.tencent.qphone.base.util.AccountUtil.uinToString(discussionUin));
            Object[] resultArray = new Object[]{code, msg};
            notifyQCall(toServiceMsg, false, resultArray);
        } else {
            if (!data.msg_discuss_info.has() || code != 0) {
                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, false, resultArray);
                return;
            }
            oidb_0x931.GetDiscussInfoRsp serverData = (oidb_0x931.GetDiscussInfoRsp) data.msg_discuss_info.get();
            List<oidb_0x931.DiscussInfo> discussInfos = serverData.rpt_msg_discuss_info.get();
            if (discussInfos.size() <= 0) {
                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, false, resultArray);
                return;
            }
            oidb_0x931.DiscussInfo discussInfo = discussInfos.get(0);
            long discussUin = discussInfo.u64_discuss_uin.get();
            if (discussUin != discussionUin) {
                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, false, resultArray);
                return;
            }
            // 讨论组基本信息
            oidb_0x931.DiscussBaseInfo baseInfo = (oidb_0x931.DiscussBaseInfo) discussInfo.msg_base_info.get();

            QCallDataCenter serverCenter = QCallDataCenter.getInstance();
            DiscussionMultiChatManager discussionAgent =
                    (DiscussionMultiChatManager)serverCenter.getManager(14);

            Discussion disCussion = discussionAgent.getDiscussion(com.tencent.qphone.base.util.AccountUtil.uinToString(discussUin));
            if (disCussion == null) {
                disCussion = new Discussion();
                disCussion.discussionuin = com.tencent.qphone.base.util.AccountUtil.uinToString(discussUin);
            }
            long nowTime = System.currentTimeMillis();
            // 讨论组基本信息
            disCussion.membersCount = baseInfo.u32_member_num.get();
            disCussion.owneruin = com.tencent.qphone.base.util.AccountUtil.uinToString(baseInfo.u64_owner_uin.get());
            disCussion.createtime = baseInfo.u32_create_time.get();
            disCussion.destroyTime = baseInfo.u32_msg_valid_time.get();
            disCussion.name = baseInfo.bytes_discuss_name.get().toStringUtf8();
            disCussion.datetime = nowTime;

            String accountId = QCallApplication.getInstance().getAccountId();

            // 讨论组成员基本信息
            List<oidb_0x931.DiscussMemberInfo> memberList = discussInfo.rpt_msg_member_list.get();
            List<DiscussionMember> disCussionMembers = new ArrayList<DiscussionMember>();

            if (memberList != null && memberList.size() > 0) {
                for (oidb_0x931.DiscussMemberInfo member : memberList) {
                    DiscussionMember info = new DiscussionMember();
                    info.discussionuin = disCussion.discussionuin;
                    String qcallUin = null;
                    if (member.u64_qcall_uin.has()) {
                        qcallUin = com.tencent.qphone.base.util.AccountUtil.uinToString(member.u64_qcall_uin.get());
                    }
                    if (!TextUtils.isEmpty(qcallUin)) {
                        info.type = 0;
                        info.memberuin = qcallUin;
                        // Only account members take the server nickname; a non-empty contact name
                        // replaces it for every member.
                        info.membernickname = member.bytes_nickname.get().toStringUtf8();
                    }
                    String phoneNum = null;
                    if (member.bytes_phone_num.has()) {
                        phoneNum = member.bytes_phone_num.get().toStringUtf8();
                    }
                    if (!TextUtils.isEmpty(phoneNum)) {
                        info.phone = phoneNum;
                        if (TextUtils.isEmpty(qcallUin)) {
                            info.type = 1;
                            info.memberuin = phoneNum;
                        }
                    }
                    info.joinTime = member.u32_join_time.get();
                    info.dateTime = nowTime;
                    // 从联系人获取成员名称
                    String memberName = ContactUtils.getContactName(info.memberuin, info.type);
                    if (!TextUtils.isEmpty(memberName)) {
                        info.membernickname = memberName;
                    }
                    // 讨论组中自己的群名片
                    if (accountId.equals(info.memberuin)) {
                        CardQCall cardQCall = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(accountId);
                        if (cardQCall != null) {
                            info.membernickname = cardQCall.nickname;
                        } else {
                            if (QLog.isColorLevel()) {
                                QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfo() self card null. ");
                            }
                        }
                    }
                    if (QLog.isColorLevel()) {
                        QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfo() member : " + info.toString());
                    }
                    disCussionMembers.add(info);
                }

                if (disCussionMembers.size() > 0) {
                    // 插入讨论组成员列表
                    discussionAgent.addTeamMembers(disCussion.discussionuin, disCussionMembers, nowTime);
                    if (TextUtils.isEmpty(disCussion.name)) {// 若无讨论组名称，则以成员名称作为讨论组名称
                        disCussion.name = discussionAgent.getMemberNicknames(disCussion);
                    }
                    if (QLog.isColorLevel()) {
                        QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfo() discussion : " + disCussion.toString());
                    }
                    // 插入讨论组
                    discussionAgent.addDiscussion(disCussion);

                    // 更新最近通话显示名称 & 通知注册未处理的集体消息
                    updateRecentCallDisplayName(disCussion.discussionuin, disCussion.name, 3000);

                    IncomingMsgNotification.getInstance().onDiscussionOrTeamUpdated(disCussion.discussionuin);
                }

                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, true, resultArray);
            }

        }
    }

    /**
     * 创建组
     * @param teamInfo 群基本信息
     * @param teamMembers 群成员
     */
    public void createTeamContact(Team teamInfo, List teamMembers){
        // Creates a team on the server. An empty name or an empty member list sends nothing. The
        // head id goes into the portraits field.
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "createTeamContact() ");
        }
        String teamName = teamInfo.name;
        if (!TextUtils.isEmpty(teamName)) {
            List<cmd0x930.MemberInfoReq> memberLists = new ArrayList<cmd0x930.MemberInfoReq>();
            if (teamMembers != null && teamMembers.size() > 0) {
                for (Object obj : teamMembers) {
                    TeamMember m = (TeamMember) obj;
                    cmd0x930.MemberInfoReq memberReq = new cmd0x930.MemberInfoReq();
                    if (m.type == 0) {
                        memberReq.u64_qcall_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(m.uin));
                    } else {
                        memberReq.bytes_phone_num.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(m.phoneNumber));
                        memberReq.bytes_phone_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(m.name));
                    }
                    memberLists.add(memberReq);
                }
                // 组包
                cmd0x930.ReqBody reqBody = new cmd0x930.ReqBody();
                reqBody.u32_subcmd.set(1);

                cmd0x930.CreateAddrBookReq createReq = new cmd0x930.CreateAddrBookReq();

                createReq.bytes_addr_book_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(teamName));

                cmd0x930.AddrBookPortraits msg_addr_book_portraits = new cmd0x930.AddrBookPortraits();
                msg_addr_book_portraits.u32_portraits_id.set(teamInfo.headId);
                createReq.msg_addr_book_portraits.set(msg_addr_book_portraits);

                createReq.rpt_msg_member_list.addAll(memberLists);

                reqBody.msg_create_addr_list.set(createReq);

                // 封装为完整的请求包.
                oidb_sso.OIDBSSOPkg oidbBody = new oidb_sso.OIDBSSOPkg();
                oidbBody.uint32_command.set(0x930);
                oidbBody.uint32_service_type.set(1);
                oidbBody.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

                // 构造tosevice 消息包
                ToServiceMsg pbMsg = createMsg("QcallOidbSvc.0x930");
                MsfSdkUtils.addToMsgProcessName(
                        MsfSdkUtils.getProcessName(BaseApplication.getContext()),
                        pbMsg);
                pbMsg.putWupBuffer(oidbBody.toByteArray());
                pbMsg.setQCallCommand(QCallCommand.useMsfCommand);
                pbMsg.extraData.putString("createType", "isTeam");
                sendPbMsg(pbMsg);
            }
        }

    }

    /**
     * 创建组&讨论组返回协议
     * @param fromServiceMsg 消息包
     * @param dataObj 服务器返回的数据
     */
    public void handleCreateTeamOrDiscussionRsp(ToServiceMsg toserviceMsg, FromServiceMsg fromServiceMsg, Object dataObj){
        // Only failures are notified here; on success handleCreateDiscussion or
        // onCreateTeamContactRsp notifies. A createType that matches neither sends no notification
        // at all.
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamOrDisCussionRsp() ");
        }
        boolean isSuc = true;
        if (fromServiceMsg.isSuccess()) {
        } else {
            int resultCode = fromServiceMsg.getResultCode();
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamOrDisCussionRsp resultCode :" + resultCode);
            }
            isSuc = false;
        }
        if (isSuc) {
            oidb_sso.OIDBSSOPkg oidbBody = new oidb_sso.OIDBSSOPkg();
            try {
                oidbBody = oidbBody.mergeFrom((byte[]) dataObj);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamOrDisCussionRsp decode oidb_sso.OIDBSSOPkg failed");
                }
                isSuc = false;
            } catch (Exception e) {
                isSuc = false;
            }
            if (!isSuc) {

            } else {
                int result = -1;
                if (oidbBody != null) {
                    if (oidbBody.uint32_result.has()) {
                        result = oidbBody.uint32_result.get();
                        if (QLog.isColorLevel()) {
                            QLog.i("QcallOidbSvc.0x930", 2,
                                    "handle QcallOidbSvc.0x930|OIDBSSOPke.result=" + result);
                        }
                    }
                }

                // A non-zero result or a missing body is a failure.
                if(result != 0 || !oidbBody.bytes_bodybuffer.has() || (oidbBody.bytes_bodybuffer.get() == null)){
                    isSuc = false;
                }else{
                    String createType = toserviceMsg.extraData.getString("createType");
                    byte[] bodyBuffer = oidbBody.bytes_bodybuffer.get().toByteArray();
                    try {
                        cmd0x930.RspBody rspBody = new cmd0x930.RspBody();
                        rspBody.mergeFrom(bodyBuffer);
                        if("isDiscussion".equals(createType)){
                            handleCreateDiscussion(toserviceMsg,rspBody);
                        }else if("isTeam".equals(createType)){
                            onCreateTeamContactRsp(toserviceMsg,rspBody);
                        }
                    } catch (Exception e) {
                        QLog.e("QcallOidbSvc.0x930", 4, e.getMessage(), e);
                        isSuc = false;
                    }
                }
            }

        }
        if (!isSuc) {
            notifyQCall(toserviceMsg, isSuc, null);
        }
    }

    //================= 打开组&讨论资料 相关[end]===================

    /**
     * Friend business handler
     */


    public void onCreateTeamContactRsp(ToServiceMsg toServiceMsg, cmd0x930.RspBody rsp) {
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamContact() ");
        }

        cmd0x930.CmdErrorCode errCode = rsp.msg_err_info.get();
        int eCode = errCode.uint32_code.get();
        String eMsg = errCode.bytes_err_msg.get().toStringUtf8();
        boolean isSuccess = true;
        if (eCode != 0) {
            isSuccess = false;
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamContact eCode : " + eCode + ", eMsg : " + eMsg);
            }
            notifyQCall(toServiceMsg, false, null);
            return;
        }

        Team team = new Team();

        if (rsp.msg_create_addr_book.has()) {
            cmd0x930.CreateAddrBookRsp createRsp = rsp.msg_create_addr_book.get();
            if (createRsp.u64_addr_book_uin.has()) {
                team.confUin = com.tencent.qphone.base.util.AccountUtil.uinToString(createRsp.u64_addr_book_uin.get());
                cmd0x930.AddrBookBaseInfo baseInfo = createRsp.msg_base_info.get();
                team.name = baseInfo.bytes_addr_book_name.get().toStringUtf8();
                team.memberNum = baseInfo.u32_member_num.get();
                team.ownerUin = com.tencent.qphone.base.util.AccountUtil.uinToString(baseInfo.u64_owner_uin.get());
                // The team record is keyed to the own account as member.
                team.memberUin = app.getAccountId();

                team.createTime = baseInfo.u32_create_time.get();

                cmd0x930.AddrBookPortraits portraits = baseInfo.msg_addr_book_portraits.get();
                team.headId = portraits.u32_portraits_id.get();

                boolean hasRead = baseInfo.bool_base_info_has_read.get();
                // The new flag is the inverse of has-read.
                team.setNewFlag(!hasRead, false);
                team.destroyTime = baseInfo.u32_msg_valid_time.get();

                if (QLog.isColorLevel()) {
                    QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamContact team:" + team.toString() +
                            ", currentUin : " + app.getAccountId() + ", hasRead : " + hasRead);
                }
            } else {
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }

        TeamManager tm = (TeamManager) QCallDataCenter.getInstance().getManager(8);
        tm.addTeam(team);

        addRecentCallAfterCreateTeam(team.confUin, team.name);

        notifyQCall(toServiceMsg, isSuccess, team);

    }


    /**
     * Records a recent call of type 10004 with msgType 13; an empty uin or name skips it.
     */
    public void addRecentCallAfterCreateTeam(String friendUin, String name) {
        if (TextUtils.isEmpty(friendUin) || TextUtils.isEmpty(name)) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.i("FriendHandler", 2, "addRecentCallAfterCreateTeam");
        }
        RecentContactManager rcm = (RecentContactManager)app.getAppController().getManager(27);

        RecentCall recentCall = rcm.findOrNewRecentCall(friendUin, 10004);
        recentCall.lastCallTime = System.currentTimeMillis() / 1000L;
        recentCall.msgType = 13;
        recentCall.displayName = name;
        rcm.saveRecentCall(recentCall);

        RecentCallHandler rch = (RecentCallHandler)app.getAppController().getHandler(6);
        rch.pushRecentCallSync();
    }


    /**
     * Callback 19 with the created Team, or null when the parcel is absent.
     */
    public void onNotifyCreateTeamContactRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleNotifyCreateTeamContactRsp() isSuccess:" + isSuccess);
        }


        Team team = null;
        if (fromServiceMsg.extraData.containsKey("TEAM_ENTITY")) {
            team = (Team) fromServiceMsg.extraData.getParcelable("TEAM_ENTITY");
        }

        dispatchResult(19, isSuccess, team);
    }

    /**
     * Callback 41 with the created Discussion, or null.
     */
    public void onNotifyCreateDiscussionRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleNotifyCreateDiscussionRsp() isSuccess:" + isSuccess);
        }

        Discussion discussion = null;
        if (fromServiceMsg.extraData.containsKey("DISCUSSION_ENTITY")) {
            discussion = (Discussion) fromServiceMsg.extraData.getParcelable("DISCUSSION_ENTITY");
        }

        dispatchResult(41, isSuccess, discussion);
    }

    /**
     * Maps the operation type to a callback code: 1 to 28, 2 to 29, 3 to 30, 4 to 31, 5 to 32, 6
     * to 33, 7 to 34, 8 to 38, 10 to 43, 11 to 44. Types 1 to 4 pass null instead of an array when
     * the team uin is empty. Other types dispatch nothing.
     */
    public void onNotifyTeamOperationRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        int type = fromServiceMsg.extraData.getInt("team_operation_type", -1);
        String teamUin = fromServiceMsg.extraData.getString("team_uin");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2, "handleNotifyTeamOperationRsp() isSuccess : " + isSuccess + ", type : " + type + ", teamUin : " + teamUin);
        }

        // errorCode is written only for types 10 and 11; other types read 0.
        int errorCode = fromServiceMsg.extraData.getInt("errorCode", 0);

        switch (type) {
            case 1:
                dispatchResult(28, isSuccess, (Object) (!TextUtils.isEmpty(teamUin) ? new Object[]{teamUin} : null));
                break;
            case 2:
                ArrayList delList = fromServiceMsg.extraData.getParcelableArrayList("team_remove_member_list");
                dispatchResult(29, isSuccess, (Object) (!TextUtils.isEmpty(teamUin) ? new Object[]{teamUin, delList} : null));
                break;
            case 3:
                dispatchResult(30, isSuccess, (Object) (!TextUtils.isEmpty(teamUin) ? new Object[]{teamUin} : null));
                break;
            case 4:
                String oldPhone = fromServiceMsg.extraData.getString("team_member_original_phone_no");
                String newPhone = fromServiceMsg.extraData.getString("team_member_new_phone_no");
                dispatchResult(31, isSuccess, (Object) (!TextUtils.isEmpty(teamUin) ? new Object[]{teamUin, oldPhone, newPhone} : null));
                break;
            case 5:
                int temp = fromServiceMsg.extraData.getInt("key_error_code", -1);
                String msg = fromServiceMsg.extraData.getString("key_error_msg");
                dispatchResult(32, isSuccess, new Object[]{teamUin, temp, msg});
                break;
            case 6:
                String process2 = fromServiceMsg.extraData.getString("key_process");
                int temp2 = fromServiceMsg.extraData.getInt("key_error_code", -1);
                String msg2 = fromServiceMsg.extraData.getString("key_errorMsg");
                String applicantUin = fromServiceMsg.extraData.getString("key_applicant_uin");
                dispatchResult(33, isSuccess, new Object[]{teamUin, applicantUin, process2, temp2, msg2});
                break;
            case 7:
                dispatchResult(34, isSuccess, new Object[]{teamUin});
                break;
            case 8:
                dispatchResult(38, isSuccess, new Object[]{teamUin});
                break;
            case 10:

                dispatchResult(43, isSuccess, new Object[]{teamUin, errorCode});
                break;
            case 11:
                dispatchResult(44, isSuccess, new Object[]{teamUin, errorCode});
                break;
        }
    }


    /**
     * reSync and queryRespType travel as refreshMem and fetchApproveList for
     * onQueryTeamContactListRsp.
     */
    public void getTeamContactListByUin(long selfUin, boolean reSync, boolean queryRespType) {
        oidb_0x931.GetAddrBookListReq req = new oidb_0x931.GetAddrBookListReq();

        req.u64_qcall_uin.set(selfUin);

        sendGetTeamContactReq(req, reSync, queryRespType);
    }

    /**
     * An empty phone number is only logged.
     */
    public void getTeamContactListByPhone(String selfPhoneNum) {
        if (TextUtils.isEmpty(selfPhoneNum)) {
            QLog.w(TAG, 1, "getTeamContactListByPhone error! phoneNum is null!");
        } else {
            oidb_0x931.GetAddrBookListReq req = new oidb_0x931.GetAddrBookListReq();
            req.bytes_phone_num.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(selfPhoneNum));
            sendGetTeamContactReq(req, false, false);
        }
    }

    /**
     * Builds a 0x931 subcommand 1 request. 2353 is 0x931 in decimal, matching the command name;
     * createDiscussion writes the same kind of value in hex.
     */
    private void sendGetTeamContactReq(oidb_0x931.GetAddrBookListReq req, boolean reSync, boolean queryRespType) {
        if (req == null) {
            QLog.w(TAG, 1, "sendGetTeamContactReq error! req is null!");
            return;
        }

        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(1);
        body.msg_get_addr_book_list.set(req);

        oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
        oidbPkg.uint32_command.set(2353);
        oidbPkg.uint32_service_type.set(1);
        oidbPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x931");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(oidbPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putBoolean("refreshMem", reSync);
        msg.extraData.putBoolean("fetchApproveList", queryRespType);
        msg.extraData.putInt("teamSubCmd", 1);

        sendPbMsg(msg);
    }

    /**
     * Wraps one uin and requests its team info.
     */
    public void getTeamContactInfo(long selfUin) {
        List teamUins = new ArrayList();
        teamUins.add(Long.valueOf(selfUin));

        sendGetTeamContactInfoReq(teamUins);
    }

    /**
     * An empty list sends nothing. team_uin keeps only the first uin, which
     * onQueryTeamContactInfoRsp and notifyQCall report back.
     */
    private void sendGetTeamContactInfoReq(List teamUins) {
        if ((teamUins == null) || (teamUins.size() <= 0)) {
            return;
        }

        oidb_0x931.GetAddrBookInfoReq req = new oidb_0x931.GetAddrBookInfoReq();
        req.enum_ctrl.set(0);
        req.rpt_u64_addr_book_list.addAll(teamUins);

        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(2);
        body.msg_get_addr_book_info.set(req);

        oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
        oidbPkg.uint32_command.set(2353);
        oidbPkg.uint32_service_type.set(1);
        oidbPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x931");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(oidbPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putBoolean("refreshMem", false);
        msg.extraData.putInt("teamSubCmd", 2);

        msg.extraData.putString("team_uin", com.tencent.qphone.base.util.AccountUtil.uinToString(((Long) teamUins.get(0)).longValue()));

        sendPbMsg(msg);
    }


    /**
     * Subcommand 4; the reply is routed to onGetAddrBookStatusRsp.
     */
    public void requestAddrBookStatus(String teamUin, String approverUin) {
        oidb_0x931.GetAddrBookStatusReq req = new oidb_0x931.GetAddrBookStatusReq();
        req.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
        req.u64_approver.set(com.tencent.qphone.base.util.AccountUtil.parseUin(approverUin));
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(4);
        body.msg_get_addr_book_status.set(req);

        sendPbMsg(buildTeamContactRequest(body));
    }

    /**
     * Subcommand 5 with an empty request body; routed to onGetApplicantListRsp.
     */
    public void requestApplicantList() {
        oidb_0x931.GetApplicantListReq req = new oidb_0x931.GetApplicantListReq();
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(5);
        body.msg_get_applicant_list.set(req);
        sendPbMsg(buildTeamContactRequest(body));
    }

    /**
     * Subcommand 7 for one team; team_uin is stored so notifyQCall can report it.
     */
    public void requestApproverList(String teamUin) {
        oidb_0x931.GetApproverListReq req = new oidb_0x931.GetApproverListReq();
        req.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(7);
        body.msg_get_approver_list.set(req);

        ToServiceMsg msg = buildTeamContactRequest(body);
        msg.extraData.putString("team_uin", teamUin);
        sendPbMsg(msg);
    }

    /**
     * Subcommand 11; routed to onGetPhoneBalanceListRsp.
     */
    public void requestPhoneBalanceList() {
        oidb_0x931.GetPhoneBalanceListReq req = new oidb_0x931.GetPhoneBalanceListReq();
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(11);
        body.msg_get_phone_balance_list.set(req);
        sendPbMsg(buildTeamContactRequest(body));
    }

    /**
     * Subcommand 12 for one team; routed to onGetPhoneBalanceDetailRsp.
     */
    public void requestPhoneBalanceDetail(String teamUin) {
        oidb_0x931.GetPhoneBalanceDetailReq req = new oidb_0x931.GetPhoneBalanceDetailReq();
        req.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.set(12);
        body.msg_get_phone_balance_detail.set(req);

        ToServiceMsg msg = buildTeamContactRequest(body);
        msg.extraData.putString("team_uin", teamUin);

        sendPbMsg(msg);
    }


    /**
     * Wraps a 0x931 body like sendGetTeamContactReq and records its subcommand as teamSubCmd,
     * which onQueryTeamContactRsp and notifyQCall switch on. refreshMem is not set here.
     */
    private ToServiceMsg buildTeamContactRequest(oidb_0x931.ReqBody body) {
        oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
        oidbPkg.uint32_command.set(2353);
        oidbPkg.uint32_service_type.set(1);
        oidbPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x931");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(oidbPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putInt("teamSubCmd", body.u32_subcmd.get());
        return msg;
    }


    /**
     * Decodes a 0x931 reply and routes it by the request's teamSubCmd. A transport failure reports
     * the transport code with the message "Time out". Once routed, the method returns and the
     * sub-handler notifies; every decode problem falls through to a failure with the code and
     * message gathered so far. An unknown subcommand returns with no notification.
     */
    private void onQueryTeamContactRsp(ToServiceMsg msg, FromServiceMsg fromServiceMsg, Object data) {
        boolean isSuccess = true;
        int cmdErrorCode = 0;
        String cmdErrorMsg = "";
        int teamSubCmd = msg.extraData.getInt("teamSubCmd");
        if (!fromServiceMsg.isSuccess()) {
            isSuccess = false;
            cmdErrorCode = fromServiceMsg.getResultCode();
            QLog.d("QcallOidbSvc.0x931", 2, "handleQueryTeamContactRsp resultCode :" + cmdErrorCode);
            cmdErrorMsg = "Time out";
        }
        if (isSuccess) {
            oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
            try {
                oidbPkg = oidbPkg.mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e) {
                QLog.d("QcallOidbSvc.0x931", 2, "handleQueryTeamContactRsp decode oidb_sso.OIDBSSOPkg failed");
                QLog.w("QcallOidbSvc.0x931", 4, e.getMessage(), e);
                isSuccess = false;
            } catch (Exception e) {
                QLog.w("QcallOidbSvc.0x931", 4, e.getMessage(), e);
                isSuccess = false;
            }
            if (isSuccess) {
                int serviceCode = -1;
                if (oidbPkg.uint32_result.has()) {
                    serviceCode = oidbPkg.uint32_result.get();
                    QLog.i("QcallOidbSvc.0x931", 2, "handle QcallOidbSvc.0x931|OIDBSSOPke.result=" + serviceCode);
                }
                // A non-zero wrapper result leaves cmdErrorCode at 0 and the message empty in the
                // failure notification.
                if (serviceCode == 0) {
                    if (oidbPkg.bytes_bodybuffer.has()) {
                        byte[] body = oidbPkg.bytes_bodybuffer.get().toByteArray();
                        try {
                            oidb_0x931.RspBody rsp = new oidb_0x931.RspBody();
                            rsp.mergeFrom(body);

                            // The body's own error code and message go to the sub-handlers, which
                            // decide success from them.
                            if (rsp.has()) {
                                oidb_0x931.CmdErrorCode errCode = (oidb_0x931.CmdErrorCode) rsp.msg_err_info.get();
                                if (errCode.has()) {
                                    if (errCode.uint32_code.has()) {
                                        cmdErrorCode = errCode.uint32_code.get();
                                    }
                                    if (errCode.bytes_err_msg.has()) {
                                        cmdErrorMsg = errCode.bytes_err_msg.get().toStringUtf8();
                                    }
                                }
                                if ((cmdErrorCode != 0) &&
                                        (QLog.isColorLevel())) {
                                    QLog.w("QcallOidbSvc.0x931", 2, "handleQueryTeamContactRsp cmdErrorCode=" + cmdErrorCode + ", cmdErrorMsg=" + cmdErrorMsg);
                                }

                                switch (teamSubCmd) {
                                    case 2:
                                        onQueryTeamContactInfoRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 1:
                                        onQueryTeamContactListRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 9:
                                        handleGetDiscussionInfo(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 11:
                                        onGetPhoneBalanceListRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 12:
                                        onGetPhoneBalanceDetailRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 4:
                                        onGetAddrBookStatusRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 5:
                                        onGetApplicantListRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    case 7:
                                        onGetApproveListRsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
                                        break;
                                    default:
                                        break;
                                }

                                return;
                            }
                        } catch (Exception e) {
                            QLog.e("QcallOidbSvc.0x931", 4, e.getMessage(), e);
                        }
                    }
                }
            }
        }

        notifyQCall(msg, false, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
    }


    /**
     * Maps the team subcommand to a callback code: 2 to 27, 1 to 26, 7 to 37, 11 to 48, 12 to 49,
     * 4 to 35, 5 to 36; others dispatch nothing. Subcommand 9 arrives under a different notify
     * name.
     */
    private void onQueryTeamContactNotify(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("notify.0x931", 2, "handleQueryTeamContactNotify() ");
        }

        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.d("notify.0x931", 2, new StringBuilder().append("handleQueryTeamContactNotify isSuccess:").append(isSuccess).toString());
        }

        int teamSubCmd = fromServiceMsg.extraData.getInt("teamSubCmd");
        int errorCode = fromServiceMsg.extraData.getInt("errorCode");
        String errorMsg = fromServiceMsg.extraData.getString("errorMsg");

        switch (teamSubCmd) {
            case 2:
                String uin1 = fromServiceMsg.extraData.getString("uin");
                dispatchResult(27, isSuccess, new Object[]{uin1, errorCode, errorMsg});

                break;
            case 1:
                dispatchResult(26, isSuccess, new Object[]{errorCode, errorMsg});
                break;
            case 7:
                String teamUin2 = fromServiceMsg.extraData.getString("team_uin");
                dispatchResult(37, isSuccess, new Object[]{teamUin2, errorCode, errorMsg});
                break;
            case 11:
                dispatchResult(48, isSuccess, new Object[]{errorCode, errorMsg});
                break;
            case 12:
                String teamUin3 = fromServiceMsg.extraData.getString("team_uin");
                dispatchResult(49, isSuccess, new Object[]{teamUin3, errorCode, errorMsg});
                break;
            case 4:
                int status = fromServiceMsg.extraData.getInt("status");
                String addrBookUin = fromServiceMsg.extraData.getString("uin");
                dispatchResult(35, isSuccess, new Object[]{status, addrBookUin, errorCode, errorMsg});
                break;
            case 5:
                dispatchResult(36, isSuccess, new Object[]{errorCode, errorMsg});
                break;
        }
    }

    /**
     * Callback 42 with the discussion uin and error code. When the request was not made in the
     * service process, the throttle entry is removed so the next getDiscussionInfo call goes to
     * the server at once.
     */
    private void onGetDiscussionInfoNotify(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfoNotify() ");
        }

        long discussionId = fromServiceMsg.extraData.getLong("discussionUin", -1L);
        boolean reqFromMSF = fromServiceMsg.extraData.getBoolean("in_msf_service", false);
        if ((!reqFromMSF) &&
                (discussionId > 0L)) {
            this.discussionMap.remove(Long.valueOf(discussionId));
        }

        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfoNotify isSuccess:" + isSuccess + ", discussionUin " + discussionId + ", reqFromMSF " + reqFromMSF);
        }

        int errorCode = fromServiceMsg.extraData.getInt("errorCode");
        String errorMsg = fromServiceMsg.extraData.getString("errorMsg");

        dispatchResult(42, isSuccess, new Object[]{com.tencent.qphone.base.util.AccountUtil.uinToString(discussionId), Integer.valueOf(errorCode)});
    }

    /**
     * Success passes a four-element array so notifyQCall adds status and uin.
     */
    private void onGetAddrBookStatusRsp(ToServiceMsg toServiceMsg, oidb_0x931.RspBody rsp, int cmdErrorCode, String cmdErrorMsg) {
        if ((rsp.msg_get_addr_book_status.has()) && (cmdErrorCode == 0)) {
            oidb_0x931.GetAddrBookStatusRsp subRsp = (oidb_0x931.GetAddrBookStatusRsp) rsp.msg_get_addr_book_status.get();
            int teamStatus = subRsp.enum_status.get();
            String teamUin = com.tencent.qphone.base.util.AccountUtil.uinToString(subRsp.u64_addr_book_uin.get());

            notifyQCall(toServiceMsg, true, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg, Integer.valueOf(teamStatus), teamUin});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetAddrBookStatus|code=" + cmdErrorCode);
            }

            notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
        }
    }

    /**
     * An empty list calls removeNonPendingApplies; a non-empty one adds all applications. A null
     * list produces no notification.
     */
    private void onGetApplicantListRsp(ToServiceMsg toServiceMsg, oidb_0x931.RspBody rsp, int cmdErrorCode, String cmdErrorMsg) {
        if ((rsp.msg_get_applicant_list.has()) && (cmdErrorCode == 0)) {
            oidb_0x931.GetApplicantListRsp subRsp = (oidb_0x931.GetApplicantListRsp) rsp.msg_get_applicant_list.get();
            List applicantList = subRsp.rpt_msg_join_app_info.get();
            if (applicantList != null) {
                TeamManager tm = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                if (applicantList.size() == 0) {
                    tm.removeNonPendingApplies();
                } else {
                    ArrayList joinApplyList = new ArrayList();
                    for (Iterator iterator = applicantList.iterator(); iterator.hasNext(); ) {
                        // Each application carries team, applicant, approver, time, team name,
                        // member count and portrait id and color.
                        oidb_0x931.JoinApplicationInfo item = (oidb_0x931.JoinApplicationInfo) iterator.next();
                        TeamJoinApply teamJoinApply = new TeamJoinApply();
                        teamJoinApply.mTeamUin = com.tencent.qphone.base.util.AccountUtil.uinToString(item.u64_addr_book_uin.get());
                        teamJoinApply.mApplicantUin = com.tencent.qphone.base.util.AccountUtil.uinToString(item.u64_applicant.get());
                        teamJoinApply.mApplicantName = item.bytes_applicant_nickname.get().toStringUtf8();
                        teamJoinApply.mApproveUin = com.tencent.qphone.base.util.AccountUtil.uinToString(item.u64_approver.get());
                        teamJoinApply.mApproveName = item.bytes_approver_nickname.get().toStringUtf8();
                        teamJoinApply.mTime = item.u32_time.get();
                        teamJoinApply.mTeamName = item.bytes_addr_book_name.get().toStringUtf8();
                        teamJoinApply.mTeamCount = item.u32_member_num.get();
                        teamJoinApply.mAvatarId = item.msg_addr_book_portraits.u32_portraits_id.get();
                        teamJoinApply.mAvatarColor = item.msg_addr_book_portraits.u32_portraits_color.get();
                        joinApplyList.add(teamJoinApply);
                    }
                    tm.addTeamJoinApplies(joinApplyList);
                }

                notifyQCall(toServiceMsg, true, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetApplicantList|code=" + cmdErrorCode);
            }

            notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
        }
    }


    /**
     * 处理获取加入申请审批列表的返回包。
     */
    private void onGetApproveListRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        // Each approval is added and its read state looked up while that entry exists; the team's
        // approvals are then cleared and replaced by the list with read flags set. A null list
        // returns without notification; an empty one only clears the team's approvals.
        if (rspBody.msg_get_approver_list.has() && result == 0) {
            oidb_0x931.GetApproverListRsp rsp = (oidb_0x931.GetApproverListRsp) rspBody.msg_get_approver_list.get();
            String teamUin = AccountUtil.uinToString(rsp.u64_addr_book_uin.get());
            List<oidb_0x931.JoinApplicationInfo> joinInfos = rsp.rpt_msg_join_app_info.get();
            if (joinInfos == null) {
                return;
            }
            TeamManager teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
            if (joinInfos.size() == 0) {
                teamManager.removeTeamJoinApproves(teamUin);
            } else {
                List<TeamJoinApprove> list = new ArrayList<>();
                for (oidb_0x931.JoinApplicationInfo info : joinInfos) {
                    TeamJoinApprove approve = new TeamJoinApprove();
                    approve.mTeamUin = AccountUtil.uinToString(info.u64_addr_book_uin.get());
                    approve.mApplicantUin = AccountUtil.uinToString(info.u64_applicant.get());
                    approve.mApplicantName = info.bytes_applicant_nickname.get().toStringUtf8();
                    approve.mApproveUin = AccountUtil.uinToString(info.u64_approver.get());
                    approve.mApproveName = info.bytes_approver_nickname.get().toStringUtf8();
                    approve.mTime = info.u32_time.get();
                    approve.mTeamName = info.bytes_addr_book_name.get().toStringUtf8();
                    approve.mTeamCount = info.u32_member_num.get();
                    approve.mAvatarId = info.msg_addr_book_portraits.u32_portraits_id.get();
                    approve.mAvatarColor = info.msg_addr_book_portraits.u32_portraits_color.get();
                    teamManager.addTeamJoinApprove(approve.mTeamUin, approve);
                    boolean isRead = teamManager.isTeamJoinApproveRead(approve.getKey());
                    approve.setRead(isRead, false);
                    list.add(approve);
                }
                teamManager.removeTeamJoinApproves(teamUin);
                teamManager.addTeamJoinApproves(teamUin, list);
            }
            notifyQCall(fromServiceMsg, true, new Object[]{result, errMsg});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetApproveList|code=" + result);
            }
            notifyQCall(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 获取包月通讯录剩余话费
     */
    private void onGetPhoneBalanceListRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        // A positive balance calls updateTeamVip(true, ...); zero does not clear it. The remaining
        // call time is written for every team, including zero.
        if (rspBody.msg_get_phone_balance_list.has() && result == 0) {
            oidb_0x931.GetPhoneBalanceListRsp rsp = (oidb_0x931.GetPhoneBalanceListRsp) rspBody.msg_get_phone_balance_list.get();
            List<oidb_0x931.AddrBookInfo> balanceInfoList = rsp.rpt_msg_addr_book_info.get();
            int balanceListSize = 0;
            if (balanceInfoList != null) {
                balanceListSize = balanceInfoList.size();
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetPhoneBalanceList|BalanceList.size=" + balanceListSize);
            }
            if (balanceListSize > 0) {
                for (oidb_0x931.AddrBookInfo info : balanceInfoList) {
                    String teamUin = AccountUtil.uinToString(info.u64_addr_book_uin.get());
                    int balance = info.msg_base_info.u32_phone_balance.get();
                    TeamManager manager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                    if (balance > 0) {
                        manager.updateTeamVip(true, teamUin, this.app.getAccountId());
                    }
                    manager.updateTeamLeftCallTime(teamUin, this.app.getAccountId(), balance);
                }
            }
            notifyQCall(fromServiceMsg, true, new Object[]{result, errMsg});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetPhoneBalanceList|code=" + result + ",msg=" + errMsg);
            }
            notifyQCall(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 获取包月通讯录剩余话费和每个成员累计消费明细。
     */
    private void onGetPhoneBalanceDetailRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        // Same updateTeamVip and balance update for one team, then each member's total consumption
        // as (uin, consume) pairs.
        if (rspBody.msg_get_phone_balance_detail.has() && result == 0) {
            oidb_0x931.GetPhoneBalanceDetailRsp rsp = (oidb_0x931.GetPhoneBalanceDetailRsp) rspBody.msg_get_phone_balance_detail.get();
            String teamUin = AccountUtil.uinToString(rsp.u64_addr_book_uin.get());
            int balance = rsp.u32_phone_balance.get();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetPhoneBalanceDetail|teamUin=" + teamUin + ",balance=" + balance);
            }

            TeamManager manager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
            if (balance > 0) {
                manager.updateTeamVip(true, teamUin, this.app.getAccountId());
            }
            manager.updateTeamLeftCallTime(teamUin, this.app.getAccountId(), balance);

            // 处理每个成员的consume
            int size = rsp.rpt_msg_member_consume.get().size();
            if (size > 0) {
                List<Pair<String, Integer>> callTimeConsumeList = new ArrayList<>(size);
                for (oidb_0x931.MemberPhoneConsume item : (List<oidb_0x931.MemberPhoneConsume>) rsp.rpt_msg_member_consume.get()) {
                    String uin = AccountUtil.uinToString(item.u64_qcall_uin.get());
                    int consume = item.u32_total_consume.get();
                    if (QLog.isDevelopLevel()) {
                        QLog.d(TAG, 4, "handleGetPhoneBalanceDetail|uin=" + uin + ",consume=" + consume);
                    }
                    callTimeConsumeList.add(new Pair<>(uin, consume));
                }
                manager.updateTeamMemberCallConsume(teamUin, callTimeConsumeList);
            }
            notifyQCall(fromServiceMsg, true, new Object[]{result, errMsg});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleGetPhoneBalanceDetail|code=" + result + ",msg=" + errMsg);
            }
            notifyQCall(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 处理查询自己的通讯录信息返回。
     */
    private void onQueryTeamContactListRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        // Stores the teams of the queried account or phone. The queried identity comes from the
        // reply: the account id when present, else the phone number with type 1. The else-if tests
        // an empty literal, so it is always true.
        if (rspBody.msg_addr_book_list.has() && result == 0) {
            long currentTime = System.currentTimeMillis();
            oidb_0x931.GetAddrBookListRsp rsp = (oidb_0x931.GetAddrBookListRsp) rspBody.msg_addr_book_list.get();
            TeamManager manager = (TeamManager) QCallDataCenter.getInstance().getManager(8);

            List<Team> teamList = new ArrayList<>();
            String queryUin = "";
            int queryType = 0;
            if (rsp.u64_qcall_uin.has()) {
                queryUin = AccountUtil.uinToString(rsp.u64_qcall_uin.get());
                queryType = 0;
            } else if (TextUtils.isEmpty("")) {
                if (rsp.bytes_phone_num.has()) {
                    queryUin = rsp.bytes_phone_num.get().toStringUtf8();
                    queryType = 1;
                }
            }

            boolean fetchApprove = fromServiceMsg.extraData.getBoolean("fetchApproveList", false);
            if (rsp.rpt_msg_addr_book_info.size() > 0) {
                List<oidb_0x931.AddrBookInfo> addrBookInfos = rsp.rpt_msg_addr_book_info.get();
                if (addrBookInfos != null && addrBookInfos.size() > 0) {
                    for (oidb_0x931.AddrBookInfo addrBookInfo : addrBookInfos) {
                        Team team = new Team();
                        if (addrBookInfo.u64_addr_book_uin.has()) {
                            team.confUin = AccountUtil.uinToString(addrBookInfo.u64_addr_book_uin.get());
                            team.setSelfTeam(manager.hasTeam(team.confUin), false);
                        }
                        team.memberUin = queryUin;
                        team.memberType = queryType;
                        if (addrBookInfo.msg_base_info.has()) {
                            fillTeamFromBaseInfo((oidb_0x931.AddrBookBaseInfo) addrBookInfo.msg_base_info.get(), team);
                        }
                        team.dateTime = currentTime;
                        teamList.add(team);
                        // With fetchApproveList set, an approver-list request is sent for each
                        // team whose approveNum is not negative.
                        if (fetchApprove && team.approveNum >= 0) {
                            requestApproverList(team.confUin);
                        }
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.i("QcallOidbSvc.0x931", 2, "handleQueryTeamContactList memberUin=" + queryUin + ", teams=" + teamList + ", currentTime=" + currentTime);
            }
            // The whole list is stored with one time, then success is notified; the member refresh
            // follows.
            manager.addTeamList(queryUin, queryType, teamList, currentTime, true);
            notifyQCall(fromServiceMsg, true, new Object[]{result, errMsg});

            String selfUin = QCallApplication.getInstance().getAccountId();
            boolean refreshTeamMember = fromServiceMsg.extraData.getBoolean("refreshMem");
            // Members are refreshed only when refreshMem was set and the list belongs to the own
            // account.
            if (refreshTeamMember && !TextUtils.isEmpty(selfUin) && selfUin.equals(queryUin)) {
                for (Team team : teamList) {
                    // 刷新对应通讯录成员
                    if (team != null && !TextUtils.isEmpty(team.confUin)) {
                        getTeamContactInfo(AccountUtil.parseUin(team.confUin));
                    }
                }
            }
        } else {
            QLog.w("QcallOidbSvc.0x931", 2, "handleQueryTeamContactList|code=" + result);
            notifyQCall(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 从通讯录基本信息解析并填充TeamInfo
     */
    private void fillTeamFromBaseInfo(oidb_0x931.AddrBookBaseInfo team, Team teamInfo) {
        // Copies only the fields present in the reply, so absent ones keep the Team's defaults.
        // The flag setters get false as their second argument.
        if (team == null) {
            return;
        }

        if (team.u32_addr_book_type.has()) {
            teamInfo.type = team.u32_addr_book_type.get();
        }
        if (team.bytes_addr_book_name.has()) {
            teamInfo.name = team.bytes_addr_book_name.get().toStringUtf8();
        }
        if (team.u32_phone_balance.has()) {
            teamInfo.callTimeLeft = team.u32_phone_balance.get();
        }
        if (team.u32_balance_validity.has()) {
            teamInfo.balanceExpiryDate = team.u32_balance_validity.get();
        }
        if (team.bool_addr_book_vip.has()) {
            teamInfo.setVipTeam(team.bool_addr_book_vip.get(), false);
        }
        if (team.u32_member_num.has()) {
            teamInfo.memberNum = team.u32_member_num.get();
        }
        if (team.u64_owner_uin.has()) {
            teamInfo.ownerUin = AccountUtil.uinToString(team.u64_owner_uin.get());
        }
        if (team.u32_create_time.has()) {
            teamInfo.createTime = team.u32_create_time.get();
        }
        if (team.bool_base_info_has_read.has()) {
            teamInfo.setNewFlag(!team.bool_base_info_has_read.get(), false);
        }
        if (team.bool_privacy_phone.has()) {
            teamInfo.setHideMobile(team.bool_privacy_phone.get(), false);
        }
        if (team.bool_privacy_addr_book.has()) {
            teamInfo.setHideTeam(team.bool_privacy_addr_book.get(), false);
        }

        if (team.msg_addr_book_portraits.has()) {
            oidb_0x931.AddrBookPortraits portraits = (oidb_0x931.AddrBookPortraits) team.msg_addr_book_portraits.get();
            if (portraits.has() && portraits.u32_portraits_id.has()) {
                teamInfo.headId = portraits.u32_portraits_id.get();
            }
        }

        if (team.u64_inviter_uin.has()) {
            teamInfo.inviteeUin = AccountUtil.uinToString(team.u64_inviter_uin.get());
        }
        if (team.bytes_inviter_nickname.has()) {
            teamInfo.inviteeName = team.bytes_inviter_nickname.get().toStringUtf8();
        }
        if (team.bytes_inviter_namecard.has()) {
            teamInfo.inviteeCard = team.bytes_inviter_namecard.get().toStringUtf8();
        }
        if (team.u32_unread_join_app_num.has()) {
            teamInfo.approveNum = team.u32_unread_join_app_num.get();
        }
        if (team.u32_msg_valid_time.has()) {
            teamInfo.destroyTime = team.u32_msg_valid_time.get();
        }
    }

    /**
     * 处理查询通讯录详细信息的返回；返回码为11时，在本地删除该通讯录。
     */
    private void onQueryTeamContactInfoRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int code, String msg) {
        // The team uin reported on every path is the one stored on the request. Success is
        // notified once per book in the reply, so several books send several notifications and
        // none sends nothing.
        String teamUin = fromServiceMsg.extraData.getString("team_uin");
        if (code == 11) {
            removeTeamLocally(teamUin);
            Object[] result = {
                    Integer.valueOf(code), msg, Integer.valueOf(-1), teamUin
            };
            notifyQCall(fromServiceMsg, false, result);
        } else if (rspBody.msg_addr_book_info.has() && code == 0) {
            oidb_0x931.GetAddrBookInfoRsp rsp = (oidb_0x931.GetAddrBookInfoRsp) rspBody.msg_addr_book_info.get();
            if (rsp.rpt_msg_addr_book_info.size() > 0) {
                long currentTime = System.currentTimeMillis();
                List<oidb_0x931.AddrBookInfo> infolist = rsp.rpt_msg_addr_book_info.get();
                if (infolist != null && infolist.size() > 0) {
                    for (oidb_0x931.AddrBookInfo info : infolist) {
                        if (info == null) {
                            continue;
                        }
                        // 通讯录成员信息
                        String addrBookUin = "";
                        if (info.u64_addr_book_uin.has()) {
                            addrBookUin = AccountUtil.uinToString(info.u64_addr_book_uin.get());
                        }
                        List<TeamMember> teamMembers = new ArrayList<TeamMember>();
                        if (info.rpt_msg_member_list.size() > 0) {
                            List<oidb_0x931.MemberInfo> members = info.rpt_msg_member_list.get();
                            if (members != null && members.size() > 0) {
                                for (oidb_0x931.MemberInfo member : members) {
                                    TeamMember temp = new TeamMember();
                                    temp.confUin = addrBookUin;
                                    if (member.bytes_phone_num.has()) {
                                        temp.phoneNumber = member.bytes_phone_num.get().toStringUtf8();
                                    }
                                    if (member.u64_qcall_uin.has()) {
                                        temp.uin = AccountUtil.uinToString(member.u64_qcall_uin.get());
                                        temp.type = 0;
                                    } else {
                                        // A member without an account id becomes type 1 with the
                                        // phone number as uin.
                                        temp.type = 1;
                                        temp.uin = temp.phoneNumber;
                                    }
                                    // Display name order: nickname, then phone name, then empty.
                                    if (member.bytes_nickname.has() && !TextUtils.isEmpty(member.bytes_nickname.get().toStringUtf8())) {
                                        temp.name = member.bytes_nickname.get().toStringUtf8();
                                    } else if (member.bytes_phone_name.has() && !TextUtils.isEmpty(member.bytes_phone_name.get().toStringUtf8())) {
                                        temp.name = member.bytes_phone_name.get().toStringUtf8();
                                    } else {
                                        temp.name = "";
                                    }

                                    if (member.bytes_name_card.has()) {
                                        temp.cardName = member.bytes_name_card.get().toStringUtf8();
                                    }
                                    if (member.bytes_phone_attribution.has()) {
                                        temp.attribution = member.bytes_phone_attribution.get().toStringUtf8();
                                    }
                                    if (member.u32_join_time.has()) {
                                        temp.joinTime = member.u32_join_time.get();
                                    }
                                    if (member.u32_total_consume.has()) {
                                        temp.totalConsume = member.u32_total_consume.get();
                                    }
                                    if (member.u64_inviter.has()) {
                                        temp.inviteeUin = AccountUtil.uinToString(member.u64_inviter.get());
                                    }
                                    if (member.bytes_inviter_nickname.has()) {
                                        temp.inviteeName = member.bytes_inviter_nickname.get().toStringUtf8();
                                    }
                                    if (member.bool_authority.has()) {
                                        temp.setModifyFlag(member.bool_authority.get(), false);
                                    }
                                    if (member.bytes_inviter_namecard.has()) {
                                        temp.inviteeCard = member.bytes_inviter_namecard.get().toStringUtf8();
                                    }
                                    temp.dateTime = currentTime;
                                    teamMembers.add(temp);
                                }
                            }
                        }
                        if (QLog.isColorLevel()) {
                            QLog.i("QcallOidbSvc.0x931", 2, "handleQueryTeamContactInfo teamUin=" + addrBookUin + ", teamMembers=" + teamMembers + ", currentTime=" + currentTime);
                        }
                        TeamManager teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                        // The member list is stored before the team's base info.
                        teamManager.addTeamMemberList(addrBookUin, teamMembers, currentTime, true);

                        // 更新通讯录基本信息
                        Team team = new Team();
                        if (info.u64_addr_book_uin.has()) {
                            team.confUin = AccountUtil.uinToString(info.u64_addr_book_uin.get());
                            team.setSelfTeam(teamManager.hasTeam(team.confUin), false);
                        }
                        team.memberUin = QCallApplication.getInstance().getAccountId();
                        if (info.msg_base_info.has()) {
                            oidb_0x931.AddrBookBaseInfo baseInfo = (oidb_0x931.AddrBookBaseInfo) info.msg_base_info.get();
                            fillTeamFromBaseInfo(baseInfo, team);
                        }
                        team.dateTime = currentTime;
                        teamManager.addTeam(team);
                        if (QLog.isColorLevel()) {
                            QLog.i("QcallOidbSvc.0x931", 2, "handleQueryTeamContactInfo team=" + team + ", currentTime=" + currentTime);
                        }

                        // The recent call of type 10004 is renamed to the team name.
                        updateRecentCallDisplayName(team.confUin, team.name, 10004);
                        IncomingMsgNotification.getInstance().onDiscussionOrTeamUpdated(team.confUin);

                        Object[] result = {
                                Integer.valueOf(code), msg, Integer.valueOf(-1), teamUin
                        };
                        notifyQCall(fromServiceMsg, true, result);
                    }
                }
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.w("QcallOidbSvc.0x931", 2, "handleQueryTeamContactInfo|code=" + code);
            }
            Object[] result = {
                    Integer.valueOf(code), msg, Integer.valueOf(-1), teamUin
            };
            notifyQCall(fromServiceMsg, false, result);
        }
    }

    /**
     * 各类型通用操作请求，用于发起各种管理操作请求，如邀请成员等
     *
     * @param teamUin    通讯录Uin
     * @param op         操作请求包
     * @param extraParam 可选参数
     */
    private void sendTeamOperation(String teamUin, Object op, String... extraParam) {
        // An operation object of an unlisted class leaves the subcommand unset and the type -1 but
        // is still sent. Extras depend on the type: 4 stores both phone numbers when two are
        // given, 6 stores two values and 8 one, which the reply handler reads.
        if (op == null) {
            return;
        }
        cmd0x933.ReqBody reqBody = new cmd0x933.ReqBody();
        int operationType = -1;
        if (op instanceof cmd0x933.InviteReq) {
            reqBody.u32_subcmd.set(1);
            reqBody.msg_invite.set((cmd0x933.InviteReq) op);
            operationType = TYPE_ONE;
        } else if (op instanceof cmd0x933.RemoveReq) {
            reqBody.u32_subcmd.set(2);
            reqBody.msg_remove.set((cmd0x933.RemoveReq) op);
            operationType = TYPE_TWO;
        } else if (op instanceof cmd0x933.QuitReq) {
            reqBody.u32_subcmd.set(3);
            reqBody.msg_quit.set((cmd0x933.QuitReq) op);
            operationType = TYPE_THREE;
        } else if (op instanceof cmd0x933.ModifyPhoneReq) {
            reqBody.u32_subcmd.set(4);
            reqBody.msg_modify_phone.set((cmd0x933.ModifyPhoneReq) op);
            operationType = 4;
        } else if (op instanceof cmd0x933.JoinApplicationReq) {
            reqBody.u32_subcmd.set(5);
            reqBody.msg_join_application.set((cmd0x933.JoinApplicationReq) op);
            operationType = 5;
        } else if (op instanceof cmd0x933.ProcessApplicationReq) {
            reqBody.u32_subcmd.set(6);
            reqBody.msg_process_application.set((cmd0x933.ProcessApplicationReq) op);
            operationType = 6;
        } else if (op instanceof cmd0x933.ReadApplicationReq) {
            reqBody.u32_subcmd.set(7);
            reqBody.msg_read_application.set((cmd0x933.ReadApplicationReq) op);
            operationType = 7;
        } else if (op instanceof cmd0x933.CancelJoinAppReq) {
            reqBody.u32_subcmd.set(8);
            reqBody.msg_cancel_join_app.set((cmd0x933.CancelJoinAppReq) op);
            operationType = 8;
        } else if (op instanceof cmd0x933.DiscussInviteReq) {
            reqBody.u32_subcmd.set(10);
            reqBody.msg_discuss_invite.set((cmd0x933.DiscussInviteReq) op);
            operationType = TYPE_TEN;
        } else if (op instanceof cmd0x933.DiscussQuitReq) {
            reqBody.u32_subcmd.set(11);
            reqBody.msg_discuss_quit.set((cmd0x933.DiscussQuitReq) op);
            operationType = 11;
        }

        oidb_sso.OIDBSSOPkg req = new oidb_sso.OIDBSSOPkg();
        // 2355 is 0x933 in decimal, as the trailing note says.
        req.uint32_command.set(2355); // 2355 0x933
        req.uint32_service_type.set(1);
        req.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2, "sendTeamOrDiscussionOperateInOne() type = " + operationType);

        }

        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x933");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.extraData.putInt("team_operation_type", operationType);
        toServiceMsg.extraData.putString("team_uin", teamUin);

        // Types 6 and 8 index extraParam without a length check, so their callers must pass two
        // and one values.
        if (operationType == 4 && extraParam.length == 2) { //修改号码参数
            toServiceMsg.extraData.putString("team_member_original_phone_no", extraParam[0]);
            toServiceMsg.extraData.putString("team_member_new_phone_no", extraParam[1]);
        } else if (operationType == 6) {//处理加入请求参数
            toServiceMsg.extraData.putString("KEY_PROCESS", extraParam[0]);
            toServiceMsg.extraData.putString("KEY_APPLICANT_UIN", extraParam[1]);
        } else if (operationType == 8) {//撤销加入申请参数
            toServiceMsg.extraData.putString("KEY_APPROVE_UIN", extraParam[0]);
        }

        sendPbMsg(toServiceMsg);
    }

    /**
     * Sends the 0x933 team and discussion requests and handles their responses. TYPE_ONE, TYPE_TWO and
     * TYPE_TEN match the operationType values that inviteTeamMembers and inviteDiscussionMembers act
     * on.
     */

    public void inviteTeamMembers(String str, List<TeamMember> members, int operationType) {
        List reqMembers = new ArrayList();
        if (members != null && members.size() > 0) {
            for (TeamMember teamMember : members) {
                cmd0x933.MemberInfoReq memberInfoReq = new cmd0x933.MemberInfoReq();
                if (teamMember.type == 0) {
                    memberInfoReq.u64_qcall_uin.set(AccountUtil.parseUin(teamMember.uin));
                } else {
                    memberInfoReq.bytes_phone_num.set(ByteStringMicro.copyFromUtf8(teamMember.phoneNumber));
                    memberInfoReq.bytes_phone_name.set(ByteStringMicro.copyFromUtf8(teamMember.name));
                }
                reqMembers.add(memberInfoReq);
            }
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x933", 2, "inviteOrRemoveTeamMembers() type = " + operationType);
            }
            if (operationType == 1) {
                cmd0x933.InviteReq inviteReq = new cmd0x933.InviteReq();
                inviteReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
                inviteReq.rpt_msg_member_list.set(reqMembers);
                sendTeamOperation(str, inviteReq, new String[0]);
            } else if (operationType == 2) {
                cmd0x933.RemoveReq removeReq = new cmd0x933.RemoveReq();
                removeReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
                removeReq.rpt_msg_member_list.set(reqMembers);
                sendTeamOperation(str, removeReq, new String[0]);
            }
        }
    }

    /**
     * Sends a discussion invite only when i is 10; members of type 0 go by account id, others by
     * phone and nickname.
     */
    public void inviteDiscussionMembers(String teamUin, List<DiscussionMember> teamMembers, int i) {
        List reqMembers = new ArrayList();
        if (teamMembers != null && teamMembers.size() > 0) {
            for (DiscussionMember discussionMember : teamMembers) {
                cmd0x933.MemberInfoReq memberInfoReq = new cmd0x933.MemberInfoReq();
                if (discussionMember.type == 0) {
                    memberInfoReq.u64_qcall_uin.set(AccountUtil.parseUin(discussionMember.memberuin));
                } else {
                    memberInfoReq.bytes_phone_num.set(ByteStringMicro.copyFromUtf8(discussionMember.phone));
                    memberInfoReq.bytes_phone_name.set(ByteStringMicro.copyFromUtf8(discussionMember.membernickname));
                }
                reqMembers.add(memberInfoReq);
            }
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x933", 2, "inviteDiscussionMembers() type = " + i);
            }
            if (i == 10) {
                cmd0x933.DiscussInviteReq discussInviteReq = new cmd0x933.DiscussInviteReq();
                discussInviteReq.u64_discuss_uin.set(AccountUtil.parseUin(teamUin));
                discussInviteReq.rpt_msg_member_list.set(reqMembers);
                sendTeamOperation(teamUin, discussInviteReq, new String[0]);
            }
        }
    }

    public void quitDiscussion(String str) {
        cmd0x933.DiscussQuitReq discussQuitReq = new cmd0x933.DiscussQuitReq();
        discussQuitReq.u64_discuss_uin.set(AccountUtil.parseUin(str));
        sendTeamOperation(str, discussQuitReq, new String[0]);
    }

    public void quitTeam(String str) {
        cmd0x933.QuitReq quitReq = new cmd0x933.QuitReq();
        quitReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
        sendTeamOperation(str, quitReq, new String[0]);
    }

    /**
     * Both phone numbers also go in as extras so the reply handler can update the stored member.
     */
    public void modifyPhone(String str, String str2, String str3) {
        cmd0x933.ModifyPhoneReq modifyPhoneReq = new cmd0x933.ModifyPhoneReq();
        modifyPhoneReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
        modifyPhoneReq.bytes_original_phone_num.set(ByteStringMicro.copyFromUtf8(str2));
        modifyPhoneReq.bytes_new_phone_num.set(ByteStringMicro.copyFromUtf8(str3));
        sendTeamOperation(str, modifyPhoneReq, new String[]{str2, str3});
    }

    public void joinTeam(String str, String str2) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("joinTeam|teamUin:%s, approveUin:%s", new Object[]{str, str2}));
        }
        cmd0x933.JoinApplicationReq joinApplicationReq = new cmd0x933.JoinApplicationReq();
        joinApplicationReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
        joinApplicationReq.u64_approver.set(AccountUtil.parseUin(str2));
        sendTeamOperation(str, joinApplicationReq, new String[0]);
    }

    /**
     * The approver uin is kept so the reply handler can build the TeamJoinApply key.
     */
    public void cancelJoinTeam(String str, String str2) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("cancelJoinTeam|teamUin:%s, approveUin:%s", new Object[]{str, str2}));
        }
        cmd0x933.CancelJoinAppReq cancelJoinAppReq = new cmd0x933.CancelJoinAppReq();
        cancelJoinAppReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
        cancelJoinAppReq.u64_approver.set(AccountUtil.parseUin(str2));
        sendTeamOperation(str, cancelJoinAppReq, new String[]{str2});
    }

    public void processJoinTeam(String str, String str2, boolean processFlag) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("processJoinTeam|teamUin:%s, applicantUin:%s,", new Object[]{str, str2}));
        }
        cmd0x933.ProcessApplicationReq processApplicationReq = new cmd0x933.ProcessApplicationReq();
        processApplicationReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
        processApplicationReq.u64_applicant.set(AccountUtil.parseUin(str2));
        // option 0 accepts the application, 1 rejects it
        if (processFlag) {
            processApplicationReq.enum_option.set(0);
        } else {
            processApplicationReq.enum_option.set(1);
        }
        // "agree" or "reject" is stored under KEY_PROCESS and echoed back in the notification.
        sendTeamOperation(str, processApplicationReq, new String[]{processFlag ? "agree" : "reject", str2});
    }

    public void readTeamJoinMsg(String str) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("readTeamJoinMsg|teamUin:%s", new Object[]{str}));
        }
        cmd0x933.ReadApplicationReq readApplicationReq = new cmd0x933.ReadApplicationReq();
        readApplicationReq.u64_addr_book_uin.set(AccountUtil.parseUin(str));
        sendTeamOperation(str, readApplicationReq, new String[0]);
    }

    /**
     * Decodes a 0x933 reply. Transport, wrapper or body failures end in a failure notification
     * with [teamUin]. A non-zero body error code notifies with details, and for discussion invite
     * or quit a code of 11 also removes the discussion locally. On success each operation type
     * updates local state and notifies.
     */
    public void handleTeamOrDiscussionOperationRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object obj) {
        int operationType = toServiceMsg.extraData.getInt("team_operation_type", -1);
        String teamUin = toServiceMsg.extraData.getString("team_uin");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp() type = " + operationType + ", teamUin = " + teamUin);
        }
        boolean res = true;
        if (!fromServiceMsg.isSuccess()) {
            int resultCode = fromServiceMsg.getResultCode();
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp resultCode :" + resultCode + ", teamUin = " + teamUin);
            }
            res = false;
        }
        if (res) {
            oidb_sso.OIDBSSOPkg oidbssoPkg = new oidb_sso.OIDBSSOPkg();
            try {
                oidbssoPkg = oidbssoPkg.mergeFrom((byte[]) obj);
            } catch (InvalidProtocolBufferMicroException e) {
                res = false;
                if (QLog.isColorLevel()) {
                    QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp decode oidb_sso.OIDBSSOPkg failed");
                }
            } catch (Exception e2) {
                res = false;
            }
            if (res) {
                int result = -1;
                if (oidbssoPkg != null && oidbssoPkg.uint32_result.has()) {
                    result = oidbssoPkg.uint32_result.get();
                    if (QLog.isColorLevel()) {
                        QLog.i("QcallOidbSvc.0x933", 2, "handle QcallOidbSvc.0x933|OIDBSSOPke.result=" + result);
                    }
                }
                if (result == 0 && oidbssoPkg.bytes_bodybuffer.has() && oidbssoPkg.bytes_bodybuffer.get() != null) {
                    byte[] bytes = oidbssoPkg.bytes_bodybuffer.get().toByteArray();
                    DiscussionManager discussionManager;
                    try {
                        cmd0x933.RspBody rspBody = new cmd0x933.RspBody();
                        rspBody.mergeFrom(bytes);
                        cmd0x933.CmdErrorCode errorInfo = rspBody.msg_err_info.get();
                        int resultCode = errorInfo.uint32_code.get();
                        String errorMsg = errorInfo.bytes_err_msg.get().toStringUtf8();
                        if (QLog.isColorLevel()) {
                            QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp eCode : " + resultCode + ", eMsg : " + errorMsg + ", teamUin = " + teamUin);
                        }
                        if (resultCode != 0) {
                            if (operationType == 6) {
                                notifyQCall(toServiceMsg, false, new Object[]{teamUin, toServiceMsg.extraData.getString("KEY_PROCESS"), toServiceMsg.extraData.getString("KEY_APPLICANT_UIN"), Integer.valueOf(resultCode), errorMsg});
                            } else {
                                if ((operationType == 11 || operationType == 10) && resultCode == 11) {
                                    removeDiscussionLocally(teamUin);
                                }
                                notifyQCall(toServiceMsg, false, new Object[]{teamUin, Integer.valueOf(resultCode), errorMsg});
                            }
                        } else {
                            TeamManager teamManager;
                            MessageFacade messageFacade;
                            switch (operationType) {
                                // Invite succeeds only when the reply's book uin equals the
                                // requested one; otherwise the fallback failure is sent.
                                case 1:
                                    String uin;
                                    List memberList;
                                    cmd0x933.InviteRsp inviteRsp = rspBody.msg_invite.get();
                                    uin = AccountUtil.uinToString(inviteRsp.u64_addr_book_uin.get());
                                    if (!TextUtils.isEmpty(uin) && uin.equals(teamUin)) {
                                        memberList = inviteRsp.rpt_msg_member_list.get();
                                        if (memberList != null && memberList.size() > 0) {
                                        }
                                        notifyQCall(toServiceMsg, true, new Object[]{teamUin});
                                        break;
                                    }
                                    res = false;
                                    break;
                                // Remove collects members with result 0 and notifies them; an
                                // empty or missing member list or a uin mismatch is a failure.
                                case 2:
                                    cmd0x933.RemoveRsp removeRsp = rspBody.msg_remove.get();
                                    uin = AccountUtil.uinToString(removeRsp.u64_addr_book_uin.get());
                                    if (!TextUtils.isEmpty(uin) && uin.equals(teamUin)) {
                                        memberList = removeRsp.rpt_msg_member_list.get();
                                        if (memberList != null) {
                                            if (memberList.size() > 0) {
                                                List list = new ArrayList();
                                                Iterator it = memberList.iterator();
                                                while (it.hasNext()) {
                                                    cmd0x933.MemberInfoRsp memberInfoRsp = (cmd0x933.MemberInfoRsp) it.next();
                                                    if (memberInfoRsp.u32_result.get() == 0) {
                                                        String memberUin;
                                                        TeamMember teamMember = new TeamMember();
                                                        if (memberInfoRsp.u64_qcall_uin.has()) {
                                                            memberUin = AccountUtil.uinToString(memberInfoRsp.u64_qcall_uin.get());
                                                        } else {
                                                            memberUin = null;
                                                        }
                                                        if (!TextUtils.isEmpty(memberUin)) {
                                                            teamMember.type = 0;
                                                            teamMember.uin = memberUin;
                                                        }
                                                        String phoneNumber = null;
                                                        if (memberInfoRsp.bytes_phone_num.has()) {
                                                            phoneNumber = memberInfoRsp.bytes_phone_num.get().toStringUtf8();
                                                        }
                                                        if (!TextUtils.isEmpty(phoneNumber)) {
                                                            teamMember.phoneNumber = phoneNumber;
                                                            if (TextUtils.isEmpty(memberUin)) {
                                                                teamMember.type = 1;
                                                                teamMember.uin = phoneNumber;
                                                            }
                                                        }
                                                        String attribution;
                                                        if (memberInfoRsp.bytes_phone_attribution.has()) {
                                                            attribution = memberInfoRsp.bytes_phone_attribution.get().toStringUtf8();
                                                        } else {
                                                            attribution = null;
                                                        }
                                                        if (!TextUtils.isEmpty(attribution)) {
                                                            teamMember.attribution = attribution;
                                                        }
                                                        list.add(teamMember);
                                                    }
                                                }
                                                teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                                                Iterator it2 = list.iterator();
                                                while (it2.hasNext()) {
                                                    TeamMember teamMember2 = (TeamMember) it2.next();
                                                    if (QLog.isColorLevel()) {
                                                        QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp delete members size = " + list.size() + ", " + teamMember2.toString());
                                                    }
                                                    // Each removed member is looked up by phone number
                                                    // for type 1 and by uin otherwise.
                                                    teamManager.findTeamMember(teamUin, teamMember2.type == 1 ? teamMember2.phoneNumber : teamMember2.uin, teamMember2.type);
                                                }
                                                notifyQCall(toServiceMsg, true, new Object[]{teamUin, list});
                                                break;
                                            }
                                            res = false;
                                            break;
                                        }
                                        res = false;
                                        break;
                                    }
                                    res = false;
                                    break;
                                // Quit removes the team and its conversation locally before
                                // notifying.
                                case 3:
                                    cmd0x933.QuitRsp quitRsp = rspBody.msg_quit.get();
                                    removeTeamLocally(teamUin);
                                    messageFacade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
                                    messageFacade.removeConversation(teamUin, 10004, true);
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin});
                                    break;
                                // The stored member's phone is changed from the original to the
                                // new number taken from the request.
                                case 4:
                                    cmd0x933.ModifyPhoneRsp modifyPhoneRsp = rspBody.msg_modify_phone.get();
                                    String origin = toServiceMsg.extraData.getString("team_member_original_phone_no");
                                    String newphone = toServiceMsg.extraData.getString("team_member_new_phone_no");
                                    ((TeamManager) QCallDataCenter.getInstance().getManager(8)).setTeamMemberUin(teamUin, origin, newphone);
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin, origin, newphone});
                                    break;
                                case 5:
                                    cmd0x933.JoinApplicationRsp joinApplicationRsp = rspBody.msg_join_application.get();
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin, Integer.valueOf(0), ""});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG, 2, "handleTeamOrDiscussionOperationRsp TEAM_OPERATION_TYPE_JOIN");
                                        break;
                                    }
                                    break;
                                case 6:
                                    String action = toServiceMsg.extraData.getString("KEY_PROCESS");
                                    String applicantUin = toServiceMsg.extraData.getString("KEY_APPLICANT_UIN");
                                    cmd0x933.ProcessApplicationRsp processApplicationRsp = rspBody.msg_process_application.get();
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin, action, applicantUin, Integer.valueOf(resultCode), errorMsg});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG, 2, "handleTeamOperationRsp TEAM_OPERATION_TYPE_JOIN");
                                        break;
                                    }
                                    break;
                                case 7:
                                    cmd0x933.ReadApplicationRsp readApplicationRsp = rspBody.msg_read_application.get();
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG, 2, "handleTeamOrDiscussionOperationRsp TEAM_OPERATION_TYPE_READ");
                                        break;
                                    }
                                    break;
                                case 8:
                                    cmd0x933.CancelJoinAppRsp cancelJoinAppRsp = rspBody.msg_cancel_join_app.get();
                                    // The application key is built from the team, the own account
                                    // and the approver stored on the request.
                                    teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                                    String approve = toServiceMsg.extraData.getString("KEY_APPROVE_UIN");
                                    teamManager.removeTeamJoinApply(TeamJoinApply.createKey(teamUin, QCallApplication.getInstance().getAccountId(), approve));
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG, 2, "handleTeamOrDiscussionOperationRsp TEAM_OPERATION_TYPE_CANCEL_JOIN");
                                        break;
                                    }
                                    break;
                                // Discussion invite: accepted members get contact names and are
                                // added to the discussion; success is notified whenever the uin
                                // matches, even if no member was accepted.
                                case 10:
                                    cmd0x933.DiscussInviteRsp discussInviteRsp = rspBody.msg_discuss_invite.get();
                                    uin = AccountUtil.uinToString(discussInviteRsp.u64_discuss_uin.get());
                                    if (!TextUtils.isEmpty(uin) && uin.equals(teamUin)) {
                                        memberList = discussInviteRsp.rpt_msg_member_list.get();
                                        if (memberList != null) {
                                            if (memberList.size() > 0) {
                                                long now = System.currentTimeMillis();
                                                List list2 = new ArrayList();
                                                Iterator it3 = memberList.iterator();
                                                while (it3.hasNext()) {
                                                    cmd0x933.MemberInfoRsp memberInfoRsp = (cmd0x933.MemberInfoRsp) it3.next();
                                                    if (memberInfoRsp.u32_result.get() == 0) {
                                                        String memberUin;
                                                        DiscussionMember discussionMember = new DiscussionMember();
                                                        discussionMember.discussionuin = uin;
                                                        discussionMember.dateTime = now;
                                                        if (memberInfoRsp.u64_qcall_uin.has()) {
                                                            memberUin = AccountUtil.uinToString(memberInfoRsp.u64_qcall_uin.get());
                                                        } else {
                                                            memberUin = null;
                                                        }
                                                        if (!TextUtils.isEmpty(memberUin)) {
                                                            discussionMember.type = 0;
                                                            discussionMember.memberuin = memberUin;
                                                            discussionMember.user_type = 0;
                                                        }
                                                        String phoneNumber = null;
                                                        if (memberInfoRsp.bytes_phone_num.has()) {
                                                            phoneNumber = memberInfoRsp.bytes_phone_num.get().toStringUtf8();
                                                        }
                                                        if (!TextUtils.isEmpty(phoneNumber)) {
                                                            discussionMember.phone = phoneNumber;
                                                            if (TextUtils.isEmpty(memberUin)) {
                                                                discussionMember.type = 1;
                                                                discussionMember.memberuin = phoneNumber;
                                                                discussionMember.user_type = 2;
                                                            }
                                                        }
                                                        String userName = ContactUtils.getContactName(discussionMember.memberuin, discussionMember.type);
                                                        if (!TextUtils.isEmpty(userName)) {
                                                            discussionMember.membernickname = userName;
                                                        }
                                                        String attribution;
                                                        if (memberInfoRsp.bytes_phone_attribution.has()) {
                                                            attribution = memberInfoRsp.bytes_phone_attribution.get().toStringUtf8();
                                                        } else {
                                                            attribution = null;
                                                        }
                                                        if (!TextUtils.isEmpty(attribution)) {
                                                            discussionMember.attribution = attribution;
                                                        }
                                                        list2.add(discussionMember);
                                                        if (QLog.isColorLevel()) {
                                                            QLog.d(TAG, 2, "invite discussion member : " + discussionMember.toString());
                                                        }
                                                    }
                                                }
                                                if (list2 != null) {
                                                    if (list2.size() > 0) {
                                                        ((DiscussionMultiChatManager) QCallDataCenter.getInstance().getManager(14)).addMembers(teamUin, list2);
                                                    }
                                                }
                                            }
                                        }
                                        notifyQCall(toServiceMsg, true, new Object[]{teamUin});
                                        break;
                                    }
                                    res = false;
                                    break;
                                // Quitting a discussion removes it, its recent call of type 3000
                                // and its conversation, then notifies.
                                case 11:
                                    if (QLog.isColorLevel()) {
                                        QLog.d("QcallOidbSvc.0x933", 2, "quit discussion handleTeamOrDiscussionOperationRsp eCode : " + resultCode + ", eMsg : " + errorMsg + ", teamOrDiscussionUin = " + teamUin);
                                    }
                                    cmd0x933.DiscussQuitRsp discussQuitRsp = rspBody.msg_discuss_quit.get();
                                    DiscussionMultiChatManager multiChatManager = (DiscussionMultiChatManager) QCallDataCenter.getInstance().getManager(14);
                                    multiChatManager.findDiscussion(teamUin);
                                    multiChatManager.removeDiscussion(teamUin);
                                    RecentCallHelper.deleteRecentCall(teamUin, 3000);
                                    RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
                                    messageFacade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
                                    messageFacade.removeConversation(teamUin, 3000, true);
                                    notifyQCall(toServiceMsg, true, new Object[]{teamUin});
                                    break;
                                // Other types, such as -1 from an unlisted request, send no
                                // notification.
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e3) {
                        QLog.e("QcallOidbSvc.0x933", 4, e3.getMessage(), e3);
                        res = false;
                    }
                } else {
                    res = false;
                }
            }
        }
        if (!res) {
            notifyQCall(toServiceMsg, false, new Object[]{teamUin});
        }
    }

    /**
     * Removes the discussion through the multi-chat manager (slot 14), deletes its recent call of
     * type 3000 and calls pushRecentCallSync.
     */
    public void removeDiscussionLocally(String str) {
        DiscussionMultiChatManager discussionManager = (DiscussionMultiChatManager) QCallDataCenter.getInstance().getManager(14);
        discussionManager.findDiscussion(str);
        discussionManager.removeDiscussion(str);
        RecentCallHelper.deleteRecentCall(str, 3000);
        RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
    }

    /**
     * Calls TeamManager.findTeamMember and findTeam for this team and the own account, deletes the
     * recent call of type 10004 and calls pushRecentCallSync.
     */
    public void removeTeamLocally(String str) {
        TeamManager teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
        teamManager.findTeamMember(str, this.app.getAccountId(), 0);
        teamManager.findTeam(str, this.app.getAccountId(), 0);
        RecentCallHelper.deleteRecentCall(str, 10004);
        RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
    }

    /**
     * Same as modifyTeamContact with msgTime -1.
     */
    public void requestTeamOperation(int i, String str, String str2, String str3, String str4, String str5, String str6, boolean z, boolean z2) {
        modifyTeamContact(i, str, str2, str3, str4, str5, str6, z, z2, -1);
    }

    /**
     * Builds a 0x932 change for a team or discussion. Types map to subcommands: 1 to 1, 2 to 2, 3
     * to 3, 4 to 4, 5 and 6 both to 5, 7 to 6, 8 to 7, 9 to 8. The uin stored for the reply is the
     * own account except for type 2 (the given uin) and type 3 (the phone number, with uin type
     * 1).
     */
    public void modifyTeamContact(final int type,
                                  String teamUin,
                                  String uin,
                                  String teamName,
                                  String qcCardName,
                                  String phoneNum,
                                  String phoneName,
                                  boolean privacyMyPhone,
                                  boolean privacyMyTeam,
                                  int msgTime)
    {
        if (QLog.isColorLevel())
        {
            QLog.i("team_contact_modify", 2, "modifyTeamContactReq type: " + type + ", teamUin: " + teamUin + ",uin: " + uin + ",teamName: " + teamName
                    + ", qcCardName: " + qcCardName + ", phoneNum: " + phoneNum + ", phoneName: " + phoneName + ",privacyMyPhone: " + privacyMyPhone
                    + ", privacyMyTeam: " + privacyMyTeam + "," + "msgTime: " + msgTime);
        }
        cmd0x932.ReqBody oidbReqBody = new cmd0x932.ReqBody();
        String myUin = QCallApplication.getInstance().getAccountId();
        int type_mobile = 0;
        if (type == 1)
        {
            cmd0x932.SetAddrBookNameReq reqBody = new cmd0x932.SetAddrBookNameReq();
            reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
            reqBody.bytes_addr_book_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(teamName));
            oidbReqBody.u32_subcmd.set(1);
            oidbReqBody.msg_set_addr_book_name.set(reqBody);
            uin = myUin;
        }
        else
        {
            if (type == 2)
            {
                cmd0x932.SetQcallNameCardReq reqBody = new cmd0x932.SetQcallNameCardReq();
                reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                reqBody.u64_qcall_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(uin));
                reqBody.bytes_name_card.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(qcCardName));
                oidbReqBody.u32_subcmd.set(2);
                oidbReqBody.msg_set_qcall_name_card.set(reqBody);
                type_mobile = 0;
            }
            else
            {
                if (type == 3)
                {
                    cmd0x932.SetPhoneNameReq reqBody = new cmd0x932.SetPhoneNameReq();
                    reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                    reqBody.bytes_phone_num.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(phoneNum.getBytes()));
                    reqBody.bytes_phone_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(phoneName.getBytes()));
                    oidbReqBody.u32_subcmd.set(3);
                    oidbReqBody.msg_set_phone_name.set(reqBody);
                    type_mobile = 1;
                    uin = phoneNum;
                }
                else
                {
                    if (type == 4)
                    {
                        cmd0x932.AddrBookReadConfirmReq reqBody = new cmd0x932.AddrBookReadConfirmReq();
                        reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                        oidbReqBody.u32_subcmd.set(4);
                        oidbReqBody.msg_addr_book_read_confirm.set(reqBody);
                        uin = myUin;
                    }
                    else
                    {
                        if (type == 5)
                        {
                            cmd0x932.SetPrivacyReq reqBody = new cmd0x932.SetPrivacyReq();
                            reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                            reqBody.bool_privacy_phone.set(privacyMyPhone);
                            oidbReqBody.u32_subcmd.set(5);
                            oidbReqBody.msg_set_privacy.set(reqBody);
                            uin = myUin;
                        }
                        else
                        {
                            if (type == 6)
                            {
                                cmd0x932.SetPrivacyReq reqBody = new cmd0x932.SetPrivacyReq();
                                reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                                reqBody.bool_privacy_addr_book.set(privacyMyTeam);
                                oidbReqBody.u32_subcmd.set(5);
                                oidbReqBody.msg_set_privacy.set(reqBody);
                                uin = myUin;
                            }
                            else
                            {
                                if (type == 7)
                                {
                                    cmd0x932.SetDiscussNameReq reqBody = new cmd0x932.SetDiscussNameReq();
                                    reqBody.u64_discuss_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                                    reqBody.bytes_discuss_name.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(teamName));
                                    oidbReqBody.u32_subcmd.set(6);
                                    oidbReqBody.msg_set_discuss_name.set(reqBody);
                                    uin = myUin;
                                }
                                else
                                {
                                    if (type == 8)
                                    {
                                        cmd0x932.SetAddrBookMsgTimeReq reqBody = new cmd0x932.SetAddrBookMsgTimeReq();
                                        reqBody.u64_addr_book_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                                        reqBody.u32_msg_valid_time.set(msgTime);
                                        oidbReqBody.u32_subcmd.set(7);
                                        oidbReqBody.msg_set_addr_book_msg_time.set(reqBody);
                                        uin = myUin;
                                    }
                                    else
                                    {
                                        if (type == 9)
                                        {
                                            cmd0x932.SetDiscussMsgTimeReq reqBody = new cmd0x932.SetDiscussMsgTimeReq();
                                            reqBody.u64_discuss_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(teamUin));
                                            reqBody.u32_msg_valid_time.set(msgTime);
                                            oidbReqBody.u32_subcmd.set(8);
                                            oidbReqBody.msg_set_discuss_msg_time.set(reqBody);
                                        }
                                        // Every type past 7 stores the own account; a type outside
                                        // 1 to 9 sends a body with no subcommand set.
                                        uin = myUin;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Object uniPkg = new oidb_sso.OIDBSSOPkg();
        ((oidb_sso.OIDBSSOPkg) uniPkg).uint32_command.set(2354);
        ((oidb_sso.OIDBSSOPkg) uniPkg).uint32_service_type.set(1);
        ((oidb_sso.OIDBSSOPkg) uniPkg).bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(oidbReqBody.toByteArray()));
        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x932");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
        // onModifyTeamContactSuccess looks the team up with reqTeamUin, reqUin and reqUinType, and
        // takes privacy flags and msgTime from these extras rather than from the reply.
        toServiceMsg.extraData.putInt("type_modify_qc_team_contact", type);
        toServiceMsg.extraData.putString("reqTeamUin", teamUin);
        toServiceMsg.extraData.putString("reqUin", uin);
        toServiceMsg.extraData.putInt("reqUinType", type_mobile);
        if (type == 5)
        {
            toServiceMsg.extraData.putBoolean("phonePrivacy", privacyMyPhone);
        }
        if (type == 6)
        {
            toServiceMsg.extraData.putBoolean("teamPrivacy", privacyMyTeam);
        }
        if (type == 8 || type == 9)
        {
            toServiceMsg.extraData.putInt("msgTime", msgTime);
        }
        toServiceMsg.putWupBuffer(((oidb_sso.OIDBSSOPkg) uniPkg).toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        // The reply is awaited for 10 seconds.
        toServiceMsg.setTimeout(10000L);
        // an OIDB package like the other team requests: its reply is read as one
        sendPbMsg(toServiceMsg);
    }

    /**
     * Collects an error from three places in order: transport, wrapper result, body error code;
     * the last one found is reported. Failure notifies [type, code, message]; success goes to
     * onModifyTeamContactSuccess with the parsed body.
     */
    private void handleModifyTeamContactRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data)
    {
        boolean isSuccess = true;
        String errMsg = "";
        int resultCode = -1; //oidb.result should be 0
        int type = toServiceMsg.extraData.getInt("type_modify_qc_team_contact");
        if (!fromServiceMsg.isSuccess())
        {
            resultCode = fromServiceMsg.getResultCode(); //oidb.result should be 0
            errMsg = fromServiceMsg.getBusinessFailMsg();
            isSuccess = false;
            if (QLog.isColorLevel())
            {
                QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp res.isSuccess = false ,ResultCode: " + fromServiceMsg.getResultCode() + ", errorMsg: " + errMsg
                        + ",type: " + type);
            }
        }
        // After a transport failure the data is still parsed; a failed parse only keeps isSuccess
        // false, and the transport code stays unless the wrapper carries a result.
        oidb_sso.OIDBSSOPkg oidb = new oidb_sso.OIDBSSOPkg();
        try
        {
            oidb = oidb.mergeFrom((byte[]) data);
        }
        catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
        {
            isSuccess = false;
            if (QLog.isColorLevel())
            {
                QLog.e("team_contact_modify", 2, "handlemodifyTeamContactRsp merge sso pkg wrong: " + localInvalidProtocolBufferMicroException.getMessage());
            }
        }
        catch (Exception localException1)
        {
            isSuccess = false;
            if (QLog.isColorLevel())
            {
                QLog.e("team_contact_modify", 2, "handlemodifyTeamContactRsp merge sso pkg wrong: " + localException1.getMessage());
            }
        }
        if ((oidb != null) && (oidb.uint32_result.has()))
        {
            resultCode = oidb.uint32_result.get(); //oidb.result should be 0
            errMsg = oidb.str_error_msg.get();
            if (QLog.isColorLevel())
            {
                QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp oidb.pkg | resultCode: " + resultCode + ", errorMsg: " + errMsg);
            }
        }
        cmd0x932.RspBody cmd0x65d = null;
        // A zero wrapper result with a body is required; anything else is a failure.
        if ((resultCode == 0) && (oidb.bytes_bodybuffer.has()) && (oidb.bytes_bodybuffer.get() != null))
        {
            byte[] originalData = oidb.bytes_bodybuffer.get().toByteArray();
            try
            {
                cmd0x65d = new cmd0x932.RspBody();
                cmd0x65d.mergeFrom(originalData);
                if (cmd0x65d.msg_err_info.has())
                {
                    cmd0x932.CmdErrorCode cmdErrorCode = (cmd0x932.CmdErrorCode) cmd0x65d.msg_err_info.get();
                    if (cmdErrorCode.uint32_code.get() != 0)
                    { //oidb.result should be 0
                        resultCode = cmdErrorCode.uint32_code.get();
                        if (cmdErrorCode.bytes_err_msg.has())
                        {
                            errMsg = cmdErrorCode.bytes_err_msg.get().toStringUtf8();
                        }
                        if (QLog.isColorLevel())
                        {
                            QLog.e("team_contact_modify", 2, "handlemodifyTeamContactRsp CmdErrorCode, code:  " + resultCode + ", err_msg: " + errMsg);
                        }
                        isSuccess = false;
                    }
                }
            }
            catch (Exception localException2)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e("team_contact_modify", 2, "handlemodifyTeamContactRsp rspBody.mergeFrom exception: " + localException2.toString());
                }
                isSuccess = false;
            }
        }
        else
        {
            isSuccess = false;
        }
        if (isSuccess)
        {
            onModifyTeamContactSuccess(type, toServiceMsg, cmd0x65d);
        }
        else
        {
            notifyQCall(toServiceMsg, isSuccess, new Object[]{
                    Integer.valueOf(type),
                    Integer.valueOf(resultCode),
                    errMsg
            });
        }
    }

    /**
     * Applies a successful change locally and notifies. Types 1, 2, 3 and 7 send nothing when the
     * reply lacks their sub-message. The team is looked up by the request's team uin, uin and uin
     * type.
     */
    public void onModifyTeamContactSuccess(int type, ToServiceMsg toServiceMsg, cmd0x932.RspBody cmd0x932RspBody)
    {
        String teamUin = toServiceMsg.extraData.getString("reqTeamUin");
        String uin = toServiceMsg.extraData.getString("reqUin");
        int reqType = toServiceMsg.extraData.getInt("reqUinType");
        Team team = null;
        int teamMemberType = 0;
        TeamManager teamManager = (TeamManager) QCallDataCenter.getInstance()
                .getManager(8);
        if (teamUin != null)
        {
            team = teamManager.getTeam(teamUin, uin, reqType);
        }
        if (type == 1)
        {
            if (cmd0x932RspBody.msg_set_addr_book_name.has())
            {
                cmd0x932.SetAddrBookNameRsp oidbRspBody = (cmd0x932.SetAddrBookNameRsp) cmd0x932RspBody.msg_set_addr_book_name.get();
                String modifyUin = "";
                String resp_teamName = "";
                if (oidbRspBody.u64_addr_book_uin.has())
                {
                    modifyUin = com.tencent.qphone.base.util.AccountUtil.uinToString(oidbRspBody.u64_addr_book_uin.get());
                }
                if (oidbRspBody.bytes_addr_book_name.has())
                {
                    resp_teamName = oidbRspBody.bytes_addr_book_name.get().toStringUtf8();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_TEAM_NAME , teamUin: " + modifyUin + ",teamName: " + resp_teamName);
                }
                if (team != null)
                {
                    team.set("name", resp_teamName, true);
                }
                RecentContactManager recentCallManager = (RecentContactManager)app.getAppController()
                        .getManager(27);
                // The recent call of type 10004 is renamed and a sync pushed only when it exists.
                RecentCall rc = recentCallManager.getRecentCall(modifyUin, 10004);
                if (rc != null)
                {
                    rc.displayName = resp_teamName;
                    recentCallManager.saveRecentCall(rc);
                    RecentCallHandler recentCallHandler = (RecentCallHandler)app.getAppController()
                            .getHandler(6);
                    recentCallHandler.pushRecentCallSync();
                }
                notifyQCall(toServiceMsg, true, new Object[]{
                        Integer.valueOf(type), modifyUin, resp_teamName
                });
            }
        }
        else if (type == 2)
        {
            if (cmd0x932RspBody.msg_set_qcall_name_card.has())
            {
                cmd0x932.SetQcallNameCardRsp oidbRspBody = (cmd0x932.SetQcallNameCardRsp) cmd0x932RspBody.msg_set_qcall_name_card.get();
                String modifyUin = "";
                String modifiedUin = "";
                String resp_teamName = "";
                if (oidbRspBody.u64_addr_book_uin.has())
                {
                    modifyUin = com.tencent.qphone.base.util.AccountUtil.uinToString(oidbRspBody.u64_addr_book_uin.get());
                }
                if (oidbRspBody.u64_qcall_uin.has())
                {
                    modifiedUin = com.tencent.qphone.base.util.AccountUtil.uinToString(oidbRspBody.u64_qcall_uin.get());
                }
                if (oidbRspBody.bytes_name_card.has())
                {
                    resp_teamName = oidbRspBody.bytes_name_card.get().toStringUtf8();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_QC_CARD , teamUin: " + modifyUin + ",uin: " + modifiedUin + ",teamName: " + resp_teamName);
                }
                // The card name is set on the member found by account id with type 0.
                TeamMember tms = teamManager.getTeamMember(modifyUin, modifiedUin, teamMemberType);
                if (tms != null)
                {
                    tms.set("cardName", resp_teamName);
                }
                notifyQCall(toServiceMsg, true, new Object[]{
                        Integer.valueOf(type), modifyUin, modifiedUin, resp_teamName
                });
            }
        }
        else if (type == 3)
        {
            if (cmd0x932RspBody.msg_set_phone_name.has())
            {
                cmd0x932.SetPhoneNameRsp oidbRspBody = (cmd0x932.SetPhoneNameRsp) cmd0x932RspBody.msg_set_phone_name.get();
                String modifyUin = "";
                String resp_phone = "";
                String resp_teamName = "";
                if (oidbRspBody.u64_addr_book_uin.has())
                {
                    modifyUin = com.tencent.qphone.base.util.AccountUtil.uinToString(oidbRspBody.u64_addr_book_uin.get());
                }
                if (oidbRspBody.bytes_phone_num.has())
                {
                    resp_phone = oidbRspBody.bytes_phone_num.get().toStringUtf8();
                }
                if (oidbRspBody.bytes_phone_name.has())
                {
                    resp_teamName = oidbRspBody.bytes_phone_name.get().toStringUtf8();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_QC_CARD , teamUin: " + modifyUin + ",phoneNum: " + resp_phone + ",phoneName: " + resp_teamName);
                }
                // The phone-name change targets the type-1 member found by phone number.
                TeamMember tms = teamManager.getTeamMember(modifyUin, resp_phone, 1);
                if (tms != null)
                {
                    tms.set("name", resp_teamName);
                }
                notifyQCall(toServiceMsg, true, new Object[]{
                        Integer.valueOf(type), modifyUin, resp_phone, resp_teamName
                });
            }
        }
        else if (type == 4 || type == 5 || type == 6)
        {
            // Read confirm, phone privacy and team privacy take their values from the request, not
            // the reply; success is notified even when the team is not stored.
            if (team != null)
            {
                if (type == 4)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_READ_CONFIRM ");
                    }
                }
                else if (type == 5)
                {
                    boolean privacy = toServiceMsg.extraData.getBoolean("phonePrivacy");
                    team.setHideMobile(privacy, true);
                    if (QLog.isColorLevel())
                    {
                        QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_PRIVACY_MY_TEAM , teamUin: " + teamUin + ", privacyPhone : " + privacy);
                    }
                }
                else if (type == 6)
                {
                    boolean teamPrivacy = toServiceMsg.extraData.getBoolean("teamPrivacy");
                    team.setHideTeam(teamPrivacy, true);
                    if (QLog.isColorLevel())
                    {
                        QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_PRIVACY_MY_TEAM , teamUin: " + teamUin + ", privacyTeam : " + teamPrivacy);
                    }
                }
            }
            notifyQCall(toServiceMsg, true, new Object[]{
                    Integer.valueOf(type), teamUin
            });
        }
        else if (type == 7)
        {
            if (cmd0x932RspBody.msg_set_discuss_name.has())
            {
                cmd0x932.SetDiscussNameRsp discussRspBody = (cmd0x932.SetDiscussNameRsp) cmd0x932RspBody.msg_set_discuss_name.get();
                String discussUin = "";
                String resp_teamName = "";
                if (discussRspBody.u64_discuss_uin.has())
                {
                    discussUin = com.tencent.qphone.base.util.AccountUtil.uinToString(discussRspBody.u64_discuss_uin.get());
                }
                if (discussRspBody.bytes_discuss_name.has())
                {
                    resp_teamName = discussRspBody.bytes_discuss_name.get().toStringUtf8();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handleModifyDiscussionNameRsp type =  TYPE_MODIFY_DISCSSION_NAME , discussionUin: " + discussUin + ",discussionName: " + resp_teamName);
                }
                notifyQCall(toServiceMsg, true, new Object[]{
                        Integer.valueOf(type), discussUin, resp_teamName
                });
            }
        }
        else if (type == 8 || type == 9)
        {
            // The time comes from the request; type 8 updates the team and type 9 the discussion.
            int time = toServiceMsg.extraData.getInt("msgTime");
            if (QLog.isColorLevel())
            {
                QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =   " + type + ", teamUin: " + teamUin + ", msgTime : " + time);
            }
            if (type == 8)
            {
                if (team != null)
                {
                    team.set("destroyTime", Integer.valueOf(time));
                    if (QLog.isColorLevel())
                    {
                        QLog.i("team_contact_modify", 2, " TYPE_MODIFY_TEAM_TIME team:  " + team.toString());
                    }
                }
            }
            else if (type == 9)
            {
                DiscussionMultiChatManager discussionMultiChatManager = (DiscussionMultiChatManager) QCallDataCenter
                        .getInstance().getManager(14);
                if (discussionMultiChatManager != null)
                {
                    Discussion dm = discussionMultiChatManager.getDiscussion(teamUin);
                    if (dm != null)
                    {
                        if (QLog.isColorLevel())
                        {
                            QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_DISCUSSION_TIME  , teamUin: " + teamUin + ",modify msgTime : " + time);
                        }
                        dm.set("destroyTime", Integer.valueOf(time));
                    }
                }
            }
            notifyQCall(toServiceMsg, true, new Object[]{
                    Integer.valueOf(type), teamUin, Integer.valueOf(time)
            });
        }
    }

    /**
     * Maps the modify type to a callback: 1 to 20, 2 to 21, 3 to 22, 4 to 23, 5 to 24, 6 to 25, 7
     * to 45, 8 to 46, 9 to 47. resultCode and errMsg are read only on failure and stay -1 and
     * empty otherwise.
     */
    private void handleNotifyModifyTeamContact(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg)
    {
        int type = fromServiceMsg.extraData.getInt("type");
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        int resultCode = -1;
        String errMsg = "";
        if (!isSuccess)
        {
            resultCode = fromServiceMsg.extraData.getInt("resultCode");
            errMsg = fromServiceMsg.extraData.getString("errorMsg");
        }
        if (QLog.isColorLevel())
        {
            QLog.i("team_contact_modify", 2, "handleNotifyModifyTeamContact type =   " + type + ",isSuccess: " + isSuccess + ", resultCode: " + resultCode + ",errorMsg: " + errMsg);
        }
        if (type == 1)
        {
            dispatchResult(20, isSuccess, new Object[]{
                    fromServiceMsg.extraData.getString("teamUin"),
                    fromServiceMsg.extraData.getString("teamName"),
                    Integer.valueOf(resultCode),
                    errMsg
            });
        }
        else if (type == 2)
        {
            dispatchResult(21, isSuccess, new Object[]{
                    fromServiceMsg.extraData.getString("teamUin"),
                    fromServiceMsg.extraData.getString("uin"),
                    fromServiceMsg.extraData.getString("name"),
                    Integer.valueOf(resultCode),
                    errMsg
            });
        }
        else if (type == 3)
        {
            dispatchResult(22, isSuccess, new Object[]{
                    fromServiceMsg.extraData.getString("teamUin"),
                    fromServiceMsg.extraData.getString("phoneNum"),
                    fromServiceMsg.extraData.getString("phoneName"),
                    Integer.valueOf(resultCode),
                    errMsg
            });
        }
        else if (type == 4)
        {
            String teamUin = fromServiceMsg.extraData.getString("teamUin");
            dispatchResult(23, isSuccess, new Object[]{Integer.valueOf(type), teamUin, Integer.valueOf(resultCode), errMsg});
        }
        else if (type == 5)
        {
            dispatchResult(24, isSuccess, new Object[]{
                    Integer.valueOf(type), Integer.valueOf(resultCode), errMsg
            });
        }
        else if (type == 6)
        {
            dispatchResult(25, isSuccess, new Object[]{
                    Integer.valueOf(type), Integer.valueOf(resultCode), errMsg
            });
        }
        else if (type == 8)
        {
            int modifyMsgTime = fromServiceMsg.extraData.getInt("msgTime");
            String teamUin = fromServiceMsg.extraData.getString("teamUin");
            dispatchResult(46, isSuccess, new Object[]{Integer.valueOf(modifyMsgTime), teamUin, Integer.valueOf(resultCode), errMsg});
        }
        else if (type == 9)
        {
            int modifyMsgTime = fromServiceMsg.extraData.getInt("msgTime");
            String teamUin = fromServiceMsg.extraData.getString("teamUin");
            dispatchResult(47, isSuccess, new Object[]{Integer.valueOf(modifyMsgTime), teamUin, Integer.valueOf(resultCode), errMsg});
        }
        else if (type == 7)
        {
            dispatchResult(45, isSuccess, new Object[]{
                    fromServiceMsg.extraData.getString("teamUin"),
                    fromServiceMsg.extraData.getString("teamName"),
                    Integer.valueOf(resultCode),
                    errMsg
            });
        }
    }

    /* 0x65d协议，拉取消息有效时间列表*/
    public void getMessageTimeList(boolean reload, int destType)
    {
        // Starts a message-validity-time pull for destType 0 or 1. Reload zeroes the stored
        // sequence for that type and sends 0; otherwise the stored sequence is sent. Other
        // destType values send 0 without touching storage. Pages are 100 entries from index 0.
        if (QLog.isColorLevel())
        {
            QLog.d("getMessageTime", 2, String.format("getMessageTimeList(fullData:%s, reqType:%d)", Boolean.valueOf(reload), Integer.valueOf(destType)));
        }
        int qcallListTs = 0;
        if (reload)
        {
            if (destType == 0)
            {
                AdPrefs.setMsgTimeSeq(0);
            }
            else if (destType == 1)
            {
                AdPrefs.setMsgTimeSeq4SecretChat(0);
            }
        }
        else
        {
            if (destType == 0)
            {
                qcallListTs = AdPrefs.getMsgTimeSeq();
            }
            else if (destType == 1)
            {
                qcallListTs = AdPrefs.getMsgTimeSeq4SecretChat();
            }
        }
        sendGetMsgValidTimeReq(qcallListTs, 0, 100, 0, destType);
    }

    /**
     * uint32_get_all_list gets reqType and uint32_req_type gets destType; the extra named reqType
     * holds destType, which the failure notifications echo.
     */
    public void sendGetMsgValidTimeReq(int qcallListTs, int start, int num, int reqType, int destType)
    {
        oidb_0x65d.GetMsgValidTimeReq getMsgValidTimeReq = new oidb_0x65d.GetMsgValidTimeReq();
        getMsgValidTimeReq.uint64_qqcall_id.set(getMyQCallId());
        getMsgValidTimeReq.uint32_set_time.set(qcallListTs);
        getMsgValidTimeReq.uint32_idx.set(start);
        getMsgValidTimeReq.uint32_req_num.set(num);
        getMsgValidTimeReq.uint32_get_all_list.set(reqType);
        getMsgValidTimeReq.uint32_req_type.set(destType);
        oidb_0x65d.ReqBody reqBody = new oidb_0x65d.ReqBody();
        reqBody.msg_get_req.set(getMsgValidTimeReq);
        oidb_sso.OIDBSSOPkg uniPkg = new oidb_sso.OIDBSSOPkg();
        // 1629 is 0x65d in decimal.
        uniPkg.uint32_command.set(1629);
        uniPkg.uint32_service_type.set(0);
        uniPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x65d");
        String processName = MsfSdkUtils.getProcessName(BaseApplication.getContext());
        MsfSdkUtils.addToMsgProcessName(processName, msg);
        msg.putWupBuffer(uniPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putInt("reqType", destType);
        sendPbMsg(msg);
    }

    /**
     * QQCall的Handler
     * <p/>
     */ // 标记是否拉取过消息时间列表

    private void handleGetMessageTimeList(ToServiceMsg toServiceMsg, FromServiceMsg res,
                                          Object paramObject) {
        // A failed transport notifies failure with the request's type. After a successful
        // transport, a bad wrapper, a non-zero result or a bad body is only logged and sends no
        // notification.
        if (!res.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i("getMessageTime", 2, "handleGetMessageTimeList res.isSuccess = false");
            }
            notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
        } else {
            oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
            try {
                localOIDBSSOPkg = localOIDBSSOPkg.mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeList merge sso pkg wrong: " + e.getMessage());
                }
            } catch (Exception ex) {
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeList merge sso pkg wrong: " + ex.getMessage());
                }
            }
            int result = -1; // 默认错误吗
            if (localOIDBSSOPkg != null) {
                if (localOIDBSSOPkg.uint32_result.has()) {
                    result = localOIDBSSOPkg.uint32_result.get();
                    if (QLog.isColorLevel()) {
                        QLog.i("getMessageTime", 2, "handleGetMessageTimeList Oidb_Svc.0x65d|OIDB_SSO_Pkg.result=" + result);
                    }
                }
            }
            if (result == 0 && localOIDBSSOPkg.bytes_bodybuffer.has() && localOIDBSSOPkg.bytes_bodybuffer.get() != null) {
                byte[] outBuffer = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
                try {
                    oidb_0x65d.RspBody localRspBody = new oidb_0x65d.RspBody();
                    localRspBody.mergeFrom(outBuffer);
                    handleGetMessageTimeListInner(toServiceMsg, localRspBody);
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.i("getMessageTime", 2, "handleGetMessageTimeList merge body buffer wrong:  " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Handles one page. Entries are walked last to first and converted to MessageTime; the page is
     * merged through MessageTimeManager2 (slot 12) with the stored full-fetch sequence for the
     * type. The run ends when the server reports all over or on the 50th page in a row, which
     * reports failure.
     */
    private void handleGetMessageTimeListInner(ToServiceMsg toServiceMsg, oidb_0x65d.RspBody localRspBody) {
        oidb_0x65d.GetMsgValidTimeRsp rsp = (oidb_0x65d.GetMsgValidTimeRsp) localRspBody.msg_get_rsp.get();
        if (rsp == null) {
            if (QLog.isColorLevel()) {
                QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner rsp is null :  ");
            }
            notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
        } else {
            // Example: counter 49 on entry gives 49 + 1 >= 50, so this page is treated as final
            // and failure is notified after merging.
            boolean lastTry = getMessageTimeListTimes + 1 >= 50;
            if (lastTry && QLog.isColorLevel()) {
                QLog.d("getMessageTime", 2,
                        "handleGetMessageTimeListInner  lastTry: " + lastTry + ", mGetMessageTimeListTimes: "
                                + getMessageTimeListTimes);
            }
            int rspType = 0;
            if (rsp.uint32_rsp_type.has()) {
                rspType = rsp.uint32_rsp_type.get();
            }
            boolean allOver = rsp.uint32_all_over.get() == 1 || lastTry; // 全部ok的标志
            int setTime = rsp.uint32_set_time.get();
            // The sequence for the next page is read from getMsgTimeSeq() whatever the response
            // type.
            int seq = AdPrefs.getMsgTimeSeq();
            int nextStartIndex = rsp.uint32_next_idx.get();
            String rspQid = "0";
            if (rsp.uint64_qqcall_id.has()) {
                rspQid = AccountUtil.uinToString(rsp.uint64_qqcall_id.get());
            }
            if (QLog.isColorLevel()) {
                if (!AccountUtil.uinToString(getMyQCallId()).equals(rspQid)) {
                    QLog.d("getMessageTime", 2, "handleGetMessageTimeListInner  error: rsp qid not match.");
                }
                QLog.d("getMessageTime", 2,
                        "handleGetMessageTimeListInner  isOver: " + allOver + ", newSeq: " + setTime
                                + ", nextStartIndex: " + nextStartIndex
                                + ", qid : " + rspQid);
            }
            List list = rsp.rpt_msg_one_rsp_data.get();
            int len = list.size();
            if (QLog.isColorLevel()) {
                QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner FriendHandler handleGetMessageTimeList list size| " + len);
            }
            List<MessageTime> queryResult = new ArrayList<>();
            MessageTimeManager2 manager = (MessageTimeManager2) QCallDataCenter.getInstance().getManager(12);
            for (int i = len - 1; i >= 0; i--) {
                oidb_0x65d.OneRspData oneRspData = (oidb_0x65d.OneRspData) list.get(i);
                MessageTime msgTime = new MessageTime();
                String singleQid = "";
                if (oneRspData.uint64_frd_id.has()) {
                    singleQid = AccountUtil.uinToString(oneRspData.uint64_frd_id.get());
                }
                msgTime.setTime = oneRspData.uint32_set_time.has() ? oneRspData.uint32_set_time.get() : 0;
                msgTime.timeLength = oneRspData.uint32_time_length.has() ? oneRspData.uint32_time_length.get() : 0;
                msgTime.direction = oneRspData.uint32_direction.has() ? oneRspData.uint32_direction.get() : 0;
                msgTime.seq = oneRspData.uint32_set_time_us.has() ? oneRspData.uint32_set_time_us.get() : 0;
                // Type 0 keeps the raw id and type 1 converts it with AccountUtil.toQCallId; other
                // types leave qcallId unset.
                if (rspType == 0) {
                    msgTime.qcallId = singleQid;
                } else if (rspType == 1) {
                    msgTime.qcallId = AccountUtil.toQCallId(singleQid);
                }
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner FriendHandler handleGetMessageTimeList | " + msgTime.toString());
                }
                queryResult.add(msgTime);
            }
            int reservedSeq = 0;
            if (rspType == 0) {
                reservedSeq = AdPrefs.getLastFetchAllMsgTimeList();
            } else if (rspType == 1) {
                reservedSeq = AdPrefs.getLastFetchAllMsgTimeList4SecretChat();
            }
            // The int pair passes the server's set time and the stored sequence.
            manager.mergeMessageTimeList(queryResult, reservedSeq, allOver,
                    new int[]{setTime, reservedSeq}, rspType);

            if (allOver) {
                getMessageTimeListTimes = 0;
                if (lastTry) {
                    notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
                } else {
                    // A completed run notifies success with the response type, which drives the
                    // follow-up in handleNotifyGetMessageTimeList.
                    notifyQCall(toServiceMsg, true, new Object[]{rspType});
                }
            } else {
                getMessageTimeListTimes += 1;
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner replay pull,getTimes = " + getMessageTimeListTimes);
                }
                if (getMessageTimeListTimes < 50) {
                    // The next page starts at the returned index with 100 entries and the response
                    // type as destination.
                    sendGetMsgValidTimeReq(seq, nextStartIndex, 100, 0, rspType);
                } else {
                    getMessageTimeListState = 0;
                }
            }
        }
    }

    /**
     * 设置消息阅读器时间
     */
    public void sendModifyMessageTimeRequest(Map<String, Integer> msgTimeMap, int reqType) {
        // Sets message validity times: one entry per map key, parsed as an id, with the value as
        // the time length. An empty or null map sends nothing. The log line reads only the first
        // entry.
        if (msgTimeMap == null || msgTimeMap.size() == 0) {
            if (QLog.isColorLevel()) {
                QLog.i("modifyMessageTime", 2, "modifyMessageTime | msgTimeMap is empty.");
            }
            return;
        }
        List list = new ArrayList();
        Set<Map.Entry<String, Integer>> entries = msgTimeMap.entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            oidb_0x65f.OneReqData onereqdata = new oidb_0x65f.OneReqData();
            long fid = AccountUtil.parseUin(entry.getKey());
            onereqdata.uint64_frd_id.set(fid);
            onereqdata.uint32_time_length.set(entry.getValue());
            list.add(onereqdata);
        }

        oidb_0x65f.SetMsgValidTimeReq reqBody = new oidb_0x65f.SetMsgValidTimeReq();
        reqBody.uint64_qqcall_id.set(getMyQCallId());
        reqBody.uint32_set_or_cancel.set(1);
        reqBody.rpt_msg_one_req_data.set(list);
        reqBody.uint32_req_type.set(reqType);

        oidb_0x65f.ReqBody reqBody2 = new oidb_0x65f.ReqBody();
        reqBody2.msg_set_req.set(reqBody);

        oidb_sso.OIDBSSOPkg ssoPkgRequest = new oidb_sso.OIDBSSOPkg();
        // 1631 is 0x65f in decimal.
        ssoPkgRequest.uint32_command.set(1631);
        ssoPkgRequest.uint32_service_type.set(0);
        ssoPkgRequest.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody2.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x65f");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(ssoPkgRequest.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putInt("reqType", reqType);
        sendPbMsg(msg);

        if (QLog.isColorLevel()) {
            QLog.i("modifyMessageTime", 2,
                    "modifyMessageTime | request send success, request info is: "
                    + "reqType " + reqType + "|"
                    + AccountUtil.uinToString(reqBody.uint64_qqcall_id.get()) + " set " +
                            AccountUtil.uinToString(((oidb_0x65f.OneReqData) list.get(0)).uint64_frd_id.get()) +
                    " time: " + ((oidb_0x65f.OneReqData) list.get(0)).uint32_time_length.get());
        }
    }

    /**
     * Decodes a 0x65f reply. Each returned entry uses only its first row key; it is saved and
     * notified as success only if its (setTime, seq) is newer than the stored pair. An empty entry
     * list notifies failure.
     */
    private void handleModifyMessageTime(ToServiceMsg toServiceMsg, FromServiceMsg res, Object paramObject) {
        if (QLog.isColorLevel()) {
            QLog.i("modifyMessageTime", 2, "handleModifyMessageTime res.isSuccess = " + res.isSuccess());
        }
        if (!res.isSuccess()) {
            notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
        }
        oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
        try {
            localOIDBSSOPkg = localOIDBSSOPkg.mergeFrom((byte[]) paramObject);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.i("modifyMessageTime", 2, "handleModifyMessageTime merge sso pkg wrong: " + e.getMessage());
            }
        } catch (Exception ex) {
            if (QLog.isColorLevel()) {
                QLog.i("modifyMessageTime", 2, "handleModifyMessageTime merge sso pkg wrong: " + ex.getMessage());
            }
        }
        int result = -1; // 默认错误
        if (localOIDBSSOPkg != null) {
            if (localOIDBSSOPkg.uint32_result.has()) {
                result = localOIDBSSOPkg.uint32_result.get();
                if (QLog.isColorLevel()) {
                    QLog.i("modifyMessageTime", 2, "handleModifyMessageTime Oidb_Svc.0x65f|OIDB_SSO_Pkg.result=" + result);
                }
            }
        }
        // body 解析
        if (result == 0 && localOIDBSSOPkg.bytes_bodybuffer.has() && localOIDBSSOPkg.bytes_bodybuffer.get() != null) {
            byte[] outBuffer = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
            try {
                oidb_0x65f.RspBody localRspBody = new oidb_0x65f.RspBody();
                localRspBody.mergeFrom(outBuffer);

                oidb_0x65f.SetMsgValidTimeRsp rsp = (oidb_0x65f.SetMsgValidTimeRsp) localRspBody.msg_set_rsp.get();
                int reqType = 0;
                if (rsp.uint32_rsp_type.has()) {
                    reqType = rsp.uint32_rsp_type.get();
                }
                List list = rsp.rpt_msg_one_rsp_data.get();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        oidb_0x65f.OneRspData onerspdata = (oidb_0x65f.OneRspData) list.get(i);
                        MessageTime messageTime = new MessageTime();
                        String fid = "";
                        if (onerspdata.uint64_frd_id.has()) {
                            fid = AccountUtil.uinToString(onerspdata.uint64_frd_id.get());
                        }
                        // An entry without row keys throws here; the catch below logs it and the
                        // remaining entries are not handled.
                        oidb_0x65f.OneRspRowKey oneRowKey = (oidb_0x65f.OneRspRowKey) onerspdata.rpt_msg_one_rsp_row_key.get().get(0);
                        messageTime.timeLength = oneRowKey.uint32_time_length.has() ? oneRowKey.uint32_time_length.get() : 0;
                        messageTime.setTime = oneRowKey.uint32_set_time.has() ? oneRowKey.uint32_set_time.get() : 0;
                        messageTime.direction = oneRowKey.uint32_direction.has() ? oneRowKey.uint32_direction.get() : 0;
                        messageTime.seq = oneRowKey.uint32_set_time_us.has() ? oneRowKey.uint32_set_time_us.get() : 0;
                        MessageTimeManager2 manager = (MessageTimeManager2) QCallDataCenter.getInstance().getManager(12);
                        if (reqType == 0) {
                            messageTime.qcallId = fid;
                        } else if (reqType == 1) {
                            messageTime.qcallId = AccountUtil.toQCallId(fid);
                        }
                        // With nothing stored the comparison is against (0, 0), so an entry of (0,
                        // 0) is rejected and (0, 1) accepted.
                        MessageTime oldTime = manager.getMessageTime(messageTime.qcallId);
                        int oldSeq = oldTime != null ? oldTime.seq : 0;
                        int oldSetTime = oldTime != null ? (int) oldTime.setTime : 0;
                        // Newer means a larger setTime, or an equal setTime with a larger seq.
                        // Example: stored (100, 5): (100, 5) and (99, 9) are rejected, (100, 6)
                        // and (101, 0) accepted. Rejected entries are only logged.
                        if (messageTime.setTime >= oldSetTime &&
                                !(messageTime.setTime == oldSetTime && messageTime.seq <= oldSeq)) {
                            if (QLog.isColorLevel())
                                QLog.d("modifyMessageTime", 2, " modifyMessageTime seq ok | curSeq :" + oldSeq + " | newSeq :" + messageTime.seq
                                + " | curSetTime :" + oldSetTime + " | newSetTime :" + messageTime.setTime);
                            manager.saveMessageTime(messageTime);
                            notifyQCall(toServiceMsg, true, new Object[]{Integer.valueOf(reqType), messageTime});
                        } else {
                            if (QLog.isColorLevel())
                                QLog.e("modifyMessageTime", 2, " modifyMessageTime found seq invalid | curSeq :" + oldSeq + " | newSeq :" + messageTime.seq
                                + " | curSetTime :" + oldSetTime + " | newSetTime :" + messageTime.setTime);
                        }
                    }
                } else {
                    notifyQCall(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.i("modifyMessageTime", 2, "handleModifyMessageTime merge body buffer wrong:  " + e.getMessage());
                }
            }
        }
    }

    /** ----------------- push ------------------------------ */
    private void handleNotifyGetMessageTimeList(ToServiceMsg toServiceMsg, FromServiceMsg res,
                                                Object paramObject) {
        // Callback 40 with the response type. The first type-0 notification also starts a type-1
        // pull, once per instance.
        boolean isSuccess = res.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.i("getMessageTime", 2, "handleNotifyGetMessageTimeList isSuccess = " + isSuccess);
        }
        int reqType = res.extraData.getInt("rspType");
        dispatchResult(40, isSuccess, new Object[]{Integer.valueOf(reqType)});
        if (reqType == 0 && !hasRequestedMessageTimeList) {
            getMessageTimeList(false, 1);
            hasRequestedMessageTimeList = true;
        }
    }

    /**
     * Callback 39 with the response type and, on success, the changed MessageTime.
     */
    private void handleNotifyModifyMessageTime(ToServiceMsg toServiceMsg, FromServiceMsg res, Object paramObject) {
        boolean isSuccess = res.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.i("modifyMessageTime", 2, "handleNotifyModifyMessageTime isSuccess = " + isSuccess);
        }
        if (isSuccess) {
            MessageTime messageTime = res.extraData.getParcelable("message_time_modified");
            dispatchResult(39, true, new Object[]{Integer.valueOf(res.extraData.getInt("rspType")),messageTime});
        } else {
            dispatchResult(39, false, new Object[]{res.extraData.getInt("rspType")});
        }
    }
}
