/*
 * Sends invitation requests over SYSTEM_MSG_CMD and turns their replies into results for
 * InviteResultListener observers. inviteC2C or inviteToMultiChat serialises a protobuf ReqBody and
 * sends it; the reply enters onResponse, handleInviteResponse maps it to success or an error code,
 * and notifyQCall enqueues it again as an INVITE_NOTIFY_CMD message. That message returns through
 * onResponse to handleInviteNotify, which dispatches NOTIFY_TYPE_INVITE with the outcome.
 */
package unnamed;

import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import tencent.im.cs.head;
import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.system_msg.svc_im_msg_system_msg;

public class InviteHandler extends BusinessHandler {

    private static final String LOG_TAG = "InviteHandler";

    /**
     * Result code passed to dispatchResult and filtered on by InviteResultListener.onResult.
     */
    protected static final int NOTIFY_TYPE_INVITE = 1;

    public InviteHandler(QCallApplication app) {
        super(app);
    }

    @Override
    protected Class getObserverClass() {
        // Observers of this class receive whatever dispatchResult sends.
        return InviteResultListener.class;
    }

    @Override
    public void onResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg, Object attribute) {
        String cmd = fromMsg.getServiceCmd();
        // Server replies arrive here. notifyQCall feeds them back in as INVITE_NOTIFY_CMD, and
        // they end in the second branch. Any other command is ignored.
        if (cmd.equals(InviteConstants.SYSTEM_MSG_CMD)) {
            handleInviteResponse(toMsg, fromMsg, attribute);
        } else if (cmd.equals(InviteConstants.INVITE_NOTIFY_CMD)) {
            handleInviteNotify(fromMsg, attribute);
        }
    }

    /**
     * Unlike inviteC2C, this request carries no login signature and no target uin in the routing
     * head; the invitees travel in the body's uin list together with the conference code.
     */
    public void inviteToMultiChat(long confCode, ArrayList uinList) {
        svc_im_msg_system_msg.ReqBody body = new svc_im_msg_system_msg.ReqBody();
        body.uint32_op_type.set(2);
        svc_im_msg_system_msg.InviteQQToMultiSharp reqBody
                = new svc_im_msg_system_msg.InviteQQToMultiSharp();
        reqBody.uint64_conf_code.set(confCode);
        reqBody.rpt_uint64_uin_list.set(uinList);
        body.msg_invite_qq_info.set(reqBody);
        body.msg_invite_qq_info.setHasFlag(true);

        head.C2CInfo c2cInfo = new head.C2CInfo();
        c2cInfo.enum_to_uin_type.set(1);
        c2cInfo.enum_from_uin_type.set(2);
        c2cInfo.uint64_from_uin.set(app.getAccountUin());
        c2cInfo.uint64_from_uin_binded.set(app.getQQNumber());
        c2cInfo.setHasFlag(true);
        head.RoutineHead routineHead = new head.RoutineHead();
        routineHead.msg_c2c_info.set(c2cInfo);
        routineHead.setHasFlag(true);
        head.MsgHead msgHead = new head.MsgHead();
        msgHead.msg_routine_head.set(routineHead);
        msgHead.setHasFlag(true);

        body.msg_msg_head.set(msgHead);

        ToServiceMsg toServiceMsg = createMsg(InviteConstants.SYSTEM_MSG_CMD);
        toServiceMsg.putWupBuffer(body.toByteArray());
        // Uses a different QCallCommand from the single invite, though both share the
        // SYSTEM_MSG_CMD service command.
        toServiceMsg.setQCallCommand(QCallCommand.inviteQFriendToMutiChat);

        sendPbMsg(toServiceMsg);
    }

    /**
     * C2C邀请单人
     */
    public void inviteC2C(final long uin) {
        svc_im_msg_system_msg.ReqBody reqBody = new svc_im_msg_system_msg.ReqBody();
        head.C2CInfo c2cInfo = new head.C2CInfo();
        c2cInfo.enum_to_uin_type.set(1);
        c2cInfo.enum_from_uin_type.set(2);
        c2cInfo.uint64_to_uin.set(uin);
        c2cInfo.uint64_from_uin.set(app.getAccountUin());
        c2cInfo.uint64_from_uin_binded.set(app.getQQNumber());
        c2cInfo.setHasFlag(true);

        head.RoutineHead routineHead = new head.RoutineHead();
        routineHead.msg_c2c_info.set(c2cInfo);
        routineHead.setHasFlag(true);

        // The login signature is built from the ticket stored for the bound number, not the
        // account uin used as sender above.
        long a2UIN = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2 = TicketManager.getInstance().getQqA2(com.tencent.qphone.base.util.AccountUtil.uinToString(a2UIN));
        // Without a ticket the binding is reset and the method returns before sending, so no
        // result notification follows for this invite.
        if (qqA2 == null) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "inviteQFriend, QQA2Ticket is null, bindErrorCode:"
                        + QCallApplication.getInstance().getAccount().getBindErrorCode());
            }
            QQStaffHandler qqStaffHandler = (QQStaffHandler) app.getAppController().getHandler(10);
            qqStaffHandler.resetAccountBinding(true);
            return;
        }

        head.QQLoginSig qqLoginSig = new head.QQLoginSig();
        qqLoginSig.uint64_uin.set(a2UIN);
        qqLoginSig.uint32_type.set(8);
        qqLoginSig.bytes_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(qqA2));
        qqLoginSig.uint32_appid.set(501045601);

        head.MsgHead msgHead = new head.MsgHead();
        msgHead.msg_routine_head.set(routineHead);
        msgHead.msg_qqlogin_sig.set(qqLoginSig);
        msgHead.setHasFlag(true);

        reqBody.msg_msg_head.set(msgHead);
        reqBody.uint32_op_type.set(1);
        ToServiceMsg toServiceMsg = createMsg(InviteConstants.SYSTEM_MSG_CMD);
        toServiceMsg.putWupBuffer(reqBody.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        sendPbMsg(toServiceMsg);
    }

    /**
     * 处理邀请请求的回执
     */
    private void handleInviteResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg, Object attribute) {
        // A reply that fails to parse yields null and no result is dispatched.
        svc_im_msg_system_msg.RspBody respBody = parseRspBody(fromMsg);
        if (null != respBody) {
            // An explicit error code in the body decides the outcome: 0 is success and any other
            // value, say 7, becomes a failure carrying Integer 7.
            if (respBody.msg_cmd_error_code.has()) {
                imsvc_common.CmdErrorCode errorCode = respBody.msg_cmd_error_code.get();
                int code = errorCode.uint32_code.get();
                if(QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "handleInviteQFriend errorCode->" + code);
                }
                if (0 == code) {//0成功
                    notifyQCall(toMsg, true, null);
                } else {
                    notifyQCall(toMsg, false, Integer.valueOf(code));
                }
            } else {// handle result code
                // Without an error code the transport result code decides: 1002 is reported as a
                // failure with that code, anything else as success.
                int retCode = fromMsg.getResultCode();
                if (retCode == 1002) {
                    notifyQCall(toMsg, false, Integer.valueOf(1002));
                } else {
                    notifyQCall(toMsg, true, null);
                }
            }
        }
    }

    /**
     * 解析svc_im_msg_system_msg协议应答
     */
    private svc_im_msg_system_msg.RspBody parseRspBody(FromServiceMsg fromMsg) {
        byte[] result = fromMsg.getWupBuffer();
        svc_im_msg_system_msg.RspBody respBody = new svc_im_msg_system_msg.RspBody();
        // Both protobuf errors and any other exception from mergeFrom are logged and turned into
        // null.
        try {
            respBody.mergeFrom(result);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleInviteQFriend merge response InvalidProtocolBufferMicroException.");
            }
            return null;
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleInviteQFriend merge response Exception.");
            }
            return null;
        }
        return respBody;
    }

    /**
     * C2C邀请单人多人通用逻辑
     */
    private void handleInviteNotify(FromServiceMsg fromMsg, Object attribute) {
        // Failure results carry the Integer code stored by notifyQCall; success results carry
        // null.
        boolean success = fromMsg.extraData.getBoolean(InviteConstants.ATTR_INVITE_SUCC);
        if (!success) {
            int errorCode = fromMsg.extraData.getInt(InviteConstants.ATTR_INVITE_CODE);
            dispatchResult(NOTIFY_TYPE_INVITE, success, errorCode);
        } else {
            dispatchResult(NOTIFY_TYPE_INVITE, success, null);
        }
    }

    /**
     * 以通知的方式告知UI成功还是失败
     */
    private void notifyQCall(ToServiceMsg toMsg, boolean success, Object data) {
        // The notification is derived from the request rather than the server reply, so only the
        // success flag and code travel onward.
        String cmd = toMsg.getServiceCmd();
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)", cmd, success, data));
        }
        FromServiceMsg resp = MsfServiceMsgs.createFromServiceMsg(toMsg);
        resp.attributes.put("to_SenderProcessName", "com.tencent.lightalk");
        // Only SYSTEM_MSG_CMD requests are rewritten to INVITE_NOTIFY_CMD; any other command is
        // enqueued unchanged and onResponse would ignore it.
        if (InviteConstants.SYSTEM_MSG_CMD.equals(cmd)) {
            resp.setServiceCmd(InviteConstants.INVITE_NOTIFY_CMD);
            resp.extraData.putBoolean(InviteConstants.ATTR_INVITE_SUCC, success);
            // On failure data must be a non-null Integer, since it is unboxed into putInt; both
            // failure callers pass one.
            if (!success) {
                Integer errorCode = (Integer) data;
                resp.extraData.putInt(InviteConstants.ATTR_INVITE_CODE, errorCode);
            }
            resp.setMsgSuccess();
        }
        // 变成通知方式
        enqueueResponse(toMsg, resp);
    }
}
