/*
 * Fetches the user's friend groups and friend list from the server in pages of up to 50, asking
 * only for changes since the sequence numbers stored by AdPrefs unless a full refresh clears them.
 * requestQQFriendList throttles calls to one per 30 seconds and calls sendFriendListRequest, which
 * wraps the group and friend requests with the A2 ticket in an OIDB SSO package. onResponse hands
 * the reply to handleOidbResponse, which decodes groups and then friends, passes them to
 * QFriendManager, and re-sends for the next page while the server says the list is not over.
 * notifyQCall turns each outcome into a notify_get_qq_frd_list message; onResponse routes those to
 * handleNotifyGetQGroupFriendList, which dispatches NOTIFY_FRIEND_LIST. The fields lastPullTime
 * and relayCount carry state across these calls.
 */
package unnamed;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.im.oidb.oidb_0x5dc;
import tencent.im.oidb.oidb_sso;

/**
 * QQ分组与好友业务类
 */
public class QFriendHandler extends BusinessHandler {

    private static final String LOG_TAG = "Q.friend.QFriendHandler";
    /**
     * Dispatched by handleNotifyGetQGroupFriendList with the success flag and the completion flag
     * as arguments.
     */
    public static final int NOTIFY_FRIEND_LIST = 101;// 获取QQ好友的结果通知
    /** 通知Q.n网络状态 */
    public static final int NOTIFY_QCALL_NET_STAT = 102;

    /**
     * relayCount is incremented before the check against this limit, so one pull sends at most 80
     * requests: the first page plus 79 relays. If the 80th response is still not over, relayCount
     * reaches 80 and the pull is reported as failed.
     */
    private static final int MAX_RELAY_TIMES = 80;// 中转拉取QQ好友的最大次数

    /**
     * Zero means the throttle is off. It is set when a pull starts, and cleared when the ticket is
     * missing and when a notification reports failure or completion.
     */
    private long lastPullTime = 0;// 最近一次拉取时间
    /**
     * Counts the non-final pages of the current pull. It is reset to 0 on every failure path and
     * on completion, so each new pull starts from zero.
     */
    private int relayCount = 0;// 连续拉取QQ好友次数

    // 构造函数
    public QFriendHandler(QCallApplication app) {
        super(app);
    }

    @Override
    protected Class getObserverClass() {
        return FriendChangeListener.class;
    }
    
    /** 刷新QQ好友列表 */
    public void refreshQQFriendList() {
        // Always an incremental pull, so the stored sequences are reused and the 30-second
        // throttle applies.
        requestQQFriendList(false);
    }

    /**
     * 对服务器下发的QQ好友和Q.n好友,做增量拉取
     * 
     * @param isRefresh 是否清空本地seq后重新拉取
     */
    public void requestQQFriendList(boolean isRefresh) {
        // Throttle example: lastPullTime 100000 and now 120000 give a gap of 20000 ms, which is
        // under 30000, so the call only logs. No request is sent and no listener is notified.
        long currentTimeStamp = System.currentTimeMillis();
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("getQQFriendList(current:%s,lastTimeStamp:%s)",
                currentTimeStamp,
                lastPullTime));
        }
        // 30秒之内不再拉取
        if (lastPullTime > 0 && (currentTimeStamp - lastPullTime) < 30 * 1000) {
            QLog.d(LOG_TAG, 2, "getQQFriendList too frequently less than 30 second do nothing");
        }
        else {
            // Stamped before sending, so a second call during an ongoing pull is ignored.
            // sendFriendListRequest puts it back to 0 if no ticket is found.
            lastPullTime = currentTimeStamp;

            // On refresh these zeros are sent as they are, and the stored sequences are cleared so
            // that later incremental pulls do not reuse them.
            int groupSeq = 0;
            int frdSeq = 0;
            int remarkSeq = 0;
            int nickSeq = 0;
            int qcId = 0;

            if (isRefresh) {
                AdPrefs.clearAllQQSequences();
            }
            else {
                // The last sequences saved locally; the request sends them so the server can
                // return only what changed since then.
                groupSeq = AdPrefs.getGroupSequence();
                frdSeq = AdPrefs.getQQFriendSequence();
                remarkSeq = AdPrefs.getQQRemarkSequence();
                nickSeq = AdPrefs.getQQNickSequence();
                qcId = AdPrefs.getQcIdSequence();
            }

            // 以增量方式加载QQ好友
            sendFriendListRequest(groupSeq,
                frdSeq,
                remarkSeq,
                nickSeq,
                qcId,
                0,//第一次增量拉取，从0开始
                System.currentTimeMillis(),
                false);//默认第一次是非push
        }
    }

    /** 拉取QQ分组和好友 */
    private void sendFriendListRequest(int groupSeq, int frdSeq, int remarkSeq, int nickSeq, int qcallSeq,
                                       int startIndex, long dateTime, boolean isPush) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format(
                "getQQFriendList(groupSeq:%d,friendSeq:%d,remarkSeq:%d,nickSeq:%d,qcIdSeq:%d,startIndex:%d)",
                groupSeq,
                frdSeq,
                remarkSeq,
                nickSeq,
                qcallSeq,
                startIndex));
        }

        // 分组
        oidb_0x5dc.GetGroupReq GetGroupReq = new oidb_0x5dc.GetGroupReq();
        // The group sequence is sent with every page, including relays, which reuse the value from
        // the latest group response.
        GetGroupReq.uint32_sequence.set(groupSeq);
        // 好友
        oidb_0x5dc.GetFrdListReq GetFrdListReq = new oidb_0x5dc.GetFrdListReq();
        // Identifies the caller by the parsed account id, while the login sig below carries the
        // bound number.
        GetFrdListReq.uint64_qqcall_id.set(getSelfUin());
        GetFrdListReq.uint32_frd_sequence.set(frdSeq);
        GetFrdListReq.uint32_remark_sequence.set(remarkSeq);
        GetFrdListReq.uint32_nick_sequence.set(nickSeq);
        GetFrdListReq.uint32_qcall_sequence.set(qcallSeq);
        GetFrdListReq.uint32_start_idx.set(startIndex);
        // Page size. Later pages are chosen by startIndex, which relays take from the server's
        // next_start_idx.
        GetFrdListReq.uint32_req_num.set(50);//每次最多拉取
        // Requests the free status that the full-data branch of handleGetQFriendList copies into
        // QFriend.freeStatus.
        GetFrdListReq.uint32_get_free_status.set(1);

        // 获取绑定QQ的A2票据
        long qqnumber = QCallApplication.getInstance().getQQNumber();
        // The ticket is looked up by the string form of the bound number.
        byte[] qqA2 = TicketManager.getInstance().getQqA2(AccountUtil.uinToString(qqnumber));
        // With no ticket, neither a request nor a notifyQCall call is made, so listeners get no
        // NOTIFY_FRIEND_LIST from this branch.
        if (qqA2 == null) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG,
                    2,
                    "getQQFriendList, QQA2Ticket is null, "
                            + "bindErrorCode:" + app.getAccount().getBindErrorCode());
            }

            // a2为空，不发送拉取qq好友和分组的请求。
            lastPullTime = 0;
            // 设置便于下次可以立刻拉取
            // 将QQCall的QQ号码回到未绑定状态
            QQStaffHandler qqStaffHandler = (QQStaffHandler) app.getAppController().getHandler(10);
            // Resets the binding through the handler registered at index 10.
            qqStaffHandler.resetAccountBinding(true);
        }
        else {
            // QQ登录验证信息
            oidb_0x5dc.QQLoginSig qqCallLogin = new oidb_0x5dc.QQLoginSig();
            // Login sig for the server, built from the bound number and the A2 bytes; type and
            // appid are fixed values.
            qqCallLogin.uint64_uin.set(qqnumber);
            qqCallLogin.uint32_type.set(8);
            qqCallLogin.bytes_sig.set(ByteStringMicro.copyFrom(qqA2));
            qqCallLogin.uint32_appid.set(501045601);

            // 以上面的数据构建新请求体
            oidb_0x5dc.ReqBody req = new oidb_0x5dc.ReqBody();
            req.msg_get_group_req.set(GetGroupReq);
            req.msg_get_frd_list_req.set(GetFrdListReq);
            req.msg_qq_login_sig.set(qqCallLogin);

            // 添加到sso包body中
            oidb_sso.OIDBSSOPkg newReqBody = new oidb_sso.OIDBSSOPkg();
            // Command 0x5DC with service type 1 matches the "QcallOidbSvc.0x5dc_1" service command
            // used for routing below.
            newReqBody.uint32_command.set(0x5DC);
            newReqBody.uint32_service_type.set(1);
            newReqBody.bytes_bodybuffer.set(ByteStringMicro.copyFrom(req.toByteArray()));

            // This command string is what onResponse and notifyQCall compare against to recognise
            // the friend-list flow.
            ToServiceMsg toMsg = this.createMsg("QcallOidbSvc.0x5dc_1");
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toMsg);
            // If a timeout message arrives without an attr_is_success extra, Bundle.getBoolean
            // returns false and handleNotifyGetQGroupFriendList treats it as a failure.
            toMsg.addAttribute("to_timeout_cmd", "notify_get_qq_frd_list");// 超时时通知的命令
            // notifyQCall reads this back to choose onPush or enqueueResponse. Only relay
            // requests set it to true.
            toMsg.addAttribute("push_to_app", isPush);// 是否push
            toMsg.putWupBuffer(newReqBody.toByteArray());
            toMsg.setQCallCommand(QCallCommand.useMsfCommand);
            // Read back as dateTime when the reply arrives. Relays pass the first page's stamp on,
            // so every page of one pull shares the same dateTime.
            toMsg.extraData.putLong("timeStamp", dateTime);// 拉取时间戳

            sendPbMsg(toMsg);
        }
    }

    private long getSelfUin() {
        // Parses the logged-in account id string into a numeric uin.
        return AccountUtil.parseUin(app.getAccountId());
    }

    @Override
    public void onResponse(ToServiceMsg toMsg, FromServiceMsg resMsg, Object attachData) {

        // Routes by service command; commands not listed are ignored.
        String serviceCmd = resMsg.getServiceCmd();
        QLog.i(LOG_TAG, 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d)",
            serviceCmd,
            resMsg.getResultCode()));

        // 拉取QQ好友(0x5dc/1,申请QQ好友和分组)
        if (serviceCmd.equals("QcallOidbSvc.0x5dc_1")) {
            handleOidbResponse(toMsg, resMsg, attachData);
        }
        //处理底层请求，QQ好友的后续操作
        else if (serviceCmd.equals("notify_get_qq_frd_list")) {
            handleNotifyGetQGroupFriendList(toMsg, resMsg);
        }
        else if (serviceCmd.equals("cmd_trigger_get_qq_frd_list")) {
            // Starts a refresh with cleared sequences through the handler at index 2. It is still
            // subject to the 30-second throttle in requestQQFriendList.
            QFriendHandler handler = (QFriendHandler) app.getAppController().getHandler(2);
            handler.requestQQFriendList(true);
        }
    }

    /**
     * 处理服务器返回的QQ分组和好友数据
     */
    private void handleOidbResponse(ToServiceMsg toMsg, FromServiceMsg result, Object attachData) {
        // A transport failure ends the pull: the relay count is reset and failure is reported for
        // this request.
        if (!result.isSuccess()) {
            // 失败
            relayCount = 0;
            notifyQCall(toMsg, false, false);
        }
        else {
            // SSO包
            oidb_sso.OIDBSSOPkg rspMsg = new oidb_sso.OIDBSSOPkg();
            try {
                rspMsg = rspMsg.mergeFrom((byte[]) attachData);
            }
            catch (InvalidProtocolBufferMicroException ipbme) {
                QLog.w(LOG_TAG, 4, ipbme.getMessage(), ipbme);
            }
            catch (Exception e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            }

            // -1 marks "no result field", which then fails the result2 != 0 check.
            int result2 = -1;
            if ((rspMsg != null) && rspMsg.uint32_result.has()) {
                result2 = rspMsg.uint32_result.get(); ///业务返回
                QLog.i(LOG_TAG, 2, "handle QcallOidbSvc.0x5dc_1|OIDBSSOPke.result=" + result2);
            }
            
            // handleErrorCode is inherited; when it returns true, the reply is reported as failed
            // without decoding the body.
            if (handleErrorCode(result2)) {
                relayCount = 0;
                notifyQCall(toMsg, false, false);
                return;
            }
            else if (result2 != 0 || (!rspMsg.bytes_bodybuffer.has())
                    || rspMsg.bytes_bodybuffer.get() == null) {
                relayCount = 0;
                notifyQCall(toMsg, false, false);
                return;
            }
            else {
                // body包
                byte[] bufReqMsg = rspMsg.bytes_bodybuffer.get().toByteArray(); ///业务协议包
                try {
                    oidb_0x5dc.RspBody rspBody = new oidb_0x5dc.RspBody();
                    rspBody.mergeFrom(bufReqMsg);

                    // 请求时记录的拉取时间
                    long dateTime = toMsg.extraData.getLong("timeStamp", 0);

                    // 解析分组
                    int groupSeq = handleGetQGroupList(toMsg, rspBody.msg_get_group_rsp.get(), dateTime);

                    // 解析好友
                    handleGetQFriendList(toMsg,
                        rspBody.msg_get_frd_list_rsp.get(),
                        dateTime,
                        groupSeq);
                    // Skips the trailing failure report; it is reached only when decoding and both
                    // handlers finish without an exception.
                    return;
                }
                catch (Exception e) {
                    QLog.w(LOG_TAG, 4, e.getMessage(), e);
                }
            }

            // 出错了
            relayCount = 0;
            // Reached only when the inner decode or handling threw.
            notifyQCall(toMsg, false, false);
        }
    }

    /**
     * 解析QQ分组列表
     * 
     * @param rsp 解析成定义好的结构体
     * @param dateTime 拉取好友时间
     * @return 拉取分组返回的seq
     */
    private int handleGetQGroupList(ToServiceMsg toMsg, oidb_0x5dc.GetGroupRsp rsp, long dateTime) {
        // A nonzero result skips syncing the groups, but groupSeq is still returned and used by
        // relays.
        int result = rsp.uint32_result.get();
        int groupSeq = rsp.uint32_sequence.get();
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("handleGetQGroupList(result:%d,groupSeq:%d)",
                result,
                groupSeq));
        }

        if (result == 0) {
            // 数据最终存放到这里
            int total = rsp.rpt_msg_one_group_data.size();
            // Each OneGroupData becomes a QGroup stamped with the pull time, keeping the server's
            // order.
            List<QGroup> qqGroups = new ArrayList<QGroup>(total);
            for (int i = 0; i < total; i++) {
                oidb_0x5dc.OneGroupData group = (oidb_0x5dc.OneGroupData) rsp.rpt_msg_one_group_data
                        .get(i);
                QGroup qqGroup = new QGroup();
                qqGroup.groupId = group.uint32_group_id.get();
                qqGroup.sortId = group.uint32_sort_id.get();
                qqGroup.groupName = group.str_group_name.get().toStringUtf8();
                qqGroup.dateTime = dateTime;
                qqGroups.add(qqGroup);
            }

            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("<==Get QGroups[%d]:%s",
                    qqGroups.size(),
                    toGroupListString(qqGroups)));
            }
            // 跨模块操作
            QFriendManager manager = (QFriendManager) QCallDataCenter
                    .getInstance().getManager(2);
            // Groups, pull time and sequence go to the manager registered at index 2 in
            // QCallDataCenter.
            manager.syncGroups(qqGroups, dateTime, groupSeq);// 存取网络组
        }
        // Returns the server's sequence whether or not the result was 0.
        return groupSeq;
    }

    /**
     * 解析QQ好友列表
     * 
     * @param rsp 解析成定义好的结构体
     * @param dateTime 拉取好友时间
     * @param groupSeq 拉取分组成功后的seq,用于补拉好友时候使用
     */
    private void handleGetQFriendList(ToServiceMsg toMsg, oidb_0x5dc.GetFrdListRsp rsp,
                                       long dateTime, int groupSeq) {
        // Both flags count as true only when the field equals 1; any other value means false.
        boolean isOver = (rsp.uint32_over.get() == 1);
        boolean isTotalData = (rsp.uint32_is_total_data.get() == 1);
        int frdSeq = rsp.uint32_frd_sequence.get();
        int remarkSeq = rsp.uint32_remark_sequence.get();
        int nickSeq = rsp.uint32_nick_sequence.get();
        int qcSeq = rsp.uint32_qcall_sequence.get();
        int nextStartIdx = rsp.uint32_next_start_idx.get();
        // The server's own uin, stamped as ownUin on every friend in this page.
        String qquin = AccountUtil.uinToString(rsp.uint64_qquin.get());

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format(
                "handleGetQFriendList(isOver:%s,totalData:%s,frdSeq:%s,remarkSeq:%s,"
                        + "nickSeq:%s,qcId:%s,nextStartIdx:%s,ownUin:%s)",
                isOver,
                isTotalData,
                frdSeq,
                remarkSeq,
                nickSeq,
                qcSeq,
                nextStartIdx,
                qquin));
        }

        // 跨模块操作
        QFriendManager manager = (QFriendManager) QCallDataCenter
                .getInstance().getManager(2);

        //解析得到服务器下发的QQ好友
        if (isTotalData) {
            // 全量好友
            int total = rsp.rpt_msg_one_frd_data.size();
            List<QFriend> friends = new ArrayList<QFriend>(total);
            for (int i = 0; i < total; i++) {
                oidb_0x5dc.OneFrdData friend = (oidb_0x5dc.OneFrdData) rsp.rpt_msg_one_frd_data
                        .get(i);
                QFriend qFriend = new QFriend();
                qFriend.uin = AccountUtil.uinToString(friend.uint64_frd_id.get());
                qFriend.ownUin = qquin;

                // 好友组id，是一个数字列表，目前只取第一个
                qFriend.groupId = friend.uint32_group_id.size() > 0 ? ((Integer) friend.uint32_group_id.get(0)).intValue() : 0;
                qFriend.remark = friend.str_remark_name.has() ? friend.str_remark_name.get()
                        .toStringUtf8() : "";
                qFriend.name = friend.str_nick_name.has() ? friend.str_nick_name.get().toStringUtf8() : "";
                // qcId stays null when the friend has no qcall id. Such friends are outside the
                // list saveQFriendWithQCallIdToRecommend works on.
                qFriend.qcId = friend.uint64_qcall_id.has() ? AccountUtil
                        .uinToString(friend.uint64_qcall_id.get()) : null;
                qFriend.network = friend.enum_network_type.get();

                qFriend.qcallRemark = friend.str_qcall_remark_name.has() ? friend.str_qcall_remark_name
                        .get()
                        .toStringUtf8() : "";
                qFriend.qcallName = friend.str_qcall_nick_name.has() ? friend.str_qcall_nick_name
                        .get()
                        .toStringUtf8() : "";
                qFriend.qcallPhone = friend.str_mobile_num.has() ? friend.str_mobile_num.get() : "";// QQ联系人手机号码
                qFriend.dateTime = dateTime;
                qFriend.freeStatus = friend.enum_free_type.get();

                // True only if the field is present and equals 1; absent or any other value gives
                // false.
                qFriend.setQ46VerFlag(friend.uint32_is_qq46_ver.has()
                        && friend.uint32_is_qq46_ver.get() == 1);
                qFriend.setHideMobile(friend.uint32_hide_mobile.has()
                        && friend.uint32_hide_mobile.get() == 1);
                friends.add(qFriend);
            }

            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("<==Get total QFriend[%d]:%s",
                    friends.size(),
                    toFriendSummaryString(friends)));
            }
            // The manager receives isOver and all four returned sequences along with the page.
            manager.syncFriends(friends,
                dateTime,
                isOver,
                frdSeq,
                remarkSeq,
                nickSeq,
                qcSeq);
        }
        else {
            // 增量好友
            int total = rsp.rpt_msg_one_frd_data.size();
            List<QFriend> friends2 = new ArrayList<QFriend>(total);
            for (int i = 0; i < total; i++) {
                oidb_0x5dc.OneFrdData friend = (oidb_0x5dc.OneFrdData) rsp.rpt_msg_one_frd_data
                        .get(i);
                QFriend qFriend = new QFriend();
                qFriend.uin = AccountUtil.uinToString(friend.uint64_frd_id.get());
                qFriend.ownUin = qquin;

                // 增量数据不设置好友分组id
                qFriend.remark = friend.str_remark_name.has() ? friend.str_remark_name.get()
                        .toStringUtf8() : null;
                qFriend.name = friend.str_nick_name.has() ? friend.str_nick_name.get().toStringUtf8() : null;
                qFriend.qcId = friend.uint64_qcall_id.has() ? AccountUtil
                        .uinToString(friend.uint64_qcall_id.get()) : null;

                qFriend.qcallRemark = friend.str_qcall_remark_name.has() ? friend.str_qcall_remark_name
                        .get()
                        .toStringUtf8() : "";
                qFriend.qcallName = friend.str_qcall_nick_name.has() ? friend.str_qcall_nick_name
                        .get()
                        .toStringUtf8() : "";
                qFriend.qcallPhone = friend.str_mobile_num.has() ? friend.str_mobile_num.get() : "";// QQ联系人手机号码
                qFriend.dateTime = dateTime;
                qFriend.setQ46VerFlag(friend.uint32_is_qq46_ver.has()
                        && friend.uint32_is_qq46_ver.get() == 1);
                friends2.add(qFriend);
            }

            // At develop level every incremental entry is logged; otherwise only the first and
            // last entries are.
            if (QLog.isDevelopLevel()) {
                QLog.d(LOG_TAG, 2, String.format("<==Get incremental QFriend[%d]:%s",
                    friends2.size(),
                    toFriendListString(friends2)));
            }
            else if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("<==Get incremental QFriend[%d]:%s",
                    friends2.size(),
                    toFriendSummaryString(friends2)));
            }

            //跨模块数据更新
            manager.addIncrementalFriends(friends2,
                isOver,
                frdSeq,
                remarkSeq,
                nickSeq,
                qcSeq);
        }

        //是否需要继续拉取QQ好友
        if (isOver) {
            // 本轮拉刷新QQ好友已经结束
            relayCount = 0;
            // the QQ friends who use QCall are recommended
            saveQFriendWithQCallIdToRecommend();
            // toMsg is this page's request, so a finished first page is answered with
            // enqueueResponse and a finished relay page through onPush.
            notifyQCall(toMsg, true, true);
        }
        else {
            // 如果有必要,中转继续拉取QQ好友
            relayCount++;// 增加一次
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "relay pull QQFrdList,times=" + relayCount);
            }

            if (relayCount < MAX_RELAY_TIMES) {
                // The relay reuses this response's sequences and next start index and keeps the
                // original dateTime. Setting isPush true makes its outcome go through onPush.
                sendFriendListRequest(groupSeq,
                    frdSeq,
                    remarkSeq,
                    nickSeq,
                    qcSeq,
                    nextStartIdx,
                    dateTime,
                    true);// 后续结果以push方式返回

                // Reports success but not completion, so handleNotifyGetQGroupFriendList keeps
                // lastPullTime and the throttle stays on while relays run.
                notifyQCall(toMsg, true, false);
            }
            else {
                // 补拉超过了最大限制，目前认为是有问题的
                relayCount = 0;
                notifyQCall(toMsg, false, false);
            }
        }
    }

    /**
     * 处理拉取QQ好友的结果通知
     */
    private void handleNotifyGetQGroupFriendList(ToServiceMsg toMsg, FromServiceMsg fromMsg) {
        // Extras written by notifyQCall; a missing key reads as false.
        boolean isSuccess = fromMsg.extraData.getBoolean("attr_is_success");
        boolean isOver = fromMsg.extraData.getBoolean("attr_is_complete");
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, String.format(
                "handleNotifyGetQGroupFriendList|isSuccess=%s,isOver=%s",
                isSuccess,
                isOver));
        }

        // Example: success with isOver false leaves lastPullTime set, while success with isOver
        // true, or any failure, clears it so a new pull can start at once.
        if (!isSuccess || isOver) {
            /* 在完成或者失败时清理拉取时间 */
            lastPullTime = 0;
        }

        // Listeners receive both flags, so they can tell an intermediate page from the end of the
        // pull.
        dispatchResult(NOTIFY_FRIEND_LIST, isSuccess, isOver);
    }

    /** 获取结果，回调业务 */
    private void notifyQCall(ToServiceMsg toMsg, boolean isSuccess, Object data) {
        // Matching is done on the original request's command, not on the reply.
        String serviceCmd = toMsg.getServiceCmd();
        QLog.d(QFriendHandler.LOG_TAG, 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)",
            serviceCmd,
            isSuccess,
            data));

        // The notification is built from the request, so it stays paired with that request when
        // enqueued.
        FromServiceMsg fromMsg = MsfServiceMsgs.createFromServiceMsg(toMsg);
        if ("QcallOidbSvc.0x5dc_1".equals(serviceCmd)) {
            // 拉取QQ分组和好友
            fromMsg.setServiceCmd("notify_get_qq_frd_list");
            fromMsg.extraData.putBoolean("attr_is_success", isSuccess);
            // data must be a Boolean here; every call in this class passes one, and anything else
            // would throw ClassCastException.
            fromMsg.extraData.putBoolean("attr_is_complete", (Boolean) data);
            // The message is always marked successful at transport level; the real outcome travels
            // in attr_is_success.
            fromMsg.setMsgSuccess();
        }
        else if ("QcallOidbSvc.0x7c0_1".equals(serviceCmd)) {
            // 获取Q.n好友在线状态
            fromMsg.setServiceCmd("notify_get_qcall_friend_net_stat");
            fromMsg.extraData.putBoolean("attr_is_success", isSuccess);
            fromMsg.extraData.putBoolean("attr_is_complete", (Boolean) data);
            fromMsg.setMsgSuccess();
        }

        // 用来控制,是否push还是相应消息
        boolean isPush = (Boolean) toMsg.getAttribute("push_to_app", false);
        if (isPush) {
            // 广播事件 其他地方处理
            onPush(fromMsg);
        }
        else {
            enqueueResponse(toMsg, fromMsg);
        }
    }
    
    private void saveQFriendWithQCallIdToRecommend() {
        QCallApplication app = QCallApplication.getInstance();
        // Proceeds only when the application instance is null or reports itself bound.
        if (app == null || app.isBinded()) {
            QFriendManager friendMgr = (QFriendManager) QCallDataCenter.getInstance()
                    .getManager(2);
            FriendManager wsFriendManager = (FriendManager) QCallDataCenter.getInstance()
                    .getManager(0);
            // Friends that carry a qcall id are the candidates for recommendation.
            List<QFriend> qcallQFrlist = friendMgr.getFriendsWithQcId();
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG,
                    2,
                    "saveQFriendWithQCallIdToRecommend size" + qcallQFrlist.size());
            }
            if (qcallQFrlist.size() > 0) {
                FriendHandler handler = (FriendHandler) BaseApplicationImp.getInstance().getAppController()
                        .getHandler(1);
                // Every candidate's qcId is passed to updateRecommendReadFlag, whether or not it
                // is later added as a new recommendation.
                List<String> recommendFriends = new ArrayList<String>();
                for (QFriend friend : qcallQFrlist) {
                    recommendFriends.add(friend.qcId);
                }
                handler.updateRecommendReadFlag(recommendFriends);
                
                List<RecommendQCallFriend> updateRecommendQCallFriendList = new ArrayList<RecommendQCallFriend>();
                for (QFriend friend : qcallQFrlist) {
                    // 本地联系人和推荐联系人是否包含这个联系人
                    if (wsFriendManager.getFriend(friend.qcId) == null
                            && wsFriendManager.getRecommendFriend(friend.qcId) == null) {
                        RecommendQCallFriend recommendQCallFriend = new RecommendQCallFriend();
                        recommendQCallFriend.uin = friend.qcId;
                        // The display name comes from ContactUtils.getRemarkOrCallName applied to
                        // the friend.
                        recommendQCallFriend.name = ContactUtils.getRemarkOrCallName(friend);
                        recommendQCallFriend.qqUin = friend.uin;
                        recommendQCallFriend.src_id = 2000; // 表明是来自qq的
                        recommendQCallFriend.isRead = false;
                        recommendQCallFriend.showType = 2;
                        recommendQCallFriend.timeStamp = System.currentTimeMillis();
                        updateRecommendQCallFriendList.add(recommendQCallFriend);
                    }
                }
                // Saved in one batch, and only when at least one new entry was built.
                if (updateRecommendQCallFriendList.size() > 0) {
                    wsFriendManager.saveRecommendFriends(updateRecommendQCallFriendList);
                }
            }
        }
    }

    /** 将QQ分组数据格式化成字符串 */
    private String toGroupListString(Iterable<QGroup> groups) {
        // The separator goes between entries only, so two groups print as "[a|b]" and none as
        // "[]". Group names are masked.
        StringBuffer sb = new StringBuffer("[");
        for (Iterator<QGroup> itr = groups.iterator(); itr.hasNext();) {
            QGroup group = itr.next();
            sb.append("groupId=").append(group.groupId);
            sb.append(",groupName=").append(StringUtils.maskText(group.groupName));
            sb.append(",sortId=").append(group.sortId);

            if (itr.hasNext()) {
                sb.append("|");
            }
        }
        return sb.append("]").toString();
    }

    /** 将QQ好友数据格式化成字符串 */
    private String toFriendListString(List<QFriend> friends) {
        // Every entry ends with "|", so one friend prints as "[...|]". Remark and name are masked.
        StringBuffer sb = new StringBuffer("[");
        for (QFriend f : friends) {
            sb.append("uin=").append(AccountUtil.maskUin(f.uin));
            sb.append(",groupId=").append(f.groupId);
            sb.append(",remark=").append(StringUtils.maskText(f.remark));
            sb.append(",name=").append(StringUtils.maskText(f.name));
            sb.append(",qcallRemark=").append(f.qcallRemark);
            sb.append(",qcallName=").append(f.qcallName);
            sb.append(",qcallPhone=").append(f.qcallPhone);
            sb.append(",qcId=").append(f.qcId);
            sb.append(",flags=").append(f.multiFlags);
            sb.append(",net=").append(f.network);
            sb.append(",freeStatus=").append(f.freeStatus);
            sb.append("|");
        }
        return sb.append("]").toString();
    }

    /** 将QQ好友格式化成简单字符串 */
    private String toFriendSummaryString(List<QFriend> friends) {
        StringBuffer sb = new StringBuffer("[");

        // 只输出首尾两条记录
        int[] indexes = null;
        int total = friends.size();
        // Picks which entries to print: total 5 gives indexes {0, 4}, total 1 gives {0}, and total
        // 0 gives none, so the result is "[]".
        if (total > 1) indexes = new int[] { 0, total - 1 };
        else if (total > 0) indexes = new int[] { 0 };
        else indexes = new int[0];

        // 拼接
        for (int index : indexes) {
            QFriend f = friends.get(index);
            sb.append("uin=").append(AccountUtil.maskUin(f.uin));
            sb.append(",ownUin=").append(AccountUtil.maskUin(f.ownUin));
            sb.append(",groupId=").append(f.groupId);
            sb.append(",remark=").append(StringUtils.maskText(f.remark));
            sb.append(",qcallRemark=").append(f.qcallRemark);
            sb.append(",qcallName=").append(f.qcallName);
            sb.append(",qcallPhone=").append(f.qcallPhone);
            sb.append(",name=").append(StringUtils.maskText(f.name));
            sb.append(",qcId=").append(f.qcId);
            sb.append(",flags=").append(f.multiFlags);
            sb.append(",net=").append(f.network);
            sb.append(",freestatus=").append(f.freeStatus);
            sb.append("|");
        }
        return sb.append("]").toString();
    }
}
