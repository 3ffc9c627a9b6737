package unnamed;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BaseHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.utils.FriendNotificationManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.msg_subtype_0x2.imsvc_msg_subtype_0x2;

/**
 * 各种类型消息的业务处理
 */
public class FriendHandler extends BaseHandler {
	public static final int TYPE_ONE = 1;
	
	public static final int TYPE_TEN = 10;
	public static final int TYPE_ELEVEN = 11;
	public static final int TYPE_TWELVE = 12;
	/**
	 * This constant is also the case label for renames, so changing its value changes which subcmd
	 * takes that branch.
	 */
	public static final int ADDR_BOOK_MODIFY_NAME = 13;
	
	public static final int CALLBACK_STRANGER_STATUS = 23;
    public static final int TYPE_THIRTY = 30;
    
	private QCallApplication app5;
    /*
     * 处理群聊相关
     */
    public void handleConfSysMsg(imsvc_msg_common.Msg paramMsg) {
        // Decodes the system body and dispatches on uint32_subcmd. Case 5 uses the conference uin
        // read once into l1; the other cases read it again, and most of them check has() first.
        imsvc_msg_subtype_0x2.SysMsg localSysMsg = new imsvc_msg_subtype_0x2.SysMsg();
        try {
            // A body that fails to decode is logged and dropped, and nothing is pushed for it.
            localSysMsg.mergeFrom(paramMsg.msg_msg_body.msg_content.a().c());
        } catch (Exception localException) {
            QLog.d("Q.friend.FriendHandler", 2,
                    "SysMsg decode failed " + localException, localException);
            return;
        }
        QLog.d("conf_sys_msg", 2, "MSG_TYPE_DISCUSSION_CHANGE getted");
        if (QLog.isColorLevel())
            QLog.d("conf_sys_msg", 2,
                    "handleConfSysMsg " + localSysMsg.uint32_subcmd.a());
        long l1 = localSysMsg.uint64_conf_uin.a();
        DiscussionManager localDiscussionManager = (DiscussionManager) QCallApplication
                .getInstance().getAppController().getManager(16);
        // Every push carries the subcmd under "type" and "attr_is_success" set to true, so
        // receivers branch on "type". The per-case keys below are added only on the paths that
        // reach the push.
        FromServiceMsg localFromServiceMsg2 = new FromServiceMsg();
        localFromServiceMsg2.setServiceCmd("notify.config_sys_msg");
        localFromServiceMsg2.setUin(AccountUtil.a(getMyQCallId()));
        localFromServiceMsg2.extraData.putBoolean("attr_is_success", true);
        localFromServiceMsg2.extraData.putInt("type", localSysMsg.uint32_subcmd.a());
        // 跳出此块的分支会推送 localFromServiceMsg2
        pushResult:
        {
        // A case that returns ends the call without a push. A plain break leaves only the switch
        // and runs the discuss-quit handling after it, which also returns without pushing. Only
        // the cases that break out of pushResult reach onPush.
        switch (localSysMsg.uint32_subcmd.a()) {
	        case 5: 
	        {
                imsvc_msg_subtype_0x2.AddrBookAddMemberNotify localAddrBookAddMemberNotify = (imsvc_msg_subtype_0x2.AddrBookAddMemberNotify) localSysMsg.msg_addr_book_add_member_notify
                        .get();
                
                if (localAddrBookAddMemberNotify == null)
                    return;
                String str1 = "";
                String str2 = "";
                String str3 = "";
                if ((localAddrBookAddMemberNotify.msg_cmd_uin != null)
                        && (localAddrBookAddMemberNotify.msg_cmd_uin.has())) {
                    // Each inviter field is read only when present, so a missing part leaves its
                    // string empty.
                    imsvc_msg_subtype_0x2.UinInfo localUinInfo1 = (imsvc_msg_subtype_0x2.UinInfo) localAddrBookAddMemberNotify.msg_cmd_uin
                            .get();
                    if ((localUinInfo1.uint64_uin != null) && (localUinInfo1.uint64_uin.has()))
                        str1 = AccountUtil.a(localUinInfo1.uint64_uin.a());
                    if ((localUinInfo1.str_nickname != null) && (localUinInfo1.str_nickname.has()))
                        str2 = localUinInfo1.str_nickname.a();
                    if (localUinInfo1.bytes_namecard.has())
                        str3 = localUinInfo1.bytes_namecard.a().d();
                }
                String str4 = "";
                if ((localAddrBookAddMemberNotify.bytes_conf_name != null)
                        && (localAddrBookAddMemberNotify.bytes_conf_name.has()))
                    str4 = localAddrBookAddMemberNotify.bytes_conf_name.a()
                            .d();
                if (QLog.isColorLevel())
                    QLog.d("Q.team.push", 2, String
                            .format("Team invited push|teamUin:%s,inviteeUin:%s,inviteeName:%s,inviteeCard:%s",
                                    new Object[] { AccountUtil.a(l1),
                                            str1, str2, str3 }));
                // When the member who joined is the current account, no team reload and no
                // notification happen.
                if (app5.getAccountId().equals(str1))
                    return;
                // Team info is reloaded before the notification is queued.
                getTeamContactInfo(l1);
                
                FriendNotificationManager.TeamNotifyInfo localTeamNotifyInfo = new FriendNotificationManager.TeamNotifyInfo();
    
                // The name card wins whenever it is non-empty. With neither card nor nickname
                // present, the notification carries an empty name.
                localTeamNotifyInfo.inviteeName = !TextUtils.isEmpty(str3) ? str3 : str2;
                localTeamNotifyInfo.teamName = str4;
                FriendNotificationManager.getInstance().addNewTeamNotify(
                        localTeamNotifyInfo);
                return;
	        
	        }
	        case 6: 
	        {
                imsvc_msg_subtype_0x2.AddrBookJoinApplication local1 = (imsvc_msg_subtype_0x2.AddrBookJoinApplication) localSysMsg.msg_addr_book_join_app
                        .get();
                String str5 = AccountUtil.a(local1.u64_applicant.a());
                String str6 = local1.bytes_applicant_nickname.a().d();
                String str7 = AccountUtil.a(local1.u64_approver.a());
                String str8 = local1.bytes_approver_nickname.a().d();
                String str9 = local1.bytes_addr_book_name.a().d();
                String str10 = AccountUtil.a(localSysMsg.uint64_conf_uin.a());
                int time = localSysMsg.uint32_time.a();
                int i2 = local1.enum_event.a();
                if (QLog.isColorLevel())
                    QLog.d("Q.friend.FriendHandler", 2, String.format("handleConfSysMsg|case 6: teamUin:%s, teamName:%s, applicantUin:%s, applicantName:%s, approveUin:%s, approveName:%s, event:%d",
                                            new Object[] { str10, str9,
                                                    str5, str6, str7,
                                                    str8, Integer.valueOf(i2) }));
                
                TeamJoinApply teamJoinApply = new TeamJoinApply();
                teamJoinApply.mApplicantUin = str5;
                teamJoinApply.mApplicantName = str6;
                teamJoinApply.mApproveUin = str7;
                teamJoinApply.mApproveName = str8;
                teamJoinApply.mTeamName = str9;
                teamJoinApply.mTeamUin = str10;
                teamJoinApply.mTime = time;
                // enum_event drives the local updates. With 0, the applies are refreshed and the
                // approver list for this team is requested. With 1, the applicant list is
                // requested, the applies are refreshed, the team info is reloaded and the stored
                // apply with this key is removed. With 2 or 3, the stored apply is given status 1.
                // Any other value changes nothing locally.
                if (i2 == 0) {
                    refreshTeamJoinApplies(QCallApplication.getInstance()
                            .getLoginTime(), false, false);
                    requestApproverList(str10);
                } else if (i2 == 1) {
                    requestApplicantList();
                    refreshTeamJoinApplies(QCallApplication.getInstance()
                            .getLoginTime(), false, false);
                    getTeamContactInfo(localSysMsg.uint64_conf_uin.a());
                    TeamManager menager = (TeamManager) QCallDataCenter
                            .getInstance().getManager(8);
                    menager.removeTeamJoinApply(teamJoinApply
                            .getKey());
                } else if ((i2 == 2) || (i2 == 3)) {
                    TeamManager menager = (TeamManager) QCallDataCenter
                            .getInstance().getManager(8);
                    menager.updateTeamJoinApplyStatus(
                            teamJoinApply, 1);
                }
                // This runs for every event value, including ones that matched no branch above,
                // and always after the local updates.
                FriendNotificationManager.getInstance()
                        .addTeamJoinApplyNotify(teamJoinApply, i2);
                return;
	        }
            case 7:
            {
                imsvc_msg_subtype_0x2.DiscussInvite discussInvite = (imsvc_msg_subtype_0x2.DiscussInvite) localSysMsg.msg_discuss_invite
                        .get();
                // Missing fields fall back to 0 or "", so a record is saved even from a partly
                // filled message. The int time is widened to long with sign extension, so a value
                // with its top bit set, for example 0x80000000, becomes -2147483648L.
                long l3 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .a() : 0L;
                String discussionUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = discussInvite.msg_inviter.uint64_uin
                        .has() ? AccountUtil
                        .a(discussInvite.msg_inviter.uint64_uin.a()) : "";
                String opNick = discussInvite.msg_inviter.str_nickname
                        .has() ? discussInvite.msg_inviter.str_nickname
                        .a() : "";
                List<imsvc_msg_subtype_0x2.UinInfo> infoList = discussInvite.rpt_msg_invitees
                        .a();
                // The two lists stay index-aligned. They get exactly one uin and one name per
                // invitee, with "" for a missing value, so entry i in each refers to the same
                // member.
                ArrayList<String> memSeqList = new ArrayList<String>();
                ArrayList<String> memNickList = new ArrayList<String>();
                for (imsvc_msg_subtype_0x2.UinInfo info : infoList) {
                    memSeqList.add(info.uint64_uin.has() ? AccountUtil
                            .a(info.uint64_uin.a()) : "");
                    // The phone number is only a fallback. A nickname, when present, replaces it
                    // even if that nickname is empty.
                    String memNick = info.bytes_phone_num.has() ? info.bytes_phone_num
                            .a().d() : "";
                    if (info.str_nickname.has()) {
                        memNick = info.str_nickname.a();
                    }
                    memNickList.add(memNick);
                }
                String discussionName = discussInvite.bytes_discuss_name
                        .has() ? discussInvite.bytes_discuss_name.a()
                        .d() : "";
                // Each saved event uses its own main and sub type pair: 3/2 discussion invite, 3/3
                // discussion rename, 2/2 team invite, 2/3 team rename, 2/4 join success.
                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(3).setMsgSubType(2)
                        .setTimeStamp(l3).setOpUin(opName)
                        .setOpName(opNick).setOpByUins(memSeqList)
                        .setOpByNames(memNickList).setOpTargetUid(discussionUin)
                        .setOpTargetName(discussionName);
                MessageFacade messageFacade = (MessageFacade) app
                        .getAppController().getFacade(0);
                messageFacade.saveRecord(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  DiscussInvite | " + msg.toString());
                }
                // The local discussion is refreshed only for a known discussion uin with at least
                // one invitee. The system record above is saved either way.
                if (!TextUtils.isEmpty(discussionUin) && memSeqList.size() > 0) {
                    refreshDiscussion(AccountUtil.b(discussionUin));
                }
                return;
            }
            case 8:
            {
                imsvc_msg_subtype_0x2.DiscussModifyName discussName = (imsvc_msg_subtype_0x2.DiscussModifyName) localSysMsg.msg_discuss_modify_name
                        .get();

                long l4 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time.a()
                        : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = discussName.msg_uin.uint64_uin.has() ? AccountUtil
                        .a(discussName.msg_uin.uint64_uin.a()) : "";
                String nickName = discussName.msg_uin.str_nickname.has() ? discussName.msg_uin.str_nickname
                        .a() : "";
                String discussionName = discussName.bytes_discuss_name.has() ? discussName.bytes_discuss_name
                        .a().d() : "";

                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(3).setMsgSubType(3)
                        .setTimeStamp(l4).setOpUin(opName)
                        .setOpName(nickName)
                        .setOpTargetUid(groupUin)
                        .setOpTargetName(discussionName);

                MessageFacade messageFacade = (MessageFacade) app
                        .getAppController().getFacade(0);
                messageFacade.saveRecord(msg);
                DiscussionMultiChatManager manager_ = (DiscussionMultiChatManager) QCallDataCenter
                        .getInstance().getManager(14);
                // The new name is added to the push only when this discussion is already known
                // locally.
                if (manager_ != null) {
                    Discussion discussion = manager_
                            .getDiscussion(groupUin);
                    if (discussion != null) {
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

                // The local name and members are updated only when the discussion exists. This
                // case still pushes afterwards, with or without the extras.
                if (!TextUtils.isEmpty(groupUin)) {
                    DiscussionMultiChatManager discussionManager = (DiscussionMultiChatManager) QCallDataCenter
                            .getInstance().getManager(14);

                    if (discussionManager != null) {
                        Discussion discussion = discussionManager
                                .getDiscussion(groupUin);

                        if (discussion != null) {
                            discussion.set("name", discussionName);
                            addTeamMembers(groupUin, discussionName,
                                    3000);
                        }
                    }
                }
                break pushResult;
            }
            case 9:
            {
                imsvc_msg_subtype_0x2.AddrBookChangeMsgTime addrBookChangeMsgTime = (imsvc_msg_subtype_0x2.AddrBookChangeMsgTime) localSysMsg.msg_addr_book_change_msg_time
                        .get();

                long l5 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time.a()
                        : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = addrBookChangeMsgTime.msg_uin.uint64_uin.has() ? AccountUtil
                        .a(addrBookChangeMsgTime.msg_uin.uint64_uin.a())
                        : "";

                String opNick = addrBookChangeMsgTime.msg_uin.str_nickname
                        .has() ? addrBookChangeMsgTime.msg_uin.str_nickname
                        .a() : "";
                // -1 marks an absent valid time. It is stored on the team and pushed as it is, so
                // readers must treat -1 as "not set" rather than as a duration.
                int destroyTime = addrBookChangeMsgTime.u32_msg_valid_time
                        .has() ? addrBookChangeMsgTime.u32_msg_valid_time
                        .a() : -1;
                if (destroyTime != -1) {
                    String destroyTimeDesc = AccountUtil
                            .a(addrBookChangeMsgTime.u32_msg_valid_time
                                    .a());
                }

                TeamManager manager = (TeamManager) QCallDataCenter
                        .getInstance().getManager(8);
                // When the team is not found, nothing is stored and the push goes out with only
                // "type" and "attr_is_success".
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
            case 10:
            {
                imsvc_msg_subtype_0x2.DiscussChangeMsgTime discussChangeMsgTime = (imsvc_msg_subtype_0x2.DiscussChangeMsgTime) localSysMsg.msg_discuss_change_msg_time
                        .get();
                long l6 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time.a()
                        : 0;
                String discussionUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = discussChangeMsgTime.msg_uin.uint64_uin.has() ? AccountUtil
                        .a(discussChangeMsgTime.msg_uin.uint64_uin.a())
                        : "";
                String opNick = discussChangeMsgTime.msg_uin.str_nickname
                        .has() ? discussChangeMsgTime.msg_uin.str_nickname
                        .a() : "";
                // Same -1 convention as the team case above.
                int destroyTime = discussChangeMsgTime.u32_msg_valid_time
                        .has() ? discussChangeMsgTime.u32_msg_valid_time
                        .a() : -1;
                if (destroyTime != -1) {
                    String destroyTimeDesc = AccountUtil
                            .a(discussChangeMsgTime.u32_msg_valid_time
                                    .a());
                }
                DiscussionMultiChatManager manager_ = (DiscussionMultiChatManager) QCallDataCenter
                        .getInstance().getManager(14);
                if (manager_ != null) {
                    Discussion discussion = manager_
                            .getDiscussion(discussionUin);
                    if (discussion != null) {
                        discussion.set("destroyTime", Integer.valueOf(destroyTime));
                        // Extra keys are matched exactly, case included. This case uses
                        // "discussionuin", the rename case uses "discussionUin", and the team
                        // cases use "team_uin", so a receiver must read the key its case writes.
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
                 
            case 11:
            {
                imsvc_msg_subtype_0x2.AddrBookInvite addrBookInvite = (imsvc_msg_subtype_0x2.AddrBookInvite) localSysMsg.msg_addr_book_invite
                        .get();
                long l10 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .a() : 0;
                String str = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = addrBookInvite.msg_inviter.uint64_uin
                        .has() ? AccountUtil
                        .a(addrBookInvite.msg_inviter.uint64_uin.a()) : "";
                String opNick = addrBookInvite.msg_inviter.str_nickname
                        .has() ? addrBookInvite.msg_inviter.str_nickname
                        .a() : "";
                List<imsvc_msg_subtype_0x2.UinInfo> infoList = addrBookInvite.rpt_msg_invitees
                        .a();
                ArrayList<String> memSeqList = new ArrayList<String>();
                ArrayList<String> memNickList = new ArrayList<String>();
                for (imsvc_msg_subtype_0x2.UinInfo info : infoList) {
                    memSeqList.add(info.uint64_uin.has() ? AccountUtil
                            .a(info.uint64_uin.a()) : "");
                    String memNick = "";
                    // Here a name card replaces the nickname only when it is non-empty. An absent
                    // or empty card keeps the nickname, or "" if there is none.
                    if (info.str_nickname.has()) {
                        memNick = info.str_nickname.a();
                    }
                    if (info.bytes_namecard.has()) {
                        String namecard = info.bytes_namecard.a()
                                .d();
                        if (!TextUtils.isEmpty(namecard)) {
                            memNick = namecard;
                        }
                    }
                    memNickList.add(memNick);
                }
                String teamName = addrBookInvite.bytes_addr_book_name
                        .has() ? addrBookInvite.bytes_addr_book_name.a()
                        .d() : "";
                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(2).setMsgSubType(2)
                        .setTimeStamp(l10).setOpUin(opName)
                        .setOpName(opNick).setOpByUins(memSeqList)
                        .setOpByNames(memNickList).setOpTargetUid(str)
                        .setOpTargetName(teamName);
                MessageFacade messageFacade = (MessageFacade) app
                        .getAppController().getFacade(0);
                messageFacade.saveRecord(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookInvite | " + msg.toString());
                }

                // 刷新 team items
                long teamCode = AccountUtil.b(str);
                // Team info is reloaded after the record is saved. This case returns without a
                // push.
                getTeamContactInfo(teamCode);
                return;
            }
            case 12:
            {
                imsvc_msg_subtype_0x2.AddrBookJoinAppSuccess addrBookJoinAppSuccess = (imsvc_msg_subtype_0x2.AddrBookJoinAppSuccess) localSysMsg.msg_addr_book_join_app_success
                        .get();
                long l8 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .a() : 0;
                String str = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = addrBookJoinAppSuccess.msg_applicant.uint64_uin
                        .has() ? AccountUtil
                        .a(addrBookJoinAppSuccess.msg_applicant.uint64_uin
                                .a()) : "";
                String opNick = addrBookJoinAppSuccess.msg_applicant.str_nickname
                        .has() ? addrBookJoinAppSuccess.msg_applicant.str_nickname
                        .a() : "";
                String teamName = addrBookJoinAppSuccess.bytes_addr_book_name
                        .has() ? addrBookJoinAppSuccess.bytes_addr_book_name
                        .a().d() : "";
                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(2).setMsgSubType(4)
                        .setTimeStamp(l8).setOpUin(opName)
                        .setOpName(opNick).setOpTargetUid(str)
                        .setOpTargetName(teamName);

                MessageFacade messageFacade = (MessageFacade) app
                        .getAppController().getFacade(0);
                messageFacade.saveRecord(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookJoinAppSuccess | "
                                    + msg.toString());
                }

                long teamCode = AccountUtil.b(str);
                // Team info is reloaded after the record is saved. This case returns without a
                // push.
                getTeamContactInfo(teamCode);
                return;
            }
            case ADDR_BOOK_MODIFY_NAME:// 重命名队伍
            {
                imsvc_msg_subtype_0x2.AddrBookModifyName addrBookModifyName = (imsvc_msg_subtype_0x2.AddrBookModifyName) localSysMsg.msg_addr_book_modify_name
                        .get();
                long l7 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .a() : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String opName = addrBookModifyName.msg_uin.uint64_uin.has() ? AccountUtil
                        .a(addrBookModifyName.msg_uin.uint64_uin.a())
                        : "";
                String opNick = addrBookModifyName.msg_uin.str_nickname.has() ? addrBookModifyName.msg_uin.str_nickname
                        .a() : "";
                String teamName = addrBookModifyName.bytes_addr_book_name
                        .has() ? addrBookModifyName.bytes_addr_book_name
                        .a().d() : "";

                MessageForSystemMsg msg = MessageForSystemMsg.create()
                        .setMsgMainType(2).setMsgSubType(3)
                        .setTimeStamp(l7).setOpUin(opName)
                        .setOpName(opNick).setOpTargetUid(groupUin)
                        .setOpTargetName(teamName);
                MessageFacade messageFacade = (MessageFacade) app
                        .getAppController().getFacade(0);
                messageFacade.saveRecord(msg);
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookModifyName"
                                    + msg.toString());
                }

                /*不是自己改的名称，即别人改了群名称时，更新数据库并带上新名称*/ 
                if (!opName.equals(app5.getAccountId())) {
                    TeamManager manager = (TeamManager) QCallDataCenter
                            .getInstance().getManager(8);
                    if (manager != null) {
                        Team team = manager.getTeam(groupUin, QCallApplication
                                .getInstance().getAccountId(), 0);
                        if (team != null) {
                            team.set("name", teamName);
                        }
                    }
                    localFromServiceMsg2.extraData.putString("team_uin", groupUin);
                    localFromServiceMsg2.extraData.putString("team_name", teamName);
                }
                // A rename by the current account still pushes, but without "team_uin" or
                // "team_name" and with no change to the stored team.
                break pushResult;
            }
            case 14:
            {
                imsvc_msg_subtype_0x2.AddrBookQuit addrBookQuit = (imsvc_msg_subtype_0x2.AddrBookQuit) localSysMsg.msg_addr_book_quit
                        .get();
                long l7 = localSysMsg.uint32_time.has() ? localSysMsg.uint32_time
                        .a() : 0;
                String groupUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";
                String quitMem = addrBookQuit.msg_quit_member.uint64_uin
                        .has() ? AccountUtil
                        .a(addrBookQuit.msg_quit_member.uint64_uin.a())
                        : "";
                String namecard = addrBookQuit.msg_quit_member.bytes_namecard
                        .has() ? addrBookQuit.msg_quit_member.bytes_namecard
                        .a().d() : "";

                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookQuit ");
                }

                // This case logs and returns, with no stored change and no push.
                return;
            }
            case 15:
            {
                imsvc_msg_subtype_0x2.AddrBookRemove addrBookRemove = (imsvc_msg_subtype_0x2.AddrBookRemove) localSysMsg.msg_addr_book_remove
                        .get();
                String teamUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                        .a(localSysMsg.uint64_conf_uin.a()) : "";

                List<imsvc_msg_subtype_0x2.UinInfo> removedMemberList = addrBookRemove.rpt_msg_removed_members
                        .a();
                ArrayList<String> memSeqList = new ArrayList<String>();
                ArrayList<String> memNickList = new ArrayList<String>();
                for (imsvc_msg_subtype_0x2.UinInfo info : removedMemberList) {
                    memSeqList.add(info.uint64_uin.has() ? AccountUtil
                            .a(info.uint64_uin.a()) : "");
                    // A present name card is used even when it is empty. The nickname is the
                    // fallback only when the card is absent. The lists stay index-aligned as in
                    // the invite case.
                    if (info.bytes_namecard.has()) {
                        memNickList.add(info.bytes_namecard.a().d());
                    } else {
                        memNickList.add(info.str_nickname.has() ? info.str_nickname
                                .a() : "");
                    }
                }

                // Only the current account's removal clears the team locally. The loop stops at
                // the first match, so the local removal runs at most once even if the uin is
                // listed twice.
                for (String memUin : memSeqList) {
                    if (memUin.equals(app5.getAccountId()) ) {
                        removeTeamLocally(teamUin);
                        MessageFacade mfCenter = (MessageFacade) QCallApplication
                                .getInstance().getAppController()
                                .getFacade(0);
                        mfCenter.countMessages(teamUin,
                                10004, true);
                        break; // Only one

                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2,
                            "handleConfSysMsg  AddrBookRemove ");
                }

                // The plain break below continues into the discuss-quit handling after the switch
                // rather than reaching the push.
                localFromServiceMsg2.extraData.putString("team_uin", teamUin);
                break;
            }
            case 16:
                break;
            default:
                if (QLog.isColorLevel()) {
                    QLog.d("conf_sys_msg", 2, "conf_sys_msg unknow subcmd:");
                    return;
                }
                break pushResult;
        }
        // subcmd 15 和 16 走到这里
        imsvc_msg_subtype_0x2.DiscussQuit discussQuit = (imsvc_msg_subtype_0x2.DiscussQuit) localSysMsg.msg_discuss_quit
                .get();
        // These values are read from the discuss-quit part of the message, whichever of the two
        // subcmds arrived.
        String teamUin = localSysMsg.uint64_conf_uin.has() ? AccountUtil
                .a(localSysMsg.uint64_conf_uin.a()) : "";
        String memUin = discussQuit.msg_quit_member.uint64_uin
                .has() ? AccountUtil
                .a(discussQuit.msg_quit_member.uint64_uin.a())
                : "";
        // When the member who quit is the current account, the discussion is not refreshed.
        if (!memUin.equals(app5.getAccountId())) {
            refreshDiscussion(AccountUtil.b(teamUin));
        }
        if (QLog.isColorLevel()) {
            QLog.d("conf_sys_msg", 2,
                    "handleConfSysMsg  DiscussQuit ");
        }
        return;
        }
        // This is reached only through break pushResult, and any extras set in that case go with
        // the push. The discussion list cache is sent before the push is delivered.
        localFromServiceMsg2.attributes.put("to_SenderProcessName",
                "com.tencent.lightalk");
        localFromServiceMsg2.setMsgSuccess();
        sendDiscussionListCache();
        onPush(localFromServiceMsg2);
    }

}
