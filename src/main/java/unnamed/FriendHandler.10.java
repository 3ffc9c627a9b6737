package unnamed;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApprove;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import tencent.im.oidb.cmd0x931.oidb_0x931;
import tencent.im.oidb.cmd0x933.cmd0x933;
import tencent.im.oidb.oidb_sso;

/**
 * Handles 0x931 address book responses by storing the results in the TeamManager and notifying
 * listeners, and sends 0x933 team and discussion operations. Each TYPE_ constant equals the
 * subcommand number it is paired with in sendTeamOperation.
 */
public class FriendHandler extends BusinessHandler {

    public static final String TAG16 = "Q.friend.FriendHandler";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_TWELVE = 12;
    public static final int TYPE_THIRTY = 30;

    /**
     * 处理获取加入申请审批列表的返回包。
     */
    private void onGetApproveListRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        if (rspBody.msg_get_approver_list.has() && result == 0) {
            oidb_0x931.GetApproverListRsp rsp = (oidb_0x931.GetApproverListRsp) rspBody.msg_get_approver_list.get();
            String teamUin = AccountUtil.uinToString(rsp.u64_addr_book_uin.a());
            List<oidb_0x931.JoinApplicationInfo> joinInfos = rsp.rpt_msg_join_app_info.a();
            // A missing list returns without notifying listeners at all. An empty list clears the
            // stored approvals and still reports success.
            if (joinInfos == null) {
                return;
            }
            TeamManager teamManager = (TeamManager) QCallDataCenter.prepareServerData().getManager(8);
            // The TeamManager is looked up only after the null check, so a missing list touches no
            // stored data.
            if (joinInfos.size() == 0) {
                teamManager.removeTeamJoinApproves(teamUin);
            } else {
                List<TeamJoinApprove> list = new ArrayList<>();
                for (oidb_0x931.JoinApplicationInfo info : joinInfos) {
                    TeamJoinApprove approve = new TeamJoinApprove();
                    approve.mTeamUin = AccountUtil.uinToString(info.u64_addr_book_uin.a());
                    approve.mApplicantUin = AccountUtil.uinToString(info.u64_applicant.a());
                    approve.mApplicantName = info.bytes_applicant_nickname.a().d();
                    approve.mApproveUin = AccountUtil.uinToString(info.u64_approver.a());
                    approve.mApproveName = info.bytes_approver_nickname.a().d();
                    approve.mTime = info.u32_time.a();
                    approve.mTeamName = info.bytes_addr_book_name.a().d();
                    approve.mTeamCount = info.u32_member_num.a();
                    approve.mAvatarId = info.msg_addr_book_portraits.u32_portraits_id.a();
                    approve.mAvatarColor = info.msg_addr_book_portraits.u32_portraits_color.a();
                    teamManager.addTeamJoinApprove(approve);
                    // The read flag comes from what the manager already holds for this key.
                    // Because of this, replacing the whole list below keeps entries the user has
                    // already read marked as read.
                    boolean isRead = teamManager.isTeamJoinApproveRead(approve.getKey());
                    approve.setRead(isRead, false);
                    list.add(approve);
                }
                // The team's stored approvals are replaced rather than merged, so entries the
                // server no longer returns are dropped.
                teamManager.removeTeamJoinApproves(teamUin);
                teamManager.addTeamJoinApproves(teamUin, list);
            }
            notifyQCall4(fromServiceMsg, true, new Object[]{result, errMsg});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetApproveList|code=" + result);
            }
            notifyQCall4(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 获取包月通讯录剩余话费
     */
    private void onGetPhoneBalanceListRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        if (rspBody.msg_get_phone_balance_list.has() && result == 0) {
            oidb_0x931.GetPhoneBalanceListRsp rsp = (oidb_0x931.GetPhoneBalanceListRsp) rspBody.msg_get_phone_balance_list.get();
            List<oidb_0x931.AddrBookInfo> balanceInfoList = rsp.rpt_msg_addr_book_info.a();
            int balanceListSize = 0;
            if (balanceInfoList != null) {
                balanceListSize = balanceInfoList.size();
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetPhoneBalanceList|BalanceList.size=" + balanceListSize);
            }
            if (balanceListSize > 0) {
                for (oidb_0x931.AddrBookInfo info : balanceInfoList) {
                    String teamUin = AccountUtil.uinToString(info.u64_addr_book_uin.a());
                    int balance = info.msg_base_info.u32_phone_balance.a();
                    TeamManager manager = (TeamManager) QCallDataCenter.prepareServerData().getManager(8);
                    // A positive balance marks the team as VIP, but a zero balance never clears
                    // the mark here. The remaining call time is always overwritten, including with
                    // 0.
                    if (balance > 0) {
                        manager.updateTeamVip(true, teamUin, AccountInfo.getAccountId());
                    }
                    manager.updateTeamLeftCallTime(teamUin, AccountInfo.getAccountId(), balance);
                }
            }
            notifyQCall4(fromServiceMsg, true, new Object[]{result, errMsg});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetPhoneBalanceList|code=" + result + ",msg=" + errMsg);
            }
            notifyQCall4(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 获取包月通讯录剩余话费和每个成员累计消费明细。
     */
    private void onGetPhoneBalanceDetailRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        if (rspBody.msg_get_phone_balance_detail.has() && result == 0) {
            oidb_0x931.GetPhoneBalanceDetailRsp rsp = (oidb_0x931.GetPhoneBalanceDetailRsp) rspBody.msg_get_phone_balance_detail.get();
            String teamUin = AccountUtil.uinToString(rsp.u64_addr_book_uin.a());
            int balance = rsp.u32_phone_balance.a();
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetPhoneBalanceDetail|teamUin=" + teamUin + ",balance=" + balance);
            }

            TeamManager manager = (TeamManager) QCallDataCenter.prepareServerData().getManager(8);
            // The same VIP rule applies as in the balance list: positive marks VIP, and zero
            // leaves the flag unchanged while still setting the time left to 0.
            if (balance > 0) {
                manager.updateTeamVip(true, teamUin, AccountInfo.getAccountId());
            }
            manager.updateTeamLeftCallTime(teamUin, AccountInfo.getAccountId(), balance);

            // 处理每个成员的consume
            int size = rsp.rpt_msg_member_consume.a().size();
            if (size > 0) {
                List<Pair<String, Integer>> callTimeConsumeList = new ArrayList<>(size);
                for (oidb_0x931.MemberPhoneConsume item : (List<oidb_0x931.MemberPhoneConsume>) rsp.rpt_msg_member_consume.a()) {
                    String uin = AccountUtil.uinToString(item.u64_qcall_uin.a());
                    int consume = item.u32_total_consume.a();
                    if (QLog.isDevelopLevel()) {
                        QLog.d(TAG16, 4, "handleGetPhoneBalanceDetail|uin=" + uin + ",consume=" + consume);
                    }
                    callTimeConsumeList.add(new Pair<>(uin, consume));
                }
                manager.updateTeamMemberCallConsume(teamUin, callTimeConsumeList);
            }
            notifyQCall4(fromServiceMsg, true, new Object[]{result, errMsg});
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG16, 2, "handleGetPhoneBalanceDetail|code=" + result + ",msg=" + errMsg);
            }
            notifyQCall4(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 处理查询自己的通讯录信息返回。
     */
    private void onQueryTeamContactListRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int result, String errMsg) {
        if (rspBody.msg_addr_book_list.has() && result == 0) {
            long currentTime = System.currentTimeMillis();
            oidb_0x931.GetAddrBookListRsp rsp = (oidb_0x931.GetAddrBookListRsp) rspBody.msg_addr_book_list.get();
            TeamManager manager = (TeamManager) QCallDataCenter.prepareServerData().getManager(8);

            List<Team> teamList = new ArrayList<>();
            String queryUin = "";
            int queryType = 0;
            // The account uin takes precedence and gives query type 0. Without it, the phone
            // number is used with type 1. If neither is present, the key stays an empty string
            // with type 0, and the stored list is filed under that key.
            if (rsp.u64_qcall_uin.has()) {
                queryUin = AccountUtil.uinToString(rsp.u64_qcall_uin.a());
                queryType = 0;
            } else if (TextUtils.isEmpty("")) {
                if (rsp.bytes_phone_num.has()) {
                    queryUin = rsp.bytes_phone_num.a().d();
                    queryType = 1;
                }
            }

            boolean fetchApprove = fromServiceMsg.extraData.getBoolean("fetchApproveList", false);
            if (rsp.rpt_msg_addr_book_info.d() > 0) {
                List<oidb_0x931.AddrBookInfo> addrBookInfos = rsp.rpt_msg_addr_book_info.a();
                if (addrBookInfos != null && addrBookInfos.size() > 0) {
                    for (oidb_0x931.AddrBookInfo addrBookInfo : addrBookInfos) {
                        Team team = new Team();
                        if (addrBookInfo.u64_addr_book_uin.has()) {
                            team.confUin = AccountUtil.uinToString(addrBookInfo.u64_addr_book_uin.a());
                            // hasTeam is read before addTeamList runs below, so the self-team flag
                            // reflects what was stored before this response arrived.
                            team.setSelfTeam(manager.hasTeam(team.confUin), false);
                        }
                        team.memberUin = queryUin;
                        team.memberType = queryType;
                        if (addrBookInfo.msg_base_info.has()) {
                            fillTeamFromBaseInfo((oidb_0x931.AddrBookBaseInfo) addrBookInfo.msg_base_info.get(), team);
                        }
                        // Every team in the batch gets the same timestamp, and addTeamList
                        // receives that same value.
                        team.dateTime = currentTime;
                        teamList.add(team);
                        if (fetchApprove && team.approveNum >= 0) {
                            requestApproverList(team.confUin);
                        }
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.i("QcallOidbSvc.0x931", 2, "handleQueryTeamContactList memberUin=" + queryUin + ", teams=" + teamList + ", currentTime=" + currentTime);
            }
            manager.addTeamList(queryUin, queryType, teamList, currentTime, true);
            notifyQCall4(fromServiceMsg, true, new Object[]{result, errMsg});

            String selfUin = QCallApplication.getInstance().getAccountId();
            boolean refreshTeamMember = fromServiceMsg.extraData.getBoolean("refreshMem");
            // Member lists are refreshed only when the caller set refreshMem and the queried uin
            // is the signed-in account. Queries about other members never trigger per-team
            // fetches.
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
            notifyQCall4(fromServiceMsg, false, new Object[]{result, errMsg});
        }
    }

    /**
     * 从通讯录基本信息解析并填充TeamInfo
     */
    private void fillTeamFromBaseInfo(oidb_0x931.AddrBookBaseInfo team, Team teamInfo) {
        // Only fields present in the message are written. Absent fields keep whatever the Team
        // already holds, which for a freshly created Team are its defaults.
        if (team == null) {
            return;
        }

        if (team.u32_addr_book_type.has()) {
            teamInfo.type = team.u32_addr_book_type.a();
        }
        if (team.bytes_addr_book_name.has()) {
            teamInfo.name = team.bytes_addr_book_name.a().d();
        }
        if (team.u32_phone_balance.has()) {
            teamInfo.callTimeLeft = team.u32_phone_balance.a();
        }
        if (team.u32_balance_validity.has()) {
            teamInfo.balanceExpiryDate = team.u32_balance_validity.a();
        }
        if (team.bool_addr_book_vip.has()) {
            teamInfo.setVipTeam(team.bool_addr_book_vip.a(), false);
        }
        if (team.u32_member_num.has()) {
            teamInfo.memberNum = team.u32_member_num.a();
        }
        if (team.u64_owner_uin.has()) {
            teamInfo.ownerUin = AccountUtil.uinToString(team.u64_owner_uin.a());
        }
        if (team.u32_create_time.has()) {
            teamInfo.createTime = team.u32_create_time.a();
        }
        if (team.bool_base_info_has_read.has()) {
            // The stored new flag is the inverse of the server's has-read flag. For example,
            // has_read=false gives newFlag=true.
            teamInfo.setNewFlag(!team.bool_base_info_has_read.a(), false);
        }
        if (team.bool_privacy_phone.has()) {
            teamInfo.setHideMobile(team.bool_privacy_phone.a(), false);
        }
        if (team.bool_privacy_addr_book.has()) {
            teamInfo.setHideTeam(team.bool_privacy_addr_book.a(), false);
        }

        if (team.msg_addr_book_portraits.has()) {
            oidb_0x931.AddrBookPortraits portraits = (oidb_0x931.AddrBookPortraits) team.msg_addr_book_portraits.get();
            // headId is set only when both the portrait message and its id are present. The
            // portrait colour is not copied here.
            if (portraits.has() && portraits.u32_portraits_id.has()) {
                teamInfo.headId = portraits.u32_portraits_id.a();
            }
        }

        if (team.u64_inviter_uin.has()) {
            // The server's inviter fields are stored in the Team's invitee fields under those
            // names.
            teamInfo.inviteeUin = AccountUtil.uinToString(team.u64_inviter_uin.a());
        }
        if (team.bytes_inviter_nickname.has()) {
            teamInfo.inviteeName = team.bytes_inviter_nickname.a().d();
        }
        if (team.bytes_inviter_namecard.has()) {
            teamInfo.inviteeCard = team.bytes_inviter_namecard.a().d();
        }
        if (team.u32_unread_join_app_num.has()) {
            teamInfo.approveNum = team.u32_unread_join_app_num.a();
        }
        if (team.u32_msg_valid_time.has()) {
            teamInfo.destroyTime = team.u32_msg_valid_time.a();
        }
    }

    /**
     * 处理查询通讯录详细信息的返回；返回码为11时，在本地删除该通讯录。
     */
    private void onQueryTeamContactInfoRsp(ToServiceMsg fromServiceMsg, oidb_0x931.RspBody rspBody, int code, String msg) {
        String teamUin = fromServiceMsg.extraData.getString("team_uin");
        // Code 11 is checked before the body, so the team is removed locally even when no body is
        // present.
        if (code == 11) {
            removeTeamLocally(teamUin);
            // All three branches notify with the same shape: {code, msg, -1, team_uin taken from
            // the request extras}.
            Object[] result = {
                    Integer.valueOf(code), msg, Integer.valueOf(-1), teamUin
            };
            notifyQCall4(fromServiceMsg, false, result);
        } else if (rspBody.msg_addr_book_info.has() && code == 0) {
            oidb_0x931.GetAddrBookInfoRsp rsp = (oidb_0x931.GetAddrBookInfoRsp) rspBody.msg_addr_book_info.get();
            // On success, listeners are notified once for each address book in the response.
            if (rsp.rpt_msg_addr_book_info.d() > 0) {
                long currentTime = System.currentTimeMillis();
                List<oidb_0x931.AddrBookInfo> infolist = rsp.rpt_msg_addr_book_info.a();
                if (infolist != null && infolist.size() > 0) {
                    for (oidb_0x931.AddrBookInfo info : infolist) {
                        if (info == null) {
                            continue;
                        }
                        // 通讯录成员信息
                        String addrBookUin = "";
                        if (info.u64_addr_book_uin.has()) {
                            addrBookUin = AccountUtil.uinToString(info.u64_addr_book_uin.a());
                        }
                        List<TeamMember> teamMembers = new ArrayList<TeamMember>();
                        if (info.rpt_msg_member_list.d() > 0) {
                            List<oidb_0x931.MemberInfo> members = info.rpt_msg_member_list.a();
                            if (members != null && members.size() > 0) {
                                for (oidb_0x931.MemberInfo member : members) {
                                    TeamMember temp = new TeamMember();
                                    temp.confUin = addrBookUin;
                                    if (member.bytes_phone_num.has()) {
                                        temp.phoneNumber = member.bytes_phone_num.a().d();
                                    }
                                    // A member without an account uin is keyed by phone number
                                    // with type 1. If the phone number is also absent, uin keeps
                                    // the TeamMember default.
                                    if (member.u64_qcall_uin.has()) {
                                        temp.uin = AccountUtil.uinToString(member.u64_qcall_uin.a());
                                        temp.type = 0;
                                    } else {
                                        temp.type = 1;
                                        temp.uin = temp.phoneNumber;
                                    }
                                    // The name prefers a non-empty nickname, then a non-empty
                                    // phone contact name, and otherwise falls back to the empty
                                    // string. Because of this fallback, name is never left null.
                                    if (member.bytes_nickname.has() && !TextUtils.isEmpty(member.bytes_nickname.a().d())) {
                                        temp.name = member.bytes_nickname.a().d();
                                    } else if (member.bytes_phone_name.has() && !TextUtils.isEmpty(member.bytes_phone_name.a().d())) {
                                        temp.name = member.bytes_phone_name.a().d();
                                    } else {
                                        temp.name = "";
                                    }

                                    if (member.bytes_name_card.has()) {
                                        temp.cardName = member.bytes_name_card.a().d();
                                    }
                                    if (member.bytes_phone_attribution.has()) {
                                        temp.attribution = member.bytes_phone_attribution.a().d();
                                    }
                                    if (member.u32_join_time.has()) {
                                        temp.joinTime = member.u32_join_time.a();
                                    }
                                    if (member.u32_total_consume.has()) {
                                        temp.totalConsume = member.u32_total_consume.a();
                                    }
                                    if (member.u64_inviter.has()) {
                                        temp.inviteeUin = AccountUtil.uinToString(member.u64_inviter.a());
                                    }
                                    if (member.bytes_inviter_nickname.has()) {
                                        temp.inviteeName = member.bytes_inviter_nickname.a().d();
                                    }
                                    if (member.bool_authority.has()) {
                                        temp.setModifyFlag(member.bool_authority.a(), false);
                                    }
                                    if (member.bytes_inviter_namecard.has()) {
                                        temp.inviteeCard = member.bytes_inviter_namecard.a().d();
                                    }
                                    temp.dateTime = currentTime;
                                    teamMembers.add(temp);
                                }
                            }
                        }
                        if (QLog.isColorLevel()) {
                            QLog.i("QcallOidbSvc.0x931", 2, "handleQueryTeamContactInfo teamUin=" + addrBookUin + ", teamMembers=" + teamMembers + ", currentTime=" + currentTime);
                        }
                        TeamManager teamManager = (TeamManager) QCallDataCenter.prepareServerData().getManager(8);
                        // Members are stored before the team itself, and both use the same
                        // currentTime.
                        teamManager.addTeamMemberList(addrBookUin, teamMembers, currentTime, true);

                        // 更新通讯录基本信息
                        Team team = new Team();
                        if (info.u64_addr_book_uin.has()) {
                            team.confUin = AccountUtil.uinToString(info.u64_addr_book_uin.a());
                            team.setSelfTeam(teamManager.hasTeam(team.confUin), false);
                        }
                        // Here the team is filed under the signed-in account, whereas the list
                        // query files it under the queried uin.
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

                        // The recent-call name and the incoming-message state are refreshed only
                        // after addTeam, so both see the updated name.
                        updateRecentCallDisplayName(team.confUin, team.name, 10004);
                        IncomingMsgNotification.getInstance().onDiscussionOrTeamUpdated(team.confUin);

                        Object[] result = {
                                Integer.valueOf(code), msg, Integer.valueOf(-1), teamUin
                        };
                        notifyQCall4(fromServiceMsg, true, result);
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
            notifyQCall4(fromServiceMsg, false, result);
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
        // A null op sends nothing. An op of any other unlisted class still sends a request, but
        // with no subcommand set and type -1 in the extras.
        if (op == null) {
            return;
        }
        cmd0x933.ReqBody reqBody = new cmd0x933.ReqBody();
        int operationType = -1;
        if (op instanceof cmd0x933.InviteReq) {
            // Each subcommand value matches the operationType recorded in the extras, so a reader
            // of team_operation_type sees the same number the server received.
            reqBody.u32_subcmd.a(1);
            reqBody.msg_invite.set((cmd0x933.InviteReq) op);
            operationType = TYPE_ONE;
        } else if (op instanceof cmd0x933.RemoveReq) {
            reqBody.u32_subcmd.a(2);
            reqBody.msg_remove.set((cmd0x933.RemoveReq) op);
            operationType = TYPE_TWO;
        } else if (op instanceof cmd0x933.QuitReq) {
            reqBody.u32_subcmd.a(3);
            reqBody.msg_quit.set((cmd0x933.QuitReq) op);
            operationType = TYPE_THREE;
        } else if (op instanceof cmd0x933.ModifyPhoneReq) {
            reqBody.u32_subcmd.a(4);
            reqBody.msg_modify_phone.set((cmd0x933.ModifyPhoneReq) op);
            operationType = 4;
        } else if (op instanceof cmd0x933.JoinApplicationReq) {
            reqBody.u32_subcmd.a(5);
            reqBody.msg_join_application.set((cmd0x933.JoinApplicationReq) op);
            operationType = 5;
        } else if (op instanceof cmd0x933.ProcessApplicationReq) {
            reqBody.u32_subcmd.a(6);
            reqBody.msg_process_application.set((cmd0x933.ProcessApplicationReq) op);
            operationType = 6;
        } else if (op instanceof cmd0x933.ReadApplicationReq) {
            reqBody.u32_subcmd.a(7);
            reqBody.msg_read_application.set((cmd0x933.ReadApplicationReq) op);
            operationType = 7;
        } else if (op instanceof cmd0x933.CancelJoinAppReq) {
            reqBody.u32_subcmd.a(8);
            reqBody.msg_cancel_join_app.set((cmd0x933.CancelJoinAppReq) op);
            operationType = 8;
        } else if (op instanceof cmd0x933.DiscussInviteReq) {
            reqBody.u32_subcmd.a(10);
            reqBody.msg_discuss_invite.set((cmd0x933.DiscussInviteReq) op);
            operationType = TYPE_TEN;
        } else if (op instanceof cmd0x933.DiscussQuitReq) {
            reqBody.u32_subcmd.a(11);
            reqBody.msg_discuss_quit.set((cmd0x933.DiscussQuitReq) op);
            operationType = 11;
        }

        oidb_sso.OIDBSSOPkg req = new oidb_sso.OIDBSSOPkg();
        req.uint32_command.a(2355); // 2355 0x933
        req.uint32_service_type.a(1);
        // The serialized 0x933 body travels inside the OIDB SSO package as opaque bytes. Command
        // 2355 is set in that package, not in the body.
        req.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(reqBody.toByteArray()));

        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2, "sendTeamOrDiscussionOperateInOne() type = " + operationType);

        }

        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x933");
        // The request is tagged with the current process name and routed through the MSF command
        // path.
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        // The operation type and team uin are stored under fixed keys, so anything reading them
        // back must use the same key strings.
        toServiceMsg.extraData.putInt("team_operation_type", operationType);
        toServiceMsg.extraData.putString("team_uin", teamUin);

        // Phone-change extras are stored only when exactly two values are passed, in the order
        // original number then new number. With any other count, no phone extras are stored.
        if (operationType == 4 && extraParam.length == 2) { //修改号码参数
            toServiceMsg.extraData.putString("team_member_original_phone_no", extraParam[0]);
            toServiceMsg.extraData.putString("team_member_new_phone_no", extraParam[1]);
        } else if (operationType == 6) {//处理加入请求参数
            // For processing a join request, the first extra is the process value and the second
            // is the applicant uin.
            toServiceMsg.extraData.putString("KEY_PROCESS", extraParam[0]);
            toServiceMsg.extraData.putString("KEY_APPLICANT_UIN", extraParam[1]);
        } else if (operationType == 8) {//撤销加入申请参数
            // For cancelling a join application, only the first extra is used, and it is stored as
            // the approver uin.
            toServiceMsg.extraData.putString("KEY_APPROVE_UIN", extraParam[0]);
        }

        sendPbMsg(toServiceMsg);
    }

}
