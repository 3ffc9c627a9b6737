package unnamed;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import tencent.im.oidb.cmd0x65d.oidb_0x65d;
import tencent.im.oidb.cmd0x932.cmd0x932;
import tencent.im.oidb.oidb_sso;

public class FriendHandler extends BusinessHandler
{

    public static final int ADDR_BOOK_MODIFY_NAME = 13;
    public static final int TYPE_SEVENTEEN = 17;
    public static final int CALLBACK_STRANGER_STATUS = 23;
    public static final int TYPE_THIRTY = 30;
    private QCallApplication app5;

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
        // Only one sub-request is filled, chosen by type. From type 6 on, the local type and the
        // wire u32_subcmd differ: 6 sends subcmd 5, 7 sends 6, 8 sends 7 and 9 sends 8.
        // Renumbering either side breaks that pairing.
        cmd0x932.ReqBody oidbReqBody = new cmd0x932.ReqBody();
        String myUin = QCallApplication.getInstance().getAccountId();
        // Sent as "reqUinType" and later passed to TeamManager.getTeam. It is 1 only for type 3,
        // where the member is keyed by phone number rather than by account.
        int type_mobile = 0;
        if (type == 1)
        {
            cmd0x932.SetAddrBookNameReq reqBody = new cmd0x932.SetAddrBookNameReq();
            reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
            reqBody.bytes_addr_book_name.a(com.tencent.mobileqq.pb.a.a(teamName));
            oidbReqBody.u32_subcmd.a(1);
            oidbReqBody.msg_set_addr_book_name.set(reqBody);
            // After this chain, "reqUin" is the caller's uin only for type 2 and the phone number
            // for type 3. Every other type, including values outside 1..9, falls through to the
            // current account id.
            uin = myUin;
        }
        else
        {
            if (type == 2)
            {
                cmd0x932.SetQcallNameCardReq reqBody = new cmd0x932.SetQcallNameCardReq();
                reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                reqBody.u64_qcall_uin.a(com.tencent.qphone.base.util.b.b(uin));
                reqBody.bytes_name_card.a(com.tencent.mobileqq.pb.a.a(qcCardName));
                oidbReqBody.u32_subcmd.a(2);
                oidbReqBody.msg_set_qcall_name_card.set(reqBody);
                type_mobile = 0;
            }
            else
            {
                if (type == 3)
                {
                    cmd0x932.SetPhoneNameReq reqBody = new cmd0x932.SetPhoneNameReq();
                    reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                    // Phone number and name are sent as String.getBytes() with the platform
                    // default charset. The reply is decoded back into the number used to look up
                    // the member.
                    reqBody.bytes_phone_num.a(com.tencent.mobileqq.pb.a.a(phoneNum.getBytes()));
                    reqBody.bytes_phone_name.a(com.tencent.mobileqq.pb.a.a(phoneName.getBytes()));
                    oidbReqBody.u32_subcmd.a(3);
                    oidbReqBody.msg_set_phone_name.set(reqBody);
                    type_mobile = 1;
                    uin = phoneNum;
                }
                else
                {
                    if (type == 4)
                    {
                        cmd0x932.AddrBookReadConfirmReq reqBody = new cmd0x932.AddrBookReadConfirmReq();
                        reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                        oidbReqBody.u32_subcmd.a(4);
                        oidbReqBody.msg_addr_book_read_confirm.set(reqBody);
                        uin = myUin;
                    }
                    else
                    {
                        if (type == 5)
                        {
                            cmd0x932.SetPrivacyReq reqBody = new cmd0x932.SetPrivacyReq();
                            reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                            reqBody.bool_privacy_phone.a(privacyMyPhone);
                            oidbReqBody.u32_subcmd.a(5);
                            oidbReqBody.msg_set_privacy.set(reqBody);
                            uin = myUin;
                        }
                        else
                        {
                            if (type == 6)
                            {
                                // Types 5 and 6 share subcmd 5 and SetPrivacyReq. They differ only
                                // in which flag is set: bool_privacy_phone for 5,
                                // bool_privacy_addr_book for 6.
                                cmd0x932.SetPrivacyReq reqBody = new cmd0x932.SetPrivacyReq();
                                reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                                reqBody.bool_privacy_addr_book.a(privacyMyTeam);
                                oidbReqBody.u32_subcmd.a(5);
                                oidbReqBody.msg_set_privacy.set(reqBody);
                                uin = myUin;
                            }
                            else
                            {
                                if (type == 7)
                                {
                                    cmd0x932.SetDiscussNameReq reqBody = new cmd0x932.SetDiscussNameReq();
                                    reqBody.u64_discuss_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                                    reqBody.bytes_discuss_name.a(com.tencent.mobileqq.pb.a.a(teamName));
                                    oidbReqBody.u32_subcmd.a(6);
                                    oidbReqBody.msg_set_discuss_name.set(reqBody);
                                    uin = myUin;
                                }
                                else
                                {
                                    if (type == 8)
                                    {
                                        cmd0x932.SetAddrBookMsgTimeReq reqBody = new cmd0x932.SetAddrBookMsgTimeReq();
                                        reqBody.u64_addr_book_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                                        reqBody.u32_msg_valid_time.a(msgTime);
                                        oidbReqBody.u32_subcmd.a(7);
                                        oidbReqBody.msg_set_addr_book_msg_time.set(reqBody);
                                        uin = myUin;
                                    }
                                    else
                                    {
                                        if (type == 9)
                                        {
                                            cmd0x932.SetDiscussMsgTimeReq reqBody = new cmd0x932.SetDiscussMsgTimeReq();
                                            reqBody.u64_discuss_uin.a(com.tencent.qphone.base.util.b.b(teamUin));
                                            reqBody.u32_msg_valid_time.a(msgTime);
                                            oidbReqBody.u32_subcmd.a(8);
                                            oidbReqBody.msg_set_discuss_msg_time.set(reqBody);
                                        }
                                        // This assignment sits outside the type 9 test, so it also
                                        // runs for any type that matched no branch.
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
        ((oidb_sso.OIDBSSOPkg) uniPkg).uint32_command.a(2354);
        ((oidb_sso.OIDBSSOPkg) uniPkg).uint32_service_type.a(1);
        ((oidb_sso.OIDBSSOPkg) uniPkg).bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(oidbReqBody.toByteArray()));
        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x932");
        // The 0x932 request carries its parameters in extraData so the reply handlers can read
        // them back. Keys written here ("type_modify_qc_team_contact", "reqTeamUin", "reqUin",
        // "reqUinType", "phonePrivacy", "teamPrivacy", "msgTime") must match the keys read in the
        // handlers below.
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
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
        // The new time is kept from the request, not read from the reply.
        // onModifyTeamContactSuccess applies this stored value.
        if (type == 8 || type == 9)
        {
            toServiceMsg.extraData.putInt("msgTime", msgTime);
        }
        toServiceMsg.putWupBuffer(((oidb_sso.OIDBSSOPkg) uniPkg).toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.setTimeout(10000L);
        sendMsg(toServiceMsg);
    }

    private void handleModifyTeamContactRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data)
    {
        boolean isSuccess = true;
        String errMsg = "";
        // Stays -1 only if the transport succeeded and the parsed package has no uint32_result.
        // Otherwise it takes the transport code, then the oidb result, then a nonzero
        // CmdErrorCode, each overriding the last.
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
        oidb_sso.OIDBSSOPkg oidb = new oidb_sso.OIDBSSOPkg();
        try
        {
            // A non-byte[] payload fails the cast and is caught by the generic Exception branch,
            // so both parse failures only clear isSuccess.
            oidb = (oidb_sso.OIDBSSOPkg) oidb.mergeFrom((byte[]) data);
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
        // A failed transport is still parsed. A result found in the package replaces the
        // transport's code and message.
        if ((oidb != null) && (oidb.uint32_result.has()))
        {
            resultCode = oidb.uint32_result.a(); //oidb.result should be 0
            errMsg = oidb.str_error_msg.a();
            if (QLog.isColorLevel())
            {
                QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp oidb.pkg | resultCode: " + resultCode + ", errorMsg: " + errMsg);
            }
        }
        cmd0x932.RspBody cmd0x65d = null;
        // Success needs resultCode 0 and a body buffer. When isSuccess is still true after this
        // block, cmd0x65d is parsed and non-null, which onModifyTeamContactSuccess relies on for
        // types 1, 2, 3 and 7.
        if ((resultCode == 0) && (oidb.bytes_bodybuffer.has()) && (oidb.bytes_bodybuffer.a() != null))
        {
            byte[] originalData = oidb.bytes_bodybuffer.a().c();
            try
            {
                cmd0x65d = new cmd0x932.RspBody();
                cmd0x65d.mergeFrom(originalData);
                if (cmd0x65d.msg_err_info.has())
                {
                    cmd0x932.CmdErrorCode cmdErrorCode = (cmd0x932.CmdErrorCode) cmd0x65d.msg_err_info.get();
                    // An outer result of 0 can still carry a nonzero inner error code. That code
                    // then becomes the reported resultCode and the call counts as failed.
                    if (cmdErrorCode.uint32_code.a() != 0)
                    { //oidb.result should be 0
                        resultCode = cmdErrorCode.uint32_code.a();
                        if (cmdErrorCode.bytes_err_msg.has())
                        {
                            errMsg = cmdErrorCode.bytes_err_msg.a().d();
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
                // When the inner body fails to parse, the failure is reported with resultCode
                // still 0.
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
            // The failure payload is always {type, resultCode, errMsg}, whatever the type.
            notifyUI(toServiceMsg, isSuccess, new Object[]{
                    Integer.valueOf(type),
                    Integer.valueOf(resultCode),
                    errMsg
            });
        }
    }

    /**
     * Applies a confirmed change to local data, then notifies the UI with a payload whose shape
     * depends on type. For types 1, 2, 3 and 7, the UI is notified only when the matching
     * sub-response is present; otherwise nothing is sent.
     */
    public void onModifyTeamContactSuccess(int type, ToServiceMsg toServiceMsg, cmd0x932.RspBody cmd0x932RspBody)
    {
        String teamUin = toServiceMsg.extraData.getString("reqTeamUin");
        String uin = toServiceMsg.extraData.getString("reqUin");
        int reqType = toServiceMsg.extraData.getInt("reqUinType");
        Team team = null;
        int teamMemberType = 0;
        TeamManager teamManager = (TeamManager) QCallDataCenter.prepareServerData()
                .getManager(8);
        // The lookup uses the same (teamUin, reqUin, reqUinType) triple stored at send time. For
        // type 3 that is the phone number with type 1.
        if (teamUin != null)
        {
            team = teamManager.getTeam(teamUin, uin, reqType);
        }
        if (type == 1)
        {
            if (cmd0x932RspBody.msg_set_addr_book_name.has())
            {
                cmd0x932.SetAddrBookNameRsp oidbRspBody = (cmd0x932.SetAddrBookNameRsp) cmd0x932RspBody.msg_set_addr_book_name.get();
                // Fields missing from the reply stay "". An empty name is then written to the team
                // and recent call as is.
                String modifyUin = "";
                String resp_teamName = "";
                if (oidbRspBody.u64_addr_book_uin.has())
                {
                    modifyUin = com.tencent.qphone.base.util.b.a(oidbRspBody.u64_addr_book_uin.a());
                }
                if (oidbRspBody.bytes_addr_book_name.has())
                {
                    resp_teamName = oidbRspBody.bytes_addr_book_name.a().d();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_TEAM_NAME , teamUin: " + modifyUin + ",teamName: " + resp_teamName);
                }
                if (team != null)
                {
                    // Team name, recent-call display name and the UI all take the name echoed by
                    // the server, not the one requested.
                    team.set("name", resp_teamName, true);
                }
                RecentCallManager recentCallManager = (RecentCallManager) app5.getAppController()
                        .getManager(0);
                // The recent call is looked up by the uin returned in the reply. When one is
                // found, its new name is saved and a recent-call sync is pushed.
                RecentCall rc = recentCallManager.findRecentCall(modifyUin, 10004);
                if (rc != null)
                {
                    rc.displayName = resp_teamName;
                    recentCallManager.saveRecentCall(rc);
                    RecentCallHandler recentCallHandler = (RecentCallHandler) app.getAppController()
                            .getHandler(6);
                    recentCallHandler.pushRecentCallSync();
                }
                notifyUI(toServiceMsg, true, new Object[]{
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
                    modifyUin = com.tencent.qphone.base.util.b.a(oidbRspBody.u64_addr_book_uin.a());
                }
                if (oidbRspBody.u64_qcall_uin.has())
                {
                    modifiedUin = com.tencent.qphone.base.util.b.a(oidbRspBody.u64_qcall_uin.a());
                }
                if (oidbRspBody.bytes_name_card.has())
                {
                    resp_teamName = oidbRspBody.bytes_name_card.a().d();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_QC_CARD , teamUin: " + modifyUin + ",uin: " + modifiedUin + ",teamName: " + resp_teamName);
                }
                // teamMemberType is 0 here (account member); type 3 below looks up with 1 (phone
                // member).
                TeamMember tms = teamManager.getTeamMember(modifyUin, modifiedUin, teamMemberType);
                if (tms != null)
                {
                    tms.set("cardName", resp_teamName);
                }
                notifyUI(toServiceMsg, true, new Object[]{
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
                    modifyUin = com.tencent.qphone.base.util.b.a(oidbRspBody.u64_addr_book_uin.a());
                }
                if (oidbRspBody.bytes_phone_num.has())
                {
                    resp_phone = oidbRspBody.bytes_phone_num.a().d();
                }
                if (oidbRspBody.bytes_phone_name.has())
                {
                    resp_teamName = oidbRspBody.bytes_phone_name.a().d();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handlemodifyTeamContactRsp type =  TYPE_MODIFY_QC_CARD , teamUin: " + modifyUin + ",phoneNum: " + resp_phone + ",phoneName: " + resp_teamName);
                }
                // The member is keyed by the phone number echoed in the reply, as decoded bytes.
                TeamMember tms = teamManager.getTeamMember(modifyUin, resp_phone, 1);
                if (tms != null)
                {
                    tms.set("name", resp_teamName);
                }
                notifyUI(toServiceMsg, true, new Object[]{
                        Integer.valueOf(type), modifyUin, resp_phone, resp_teamName
                });
            }
        }
        else if (type == 4 || type == 5 || type == 6)
        {
            // Types 4 to 6 read nothing from the reply body. Privacy flags come from the values
            // stored with the request, and the UI is notified even when no local team is found.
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
            notifyUI(toServiceMsg, true, new Object[]{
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
                    discussUin = com.tencent.qphone.base.util.b.a(discussRspBody.u64_discuss_uin.a());
                }
                if (discussRspBody.bytes_discuss_name.has())
                {
                    resp_teamName = discussRspBody.bytes_discuss_name.a().d();
                }
                if (QLog.isColorLevel())
                {
                    QLog.i("team_contact_modify", 2, "handleModifyDiscussionNameRsp type =  TYPE_MODIFY_DISCSSION_NAME , discussionUin: " + discussUin + ",discussionName: " + resp_teamName);
                }
                notifyUI(toServiceMsg, true, new Object[]{
                        Integer.valueOf(type), discussUin, resp_teamName
                });
            }
        }
        else if (type == 8 || type == 9)
        {
            // The reply body is not consulted for time changes. The value stored with the request
            // is applied to the team (type 8) or discussion (type 9) and sent to the UI.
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
                        .prepareServerData().getManager(14);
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
            notifyUI(toServiceMsg, true, new Object[]{
                    Integer.valueOf(type), teamUin, Integer.valueOf(time)
            });
        }
    }

    /**
     * Turns a forwarded result into a dispatchResult call: type 1→20, 2→21, 3→22, 4→23, 5→24,
     * 6→25, 7→45, 8→46, 9→47. Other types are ignored.
     */
    private void handleNotifyModifyTeamContact(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg)
    {
        int type = fromServiceMsg.extraData.getInt("type");
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        int resultCode = -1;
        String errMsg = "";
        // On success, listeners get resultCode -1 and errMsg "". errorMsg may be null when the key
        // is absent, since Bundle.getString returns null for missing keys.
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
            // Payload layouts are not uniform. Types 4 to 6 lead with the type, types 8 and 9 lead
            // with the message time, and the rest lead with teamUin.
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
        if (QLog.isColorLevel())
        {
            QLog.d("getMessageTime", 2, String.format("getMessageTimeList(fullData:%s, reqType:%d)", Boolean.valueOf(reload), Integer.valueOf(destType)));
        }
        // Timestamp 0 asks for the list from scratch. A reload also resets the stored timestamp
        // for that list so later incremental calls start over.
        int qcallListTs = 0;
        if (reload)
        {
            if (destType == 0)
            {
                AdPrefs.setMsgTimeListTs(0);
            }
            else if (destType == 1)
            {
                AdPrefs.setDiscussMsgTimeListTs(0);
            }
        }
        else
        {
            // destType 0 reads the contact list timestamp and 1 the discussion one. Any other
            // value sends 0 without reading or changing stored timestamps.
            if (destType == 0)
            {
                qcallListTs = AdPrefs.getMsgTimeListTs();
            }
            else if (destType == 1)
            {
                qcallListTs = AdPrefs.getDiscussMsgTimeListTs();
            }
        }
        // Always asks for the first page: start index 0, 100 entries, uint32_get_all_list 0.
        sendGetMsgValidTimeReq(qcallListTs, 0, 100, 0, destType);
    }

    /**
     * qcallListTs is the last-sync timestamp, start and num select the page, reqType fills
     * uint32_get_all_list and destType fills uint32_req_type.
     */
    public void sendGetMsgValidTimeReq(int qcallListTs, int start, int num, int reqType, int destType)
    {
        oidb_0x65d.GetMsgValidTimeReq getMsgValidTimeReq = new oidb_0x65d.GetMsgValidTimeReq();
        getMsgValidTimeReq.uint64_qqcall_id.a(getMyQCallId());
        getMsgValidTimeReq.uint32_set_time.a(qcallListTs);
        getMsgValidTimeReq.uint32_idx.a(start);
        getMsgValidTimeReq.uint32_req_num.a(num);
        getMsgValidTimeReq.uint32_get_all_list.a(reqType);
        getMsgValidTimeReq.uint32_req_type.a(destType);
        oidb_0x65d.ReqBody reqBody = new oidb_0x65d.ReqBody();
        reqBody.msg_get_req.set(getMsgValidTimeReq);
        oidb_sso.OIDBSSOPkg uniPkg = new oidb_sso.OIDBSSOPkg();
        // 1629 is 0x65d, matching the "QcallOidbSvc.0x65d" command name. Unlike the 0x932 request,
        // service type is 0 and no timeout is set here.
        uniPkg.uint32_command.a(1629);
        uniPkg.uint32_service_type.a(0);
        uniPkg.bytes_bodybuffer.a(com.tencent.mobileqq.pb.a.a(reqBody.toByteArray()));
        ToServiceMsg msg = createMsg("QcallOidbSvc.0x65d");
        String processName = MsfSdkUtils.getProcessName(BaseApplication.getContext());
        MsfSdkUtils.addToMsgProcessName(processName, msg);
        msg.putWupBuffer(uniPkg.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        // The extraData key "reqType" holds destType, not the reqType parameter, so the reply
        // handler can tell which list was requested.
        msg.extraData.putInt("reqType", destType);
        sendMsg(msg);
    }
}
