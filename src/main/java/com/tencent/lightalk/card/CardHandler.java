/*
 * Sends card, remark, pay-logic and task requests over the MSF channel and turns each reply into
 * stored and dispatched results. The fetch*, set* and send* methods build protobuf bodies, most of
 * them inside an OIDB SSO package. They park request context such as cards, a remark or the pay
 * req type in the ToServiceMsg extraData, where the reply handlers read it back. onResponse
 * receives both network replies and the local messages notifyQCall posts, so most replies pass
 * through it twice. The handler keeps only allowedCmds itself; results go to CardManager2,
 * CardCacheManager, FriendFacade and AdPrefs.
 */
package com.tencent.lightalk.card;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardPhone;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.msf.service.KickOutHelper;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.general.svccmd_im_msg_general;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.lightalk.lightalk_pay_logic;
import tencent.im.msg.im_msg_body;
import tencent.im.oidb.cmd0x5e3.oidb_0x5e3;
import tencent.im.oidb.cmd0x5e4.oidb_0x5e4;
import tencent.im.oidb.cmd0x76a.oidb_0x76a;
import tencent.im.oidb.cmd0x76b.oidb_0x76b;
import tencent.im.oidb.oidb_0x7e0;
import tencent.im.oidb.oidb_sso;

import unnamed.FriendFacade;
import unnamed.FriendManager;

/**
 * Sends card, remark, pay-logic and task requests and handles their replies in two stages. First
 * the network reply is parsed and, for cards, saved through CardManager2. Then notifyQCall
 * re-dispatches it under a notify_* or cmd_* command, which onResponse routes to a second handler.
 * That handler updates CardCacheManager and calls dispatchResult.
 */
public class CardHandler extends BusinessHandler {

    /**
     * Result kinds passed as the first argument of dispatchResult. TYPE_QCALL comes from
     * handleGetQcallCache, TYPE_QQ from handleGetQQCache, TYPE_SET_QCALL from
     * handleSetQcallCardCache and TYPE_PAY from handlePayLogicResult. TYPE_REMARK comes from
     * handleNotifyRemark, TYPE_PHONE from handleGetPhoneCache, and TYPE_FINISHED_TASKS, declared
     * below, from handleGetFinishedTasksQcall.
     */
    public static final int TYPE_QCALL = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_SET_QCALL = 3;
    public static final int TYPE_PAY = 4;
    public static final int TYPE_REMARK = 5;
    public static final int TYPE_PHONE = 6;
    /**
     * Written into the request's extraData by sendPayLogicRequest and read back by
     * handlePayLogicRsp, because the reply itself does not identify which sub-request it answers.
     * notifyQCall then copies it into the notify message's extraData for handlePayLogicResult.
     */
    public static final String KEY_PAY_LOGIC_REQ_TYPE = "key_pay_logic_req_type";
    private static final String TAG = "CardHandler";
    /**
     * Pay req types, sent as the PayLogicReq uint32_cmd and used to choose which sub-request is
     * filled. PAY_REQ_UNUSED has no case in sendPayLogicRequest, so such a request carries only
     * cmd, seq and source. Its reply falls into the ret_code log branch of handlePayLogicRsp and
     * produces no notification.
     */
    public static final int PAY_REQ_GEN_CARD = 0;
    public static final int PAY_REQ_UNUSED = 1;
    public static final int PAY_REQ_INVITE_FINI = 2;
    public static final int PAY_REQ_GET_INVITE_MSG = 3;
    /**
     * Keys under which notifyQCall stores the pay-logic values and handlePayLogicResult reads
     * them. Both sides must use the same constants, because a key mismatch would make getString
     * return null and getInt return 0 without any error.
     */
    public static final String KEY_PAY_LOGIC_CARD_ID = "key_pay_logic_card_id";
    public static final String KEY_PAY_LOGIC_INVITE_DIGEST = "key_pay_logic_invite_digest";
    public static final String KEY_PAY_LOGIC_INVITE_CONTENT = "key_pay_logic_invite_content";
    public static final String KEY_PAY_LOGIC_AWARD_TIME = "key_pay_logic_adward_time";
    public static final int TYPE_FINISHED_TASKS = 7;

    /**
     * Filled lazily on the first isSupported call and never cleared; it holds every command string
     * onResponse is willing to route.
     */
    protected Set allowedCmds;

    /**
     * Only forwards the application to BusinessHandler; the inherited app field is what every
     * method here uses to reach managers, handlers and services.
     */
    public CardHandler(QCallApplication param) {
        super(param);

    }

    /**
     * Returns CardEventHandler.class to the BusinessHandler base as this handler's observer class.
     */
    @Override
    protected Class getObserverClass() {
        return CardEventHandler.class;
    }

    /**
     * Requests one QCall profile. Invalid or unparsable ids return after a log, so no notification
     * or dispatchResult follows for them. The reply comes back as QcallOidbSvc.0x5e3_1 and goes to
     * handleGetQcallCardRsp, which saves the first card and notifies.
     */
    public void fetchQCallCard(String qid, boolean isNeedLoginQQ) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getQCallCard uin: " + qid);
        }

        if (!StringUtils.isValidUin(qid)) {
            QLog.d(TAG, 2, "Uin getQCallCard uin is unValid!!!");
            return;
        }

        // The 0 default is never sent: a parse failure returns before the request is built.
        long qidlong = 0;
        try {
            qidlong = com.tencent.qphone.base.util.AccountUtil.parseUin(qid);
        } catch (NumberFormatException e) {
            QLog.d(TAG, 2, "Uin getQCallCard uin String to long NumberFormatException!!!");
            return;
        }

        // The request field is repeated, but handleGetQcallCardRsp saves and notifies only the
        // first card it builds, so exactly one id is sent.
        ArrayList<Long> qcallids = new ArrayList<Long>();
        qcallids.add(qidlong);

        // Each uint32_req_* flag set to 1 asks the server to include that field in the reply;
        // fields not flagged here are read in handleGetQcallCardRsp only behind has() checks or as
        // protobuf defaults.
        oidb_0x5e3.GetQCallUinReq req = new oidb_0x5e3.GetQCallUinReq();
        req.rpt_uint64_uins.addAll(qcallids);
        req.uint32_req_nick.set(1);
        req.uint32_req_gender.set(1);
        req.uint32_req_birthday.set(1);
        // getAccountUin() is the value setRemark sends as the own qqcall id. For any other id the
        // request asks for remark, masking and online-status fields. For that id it asks for the
        // free-time and account fields instead.
        if (qidlong != QCallApplication.getInstance().getAccountUin()) {
            req.uint32_req_remark.set(1);
            req.uint32_req_mask_gsm.set(1);
            req.uint32_req_is_call_free.set(1);
            req.uint32_req_netstatus.set(1);
            req.uint32_req_bind_qq_netstatus.set(1);
            req.uint32_req_contact_qq_netstatus.set(1);
        } else {
            req.uint32_req_pstn.set(1);
            req.uint32_req_profile_card_type.set(1);
            req.uint32_req_is_ever_pstn.set(1);
            req.uint32_req_vip_all_free_time.set(1);
            req.uint32_req_vip_left_free_time.set(1);
            req.uint32_req_normal_all_free_time.set(1);
            req.uint32_req_normal_left_free_time.set(1);
            req.uint32_req_used_free_time.set(1);
            req.uint32_req_if_pop_up.set(1);
            req.uint32_req_identity.set(1);
            req.uint32_req_normal_multi_account.set(1);
            req.uint32_req_duration_card_overdue.set(1);
            req.uint32_req_double_pay_account.set(1);
        }
        // The QQ A2 ticket of the bound QQ number decides two things. With a ticket, the request
        // also asks for the contact QQ and carries a QQLoginSig. Without one, it still goes out,
        // just without those parts; fetchQQCard refuses to send in that case.
        long qqUin = QCallApplication.getInstance().getQQNumber();
        byte[] sig = TicketManager.getInstance().getQqA2(com.tencent.qphone.base.util.AccountUtil.uinToString(qqUin));
        if (sig != null) {
            req.uint32_req_contact_qq.set(1);
        }
        req.uint32_req_qq.set(1);
        req.uint32_req_gsm.set(1);
        req.uint32_req_new_gsm.set(1);
        req.uint32_req_qq_auto_remark.set(1);
        oidb_0x5e3.ReqBody reqBody = new oidb_0x5e3.ReqBody();
        reqBody.rpt_msg_get_qcall_uin_req.set(req);
        if (sig != null) {
            oidb_0x5e3.QQLoginSig qqLoginSig = new oidb_0x5e3.QQLoginSig();
            qqLoginSig.uint64_uin.set(qqUin);
            qqLoginSig.uint32_type.set(8);
            qqLoginSig.bytes_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(sig));
            qqLoginSig.uint32_appid.set(501045601);
            reqBody.msg_qq_login_sig.set(qqLoginSig);
        }
        // The body is wrapped in an OIDBSSOPkg with a command number and service type. The reply
        // handler unwraps the same package type and treats only uint32_result 0 as success.
        oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
        sso.uint32_command.set(1507);
        sso.uint32_service_type.set(1);
        sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x5e3_1");
        // Marks the message with the main process name before sending; every request built here
        // does the same.
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        // Names the notify command that notifyQCall also sets for this request.
        msg.addAttribute("to_timeout_cmd", "notify_get_card_qcall_info");
        msg.putWupBuffer(sso.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        // Stored on the request, not the reply, because updateSimpleAccount reads it from the same
        // ToServiceMsg when the server reports a changed QQ number.
        msg.extraData.putBoolean("isNeedLoginQQ", isNeedLoginQQ);
        sendPbMsg(msg);
    }

    /**
     * Edits the own QCall profile. desCard holds only the wanted changes: an empty nickname or an
     * INVALID_VALUE gender or birthday is left out of the request. srcCard is carried in extraData
     * so both reply stages can merge desCard into it. A null desCard returns without sending.
     */
    public void setQCallCard(CardQCall srcCard, CardQCall desCard) {
        if (desCard == null) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setQCallCard uin: " + desCard.uin);
        }

        long qidlong = com.tencent.qphone.base.util.AccountUtil.parseUin(desCard.uin);

        oidb_0x5e4.ReqBody reqBody = new oidb_0x5e4.ReqBody();
        reqBody.uint64_uin.set(qidlong);

        // These three conditions are repeated in handleSetQcallCardRsp and handleSetQcallCardCache
        // when merging desCard into srcCard; all three places must stay aligned or the stored card
        // would differ from what was sent.
        if (TextUtils.isEmpty(desCard.nickname) == false) {
            reqBody.bytes_nick.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(desCard.nickname));
        }
        if (desCard.gender != CardConstants.INVALID_VALUE) {
            reqBody.uint32_gender.set(desCard.gender);
        }
        if (desCard.birthday != CardConstants.INVALID_VALUE) {
            reqBody.uint32_birthday.set(desCard.birthday);
        }

        oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
        sso.uint32_command.set(1508);
        sso.uint32_service_type.set(0);
        sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x5e4_0");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.addAttribute("to_timeout_cmd", "notify_set_card_qcall_info");
        msg.putWupBuffer(sso.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        // Both cards travel as Parcelables on the request; notifyQCall copies them onto the notify
        // message only when the update succeeded.
        msg.extraData.putParcelable("attr_set_card_qcall_info_src", srcCard);
        msg.extraData.putParcelable("attr_set_card_qcall_info_des", desCard);
        sendPbMsg(msg);
    }

    /**
     * Requests one QQ profile, which needs the QQ A2 ticket. Without the ticket the QQ binding is
     * reset through the handler cast to QQStaffHandler and nothing is sent. With it, the reply
     * arrives as QcallOidbSvc.0x5e3_2 and goes to handleGetQQCardRsp.
     */
    public void fetchQQCard(String qqUin1) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getQQCard uin: " + qqUin1);
        }

        if (!StringUtils.isValidUin(qqUin1)) {
            QLog.d(TAG, 2, "Uin getQQCard uin is unValid!!!");
            return;
        }

        // The isValidUin check above runs before this parse, so no try block is used here, unlike
        // fetchQCallCard.
        long qqUin = com.tencent.qphone.base.util.AccountUtil.parseUin(qqUin1);

        ArrayList<Long> qqUins = new ArrayList<Long>();
        qqUins.add(qqUin);

        oidb_0x5e3.GetQQUinReq req = new oidb_0x5e3.GetQQUinReq();
        req.rpt_uint64_uins.addAll(qqUins);
        req.uint32_req_nick.set(1);
        req.uint32_req_gender.set(1);
        req.uint32_req_birthday.set(1);
        req.uint32_req_remark.set(1);
        req.uint32_req_netstatus.set(1);
        req.uint32_req_qcall_id.set(1);
        req.uint32_req_auto_remark.set(1);

        long mQqNumber = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2 = TicketManager.getInstance().getQqA2(com.tencent.qphone.base.util.AccountUtil.uinToString(mQqNumber));
        if (qqA2 == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getQQCard, QQA2Ticket is null, bindErrorCode:"
                        + QCallApplication.getInstance().getAccount().getBindErrorCode());
            }
            ((QQStaffHandler) app.getAppController().getHandler(10)).resetAccountBinding(true);
        } else {
            oidb_0x5e3.QQLoginSig qqLoginSig = new oidb_0x5e3.QQLoginSig();
            qqLoginSig.uint64_uin.set(mQqNumber);
            qqLoginSig.uint32_type.set(8);
            qqLoginSig.bytes_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(qqA2));
            qqLoginSig.uint32_appid.set(501045601);

            oidb_0x5e3.ReqBody reqBody = new oidb_0x5e3.ReqBody();
            reqBody.rpt_msg_get_qq_uin_req.set(req);
            reqBody.msg_qq_login_sig.set(qqLoginSig);

            oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
            sso.uint32_command.set(1507);
            sso.uint32_service_type.set(2);
            sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

            ToServiceMsg msg = createMsg("QcallOidbSvc.0x5e3_2");
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
            msg.addAttribute("to_timeout_cmd", "notify_get_card_qq_info");
            msg.putWupBuffer(sso.toByteArray());
            msg.setQCallCommand(QCallCommand.useMsfCommand);

            sendPbMsg(msg);
        }
    }

    /**
     * Looks up a phone number's contact QQ and its status. An empty number or a missing QQ A2
     * ticket returns after at most a log line. The reply, QcallOidbSvc.0x5e3_10, goes to
     * handleGetPhoneCardRsp.
     */
    public void fetchPhoneCard(String phonenum) {

        if (TextUtils.isEmpty(phonenum)) {
            return;
        }

        long qqUin = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2 = TicketManager.getInstance().getQqA2(com.tencent.qphone.base.util.AccountUtil.uinToString(qqUin));
        if (qqA2 == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getPhoneCard, QQA2Ticket is null, bindErrorCode:"
                        + QCallApplication.getInstance().getAccount().getBindErrorCode());
            }
            return;
        } else {
            // Both split lists are read at index 0 and index 1, so splitPhoneNumber must return at
            // least two elements for the own number and for the target.
            List<String> mylist = PhoneUtils.splitPhoneNumber(QCallApplication.getInstance().getAccount()
                    .getPhoneNum());
            List<String> findlist = PhoneUtils.splitPhoneNumber(phonenum);
            String findPhone = "";
            // without a country code in the target number, the own number's one is used
            if (TextUtils.isEmpty(findlist.get(0))) {
                findPhone = PhoneUtils.toFullNumber(mylist.get(0), findlist.get(1));
            } else {
                findPhone = PhoneUtils.toFullNumber(findlist.get(0), findlist.get(1));
            }

            ArrayList phones = new ArrayList();
            phones.add(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(findPhone));

            oidb_0x5e3.GetPhoneReq req = new oidb_0x5e3.GetPhoneReq();
            req.rpt_bytes_phones.addAll(phones);
            // Asks only for the contact QQ and its online status; handleGetPhoneCardRsp reads
            // exactly uint64_contact_qq and uint32_qq_status from each reply entry.
            req.uint32_req_contact_qq.set(1);
            req.uint32_req_qq_status.set(1);

            oidb_0x5e3.ReqBody reqBody = new oidb_0x5e3.ReqBody();
            reqBody.msg_get_phone_req.set(req);

            oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
            sso.uint32_command.set(1507);
            sso.uint32_service_type.set(10);
            sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

            ToServiceMsg msg = createMsg("QcallOidbSvc.0x5e3_10");
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
            msg.addAttribute("to_timeout_cmd", "notify_get_card_phone_info");
            msg.putWupBuffer(sso.toByteArray());
            msg.setQCallCommand(QCallCommand.useMsfCommand);

            sendPbMsg(msg);
        }
    }

    /**
     * Sets the own account's remark for a friend. The server gets the own account uin, the
     * friend's uin and the remark. The friend id and remark stay in extraData, because the reply
     * carries neither and handleSetRemarkRsp and notifyQCall both need them.
     */
    public void setRemark(String friendQid, String remark) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setRemark friendQid: " + friendQid + " remark:" + remark);
        }

        oidb_0x7e0.ModRemarkReq req = new oidb_0x7e0.ModRemarkReq();
        req.uint64_qqcall_id.set(QCallApplication.getInstance().getAccountUin());
        req.uint64_frd_qqcall_id.set(com.tencent.qphone.base.util.AccountUtil.parseUin(friendQid));
        req.str_remark_name.set(remark);

        oidb_0x7e0.ReqBody reqBody = new oidb_0x7e0.ReqBody();
        reqBody.msg_mod_remark_req.set(req);

        oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
        sso.uint32_command.set(2016);
        sso.uint32_service_type.set(0);
        sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(reqBody.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x7e0_0");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.putWupBuffer(sso.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putString("attr_set_qcall_remark_qid", friendQid);
        msg.extraData.putString("attr_set_qcall_remark_name", remark);
        sendPbMsg(msg);
    }

    /**
     * Builds a PayLogicReq with a random seq and source 2, fills the sub-request matching
     * req_type, and embeds its bytes as msg_content of a message body inside a general IM request.
     * shareType is used only for PAY_REQ_INVITE_FINI. Unlike the OIDB requests, it builds its
     * ToServiceMsg directly and sends it with sendMsg.
     */
    public void sendPayLogicRequest(int req_type, int shareType) {

        lightalk_pay_logic.PayLogicReq lightalkPayLogicReq = new lightalk_pay_logic.PayLogicReq();
        lightalkPayLogicReq.uint32_cmd.set(req_type);
        // The seq is only logged and sent; it is not kept in extraData, so replies are matched
        // through the request object and its req type, not through this number.
        int seqId = Math.abs(new Random().nextInt());
        lightalkPayLogicReq.uint32_seq.set(seqId);
        QLog.i(TAG, 1, "--payLogicReq, seq: " + seqId + ", reqType: " + req_type);
        lightalkPayLogicReq.uint32_source.set(2);
        switch (req_type) {
            case PAY_REQ_GET_INVITE_MSG:
                lightalk_pay_logic.GetInviteMsgReq getInviteMsgReq =
                        new lightalk_pay_logic.GetInviteMsgReq();
                // The invite text is requested for the app's current language, turned into a
                // numeric locale id by LocaleUtils.
                int langId = LocaleUtils.getLcid(BaseApplicationImp.getContext(),
                        LocaleUtils.getLanguageTag(BaseApplicationImp.getContext()));
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "--payLogicReq,GetInviteMsgReq langId: " + langId);
                }
                getInviteMsgReq.uint32_local_id.set(langId);
                lightalkPayLogicReq.msg_get_invite_msg_req.set(getInviteMsgReq);
                break;
            case PAY_REQ_GEN_CARD:
                lightalk_pay_logic.GenCardReq genCardReq = new lightalk_pay_logic.GenCardReq();
                String phone = BaseApplicationImp.getInstance().getAccount().getPhoneNum();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "--payLogicReq,GenCardReq phoneNum: " + phone);
                }
                // getPhoneNum must not be null here, since getBytes is called on it directly; the
                // bytes use the platform default charset.
                genCardReq.bytes_phone_gen.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(phone.getBytes()));
                genCardReq.uint32_card_type.set(1);
                genCardReq.uint32_action_type.set(1);
                lightalkPayLogicReq.msg_gen_card_req.set(genCardReq);
                break;
            case PAY_REQ_INVITE_FINI:
                lightalk_pay_logic.InviteFiniReq inviteFiniReq =
                        new lightalk_pay_logic.InviteFiniReq();
                String invite_fini_phone = BaseApplicationImp.getInstance().getAccount().getPhoneNum();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "--payLogicReq,InviteFiniReq phoneNum: "
                            + invite_fini_phone + ", shareType: " + shareType);
                }
                inviteFiniReq.bytes_phone.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(invite_fini_phone.getBytes()));
                inviteFiniReq.uint32_share_type.set(shareType);
                lightalkPayLogicReq.msg_invite_fini_req.set(inviteFiniReq);
            default:
                break;
        }
        svccmd_im_msg_general.ReqBody imReqBody = new svccmd_im_msg_general.ReqBody();
        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(lightalkPayLogicReq.toByteArray()));
        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_body.set(msgBody);
        imReqBody.msg_msg.set(msg);
        // The reply comes back under the service command given here, which onResponse routes to
        // handlePayLogicRsp.
        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.lightalk_pay_logic");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.putWupBuffer(imReqBody.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.extraData.putInt(KEY_PAY_LOGIC_REQ_TYPE, req_type);
        sendMsg(toServiceMsg);
    }

    /**
     * Parses a pay-logic reply and forwards the values for its req type through notifyQCall as
     * cmd_pay_logic_req_qcall. The req type comes from the request's extraData, not from the
     * reply.
     */
    private void handlePayLogicRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object object) {
        // isSuccess starts true. A transport failure or a PayLogicRsp parse exception clears it; a
        // null buffer short-circuits to a failure notification before any parsing.
        boolean isSuccess = true;
        int reqType = toServiceMsg.extraData.getInt(KEY_PAY_LOGIC_REQ_TYPE);
        String cardId = null;
        String inviteDigest = null;
        String inviteContent = null;
        int awardTimeValue = 0;

        if (!fromServiceMsg.isSuccess()) {
            QLog.i(TAG, 1, "handlePayLogicRsp, failed res.isSuccess() = false");
            isSuccess = false;
        }

        byte[] data = fromServiceMsg.getWupBuffer();
        if (data == null) {
            QLog.i(TAG, 1, "handlePayLogicRsp, failed res.getWupBuffer() = null");
            notifyQCall(toServiceMsg, false, null);
        } else {
            // A parse exception here is only logged, and processing continues with whatever the
            // RspBody holds.
            svccmd_im_msg_general.RspBody rspBody = new svccmd_im_msg_general.RspBody();
            try {
                rspBody.mergeFrom(data);
            } catch (Exception e) {
                QLog.e(TAG, 1, "handlePayLogicRsp, failed rspBody parse failed");
            }

            // The command error code is logged but does not change isSuccess; only transport
            // status and PayLogicRsp parsing decide success.
            if (rspBody.msg_cmd_error_code.has()) {
                imsvc_common.CmdErrorCode errRoCode =
                        rspBody.msg_cmd_error_code.get();
                QLog.i(TAG, 1,
                        "handlePayLogicRsp, failed error code: "
                                + errRoCode.uint32_code.get());
            }

            if (fromServiceMsg.isSuccess()) {
                lightalk_pay_logic.PayLogicRsp payLogicRsp =
                        new lightalk_pay_logic.PayLogicRsp();
                try {
                    if (rspBody.bytes_rsp_data.has()) {
                        payLogicRsp.mergeFrom(rspBody.bytes_rsp_data.get().toByteArray());
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    isSuccess = false;
                    QLog.e(TAG, 1, "handlePayLogicRsp, failed PayLogicRsp parse failed");
                } catch (Exception e) {
                    isSuccess = false;
                    QLog.e(TAG, 1, "handlePayLogicRsp, failed PayLogicRsp parse failed");
                }

                // Each branch copies only the fields the reply actually has, so absent ones reach
                // notifyQCall as null or 0 under a success flag. For example, an invite-finish
                // reply without uint32_award_time_value is forwarded as success with
                // awardTimeValue 0.
                if (isSuccess) {
                    if (reqType == PAY_REQ_GEN_CARD) {
                        if (payLogicRsp.msg_gen_card_rsp.has()) {
                            lightalk_pay_logic.GenCardRsp genCardReq =
                                    (lightalk_pay_logic.GenCardRsp) payLogicRsp.msg_gen_card_rsp.get();
                            if (genCardReq != null) {
                                if (genCardReq.bytes_card_id.has()) {
                                    cardId = genCardReq.bytes_card_id.get().toStringUtf8();
                                }
                                if (QLog.isColorLevel()) {
                                    QLog.i(TAG, 2,
                                            " handlePayLogicRsp, cardId = " + cardId);
                                }
                            }
                        }
                    } else if (reqType == PAY_REQ_GET_INVITE_MSG) {
                        if (payLogicRsp.msg_get_invite_msg_rsp.has()) {
                            lightalk_pay_logic.GetInviteMsgRsp getInviteMsgRsp =
                                    (lightalk_pay_logic.GetInviteMsgRsp) payLogicRsp.msg_get_invite_msg_rsp.get();
                            if (getInviteMsgRsp != null) {
                                if (getInviteMsgRsp.bytes_invite_digest.has()) {
                                    inviteDigest = getInviteMsgRsp.bytes_invite_digest.get().toStringUtf8();
                                }
                                if (getInviteMsgRsp.bytes_invite_content.has()) {
                                    inviteContent = getInviteMsgRsp.bytes_invite_content.get().toStringUtf8();
                                }

                                if (QLog.isColorLevel()) {
                                    QLog.i(TAG, 2,
                                            " handlePayLogicRsp, inviteDigest = " + inviteDigest
                                                    + ", inviteContent = " + inviteContent);
                                }
                            }
                        }
                    } else if (reqType == PAY_REQ_INVITE_FINI) {
                        if (payLogicRsp.msg_invite_fini_rsp.has()) {
                            lightalk_pay_logic.InviteFiniRsp inviteFiniRsp =
                                    (lightalk_pay_logic.InviteFiniRsp) payLogicRsp.msg_invite_fini_rsp.get();
                            if (inviteFiniRsp.uint32_award_time_value.has()) {
                                awardTimeValue = inviteFiniRsp.uint32_award_time_value.get();
                                if (QLog.isColorLevel()) {
                                    QLog.i(TAG, 2,
                                            " handlePayLogicRsp, awardTimeValue = " + awardTimeValue);
                                }
                            }

                        }
                    } else {
                        QLog.i(TAG, 1, "handlePayLogicRsp, failed ret_code "
                                + payLogicRsp.uint32_ret_code.get() + ", err_msg: "
                                + payLogicRsp.bytes_err_msg.get().toStringUtf8());
                    }
                }

            } else {
                QLog.i(TAG, 1, "handlePayLogicRsp, failed data = null");
                isSuccess = false;
            }

            // These layouts must match what notifyQCall unpacks: [reqType, cardId, null],
            // [reqType, inviteDigest, inviteContent] and [reqType, awardTimeValue, null]. A
            // successful reply of any other req type sends no notification at all.
            if (isSuccess) {
                if (reqType == PAY_REQ_GEN_CARD) {
                    notifyQCall(toServiceMsg, true, new Object[] {
                            reqType, cardId, null
                    });
                } else if (reqType == PAY_REQ_GET_INVITE_MSG) {
                    notifyQCall(toServiceMsg, true, new Object[] {
                            reqType, inviteDigest, inviteContent
                    });
                } else if (reqType == PAY_REQ_INVITE_FINI) {
                    // awardTimeValue is boxed to an Integer, which notifyQCall casts back.
                    notifyQCall(toServiceMsg, true, new Object[] {
                            reqType, awardTimeValue, null
                    });
                }

            } else {
                notifyQCall(toServiceMsg, false, null);
            }
        }
    }

    /**
     * Second stage, reading the values that notifyQCall copied into the response's extraData, not
     * the request's. Only PAY_REQ_GET_INVITE_MSG changes the cached free-call card, and a new
     * CardFreeCall is created when none is cached. The dispatched arrays are [reqType, cardId],
     * [reqType, inviteDigest, inviteContent] and [reqType, awardTimeValue]; an unknown type
     * dispatches nothing.
     */
    public void handlePayLogicResult(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object obj) {
        // This status comes from setMsgSuccess or setMsgFail in notifyQCall, not from the network,
        // so failure here covers both transport and parse errors from the first stage.
        if (fromServiceMsg.isSuccess()) {
            CardCacheManager cardCacheManager = (CardCacheManager) app.getAppController()
                    .getManager(12);
            // The cached free-call card is loaded for every req type, but only the invite-message
            // branch writes it back.
            CardFreeCall card = cardCacheManager.getFreeCall();
            if (card == null) {
                card = new CardFreeCall();
            }

            // On success notifyQCall always puts this key before its per-type branch, so the
            // default 0 is not relied on.
            int reqType = fromServiceMsg.extraData.getInt(KEY_PAY_LOGIC_REQ_TYPE);
            String inviteDigest = null;
            String inviteContent = null;
            int awardTimeValue = 0;
            String cardId = null;
            QLog.i(TAG, 1, "=== handle pay type: " + reqType + " ====");
            if (reqType == PAY_REQ_GEN_CARD) {
                cardId = fromServiceMsg.extraData.getString(KEY_PAY_LOGIC_CARD_ID);
                dispatchResult(TYPE_PAY, true, new Object[] {
                        reqType, cardId
                });
            } else if (reqType == PAY_REQ_GET_INVITE_MSG) {
                inviteDigest = fromServiceMsg.extraData.getString(KEY_PAY_LOGIC_INVITE_DIGEST);
                inviteContent = fromServiceMsg.extraData.getString(KEY_PAY_LOGIC_INVITE_CONTENT);
                // Only the two invite fields are replaced; anything else in the cached card is
                // kept, and setFreeCall stores the result even when the card was newly created
                // above.
                card.mInviteDigest = inviteDigest;
                card.mInviteContent = inviteContent;
                cardCacheManager.setFreeCall(card);
                dispatchResult(TYPE_PAY, true, new Object[] {
                        reqType, inviteDigest, inviteContent
                });
            } else if (reqType == PAY_REQ_INVITE_FINI) {
                awardTimeValue = fromServiceMsg.extraData.getInt(KEY_PAY_LOGIC_AWARD_TIME);
                dispatchResult(TYPE_PAY, true, new Object[] {
                        reqType, awardTimeValue
                });

            }
        } else {
            QLog.i(TAG, 1, "=== handle pay failed === ");
            dispatchResult(TYPE_PAY, false, null);
        }
    }

    /**
     * Turns a first-stage result into a local message. It creates a FromServiceMsg from the
     * request, renames it by the request's service command, copies the results into extraData, and
     * dispatches it so onResponse runs again. The data type must fit the command: CardQCall,
     * CardQQ or CardPhone for the three fetches, and Object[] for pay logic and finished tasks.
     * Other commands are dispatched with the message left as created.
     */
    private void notifyQCall(ToServiceMsg toServiceMsg, boolean isSuccess, Object data) {
        String cmdString = toServiceMsg.getServiceCmd();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)",
                    new Object[] {
                            cmdString, Boolean.valueOf(isSuccess), data
                    }));
        }

        FromServiceMsg fromServiceMsg = MsfServiceMsgs.createFromServiceMsg(toServiceMsg);
        // The three fetch branches always mark the message successful and keep the real outcome in
        // attr_is_success; the card is attached only on success.
        if ("QcallOidbSvc.0x5e3_1".equals(cmdString)) {
            fromServiceMsg.setServiceCmd("notify_get_card_qcall_info");
            if (isSuccess) {
                fromServiceMsg.extraData.putParcelable("attr_get_card_qcall_info",
                        (CardQCall) data);
            }
            fromServiceMsg.extraData.putBoolean("attr_is_success", isSuccess);
            fromServiceMsg.setMsgSuccess();
        } else if ("QcallOidbSvc.0x5e3_2".equals(cmdString)) {
            fromServiceMsg.setServiceCmd("notify_get_card_qq_info");
            if (isSuccess) {
                fromServiceMsg.extraData.putParcelable("attr_get_card_qq_info",
                        (CardQQ) data);
            }
            fromServiceMsg.extraData.putBoolean("attr_is_success", isSuccess);
            fromServiceMsg.setMsgSuccess();
        } else if ("QcallOidbSvc.0x5e3_10".equals(cmdString)) {
            fromServiceMsg.setServiceCmd("notify_get_card_phone_info");
            if (isSuccess) {
                fromServiceMsg.extraData.putParcelable("attr_get_card_phone_info",
                        (CardPhone) data);
            }
            fromServiceMsg.extraData.putBoolean("attr_is_success", isSuccess);
            fromServiceMsg.setMsgSuccess();
        } else if ("QcallOidbSvc.0x5e4_0".equals(cmdString)) {
            fromServiceMsg.setServiceCmd("notify_set_card_qcall_info");
            fromServiceMsg.extraData.putBoolean("attr_is_success", isSuccess);
            if (isSuccess) {
                CardQCall srcCard = (CardQCall) toServiceMsg.extraData.getParcelable(
                        "attr_set_card_qcall_info_src");
                CardQCall desCard = (CardQCall) toServiceMsg.extraData.getParcelable(
                        "attr_set_card_qcall_info_des");
                fromServiceMsg.extraData.putParcelable("attr_set_card_qcall_info_src",
                        srcCard);
                fromServiceMsg.extraData.putParcelable("attr_set_card_qcall_info_des",
                        desCard);
                fromServiceMsg.setMsgSuccess();
            } else {
                fromServiceMsg.setMsgFail();
            }

        } else if ("QcallOidbSvc.0x7e0_0".equals(cmdString)) {
            fromServiceMsg.setServiceCmd("notify_set_qcall_reamrk");
            fromServiceMsg.extraData.putBoolean("attr_is_success", isSuccess);
            if (isSuccess) {
                String qid = toServiceMsg.extraData.getString(
                        "attr_set_qcall_remark_qid");
                String remark = toServiceMsg.extraData.getString(
                        "attr_set_qcall_remark_name");
                fromServiceMsg.extraData.putString("attr_set_qcall_remark_qid", qid);
                fromServiceMsg.extraData.putString("attr_set_qcall_remark_name",
                        remark);
            }
            fromServiceMsg.setMsgSuccess();
        } else if ("im_msg.lightalk_pay_logic".equals(cmdString)) {
            fromServiceMsg.setServiceCmd("cmd_pay_logic_req_qcall");
            if (isSuccess) {
                Object[] objects = (Object[]) data;
                int reqType = (Integer) objects[0];
                fromServiceMsg.extraData.putInt(KEY_PAY_LOGIC_REQ_TYPE, reqType);
                if (reqType == PAY_REQ_GEN_CARD) {
                    String cardid = (String) objects[1];
                    fromServiceMsg.extraData.putString(KEY_PAY_LOGIC_CARD_ID, cardid);
                } else if (reqType == PAY_REQ_GET_INVITE_MSG) {
                    String inviteDigest = (String) objects[1];
                    String inviteContent = (String) objects[2];
                    fromServiceMsg.extraData.putString(KEY_PAY_LOGIC_INVITE_DIGEST, inviteDigest);
                    fromServiceMsg.extraData.putString(KEY_PAY_LOGIC_INVITE_CONTENT, inviteContent);
                } else if (reqType == PAY_REQ_INVITE_FINI) {
                    int awardTime = (Integer) objects[1];
                    fromServiceMsg.extraData.putInt(KEY_PAY_LOGIC_AWARD_TIME, awardTime);
                }
                fromServiceMsg.setMsgSuccess();
            } else {
                fromServiceMsg.setMsgFail();
            }

        } else if ("QcallOidbSvc.0x76a_2".equals(cmdString)) {
            // The list is stored under list_finished_task, the key handleGetFinishedTasksQcall
            // reads back.
            fromServiceMsg.setServiceCmd("cmd_get_finished_tasks_qcall");
            if (isSuccess) {
                // data must be an Object[] whose first element is an ArrayList<Integer>, as
                // handleGetFinishedTasksRsp builds it.
                if (data != null && data instanceof Object[]) {
                    ArrayList<Integer> tempTaskList = (ArrayList<Integer>) ((Object[]) data)[0];
                    fromServiceMsg.extraData.putIntegerArrayList(
                            "list_finished_task", tempTaskList);
                    fromServiceMsg.setMsgSuccess();
                }
            } else {
                fromServiceMsg.setMsgFail();
            }
        }

        // The push_to_app attribute defaults to false. When true, the message is dispatched
        // without the request; otherwise the request goes along with it. In both cases the same
        // FromServiceMsg goes to the main, video and web process queues.
        boolean isPutToFront = ((Boolean) toServiceMsg.getAttribute("push_to_app", Boolean.valueOf(false)))
                .booleanValue();
        if (isPutToFront) {
            MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            MsgQueue.dispatch("com.tencent.lightalk:video", null, fromServiceMsg);
            MsgQueue.dispatch("com.tencent.lightalk:web", null, fromServiceMsg);
        } else {
            MsgQueue.dispatch("com.tencent.lightalk", toServiceMsg, fromServiceMsg);
            MsgQueue.dispatch("com.tencent.lightalk:video", toServiceMsg, fromServiceMsg);
            MsgQueue.dispatch("com.tencent.lightalk:web", toServiceMsg, fromServiceMsg);
        }
    }

    /**
     * Posts cmd_update_card_qcall_info to the main process only, with isNeedLoginQQ true.
     * onResponse routes it to handleNotifyCardQcallInfo, which calls fetchQCallCard, so a refresh
     * can be triggered through the queue instead of by a direct call.
     */
    public void notifyUpdateCardQcallInfo(String qid) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "CardHandler notifyUpdateCardQcallInfo");
        }
        FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(),
                "cmd_update_card_qcall_info");
        fromServiceMsg.extraData.putString("attr_service_qcall_uin", qid);
        fromServiceMsg.extraData.putBoolean("isNeedLoginQQ", true);
        fromServiceMsg.setMsgSuccess();
        MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
    }

    /**
     * Both values are read from extraData, and a missing isNeedLoginQQ counts as false.
     */
    private void handleNotifyCardQcallInfo(FromServiceMsg fromServiceMsg) {
        String qid = fromServiceMsg.extraData.getString("attr_service_qcall_uin");
        boolean isNeedLoginQQ = fromServiceMsg.extraData.getBoolean("isNeedLoginQQ", false);
        fetchQCallCard(qid, isNeedLoginQQ);
    }

    /**
     * Sends an empty task query. Its reply goes to handleGetFinishedTasksRsp, then through
     * notifyQCall as cmd_get_finished_tasks_qcall to handleGetFinishedTasksQcall, which caches and
     * dispatches the ids.
     */
    public void fetchFinishedTasks() {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "getFinishedTasks()");
        }

        oidb_0x76a.Req0x76a_0x2 req = new oidb_0x76a.Req0x76a_0x2();
        oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
        sso.uint32_command.set(0x76a);
        sso.uint32_service_type.set(2);
        sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(req.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x76a_2");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.putWupBuffer(sso.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(msg);
    }

    /**
     * A transport failure is only logged; the method still tries to parse object. If the package
     * cannot be parsed, has no result, has a non-zero result or has no body, nothing is notified
     * and no finished-task result is dispatched.
     */
    private void handleGetFinishedTasksRsp(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object) {
        if (fromServiceMsg != null && !fromServiceMsg.isSuccess()) {
            QLog.i(TAG, 1, "handleGetFinishedTasksRsp res.isSuccess = false");
        }

        // msg stays null when parsing throws, which keeps result at -1 and skips the body step.
        oidb_sso.OIDBSSOPkg msg = null;
        try {
            msg = new oidb_sso.OIDBSSOPkg().mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.e(TAG, 1,
                    "handleGetFinishedTasksRsp InvalidProtocolBufferMicroException merge sso pkg wrong: "
                            + e.getMessage());
        } catch (Exception e) {
            QLog.e(TAG, 1,
                    "handleGetFinishedTasksRsp merge sso pkg wrong: " + e.getMessage());
        }

        int result = -1;

        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            QLog.i(TAG, 1, "handleGetFinishedTasksRsp result: " + result);
        }

        // result can only be 0 when msg was parsed and had a result, so msg is non-null when the
        // body is read.
        if (result == 0 && msg.bytes_bodybuffer.has() && msg.bytes_bodybuffer.get() != null) {
            byte[] bodyBuffer = msg.bytes_bodybuffer.get().toByteArray();
            try {
                oidb_0x76a.Rsp0x76a_0x2 rsp = new oidb_0x76a.Rsp0x76a_0x2();
                rsp.mergeFrom(bodyBuffer);
                int tasksCount = rsp.tasks.size();
                List<Integer> taskIds = new ArrayList<Integer>();
                for (int i = 0; i < tasksCount; i++) {
                    oidb_0x76a.Task task = rsp.tasks.get(i);
                    int taskId = -1;
                    if (task.taskid.has()) {
                        taskId = task.taskid.get();
                    }

                    // Only positive ids are kept. A task without taskid gets -1 and is dropped, so
                    // tasks with ids 3, none, 0 and 7 yield [3, 7].
                    if (taskId > 0) {
                        taskIds.add(taskId);
                    }
                }
                if (taskIds != null) {
                    QLog.i(TAG, 1,
                            "handleGetFinishedTasksRsp taskIds:  " + taskIds.toString());
                    // The list must stay an ArrayList because notifyQCall casts element 0 to
                    // ArrayList<Integer>.
                    notifyQCall(toServiceMsg, true, new Object[] {
                            taskIds
                    });
                }

            } catch (Exception e) {
                QLog.e(TAG, 1,
                        "handleGetFinishedTasksRsp merge bodybuffer wrong:  " + e.getMessage());
            }
        }

    }

    /**
     * Stores the list in the cache even when it is null, and on success always dispatches
     * TYPE_FINISHED_TASKS.
     */
    private void handleGetFinishedTasksQcall(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object) {
        // A failed message dispatches nothing here; observers of TYPE_FINISHED_TASKS only ever see
        // success.
        if (fromServiceMsg != null && fromServiceMsg.isSuccess()) {
            ArrayList<Integer> list = fromServiceMsg.extraData
                    .getIntegerArrayList("list_finished_task");
            CardCacheManager cardCacheManager = (CardCacheManager) app.getAppController()
                    .getManager(12);
            cardCacheManager.setTaskList(list);
            if (list != null) {
                QLog.i(TAG, 1, "handleGetFinishedTasksQcall taskIds:  " + list.toString());
            }
            dispatchResult(TYPE_FINISHED_TASKS, true, new Object[] {
                    list
            });
        }
    }

    /**
     * Sends an empty task report with command 0x76b and service type 2. Its reply is handled only
     * by handleSendSecretMsgTaskReportRsp, which never calls notifyQCall, so no result is
     * dispatched for it.
     */
    public void sendSecretMsgTaskReport() {
        oidb_0x76b.Req0x76b_0x2 req = new oidb_0x76b.Req0x76b_0x2();
        oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
        sso.uint32_command.set(0x76b);
        sso.uint32_service_type.set(2);
        sso.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(req.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x76b_2");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.putWupBuffer(sso.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(msg);
    }

    /**
     * Records the report in AdPrefs only when the package parses and its result is 0. A transport
     * failure returns at once, and any other result leaves the preference untouched.
     */
    private void handleSendSecretMsgTaskReportRsp(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object) {
        if (fromServiceMsg != null && !fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handleSendSecretMsgTaskReportRsp res.isSuccess = false");
            }
            return;
        }

        // The package starts as a new empty instance, so if mergeFrom throws it stays non-null
        // with no result and the check below yields -1.
        oidb_sso.OIDBSSOPkg msg = new oidb_sso.OIDBSSOPkg();
        try {
            msg = msg.mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2,
                        "handleSendSecretMsgTaskReportRsp InvalidProtocolBufferMicroException merge sso pkg wrong: "
                                + e.getMessage());
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2,
                        "handleSendSecretMsgTaskReportRsp merge sso pkg wrong: " + e.getMessage());
            }
        }

        int result = -1;

        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handleSendSecretMsgTaskReportRsp result: " + result);
            }
        }

        if (result == 0) {
            AdPrefs.setSecretMsgTaskReported();
            return;
        }
    }

    /**
     * Every reply and every notify message enters here. Each of the 16 commands in allowedCmds has
     * a branch below, so a new command must be added both to isSupported and to this chain.
     */
    @Override
    public void onResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        String cmdString = fromServiceMsg.getServiceCmd();
        // isSupported returns true for commands this handler does not accept
        if (isSupported(cmdString)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "cmdfilter error=" + cmdString);
            }
            return;
        }
        // The result code is only logged; each handler decides success itself.
        int resultCode = fromServiceMsg.getResultCode();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d)",
                    new Object[] {
                            cmdString, Integer.valueOf(resultCode)
                    }));
        }

        if (cmdString.equals("QcallOidbSvc.0x5e3_1")) {
            handleGetQcallCardRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("QcallOidbSvc.0x5e3_2")) {
            handleGetQQCardRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("QcallOidbSvc.0x5e4_0")) {
            handleSetQcallCardRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("QcallOidbSvc.0x7e0_0")) {
            handleSetRemarkRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("notify_get_card_qcall_info")) {
            handleGetQcallCache(fromServiceMsg);
        } else if (cmdString.equals("notify_get_card_qq_info")) {
            handleGetQQCache(fromServiceMsg);
        } else if (cmdString.equals("notify_get_card_phone_info")) {
            handleGetPhoneCache(fromServiceMsg);
        } else if (cmdString.equals("notify_set_card_qcall_info")) {
            handleSetQcallCardCache(fromServiceMsg);
        } else if (cmdString.equals("notify_set_qcall_reamrk")) {
            handleNotifyRemark(fromServiceMsg);
        } else if (cmdString.equals("cmd_update_card_qcall_info")) {
            handleNotifyCardQcallInfo(fromServiceMsg);
        } else if (cmdString.equals("im_msg.lightalk_pay_logic")) {
            handlePayLogicRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("cmd_pay_logic_req_qcall")) {
            handlePayLogicResult(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("QcallOidbSvc.0x5e3_10")) {
            handleGetPhoneCardRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("QcallOidbSvc.0x76a_2")) {
            handleGetFinishedTasksRsp(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("cmd_get_finished_tasks_qcall")) {
            handleGetFinishedTasksQcall(toServiceMsg, fromServiceMsg, object);
        } else if (cmdString.equals("QcallOidbSvc.0x76b_2")) {
            handleSendSecretMsgTaskReportRsp(toServiceMsg, fromServiceMsg, object);
        }

    }

    /**
     * Parses a QCall card reply. Transport failure, a non-zero result or a missing body notify
     * failure. A listed not-existing uin gets its stored or new card marked in_use_flag 1, saved
     * and notified. Then a card is built from each entry, and only the first one decides the
     * outcome below.
     */
    private void handleGetQcallCardRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object object) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetQcallCard  failed res.isSuccess() == false");
            }
            notifyQCall(toServiceMsg, false, null);
            return;
        }
        // Parse exceptions are only logged; msg keeps the empty instance, result stays -1 and the
        // check below notifies failure.
        oidb_sso.OIDBSSOPkg msg = new oidb_sso.OIDBSSOPkg();
        try {
            msg = msg.mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }
        int result = -1;
        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handle oidb_0x5e3_1|OIDBSSOPke.result=" + result);
            }
        }
        if (result != 0 || !msg.bytes_bodybuffer.has()
                || msg.bytes_bodybuffer.get() == null) {
            QLog.i(TAG, 1, "failed  result=" + result);
            notifyQCall(toServiceMsg, false, null);
            return;
        }
        byte[] byteData = msg.bytes_bodybuffer.get().toByteArray();
        oidb_0x5e3.RspBody rspBody = new oidb_0x5e3.RspBody();
        try {
            rspBody.mergeFrom(byteData);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }

        // The server lists ids it reports as not existing. Only the first is handled; its stored
        // card, or a new card holding just the uin, is saved with in_use_flag 1.
        // handleGetQcallCache later checks that flag when updating a recommended friend.
        List<Long> outdataQCalls = rspBody.rpt_uint64_not_exist_qcall_uins.get();
        if (outdataQCalls != null && outdataQCalls.size() > 0) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetQcallCard  is out of date qid:"
                        + com.tencent.qphone.base.util.AccountUtil.uinToString(outdataQCalls.get(0).longValue()));
            }
            CardManager2 cardManager = (CardManager2) app
                    .getAppController().getManager(11);
            CardQCall cardQCall = cardManager.getQCallCard(com.tencent.qphone.base.util.AccountUtil.uinToString(
                    outdataQCalls.get(0).longValue()));
            if (cardQCall != null) {
                cardQCall.in_use_flag = 1;
                cardManager.saveQCallCard(cardQCall);
                notifyQCall(toServiceMsg, true, cardQCall);
            } else {
                cardQCall = new CardQCall();
                cardQCall.uin = com.tencent.qphone.base.util.AccountUtil
                        .uinToString(outdataQCalls.get(0).longValue());
                cardQCall.in_use_flag = 1;
                cardManager.saveQCallCard(cardQCall);
                notifyQCall(toServiceMsg, true, cardQCall);
            }
        }

        List<oidb_0x5e3.GetQCallUinRsp> rspList = rspBody.rpt_msg_get_qcall_uin_rsps
                .get();
        List<CardQCall> cardQCalls = new ArrayList<CardQCall>();
        CardQCall cardQCall;
        // Fields without a has() check are taken as the protobuf value even when absent. Fields
        // behind a has() check keep CardQCall's own default when missing, so they can tell "not
        // sent" from zero.
        for (oidb_0x5e3.GetQCallUinRsp rsp : rspList) {
            cardQCall = new CardQCall();
            cardQCall.uin = com.tencent.qphone.base.util.AccountUtil.uinToString(rsp.uint64_uin.get());
            cardQCall.nickname = rsp.bytes_nick.get().toStringUtf8();
            cardQCall.gender = rsp.uint32_gender.get();
            cardQCall.birthday = rsp.uint32_birthday.get();
            cardQCall.remark = rsp.bytes_remark.get().toStringUtf8();
            cardQCall.netstatus = rsp.uint32_netstatus.get();
            cardQCall.qq = com.tencent.qphone.base.util.AccountUtil.uinToString(rsp.uint32_qq.get());
            cardQCall.phonenum = rsp.bytes_new_gsm.get().toStringUtf8();
            cardQCall.phone_mask = rsp.uint32_mask_gsm.get();
            cardQCall.freeStatus = rsp.uint32_is_call_free.get();
            cardQCall.pstn_freeStatus = rsp.uint32_pstn.get();
            cardQCall.autoRemark = rsp.bytes_qq_auto_remark.get().toStringUtf8();
            cardQCall.qqUin2 = com.tencent.qphone.base.util.AccountUtil.uinToString(rsp.uint64_contact_qq.get());

            if (rsp.uint32_is_ever_pstn.has()) {
                cardQCall.is_ever_pstn = rsp.uint32_is_ever_pstn.get();
            }
            if (rsp.uint32_vip_all_free_time.has()) {
                cardQCall.vip_all_free_time = rsp.uint32_vip_all_free_time
                        .get();
            }
            if (rsp.uint32_profile_card_type.has()) {
                cardQCall.card_type = rsp.uint32_profile_card_type.get();
            }
            if (rsp.uint32_bind_qq_netstatus.has()) {
                cardQCall.qid_qq_status = rsp.uint32_bind_qq_netstatus.get();
            }
            if (rsp.uint32_contact_qq_netstatus.has()) {
                cardQCall.contact_qq_status = rsp.uint32_contact_qq_netstatus
                        .get();
            }
            cardQCall.vip_left_free_time = rsp.uint32_vip_left_free_time
                    .get();
            cardQCall.normal_all_free_time = rsp.uint32_normal_all_free_time
                    .get();
            cardQCall.normal_left_free_time = rsp.uint32_normal_left_free_time
                    .get();
            cardQCall.used_free_time = rsp.uint32_used_free_time.get();
            cardQCall.identity = rsp.uint32_identity.get();
            cardQCall.isPopup = rsp.uint32_if_pop_up.get();

            // Two account sub-messages are unpacked: the multi-person account gives total, left
            // and overdue, and the double-pay account adds a status, which the purchase-time logic
            // below checks.
            if (rsp.msg_normal_multi_account.has()) {
                oidb_0x5e3.AccountInfo multiTimeAmount = rsp.msg_normal_multi_account.get();
                if (multiTimeAmount != null) {
                    cardQCall.multiPrsnTimeTotal = multiTimeAmount.uint32_value.get();
                    cardQCall.multiPrsnTimeLeft = multiTimeAmount.uint32_balance.get();
                    cardQCall.overDue = multiTimeAmount.uint64_overdue.get();
                }
            }
            if (rsp.msg_double_pay_account.has()) {
                oidb_0x5e3.AccountInfo doublePayAmount = rsp.msg_double_pay_account.get();
                if (doublePayAmount != null) {
                    cardQCall.purchaseTimeStatus = doublePayAmount.uint32_status.get();
                    cardQCall.purchaseTimeTotal = doublePayAmount.uint32_value.get();
                    cardQCall.purchaseTimeLeft = doublePayAmount.uint32_balance.get();
                    cardQCall.purchaseTimeOverDue = doublePayAmount.uint64_overdue.get();
                }
            }

            if (rsp.uint64_duration_card_overdue.has()) {
                cardQCall.rewardedTimeOverdue = rsp.uint64_duration_card_overdue.get();
            }   

            // At color level every card is logged in full; otherwise only the own account's
            // free-time and phone fields are logged.
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "CardHanler handlerGetQcallCard  := " + cardQCall.toString());
            } else if (cardQCall != null && cardQCall.uin != null 
                    && cardQCall.uin.equals(QCallApplication.getInstance().getAccountId())) {
                StringBuilder builder = new StringBuilder();
                builder.append("---handle get server --- cardQCall ");
                builder.append("is_ever_pstn | ").append(cardQCall.is_ever_pstn);
                builder.append(", vip_all_free_time | ").append(cardQCall.vip_all_free_time);
                builder.append(", vip_left_free_time | ").append(cardQCall.vip_left_free_time);
                builder.append(", normal_all_free_time | ").append(cardQCall.normal_all_free_time);
                builder.append(", normal_left_free_time").append(cardQCall.normal_left_free_time);
                builder.append(",phoneNum | " + cardQCall.phonenum);
                QLog.d(TAG, 1, builder.toString());
            }

            cardQCalls.add(cardQCall);
        }
        // Three outcomes, all from the first card. No cards notifies failure. An invalid phone
        // number falls back to the card in CardManager2, or else the new card, marked in_use_flag
        // 1. A valid number saves the new card, updates the simple account and notifies it.
        if (cardQCalls.size() == 0) {
            QLog.i(TAG, 1, "handlerGetQcallCard  failed cardQCalls.size() == 0");
            notifyQCall(toServiceMsg, false, null);
        } else if (PhoneUtils.isValidPhoneNumber(cardQCalls.get(0).phonenum) == false) {
            QLog.i(TAG, 1, "handlerGetQcallCard  is out of date phone:"
                    + cardQCalls.get(0).phonenum);
            CardManager2 cardManager = (CardManager2) app
                    .getAppController().getManager(11);
            cardQCall = cardManager.getQCallCard(cardQCalls.get(0).uin);
            if (cardQCall != null) {
                cardQCall.in_use_flag = 1;
                cardManager.saveQCallCard(cardQCall);
                notifyQCall(toServiceMsg, true, cardQCall);
            } else {
                cardQCalls.get(0).in_use_flag = 1;
                cardManager.saveQCallCard(cardQCalls.get(0));
                notifyQCall(toServiceMsg, true, cardQCalls.get(0));
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetQcallCard  success");
            }

            CardManager2 cardManager = (CardManager2) app
                    .getAppController().getManager(11);
            // For the own account, AdPrefs keeps a purchase-time state of 0, 1 or -1. With
            // identity not 1 and status 1 or 2: from 0 it becomes 1 if time is left, else -1; from
            // 1 it drops to -1 once left is 0 or less. Otherwise it resets to 0. Example: 0 with
            // left 30 gives 1, then left 0 gives -1, and a later left of 50 keeps -1.
            if (cardQCalls.get(0).uin.equals(app.getAccountId())) {
                int status = cardQCalls.get(0).purchaseTimeStatus;
                int left = cardQCalls.get(0).purchaseTimeLeft;
                if (cardQCalls.get(0).identity != 1
                        && (status == 1 || status == 2)) {
                    int oldValue = AdPrefs.getPurchaseTimeState();
                    if (oldValue == 0) {
                        if (left > 0) {
                            AdPrefs.setPurchaseTimeState(1);
                        } else {
                            AdPrefs.setPurchaseTimeState(-1);
                        }
                    } else if (oldValue == 1) {
                        if (left <= 0) {
                            AdPrefs.setPurchaseTimeState(-1);
                        }
                    }
                } else {
                    AdPrefs.setPurchaseTimeState(0);
                }


            }
                // The card is saved before updateSimpleAccount runs, and the notification comes
                // last, after any account change it triggers.
                cardManager.saveQCallCard(cardQCalls.get(0));
                updateSimpleAccount(toServiceMsg, cardQCalls.get(0));
                notifyQCall(toServiceMsg, true, cardQCalls.get(0));
        }
    }

    /**
     * Acts only for the logged-in account. A changed, valid phone number forces a kick-out with
     * the identity-expired message. A changed, valid QQ number rebinds QQ and resets the binding
     * with notice, then logs into QQ if the request's isNeedLoginQQ extra is true. A change to
     * an invalid value is ignored.
     */
    private void updateSimpleAccount(ToServiceMsg toServiceMsg, CardQCall cardQCall) {
        if (toServiceMsg == null || cardQCall == null) {
            return;
        }
        if (!QCallApplication.getInstance().getAccountId().equals(cardQCall.uin)) {
            return;
        }
        // getPhoneNum and getQQNum must not be null, because equals is called on them.
        String oldPhone = QCallApplication.getInstance().getAccount().getPhoneNum();
        String newPhone = cardQCall.phonenum;
        String oldQq = QCallApplication.getInstance().getAccount().getQQNum();
        String newQq = cardQCall.qq;
        QQStaffHandler qqStaffHandler = (QQStaffHandler) QCallApplication.getInstance()
                .getAppController()
                .getHandler(10);
        // The phone and QQ checks are independent, so a reply that changes both kicks the account
        // out and also updates the QQ binding.
        if (!oldPhone.equals(newPhone)) {
            if (PhoneUtils.isValidPhoneNumber(newPhone)) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2,
                            "handlerUpdateSimpleAccount  oldPhone:" + oldPhone + " newPhone:"
                                    + newPhone);
                }
                KickOutHelper.kickOut(QCallApplication.getInstance().getAccountId(), null,
                        QCallApplication.getInstance().getString(R.string.identity_expired_msg),
                        false);
            }
        }
        if (!oldQq.equals(newQq)) {
            if (StringUtils.isValidUin(newQq)) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2,
                            "handlerUpdateSimpleAccount  oldQQ:" + oldQq + " newQQ:" + newQq);
                }
                // The account's QQ is updated before the bind result is announced, and both use 1
                // as the last argument; the optional QQ dialog follows.
                qqStaffHandler.updateSimpleAccountQq(newQq, 1);
                qqStaffHandler.notifyQCallBindResult(toServiceMsg, true, newQq, 1);
                boolean isNeedLoginQQ = toServiceMsg.extraData.getBoolean("isNeedLoginQQ", false);
                if (isNeedLoginQQ) {
                    QCallUtils.showBindQQDialog(app);
                }
            }
        }
    }

    /**
     * On result 0, updates CardManager2's card (if present) and the friend remark in
     * FriendManager, then notifies. The notify carries no data, because notifyQCall takes qid and
     * remark from the request.
     */
    private void handleSetRemarkRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object object) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerSetRemark  failed res.isSuccess() == false");
            }
            notifyQCall(toServiceMsg, false, null);
            return;
        }
        // A parse failure only logs, leaving result at -1 so the else branch notifies failure.
        oidb_sso.OIDBSSOPkg msg = new oidb_sso.OIDBSSOPkg();
        try {
            msg = msg.mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }
        int result = -1;
        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handle oidb_0x7e0_0|OIDBSSOPke.result=" + result);
            }
        }
        if (result == 0) {
            String qid = toServiceMsg.extraData
                    .getString("attr_set_qcall_remark_qid");
            String remark = toServiceMsg.extraData
                    .getString("attr_set_qcall_remark_name");
            CardManager2 cardManager = (CardManager2) app
                    .getAppController().getManager(11);
            // The stored card is updated only if one exists; the friend remark in FriendManager is
            // updated in every success case.
            CardQCall cardQCall = cardManager.getQCallCard(qid);
            if (cardQCall != null) {
                cardQCall.remark = remark;
                cardManager.saveQCallCard(cardQCall);
            }
            FriendManager friendManager = (FriendManager) QCallDataCenter.getInstance()
                    .getManager(0);
            friendManager.updateFriendRemark(qid, remark);
            notifyQCall(toServiceMsg, true, null);
        } else {
            notifyQCall(toServiceMsg, false, null);
        }
    }

    /**
     * On result 0, merges the non-empty, non-invalid fields of desCard into srcCard and saves
     * srcCard through CardManager2. For example, src "A", gender 1 and des "", gender 2, birthday
     * invalid give "A" with gender 2 and the old birthday. A missing card skips saving but still
     * notifies success.
     */
    private void handleSetQcallCardRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object object) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerSetQQCard  failed res.isSuccess() == false");
            }
            notifyQCall(toServiceMsg, false, null);
            return;
        }
        oidb_sso.OIDBSSOPkg msg = new oidb_sso.OIDBSSOPkg();
        try {
            msg = msg.mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }
        int result = -1;
        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handle oidb_0x5e4_0|OIDBSSOPke.result=" + result);
            }
        }
        if (result == 0) {
            CardQCall srcCard = (CardQCall) toServiceMsg.extraData
                    .getParcelable("attr_set_card_qcall_info_src");
            CardQCall desCard = (CardQCall) toServiceMsg.extraData
                    .getParcelable("attr_set_card_qcall_info_des");
            if (srcCard != null && desCard != null) {
                if (TextUtils.isEmpty(desCard.nickname) == false) {
                    srcCard.nickname = desCard.nickname;
                }
                if (desCard.gender != CardConstants.INVALID_VALUE) {
                    srcCard.gender = desCard.gender;
                }
                if (desCard.birthday != CardConstants.INVALID_VALUE) {
                    srcCard.birthday = desCard.birthday;
                }
                CardManager2 cardManager = (CardManager2) app
                        .getAppController().getManager(11);
                cardManager.saveQCallCard(srcCard);
            }

            notifyQCall(toServiceMsg, true, null);

        } else {
            notifyQCall(toServiceMsg, false, null);
        }
    }

    /**
     * Parses a QQ card reply. handleErrorCode sees the result first; only when it returns false,
     * the result is 0 and a body is present does parsing go on. Only the first card built is saved
     * through CardManager2 and notified.
     */
    private void handleGetQQCardRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object object) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetQQCard  failed res.isSuccess() == false");
            }
            notifyQCall(toServiceMsg, false, null);
            return;
        }
        oidb_sso.OIDBSSOPkg msg = new oidb_sso.OIDBSSOPkg();
        try {
            msg = msg.mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }
        int result = -1;
        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handle oidb_0x5e3_2|OIDBSSOPke.result=" + result);
            }
        }
        if (handleErrorCode(result) || result != 0
                || msg.bytes_bodybuffer.has() == false
                || msg.bytes_bodybuffer.get() == null) {
            return;
        }
        byte[] byteData = msg.bytes_bodybuffer.get().toByteArray();
        oidb_0x5e3.RspBody rspBody = new oidb_0x5e3.RspBody();
        try {
            rspBody.mergeFrom(byteData);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }
        List<oidb_0x5e3.GetQQUinRsp> rspLists = rspBody.rpt_msg_get_qq_uin_rsps.get();
        List<CardQQ> cardQQs = new ArrayList<CardQQ>();
        CardQQ cardQQ;
        // Absent nickname, remark and auto remark become "" here, while numeric fields take the
        // protobuf value directly.
        for (oidb_0x5e3.GetQQUinRsp rsp : rspLists) {
            cardQQ = new CardQQ();
            cardQQ.uin = com.tencent.qphone.base.util.AccountUtil.uinToString(rsp.uint64_uin.get());
            cardQQ.nickname = rsp.bytes_nick.has() ? rsp.bytes_nick.get().toStringUtf8() : "";
            cardQQ.gender = rsp.uint32_gender.get();
            cardQQ.birthday = rsp.uint32_birthday.get();
            cardQQ.remark = rsp.bytes_remark.has() ? rsp.bytes_remark.get().toStringUtf8() : "";
            cardQQ.netstatus = rsp.uint32_netstatus.get();
            cardQQ.qid = com.tencent.qphone.base.util.AccountUtil.uinToString(rsp.uint64_qcall_id.get());
            cardQQ.autoRemark = rsp.bytes_auto_remark.has() ? rsp.bytes_auto_remark.get().toStringUtf8() : "";
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "CardHanler handlerGetQQCard  := " + cardQQ.toString());
            }
            cardQQs.add(cardQQ);
        }
        if (cardQQs.size() == 0) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetQQCard  failed cardQQs.size() == 0");
            }
            notifyQCall(toServiceMsg, false, null);
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetQQCard  success");
            }
            CardManager2 cardManager = (CardManager2) app
                    .getAppController().getManager(11);
            cardManager.saveQQCard(cardQQs.get(0));
            notifyQCall(toServiceMsg, true, cardQQs.get(0));
        }
    }

    /**
     * Parses a phone card reply with the same gates as the QQ card reply: handleErrorCode, result
     * 0 and a body. It saves and notifies only the first CardPhone.
     */
    private void handleGetPhoneCardRsp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
            Object object) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetPhoneCard  failed res.isSuccess() == false");
            }
            notifyQCall(toServiceMsg, false, null);
            return;
        }
        oidb_sso.OIDBSSOPkg msg = new oidb_sso.OIDBSSOPkg();
        try {
            msg = msg.mergeFrom((byte[]) object);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }
        int result = -1;
        if (msg != null && msg.uint32_result.has()) {
            result = msg.uint32_result.get();
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handle oidb_0x5e3_10|OIDBSSOPke.result=" + result);
            }
        }
        if (handleErrorCode(result) || result != 0
                || msg.bytes_bodybuffer.has() == false
                || msg.bytes_bodybuffer.get() == null) {
            return;
        }
        byte[] byteData = msg.bytes_bodybuffer.get().toByteArray();
        oidb_0x5e3.RspBody rspBody = new oidb_0x5e3.RspBody();
        try {
            rspBody.mergeFrom(byteData);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(TAG, 4, e.getMessage(), e);
        }

        List<oidb_0x5e3.GetPhoneRsp> rspLists = rspBody.rpt_msg_get_phone_rsps.get();
        List<CardPhone> cardPhones = new ArrayList<CardPhone>();
        CardPhone cardPhone;
        for (oidb_0x5e3.GetPhoneRsp rsp : rspLists) {
            cardPhone = new CardPhone();
            // An absent phone becomes "0", and qqStatus is set only when the reply has it, so
            // CardPhone's own default stands otherwise.
            cardPhone.phone = rsp.bytes_phone.has() ? rsp.bytes_phone.get().toStringUtf8() : "0";

            cardPhone.qqUin = com.tencent.qphone.base.util.AccountUtil.uinToString(rsp.uint64_contact_qq.get());

            if (rsp.uint32_qq_status.has()) {
                cardPhone.qqStatus = rsp.uint32_qq_status.get();
            }

            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "CardHanler handlerGetPhoneCard  := " + cardPhone.toString());
            }
            cardPhones.add(cardPhone);
        }
        if (cardPhones.size() == 0) {
            notifyQCall(toServiceMsg, false, null);
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handlerGetPhoneCard  success");
            }
            CardManager2 cardManager = (CardManager2) app
                    .getAppController().getManager(11);
            cardManager.savePhoneCard(cardPhones.get(0));
            notifyQCall(toServiceMsg, true, cardPhones.get(0));
        }
    }

    /**
     * Second stage of a QCall card fetch. It puts the card into CardCacheManager, saves it through
     * FriendFacade, then updates a recommended friend with the same uin. That friend's field
     * update needs in_use_flag 1, but its name is set to the card's phone number whenever the
     * friend exists.
     */
    private void handleGetQcallCache(FromServiceMsg fromServiceMsg) {

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleGetQcallCache");
        }

        // The card starts as an empty CardQCall, so a parcelable of another type would pass this
        // empty card on instead of failing.
        CardQCall cardQCall = new CardQCall();
        Parcelable parcelable = fromServiceMsg.extraData
                .getParcelable("attr_get_card_qcall_info");
        // notifyQCall always marks this command successful, so here the presence of the
        // parcelable is what separates success from failure.
        boolean isSuccess = fromServiceMsg.isSuccess();
        if (parcelable != null && isSuccess) {
            if (parcelable instanceof CardQCall) {
                cardQCall = (CardQCall) parcelable;
            }

            if (cardQCall != null && cardQCall.uin != null 
                    && cardQCall.uin.equals(QCallApplication.getInstance().getAccountId())) {
                StringBuilder builder = new StringBuilder();
                builder.append("---handle get cache --- cardQCall ");
                builder.append("is_ever_pstn | ").append(cardQCall.is_ever_pstn);
                builder.append(", vip_all_free_time | ").append(cardQCall.vip_all_free_time);
                builder.append(", vip_left_free_time | ").append(cardQCall.vip_left_free_time);
                builder.append(", normal_all_free_time | ").append(cardQCall.normal_all_free_time);
                builder.append(", normal_left_free_time").append(cardQCall.normal_left_free_time);
                builder.append(",phoneNum | " + cardQCall.phonenum);
                QLog.d(TAG, 1, builder.toString());
            }
            CardCacheManager cardCacheManager = (CardCacheManager) app
                    .getAppController().getManager(12);
            if (cardCacheManager != null) {
                cardCacheManager.putQCallCard(cardQCall);
            }

            FriendFacade friendFacade = (FriendFacade) app
                    .getAppController().getService(2);

            if (friendFacade != null) {
                friendFacade.saveQCallCard(cardQCall);
            }

            if (friendFacade != null) {
                RecommendQCallFriend recommendQCallFriend = friendFacade
                        .getRecommendFriend(cardQCall.uin);
                if (recommendQCallFriend != null
                        && cardQCall.in_use_flag == 1) {
                    friendFacade.updateFriendField(recommendQCallFriend.uin,
                            3);
                }
                if (recommendQCallFriend != null) {
                    friendFacade.updateFriendName(recommendQCallFriend.uin,
                            cardQCall.phonenum);
                }
            }

            dispatchResult(CardHandler.TYPE_QCALL, true, cardQCall);
        } else {
            dispatchResult(CardHandler.TYPE_QCALL, false, null);
        }
    }

    /**
     * Second stage of a card edit. It repeats the desCard-into-srcCard merge on the cards carried
     * by the notify message and stores the result in CardCacheManager. Cards are present only on
     * success, so a failed edit dispatches failure without touching the cache.
     */
    private void handleSetQcallCardCache(FromServiceMsg fromServiceMsg) {

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleSetQcallCardCache");
        }

        CardQCall srcCard = (CardQCall) fromServiceMsg.extraData
                .getParcelable("attr_set_card_qcall_info_src");
        CardQCall desCard = (CardQCall) fromServiceMsg.extraData
                .getParcelable("attr_set_card_qcall_info_des");
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success",
                false);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleSetQcallCardCache " + "src=" + srcCard + " des=" + desCard
                    + " issuccess= " + isSuccess);
        }

        if (srcCard != null && desCard != null) {

            if (TextUtils.isEmpty(desCard.nickname) == false) {
                srcCard.nickname = desCard.nickname;
            }
            if (desCard.gender != CardConstants.INVALID_VALUE) {
                srcCard.gender = desCard.gender;
            }
            if (desCard.birthday != CardConstants.INVALID_VALUE) {
                srcCard.birthday = desCard.birthday;
            }

            CardCacheManager cardCacheManager = (CardCacheManager) app
                    .getAppController().getManager(12);
            cardCacheManager.putQCallCard(srcCard);
        }

        if (isSuccess) {
            dispatchResult(CardHandler.TYPE_SET_QCALL, true, srcCard);
        } else {
            dispatchResult(CardHandler.TYPE_SET_QCALL, false, null);
        }
    }

    /**
     * Second stage of a QQ card fetch. attr_is_success decides the outcome, since notifyQCall
     * marks this message successful in every case. On success the card goes into CardCacheManager
     * and FriendFacade before TYPE_QQ is dispatched.
     */
    private void handleGetQQCache(FromServiceMsg fromServiceMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleGetQQCache");
        }

        CardQQ cardQQ = new CardQQ();
        Parcelable parcelable = fromServiceMsg.extraData.getParcelable("attr_get_card_qq_info");
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success", false);

        if (parcelable != null && isSuccess) {
            if (parcelable instanceof CardQQ) {
                cardQQ = (CardQQ) parcelable;
            }

            CardCacheManager cardCacheManager = (CardCacheManager) app.getAppController()
                    .getManager(12);
            if (cardCacheManager != null) {
                cardCacheManager.putQQCard(cardQQ);
            }

            FriendFacade friendFacade = (FriendFacade)app.getAppController().getService(2);
            if (friendFacade != null) {
                friendFacade.saveQQCard(cardQQ);
            }

            dispatchResult(CardHandler.TYPE_QQ, true, cardQQ);
        } else {
            dispatchResult(CardHandler.TYPE_QQ, false, null);
        }

    }

    /**
     * Second stage of a phone lookup. On success the CardPhone goes into CardCacheManager and is
     * dispatched as TYPE_PHONE; unlike the QQ and QCall paths, it is not passed to FriendFacade.
     */
    private void handleGetPhoneCache(FromServiceMsg fromServiceMsg) {

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleGetPhoneCache");
        }

        CardPhone cardPhone = new CardPhone();
        Parcelable parcelable = fromServiceMsg.extraData.getParcelable(
                "attr_get_card_phone_info");
        boolean isSuccess = fromServiceMsg.extraData.getBoolean(
                "attr_is_success", false);

        if (parcelable != null && isSuccess) {
            if (parcelable instanceof CardPhone) {
                cardPhone = (CardPhone) parcelable;
            }

            CardCacheManager cardCacheManager = (CardCacheManager) app
                    .getAppController().getManager(12);
            if (cardCacheManager != null) {
                cardCacheManager.putPhoneCard(cardPhone);
            }

            dispatchResult(CardHandler.TYPE_PHONE, true, cardPhone);
        } else {
            dispatchResult(CardHandler.TYPE_PHONE, false, null);
        }
    }

    /**
     * Second stage of a remark change. On success it updates the remark of the cached card if one
     * exists, enables auto refresh and refreshes the QQ friend list, then dispatches the remark.
     * On failure it dispatches an empty string rather than null.
     */
    public void handleNotifyRemark(FromServiceMsg fromServiceMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleNotifyRemark");
        }

        String qid = fromServiceMsg.extraData.getString("attr_set_qcall_remark_qid");
        String remark = fromServiceMsg.extraData.getString("attr_set_qcall_remark_name");
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success", false);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleNotifyRemark " + "src=" + qid + " remark=" + remark
                    + " issuccess= " + isSuccess);
        }

        if (isSuccess) {
            CardCacheManager cardCacheManager = (CardCacheManager) app
                    .getAppController().getManager(12);
            CardQCall cardQCall = cardCacheManager.getQCallCard(qid);
            if (cardQCall != null) {
                cardQCall.remark = remark;
                cardCacheManager.putQCallCard(cardQCall);
            }

            FriendFacade friendFacade = (FriendFacade) app
                    .getAppController().getService(2);
            friendFacade.setAutoRefresh(true);
            friendFacade.refreshQQFriendList(true);

            dispatchResult(CardHandler.TYPE_REMARK, true, remark);
        } else {
            dispatchResult(CardHandler.TYPE_REMARK, false, "");
        }
    }

    /**
     * Returns true when the command is not one this handler processes.
     */
    @Override
    protected boolean isSupported(String cmd) {
        // The set is built on first use and reused after; the 16 entries must match the branches
        // in onResponse, including the command names notifyQCall creates.
        if (allowedCmds == null) {
            allowedCmds = new HashSet();
            allowedCmds.add("QcallOidbSvc.0x5e3_1");
            allowedCmds.add("QcallOidbSvc.0x5e3_2");
            allowedCmds.add("QcallOidbSvc.0x5e4_0");
            allowedCmds.add("QcallOidbSvc.0x7e0_0");
            allowedCmds.add("notify_get_card_qcall_info");
            allowedCmds.add("notify_get_card_qq_info");
            allowedCmds.add("notify_set_card_qcall_info");
            allowedCmds.add("notify_set_qcall_reamrk");
            allowedCmds.add("cmd_update_card_qcall_info");
            allowedCmds.add("im_msg.lightalk_pay_logic");
            allowedCmds.add("cmd_pay_logic_req_qcall");
            allowedCmds.add("QcallOidbSvc.0x5e3_10");
            allowedCmds.add("notify_get_card_phone_info");
            allowedCmds.add("QcallOidbSvc.0x76a_2");
            allowedCmds.add("cmd_get_finished_tasks_qcall");
            allowedCmds.add("QcallOidbSvc.0x76b_2");
        }
        return !allowedCmds.contains(cmd);
    }
}
