package unnamed;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import tencent.im.oidb.cmd0x930.cmd0x930;
import tencent.im.oidb.cmd0x931.oidb_0x931;
import tencent.im.oidb.oidb_sso;

/**
 * Builds and handles OIDB requests for discussions and teams. Command 0x930 creates a discussion
 * (subcmd 2) or a team (subcmd 1), and both share one response handler. Command 0x931 fetches a
 * discussion's info (subcmd 9). Outgoing messages carry extras such as "createType" and
 * "discussionUin", which the response handlers read back.
 */
public class FriendHandler extends BusinessHandler {


    public static final String TAG = "Q.friend.FriendHandler";


    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_THIRTY = 30;
    /**
     * key: 讨论组号码, value: 客户端获取到讨论组信息的系统时间
     */
    HashMap discussionMap = new HashMap();

    private QCallApplication application;











    /**
     * 创建讨论组
     * @param mDiscussionMembers 创建讨论组的成员列表
     */
    public void createDiscussion(List mDiscussionMembers){
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "createDiscussion() ");
        }
        List<cmd0x930.MemberInfoReq> memberLists = new ArrayList<cmd0x930.MemberInfoReq>();
        // A null or empty member list sends nothing and produces no callback.
        if (mDiscussionMembers != null && mDiscussionMembers.size() > 0) {
            for (Object obj : mDiscussionMembers) {
                DiscussionMember m = (DiscussionMember) obj;
                cmd0x930.MemberInfoReq memberReq = new cmd0x930.MemberInfoReq();
                // Type 0 members are sent by QCall uin. Every other type is sent as a phone number
                // plus name.
                if(m.type == 0){
                    memberReq.u64_qcall_uin.a(com.tencent.qphone.base.util.b.b(m.memberuin));
                }else{
                    memberReq.bytes_phone_num.a(com.tencent.mobileqq.pb.a.a(m.phone));
                    memberReq.bytes_phone_name.a(com.tencent.mobileqq.pb.a.a(m.membernickname));
                }
                memberLists.add(memberReq);
            }
            // 组包
            cmd0x930.ReqBody reqBody = new cmd0x930.ReqBody();
            // Subcmd 2 with msg_create_discuss selects discussion creation. createTeamContact uses
            // subcmd 1 with msg_create_addr_list.
            reqBody.u32_subcmd.a(2);

            cmd0x930.CreateDiscussReq createReq = new cmd0x930.CreateDiscussReq();

            createReq.rpt_msg_member_list.a(memberLists);

            reqBody.msg_create_discuss.set(createReq);

            // 封装为完整的请求包.
            oidb_sso.OIDBSSOPkg oidbBody = new oidb_sso.OIDBSSOPkg();
            oidbBody.uint32_command.a(0x930);
            oidbBody.uint32_service_type.a(1);
            oidbBody.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(reqBody.toByteArray()));

            // 构造tosevice 消息包
            ToServiceMsg pbMsg = createMsg("QcallOidbSvc.0x930");
            MsfSdkUtils.addToMsgProcessName(
                    MsfSdkUtils.getProcessName(BaseApplication.getContext()),
                    pbMsg);
            pbMsg.putWupBuffer(oidbBody.toByteArray());
            pbMsg.setQCallCommand(QCallCommand.useMsfCommand);
            // handleCreateTeamOrDiscussionRsp reads this extra to route the decoded body to
            // handleCreateDiscussion.
            pbMsg.extraData.putString("createType", "isDiscussion");
            sendPbMsg(pbMsg);
        }
    }

    public void handleCreateDiscussion(ToServiceMsg fromSevMsg,cmd0x930.RspBody rspBody){
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion() ");
        }
        cmd0x930.CmdErrorCode errorCode = new cmd0x930.CmdErrorCode();
        int eCode = errorCode.uint32_code.a();
        String eMsg = errorCode.bytes_err_msg.a().d();
        if (eCode == 0) {
            Discussion disCussion = new Discussion();
            boolean isSuc = false;
            // isSuc becomes true only when the response carries a discussion uin. Otherwise a
            // failure is reported with an empty Discussion object.
            if (rspBody.msg_create_discuss.has()) {
                long nowTime = System.currentTimeMillis();
                cmd0x930.CreateDiscussRsp serverData = (cmd0x930.CreateDiscussRsp) rspBody.msg_create_discuss.get();
                if (serverData.u64_discuss_uin.has()) {
                    isSuc = true;
                    disCussion.discussionuin = com.tencent.qphone.base.util.b.a(serverData.u64_discuss_uin.a());
                    cmd0x930.DiscussBaseInfo baseInfo = (cmd0x930.DiscussBaseInfo) serverData.msg_base_info.get();
                    disCussion.name = baseInfo.bytes_discuss_name.a().d();
                    disCussion.membersCount = baseInfo.u32_member_num.a();
                    disCussion.owneruin = com.tencent.qphone.base.util.b.a((baseInfo.u64_owner_uin.a()));
                    disCussion.createtime = baseInfo.u32_create_time.a();
                    disCussion.destroyTime = baseInfo.u32_msg_valid_time.a();
                    disCussion.datetime = nowTime;
                    if (QLog.isColorLevel()) {
                        QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion discussionInfo : " + disCussion.toString());
                    }
                    List<cmd0x930.MemberInfoRsp> memberList = serverData.rpt_msg_member_list.a();
                    List<DiscussionMember> disCussionMembers = new ArrayList<DiscussionMember>();
                    String accountId = QCallApplication.getInstance().getAccountId();
                    if (memberList != null && memberList.size() > 0) {   // 讨论组成员列表
                        for (cmd0x930.MemberInfoRsp member : memberList) {
                            DiscussionMember info = new DiscussionMember();
                            info.discussionuin = disCussion.discussionuin;
                            String qcallUin = null;
                            if (member.u64_qcall_uin.has()) {
                                qcallUin = com.tencent.qphone.base.util.b.a(member.u64_qcall_uin.a());
                            }
                            // Uin members get type 0 and user_type 0. Members with only a phone
                            // get type 1 and user_type 2, and their phone number is used as
                            // memberuin.
                            if (!TextUtils.isEmpty(qcallUin)) {
                                info.type = 0;
                                info.memberuin = qcallUin;
                                info.user_type = 0;
                            }
                            String phoneNum = null;
                            if (member.bytes_phone_num.has()) {
                                phoneNum = member.bytes_phone_num.a().d();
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
                                attr = member.bytes_phone_attribution.a().d();
                            }
                            if (!TextUtils.isEmpty(attr)) {
                                info.attribution = attr;
                            }
                            int result = member.u32_result.a();
                            if (QLog.isColorLevel()) {
                                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateDiscussion joinResult : " + result + ", member:" + info.toString());
                            }
                            // Only members whose join result is 0 are kept. Rejected members are
                            // logged and left out of the stored list.
                            if (result == 0) {
                                info.dateTime = nowTime;
                                info.membernickname = ContactUtils.getContactName(info.memberuin, info.type);
                                // 讨论组中自己的群名片
                                if (accountId.equals(info.memberuin)) {
                                    CardQCall cardQCall = ((CardManager)QCallApplication.getInstance().getAppController().getManager(4)).getCall(accountId);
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
                    // Nothing is stored locally unless at least one member joined.
                    if (disCussionMembers.size() > 0) {
                        QCallDataCenter serverCenter = QCallDataCenter.prepareServerData();
                        DiscussionMultiChatManager discussionMultiChatManager = (DiscussionMultiChatManager) serverCenter.getManager(14);
                        // 插入讨论组成员列表
                        discussionMultiChatManager.addTeamMembers(disCussion.discussionuin, disCussionMembers, nowTime);
                        // Members are stored before the name fallback runs and before the
                        // discussion row is added.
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
            notifyQCall(fromSevMsg, false, null);
            return;
        }
    }

    /**
     * 添加最近通话
     * @param discussionMultiChat
     */
    public void addRecentCallForDiscussion(Discussion discussionMultiChat){
        String uin = discussionMultiChat.discussionuin;

        // Without a uin no recent-call entry is created or pushed.
        if(TextUtils.isEmpty(uin))
            return;

        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "addRecentCallForDiscussion()");
        }

        RecentCallManager agent = (RecentCallManager) application.getAppController().getDataManager(0);
        // 3000 is the recent-call type used for discussions, matching the check in
        // updateRecentCallDisplayName.
        RecentCall call = agent.findOrCreateRecentCall(uin,3000);

        // Stored in seconds, not milliseconds.
        call.lastCallTime = System.currentTimeMillis()/1000L;
        call.msgType = 12;
        call.displayName=discussionMultiChat.name;
        // The summary drops the text after the last "、". For example, "A、B、C" becomes "A、B". A
        // separator at index 0, or no separator, keeps the whole name.
        int index = discussionMultiChat.name.lastIndexOf("、");
        if(index>0)
        {
            call.lastMsgSummary = discussionMultiChat.name.substring(0,index);
        }
        else
        {
            call.lastMsgSummary = discussionMultiChat.name;
        }
        // Save locally first, then push the recent-call list through the handler registered under
        // id 6.
        agent.saveRecentCall(call);

        RecentCallHandler recentHandler = (RecentCallHandler) app.getAppController().getHandler(6);
        recentHandler.pushRecentCallSync();
    }

    /**
     * 更新最近通话的显示名称
     * @param callId
     * @param newName
     * @param callType
     */
    public void updateRecentCallDisplayName(String callId, String newName, int callType) {
        RecentCallManager recentAgent = (RecentCallManager) application.getAppController().getDataManager(0);
        RecentCall call = recentAgent.findRecentCall(callId, callType);
        // Without an existing recent call nothing is saved and no broadcast is sent.
        if (call == null) {
            return;
        } else {
            call.displayName = newName;
            recentAgent.saveRecentCall(call);
        }

        // The broadcast carries the full recent-call list plus the temporary-contact list, so
        // receivers can rebuild both from this one message.
        FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), "getRecentCallList");
        fromServiceMsg.setQCallCommand(QCallCommand.getRecentCallList);
        List<RecentCall> allCall = RecentCallHelper.getRecentCalls();
        RecentCall[] recentArr = allCall.toArray(new RecentCall[allCall.size()]);
        fromServiceMsg.extraData.putParcelableArray("attr_resp_all_recent_calls", recentArr);
        // Only discussion updates add the flag and uin. Other call types broadcast the lists
        // alone.
        if (callType == 3000) {
            fromServiceMsg.extraData.putBoolean("isDiscussion", true);
            fromServiceMsg.extraData.putString("uin", callId);
        }
        // 添加的临时联系人
        RandomChatRecentManager chatRecentAgent = (RandomChatRecentManager) QCallApplication.getInstance().
                getAppController().getDataManager(23);
        ArrayList rcArr = (ArrayList) chatRecentAgent.getRecentList();
        fromServiceMsg.extraData.putParcelableArrayList("attribute_resp_rc_recent_calls", rcArr);

        // Receivers read a "del.result" of 1 in this message.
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
        boolean inMsfService = "com.tencent.lightalk:QCallService".equals(QCallApplication.getInstance().getCurrentProcessName());
        // Inside the service process every call fetches. Elsewhere, repeated calls for the same
        // uin within 30 s are dropped by isNeedGetFromSvr.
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
            getDiscussInfoReq.enum_ctrl.a(0);// 默认0
            getDiscussInfoReq.rpt_u64_discuss_list.a(longList);
            // 封装为完整的请求包.
            oidb_0x931.ReqBody reqBody = new oidb_0x931.ReqBody();
            reqBody.u32_subcmd.a(9);
            reqBody.msg_get_discuss_info.set(getDiscussInfoReq);

            oidb_sso.OIDBSSOPkg bodyWrapper = new oidb_sso.OIDBSSOPkg();
            bodyWrapper.uint32_command.a(0x931);
            bodyWrapper.uint32_service_type.a(1);
            bodyWrapper.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(reqBody.toByteArray()));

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
            // The info request times out after 30 s, the same span as the refetch interval.
            pbMsg.setTimeout(30 * 1000);
            sendPbMsg(pbMsg);
        }
    }

    /**
     * 判断是否需要向服务器重新拉取讨论组信息
     * @return
     */
    private boolean isNeedGetFromSvr(long discussionUin) {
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
        // Fetch when the uin has never been fetched (spaceTime 0) or when at least 30 000 ms have
        // passed. For example, a last fetch at 1 000 000 ms and a check at 1 012 000 ms gives an
        // interval of 12 000, so nothing is fetched.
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
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfo|code=" + code);
        }
        // A default of -1 cannot match a real uin, so a message missing this extra fails the uin
        // check further down.
        long discussionUin = toServiceMsg.extraData.getLong("discussionUin", -1);
        // Result code 11 deletes the discussion from local storage before failure is reported. It
        // is the only code that touches local data.
        if (code == TYPE_ELEVEN) {
            removeDiscussionLocally(com.tencent.qphone.base.util.b.a(discussionUin));
            Object[] resultArray = new Object[]{code, msg};
            notifyQCall(toServiceMsg, false, resultArray);
        } else {
            // Any other non-zero code, or a body without discussion info, is reported as failure
            // with the code and message.
            if (!data.msg_discuss_info.has() || code != 0) {
                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, false, resultArray);
                return;
            }
            oidb_0x931.GetDiscussInfoRsp serverData = (oidb_0x931.GetDiscussInfoRsp) data.msg_discuss_info.get();
            List<oidb_0x931.DiscussInfo> discussInfos = serverData.rpt_msg_discuss_info.a();
            if (discussInfos.size() <= 0) {
                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, false, resultArray);
                return;
            }
            // Only one uin is requested, so only the first entry is read. It must carry that uin,
            // or the response is treated as failure.
            oidb_0x931.DiscussInfo discussInfo = discussInfos.get(0);
            long discussUin = discussInfo.u64_discuss_uin.a();
            if (discussUin != discussionUin) {
                Object[] resultArray = new Object[]{code, msg};
                notifyQCall(toServiceMsg, false, resultArray);
                return;
            }
            // 讨论组基本信息
            oidb_0x931.DiscussBaseInfo baseInfo = (oidb_0x931.DiscussBaseInfo) discussInfo.msg_base_info.get();

            QCallDataCenter serverCenter = QCallDataCenter.prepareServerData();
            DiscussionMultiChatManager discussionAgent =
                    (DiscussionMultiChatManager)serverCenter.getManager(14);

            // An existing local record is updated in place so fields not set below keep their
            // stored values. Only an unknown uin gets a new record.
            Discussion disCussion = discussionAgent.getDiscussion(com.tencent.qphone.base.util.b.a(discussUin));
            if (disCussion == null) {
                disCussion = new Discussion();
                disCussion.discussionuin = com.tencent.qphone.base.util.b.a(discussUin);
            }
            long nowTime = System.currentTimeMillis();
            // 讨论组基本信息
            disCussion.membersCount = baseInfo.u32_member_num.a();
            disCussion.owneruin = com.tencent.qphone.base.util.b.a(baseInfo.u64_owner_uin.a());
            disCussion.createtime = baseInfo.u32_create_time.a();
            disCussion.destroyTime = baseInfo.u32_msg_valid_time.a();
            disCussion.name = baseInfo.bytes_discuss_name.a().d();
            disCussion.datetime = nowTime;

            String accountId = QCallApplication.getInstance().getAccountId();

            // 讨论组成员基本信息
            List<oidb_0x931.DiscussMemberInfo> memberList = discussInfo.rpt_msg_member_list.a();
            List<DiscussionMember> disCussionMembers = new ArrayList<DiscussionMember>();

            if (memberList != null && memberList.size() > 0) {
                for (oidb_0x931.DiscussMemberInfo member : memberList) {
                    DiscussionMember info = new DiscussionMember();
                    info.discussionuin = disCussion.discussionuin;
                    String qcallUin = null;
                    if (member.u64_qcall_uin.has()) {
                        qcallUin = com.tencent.qphone.base.util.b.a(member.u64_qcall_uin.a());
                    }
                    // A QCall uin takes precedence over a phone number as the member's identity.
                    // The phone is still stored on the member when both are present.
                    if (!TextUtils.isEmpty(qcallUin)) {
                        info.type = 0;
                        info.memberuin = qcallUin;
                        info.membernickname = member.bytes_nickname.a().d();
                    }
                    String phoneNum = null;
                    if (member.bytes_phone_num.has()) {
                        phoneNum = member.bytes_phone_num.a().d();
                    }
                    if (!TextUtils.isEmpty(phoneNum)) {
                        info.phone = phoneNum;
                        if (TextUtils.isEmpty(qcallUin)) {
                            info.type = 1;
                            info.memberuin = phoneNum;
                        }
                    }
                    info.joinTime = member.u32_join_time.a();
                    info.dateTime = nowTime;
                    // 从联系人获取成员名称
                    String memberName = ContactUtils.getContactName(info.memberuin, info.type);
                    if (!TextUtils.isEmpty(memberName)) {
                        info.membernickname = memberName;
                    }
                    // 讨论组中自己的群名片
                    if (accountId.equals(info.memberuin)) {
                        CardQCall cardQCall = ((CardManager)QCallApplication.getInstance().getAppController().getManager(4)).getCall(accountId);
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
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "createTeamContact() ");
        }
        String teamName = teamInfo.name;
        // An empty team name sends nothing. A null or empty member list also sends nothing.
        if (!TextUtils.isEmpty(teamName)) {
            List<cmd0x930.MemberInfoReq> memberLists = new ArrayList<cmd0x930.MemberInfoReq>();
            if (teamMembers != null && teamMembers.size() > 0) {
                for (Object obj : teamMembers) {
                    TeamMember m = (TeamMember) obj;
                    cmd0x930.MemberInfoReq memberReq = new cmd0x930.MemberInfoReq();
                    if (m.type == 0) {
                        memberReq.u64_qcall_uin.a(com.tencent.qphone.base.util.b.b(m.uin));
                    } else {
                        memberReq.bytes_phone_num.a(com.tencent.mobileqq.pb.a.a(m.phoneNumber));
                        memberReq.bytes_phone_name.a(com.tencent.mobileqq.pb.a.a(m.name));
                    }
                    memberLists.add(memberReq);
                }
                // 组包
                cmd0x930.ReqBody reqBody = new cmd0x930.ReqBody();
                reqBody.u32_subcmd.a(1);

                cmd0x930.CreateAddrBookReq createReq = new cmd0x930.CreateAddrBookReq();

                createReq.bytes_addr_book_name.a(com.tencent.mobileqq.pb.a.a(teamName));

                cmd0x930.AddrBookPortraits msg_addr_book_portraits = new cmd0x930.AddrBookPortraits();
                // The chosen portrait id is sent with the request inside AddrBookPortraits.
                msg_addr_book_portraits.u32_portraits_id.a(teamInfo.headId);
                createReq.msg_addr_book_portraits.set(msg_addr_book_portraits);

                createReq.rpt_msg_member_list.a(memberLists);

                reqBody.msg_create_addr_list.set(createReq);

                // 封装为完整的请求包.
                oidb_sso.OIDBSSOPkg oidbBody = new oidb_sso.OIDBSSOPkg();
                oidbBody.uint32_command.a(0x930);
                oidbBody.uint32_service_type.a(1);
                oidbBody.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(reqBody.toByteArray()));

                // 构造tosevice 消息包
                ToServiceMsg pbMsg = createMsg("QcallOidbSvc.0x930");
                MsfSdkUtils.addToMsgProcessName(
                        MsfSdkUtils.getProcessName(BaseApplication.getContext()),
                        pbMsg);
                pbMsg.putWupBuffer(oidbBody.toByteArray());
                pbMsg.setQCallCommand(QCallCommand.useMsfCommand);
                // This routes the response to onCreateTeamContactRsp.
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
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamOrDisCussionRsp() ");
        }
        boolean isSuc = true;
        // Failure at the transport level skips decoding and is reported with a null result.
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
                // A body that fails to decode is reported as failure below, the same as a
                // transport error.
                oidbBody = (oidb_sso.OIDBSSOPkg) oidbBody.mergeFrom((byte[]) dataObj);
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
                // A missing uint32_result stays -1 and counts as failure. Only an explicit 0 with
                // a non-null body buffer reaches the handlers.
                int result = -1;
                if (oidbBody != null) {
                    if (oidbBody.uint32_result.has()) {
                        result = oidbBody.uint32_result.a();
                        if (QLog.isColorLevel()) {
                            QLog.i("QcallOidbSvc.0x930", 2,
                                    "handle QcallOidbSvc.0x930|OIDBSSOPke.result=" + result);
                        }
                    }
                }

                if(result != 0 || !oidbBody.bytes_bodybuffer.has() || (oidbBody.bytes_bodybuffer.a() == null)){
                    isSuc = false;
                }else{
                    String createType = toserviceMsg.extraData.getString("createType");
                    byte[] bodyBuffer = oidbBody.bytes_bodybuffer.a().c();
                    try {
                        cmd0x930.RspBody rspBody = new cmd0x930.RspBody();
                        rspBody.mergeFrom(bodyBuffer);
                        // The "createType" extra set when sending chooses the handler. Each
                        // handler sends its own notification.
                        if("isDiscussion".equals(createType)){
                            handleCreateDiscussion(toserviceMsg,rspBody);
                        }else if("isTeam".equals(createType)){
                            onCreateTeamContactRsp(toserviceMsg,rspBody);
                        }
                    } catch (Exception e) {
                        QLog.e("QcallOidbSvc.0x930", 4, e.getMessage(), e);
                    }
                }
            }

        }
        // This catches only failures detected in this method. Results dispatched to a handler are
        // reported by that handler.
        if (!isSuc) {
            notifyQCall(toserviceMsg, isSuc, null);
        }
    }

    //================= 打开组&讨论资料 相关[end]===================
}
