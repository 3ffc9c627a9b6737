package unnamed;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.data.TeamMember;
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
import tencent.im.oidb.cmd0x933.cmd0x933;
import tencent.im.oidb.oidb_sso;

/**
 * Sends the 0x933 team and discussion requests and handles their responses. TYPE_ONE, TYPE_TWO and
 * TYPE_TEN match the operationType values that inviteTeamMembers and inviteDiscussionMembers2 act
 * on.
 */
public class FriendHandler extends BusinessHandler {
    public static final String TAG16 = "Q.friend.FriendHandler";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
    public static final int CALLBACK_STRANGER_STATUS = 23;
    public static final int TYPE_THIRTY = 30;
    private QCallApplication app5;

    /**
     * Builds one MemberInfoReq per member and sends it as an invite (operationType 1) or a removal
     * (operationType 2). Any other type, a null list or an empty list sends nothing and produces
     * no callback.
     */
    public void inviteTeamMembers(String str, List<TeamMember> members, int operationType) {
        List reqMembers = new ArrayList();
        if (members != null && members.size() > 0) {
            for (TeamMember teamMember : members) {
                cmd0x933.MemberInfoReq memberInfoReq = new cmd0x933.MemberInfoReq();
                // Type 0 members are identified by their account uin only. Every other type is
                // sent as a phone number plus a display name, so phoneNumber and name should be
                // set on those members.
                if (teamMember.type == 0) {
                    memberInfoReq.u64_qcall_uin.set(AccountUtil.toLongUin(teamMember.uin));
                } else {
                    memberInfoReq.bytes_phone_num.set(ByteStringMicro.copyFromUtf8(teamMember.phoneNumber));
                    memberInfoReq.bytes_phone_name.set(ByteStringMicro.copyFromUtf8(teamMember.name));
                }
                reqMembers.add(memberInfoReq);
            }
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0x933", 2, "inviteOrRemoveTeamMembers() type = " + operationType);
            }
            // The same member list is reused for both requests. Only the wrapper message and its
            // u64_addr_book_uin differ.
            if (operationType == 1) {
                cmd0x933.InviteReq inviteReq = new cmd0x933.InviteReq();
                inviteReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
                inviteReq.rpt_msg_member_list.set(reqMembers);
                sendTeamOperation(str, inviteReq, new String[0]);
            } else if (operationType == 2) {
                cmd0x933.RemoveReq removeReq = new cmd0x933.RemoveReq();
                removeReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
                removeReq.rpt_msg_member_list.set(reqMembers);
                sendTeamOperation(str, removeReq, new String[0]);
            }
        }
    }

    /**
     * This is the discussion counterpart of inviteTeamMembers. Only i == 10 sends anything, and a
     * null or empty member list sends nothing and produces no callback.
     */
    public void inviteDiscussionMembers2(String teamUin, List<DiscussionMember> teamMembers, int i) {
        List reqMembers = new ArrayList();
        if (teamMembers != null && teamMembers.size() > 0) {
            for (DiscussionMember discussionMember : teamMembers) {
                cmd0x933.MemberInfoReq memberInfoReq = new cmd0x933.MemberInfoReq();
                // Type 0 members are identified by memberuin. Any other type is sent as phone plus
                // membernickname.
                if (discussionMember.type == 0) {
                    memberInfoReq.u64_qcall_uin.set(AccountUtil.toLongUin(discussionMember.memberuin));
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
                discussInviteReq.u64_discuss_uin.set(AccountUtil.toLongUin(teamUin));
                discussInviteReq.rpt_msg_member_list.set(reqMembers);
                sendTeamOperation(teamUin, discussInviteReq, new String[0]);
            }
        }
    }

    public void quitDiscussion(String str) {
        cmd0x933.DiscussQuitReq discussQuitReq = new cmd0x933.DiscussQuitReq();
        discussQuitReq.u64_discuss_uin.set(AccountUtil.toLongUin(str));
        sendTeamOperation(str, discussQuitReq, new String[0]);
    }

    public void quitTeam(String str) {
        cmd0x933.QuitReq quitReq = new cmd0x933.QuitReq();
        quitReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
        sendTeamOperation(str, quitReq, new String[0]);
    }

    /**
     * Besides the team uin, the original and new numbers are passed as extras in that order, the
     * same order as the parameters.
     */
    public void modifyPhone(String str, String str2, String str3) {
        cmd0x933.ModifyPhoneReq modifyPhoneReq = new cmd0x933.ModifyPhoneReq();
        modifyPhoneReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
        modifyPhoneReq.bytes_original_phone_num.set(ByteStringMicro.copyFromUtf8(str2));
        modifyPhoneReq.bytes_new_phone_num.set(ByteStringMicro.copyFromUtf8(str3));
        sendTeamOperation(str, modifyPhoneReq, new String[]{str2, str3});
    }

    /**
     * The approver uin is sent in the request but not passed as an extra.
     */
    public void joinTeam(String str, String str2) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("joinTeam|teamUin:%s, approveUin:%s", new Object[]{str, str2}));
        }
        cmd0x933.JoinApplicationReq joinApplicationReq = new cmd0x933.JoinApplicationReq();
        joinApplicationReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
        joinApplicationReq.u64_approver.set(AccountUtil.toLongUin(str2));
        sendTeamOperation(str, joinApplicationReq, new String[0]);
    }

    /**
     * The approver uin is passed as an extra as well as in the request. On success the response
     * branch needs it to build the TeamJoinApply key it removes.
     */
    public void cancelJoinTeam(String str, String str2) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("cancelJoinTeam|teamUin:%s, approveUin:%s", new Object[]{str, str2}));
        }
        cmd0x933.CancelJoinAppReq cancelJoinAppReq = new cmd0x933.CancelJoinAppReq();
        cancelJoinAppReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
        cancelJoinAppReq.u64_approver.set(AccountUtil.toLongUin(str2));
        sendTeamOperation(str, cancelJoinAppReq, new String[]{str2});
    }

    /**
     * The extras are the action word ("agree" or "reject") followed by the applicant uin. Both
     * come back in the callback whether the server accepts or rejects the request.
     */
    public void processJoinTeam(String str, String str2, boolean processFlag) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("processJoinTeam|teamUin:%s, applicantUin:%s,", new Object[]{str, str2}));
        }
        cmd0x933.ProcessApplicationReq processApplicationReq = new cmd0x933.ProcessApplicationReq();
        processApplicationReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
        processApplicationReq.u64_applicant.set(AccountUtil.toLongUin(str2));
        // option 0 accepts the application, 1 rejects it
        if (processFlag) {
            processApplicationReq.enum_option.set(0);
        } else {
            processApplicationReq.enum_option.set(1);
        }
        sendTeamOperation(str, processApplicationReq, new String[]{processFlag ? "agree" : "reject", str2});
    }

    public void readTeamJoinMsg(String str) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.friend.FriendHandler", 2, String.format("readTeamJoinMsg|teamUin:%s", new Object[]{str}));
        }
        cmd0x933.ReadApplicationReq readApplicationReq = new cmd0x933.ReadApplicationReq();
        readApplicationReq.u64_addr_book_uin.set(AccountUtil.toLongUin(str));
        sendTeamOperation(str, readApplicationReq, new String[0]);
    }

    /**
     * Dispatches on the operation type stored with the request. res records failures that have no
     * detailed callback of their own. Every path that leaves res false ends in one failure
     * notification carrying only the team uin.
     */
    public void handleTeamOrDiscussionOperationRsp2(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object obj) {
        int operationType = toServiceMsg.extraData.getInt("team_operation_type", -1);
        String teamUin = toServiceMsg.extraData.getString("team_uin");
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp() type = " + operationType + ", teamUin = " + teamUin);
        }
        boolean res = true;
        // A transport-level failure skips decoding entirely.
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
                // The payload is expected to be the raw OIDB SSO package bytes. A decode failure
                // of any kind is treated as a failed operation.
                oidbssoPkg = (oidb_sso.OIDBSSOPkg) oidbssoPkg.mergeFrom((byte[]) obj);
            } catch (InvalidProtocolBufferMicroException e) {
                res = false;
                if (QLog.isColorLevel()) {
                    QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp decode oidb_sso.OIDBSSOPkg failed");
                }
            } catch (Exception e2) {
                res = false;
            }
            if (res) {
                // If the package carries no uint32_result, result stays -1 and the operation is
                // treated as failed.
                int result = -1;
                if (oidbssoPkg != null && oidbssoPkg.uint32_result.has()) {
                    result = oidbssoPkg.uint32_result.get();
                    if (QLog.isColorLevel()) {
                        QLog.i("QcallOidbSvc.0x933", 2, "handle QcallOidbSvc.0x933|OIDBSSOPke.result=" + result);
                    }
                }
                // Success needs both result 0 and a body buffer. A zero result with no body still
                // counts as a failure.
                if (result == 0 && oidbssoPkg.bytes_bodybuffer.has() && oidbssoPkg.bytes_bodybuffer.get() != null) {
                    byte[] bytes = oidbssoPkg.bytes_bodybuffer.get().toByteArray();
                    DiscussionManager discussionManager;
                    try {
                        cmd0x933.RspBody rspBody = new cmd0x933.RspBody();
                        rspBody.mergeFrom(bytes);
                        // The command-level error is separate from the package result. A non-zero
                        // code here is reported with its code and message.
                        cmd0x933.CmdErrorCode errorInfo = rspBody.msg_err_info.get();
                        int resultCode = errorInfo.uint32_code.get();
                        String errorMsg = errorInfo.bytes_err_msg.get().toStringUtf8();
                        if (QLog.isColorLevel()) {
                            QLog.d("QcallOidbSvc.0x933", 2, "handleTeamOrDiscussionOperationRsp eCode : " + resultCode + ", eMsg : " + errorMsg + ", teamUin = " + teamUin);
                        }
                        // res stays true on this path, so only this detailed failure callback
                        // fires and the generic one at the end does not.
                        if (resultCode != 0) {
                            // Process-application failures also echo the action and applicant, so
                            // the callback payload matches the success payload for type 6.
                            if (operationType == 6) {
                                notifyQCall4(toServiceMsg, false, new Object[]{teamUin, toServiceMsg.extraData.getString("KEY_PROCESS"), toServiceMsg.extraData.getString("KEY_APPLICANT_UIN"), Integer.valueOf(resultCode), errorMsg});
                            } else {
                                // For discussion invite or quit, error code 11 also removes the
                                // discussion from local storage before the failure is reported.
                                // That local removal does not remove the conversation.
                                if ((operationType == 11 || operationType == 10) && resultCode == 11) {
                                    removeDiscussionLocally(teamUin);
                                }
                                notifyQCall4(toServiceMsg, false, new Object[]{teamUin, Integer.valueOf(resultCode), errorMsg});
                            }
                        } else {
                            TeamManager teamManager;
                            MessageFacade messageFacade;
                            switch (operationType) {
                                case 1:
                                    String uin;
                                    List memberList;
                                    cmd0x933.InviteRsp inviteRsp = rspBody.msg_invite.get();
                                    uin = AccountUtil.toStringUin(inviteRsp.u64_addr_book_uin.get());
                                    // The server echoes the team uin. If it is missing or differs
                                    // from the request's uin, the response is treated as a
                                    // failure.
                                    if (!TextUtils.isEmpty(uin) && uin.equals(teamUin)) {
                                        memberList = inviteRsp.rpt_msg_member_list.get();
                                        if (memberList != null && memberList.size() > 0) {
                                        }
                                        notifyQCall4(toServiceMsg, true, new Object[]{teamUin});
                                        break;
                                    }
                                    res = false;
                                    break;
                                case 2:
                                    cmd0x933.RemoveRsp removeRsp = rspBody.msg_remove.get();
                                    uin = AccountUtil.toStringUin(removeRsp.u64_addr_book_uin.get());
                                    // Removal succeeds only when the echoed uin matches and the
                                    // server returns a non-empty member list. Both a null list and
                                    // an empty list fall through to the generic failure.
                                    if (!TextUtils.isEmpty(uin) && uin.equals(teamUin)) {
                                        memberList = removeRsp.rpt_msg_member_list.get();
                                        if (memberList != null) {
                                            if (memberList.size() > 0) {
                                                List list = new ArrayList();
                                                Iterator it = memberList.iterator();
                                                while (it.hasNext()) {
                                                    cmd0x933.MemberInfoRsp memberInfoRsp = (cmd0x933.MemberInfoRsp) it.next();
                                                    // Members with a non-zero per-member result are
                                                    // skipped. They are neither deleted locally nor
                                                    // included in the callback list. If every member is
                                                    // skipped, success is still reported with an empty
                                                    // list.
                                                    if (memberInfoRsp.u32_result.get() == 0) {
                                                        String memberUin;
                                                        TeamMember teamMember = new TeamMember();
                                                        if (memberInfoRsp.u64_qcall_uin.has()) {
                                                            memberUin = AccountUtil.toStringUin(memberInfoRsp.u64_qcall_uin.get());
                                                        } else {
                                                            memberUin = null;
                                                        }
                                                        // A member with a uin is stored as type 0 keyed by
                                                        // that uin. A member with only a phone number
                                                        // becomes type 1, and the phone number fills both
                                                        // phoneNumber and uin.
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
                                                    // Type 1 members are deleted by phone number and all
                                                    // others by uin, mirroring how the key was chosen
                                                    // above.
                                                    teamManager.deleteTeamMember(teamUin, teamMember2.type == 1 ? teamMember2.phoneNumber : teamMember2.uin, teamMember2.type);
                                                }
                                                notifyQCall4(toServiceMsg, true, new Object[]{teamUin, list});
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
                                case 3:
                                    cmd0x933.QuitRsp quitRsp = rspBody.msg_quit.get();
                                    // The local team data and recent call entry go first, then the
                                    // conversation. 10004 here is the same value removeTeamLocally
                                    // passes to removeRecentCall.
                                    removeTeamLocally(teamUin);
                                    messageFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
                                    messageFacade.removeConversation(teamUin, 10004, true);
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin});
                                    break;
                                case 4:
                                    cmd0x933.ModifyPhoneRsp modifyPhoneRsp = rspBody.msg_modify_phone.get();
                                    // These extras must carry the original and new numbers sent by
                                    // modifyPhone. The stored member is updated from them, not
                                    // from the response body.
                                    String origin = toServiceMsg.extraData.getString("team_member_original_phone_no");
                                    String newphone = toServiceMsg.extraData.getString("team_member_new_phone_no");
                                    ((TeamManager) QCallDataCenter.getInstance().getManager(8)).updateMemberPhone(teamUin, origin, newphone);
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin, origin, newphone});
                                    break;
                                case 5:
                                    cmd0x933.JoinApplicationRsp joinApplicationRsp = rspBody.msg_join_application.get();
                                    // Join success reports code 0 and an empty message, so the
                                    // payload has the same shape as the failure payload of {uin,
                                    // code, message}.
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin, Integer.valueOf(0), ""});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG16, 2, "handleTeamOrDiscussionOperationRsp TEAM_OPERATION_TYPE_JOIN");
                                        break;
                                    }
                                    break;
                                case 6:
                                    String action = toServiceMsg.extraData.getString("KEY_PROCESS");
                                    String applicantUin = toServiceMsg.extraData.getString("KEY_APPLICANT_UIN");
                                    cmd0x933.ProcessApplicationRsp processApplicationRsp = rspBody.msg_process_application.get();
                                    // resultCode is always 0 here, and errorMsg is whatever the
                                    // server sent with it.
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin, action, applicantUin, Integer.valueOf(resultCode), errorMsg});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG16, 2, "handleTeamOperationRsp TEAM_OPERATION_TYPE_JOIN");
                                        break;
                                    }
                                    break;
                                case 7:
                                    cmd0x933.ReadApplicationRsp readApplicationRsp = rspBody.msg_read_application.get();
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG16, 2, "handleTeamOrDiscussionOperationRsp TEAM_OPERATION_TYPE_READ");
                                        break;
                                    }
                                    break;
                                case 8:
                                    cmd0x933.CancelJoinAppRsp cancelJoinAppRsp = rspBody.msg_cancel_join_app.get();
                                    teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                                    String approve = toServiceMsg.extraData.getString("KEY_APPROVE_UIN");
                                    // The pending application is keyed by team uin, the current
                                    // account id and the approver uin, all three in that order.
                                    teamManager.removeJoinApply(TeamJoinApply.createKey(teamUin, QCallApplication.getInstance().getAccountId(), approve));
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin});
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG16, 2, "handleTeamOrDiscussionOperationRsp TEAM_OPERATION_TYPE_CANCEL_JOIN");
                                        break;
                                    }
                                    break;
                                case 10:
                                    cmd0x933.DiscussInviteRsp discussInviteRsp = rspBody.msg_discuss_invite.get();
                                    uin = AccountUtil.toStringUin(discussInviteRsp.u64_discuss_uin.get());
                                    // Discussion invite checks the echoed discussion uin. Unlike
                                    // team removal, a null or empty member list still ends in a
                                    // success callback.
                                    if (!TextUtils.isEmpty(uin) && uin.equals(teamUin)) {
                                        memberList = discussInviteRsp.rpt_msg_member_list.get();
                                        if (memberList != null) {
                                            if (memberList.size() > 0) {
                                                // One timestamp is shared by every member built from
                                                // this response.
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
                                                            memberUin = AccountUtil.toStringUin(memberInfoRsp.u64_qcall_uin.get());
                                                        } else {
                                                            memberUin = null;
                                                        }
                                                        // A member with a uin gets type 0 and user_type 0. A
                                                        // member with only a phone number gets type 1,
                                                        // user_type 2, and the phone number as memberuin.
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
                                                        // The display name lookup depends on memberuin and
                                                        // type, so it has to run after both have been chosen
                                                        // above. An empty result leaves membernickname
                                                        // unset.
                                                        String userName = ContactUtils.getDisplayName(discussionMember.memberuin, discussionMember.type);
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
                                                            QLog.d(TAG16, 2, "invite discussion member : " + discussionMember.toString());
                                                        }
                                                    }
                                                }
                                                if (list2 != null) {
                                                    if (list2.size() > 0) {
                                                        discussionManager = (DiscussionManager) QCallDataCenter.getInstance().getManager(14);
                                                    }
                                                }
                                            }
                                        }
                                        notifyQCall4(toServiceMsg, true, new Object[]{teamUin});
                                        break;
                                    }
                                    res = false;
                                    break;
                                case 11:
                                    if (QLog.isColorLevel()) {
                                        QLog.d("QcallOidbSvc.0x933", 2, "quit discussion handleTeamOrDiscussionOperationRsp eCode : " + resultCode + ", eMsg : " + errorMsg + ", teamOrDiscussionUin = " + teamUin);
                                    }
                                    cmd0x933.DiscussQuitRsp discussQuitRsp = rspBody.msg_discuss_quit.get();
                                    // These are the same local removals as
                                    // removeDiscussionLocally, followed by removal of the
                                    // conversation. The 3000 passed to removeConversation matches
                                    // the 3000 used for the recent call.
                                    discussionManager = (DiscussionManager) QCallDataCenter.getInstance().getManager(14);
                                    discussionManager.deleteDiscussion(teamUin);
                                    discussionManager.deleteDiscussionMembers(teamUin);
                                    RecentCallHelper.removeRecentCall(teamUin, 3000);
                                    RecentCallHelper.getInstance().refresh();
                                    messageFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
                                    messageFacade.removeConversation(teamUin, 3000, true);
                                    notifyQCall4(toServiceMsg, true, new Object[]{teamUin});
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e3) {
                        QLog.e("QcallOidbSvc.0x933", 4, e3.getMessage(), e3);
                    }
                } else {
                    res = false;
                }
            }
        }
        // This is the single generic failure callback. The only payload is the team uin.
        if (!res) {
            notifyQCall4(toServiceMsg, false, new Object[]{teamUin});
        }
    }

    /**
     * Clears the discussion and its members, then the recent call entry, then refreshes the recent
     * list. The conversation itself is left in place.
     */
    public void removeDiscussionLocally(String str) {
        DiscussionManager discussionManager = (DiscussionManager) QCallDataCenter.getInstance().getManager(14);
        discussionManager.deleteDiscussion(str);
        discussionManager.deleteDiscussionMembers(str);
        RecentCallHelper.removeRecentCall(str, 3000);
        RecentCallHelper.getInstance().refresh();
    }

    public void removeTeamLocally(String str) {
        TeamManager teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
        // The current account's own type 0 membership is removed before the team record is
        // deleted.
        teamManager.removeTeamMember(str, this.app5.getAccountId(), 0);
        teamManager.deleteTeam(str);
        RecentCallHelper.removeRecentCall(str, 10004);
        RecentCallHelper.getInstance().refresh();
    }

    /**
     * Forwards all arguments unchanged to modifyTeamContact, with -1 appended as the final
     * argument.
     */
    public void requestTeamOperation(int i, String str, String str2, String str3, String str4, String str5, String str6, boolean z, boolean z2) {
        modifyTeamContact(i, str, str2, str3, str4, str5, str6, z, z2, -1);
    }
}
