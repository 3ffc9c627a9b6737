package unnamed;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import tencent.im.oidb.cmd0x930.cmd0x930;
import tencent.im.oidb.cmd0x931.oidb_0x931;
import tencent.im.oidb.oidb_sso;

/**
 * Friend business handler
 */

public class FriendHandler extends BusinessHandler {

    private QCallApplication app5;
    public static final String TAG16 = "Q.friend.FriendHandler";

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
    public static final int TYPE_SIXTEEN = 16;
    public static final int TYPE_SEVENTEEN = 17;
    public static final int TYPE_NINETEEN = 19;
    public static final int TYPE_THIRTY = 30;

    /**
     * Keyed by Long discussion id. Entries are removed when the matching info notify arrives.
     */
    HashMap discussionMap = new HashMap();


    /**
     * Fills a Team from the create-address-book reply. memberUin is the current account, not a
     * value from the reply. The new flag is set when the server reports the base info as unread.
     */
    public void onCreateTeamContactRsp(ToServiceMsg toServiceMsg, cmd0x930.RspBody rsp) {
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamContact() ");
        }

        cmd0x930.CmdErrorCode errCode = new cmd0x930.CmdErrorCode();
        int eCode = errCode.uint32_code.a();
        String eMsg = errCode.bytes_err_msg.a().d();
        boolean isSuccess = true;
        if (eCode != 0) {
            isSuccess = false;
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamContact eCode : " + eCode + ", eMsg : " + eMsg);
            }
            notifyQCall4(toServiceMsg, false, null);
            return;
        }

        Team team = new Team();

        if (rsp.msg_create_addr_book.has()) {
            cmd0x930.CreateAddrBookRsp createRsp = (cmd0x930.CreateAddrBookRsp) rsp.msg_create_addr_book.get();
            if (createRsp.u64_addr_book_uin.has()) {
                team.confUin = com.tencent.qphone.base.util.b.a(createRsp.u64_addr_book_uin.a());
                cmd0x930.AddrBookBaseInfo baseInfo = (cmd0x930.AddrBookBaseInfo) createRsp.msg_base_info.get();
                team.name = baseInfo.bytes_addr_book_name.a().d();
                team.memberNum = baseInfo.u32_member_num.a();
                team.ownerUin = com.tencent.qphone.base.util.b.a(baseInfo.u64_owner_uin.a());
                team.memberUin = app5.getAccountId();

                team.createTime = baseInfo.u32_create_time.a();

                cmd0x930.AddrBookPortraits portraits = (cmd0x930.AddrBookPortraits) baseInfo.msg_addr_book_portraits.get();
                team.headId = portraits.u32_portraits_id.a();

                boolean hasRead = baseInfo.bool_base_info_has_read.a();
                team.setNewFlag(!hasRead, false);
                // u32_msg_valid_time is stored as the team's destroy time.
                team.destroyTime = baseInfo.u32_msg_valid_time.a();

                if (QLog.isColorLevel()) {
                    QLog.d("QcallOidbSvc.0x930", 2, "handleCreateTeamContact team:" + team.toString() +
                            ", currentUin : " + app5.getAccountId() + ", hasRead : " + hasRead);
                }
            } else {
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }

        // Manager 8 from the data center holds the teams.
        TeamManager tm = (TeamManager) QCallDataCenter.getInstance().getManager(8);
        tm.addTeam(team);

        // addRecentCallAfterCreateTeam returns early on an empty uin or name. So when the reply
        // lacks the address-book uin, no recent-call entry is made.
        addRecentCallAfterCreateTeam(team.confUin, team.name);

        notifyQCall4(toServiceMsg, isSuccess, team);

    }


    /**
     * Adds or refreshes the recent-call row for a newly created team. It then triggers a
     * recent-call sync.
     */
    public void addRecentCallAfterCreateTeam(String friendUin, String name) {
        if (TextUtils.isEmpty(friendUin) || TextUtils.isEmpty(name)) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.i("FriendHandler", 2, "addRecentCallAfterCreateTeam");
        }
        RecentCallManager rcm = (RecentCallManager) app5.getAppController().getManager(0);

        RecentCall recentCall = rcm.findOrCreateRecentCall(friendUin, 10004);
        // Stored in seconds: 12345678 ms becomes 12345 s.
        recentCall.lastCallTime = System.currentTimeMillis() / 1000L;
        recentCall.msgType = 13;
        recentCall.displayName = name;
        // The row is saved before the sync is triggered.
        rcm.saveRecentCall(recentCall);

        RecentCallHandler rch = (RecentCallHandler) app.getAppController().getHandler(6);
        rch.pushRecentCallSync();
    }


    /**
     * Reported as event 19. The team is null when extraData has no TEAM_ENTITY, which can happen
     * even when isSuccess is true, so listeners must accept null.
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
     * Reported as event 41. As with teams, the discussion may be null alongside success.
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
     * Maps a team operation type to an event id: 1→28, 2→29, 3→30, 4→31, 5→32, 6→33, 7→34, 8→38,
     * 10→43, 11→44. A missing type reads as -1 and, like 9 or any other value, dispatches nothing.
     */
    public void onNotifyTeamOperationRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        int type = fromServiceMsg.extraData.getInt("team_operation_type", -1);
        String teamUin = fromServiceMsg.extraData.getString("team_uin");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2, "handleNotifyTeamOperationRsp() isSuccess : " + isSuccess + ", type : " + type + ", teamUin : " + teamUin);
        }

        // Defaults to 0 and is used only by types 10 and 11.
        int errorCode = fromServiceMsg.extraData.getInt("errorCode", 0);

        switch (type) {
            case 1:
                // For types 1–4 an empty teamUin sends a null payload instead of an array. For
                // types 5–8, 10 and 11 the array is always sent, possibly holding a null uin.
                dispatchResult(28, isSuccess, (Object) (!TextUtils.isEmpty(teamUin) ? new Object[]{teamUin} : null));
                break;
            case 2:
                // The payload is {teamUin, removed-member list}. The list is null when the extra
                // is absent.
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
                // key_error_code defaults to -1 here, unlike errorCode above, which defaults to 0.
                int temp = fromServiceMsg.extraData.getInt("key_error_code", -1);
                String msg = fromServiceMsg.extraData.getString("key_error_msg");
                dispatchResult(32, isSuccess, new Object[]{teamUin, temp, msg});
                break;
            case 6:
                String process2 = fromServiceMsg.extraData.getString("key_process");
                int temp2 = fromServiceMsg.extraData.getInt("key_error_code", -1);
                String msg2 = fromServiceMsg.extraData.getString("key_errorMsg");
                String applicantUin = fromServiceMsg.extraData.getString("key_applicant_uin");
                // Payload order is {teamUin, applicantUin, process, code, msg}. The process comes
                // first in extraData but third in the array.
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
     * reSync travels as refreshMem and queryRespType as fetchApproveList.
     */
    public void getTeamContactListByUin(long selfUin, boolean reSync, boolean queryRespType) {
        oidb_0x931.GetAddrBookListReq req = new oidb_0x931.GetAddrBookListReq();

        req.u64_qcall_uin.a(selfUin);

        sendGetTeamContactReq(req, reSync, queryRespType);
    }

    /**
     * An empty or null phone number only logs a warning and sends nothing, so no callback follows.
     * A phone lookup never asks for a refresh or the approve list.
     */
    public void getTeamContactListByPhone(String selfPhoneNum) {
        if (TextUtils.isEmpty(selfPhoneNum)) {
            QLog.w(TAG16, 1, "getTeamContactListByPhone error! phoneNum is null!");
        } else {
            oidb_0x931.GetAddrBookListReq req = new oidb_0x931.GetAddrBookListReq();
            req.bytes_phone_num.a(com.tencent.mobileqq.pb.a.a(selfPhoneNum));
            sendGetTeamContactReq(req, false, false);
        }
    }

    /**
     * Sub-command 1 (address-book list). It builds the same envelope as buildTeamContactRequest by
     * hand, because it also attaches the refreshMem and fetchApproveList flags for the reply side.
     * The body sub-command and teamSubCmd must both stay 1.
     */
    private void sendGetTeamContactReq(oidb_0x931.GetAddrBookListReq req, boolean reSync, boolean queryRespType) {
        if (req == null) {
            QLog.w(TAG16, 1, "sendGetTeamContactReq error! req is null!");
            return;
        }

        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(1);
        body.msg_get_addr_book_list.set(req);

        oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
        oidbPkg.uint32_command.a(2353);
        oidbPkg.uint32_service_type.a(1);
        oidbPkg.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(body.toByteArray()));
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
     * Queries a single address book by putting the one uin into a list.
     */
    public void getTeamContactInfo(long selfUin) {
        List teamUins = new ArrayList();
        teamUins.add(Long.valueOf(selfUin));

        sendGetTeamContactInfoReq(teamUins);
    }

    /**
     * A null or empty list sends nothing. Only the first uin is recorded under team_uin, so
     * replies name just that one even if more are queried.
     */
    private void sendGetTeamContactInfoReq(List teamUins) {
        if ((teamUins == null) || (teamUins.size() <= 0)) {
            return;
        }

        oidb_0x931.GetAddrBookInfoReq req = new oidb_0x931.GetAddrBookInfoReq();
        req.enum_ctrl.a(0);
        req.rpt_u64_addr_book_list.a(teamUins);

        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(2);
        body.msg_get_addr_book_info.set(req);

        oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
        oidbPkg.uint32_command.a(2353);
        oidbPkg.uint32_service_type.a(1);
        oidbPkg.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(body.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x931");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(oidbPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putBoolean("refreshMem", false);
        msg.extraData.putInt("teamSubCmd", 2);

        msg.extraData.putString("team_uin", com.tencent.qphone.base.util.b.a(((Long) teamUins.get(0)).longValue()));

        sendPbMsg(msg);
    }


    /**
     * Sub-command 4. Both uins go through the same helper before being set as 64-bit fields.
     */
    public void requestAddrBookStatus(String teamUin, String approverUin) {
        oidb_0x931.GetAddrBookStatusReq req = new oidb_0x931.GetAddrBookStatusReq();
        req.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
        req.u64_approver.a(com.tencent.qphone.base.util.b.b(approverUin));
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(4);
        body.msg_get_addr_book_status.set(req);

        sendPbMsg(buildTeamContactRequest(body));
    }

    public void requestApplicantList() {
        oidb_0x931.GetApplicantListReq req = new oidb_0x931.GetApplicantListReq();
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(5);
        body.msg_get_applicant_list.set(req);
        sendPbMsg(buildTeamContactRequest(body));
    }

    /**
     * Sub-command 7. team_uin is echoed in extraData so the reply can be tied back to this team.
     */
    public void requestApproverList(String teamUin) {
        oidb_0x931.GetApproverListReq req = new oidb_0x931.GetApproverListReq();
        req.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(7);
        body.msg_get_approver_list.set(req);

        ToServiceMsg msg = buildTeamContactRequest(body);
        msg.extraData.putString("team_uin", teamUin);
        sendPbMsg(msg);
    }

    /**
     * Sub-command 11. It has no team scope, so no team_uin is attached.
     */
    public void requestPhoneBalanceList() {
        oidb_0x931.GetPhoneBalanceListReq req = new oidb_0x931.GetPhoneBalanceListReq();
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(11);
        body.msg_get_phone_balance_list.set(req);
        sendPbMsg(buildTeamContactRequest(body));
    }

    /**
     * Sub-command 12. Like 7, it echoes team_uin in extraData.
     */
    public void requestPhoneBalanceDetail(String teamUin) {
        oidb_0x931.GetPhoneBalanceDetailReq req = new oidb_0x931.GetPhoneBalanceDetailReq();
        req.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
        oidb_0x931.ReqBody body = new oidb_0x931.ReqBody();
        body.u32_subcmd.a(12);
        body.msg_get_phone_balance_detail.set(req);

        ToServiceMsg msg = buildTeamContactRequest(body);
        msg.extraData.putString("team_uin", teamUin);

        sendPbMsg(msg);
    }


    /**
     * Wraps a 0x931 ReqBody in the OIDB SSO package. 2353 is 0x931, matching the service name. The
     * body's own sub-command is copied into teamSubCmd so the reply handler can route it, so the
     * two can never disagree. Unlike sendGetTeamContactReq, no refreshMem or fetchApproveList
     * flags are set.
     */
    private ToServiceMsg buildTeamContactRequest(oidb_0x931.ReqBody body) {
        oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
        oidbPkg.uint32_command.a(2353);
        oidbPkg.uint32_service_type.a(1);
        oidbPkg.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(body.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x931");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(oidbPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putInt("teamSubCmd", body.u32_subcmd.a());
        return msg;
    }


    /**
     * All 0x931 sub-command replies come through here and are routed by the teamSubCmd the request
     * carried. Transport failure, an undecodable package, a nonzero or absent OIDB result, a
     * missing body, an empty RspBody or a thrown exception all fall through to the single failure
     * notify at the end. A recognised sub-command is reported only by its own handler.
     */
    private void onQueryTeamContactRsp(ToServiceMsg msg, FromServiceMsg fromServiceMsg, Object data) {
        boolean isSuccess = true;
        int cmdErrorCode = 0;
        String cmdErrorMsg = "";
        // Read from the request's extraData, not the reply. A new sub-command needs a case in the
        // switch below. Without one, the reply is decoded and the method returns with no callback
        // at all.
        int teamSubCmd = msg.extraData.getInt("teamSubCmd");
        if (!fromServiceMsg.isSuccess()) {
            isSuccess = false;
            cmdErrorCode = fromServiceMsg.getResultCode();
            QLog.d("QcallOidbSvc.0x931", 2, "handleQueryTeamContactRsp resultCode :" + cmdErrorCode);
            // Every transport failure is labelled "Time out", whatever result code the service
            // returned.
            cmdErrorMsg = "Time out";
        }
        if (isSuccess) {
            oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
            try {
                oidbPkg = (oidb_sso.OIDBSSOPkg) oidbPkg.mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e) {
                QLog.d("QcallOidbSvc.0x931", 2, "handleQueryTeamContactRsp decode oidb_sso.OIDBSSOPkg failed");
                QLog.w("QcallOidbSvc.0x931", 4, e.getMessage(), e);
                isSuccess = false;
            } catch (Exception e) {
                QLog.w("QcallOidbSvc.0x931", 4, e.getMessage(), e);
                isSuccess = false;
            }
            if (isSuccess) {
                // Starts at -1 so that a package without uint32_result counts as a failure rather
                // than as success.
                int serviceCode = -1;
                if (oidbPkg.uint32_result.has()) {
                    serviceCode = oidbPkg.uint32_result.a();
                    QLog.i("QcallOidbSvc.0x931", 2, "handle QcallOidbSvc.0x931|OIDBSSOPke.result=" + serviceCode);
                }
                if (serviceCode == 0) {
                    if (oidbPkg.bytes_bodybuffer.has()) {
                        byte[] body = oidbPkg.bytes_bodybuffer.a().c();
                        try {
                            oidb_0x931.RspBody rsp = new oidb_0x931.RspBody();
                            rsp.mergeFrom(body);

                            if (rsp.has()) {
                                oidb_0x931.CmdErrorCode errCode = (oidb_0x931.CmdErrorCode) rsp.msg_err_info.get();
                                if (errCode.has()) {
                                    if (errCode.uint32_code.has()) {
                                        cmdErrorCode = errCode.uint32_code.a();
                                    }
                                    if (errCode.bytes_err_msg.has()) {
                                        cmdErrorMsg = errCode.bytes_err_msg.a().d();
                                    }
                                }
                                // Only logs here. The code and message are passed on, and each
                                // sub-handler decides success from them.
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
                                        onTeamContactSubCmd9Rsp(msg, rsp, cmdErrorCode, cmdErrorMsg);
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

                                // Returning after the switch keeps the failure notify below from
                                // also firing for a dispatched reply. This includes the default
                                // branch, which sends nothing.
                                return;
                            }
                        } catch (Exception e) {
                            QLog.e("QcallOidbSvc.0x931", 4, e.getMessage(), e);
                        }
                    }
                }
            }
        }

        // The payload is {Integer code, String msg}. When the failure came from decoding rather
        // than transport, this is {0, ""}, so callers cannot rely on a nonzero code to detect it.
        notifyQCall4(msg, false, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
    }


    /**
     * Relays a 0x931 reply from the service side by sub-command: 1→26, 2→27, 4→35, 5→36, 7→37,
     * 11→48, 12→49. A missing teamSubCmd reads as 0 and dispatches nothing, as does 9.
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
                // Sub-commands 2 and 4 read the uin from "uin", while 7 and 12 read "team_uin".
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
                // Payload order is {status, uin, code, msg}. The status comes first, unlike the
                // direct reply in onGetAddrBookStatusRsp.
                dispatchResult(35, isSuccess, new Object[]{status, addrBookUin, errorCode, errorMsg});
                break;
            case 5:
                dispatchResult(36, isSuccess, new Object[]{errorCode, errorMsg});
                break;
        }
    }

    /**
     * Relays a discussion-info reply as event 42 with {discussion uin, error code}.
     */
    private void onGetDiscussionInfoNotify(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x931", 2, "handleGetDiscussionInfoNotify() ");
        }

        long discussionId = fromServiceMsg.extraData.getLong("discussionUin", -1L);
        boolean reqFromMSF = fromServiceMsg.extraData.getBoolean("in_msf_service", false);
        // The pending entry is dropped only for requests that did not originate in the MSF service
        // and only for a positive id. A missing discussionUin reads as -1 and leaves the map
        // untouched.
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

        dispatchResult(42, isSuccess, new Object[]{com.tencent.qphone.base.util.b.a(discussionId), Integer.valueOf(errorCode)});
    }

    /**
     * Success needs both the sub-response and a zero code. The success payload is {code, msg,
     * status, teamUin} and the failure payload is {code, msg}.
     */
    private void onGetAddrBookStatusRsp(ToServiceMsg toServiceMsg, oidb_0x931.RspBody rsp, int cmdErrorCode, String cmdErrorMsg) {
        if ((rsp.msg_get_addr_book_status.has()) && (cmdErrorCode == 0)) {
            oidb_0x931.GetAddrBookStatusRsp subRsp = (oidb_0x931.GetAddrBookStatusRsp) rsp.msg_get_addr_book_status.get();
            int teamStatus = subRsp.enum_status.a();
            String teamUin = com.tencent.qphone.base.util.b.a(subRsp.u64_addr_book_uin.a());

            notifyQCall4(toServiceMsg, true, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg, Integer.valueOf(teamStatus), teamUin});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetAddrBookStatus|code=" + cmdErrorCode);
            }

            notifyQCall4(toServiceMsg, false, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
        }
    }

    /**
     * A zero code with the sub-response present counts as success.
     */
    private void onGetApplicantListRsp(ToServiceMsg toServiceMsg, oidb_0x931.RspBody rsp, int cmdErrorCode, String cmdErrorMsg) {
        if ((rsp.msg_get_applicant_list.has()) && (cmdErrorCode == 0)) {
            oidb_0x931.GetApplicantListRsp subRsp = (oidb_0x931.GetApplicantListRsp) rsp.msg_get_applicant_list.get();
            List applicantList = subRsp.rpt_msg_join_app_info.a();
            if (applicantList != null) {
                TeamManager tm = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                // An empty list from the server only removes non-pending applies from the manager.
                if (applicantList.size() == 0) {
                    tm.removeNonPendingApplies();
                } else {
                    // Each entry becomes a TeamJoinApply, and all of them are handed to the
                    // manager together after the loop.
                    ArrayList joinApplyList = new ArrayList();
                    for (Iterator iterator = applicantList.iterator(); iterator.hasNext(); ) {
                        oidb_0x931.JoinApplicationInfo item = (oidb_0x931.JoinApplicationInfo) iterator.next();
                        TeamJoinApply teamJoinApply = new TeamJoinApply();
                        teamJoinApply.mTeamUin = com.tencent.qphone.base.util.b.a(item.u64_addr_book_uin.a());
                        teamJoinApply.mApplicantUin = com.tencent.qphone.base.util.b.a(item.u64_applicant.a());
                        teamJoinApply.mApplicantName = item.bytes_applicant_nickname.a().d();
                        teamJoinApply.mApproveUin = com.tencent.qphone.base.util.b.a(item.u64_approver.a());
                        teamJoinApply.mApproveName = item.bytes_approver_nickname.a().d();
                        teamJoinApply.mTime = item.u32_time.a();
                        teamJoinApply.mTeamName = item.bytes_addr_book_name.a().d();
                        teamJoinApply.mTeamCount = item.u32_member_num.a();
                        // The portrait fields are read straight from the nested message without a
                        // has() check.
                        teamJoinApply.mAvatarId = item.msg_addr_book_portraits.u32_portraits_id.a();
                        teamJoinApply.mAvatarColor = item.msg_addr_book_portraits.u32_portraits_color.a();
                        joinApplyList.add(teamJoinApply);
                    }
                    tm.addTeamJoinApplies(joinApplyList);
                }

                notifyQCall4(toServiceMsg, true, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetApplicantList|code=" + cmdErrorCode);
            }

            notifyQCall4(toServiceMsg, false, new Object[]{Integer.valueOf(cmdErrorCode), cmdErrorMsg});
        }
    }


}
