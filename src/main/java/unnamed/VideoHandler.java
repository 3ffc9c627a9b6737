/*
 * Builds the signalling requests for one-to-one calls, call-type negotiation, speed tests,
 * callback cancellation and multi-party chats, sends them through the message service, and turns
 * the replies into dispatchResult events identified by the EVENT_ constants. onResponse routes
 * each reply or push by its service command string to a handler. Each handler checks the transport
 * result, parses the outer RspBody, extracts the error code and inner payload, and dispatches
 * them. A request and its reply share state through the ToServiceMsg extraData bundle, which holds
 * the sequence, start time, peer type, phone number and flags. They also share VideoSession's
 * session info, whose createTime is stamped when a call-type request is sent and compared when its
 * reply arrives. Call records go the other way: insertVideoMessage packs a MessageForVideo into a
 * bundle, and handleInsertMessage unpacks it to add or update the stored record.
 */
package unnamed;

import VideoSvrPack.VideoCallMsg;

import android.text.TextUtils;

import com.tencent.av.PeerInfo;
import com.tencent.av.VideoSession;
import com.tencent.av.config.ConfigSystemImpl;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageFilterManager;
import com.tencent.lightalk.app.message.MessageProtoCodec;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.app.message.MessageUtil;
import com.tencent.lightalk.app.qav.speedtest.IPSpeedServerInfo;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestControlData;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestInfo;
import com.tencent.lightalk.config.ADConfigManager;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.PhoneNumInfo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.jump.JumpAction;
import com.tencent.lightalk.jump.JumpParser;
import com.tencent.lightalk.jump.LocalJumpAction;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.core.NetworkState;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.msf.service.ServiceRequestBuilder;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.SendFlags;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import tencent.im.cs.head;
import tencent.im.cs.longconn.voip.hd_video_voip;
import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.general.svccmd_im_msg_general;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.msg_subtype_0x19.imsvc_msg_subtype_0x19;
import tencent.im.msg.im_msg_body;

/**
 * createMsg, sendMsg, sendPbMsg and dispatchResult are not defined here and come from
 * BusinessHandler; results dispatched through them go to observers of the type returned by
 * getObserverClass.
 */
public class VideoHandler extends BusinessHandler {
    /**
     * Bundle keys shared by the request builders and the reply handlers. A sender and its reader
     * must use the same constant, so change a value only on the constant itself and never retype
     * the literal on one side. ERROR_MESSAGE_KEY's value is read by observers exactly as spelled
     * here.
     */
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String ERROR_MESSAGE_KEY = "errrorMessage";
    public static final String PEER_QQ_KEY = "peerQQ";
    public static final String PEER_QCALL_ID_KEY = "peerQcallId";
    public static final String FROM_UIN_TYPE_KEY = "fromUinType";
    public static final String TO_UIN_TYPE_KEY = "toUinType";
    public static final String NICK_KEY = "nick";
    public static final String PHONE_NUM_KEY = "phoneNum";
    public static final String UIN_TYPE_KEY = "uinType";
    public static final String MSG_ID_KEY = "msgId";
    public static final String STATUS_KEY = "status";
    public static final String CALL_START_KEY = "callStart";
    public static final String CALL_END_KEY = "callEnd";
    public static final String CALL_DURATION_KEY = "callDuration";
    public static final String IS_SEND_KEY = "isSend";
    public static final String TIME_KEY = "time";
    public static final String IS_VIDEO_KEY = "isVideo";
    public static final String IS_SYSTEM_CALL_KEY = "isSystemCall";
    public static final String CALL_MSG_TYPE_KEY = "callMsgType";
    public static final String MSG_SEQ_KEY = "msgseq";
    public static final String EXTRA_INFO_KEY = "extraInfo";
    public static final String IS_MULTI_MSG_KEY = "isMultiMsg";
    public static final String IS_OFFLINE_KEY = "isOffLine";
    public static final String OFFLINE_MSG_SIZE_KEY = "KEY_OFFLINE_MSG_SIZE";
    public static final String OFFLINE_MSG_INDEX_KEY = "KEY_OFFLINE_MSG_INDEX";
    public static final String C2C_TYPE_KEY = "c2c_type";
    public static final String SERVICE_TYPE_KEY = "service_Type";
    public static final String DOMAIN_TYPE_KEY = "domain_type";

    public static final int CALL_MODE_AUTO = 0;
    public static final int CALL_MODE_FORCE = 1;
    /**
     * Call policy for the next sendCallTypeRequest only. CALL_MODE_FORCE is written straight into
     * the request's policy field, and that method resets this field to CALL_MODE_AUTO after
     * building the request, so a forced mode set by a caller lasts for exactly one request.
     */
    public int forceCallType = CALL_MODE_AUTO;

    /**
     * Timeout in milliseconds (30 s) set on each im_msg.sharp_cs_voip request built here: speed
     * test, call type, cancel callback and the five multi-chat requests. sendC2SRequest and
     * sendMultiVideoC2SRequest set none.
     */
    public static final int TIMEOUT_MS = 30000;

    public static final int DEFAULT_BIZ_TYPE = 11;

    private static final String TAG = "Q.video.VideoHandler";

    /**
     * Event ids passed to dispatchResult. Observers tell results apart by this id alone, so an
     * existing value keeps its meaning and a new event needs a new number.
     */
    public static final int EVENT_NONE = 0;
    public static final int EVENT_SYNC_RESP = 1;
    public static final int EVENT_VIDEO_CONFIG_RESP = 2;
    public static final int EVENT_C2S_RESP = 3;
    public static final int EVENT_MULTI_VIDEO_RESP = 4;
    public static final int EVENT_MULTI_MSG_RESP = 5;
    public static final int EVENT_CALL_TYPE_RESP = 6;
    public static final int EVENT_MULTI_CHAT_CREATE_RESP = 7;
    public static final int EVENT_MULTI_CHAT_INVITE_RESP = 8;
    public static final int EVENT_MULTI_CHAT_QUERY_RESP = 9;
    public static final int EVENT_MULTI_CHAT_KICK_RESP   = 10;
    public static final int EVENT_MULTI_CHAT_CANCEL_RESP = 11;
    public static final int EVENT_CHAT_ACCEPT_NOTIFY = 12;
    public static final int EVENT_CHAT_LOGOUT_NOTIFY = 13;
    public static final int EVENT_CHAT_ENTER_NOTIFY = 14;
    public static final int EVENT_CHAT_EXIT_NOTIFY = 15;
    public static final int EVENT_CHAT_ROOM_LOGOUT_NOTIFY = 16;
    public static final int EVENT_SPEED_TEST_RESULT = 17;
    /**
     * Bundle keys for raw inner payload bytes: one-to-one payloads go under SHARP_DATA_KEY,
     * multi-party ones under MULTI_VIDEO_DATA_KEY, and handleMultiChatPush reads the body it
     * parses from MULTI_VIDEO_DATA_KEY.
     */
    public static final String SHARP_DATA_KEY = "SHARP_DATA";
    public static final String MULTI_VIDEO_DATA_KEY = "MULTI_VIDEO_DATA";


    /**
     * PEER_UIN_KEY holds a String in the insert-message bundle but a long in the C2S request and
     * reply bundles, so each reader must use the getter that matches the path it is on.
     */
    public static final String SELF_UIN_KEY = "selfUin";
    public static final String PEER_UIN_KEY = "peerUin";
    public static final String SENDER_UIN_KEY = "senderUin";

    /**
     * Values written as-is into the uin-type and bind-type fields of routing heads and TelInfo
     * records. BIND_TYPE_QQ (1) and UIN_TYPE_QQ (2) differ, so swapping them changes what goes on
     * the wire.
     */
    private static int BIND_TYPE_QQ = 1;
    private static int UIN_TYPE_QQ = 2;
    private static int UIN_TYPE_GROUP = 3;
    private static int UIN_TYPE_PHONE = 6;

    /**
     * Timestamp pattern for the "time" parameter in reportCallStat and for the start and end lines
     * of the net-monitor log.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd_HH:mm:ss");
    /**
     * Code reported to reportCallStat when a call-type reply has no buffer or fails to parse at
     * either layer, as distinct from transport result codes and from server codes, which are
     * reported offset by 10000.
     */
    private static int DEFAULT_ERROR_CODE = -1;

    private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "HH:mm:ss");

    public VideoHandler(QCallApplication app) {
        super(app);
    }

    /**
     * Sends a message the caller has already built, unchanged; unlike the builders below it sets
     * no command, process name or timeout.
     */
    public void prepareMsg(ToServiceMsg msg) {
        sendMsg(msg);
    }

    /**
     * Each branch compares the command string exactly; a command with no branch falls through and
     * nothing happens.
     */
    @Override
    public void onResponse(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object) {

        String cmd = fromServiceMsg.getServiceCmd();
        if (QLog.isColorLevel()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onReceive, cmd = " + cmd + ", errorCode = "
                        + fromServiceMsg.getResultCode());
            }
        }

        // The insert command carries the record's fields in the request bundle, so this handler
        // reads toServiceMsg, not the reply.
        if ("video.insertMessage".equals(cmd)) {
            handleInsertMessage(toServiceMsg, fromServiceMsg);
        } else if ("im_msg.sharp".equals(cmd)) {
            // im_msg.sharp replies answer sendC2SRequest.
            handleC2SResp(toServiceMsg, fromServiceMsg, object);
        } else if ("video.syncReq".equals(cmd)) {
            // Sync replies and video.msg_push below take the same routing: IS_MULTI_MSG_KEY, set
            // by sendVideoMsgToVideoProcess for multi-party pushes, picks EVENT_MULTI_MSG_RESP
            // over EVENT_SYNC_RESP.
            handleSyncReq(toServiceMsg, fromServiceMsg);
        } else if ("VideoCCSvc.PutInfo".equals(cmd)) {
            handleVideoConfigResponse(toServiceMsg, fromServiceMsg);
        } else if ("video.msg_push".equals(cmd)) {
            forwardToVideoProcess(fromServiceMsg);
        } else if ("im_msg.multi_video".equals(cmd)) {
            handleMultiVideoC2SResp(toServiceMsg, fromServiceMsg, object);
        }else if ("im_msg.sharp_cs_voip".equals(cmd)) {
            // One command carries call-type, speed-test, cancel-callback and multi-chat replies,
            // and handleCallTypeResp runs first on all of them. Only a call-type request
            // (isCalltypeReq set) whose result is -1 gets a failure EVENT_CALL_TYPE_RESP and stops
            // here; -1 covers transport failure, an empty or unparsable body, a server error code
            // or a missing voip head. Every other reply also goes to handleMultiCallTypeResp,
            // whose switch acts only on the multi-chat cmd values.
            boolean isCalltypeReq = toServiceMsg.extraData.getBoolean("isCalltypeReq",
                    false);
            int retCode = handleCallTypeResp(toServiceMsg, fromServiceMsg, object);
            if (isCalltypeReq && retCode == (-1)) {
                dispatchResult(EVENT_CALL_TYPE_RESP,
                        false, new Object[] { new CallTypeRspParam(retCode) });
                DebugLog.log(TAG, "handleCallTypeRsp, return false," + "retcode:%s",
                        new Object[] { Integer.valueOf(retCode) });
                return;
            }
            // 其余同一命令字的回包按多人通话回包处理
            handleMultiCallTypeResp(toServiceMsg, fromServiceMsg, object);
        } else if ("cmd_net_monitor_result".equals(cmd)) {
            // Only logs the key and result text carried in the reply's extraData; no event is
            // dispatched.
            DebugLog
                    .log(TAG, "key: %s\n%s", new Object[] { fromServiceMsg.extraData.getString("key"),
                            fromServiceMsg.extraData.getString("result") });
        } else if ("video.msg_multi_chat_push".equals(cmd)) {
            // Multi-party pushes are parsed and dispatched by member-notification kind in
            // handleMultiChatPush.
            handleMultiChatPush(fromServiceMsg);

        }
    }

    /**
     * Reads back the record that insertVideoMessage packed into the request bundle, then creates a
     * new MessageForVideo or updates the one already stored under the same peer, session type and
     * msgId. The update path copies fewer fields than the create path: phone, isVideo, extraInfo,
     * hasOtherTypeMsg and the read flag keep their stored values, so a new field must be added to
     * both branches if updates should carry it.
     */
    public void handleInsertMessage(ToServiceMsg toMsg,
            FromServiceMsg fromMsg) {
        String selfUin = toMsg.extraData.getString(SELF_UIN_KEY);
        String peerUin = toMsg.extraData.getString(PEER_UIN_KEY);
        int uinType = toMsg.extraData.getInt(UIN_TYPE_KEY);
        long msgId = toMsg.extraData.getLong(MSG_ID_KEY);
        int status = toMsg.extraData.getInt(STATUS_KEY);
        long callStart = toMsg.extraData.getLong(CALL_START_KEY);
        long callEnd = toMsg.extraData.getLong(CALL_END_KEY);
        long callDuration = toMsg.extraData.getLong(CALL_DURATION_KEY);
        long time = toMsg.extraData.getLong(TIME_KEY);
        boolean isSend = toMsg.extraData.getBoolean(IS_SEND_KEY);
        String nick = toMsg.extraData.getString(NICK_KEY);
        String phoneNum = toMsg.extraData.getString(PHONE_NUM_KEY);
        String senderUin = toMsg.extraData.getString(SENDER_UIN_KEY);
        boolean isVideo = toMsg.extraData.getBoolean(IS_VIDEO_KEY);
        boolean isSystemCall = toMsg.extraData.getBoolean(IS_SYSTEM_CALL_KEY);
        int callMsgType = toMsg.extraData.getInt(CALL_MSG_TYPE_KEY);
        byte[] extraInfo = toMsg.extraData.getByteArray(EXTRA_INFO_KEY);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleInsertMessage, " + "peerUin = " + peerUin
                    + ", " + "time = " + time + ", " + "callDuration = "
                    + callDuration + ", " + "status = " + status + ", "
                    + "phone = " + phoneNum + ",isVideo:" + isVideo);
        }
        MessageFacade messageCenter = (MessageFacade) app
                .getAppController().getManager(0);
        // getMessageById decides between the two paths; null means no record with this msgId
        // exists yet for the peer and session type.
        MessageRecord mr = messageCenter.getMessageById(peerUin, uinType, msgId);
        if (mr == null) {
            MessageForVideo video = MessageRecordFactory
                    .createVideoMessage(selfUin, peerUin, null, uinType);
            video.callStart = callStart;
            video.callEnd = callEnd;
            video.callDuration = callDuration;
            video.status = status;
            video.time = time;
            video.nickName = nick;
            video.phone = phoneNum;
            video.isSend = isSend ? 1 : 0;
            // Prefers the span callEnd - callStart and falls back to the stored callDuration when
            // that span is zero or negative. E.g. start 1000 and end 61000 give 60000, while start
            // 0 and end 0 give callDuration.
            long duration = video.callEnd - video.callStart;
            if (duration <= 0) {
                duration = video.callDuration;
            }
            // Records that RecentCall.isMissedCall judges missed, from direction, status and the
            // duration above, are stored unread; other records keep whatever read state the
            // factory gave them.
            if (RecentCall.isMissedCall(video.isSend(), status, duration)) {
                video.isRead = false;
            }
            video.senderUin = senderUin;
            video.isVideo = isVideo;
            video.isSysCall = isSystemCall;
            video.callMsgType = callMsgType;
            video.extraInfo = extraInfo;
            // hasOtherTypeMsg is computed only on creation, from the other messages stored for
            // this peer at that moment, and is not refreshed by the update branch.
            video.hasOtherTypeMsg = RecentCallHelper.hasOtherTypeMsgExcludeVideo(peerUin, uinType);
            messageCenter.addMessage(video);
        } else {
            MessageForVideo video = (MessageForVideo) mr;
            video.callStart = callStart;
            video.callEnd = callEnd;
            video.callDuration = callDuration;
            video.status = status;
            video.time = time;
            video.nickName = nick;
            video.isSend = isSend ? 1 : 0;
            video.senderUin = senderUin;
            video.isSysCall = isSystemCall;
            video.callMsgType = callMsgType;
            // The update is persisted with the record's existing msgData, and the recent-call list
            // is then asked to resync so it reflects the changed call fields.
            messageCenter
                    .updateMsgContent(video.friendUin, video.sessionType, mr.msgId, mr.msgData);
            RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
        }

        // Only outgoing records whose callMsgType is not 4 feed the ad config's call statistics;
        // incoming records do not reach this call.
        if (callMsgType != 4 && isSend) {
            ADConfigManager adConfigManager = (ADConfigManager) QCallDataCenter
                    .getInstance().getManager(4);
            adConfigManager.updateStatsCallCount(callMsgType, time,
                    callDuration);
        }
    }

    @Override
    protected Class getObserverClass() {
        // Tells the base class which observer type receives this handler's dispatchResult events.
        return VideoObserver.class;
    }

    /**
     * Packs every field handleInsertMessage reads, under the same keys, into a video.insertMessage
     * request aimed at the service process. Adding a field means writing it here and reading it
     * there under one shared key constant.
     */
    public void insertVideoMessage(MessageForVideo video) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "insertVideoMessage, mr = " + video.toString());
        }
        ToServiceMsg toServiceMsg = createMsg("video.insertMessage");
        // to_SenderProcessName names the process the message is addressed to.
        toServiceMsg.getAttributes().put("to_SenderProcessName",
                "com.tencent.lightalk:QCallService");
        // No reply is requested; the store write happens where the insert command is handled, so
        // the caller gets no result back.
        toServiceMsg.setNeedCallback(false);
        toServiceMsg.setQCallCommand(QCallCommand.addMessage);
        toServiceMsg.extraData.putString(SELF_UIN_KEY, video.selfUin);
        toServiceMsg.extraData.putString(PEER_UIN_KEY, video.friendUin);
        toServiceMsg.extraData.putString(SENDER_UIN_KEY, video.senderUin);
        toServiceMsg.extraData.putInt(UIN_TYPE_KEY, video.sessionType);
        toServiceMsg.extraData.putLong(MSG_ID_KEY, video.msgId);
        toServiceMsg.extraData.putInt(STATUS_KEY, video.status);
        toServiceMsg.extraData.putLong(CALL_START_KEY, video.callStart);
        toServiceMsg.extraData.putLong(CALL_END_KEY, video.callEnd);
        toServiceMsg.extraData.putLong(CALL_DURATION_KEY, video.callDuration);
        toServiceMsg.extraData.putLong(TIME_KEY, video.time);
        // The record's int isSend is converted with SendFlags.isSend here, and handleInsertMessage
        // maps the boolean back to 1 or 0.
        toServiceMsg.extraData.putBoolean(IS_SEND_KEY,
                SendFlags.isSend(video.isSend));
        toServiceMsg.extraData.putString(NICK_KEY, video.nickName);
        toServiceMsg.extraData.putString(PHONE_NUM_KEY, video.phone);
        toServiceMsg.extraData.putBoolean(IS_VIDEO_KEY, video.isVideo);
        toServiceMsg.extraData.putBoolean(IS_SYSTEM_CALL_KEY, video.isSysCall);
        toServiceMsg.extraData.putInt(CALL_MSG_TYPE_KEY, video.callMsgType);
        toServiceMsg.extraData.putByteArray(EXTRA_INFO_KEY, video.extraInfo);
        sendMsg(toServiceMsg);
    }

    /**
     * Parses the reply to sendC2SRequest. A transport failure, a null buffer or an unparsable body
     * only logs, so observers waiting on EVENT_C2S_RESP get no event in those cases. Otherwise the
     * event fires with success true even when the server returned an error code, with code,
     * message and a possibly null payload in the reply bundle.
     */
    private void handleC2SResp(ToServiceMsg toMsg, FromServiceMsg fromMsg,
            Object object) {
        if (!fromMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "handleC2SResp, isSuccess = false, "
                        + "errorCode = " + fromMsg.getResultCode());
            }
        } else {
            // getWupBuffer holds the serialized outer RspBody; null skips the whole parse with no
            // log and no event.
            byte[] buffer = fromMsg.getWupBuffer();
            if (buffer != null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "handleC2SResp, isSuccess true");
                }
                svccmd_im_msg_general.RspBody rspBody = new svccmd_im_msg_general.RspBody();
                try {
                    rspBody.mergeFrom(buffer);
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, "handleC2SResp, parse error");
                    }
                    return;
                }
                // Peer and session type come from the bundle sendC2SRequest wrote; uinType falls
                // back to 10000 when absent.
                long peerUin = toMsg.extraData.getLong(PEER_UIN_KEY);

                int uinType = toMsg.extraData.getInt(UIN_TYPE_KEY,
                        10000);
                int respCode = 0;
                String respMessage = "";
                // A missing error-code block counts as success, code 0.
                if (rspBody.msg_cmd_error_code.has()) {
                    respCode = rspBody.msg_cmd_error_code
                            .get().uint32_code.get();
                }
                if (respCode != 0) {
                    if (rspBody.msg_cmd_error_code
                            .get().bytes_err_msg.has()) {
                        byte[] buf = rspBody.msg_cmd_error_code
                                .get().bytes_err_msg.get().toByteArray();
                        try {
                            // A decoding failure leaves respMessage empty; the numeric code still
                            // reaches observers.
                            respMessage = new String(buf, "utf-8");
                        } catch (Exception e) {
                            if (QLog.isColorLevel()) {
                                QLog.e(TAG, 2, "handleC2SResp, e = "
                                        + e.toString()
                                        + ", pushedNickBuffer = "
                                        + com.qq.taf.jce.HexUtil.bytes2HexStr(buf));
                            }
                        }
                    }
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "handleC2SResp, error code = "
                                + respCode + ", errorMsg = " + respMessage);
                    }
                    // Only session type 0 passes the code to handleErrorCodeWithFlag; other types
                    // leave it to observers.
                    if (uinType == 0) {
                        handleErrorCodeWithFlag(respCode, true);
                    }
                }
                // bytes_rsp_data may be absent even on success, in which case data stays null and
                // is still put in the bundle, so observers must handle a null SHARP_DATA_KEY.
                byte[] data = null;
                if (rspBody.bytes_rsp_data.has()) {
                    data = rspBody.bytes_rsp_data.get().toByteArray();
                }
                if (data == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "handleC2SResp, bytes_rsp_data is null");
                    }
                }

                // The reply bundle itself becomes the event payload, so observers read peer, type,
                // code, message and payload from fromMsg.extraData under these keys.
                fromMsg.extraData.putLong(PEER_UIN_KEY, peerUin);
                fromMsg.extraData.putInt(UIN_TYPE_KEY, uinType);
                fromMsg.extraData.putInt(ERROR_CODE_KEY, respCode);
                fromMsg.extraData.putString(ERROR_MESSAGE_KEY, respMessage);
                fromMsg.extraData.putByteArray(SHARP_DATA_KEY, data);
                dispatchResult(EVENT_C2S_RESP, true, fromMsg);
            }
        }
    }

    /**
     * Takes a pushed message, keeps only the types handled here, resolves the sender into a
     * PeerInfo for subtypes 1 and 17, and forwards the payload to the video process through
     * MsgQueue unless filterAndSaveMsg returns true. The values filled into fromMsg here are what
     * observers later read from EVENT_SYNC_RESP or EVENT_MULTI_MSG_RESP.
     */
    public void sendVideoMsgToVideoProcess(FromServiceMsg fromMsg,
            imsvc_msg_common.Msg msg) {

        // Fields 1, 2 and 3 of the pushed message are read as type, subtype and payload through
        // MessageProtoCodec.getPbField; the casts assume those field types.
        Integer msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
        Integer sub_MsgType = (Integer) MessageProtoCodec.getPbField(2, msg);
        byte[] data = (byte[]) MessageProtoCodec.getPbField(3, msg);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "sendVideoMsgToVideoProcess, cmd = "
                    + fromMsg.getServiceCmd() + ", msgType = " + msgType
                    + ", subType = " + sub_MsgType);
        }
        // Type 563 with subtype 4 is the multi-party case: its payload goes under
        // MULTI_VIDEO_DATA_KEY with IS_MULTI_MSG_KEY set, which later selects
        // EVENT_MULTI_MSG_RESP.
        boolean isMultiMsg = false;
        if (msgType.intValue() == 563 && sub_MsgType.intValue() == 4) {
            isMultiMsg = true;
        }
        
        boolean isSharpMsg = false;
        if((msgType.intValue() == 562) && (sub_MsgType.intValue() == 17))
        {
            isSharpMsg = true;
        }        
        
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) MessageProtoCodec.getPbField(3, msg));
        buffer.getShort();
       
        // Pushes of type 734 or 562, or the 563/4 multi-party case, continue; any other type
        // returns here with nothing forwarded.
        if (msgType.intValue() != 734
        		&& msgType.intValue() != 562 && !isMultiMsg && !isSharpMsg)
            return;
        PeerInfo peerInfo = null;
        // The double negative means the routing block runs only when the subtype is 1 or 17; for
        // any other subtype peerInfo stays null and the filter below gets session type 10000.
        if (!(sub_MsgType.intValue() != 1 && sub_MsgType.intValue() != 17)) {
            BaseMsgInfo msgInfo = MessageProtoCodec.getRouting(msg);
            long peerUin = msgInfo.getFromUin();
            byte[] sigBuffer = msgInfo.getNicknameBytes();
            long qqBind = msgInfo.getBindedUin();
            int fromUinType = msgInfo.getFromUinType();
            int toUinType = msgInfo.getToUinType();
            int fromIdentity = msgInfo.getFromIdentity();
            int c2cType = msgInfo.getC2CType();
            int serviceType = msgInfo.getServiceType();
            int domain = msgInfo.getDomain();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2,
                        "sendVideoMsgToVideoProcess, c2cType = " + c2cType
                                +", serviceType = " + serviceType
                                +", domainQQ = " + domain 
                       );
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "sendVideoMsgToVideoProcess, fromUin = "
                        + peerUin + ", fromUinBinded = " + qqBind
                        + ", fromUinType = " + fromUinType
                        + ", clientIdentity = " + fromIdentity
                        + ", toUinType = " + toUinType);
            }
            peerInfo = new PeerInfo();
            // fromUinType 1 puts the sender id in qqUin and leaves qcallId unset; otherwise the
            // sender id becomes qcallId and the bound number fills qqUin. E.g. fromUin 123 and
            // binded 456: type 1 gives qqUin 123, while type 2 gives qcallId 123 and qqUin 456.
            if (fromUinType == 1)
            {
                peerInfo.qqUin = peerUin;
                
                // The c2c, service and domain values are kept only when domain is 1, and the same
                // test guards putting them in the bundle below, so readers must treat those three
                // keys as optional.
                if(domain == 1)
                {
	                peerInfo.c2cType = c2cType;
	                peerInfo.serviceType = serviceType;
	                peerInfo.domainType = domain;
                }
            }
            else {
                peerInfo.qcallId = peerUin;
                peerInfo.qqUin = qqBind;
            }
            peerInfo.uinType = msgInfo.getUinType();
            // Nickname lookup uses the final uinType and getUin(), so it must run after the
            // qqUin/qcallId assignment above.
            peerInfo.nickName = ContactUtils.getNicknameFromServer(peerInfo.uinType,
                    peerInfo.getUin(), sigBuffer);
            peerInfo.phoneNum = getPhoneNum(peerInfo);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "sendVideoMsgToVideoProcess, fromUin = "
                        + peerUin + ", peerInfo = " + peerInfo.toString());
            }
            // These keys are what the video process reads to identify the caller; PEER_UIN_KEY is
            // the raw sender id regardless of which of qcallId or qqUin it was stored in.
            fromMsg.extraData.putLong(PEER_UIN_KEY, peerUin);
            fromMsg.extraData.putLong(PEER_QCALL_ID_KEY, peerInfo.qcallId);
            fromMsg.extraData.putLong(PEER_QQ_KEY, peerInfo.qqUin);
            fromMsg.extraData.putString(NICK_KEY, peerInfo.nickName);
            fromMsg.extraData.putString(PHONE_NUM_KEY, peerInfo.phoneNum);
            fromMsg.extraData.putInt(TO_UIN_TYPE_KEY, peerInfo.uinType);
            if(domain == 1)
            {
	            fromMsg.extraData.putInt(C2C_TYPE_KEY,peerInfo.c2cType);
	            fromMsg.extraData.putInt(SERVICE_TYPE_KEY,peerInfo.serviceType);
	            fromMsg.extraData.putInt(DOMAIN_TYPE_KEY,peerInfo.domainType);
            }
        }
        // 10000 is the session type handed to the filter when no peer was resolved.
        int uinType = 10000;
        if (peerInfo != null) {
            uinType = peerInfo.uinType;
        }
        MessageFilterManager filter = 
                (MessageFilterManager) app
                        .getAppController().getManager(10);
        // When the filter returns false the message is marked successful, its payload is attached
        // under the key for its kind, resp_needBootApp is set, and it is dispatched to the video
        // process; when it returns true nothing is forwarded.
        if (!filter.filterAndSaveMsg(msg, uinType, 0)) {
            fromMsg.setMsgSuccess();
            if (isMultiMsg)
            {
                fromMsg.extraData.putBoolean(IS_MULTI_MSG_KEY, true);
                fromMsg.extraData.putByteArray(MULTI_VIDEO_DATA_KEY, data);
            } else {
                fromMsg.extraData.putByteArray(SHARP_DATA_KEY, data);
            }
            fromMsg.getAttributes().put(
                    "resp_needBootApp", true);
            MsgQueue.dispatch("com.tencent.lightalk:video", null, fromMsg);
        }
    }


    /**
     * Looks up the friend's phone number only for session types 10000 and 10001, keyed by
     * peerInfo.getUin(); any other type or an unknown friend yields an empty string.
     */
    private String getPhoneNum(PeerInfo peerInfo) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getPhoneNum, peerInfo = " + peerInfo);
        }
        String phoneNum = "";
        if (peerInfo.uinType == 10000
                || peerInfo.uinType == 10001) {
            Friend friend = ((FriendManager) QCallDataCenter
                    .getInstance().getManager(0)).getFriend(peerInfo
                    .getUin());
            if (friend != null) {
                phoneNum = friend.phoneNum;
            }
        }
        return phoneNum;
    }

    /**
     * Builds the im_msg.sharp request. The outer ReqBody carries a message head with a login
     * signature when one is available, a content head whose type depends on peer type and member
     * count, and a routing head chosen by createRoutineHead. The caller's payload goes into the
     * body unchanged, and peer uin and type are stored in the bundle for handleC2SResp.
     */
    public void sendC2SRequest(long myQCallId, long peerUin, int peerType,
            int bizType, String ToTelString, byte[] payload, int callType) {
        SessionInfo2 sessionInfo = VideoSession.getInstance().getSessionInfo();
        DebugLog.log(TAG, "sendC2SRequest, peeruin:%s, uinType:%s, freeType:%s, tophone:%s, callType:%s",
                new Object[] { Long.valueOf(peerUin), Integer.valueOf(peerType), Integer.valueOf(bizType),
                        ToTelString, Integer.valueOf(callType) });

        // The service command string is what onResponse matches to route the reply to
        // handleC2SResp.
        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.sharp");

        svccmd_im_msg_general.ReqBody msgReqBody = new svccmd_im_msg_general.ReqBody();

        head.MsgHead headReq = new head.MsgHead();
        long fromUinBinded = 0L;
        byte[] qqA2Ticket = null;
        // For a bound account the bound number's A2 ticket is looked up and, if present, attached
        // as a QQLoginSig with type 8 and the fixed appid; without a ticket the head goes out with
        // no signature.
        boolean isBindQQ = app.isBinded();
        if (isBindQQ) {
            fromUinBinded = QCallApplication.getInstance().getQQNumber();
            qqA2Ticket = TicketManager.getInstance().getQqA2(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(fromUinBinded));
            if (qqA2Ticket != null) {
                head.QQLoginSig qqLoginSig = new head.QQLoginSig();
                qqLoginSig.uint64_uin.set(fromUinBinded);
                qqLoginSig.uint32_type.set(8);
                qqLoginSig.bytes_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(qqA2Ticket));
                qqLoginSig.uint32_appid.set(501045601);
                headReq.msg_qqlogin_sig.set(qqLoginSig);
            }
        }

        boolean isQQfriend = false;
        // Peer type 0 requires the ticket: without it the call animation is stopped, account
        // binding is reset with notice through the handler at index 10, and nothing is sent. An
        // unbound account also leaves the ticket null, so for peer type 0 it always stops here.
        if (peerType == 0) {
            if (qqA2Ticket == null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "sendC2SRequest, QQA2Ticket is null, "
                            + "bindErrorCode:"
                            + QCallApplication.getInstance().getAccount()
                                    .getBindErrorCode());
                }
                AnimationHelper.stopAnimation(VideoChatContext.getInstance());
                QQStaffHandler qqStaffHandler = (QQStaffHandler) app
                        .getAppController().getHandler(10);
                qqStaffHandler.resetAccountBindingWithNotice(true, true);
                return;
            }

            // The friend list is consulted only for peer type 0; for other types isQQfriend stays
            // false, and neither header builder reads it for them.
            isQQfriend = ((FriendFacade)app.getAppController().getService(2)).getQFriend(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(peerUin)) != null;
        }

        // servicetype comes from the session's peerInfoMap entry for this peer, or 0 if absent,
        // and feeds createRoutineHead, where 139 selects the bound-account layout even for an
        // unbound caller.
        int servicetype = 0;
        PeerInfo info = VideoChatContext.getInstance().getVideoSession().peerInfoMap
                .get(peerUin);
        if (info != null) {
            servicetype = info.serviceType;
        }

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "isQQfriend=" + String.valueOf(isQQfriend)
                    + ",qq=" + String.valueOf(fromUinBinded) + ",isBindQQ="
                    + isBindQQ+",servicetype = " + servicetype );
        }
        // The content head sets only the message type; the routing head carries the addressing.
        head.ContentHead contentHead = createContentHead(peerType, isQQfriend,
                callType);
        head.RoutineHead routineHead = createRoutineHead(peerType, myQCallId,
                peerUin, isQQfriend, ToTelString, callType, isBindQQ, servicetype);
        headReq.msg_content_head.set(contentHead);
        headReq.msg_routine_head.set(routineHead);
        msgReqBody.msg_msg.msg_msg_head.set(headReq);
        msgReqBody.msg_msg.msg_msg_body.msg_content
                .set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(payload));
        // setHasFlag marks the nested body and message as present so they are serialized although
        // only sub-fields were set on them.
        msgReqBody.msg_msg.msg_msg_body.setHasFlag(true);
        msgReqBody.msg_msg.setHasFlag(true);
        msgReqBody.setHasFlag(true);

        
        toServiceMsg.putWupBuffer(msgReqBody.toByteArray());
        // Peer uin is stored as a long here, which is the getter handleC2SResp uses.
        toServiceMsg.extraData.putLong(PEER_UIN_KEY, peerUin);
        toServiceMsg.extraData.putInt(UIN_TYPE_KEY, peerType);
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance()
                .getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(toServiceMsg);
    }

    /**
     * Picks the content type. Peer type 0 uses 561 for a friend and 562 otherwise. Other peer
     * types use 560 when the session has exactly three members, else 562 for callType 2 and 561
     * for any other callType. E.g. peerType 6 with memberCount 2 and callType 3 gives 561.
     */
    private head.ContentHead createContentHead(int peerType, boolean isQQfriend,
            int callType) {
        int c2cMsgType = 562;
        head.ContentHead contentHead = new head.ContentHead();
        SessionInfo2 sessionInfo = VideoSession.getInstance().getSessionInfo();
        if (peerType == 0) {
            if (isQQfriend) {
                c2cMsgType = 561;
            }
        } else {
            if (sessionInfo.memberCount == 3) {
                c2cMsgType = 560;
            } else {
                if (callType == 2) {
                    c2cMsgType = 562;
                } else {
                    c2cMsgType = 561;
                }
            }

        }
        
        contentHead.uint32_type.set(c2cMsgType);

        return contentHead;
    }

    /**
     * Chooses the routing layout. uinType 0 uses the contact layout. Otherwise callType 2 picks
     * the unbound layout unless the caller is bound or servicetype is 139, callType 3 picks
     * createPstnRoutineHead, and any other callType the plain phone-info layout. E.g. uinType 6,
     * callType 2, unbound and servicetype 0 gives createUnbindQQRoutineHead; the same with
     * servicetype 139 gives createBindQQRoutineHead.
     */
    private head.RoutineHead createRoutineHead(int uinType, long fromUin,
            long peerUin, boolean isQqFriend, String ToTelString,
            int callType, boolean isBindQQ, int servicetype) {
        // selfQQ is read once here and passed to the layouts that stamp the caller's bound number.
        long selfQQ = QCallApplication.getInstance().getQQNumber();
        if (uinType == 0) {
            return createQQContactRoutineHead(uinType, fromUin, peerUin,
                    isQqFriend, ToTelString, selfQQ);
        } else {
            if (callType == 2) {
                if (!isBindQQ && servicetype != 139) {
                    return createUnbindQQRoutineHead(uinType, fromUin,
                            peerUin, ToTelString, selfQQ, isBindQQ);
                } else {
                    return createBindQQRoutineHead(uinType, fromUin,
                            peerUin, ToTelString, selfQQ);
                }
            } else if (callType == 3) {
                return createPstnRoutineHead(fromUin, peerUin, ToTelString, selfQQ);
            } else {
                return createLightAlkRoutineHead(uinType, fromUin, peerUin,
                        ToTelString);
            }
        }
    }

    /**
     * Friends get a C2CInfo routing block; non-friends get a C2CTempInfo with the same from/to
     * fields plus a TmpMsgToken (c2c type 1, service type 139). Both mark the sender with identity
     * 1 and the bound number selfQQ, and the target is typed 1.
     */
    private head.RoutineHead createQQContactRoutineHead(int uinType, long fromUin,
            long peerUin, boolean isQqFriend, String ToTelString, long selfQQ) {
        DebugLog.log(TAG, "createRoutineHead QQContact, uinType:%s, peeruin:%d, isQQFriend:%S",
                new Object[] { Integer.valueOf(uinType), Long.valueOf(peerUin), Boolean.valueOf(isQqFriend) });

        head.RoutineHead routineHead = new head.RoutineHead();
        
        if (isQqFriend) {
            head.C2CInfo c2cInfo = new head.C2CInfo();
            c2cInfo.enum_from_uin_type.set(2);
            c2cInfo.enum_to_uin_type.set(1);
            c2cInfo.uint32_from_indentity_for_client
                    .set(1);
            c2cInfo.uint64_from_uin_binded.set(selfQQ);
            c2cInfo.uint64_from_uin.set(fromUin);
            c2cInfo.uint64_to_uin.set(peerUin);

            routineHead.msg_c2c_info.set(c2cInfo);
        } else {
            head.C2CTempInfo c2cTempInfo = new head.C2CTempInfo();
            c2cTempInfo.enum_from_uin_type.set(2);
            c2cTempInfo.enum_to_uin_type.set(1);
            c2cTempInfo.uint32_from_indentity_for_client
                    .set(1);
            c2cTempInfo.uint64_from_uin_binded.set(selfQQ);
            c2cTempInfo.uint64_from_uin.set(fromUin);
            c2cTempInfo.uint64_to_uin.set(peerUin);

            head.TmpMsgToken token = new head.TmpMsgToken();
            token.uint32_c2c_type.set(1);
            token.uint32_service_type
                    .set(139);

            c2cTempInfo.msg_tmp_sig.set(token);
            routineHead.msg_c2c_temp_info.set(c2cTempInfo);
        }

        return routineHead;
    }

    /**
     * Routes to a phone number through a temp-session block with token service type 139, carrying
     * both sides' phone info and the caller's bound number. uinType and peerUin appear only in the
     * log; the target is addressed by the callee's local number.
     */
    private head.RoutineHead createBindQQRoutineHead(int uinType, long fromUin,
            long peerUin, String ToTelString, long selfQQ) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2,
                    "call to qq, self is bind qq," + "tophone=" + ToTelString
                            + ",from uin=" + com.tencent.qphone.base.util.AccountUtil.uinToString(fromUin)
                            + ",to uin=" + com.tencent.qphone.base.util.AccountUtil.uinToString(peerUin));
        }

        head.RoutineHead routineHead = new head.RoutineHead();
        head.PhoneInfo fromPhoneInfo = new head.PhoneInfo();
        head.PhoneInfo toPhoneInfo = new head.PhoneInfo();
        // PhoneUtils.splitPhoneNumber is read as index 0 = nation code and index 1 = local number,
        // so it must return at least two entries for the account phone and for ToTelString.
        java.util.ArrayList<String> parsedPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount()
                        .getPhoneNum());
        fromPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum.get(0)));
        fromPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum.get(1)));
        head.C2CTempInfo c2cTempInfo = new head.C2CTempInfo();
        c2cTempInfo.enum_to_uin_type.set(UIN_TYPE_PHONE);

        java.util.ArrayList<String> parsedPhoneNum2 = null;
        // With a null ToTelString no callee phone info is filled and uint64_to_uin stays unset,
        // but the empty PhoneInfo is still attached below.
        if (ToTelString != null) {
            parsedPhoneNum2 = PhoneUtils.splitPhoneNumber(ToTelString);
            // A blank nation code falls back to the account's country code, so a number typed
            // without one is sent with the caller's country.
            if (!StringUtils.isBlank(parsedPhoneNum2.get(0))) {
                toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum2.get(0)));
            } else {
                String ctyCode = QCallApplication.getInstance().getAccount()
                        .getCountryCode();
                toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
            }
            if (!StringUtils.isBlank("")) {
                toPhoneInfo.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
            }
            toPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum2.get(1)));
        }
        // to_uin is the local part parsed as a number, e.g. "5551234" becomes 5551234; a
        // non-numeric local part makes Long.parseLong throw NumberFormatException.
        if (parsedPhoneNum2 != null
                && !TextUtils.isEmpty(parsedPhoneNum2.get(1))) {
            c2cTempInfo.uint64_to_uin.set(Long.parseLong(parsedPhoneNum2.get(1)));
        }
        c2cTempInfo.uint64_from_uin.set(fromUin);
        c2cTempInfo.enum_from_uin_type.set(UIN_TYPE_QQ);
        // enum_to_domain 1 is set in both phone-temp layouts; the token's service type is what
        // differs between them.
        c2cTempInfo.enum_to_domain.set(1);
        c2cTempInfo.uint64_from_uin_binded.set(selfQQ);
        head.TmpMsgToken token = new head.TmpMsgToken();
        token.uint32_c2c_type.set(1);
        token.uint32_service_type.set(139);
        c2cTempInfo.msg_tmp_sig.set(token);
        c2cTempInfo.msg_from_phoneinfo.set(fromPhoneInfo);
        c2cTempInfo.msg_to_phoneinfo.set(toPhoneInfo);
        routineHead.msg_c2c_temp_info.set(c2cTempInfo);
        return routineHead;
    }

    /**
     * Same phone-info handling as createBindQQRoutineHead, but the token has service type 143 and
     * no bound number is sent for the caller. createRoutineHead passes isBindQQ, which is false
     * whenever this branch is taken, so the temp-session block is built; with true only a log is
     * written and the returned head is empty.
     */
    private head.RoutineHead createUnbindQQRoutineHead(int uinType,
            long fromUin, long peerUin, String ToTelString, long selfQQ,
            boolean isPeerUnBind) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2,
                    "call to qq, self is unbind qq," + "tophone="
                            + ToTelString + ",from uin"
                            + com.tencent.qphone.base.util.AccountUtil.uinToString(fromUin) + ",to uin="
                            + com.tencent.qphone.base.util.AccountUtil.uinToString(peerUin));
        }
        head.RoutineHead routineHead = new head.RoutineHead();
        head.PhoneInfo fromPhoneInfo = new head.PhoneInfo();
        head.PhoneInfo toPhoneInfo = new head.PhoneInfo();
        java.util.ArrayList<String> parsedPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount()
                        .getPhoneNum());
        fromPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum.get(0)));
        fromPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum.get(1)));

        java.util.ArrayList<String> parsedPhoneNum2 = null;
        if (ToTelString != null) {
            parsedPhoneNum2 = PhoneUtils.splitPhoneNumber(ToTelString);
            if (!StringUtils.isBlank(parsedPhoneNum2.get(0))) {
                toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum2.get(0)));
            } else {
                String ctyCode = QCallApplication.getInstance().getAccount()
                        .getCountryCode();
                toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
            }
            if (!StringUtils.isBlank("")) {
                toPhoneInfo.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
            }
            toPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum2.get(1)));
        }

        // The callee's uin is set only when a non-empty local number was parsed, as in the bound
        // layout.
        if (!isPeerUnBind) {
            head.C2CTempInfo c2cTempInfo = new head.C2CTempInfo();
            c2cTempInfo.enum_to_uin_type.set(UIN_TYPE_PHONE);
            c2cTempInfo.enum_from_uin_type.set(UIN_TYPE_QQ);
            c2cTempInfo.uint64_from_uin.set(fromUin);
            if (parsedPhoneNum2 != null
                    && !TextUtils.isEmpty(parsedPhoneNum2.get(1))) {
                c2cTempInfo.uint64_to_uin.set(Long
                        .parseLong(parsedPhoneNum2.get(1)));
            }
            c2cTempInfo
                    .enum_to_domain.set(1);

            head.TmpMsgToken tmpMsgToken = new head.TmpMsgToken();

            tmpMsgToken.uint32_c2c_type.set(1);
            tmpMsgToken.uint32_service_type
                    .set(143);
            c2cTempInfo.msg_tmp_sig.set(tmpMsgToken);

            c2cTempInfo.msg_from_phoneinfo.set(fromPhoneInfo);
            c2cTempInfo.msg_to_phoneinfo.set(toPhoneInfo);

            routineHead.msg_c2c_temp_info.set(c2cTempInfo);

        } else {
            DebugLog.log(TAG,
                    "exception peer unbind call to qq !", new Object[0]);

        }
        return routineHead;
    }

    /**
     * Builds a C2CInfo to a phone peer: sender typed UIN_TYPE_QQ with identity 0 and the bound
     * number only when nonzero, receiver typed UIN_TYPE_PHONE with peerUin. An empty or null
     * toPhone also marks peerUin as the receiver's bound id of type UIN_TYPE_QQ. The callee's
     * phone info is attached whenever toPhone is non-null, even when empty.
     */
    private head.RoutineHead createPstnRoutineHead(long fromUin,
            long peerUin, String toPhone, long selfQQ) {
        
        DebugLog.log(TAG, "createRoutineHead_pstn: peeruin:%d, toPhone:%s",
                new Object[] { Long.valueOf(peerUin), toPhone });

        head.RoutineHead routineHead = new head.RoutineHead();
        head.C2CInfo c2cInfo = new head.C2CInfo();

        c2cInfo.enum_from_uin_type.set(UIN_TYPE_QQ);
        c2cInfo.uint32_from_indentity_for_client
                .set(0);
        c2cInfo.uint64_from_uin.set(fromUin);

        // A zero selfQQ, meaning no bound number, leaves the field unset rather than sending 0.
        if (selfQQ != 0) {
            c2cInfo.uint64_from_uin_binded.set(selfQQ);
        }

        c2cInfo.enum_to_uin_type.set(UIN_TYPE_PHONE);
        c2cInfo.uint64_to_uin.set(peerUin);

        if (TextUtils.isEmpty(toPhone)) {
            c2cInfo.uint64_to_uin_binded.set(peerUin);
            c2cInfo.enum_to_uin_binded_type.set(UIN_TYPE_QQ);
        }

        java.util.ArrayList<String> parsedPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount().getPhoneNum());

        head.PhoneInfo fromPhoneInfo = new head.PhoneInfo();
        head.PhoneInfo toPhoneInfo = new head.PhoneInfo();
        fromPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum.get(0)));

        // The caller's phone info always carries an explicit empty prefix; the callee's prefix is
        // left unset.
        fromPhoneInfo.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum.get(1)));
        c2cInfo.msg_from_phoneinfo.set(fromPhoneInfo);
        if (toPhone != null) {
            java.util.ArrayList<String> parsedPhoneNum2 = PhoneUtils.splitPhoneNumber(toPhone);

            if (!StringUtils.isBlank(parsedPhoneNum2.get(0))) {
                toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum2.get(0)));
            } else {
                String ctyCode = QCallApplication.getInstance().getAccount()
                        .getCountryCode();
                toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
            }

            if (!StringUtils.isBlank("")) {
                toPhoneInfo.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
            }
            toPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(parsedPhoneNum2.get(1)));
            c2cInfo.msg_to_phoneinfo.set(toPhoneInfo);
        }

        routineHead.msg_c2c_info.set(c2cInfo);

        return routineHead;
    }

    /**
     * Plain C2CInfo with both ends typed UIN_TYPE_QQ and phone info on both sides. The callee's
     * nation code is used exactly as split from ToTelString, with no country-code fallback.
     */
    private head.RoutineHead createLightAlkRoutineHead(int uinType,
            long fromUin, long peerUin, String ToTelString) {
        
        DebugLog.log(TAG, "createRoutineHead_lightalk, uinType:%s, peeruin:%d, toPhone:%s",
                new Object[] { Integer.valueOf(uinType), Long.valueOf(peerUin), ToTelString });

        java.util.ArrayList<String> fromphoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount()
                        .getPhoneNum());
        // ToTelString is split unconditionally here, so this layout expects a phone string for the
        // callee.
        java.util.ArrayList<String> tophoneNum = PhoneUtils.splitPhoneNumber(ToTelString);

        head.PhoneInfo fromPhoneInfo = new head.PhoneInfo();
        head.PhoneInfo toPhoneInfo = new head.PhoneInfo();
        fromPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromphoneNum.get(0)));
        fromPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromphoneNum.get(1)));
        toPhoneInfo.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(tophoneNum.get(0)));
        toPhoneInfo.bytes_uin_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(tophoneNum.get(1)));

        head.RoutineHead routineHead = new head.RoutineHead();

        VideoSession.getInstance().getSessionInfo();

        head.C2CInfo c2cInfo = new head.C2CInfo();

        c2cInfo.enum_from_uin_type.set(UIN_TYPE_QQ);
        c2cInfo.uint32_from_indentity_for_client
                .set(0);
        c2cInfo.uint64_from_uin.set(fromUin);

        c2cInfo.enum_to_uin_type.set(UIN_TYPE_QQ);
        c2cInfo.uint64_to_uin.set(peerUin);
        c2cInfo.msg_from_phoneinfo.set(fromPhoneInfo);
        c2cInfo.msg_to_phoneinfo.set(toPhoneInfo);

        routineHead.msg_c2c_info.set(c2cInfo);

        return routineHead;
    }

    /**
     * Relays the reply bundle unchanged as EVENT_MULTI_MSG_RESP when IS_MULTI_MSG_KEY was set,
     * else as EVENT_SYNC_RESP.
     */
    private void handleSyncReq(ToServiceMsg toMsg, FromServiceMsg fromMsg) {
        boolean isMultiMsg = fromMsg.extraData.getBoolean(IS_MULTI_MSG_KEY);
        if (isMultiMsg) {
            dispatchResult(EVENT_MULTI_MSG_RESP, true, fromMsg);
        } else {
            dispatchResult(EVENT_SYNC_RESP, true, fromMsg);
        }
    }

    /**
     * Same routing as handleSyncReq for video.msg_push; it reads the literal "isMultiMsg", which
     * equals IS_MULTI_MSG_KEY, so both must change together.
     */
    private void forwardToVideoProcess(FromServiceMsg fromMsg) {
        boolean isMultiMsg = fromMsg.extraData.getBoolean("isMultiMsg");
        if (isMultiMsg) {
            dispatchResult(EVENT_MULTI_MSG_RESP, true, fromMsg);
        } else {
            dispatchResult(EVENT_SYNC_RESP, true, fromMsg);
        }
    }
    
    /**
     * Parses the payload stored under MULTI_VIDEO_DATA_KEY and dispatches the sub-message that
     * matches the head's cmd: 1 as EVENT_CHAT_ACCEPT_NOTIFY, 2 as EVENT_CHAT_LOGOUT_NOTIFY, 3 as
     * EVENT_CHAT_ENTER_NOTIFY, 4 as EVENT_CHAT_EXIT_NOTIFY and 5 as EVENT_CHAT_ROOM_LOGOUT_NOTIFY.
     * Without a head cmd stays 0, and no case matches.
     */
    private void handleMultiChatPush(FromServiceMsg fromMsg) {
        if (fromMsg != null && fromMsg.extraData != null) {
            byte[] data = fromMsg.extraData
                    .getByteArray(VideoHandler.MULTI_VIDEO_DATA_KEY);
            imsvc_msg_subtype_0x19.MsgBody resp = new imsvc_msg_subtype_0x19.MsgBody();
            try {
                resp.mergeFrom(data);
                long uin = 0;
                long seq = 0;
                int cmd = 0;
                // uin and seq from the head are only logged; cmd alone selects the branch.
                if (resp.msg_voip_head.has()) {
                    uin = resp.msg_voip_head.uint64_uin.get();
                    seq = resp.msg_voip_head.uint64_seq.get();
                    cmd = resp.msg_voip_head.uint32_cmd.get();
                }
                QLog.i(TAG, 1, "handleMultiChatPush uin=" + uin + ", seq=" + seq + ", cmd=" + cmd);
                switch (cmd) {
                    case 1:
                    	// Each case dispatches the sub-message itself, not the whole body, and
                    	// logs an error instead when the expected sub-message is absent.
                    	if(resp.msg_notify_accept.has()) {
                        	dispatchResult(EVENT_CHAT_ACCEPT_NOTIFY, true, resp.msg_notify_accept.get());
                    	} else {
                        	QLog.e(TAG, 1, "handleMultiChatS2C error! cmd=CMD_PHONE_CALLBACK_NOTIFY_ACCEPT msgBody.msg_notify_accept.has()=false");
                    	}
                        break;
                        
                    case 2:
                    	if(resp.msg_notify_logout.has()) {
                        	dispatchResult(EVENT_CHAT_LOGOUT_NOTIFY, true, resp.msg_notify_logout.get());
                    	} else {
                        	QLog.e(TAG, 1, "handleMultiChatS2C error! cmd=CMD_PHONE_CALLBACK_NOTIFY_LOGOUT msgBody.msg_notify_logout.has()=false");
                    	}
                        break;
                    case 3:
                    	if(resp.msg_multichat_notify_mem_enter_room.has()) {
	                    	if (QLog.isColorLevel()) {
	                            QLog.d(TAG, 2, "msg_multichat_notify_mem_enter_room: confId = " +
	                        			((resp.msg_multichat_notify_mem_enter_room.bytes_conf_id != null
	                            			&& resp.msg_multichat_notify_mem_enter_room.bytes_conf_id.get()
	                            			!= null) ? resp.msg_multichat_notify_mem_enter_room.bytes_conf_id.get().toStringUtf8() : ""));
	                    	}
                        	dispatchResult(EVENT_CHAT_ENTER_NOTIFY, true, resp.msg_multichat_notify_mem_enter_room.get());
                    	} else {
                        	if (QLog.isColorLevel()) {
	                            QLog.e(TAG, 2, "handleMultiChatS2C error! cmd=CMD_PHONE_MULTICHAT_NOTIFY_ENTER msgBody.msg_multichat_notify_mem_enter_room.has()=false");
                    		}
                    	}
                        break;
                    case 4:
                    	if(resp.msg_multichat_notify_mem_exit_room.has()) {
                        	dispatchResult(EVENT_CHAT_EXIT_NOTIFY, true, resp.msg_multichat_notify_mem_exit_room.get());
                        	if (QLog.isColorLevel()) {
	                            QLog.d(TAG, 2, "msg_multichat_notify_mem_exit_room: confId = " + 
	                        			((resp.msg_multichat_notify_mem_exit_room.bytes_conf_id != null
	                            			&& resp.msg_multichat_notify_mem_exit_room.bytes_conf_id.get()
	                            			!= null) ? resp.msg_multichat_notify_mem_exit_room.bytes_conf_id.get().toStringUtf8() : ""));
                    		}
                    	} else {
                    		if (QLog.isColorLevel()) {
	                            QLog.e(TAG, 2, "handleMultiChatS2C error! cmd=CMD_PHONE_MULTICHAT_NOTIFY_EXIT msgBody.msg_multichat_notify_mem_exit_room.has()=false");
                    		}
                    	}
                        break;
                    case 5:
                    	if(resp.msg_multichat_notify_room_logout.has()) {
                        	dispatchResult(EVENT_CHAT_ROOM_LOGOUT_NOTIFY, true, resp.msg_multichat_notify_room_logout.get());
                        	if (QLog.isColorLevel()) {
	                            QLog.d(TAG, 2, "msg_multichat_notify_room_logout: confId = " + 
	                        			((resp.msg_multichat_notify_room_logout.bytes_conf_id != null
	                            			&& resp.msg_multichat_notify_room_logout.bytes_conf_id.get()
	                            			!= null) ? resp.msg_multichat_notify_room_logout.bytes_conf_id.get().toStringUtf8() : ""));
                    		}
                    	} else {
                    		if (QLog.isColorLevel()) {
	                            QLog.e(TAG, 2, "handleMultiChatS2C error! cmd=CMD_PHONE_MULTICHAT_NOTIFY_LOGOUT msgBody.msg_multichat_notify_room_logout.has()=false");
                    		}
                    	}
                        break;
                }
            } catch (InvalidProtocolBufferMicroException e) {
            	// Protobuf parse failures are caught and logged, so a bad push produces no event.
            	QLog.e(TAG, 1, "handleMultiChatPush error!", e);
            }
        } else {
            // A null message or bundle is logged and ignored.
            QLog.e(TAG, 1, "handleMultiChatPush error! resp is null!");
        }
    }

    /**
     * Sends a VideoSvc/SendVideoMsg request under command VideoCCSvc.PutInfo; onResponse routes
     * the reply to handleVideoConfigResponse.
     */
    public void sendVideoConfigRequest() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "sendVideoConfigRequest");
        }

        ServiceRequestBuilder videoMsg = new ServiceRequestBuilder(
                app.getAccountId());
        videoMsg.setServantName("VideoSvc");
        videoMsg.setFuncName("SendVideoMsg");
        videoMsg.setCommand("VideoCCSvc.PutInfo");
        
        VideoCallMsg videoCallMsg = new VideoCallMsg();
        // ver and type are both 1; peer, verify type, sequence and session are zero because the
        // request is not tied to a call.
        videoCallMsg.ver = 1;
        videoCallMsg.type = 1;
        // lUin carries getAccountUin(), the same value the multi-chat requests send as myQcallId.
        videoCallMsg.lUin = app.getAccountUin();
        videoCallMsg.lPeerUin = 0;
        // Seconds since the epoch, cast to int.
        videoCallMsg.uDateTime = (int) (System.currentTimeMillis() / 1000);
        videoCallMsg.cVerifyType = 0;
        videoCallMsg.uSeqId = 0;
        videoCallMsg.uSessionId = 0;
        // vMsg is the config request package that ConfigSystemImpl builds from the app build
        // number.
        videoCallMsg.vMsg = ConfigSystemImpl.getConfigRequestPackage(String
                .valueOf(AppSetting.BUILD_NUMBER), QCallApplication.getInstance());

        videoMsg.putAttribute("VideoCallMsg", videoCallMsg);
        ToServiceMsg toServiceMsg = videoMsg.buildMessage();
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance()
                .getCurrentProcessName(), toServiceMsg);

        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendMsg(toServiceMsg);
    }

    /**
     * Failed replies are only logged; successful ones are dispatched unparsed as
     * EVENT_VIDEO_CONFIG_RESP, leaving decoding to observers.
     */
    public void handleVideoConfigResponse(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2,
                        "handleVideoConfigResponse, resp.isSuccess = false, " + "quit");
            }
            return;
        }

        dispatchResult(EVENT_VIDEO_CONFIG_RESP, true, fromServiceMsg);

    }

    /**
     * Parses im_msg.multi_video replies the same way handleC2SResp parses im_msg.sharp replies. It
     * puts only the error code and the payload, under MULTI_VIDEO_DATA_KEY, into the bundle and
     * calls no error handler for nonzero codes. A transport failure, a null buffer or a parse
     * error produces no event.
     */
    private void handleMultiVideoC2SResp(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object) {
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "handleMultiVideoC2SResp, isSuccess = false, " + "errorCode = "
                                + fromServiceMsg.getResultCode());
            }
        } else {
            byte[] buffer = fromServiceMsg.getWupBuffer();
            if (buffer != null) {
                svccmd_im_msg_general.RspBody rspBody = new svccmd_im_msg_general.RspBody();

                try {
                    rspBody.mergeFrom(buffer);
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, "handleC2SResp, parse error");
                    }
                    return;
                }
                int respCode = 0;
                String respMessage = "";
                if (rspBody.msg_cmd_error_code.has()) {
                    respCode = rspBody.msg_cmd_error_code
                            .get().uint32_code.get();
                }
                if (respCode != 0) {
                    if (rspBody.msg_cmd_error_code
                            .get().bytes_err_msg.has()) {
                        byte[] buf = rspBody.msg_cmd_error_code
                                .get().bytes_err_msg.get().toByteArray();
                        try {
                            respMessage = new String(buf, "utf-8");
                        } catch (Exception e) {
                            if (QLog.isColorLevel()) {
                                QLog.e(TAG, 2, "handleMultiVideoC2SResp, e = "
                                        + e.toString()
                                        + ", pushedNickBuffer = "
                                        + com.qq.taf.jce.HexUtil.bytes2HexStr(buf));
                            }
                        }
                    }
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "handleMultiVideoC2SResp, error code = "
                                + respCode + ", errorMsg = " + respMessage);
                    }
                }

                byte[] data = null;
                if (rspBody.bytes_rsp_data.has()) {
                    data = rspBody.bytes_rsp_data.get().toByteArray();
                }

                if (data == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2,
                                "handleMultiVideoC2SResp, bytes_rsp_data is null");
                    }
                }

                // The event fires with success true whatever respCode is; observers must check
                // ERROR_CODE_KEY and a possibly null payload.
                fromServiceMsg.extraData.putInt(ERROR_CODE_KEY, respCode);
                fromServiceMsg.extraData.putByteArray(MULTI_VIDEO_DATA_KEY, data);
                dispatchResult(EVENT_MULTI_VIDEO_RESP, true, fromServiceMsg);

            }
        }
    }

    /**
     * Builds an im_msg.multi_video request whose routing head is a conference-info block: the
     * sender is myQCallId typed by peerType, and bizType becomes the content type. No login
     * signature is added, and the payload goes into the body unchanged.
     */
    public void sendMultiVideoC2SRequest(long myQCallId, long peerUin, long bizType,
            byte[] payload, int peerType) {
        if (QLog.isColorLevel()) {
        	
            QLog.d(TAG, 2, String.format("sendMultiVideoC2SRequest,"
                    + "headUintype:%s", Integer.valueOf(peerType)));
        }

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.multi_video");
        svccmd_im_msg_general.ReqBody reqBody = new svccmd_im_msg_general.ReqBody();
        reqBody.msg_msg.msg_msg_head.msg_routine_head.msg_conf_info.uint64_from_uin.set(myQCallId);
        reqBody.msg_msg.msg_msg_body.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(payload));
        reqBody.msg_msg.msg_msg_head.msg_routine_head.msg_conf_info.enum_from_uin_type.set(peerType);
        // bizType is a long narrowed to int, so values above Integer.MAX_VALUE wrap.
        reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_type.set((int)bizType);
        // Each nested message and field is flagged present explicitly so the sparse head is
        // serialized.
        reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_type.setHasFlag(true);
        reqBody.msg_msg.msg_msg_head.msg_content_head.setHasFlag(true);
        reqBody.msg_msg.msg_msg_head.msg_routine_head.msg_conf_info.uint64_from_uin.setHasFlag(true);
        reqBody.msg_msg.msg_msg_head.msg_routine_head.msg_conf_info.enum_from_uin_type.setHasFlag(true);
        reqBody.msg_msg.setHasFlag(true);
        reqBody.msg_msg.msg_msg_head.setHasFlag(true);
        reqBody.msg_msg.msg_msg_head.msg_routine_head.setHasFlag(true);
        reqBody.msg_msg.msg_msg_head.msg_routine_head.msg_conf_info.setHasFlag(true);
        reqBody.msg_msg.msg_msg_body.setHasFlag(true);
        toServiceMsg.putWupBuffer(reqBody.toByteArray());
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance()
                .getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(toServiceMsg);
    }

    /**
     * Chooses the voip head's sub-service type: 7323 for peer type 10001, 7320 for peer type 0,
     * 7300 when a phone is given and not masked with "****", else 7310. The order matters, so a
     * 10001 peer with a phone still gets 7323. E.g. ("5551234", 6) gives 7300, and ("555****34",
     * 6) gives 7310.
     */
    private static int getSubServiceType(String toTel, int peerType) {
        int subServiceType = 7310;
        if (peerType == 10001) {
            subServiceType = 7323;
        } else if (peerType == 0) {
            subServiceType = 7320;
        } else if (!TextUtils.isEmpty(toTel) && !toTel.contains("****")) {
            subServiceType = 7300;
        }
        return subServiceType;

    }

    /**
     * Starts from getCallTypeCode(uinType), then overrides it by session member count. Two members
     * give 3024 if the account is bound or 3025 if not; one member gives 3010 without a phone and
     * 3000 with one. Other counts keep the getCallTypeCode result, which is 0 for unmapped types.
     */
    public static int getCallServiceType(String toTel, int uinType) {
        int netType = uinType;
        int ServiceType = getCallTypeCode(netType);

        SessionInfo2 _qCallMessageSession = VideoSession.getInstance().getSessionInfo();

        if (_qCallMessageSession.memberCount == 2) {
            if (QCallApplication.getInstance().isBinded()) {
                ServiceType = 3024;
            } else {
                ServiceType = 3025;
            }
        } else if (_qCallMessageSession.memberCount == 1) {

            if (TextUtils.isEmpty(toTel))
                ServiceType = 3010;
            else
                ServiceType = 3000;

        }
        return ServiceType;
    }

    /**
     * Maps CallKind 1, 2 and 3 to 3001, 3002 and 3003; every other value, including TYPE_NONE and
     * TYPE_LIGHTALK, gives 0.
     */
    public static int getCallTypeCode(int uinType) {
        int callTypeCode = 0;
        switch (uinType) {
            case CallKind.TYPE_PHONE_BIND: {
                callTypeCode = 3001;
            }
                break;
            case CallKind.TYPE_QQ_BIND: {
                callTypeCode = 3002;
            }
                break;
            case CallKind.TYPE_PSTN: {
                callTypeCode = 3003;
            }
                break;
            default:
                break;
        }
        return callTypeCode;
    }

    /**
     * Peer type 10001 gives 3023 regardless of phone; otherwise an empty phone gives 3010 and a
     * non-empty one 3000.
     */
    public static int getPhoneCallServiceType(String toPhone, int peerType) {
        int ServiceType = 3000;

        if (peerType == 10001) {
            ServiceType = 3023;
        } else if (TextUtils.isEmpty(toPhone))
            ServiceType = 3010;
        else
            ServiceType = 3000;

        return ServiceType;
    }

    /**
     * Maps uin type 1 to 1, 2 to 6, 3 to 4 (or 3 when IsBindAccept) and 6 to 5; others give 0. The
     * flag matters only for type 3.
     */
    public static int getCallModeCode(int uinType, boolean IsBindAccept) {
        int dataSource = 0;
        switch (uinType) {
            case 1: {
                dataSource = 1;
            }
                break;
            case 2: {
                dataSource = 6;
            }
                break;
            case 3: {
                dataSource = 4;
                if (IsBindAccept) {
                    dataSource = 3;
                }
            }
                break;
            case 6: {
                dataSource = 5;
            }
                break;
            default:
                break;
        }

        return dataSource;
    }

    /**
     * Payload of EVENT_CALL_TYPE_RESP. The one-argument form carries only the failure code sent
     * from onResponse; the full form is filled by handleCallTypeResp, with cost the round trip in
     * milliseconds since the request's TIME_KEY stamp.
     */
    public static class CallTypeRspParam {
        public int retCode;
        public int callType;
        public long peerCallId;
        public String callbackId;
        public String callbackPrompt;
        public String callbackPhone;
        public int ability;
        public String toPhone;
        public long cost;
        public int callPhoneType;
        public int lineCount;

        public CallTypeRspParam(int retCode) {
            this.retCode = retCode;
        }

        /**
         * likePeerCallId is stored as peerCallId.
         */
        public CallTypeRspParam(int retCode, int callType, long likePeerCallId,
                String callbackId, String callbackPrompt, String callbackPhone,
                int ability, String toPhone, long cost, int callPhoneType, int lineCount) {
            this.retCode = retCode;
            this.callType = callType;
            this.peerCallId = likePeerCallId;
            this.callbackId = callbackId;
            this.callbackPrompt = callbackPrompt;
            this.callbackPhone = callbackPhone;
            this.ability = ability;
            this.toPhone = toPhone;
            this.cost = cost;
            this.callPhoneType = callPhoneType;
            this.lineCount = lineCount;
        }

        @Override
        public String toString() {
            return "CallTypeRspParam{" + "retCode=" + retCode + ", callType="
                    + callType + ", peerCallId=" + peerCallId + ", callbackId='"
                    + callbackId + '\'' + ", callbackPrompt='" + callbackPrompt + '\''
                    + ", callbackPhone='" + callbackPhone + '\'' + ", ability="
                    + ability + ", toPhone='" + toPhone + '\'' + ", cost=" + cost
                    + ", lineCount=" + lineCount + '}';
        }
    }
    
    /**
     * 发送探测包
     */
    public void sendSpeedTestReq(long selfQcallId) {
    	if(QLog.isColorLevel()) {
    		QLog.i("speedtest", 2, "--sendSpeedTestReq---");
    	}
        // The sequence and start time go into the bundle so handleCallTypeResp can compute cost.
        // No isCalltypeReq flag is set, so the reply skips the call-type branch and then also
        // passes through handleMultiCallTypeResp.
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(selfQcallId);
        voupHead.uint64_seq.set(msgSeq);
        // cmd 7 with the fixed sub-service type 7300 and no routing head; the reply is recognised
        // by its msg_phone_speed_test_rsp_body, which handleCallTypeResp turns into
        // EVENT_SPEED_TEST_RESULT.
        voupHead.uint32_cmd.set(7);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        voupHead.int32_sub_service_type
                .setValue(7300);
        
        hd_video_voip.CmdPhoneSpeedTestReq speedTestReq = new hd_video_voip.CmdPhoneSpeedTestReq();
        speedTestReq.uint64_self_uin.set(selfQcallId);
        
        // The voip ReqBody is serialized into MsgBody.msg_content, wrapped in Msg, then in the
        // outer ReqBody whose bytes become the wup buffer; the reply handler unwraps the same
        // layers in reverse.
        hd_video_voip.ReqBody calltypeReq = new hd_video_voip.ReqBody();
        calltypeReq.msg_voip_head.set(voupHead);
        calltypeReq.msg_phone_speed_test_req_body.set(speedTestReq);
        
        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(calltypeReq.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance()
                .getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);
        sendPbMsg(toServiceMsg);
    }

    /**
     * Builds the call-type negotiation request (voip cmd 1) and stamps a new session id on
     * VideoSession's session info. handleCallTypeResp drops any reply whose stored sessionId no
     * longer matches, so only the latest request's reply is delivered. Sender and receiver
     * TelInfo, the call policy, an optional private session and last call id, speed-test figures
     * and a balance account go into the voip body, which travels inside a C2CInfo-routed message.
     */
    public void sendCallTypeRequest(long qcallId, String toTel, int peerType,
            String peerUin, SpeedTestInfo speedTestResult, String uri,
            String lastCallId, int accountType, long accountId) {
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
        DebugLog.log(TAG, "sendCallTypeRequest, msgSeq:%d, qcallId:%d, tophone:%s,"
                + " startTime:%s, uinType:%s, mForceCallType:%s, peerUin:%s, " + "acType:%d, acId:%d, callId:%s",
                new Object[] { Integer.valueOf(msgSeq), Long.valueOf(qcallId), toTel, Long.valueOf(startTime),
                        Integer.valueOf(peerType), Integer.valueOf(forceCallType), peerUin,
                        Integer.valueOf(accountType), Long.valueOf(accountId), lastCallId });
        // A nonzero bound number is needed to look up the A2 ticket; without a ticket the sender
        // has no bound id and the head carries no login signature.
        long qqNumber = QCallApplication.getInstance()
                .getQQNumber();
        byte[] qqA2Ticket = null;
        if (qqNumber != 0L) {
            qqA2Ticket = TicketManager.getInstance().getQqA2(com.tencent.qphone.base.util.AccountUtil.uinToString(qqNumber));
        }

        // The uri is parsed as a jump action, and only a LocalJumpAction contributes app_id (sent
        // as biz id) and session_id. A non-numeric app_id throws before session_id is read, so
        // both keep their defaults.
        JumpAction jump = JumpParser.parse(app
                .getApplicationContext(), uri);
        int appId = 0;
        String sid = null;
        if (jump != null && jump instanceof LocalJumpAction) {
            try {
                appId = Integer.valueOf(jump.getParam("app_id"));
                sid = jump.getParam("session_id");
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, QLog.getStackTraceString(e));
                }
            }
        }

        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(qcallId);
        voupHead.uint64_seq.set(msgSeq);
        voupHead.uint32_cmd.set(1);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        // appId 0 means no biz id field is sent.
        if (appId != 0) {
            voupHead.uint32_biz_id.set(appId);
        }
        // Build version, terminal type 4 and the sub-service type from getSubServiceType fill the
        // rest of the head.
        voupHead.int32_sub_service_type
                .setValue(getSubServiceType(toTel, peerType));

        // A null account is split as an empty phone string.
        SimpleAccount simpleAccount = BaseApplicationImp.getInstance().getAccount();
        java.util.ArrayList<String> fromPhoneNum = PhoneUtils
                .splitPhoneNumber(simpleAccount == null ? "" : simpleAccount.getPhoneNum());

        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(1)));
        fromTel.uint64_uin.set(qcallId);
        fromTel.uint64_uin_type.set(UIN_TYPE_QQ);
        // The bound id is added only when an A2 ticket exists, not merely when the bound number is
        // nonzero.
        if (qqA2Ticket != null) {
            fromTel.uint64_binded_id.set(qqNumber);
            fromTel.uint32_binded_id_type.set(BIND_TYPE_QQ);
        }

        hd_video_voip.TelInfo toTel2 = new hd_video_voip.TelInfo();
        java.util.ArrayList<String> toNum = null;
        // A null toTel leaves the receiver's phone fields unset; toNum then stays null, and the
        // C2CInfo step below checks for that.
        if (toTel != null) {
            toNum = PhoneUtils.splitPhoneNumber(toTel);
            if (!StringUtils.isBlank(toNum.get(0))) {
                toTel2.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toNum.get(0)));
            } else {
                String ctyCode = QCallApplication.getInstance().getAccount()
                        .getCountryCode();
                toTel2.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
            }
            if (!StringUtils.isBlank("")) {
                toTel2.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
            }
            toTel2.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toNum.get(1)));
        }
        // Receiver typing: peer type 0 sends the parsed peerUin typed BIND_TYPE_QQ (1); a
        // non-10001 peer with a phone is typed UIN_TYPE_PHONE with no uin; anything else sends
        // peerUin typed UIN_TYPE_QQ (2).
        if (peerType == 0) {
            long to = com.tencent.qphone.base.util.AccountUtil.parseUin(peerUin);
            toTel2.uint64_uin.set(to);
            toTel2.uint64_uin_type.set(BIND_TYPE_QQ);
        } else if (peerType != 10001
                && !TextUtils.isEmpty(toTel)) {
            toTel2.uint64_uin_type.set(UIN_TYPE_PHONE);
        } else {
            long to = com.tencent.qphone.base.util.AccountUtil.parseUin(peerUin);
            toTel2.uint64_uin.set(to);
            toTel2.uint64_uin_type.set(UIN_TYPE_QQ);
        }

        // from flag 1 is fixed for requests built here.
        hd_video_voip.CmdPhoneBindReqBody calltypeReq2 = new hd_video_voip.CmdPhoneBindReqBody();
        calltypeReq2.uint32_from_flag.set(1);
        calltypeReq2.msg_from_tel.set(fromTel);
        calltypeReq2.msg_to_tel.set(toTel2);
        
        // Auto mode becomes forced for this request when the auto-PSTN preference is on and the
        // network type is 1 or 4, the two cases the log reports as wifi or 4G.
        boolean isUnderWifiOr4G = false;
        if(forceCallType == CALL_MODE_AUTO)
        {
        	if(AdPrefs.isAutoPstnEnabled())
        	{
                int netType = NetworkUtils
                        .getNetworkType(app.getApplicationContext());
        		if(netType == 4 || netType == 1)
        		{
        			isUnderWifiOr4G = true;
        		}
        	}
        }
        		
        if(forceCallType == CALL_MODE_AUTO && isUnderWifiOr4G)
        {
        	forceCallType = CALL_MODE_FORCE;
        	DebugLog.log(TAG, "sendCallTypeRequest ForceCallType=1 under wifi or 4G", new Object[0]);
        	
        }
        
        // Policy 4 applies only while forceCallType is still auto after the step above, the PSTN
        // switch state is 1 and accountType is not 3, and it overrides forceCallType in the
        // request. Trace: auto mode, auto-PSTN on and network 1 give policy 1; auto mode,
        // auto-PSTN off, switch 1 and accountType 0 give policy 4.
        boolean isForceCountryTel = false;
        if(forceCallType == CALL_MODE_AUTO && AdPrefs.getPstnSwitchState() == 1
        		&& accountType != 3)
        {
        	isForceCountryTel = true;
        	DebugLog.log(TAG, "vip user, pstn switch visible and on, set call policy: 4 .", new Object[0]);
        	
        }
        
        if(isForceCountryTel)
        {
        	calltypeReq2.uint32_call_policy.set(4);
        }else
        {
        	calltypeReq2.uint32_call_policy.set(forceCallType);
        }
        // Reset after use so a forced or network-derived mode applies to this request only.
        forceCallType = CALL_MODE_AUTO;
        
        if (sid != null) {
            calltypeReq2.bytes_prvt_session.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(sid));
        }

        // lastCallId is encoded with the platform default charset by getBytes(), while the other
        // strings here are encoded as UTF-8.
        if (lastCallId != null) {
            calltypeReq2.bytes_last_call_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(lastCallId.getBytes()));
        }

        // Speed-test figures are sent only when every value is non-negative; any negative value
        // drops the whole block.
        if (speedTestResult != null && speedTestResult.totalSent >= 0
                && speedTestResult.realRecv >= 0 && speedTestResult.delay >= 0
                && speedTestResult.jitter >= 0 && speedTestResult.jitter >= 0
                && speedTestResult.continuousLoss >= 0 && speedTestResult.bandwidth >= 0) {
        	if(QLog.isColorLevel()) {
        		QLog.i("speedtest", 2, "---VideoHandler sendCallTypeReq msgSeq: " + msgSeq + 
        				", speedTestResult: " + speedTestResult.toString());
        	}
            hd_video_voip.SpeedTestInfo speedTestInfo = new hd_video_voip.SpeedTestInfo();
            speedTestInfo.uint32_total_pkg.set(speedTestResult.totalSent);
            speedTestInfo.uint32_real_recv_pkg.set(speedTestResult.realRecv);
            speedTestInfo.uint32_delay.set(speedTestResult.delay);
            speedTestInfo.uint32_jitter.set(speedTestResult.jitter);
            speedTestInfo.uint32_loss_continue.set(speedTestResult.continuousLoss);
            speedTestInfo.uint32_estimate_bandwidth
                    .set(speedTestResult.bandwidth);
            calltypeReq2.msg_speed_test_info.set(speedTestInfo);

        }

        // from_app 1 is fixed. The account type and id let the server bill the right balance
        // account.
        hd_video_voip.BalanceAccount bm = new hd_video_voip.BalanceAccount();
        bm.uint32_from_app.set(1);
        // accountType 0 is sent as 1; the policy-4 test above already used the caller's value.
        if (accountType == 0) {
            accountType = 1;
        }
        bm.uint32_account_type.set(accountType);
        bm.uint64_id.set(accountId);

        hd_video_voip.ReqBody calltypeReq = new hd_video_voip.ReqBody();
        calltypeReq.msg_voip_head.set(voupHead);
        calltypeReq.msg_phone_bind_req_body.set(calltypeReq2);
        calltypeReq.msg_bm.set(bm);

        // The login signature has the same type and appid as in sendC2SRequest and is built only
        // when the ticket exists.
        head.QQLoginSig qqLoginSig = null;
        if (qqA2Ticket != null) {
            qqLoginSig = new head.QQLoginSig();
            qqLoginSig.uint64_uin.set(qqNumber);
            qqLoginSig.uint32_type.set(8);
            qqLoginSig.bytes_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(qqA2Ticket));
            qqLoginSig.uint32_appid.set(501045601);
        }

        head.C2CInfo c2cInfo = new head.C2CInfo();
        c2cInfo.uint64_from_uin.set(qcallId);
        c2cInfo.enum_from_uin_type.set(UIN_TYPE_QQ);
        if (qqLoginSig != null) {
            c2cInfo.uint64_from_uin_binded.set(qqNumber);
        }

        // The C2CInfo receiver mirrors the TelInfo choice but with types 1, UIN_TYPE_PHONE and 2.
        // In the phone case the uin is the local number parsed from toTel.
        if (peerType == 0) {
            long to = com.tencent.qphone.base.util.AccountUtil.parseUin(peerUin);
            c2cInfo.uint64_to_uin.set(to);
            c2cInfo.enum_to_uin_type.set(1);
        } else if (peerType != 10001
                && !TextUtils.isEmpty(toTel)) {
            if (toNum != null) {
                long uintoPhone = com.tencent.qphone.base.util.AccountUtil.parseUin(toNum.get(1));
                c2cInfo.uint64_to_uin.set(uintoPhone);
            }
            c2cInfo.enum_to_uin_type.set(UIN_TYPE_PHONE);
        } else {
            long to = com.tencent.qphone.base.util.AccountUtil.parseUin(peerUin);
            c2cInfo.uint64_to_uin.set(to);
            c2cInfo.enum_to_uin_type.set(2);
        }

        head.RoutineHead routineHead2 = new head.RoutineHead();
        routineHead2.msg_c2c_info.set(c2cInfo);

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead2);
        if (qqLoginSig != null) {
            headReq.msg_qqlogin_sig.set(qqLoginSig);
        }

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(calltypeReq.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance()
                .getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);
        // Peer type and phone go into the bundle for the stats and for CallTypeRspParam.toPhone in
        // handleCallTypeResp.
        toServiceMsg.extraData.putInt(UIN_TYPE_KEY, peerType);
        toServiceMsg.extraData.putString(PHONE_NUM_KEY, toTel);
        // isCalltypeReq selects the full call-type handling in handleCallTypeResp and enables the
        // early failure return in onResponse.
        toServiceMsg.extraData.putBoolean("isCalltypeReq", true);

        SessionInfo2 _qCallMessageSession = VideoSession.getInstance().getSessionInfo();

        // The new session id is written to the shared session info before sending, so a reply to
        // an earlier call-type request that arrives later is ignored and handleCallTypeResp
        // returns 0 for it.
        _qCallMessageSession.createTime = MessageUtil.generateSessionId();
        toServiceMsg.extraData.putLong("sessionId", _qCallMessageSession.createTime);

        sendPbMsg(toServiceMsg);
    }

    /**
     * Parses a sharp_cs_voip reply in layers: transport result, outer RspBody and its error code,
     * then the inner voip RspBody. Each failure before the voip head returns -1 and, for call-type
     * requests, reports a failed call stat. With a head, a current call-type reply is dispatched
     * and its sharp error code returned, and a cancel-callback reply returns 0. Replies that get
     * past those branches are checked for a speed-test body, which does not change the return
     * value.
     */
    public int handleCallTypeResp(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object) {
    	// Every value here comes from the request bundle, so this method depends on the keys the
    	// matching sender wrote; a request without TIME_KEY reads 0, and cost then equals the
    	// current epoch milliseconds.
    	boolean isCalltypeReq = toServiceMsg.extraData.getBoolean("isCalltypeReq",
                false);
        int msgSeq = toServiceMsg.extraData.getInt(MSG_SEQ_KEY);
        long startTime = toServiceMsg.extraData.getLong(TIME_KEY);
        int peerType = toServiceMsg.extraData.getInt(UIN_TYPE_KEY);
        String toTel = toServiceMsg.extraData.getString(PHONE_NUM_KEY);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 1, "handleCallTypeRsp, msgSeq:" + msgSeq
                    + ", startTime:" + startTime + ", endTime:" + endTime
                    + ", cost:" + cost + ", result:"
                    + fromServiceMsg.getResultCode());
        }
        // -1 is the failure value onResponse tests for.
        int retCode = -1;
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "handleCallTypeRsp, isSuccess = false, errorCode = "
                                + fromServiceMsg.getResultCode());
            }

            if (isCalltypeReq) {
                reportCallStat(peerType, CallKind.TYPE_NONE, fromServiceMsg.getResultCode(),
                		cost, false);
            }
        } else {
            byte[] buffer = fromServiceMsg.getWupBuffer();
            // A null buffer is a failure reported with DEFAULT_ERROR_CODE.
            if (buffer == null) {
                int tempCode = DEFAULT_ERROR_CODE;
                if (isCalltypeReq) {
                    reportCallStat(peerType, CallKind.TYPE_NONE,
                            tempCode, cost, false);
                }
                return retCode;
            }
            svccmd_im_msg_general.RspBody rspBody = new svccmd_im_msg_general.RspBody();
            try {
                rspBody.mergeFrom(buffer);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "handleCallTypeRsp, rspBody parse failed");
                }
                if (isCalltypeReq) {
                    reportCallStat(peerType, CallKind.TYPE_NONE,
                            DEFAULT_ERROR_CODE, cost, false);
                }
                return retCode;
            }
            // A missing error-code block counts as success, code 0.
            int respCode = 0;
            String respMessage = "";
            if (rspBody.msg_cmd_error_code.has()) {
                respCode = rspBody.msg_cmd_error_code
                        .get().uint32_code.get();
            }
            if (respCode != 0) {
                if (rspBody.msg_cmd_error_code
                        .get().bytes_err_msg.has()) {
                    byte[] buf = rspBody.msg_cmd_error_code
                            .get().bytes_err_msg.get().toByteArray();
                    try {
                        respMessage = new String(buf, "utf-8");
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, "handleCallTypeRsp, errorMsg parse failed");
                        }
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "handleCallTypeRsp, error code = "
                            + respCode + ", errorMsg = " + respMessage);
                }
                // For call-type requests the server's error code is reported offset by 10000, e.g.
                // code 5 becomes 10005; the method still returns -1.
                if (isCalltypeReq) {
                    respCode += 10000;
                    reportCallStat(peerType, CallKind.TYPE_NONE,
                            respCode, cost, false);
                }

                return retCode;
            }
            // An inner parse failure is reported with DEFAULT_ERROR_CODE and returns -1.
            hd_video_voip.RspBody rspBus = new hd_video_voip.RspBody();
            try {
                rspBus.mergeFrom(rspBody.bytes_rsp_data.get().toByteArray());
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "handleCallTypeRsp, sharpRsp parse failed");
                }
                if (isCalltypeReq) {
                    reportCallStat(peerType, CallKind.TYPE_NONE,
                            DEFAULT_ERROR_CODE, cost, false);
                }

                return retCode;
            }
            
            // Without a voip head both the call-type and cancel branches are skipped, so a
            // call-type reply without one ends at -1 after the speed-test check.
            if (rspBus.msg_voip_head.has()) {
                long qCallId = rspBus.msg_voip_head.uint64_uin.get();
                long msgSeq2 = rspBus.msg_voip_head.uint64_seq.get();
                int cmdType = rspBus.msg_voip_head.uint32_cmd.get();
                int sharpErrorCode = rspBus.msg_voip_head.uint32_error_no
                        .get();
                long terminalType = rspBus.msg_voip_head.uint32_term_type
                        .get();

                // The version bytes are decoded only for the log.
                byte[] buf = null;
                String version = "";
                buf = rspBus.msg_voip_head.bytes_build_ver.get().toByteArray();
                try {
                    version = new String(buf, "utf-8");
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "handleCallTypeRsp, version parse failed");
                    }
                }

                DebugLog
                        .log(TAG,
                                "handleCallTypeRsp,"
                                        + "qcallid: %s,"
                                        + "msgSeq: %d,"
                                        + "cmdType: %d,"
                                        + "sharpErrorCode: %d," + "terminalType: %d,"
                                        + "version: %s",
		                                new Object[] { com.tencent.qphone.base.util.AccountUtil.uinToString(qCallId),
		                                        Long.valueOf(msgSeq2), Integer.valueOf(cmdType),
		                                        Integer.valueOf(sharpErrorCode),
		                                        Long.valueOf(terminalType), version });

                // The failure body is read only when the head reports an error. Its code and text
                // are only logged, so observers see sharpErrorCode alone.
                int sharpErrorCodeNew = 0;
                buf = null;
                String sharpErrorMsg = "";
                if (sharpErrorCode != 0 && rspBus.msg_failed_body.has()) {
                    sharpErrorCodeNew = rspBus.msg_failed_body.uint32_error_code
                            .get();
                    buf = rspBus.msg_failed_body.bytes_error_info.get().toByteArray();
                    try {
                        sharpErrorMsg = new String(buf, "utf-8");
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2,
                                    "handleCallTypeRsp, sharpErrorMsg parse failed");
                        }
                    }

                    DebugLog.log(TAG, "handleCallTypeRsp, sharpErrorCodeNew: %d,"
                            + "sharpErrorMsg: %s",
                            new Object[] { Integer.valueOf(sharpErrorCodeNew), sharpErrorMsg });

                }

                if (isCalltypeReq) {
                    // 超时返回，且对应新的操作已经发生，则直接不处理
                    long sessionId = toServiceMsg.extraData.getLong(
                            "sessionId", 0);
                    SessionInfo2 _qCallMessageSession = VideoSession.getInstance().getSessionInfo();
                    // A missing sessionId reads as 0 and is dropped too, unless createTime is also
                    // 0.
                    if (sessionId != _qCallMessageSession.createTime) {
                        return 0;
                    }
                    // Defaults used when the phone-bind body or one of its fields is absent:
                    // callType 0, ability 0, callPhoneType 1, lineCount 0, peerCallId 0 and null
                    // strings.
                    int callType = 0;
                    int ability = 0;
                    int callPhoneType = 1;
                    int lineCount = 0;
                    long peerCallId = 0;
                    String callbackId = null;
                    String callbackPrompt = null;
                    String callbackPhone = null;
                    if (rspBus.msg_phone_bind_rsp_body.has()) {
                        callType = rspBus.msg_phone_bind_rsp_body.uint32_call_type
                                .get();
                        // The numeric call id and the string call id are independent optional
                        // fields; the string one is carried as callbackId.
                        if (rspBus.msg_phone_bind_rsp_body.uint64_call_id.has()) {
                            peerCallId = rspBus.msg_phone_bind_rsp_body.uint64_call_id
                                    .get();
                        }
                        if (rspBus.msg_phone_bind_rsp_body.bytes_call_id.has()) {
                            buf = rspBus.msg_phone_bind_rsp_body.bytes_call_id
                                    .get().toByteArray();
                            try {
                                callbackId = new String(buf, "utf-8");
                            } catch (Exception e) {
                                if (QLog.isColorLevel()) {
                                    QLog.e(TAG, 2,
                                            "handleCallTypeRsp, callbackId parse failed");
                                }
                            }
                        }

                        if (rspBus.msg_phone_bind_rsp_body.bytes_call_prompt
                                .has()) {
                            buf = rspBus.msg_phone_bind_rsp_body.bytes_call_prompt
                                    .get().toByteArray();
                            try {
                                callbackPrompt = new String(buf, "utf-8");
                            } catch (Exception e) {
                                if (QLog.isColorLevel()) {
                                    QLog.e(TAG, 2,
                                            "handleCallTypeRsp, callbackPrompt parse failed");
                                }
                            }
                        }

                        if (rspBus.msg_phone_bind_rsp_body.bytes_call_phone
                                .has()) {
                            buf = rspBus.msg_phone_bind_rsp_body.bytes_call_phone
                                    .get().toByteArray();
                            try {
                                callbackPhone = new String(buf, "utf-8");
                            } catch (Exception e) {
                                if (QLog.isColorLevel()) {
                                    QLog.e(TAG, 2,
                                            "handleCallTypeRsp, callbackPhone parse failed");
                                }
                            }
                        }

                        if (rspBus.msg_phone_bind_rsp_body.uint32_ability
                                .has()) {
                            ability = rspBus.msg_phone_bind_rsp_body.uint32_ability
                                    .get();
                        }
                        if(rspBus.msg_phone_bind_rsp_body.uint32_call_phone_type.has())
                        {
                            callPhoneType = rspBus.msg_phone_bind_rsp_body.uint32_call_phone_type
                                    .get();
                        }
                        if(rspBus.msg_phone_bind_rsp_body.uint32_cb_line_count.has())
                        {
                            lineCount = rspBus.msg_phone_bind_rsp_body.uint32_cb_line_count.get();
                        }
                    }

                    String strPeerCallId = com.tencent.qphone.base.util.AccountUtil.uinToString(peerCallId);
                    DebugLog.log(TAG, "handleCallTypeRsp, callType: %d" +
                        " peerCallIdString: %s" +
                        "  peerCallId:%s " +
                        " callbackId:%s" +
                            "  callbackPrompt:%s" +
                            "  callbackPhone:%s" +
                            "  ability:%d" + " linecount:%d",
                    		new Object[] { Integer.valueOf(callType), strPeerCallId, Long.valueOf(peerCallId),
                    		        callbackId, callbackPrompt, callbackPhone, Integer.valueOf(ability),
                    		        Integer.valueOf(lineCount) });

                    // A server-side voip error still dispatches with success true; the error code
                    // travels in CallTypeRspParam.retCode.
                    dispatchResult(
                            EVENT_CALL_TYPE_RESP,
                            true,
                            new Object[] { new CallTypeRspParam(sharpErrorCode, callType,
                                    peerCallId, callbackId, callbackPrompt,
                                    callbackPhone, ability, toTel, cost, callPhoneType, lineCount) });
                    // Returning sharpErrorCode means onResponse sends no failure event unless it
                    // equals -1, and then passes the reply on to handleMultiCallTypeResp as well.
                    retCode = sharpErrorCode;

                    // The stat uses the server's callType and counts as a success even for a
                    // nonzero sharpErrorCode.
                    reportCallStat(peerType, callType, retCode,
                            cost, true);
                    return retCode;
                } else {
                    // Replies without isCalltypeReq: a cancel-callback body returns 0 here;
                    // without one, control falls through to the speed-test check.
                    if (rspBus.msg_phone_cancel_callback_rsp_body.has()) {
                        buf = rspBus.msg_phone_cancel_callback_rsp_body.bytes_call_id
                                .get().toByteArray();
                        String callbackIdRsp = null;
                        try {
                            callbackIdRsp = new String(buf, "utf-8");
                        } catch (Exception e) {
                            if (QLog.isColorLevel()) {
                                QLog.e(TAG, 2,
                                        "handleCallTypeRsp, callbackIdRsp parse failed");
                            }
                        }
                        DebugLog.log(TAG, "handleCallTypeRsp, cancel "
                                + "callback succ, callbackIdRsp:%s ", new Object[] { callbackIdRsp });
                        return 0;
                    }
                }
            }
            
            // Speed-test control data: every missing numeric field becomes -1, and the server list
            // keeps the order it arrived in.
            if(rspBus.msg_phone_speed_test_rsp_body.has())
            {
            	if(QLog.isColorLevel()) {
                	QLog.i("speedtest", 2, "--handleCallTypeRsp, speed test rsp--");
                }
            	
            	hd_video_voip.CmdPhoneSpeedTestRsp rspBody2 = rspBus.msg_phone_speed_test_rsp_body.get();
            	
            	SpeedTestControlData speedTestControlData = new SpeedTestControlData();
            	speedTestControlData.serverList = new ArrayList<IPSpeedServerInfo>();
            	
            	IPSpeedServerInfo ipServerInfo;
            	for(hd_video_voip.CmdPhoneSpeedTestRsp.IPSpeedSvrInfo serverInfo : rspBody2.rpt_msg_ipspeed_info_list.get())
            	{
            		ipServerInfo = new IPSpeedServerInfo();
            		// The ip is stored as the fixed32 integer read from the body, not as a dotted
            		// string.
            		ipServerInfo.ip = serverInfo.fixed32_server_ip.get();
            		ipServerInfo.port = serverInfo.uint32_server_port.get();
            		speedTestControlData.serverList.add(ipServerInfo);
            	}
            	
            	speedTestControlData.isNeedSpeedTest = rspBody2.uint32_result.has() ? rspBody2.uint32_result.get() : -1;
            	speedTestControlData.speedTestType = rspBody2.uint32_test_type.has() ? rspBody2.uint32_test_type.get() : -1;
            	speedTestControlData.pkgLen = rspBody2.uint32_pkglen.has() ? rspBody2.uint32_pkglen.get() : -1;
            	speedTestControlData.pkgNumPerSecond = rspBody2.uint32_pkgnum_per_second.has() ? rspBody2.uint32_pkgnum_per_second.get() : -1;
            	speedTestControlData.sendPkgKeepTime = rspBody2.uint32_sendpkg_keep_time.has() ? rspBody2.uint32_sendpkg_keep_time.get() : -1;
            	speedTestControlData.pingIntervalTime = rspBody2.uint32_ping_interval_time.has() ? rspBody2.uint32_ping_interval_time.get() : -1;
            	speedTestControlData.pingCount = rspBody2.uint32_ping_cnt.has() ? rspBody2.uint32_ping_cnt.get() : -1;
            	speedTestControlData.pingPacketSize = rspBody2.uint32_ping_packet_size.has() ? rspBody2.uint32_ping_packet_size.get() : -1;
            	speedTestControlData.serverInterval = rspBody2.uint32_server_interval.has() ? rspBody2.uint32_server_interval.get() : -1;
            	
            	if(QLog.isColorLevel()) {
                	QLog.i("speedtest", 2, "---handleCallTypeRsp, speedTestControlData: " + speedTestControlData.toString());
                }
            	
            	// Success is always true here; isNeedSpeedTest carries the server's own result, or
            	// -1 if absent.
            	dispatchResult(EVENT_SPEED_TEST_RESULT, true, speedTestControlData);
            }
            
        }

        // Reached on transport failure (-1), when the head is missing (-1), or after a
        // non-call-type reply with no cancel body (-1).
        return retCode;
    }
    
    /**
     * Second pass over sharp_cs_voip replies, for multi-party chat. The failure paths mirror
     * handleCallTypeResp but report the call stat whatever request was sent. With a voip head, cmd
     * 10, 12, 14, 16 and 18 each dispatch a MultiChatResult on the create, invite, query, kick or
     * cancel event and return sharpErrorCode; any other cmd, or no head, returns 0.
     */
    private int handleMultiCallTypeResp(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object object)
    {
    	int msgSeq = toServiceMsg.extraData.getInt(MSG_SEQ_KEY);
        long startTime = toServiceMsg.extraData.getLong(TIME_KEY);
        int peerType = toServiceMsg.extraData.getInt(UIN_TYPE_KEY);
        String toTel = toServiceMsg.extraData.getString(PHONE_NUM_KEY);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        int retCode = -1;
        // Multi-chat requests put no UIN_TYPE_KEY in the bundle, so peerType reads 0 in these
        // stats.
        if (!fromServiceMsg.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "handleMultiCallTypeResp, isSuccess = false, errorCode = "
                                + fromServiceMsg.getResultCode());
            }

            reportCallStat(peerType, CallKind.TYPE_NONE, fromServiceMsg.getResultCode(),
            		cost, false);
        } else {
            byte[] buffer = fromServiceMsg.getWupBuffer();
            if (buffer == null) {
                int tempCode = DEFAULT_ERROR_CODE;
                reportCallStat(peerType, CallKind.TYPE_NONE,
                            tempCode, cost, false);
                return retCode;
            }
            svccmd_im_msg_general.RspBody rspBody = new svccmd_im_msg_general.RspBody();
            try {
                rspBody.mergeFrom(buffer);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "handleMultiCallTypeResp, rspBody parse failed");
                }
                reportCallStat(peerType, CallKind.TYPE_NONE,
                            DEFAULT_ERROR_CODE, cost, false);
                return retCode;
            }
            int respCode = 0;
            String respMessage = "";
            if (rspBody.msg_cmd_error_code.has()) {
                respCode = rspBody.msg_cmd_error_code
                        .get().uint32_code.get();
            }
            if (respCode != 0) {
                if (rspBody.msg_cmd_error_code
                        .get().bytes_err_msg.has()) {
                    byte[] buf = rspBody.msg_cmd_error_code
                            .get().bytes_err_msg.get().toByteArray();
                    try {
                        respMessage = new String(buf, "utf-8");
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, "handleMultiCallTypeResp, errorMsg parse failed");
                        }
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "handleMultiCallTypeResp, error code = "
                            + respCode + ", errorMsg = " + respMessage);
                }
                // Server codes are reported offset by 10000, as in handleCallTypeResp.
                respCode += 10000;
                reportCallStat(peerType, CallKind.TYPE_NONE,
                            respCode, cost, false);

                return retCode;
            }
            hd_video_voip.RspBody rspBus = new hd_video_voip.RspBody();
            try {
                rspBus.mergeFrom(rspBody.bytes_rsp_data.get().toByteArray());
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "handleMultiCallTypeResp, sharpRsp parse failed");
                }
                reportCallStat(peerType, CallKind.TYPE_NONE,
                            DEFAULT_ERROR_CODE, cost, false);
                return retCode;
            }
            
            if (rspBus.msg_voip_head.has()) {
                long qCallId = rspBus.msg_voip_head.uint64_uin.get();
                long msgSeq2 = rspBus.msg_voip_head.uint64_seq.get();
                int cmdType = rspBus.msg_voip_head.uint32_cmd.get();
                int sharpErrorCode = rspBus.msg_voip_head.uint32_error_no
                        .get();
                long terminalType = rspBus.msg_voip_head.uint32_term_type
                        .get();

                byte[] buf = null;
                String version = "";
                buf = rspBus.msg_voip_head.bytes_build_ver.get().toByteArray();
                try {
                    version = new String(buf, "utf-8");
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "handleMultiCallTypeResp, version parse failed");
                    }
                }

                DebugLog
                        .log(TAG,
                                "handleMultiCallTypeResp,"
                                        + "qcallid: %d,"
                                        + "msgSeq: %d,"
                                        + "cmdType: %d,"
                                        + "sharpErrorCode: %d," + "terminalType: %d,"
                                        + "version: %s",
		                                new Object[] { Long.valueOf(qCallId), Long.valueOf(msgSeq2),
		                                        Integer.valueOf(cmdType), Integer.valueOf(sharpErrorCode),
		                                        Long.valueOf(terminalType), version });

                int sharpErrorCodeNew = 0;
                buf = null;
                String sharpErrorMsg = "";
                if (sharpErrorCode != 0 && rspBus.msg_failed_body.has()) {
                    sharpErrorCodeNew = rspBus.msg_failed_body.uint32_error_code
                            .get();
                    buf = rspBus.msg_failed_body.bytes_error_info.get().toByteArray();
                    try {
                        sharpErrorMsg = new String(buf, "utf-8");
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2,
                                    "handleMultiCallTypeResp, sharpErrorMsg parse failed");
                        }
                    }
                    DebugLog.log(TAG, "handleMultiCallTypeResp, sharpErrorCodeNew: %d,"
                            + "sharpErrorMsg: %s",
                            new Object[] { Integer.valueOf(sharpErrorCodeNew), sharpErrorMsg });
                }
                
                // Each case dispatches even when the expected body is missing, with errorCode and
                // errorMsg filled but rspBody not set, so observers must check rspBody before
                // using it.
                switch (cmdType) {
                case 10: {
                    if(rspBus.msg_phone_multi_chat_create_rsp_body.has()) {
                    	hd_video_voip.CmdPhoneMultiChatCreateRspBody rsp = rspBus.msg_phone_multi_chat_create_rsp_body.get();
                    	MultiChatResult result = new MultiChatResult();
                    	result.errorCode = sharpErrorCode;
                    	result.errorMsg = sharpErrorMsg;
                    	result.rspBody = rsp;
	                    dispatchResult(EVENT_MULTI_CHAT_CREATE_RESP, true, result);
	                    if (QLog.isColorLevel()) {
		                    QLog.d(TAG, 2, "msg_phone_multi_chat_create_rsp_body: confId = " + 
		                			((rsp.bytes_conf_id != null
		                    			&& rsp.bytes_conf_id.get()
		                    			!= null) ? rsp.bytes_conf_id.get().toStringUtf8() : ""));
		        		}
                    } else {
						MultiChatResult result = new MultiChatResult();
						result.errorCode = sharpErrorCode;
						result.errorMsg = sharpErrorMsg;
                    	dispatchResult(EVENT_MULTI_CHAT_CREATE_RESP, true, result);
                    	if (QLog.isColorLevel()) {
	                        QLog.w(TAG, 2, "msg_phone_multi_chat_create_rsp_body: is null errorCode=" + sharpErrorCode + "errorMsg=" + sharpErrorMsg);
                		}
                    }
                    return sharpErrorCode;
                }
                case 12: {
                    if(rspBus.msg_phone_multi_chat_invite_rsp_body.has()) {
                        QLog.d(TAG, 1, "handleMultiCallTypeResp, msg_phone_multi_chat_invite_rsp_body");
                    	hd_video_voip.CmdPhoneMultiChatInviteRspBody rsp = rspBus.msg_phone_multi_chat_invite_rsp_body.get();
                    	MultiChatResult result = new MultiChatResult();
                    	result.errorCode = sharpErrorCode;
                    	result.errorMsg = sharpErrorMsg;
                    	result.rspBody = rsp;
	                    if (QLog.isColorLevel()) {
		                    QLog.d(TAG, 2, "msg_phone_multi_chat_invite_rsp_body: confId = " + 
		                			((rsp.bytes_conf_id != null
		                    			&& rsp.bytes_conf_id.get()
		                    			!= null) ? rsp.bytes_conf_id.get().toStringUtf8() : ""));
		        		}
                    	dispatchResult(EVENT_MULTI_CHAT_INVITE_RESP, true, result);
                    } else {
						MultiChatResult result = new MultiChatResult();
						result.errorCode = sharpErrorCode;
						result.errorMsg = sharpErrorMsg;
                    	dispatchResult(EVENT_MULTI_CHAT_INVITE_RESP, true, result);
                    	if (QLog.isColorLevel()) {
	                        QLog.w(TAG, 2, "msg_phone_multi_chat_invite_rsp_body: is null errorCode=" + sharpErrorCode + "errorMsg=" + sharpErrorMsg);
                		}
                    }
                    return sharpErrorCode;
                }
                case 14: {
                    if(rspBus.msg_phone_multi_chat_query_rsp_body.has()) {
                        QLog.d(TAG, 1, "handleMultiCallTypeResp, msg_phone_multi_chat_query_rsp_body");
                    	hd_video_voip.CmdPhoneMultiChatQueryRspBody rsp = rspBus.msg_phone_multi_chat_query_rsp_body.get();
                    	MultiChatResult result = new MultiChatResult();
                    	result.errorCode = sharpErrorCode;
                    	result.errorMsg = sharpErrorMsg;
                    	result.rspBody = rsp;
	                    dispatchResult(EVENT_MULTI_CHAT_QUERY_RESP, true, result);
	                    if (QLog.isColorLevel()) {
		                    QLog.d(TAG, 2, "msg_phone_multi_chat_query_rsp_body: confId = " + 
		                			((rsp.bytes_conf_id != null
		                    			&& rsp.bytes_conf_id.get()
		                    			!= null) ? rsp.bytes_conf_id.get().toStringUtf8() : ""));
		        		}
                    } else {
						MultiChatResult result = new MultiChatResult();
						result.errorCode = sharpErrorCode;
						result.errorMsg = sharpErrorMsg;
                    	dispatchResult(EVENT_MULTI_CHAT_QUERY_RESP, true, result);
                    	if (QLog.isColorLevel()) {
	                        QLog.w(TAG, 2, "msg_phone_multi_chat_query_rsp_body: is null errorCode=" + sharpErrorCode + "errorMsg=" + sharpErrorMsg);
                		}
                    }
                    return sharpErrorCode;
                }
                case 16: {
                    if(rspBus.msg_phone_multi_chat_kick_rsp_body.has()) {
                        QLog.d(TAG, 1, "handleMultiCallTypeResp, msg_phone_multi_chat_kick_rsp_body");
                    	hd_video_voip.CmdPhoneMultiChatKickRspBody rsp = rspBus.msg_phone_multi_chat_kick_rsp_body.get();
                    	MultiChatResult result = new MultiChatResult();
                    	result.errorCode = sharpErrorCode;
                    	result.errorMsg = sharpErrorMsg;
                    	result.rspBody = rsp;
	                    dispatchResult(EVENT_MULTI_CHAT_KICK_RESP, true, result);
	                    if (QLog.isColorLevel()) {
		                    QLog.d(TAG, 2, "msg_phone_multi_chat_kick_rsp_body: confId = " + 
		                			((rsp.bytes_conf_id != null
		                    			&& rsp.bytes_conf_id.get()
		                    			!= null) ? rsp.bytes_conf_id.get().toStringUtf8() : ""));
		        		}
                    } else {
						MultiChatResult result = new MultiChatResult();
						result.errorCode = sharpErrorCode;
						result.errorMsg = sharpErrorMsg;
                    	dispatchResult(EVENT_MULTI_CHAT_KICK_RESP, true, result);
                    	if (QLog.isColorLevel()) {
	                        QLog.w(TAG, 2, "msg_phone_multi_chat_kick_rsp_body: is null errorCode=" + sharpErrorCode + "errorMsg=" + sharpErrorMsg);
                		}
                    }
                    return sharpErrorCode;
                }
                case 18: {
                    if(rspBus.msg_phone_multi_chat_cancel_rsp_body.has()) {
                        QLog.d(TAG, 1, "handleMultiCallTypeResp, msg_phone_multi_chat_cancel_rsp_body");
                    	hd_video_voip.CmdPhoneMultiChatCancelRspBody rsp = rspBus.msg_phone_multi_chat_cancel_rsp_body.get();
                    	MultiChatResult result = new MultiChatResult();
                    	result.errorCode = sharpErrorCode;
                    	result.errorMsg = sharpErrorMsg;
                    	result.rspBody = rsp;
	                    dispatchResult(EVENT_MULTI_CHAT_CANCEL_RESP, true, result);
	                    if (QLog.isColorLevel()) {
		                    QLog.d(TAG, 2, "msg_phone_multi_chat_cancel_rsp_body: confId = " + 
		                			((rsp.bytes_conf_id != null
		                    			&& rsp.bytes_conf_id.get()
		                    			!= null) ? rsp.bytes_conf_id.get().toStringUtf8() : ""));
		        		}
                    } else {
						MultiChatResult result = new MultiChatResult();
						result.errorCode = sharpErrorCode;
						result.errorMsg = sharpErrorMsg;
                    	dispatchResult(EVENT_MULTI_CHAT_CANCEL_RESP, true, result);
                    	if (QLog.isColorLevel()) {
	                        QLog.w(TAG, 2, "msg_phone_multi_chat_cancel_rsp_body: is null errorCode=" + sharpErrorCode + "errorMsg=" + sharpErrorMsg);
                		}
                    }
                    return sharpErrorCode;
                }
                default:
                    break;
                }
            }
            // Any voip cmd outside the five multi-chat values, or a reply without a head, is
            // treated as not for this pass and returns 0 without an event.
            retCode = 0;
          
        }

        return retCode;
    }

    /**
     * Reports one CsRequest event to StatisticsCollector with uin type, network type, call type,
     * error code and a formatted time as string parameters; isSucc and cost go into the event's
     * own fields.
     */
    public static void reportCallStat(int uinType, int callType, int errorCode,
            long cost, boolean isSucc) {
        QCallApplication app = BaseApplicationImp.getInstance();
        StatisticsCollector collector = StatisticsCollector
                .getInstance(BaseApplication.getContext());
        // appId holds the network type returned by NetworkUtils, not an application id.
        int appId = NetworkUtils
                .getNetworkType(app);

        HashMap map = new HashMap();
        map.put("uinType", String.valueOf(uinType));
        map.put("netWorkType",String.valueOf(appId));
        map.put("callType", String.valueOf(callType));

        map.put("errorCode", String.valueOf(errorCode));

        map.put("time", DATE_FORMAT.format(new Date(System
                .currentTimeMillis())));

        collector.reportEvent(app.getAccountId(), "CsRequest", isSucc,
                cost, 0, map, "");

    }

    /**
     * Builds voip cmd 5, which cancels the callback identified by callbackId; from is the
     * callback's phone number, and the reply lacks isCalltypeReq, so handleCallTypeResp returns 0
     * when the reply carries a cancel-callback body. Routing is a C2CInfo from qcallId to the
     * local number parsed from from, typed UIN_TYPE_PHONE.
     */
    public void sendCancelCallbackReq(long qcallId, String from, String callbackId) {
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
        DebugLog.log(TAG, "sendCancelCallbackReq, msgSeq:%d, qcallId:%d, "
                + "tophone:%s, timeStamp:%s, callbackId:%s",
                new Object[] { Integer.valueOf(msgSeq), Long.valueOf(qcallId),
                        from, Long.valueOf(startTime), callbackId });

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.sharp_cs_voip");

        hd_video_voip.VoipHead voipHead = new hd_video_voip.VoipHead();
        voipHead.uint64_uin.set(qcallId);
        voipHead.uint64_seq.set(msgSeq);
        voipHead.uint32_cmd.set(5);
        voipHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voipHead.uint32_term_type.set(4);

        // The account phone must split into at least two entries for the sender's nation and local
        // parts.
        SimpleAccount _Account = BaseApplicationImp.getInstance().getAccount();

        java.util.ArrayList<String> fromphoneNum = PhoneUtils.splitPhoneNumber(_Account.getPhoneNum());
        java.util.ArrayList<String> tophoneNum = PhoneUtils.splitPhoneNumber(from);
        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        hd_video_voip.TelInfo toTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromphoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromphoneNum.get(1)));

        java.util.ArrayList<String> toPhone = PhoneUtils.splitPhoneNumber(from);
        if (!StringUtils.isBlank(toPhone.get(0))) {
            toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhone.get(0)));
        } else {
            String ctyCode = QCallApplication.getInstance().getAccount()
                    .getCountryCode();
            toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
        }
        if (!StringUtils.isBlank("")) {
            toTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        }
        toTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhone.get(1)));

        hd_video_voip.CmdPhoneCancelCallBackReqBody cancelReq = new hd_video_voip.CmdPhoneCancelCallBackReqBody();
        cancelReq.msg_from_tel.set(fromTel);
        cancelReq.msg_to_tel.set(toTel);
        // callbackId is the string call id that handleCallTypeResp decoded into
        // CallTypeRspParam.callbackId.
        cancelReq.bytes_call_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(callbackId));

        hd_video_voip.ReqBody req = new hd_video_voip.ReqBody();
        req.msg_voip_head.set(voipHead);
        req.msg_phone_cancel_callback_req_body.set(cancelReq);

        head.C2CInfo c2cInfo = new head.C2CInfo();
        c2cInfo.uint64_from_uin.set(qcallId);
        // The target uin is the callee's local number parsed through AccountUtil.parseUin.
        c2cInfo.uint64_to_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(toPhone.get(1)));
        c2cInfo.enum_from_uin_type.set(UIN_TYPE_QQ);
        c2cInfo.enum_to_uin_type.set(UIN_TYPE_PHONE);

        head.RoutineHead routineHead = new head.RoutineHead();
        routineHead.msg_c2c_info.set(c2cInfo);

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead);

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(req.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody msgReqBody = new svccmd_im_msg_general.ReqBody();
        msgReqBody.msg_msg.set(msg);

        toServiceMsg.putWupBuffer(msgReqBody.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance()
                .getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        // Only sequence and start time are stored, so the stats in handleMultiCallTypeResp see
        // peer type 0 for this request.
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);
        sendPbMsg(toServiceMsg);
    }

    /**
     * Status 1 starts and status 2 ends a monitoring window keyed by key, as handleNetMonitorCmd
     * treats them; calltype and isReceiver are sent only with status 2 because only the end line
     * prints them.
     */
    public void sendNetMonitorCmd(String key, int status, int cs, boolean isRecv) {
        ToServiceMsg toServiceMsg = createMsg("cmd_net_monitor_for_call");
        toServiceMsg.setQCallCommand(QCallCommand.notifyNetMonitor);
        toServiceMsg.extraData.putString("key", key);
        toServiceMsg.extraData.putInt("status", status);
        if (status == 2) {
            toServiceMsg.extraData.putInt("calltype", cs);
            toServiceMsg.extraData.putBoolean("isReceiver", isRecv);
        }
        sendMsg(toServiceMsg);
    }

    /**
     * Updates the monitor state held on MsfService's core. Status 1 clears the counters if a
     * window is already running, then starts one for key. Status 2 stops monitoring and, only when
     * key matches the started one, appends an end line and dispatches the text as
     * cmd_net_monitor_result to the video process. Any other status does nothing.
     */
    public void handleNetMonitorCmd(ToServiceMsg toMsg) {
        String key = toMsg.extraData.getString("key");
        int status = toMsg.extraData.getInt("status");
        MsfCore core = MsfService.getCore();
        String currentTime = DATE_FORMAT.format(new Date(System.currentTimeMillis()));

        if (status == 1) {
            // Restarting while a window runs discards the old result and counters instead of
            // ending that window.
            if (core.isStartNetMonitor) {
                core.netMonitorResult = "";
                core.netMonitorSendPag = 0;
                core.netMonitorRecvPag = 0;
                core.netMonitorConnFailed = 0;
            }
            core.isStartNetMonitor = true;
            core.netMonitorKey = key;
            core.netMonitorResult = "Start, " + currentTime + ", current network:"
                    + NetworkState.getNetworkName(NetworkState.getNetworkType()) + "\n";
        } else if (status == 2) {
            int cs = toMsg.extraData.getInt("calltype");
            boolean isReceiver = toMsg.extraData.getBoolean("isReceiver");
            core.isStartNetMonitor = false;
            // A mismatched key ends monitoring without reporting, e.g. an end for a call other
            // than the one started.
            if (key.equals(core.netMonitorKey)) {
                // The end line reads like "End, <time>, CS: 2, isRecv: true, ConnFailed: 0,
                // netSend: 12, netRecv: 10".
                core.netMonitorResult += String
                        .format("End, %s, CS: %s, isRecv: %s, ConnFailed: %s, netSend: %s, netRecv: %s",
                                currentTime, cs, isReceiver,
                                core.netMonitorConnFailed, core.netMonitorSendPag,
                                core.netMonitorRecvPag);

                FromServiceMsg fromMsg = new FromServiceMsg(app.getAccountId(),
                        "cmd_net_monitor_result");
                fromMsg.extraData.putString("key", key);
                fromMsg.extraData.putString("result", core.netMonitorResult);
                fromMsg.setMsgSuccess();
                MsgQueue.dispatch("com.tencent.lightalk:video", null,
                        fromMsg);
            }
            // Counters are cleared on every end, matched or not, so the next start begins from
            // zero.
            core.netMonitorResult = "";
            core.netMonitorSendPag = 0;
            core.netMonitorRecvPag = 0;
            core.netMonitorConnFailed = 0;
        }
    }
 
    // 创建多人会话的PSTN信息
    private head.RoutineHead createMultiChatRoutineHead(long fromQcallId, List toPhones) {
        // Only the last non-null entry of toPhones counts: its uin and phone overwrite earlier
        // ones, and the head is a createPstnRoutineHead to that one peer. A null or empty list
        // returns null, and each multi-chat request then returns false without sending.
        head.RoutineHead routineHead = null;
        if (toPhones != null && toPhones.size() > 0) {
            String toPhoneNum = "";
            long toPhoneUin = 0;
            for (PhoneNumInfo info : (List<PhoneNumInfo>) toPhones) {
                if (info != null) {
                    // PhoneNumInfo.uin is parsed through AccountUtil.parseUin; an entry with an
                    // empty phone string passes "" to createPstnRoutineHead, which then also marks
                    // that uin as the bound id.
                    toPhoneUin = com.tencent.qphone.base.util.AccountUtil.parseUin(info.uin);
                    toPhoneNum = info.phoneNum;
                }
            }
            long qqNumber = QCallApplication.getInstance().getQQNumber();
            boolean isQQFriend = false;
            if (qqNumber > 0) {
            	 isQQFriend = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)) 
                 .getQFriend(com.tencent.qphone.base.util.AccountUtil.uinToString(toPhoneUin)) != null;
            }
           
            routineHead = createPstnRoutineHead(fromQcallId, toPhoneUin, toPhoneNum, qqNumber);
        } else {
            DebugLog.log(TAG, "createRoutineHead_MultiChat toPhones is null !", new Object[0]);
        }
        return routineHead;
    }

    /**
     * Validates 1 to 8 peers and builds voip cmd 9 with one TelInfo per peer other than the
     * caller, a balance and a balance account, then sends it over sharp_cs_voip. The create reply
     * body is dispatched as EVENT_MULTI_CHAT_CREATE_RESP by handleMultiCallTypeResp. Returns false
     * without sending on a bad count, a list holding only the caller, or no routing head; true
     * only means the request was handed to sendPbMsg.
     */
    public boolean createMultiChatReq(List peerInfos, long balance, int accountType, long accountId) throws IllegalArgumentException {
        if(peerInfos == null || peerInfos.size() == 0 || peerInfos.size() > 8) {
            QLog.e(TAG, 1, "createMultiChatReq error! Your peers must > 0 and < 9 !");
            return false;
        }
    	
    	// Sequence and start time go into the bundle for the cost and stats computed by the reply
    	// handlers.
    	int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
        long myQcallId = QCallApplication.getInstance().getAccountUin();
        long qqNumber = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2Ticket = null;
        if (qqNumber != 0L) {
            qqA2Ticket = TicketManager.getInstance().getQqA2(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(qqNumber));
        }

        if (QLog.isColorLevel()) {
        	QLog.d(TAG, 2, "createMultiChatReq: myQcallId=" + QCallApplication.getInstance().getAccountId() + ", time=" + System.currentTimeMillis() + ", peerInfos=" + peerInfos + 
        			", accountType=" + accountType + ", accountId" + accountId);
        }
        
        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(myQcallId);
        voupHead.uint64_seq.set(msgSeq);
        voupHead.uint32_cmd.set(9);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        // 7330 is the sub-service type shared by all five multi-chat requests.
        voupHead.int32_sub_service_type
                .setValue(7330);
        
        java.util.ArrayList<String> fromPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount().getPhoneNum());
       
        
        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(1)));
        fromTel.uint64_uin.set(myQcallId);
        fromTel.uint64_uin_type.set(UIN_TYPE_QQ);
        // As in sendCallTypeRequest, the bound id is sent only when an A2 ticket exists.
        if (qqA2Ticket != null) {
            fromTel.uint64_binded_id.set(qqNumber);
            fromTel.uint32_binded_id_type.set(BIND_TYPE_QQ);
        }

        List toTels = new ArrayList();
        if(peerInfos != null && peerInfos.size() > 0) {
            hd_video_voip.TelInfo toTel;
            for(PhoneNumInfo peerInfo : (List<PhoneNumInfo>) peerInfos) {
                toTel = new hd_video_voip.TelInfo();
                if(peerInfo != null) {
                    java.util.ArrayList<String> toPhoneNum2 = null;
                    // A peer whose number is the caller's own is dropped; when it is the only peer
                    // the request fails. With more peers it still counts toward the limit of 8 and
                    // may still be the first entry used for PHONE_NUM_KEY below.
                    if(PhoneUtils.isSelfPhone(peerInfo.phoneNum)) {
                    	if(peerInfos.size() == 1) {
                    		QLog.w(TAG, 1, "createMultiChatReq error! Your peers must > 0 and < 9 and not contain yourself!");
                    		return false;
                    	}
                    	continue;
                    }
                    
                    // The peer phone is split into nation code and local number; a blank nation
                    // code falls back to the account's country code.
                    toPhoneNum2 = PhoneUtils.splitPhoneNumber(peerInfo.phoneNum);
                    
                    if(!StringUtils.isBlank(toPhoneNum2.get(0))) {
                        toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhoneNum2.get(0)));
                    } else {
                        String ctyCode = QCallApplication
                                .getInstance().getAccount().getCountryCode();
                        toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
                    }
                    if(!StringUtils.isBlank("")) {
                        toTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
                    }
                    toTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhoneNum2.get(1)));

                }
                // phoneType 0 sends a plain number with uin 0; phoneType 1 sends the parsed uin
                // typed UIN_TYPE_QQ; other values leave type and uin unset but still send the
                // mobile type.
                if(peerInfo.phoneType == 0) {
                    toTel.uint64_uin_type.set(UIN_TYPE_PHONE);
                    toTel.uint64_uin.set(0L);
                } else if(peerInfo.phoneType == 1) {
                    toTel.uint64_uin_type.set(UIN_TYPE_QQ);
                    toTel.uint64_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(peerInfo.uin));
                }
                toTel.uint32_mobile_type.set(peerInfo.phoneType);
                toTels.add(toTel);
                DebugLog.log(TAG, "createMultiChatReq|-->phone:%s, uin:%s, mobileType:%d",
                		new Object[] { toTel.bytes_mobile.get().toStringUtf8(),
                		        com.tencent.qphone.base.util.AccountUtil.uinToString(toTel.uint64_uin.get()),
                		        Integer.valueOf(toTel.uint32_mobile_type.get()) });
            }
        }
        
        hd_video_voip.CmdPhoneMultiChatCreateReqBody reqBody = new hd_video_voip.CmdPhoneMultiChatCreateReqBody();
        reqBody.msg_from_tel.set(fromTel);
        reqBody.msg_to_tel.addAll(toTels);
        // balance is sent as given; the request does not check it.
        reqBody.uint64_balance.set(balance);
        
        hd_video_voip.BalanceAccount bm = new hd_video_voip.BalanceAccount();
        bm.uint32_from_app.set(1);
        // Unlike sendCallTypeRequest, an accountType of 0 is sent unchanged.
        bm.uint32_account_type.set(accountType);
        bm.uint64_id.set(accountId);
        
        hd_video_voip.ReqBody voipReqBody = new hd_video_voip.ReqBody();
        voipReqBody.msg_voip_head.set(voupHead);
        voipReqBody.msg_phone_multi_chat_create_req_body.set(reqBody);
        voipReqBody.msg_bm.set(bm);
        
        // The routing head is built from the full peer list, self entries included, so it targets
        // the last non-null peer.
        head.RoutineHead routineHead = createMultiChatRoutineHead(myQcallId, peerInfos);
        if(routineHead == null) {
            QLog.e(TAG, 1, "createMultiChatReq routineHead is null");
            return false;
        }

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead);

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(voipReqBody.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        
        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);
        
        // PHONE_NUM_KEY gets the first peer's number. Neither reply handler reads
        // isMultiCalltypeReq; these replies stay off the call-type path because isCalltypeReq is
        // absent.
        String toPhoneNum = "";
        if(peerInfos != null && peerInfos.size() > 0) {
            PhoneNumInfo toPhoneInfo = (PhoneNumInfo) peerInfos.get(0);
            if(toPhoneInfo != null) {
                toPhoneNum = toPhoneInfo.phoneNum;
            }
        }
        
        toServiceMsg.extraData.putString(PHONE_NUM_KEY, toPhoneNum);
        toServiceMsg.extraData.putBoolean("isMultiCalltypeReq", true);

        sendPbMsg(toServiceMsg);
        return true;
    }
    
    /**
     * Voip cmd 11, which adds the listed peers to conference confId. No count or self-number
     * checks are made, and every peer's uin is parsed and sent, with phoneType choosing only the
     * uin type. The invite reply body is dispatched as EVENT_MULTI_CHAT_INVITE_RESP.
     */
    public boolean inviteMultiChatReq(List peerInfos, byte[] confId, boolean forceInject) {
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
    	
        if (QLog.isColorLevel()) {
        	QLog.d(TAG, 2, "inviteMultiChatReq: myQcallId=" + QCallApplication.getInstance().getAccountId() + ", time=" + System.currentTimeMillis() + ", peerInfos=" + peerInfos);
        }
        
        // myQcallId is the account uin, the same value sendVideoConfigRequest puts in lUin.
        long myQcallId = QCallApplication.getInstance().getAccountUin();

        long qqNumber = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2Ticket = null;
        if (qqNumber != 0L) {
            qqA2Ticket = TicketManager.getInstance().getQqA2(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(qqNumber));
        }

        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(myQcallId);
        voupHead.uint64_seq.set(msgSeq);
        voupHead.uint32_cmd.set(11);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        voupHead.int32_sub_service_type
                .setValue(7330);

        java.util.ArrayList<String> fromPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount().getPhoneNum());
        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(1)));
        fromTel.uint64_uin.set(myQcallId);
        fromTel.uint64_uin_type.set(UIN_TYPE_QQ);
        if (qqA2Ticket != null) {
            fromTel.uint64_binded_id.set(qqNumber);
            fromTel.uint32_binded_id_type.set(BIND_TYPE_QQ);
        }

        List toTels = new ArrayList();
        if(peerInfos != null && peerInfos.size() > 0) {
            hd_video_voip.TelInfo toTel;
            for(PhoneNumInfo peerInfo : (List<PhoneNumInfo>) peerInfos) {
                toTel = new hd_video_voip.TelInfo();
                if(peerInfo != null) {
                    java.util.ArrayList<String> toPhoneNum2 = null;
                    toPhoneNum2 = PhoneUtils.splitPhoneNumber(peerInfo.phoneNum);
                    
                    if(!StringUtils.isBlank(toPhoneNum2.get(0))) {
                        toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhoneNum2.get(0)));
                    } else {
                        String ctyCode = QCallApplication
                                .getInstance().getAccount().getCountryCode();
                        toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
                    }
                    if(!StringUtils.isBlank("")) {
                        toTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
                    }
                    toTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhoneNum2.get(1)));
                    toTel.uint64_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(peerInfo.uin));
                }
                // Unlike the create request, phoneType 0 peers keep the uin parsed above instead
                // of 0.
                if(peerInfo.phoneType == 0) {
                    toTel.uint64_uin_type.set(UIN_TYPE_PHONE);
                } else if(peerInfo.phoneType == 1) {
                    toTel.uint64_uin_type.set(UIN_TYPE_QQ);
                }
                toTel.uint32_mobile_type.set(peerInfo.phoneType);
                toTels.add(toTel);
            }
        }

        hd_video_voip.CmdPhoneMultiChatInviteReqBody reqBody = new hd_video_voip.CmdPhoneMultiChatInviteReqBody();
        reqBody.msg_from_tel.set(fromTel);
        reqBody.msg_invite_tel.addAll(toTels);
        // confId is copied into the request as raw bytes; it is the conference id the create reply
        // returned.
        reqBody.bytes_conf_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(confId));
        hd_video_voip.ReqBody voipReqBody = new hd_video_voip.ReqBody();
        voipReqBody.msg_voip_head.set(voupHead);
        voipReqBody.msg_phone_multi_chat_invite_req_body.set(reqBody);
        
        // The peer list also supplies the routing head, so an empty list returns false even though
        // the invite list would be empty anyway.
        head.RoutineHead routineHead = createMultiChatRoutineHead(myQcallId, peerInfos);
        if(routineHead == null) {
            QLog.e(TAG, 1, "inviteMultiChatReq routineHead is null");
            return false;
        }

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead);

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(voipReqBody.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        
        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);

        String toPhoneNum = "";
        if(peerInfos != null && peerInfos.size() > 0) {
            PhoneNumInfo toPhoneInfo = (PhoneNumInfo) peerInfos.get(0);
            if(toPhoneInfo != null) {
                toPhoneNum = toPhoneInfo.phoneNum;
            }
        }

        toServiceMsg.extraData.putString(PHONE_NUM_KEY, toPhoneNum);
        toServiceMsg.extraData.putBoolean("isMultiCalltypeReq", true);

        sendPbMsg(toServiceMsg);
        return true;
    }
    
    /**
     * Voip cmd 13, which queries conference confId. Peers are used only for the routing head and
     * PHONE_NUM_KEY, so an empty list makes it return false without sending. The query reply body
     * is dispatched as EVENT_MULTI_CHAT_QUERY_RESP.
     */
    public boolean queryMultiChatReq(byte[] confId, List peerInfos) {
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
    	
        if (QLog.isColorLevel()) {
        	QLog.d(TAG, 2, "queryMultiChatReq: myQcallId=" + QCallApplication.getInstance().getAccountId() + ", time=" + System.currentTimeMillis());
        }
        
        long myQcallId = QCallApplication.getInstance().getAccountUin();

        long qqNumber = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2Ticket = null;
        if (qqNumber != 0L) {
            qqA2Ticket = TicketManager.getInstance().getQqA2(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(qqNumber));
        }

        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(myQcallId);
        voupHead.uint64_seq.set(msgSeq);
        voupHead.uint32_cmd.set(13);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        voupHead.int32_sub_service_type
                .setValue(7330);

        java.util.ArrayList<String> fromPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount().getPhoneNum());
        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(1)));
        fromTel.uint64_uin.set(myQcallId);
        fromTel.uint64_uin_type.set(UIN_TYPE_QQ);
        if (qqA2Ticket != null) {
            fromTel.uint64_binded_id.set(qqNumber);
            fromTel.uint32_binded_id_type.set(BIND_TYPE_QQ);
        }

        hd_video_voip.CmdPhoneMultiChatQueryReqBody reqBody = new hd_video_voip.CmdPhoneMultiChatQueryReqBody();
        reqBody.msg_from_tel.set(fromTel);
        reqBody.bytes_conf_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(confId));
        hd_video_voip.ReqBody voipReqBody = new hd_video_voip.ReqBody();
        voipReqBody.msg_voip_head.set(voupHead);
        voipReqBody.msg_phone_multi_chat_query_req_body.set(reqBody);
        
        // A null routing head means the peer list was null or empty.
        head.RoutineHead routineHead = createMultiChatRoutineHead(myQcallId, peerInfos);
        if(routineHead == null) {
            QLog.e(TAG, 1, "queryMultiChatReq routineHead is null");
            return false;
        }

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead);

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(voipReqBody.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        
        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);

        String toPhoneNum = "";
        if(peerInfos != null && peerInfos.size() > 0) {
            PhoneNumInfo toPhoneInfo = (PhoneNumInfo) peerInfos.get(0);
            // An empty first-peer number is stored as an empty string here; the create, invite and
            // kick requests store the number as given.
            if(toPhoneInfo != null && !TextUtils.isEmpty(toPhoneInfo.phoneNum)) {
                toPhoneNum = toPhoneInfo.phoneNum;
            }
        }

        toServiceMsg.extraData.putString(PHONE_NUM_KEY, toPhoneNum);
        toServiceMsg.extraData.putBoolean("isMultiCalltypeReq", true);

        sendPbMsg(toServiceMsg);
        return true;
    }
    
    /**
     * Voip cmd 15, which removes the listed peers from conference confId; a uin is sent only for
     * phoneType 1 peers. The kick reply body is dispatched as EVENT_MULTI_CHAT_KICK_RESP.
     */
    public boolean kickMultiChatReq(byte[] confId, List peerInfos) {
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
    	
        if (QLog.isColorLevel()) {
        	QLog.d(TAG, 2, "kickMultiChatReq: myQcallId=" + QCallApplication.getInstance().getAccountId() + ", time=" + System.currentTimeMillis() + ", kickPeers=" + peerInfos);
        }
        
        long myQcallId = QCallApplication.getInstance().getAccountUin();

        long qqNumber = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2Ticket = null;
        if (qqNumber != 0L) {
            qqA2Ticket = TicketManager.getInstance().getQqA2(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(qqNumber));
        }

        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(myQcallId);
        voupHead.uint64_seq.set(msgSeq);
        voupHead.uint32_cmd.set(15);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        voupHead.int32_sub_service_type
                .setValue(7330);

        java.util.ArrayList<String> fromPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount().getPhoneNum());
        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(1)));
        fromTel.uint64_uin.set(myQcallId);
        fromTel.uint64_uin_type.set(UIN_TYPE_QQ);
        if (qqA2Ticket != null) {
            fromTel.uint64_binded_id.set(qqNumber);
            fromTel.uint32_binded_id_type.set(BIND_TYPE_QQ);
        }

        List toTels = new ArrayList();
        if(peerInfos != null && peerInfos.size() > 0) {
            hd_video_voip.TelInfo toTel;
            for(PhoneNumInfo peerInfo : (List<PhoneNumInfo>) peerInfos) {
                toTel = new hd_video_voip.TelInfo();
                if(peerInfo != null) {
                    java.util.ArrayList<String> toPhoneNum2 = null;
                    toPhoneNum2 = PhoneUtils.splitPhoneNumber(peerInfo.phoneNum);
                    
                    if(!StringUtils.isBlank(toPhoneNum2.get(0))) {
                        toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhoneNum2.get(0)));
                    } else {
                        String ctyCode = QCallApplication
                                .getInstance().getAccount().getCountryCode();
                        toTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(ctyCode));
                    }
                    if(!StringUtils.isBlank("")) {
                        toTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
                    }
                    toTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(toPhoneNum2.get(1)));
                }
                // phoneType 0 peers are identified by number alone, with no uin field.
                if(peerInfo.phoneType == 0) {
                    toTel.uint64_uin_type.set(UIN_TYPE_PHONE);
                } else if(peerInfo.phoneType == 1) {
                    toTel.uint64_uin_type.set(UIN_TYPE_QQ);
                    toTel.uint64_uin.set(com.tencent.qphone.base.util.AccountUtil.parseUin(peerInfo.uin));
                }
                toTel.uint32_mobile_type.set(peerInfo.phoneType);
                toTels.add(toTel);
            }
        }

        hd_video_voip.CmdPhoneMultiChatKickReqBody reqBody = new hd_video_voip.CmdPhoneMultiChatKickReqBody();
        reqBody.bytes_conf_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(confId));
        reqBody.msg_from_tel.set(fromTel);
        reqBody.msg_kick_tel.addAll(toTels);
        hd_video_voip.ReqBody voipReqBody = new hd_video_voip.ReqBody();
        voipReqBody.msg_voip_head.set(voupHead);
        voipReqBody.msg_phone_multi_chat_kick_req_body.set(reqBody);
        
        // The routing head targets the last non-null peer in the kick list, not a remaining
        // member.
        head.RoutineHead routineHead = createMultiChatRoutineHead(myQcallId, peerInfos);
        if(routineHead == null) {
            QLog.e(TAG, 1, "kickMultiChatReq routineHead is null");
            return false;
        }

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead);

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(voipReqBody.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);

        String toPhoneNum = "";
        if(peerInfos != null && peerInfos.size() > 0) {
            PhoneNumInfo toPhoneInfo = (PhoneNumInfo) peerInfos.get(0);
            if(toPhoneInfo != null) {
                toPhoneNum = toPhoneInfo.phoneNum;
            }
        }

        toServiceMsg.extraData.putString(PHONE_NUM_KEY, toPhoneNum);
        toServiceMsg.extraData.putBoolean("isMultiCalltypeReq", true);

        sendPbMsg(toServiceMsg);
        return true;
    }
    
    /**
     * Voip cmd 17, which ends conference confId; the request carries only the sender and the id.
     * Peers still supply the routing head, so an empty list returns false without sending. The
     * cancel reply body is dispatched as EVENT_MULTI_CHAT_CANCEL_RESP.
     */
    public boolean endMultiChatReq(byte[] confId, List peerInfos) {
        int msgSeq = MessageRecordFactory.seqCounter++;
        long startTime = System.currentTimeMillis();
    	
        if (QLog.isColorLevel()) {
        	QLog.d(TAG, 2, "endMultiChatReq: myQcallId=" + QCallApplication.getInstance().getAccountId() + ", time=" + System.currentTimeMillis());
        }
        
        long myQcallId = QCallApplication.getInstance().getAccountUin();

        long qqNumber = QCallApplication.getInstance().getQQNumber();
        byte[] qqA2Ticket = null;
        if (qqNumber != 0L) {
            qqA2Ticket = TicketManager.getInstance().getQqA2(
                    com.tencent.qphone.base.util.AccountUtil.uinToString(qqNumber));
        }

        hd_video_voip.VoipHead voupHead = new hd_video_voip.VoipHead();
        voupHead.uint64_uin.set(myQcallId);
        voupHead.uint64_seq.set(msgSeq);
        voupHead.uint32_cmd.set(17);
        voupHead.bytes_build_ver.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("2.5.0"));
        voupHead.uint32_term_type.set(4);
        voupHead.int32_sub_service_type
                .setValue(7330);

        java.util.ArrayList<String> fromPhoneNum = PhoneUtils
                .splitPhoneNumber(BaseApplicationImp.getInstance().getAccount().getPhoneNum());
        hd_video_voip.TelInfo fromTel = new hd_video_voip.TelInfo();
        fromTel.bytes_nation.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(0)));
        fromTel.bytes_prefix.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(""));
        fromTel.bytes_mobile.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(fromPhoneNum.get(1)));
        fromTel.uint64_uin.set(myQcallId);
        fromTel.uint64_uin_type.set(UIN_TYPE_QQ);
        if (qqA2Ticket != null) {
            fromTel.uint64_binded_id.set(qqNumber);
            fromTel.uint32_binded_id_type.set(BIND_TYPE_QQ);
        }

        hd_video_voip.CmdPhoneMultiChatCancelReqBody reqBody = new hd_video_voip.CmdPhoneMultiChatCancelReqBody();
        reqBody.bytes_conf_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(confId));
        reqBody.msg_from_tel.set(fromTel);
        hd_video_voip.ReqBody voipReqBody = new hd_video_voip.ReqBody();
        voipReqBody.msg_voip_head.set(voupHead);
        voipReqBody.msg_phone_multi_chat_cancel_req_body.set(reqBody);
        
        head.RoutineHead routineHead = createMultiChatRoutineHead(myQcallId, peerInfos);
        if(routineHead == null) {
            QLog.e(TAG, 1, "endMultiChatReq routineHead is null");
            return false;
        }

        head.MsgHead headReq = new head.MsgHead();
        headReq.msg_routine_head.set(routineHead);

        im_msg_body.MsgBody msgBody = new im_msg_body.MsgBody();
        msgBody.msg_content.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(voipReqBody.toByteArray()));

        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.set(headReq);
        msg.msg_msg_body.set(msgBody);

        svccmd_im_msg_general.ReqBody req = new svccmd_im_msg_general.ReqBody();
        req.msg_msg.set(msg);

        
        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.sharp_cs_voip");
        toServiceMsg.putWupBuffer(req.toByteArray());
        toServiceMsg.setTimeout(TIMEOUT_MS);
        
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        
        toServiceMsg.extraData.putInt(MSG_SEQ_KEY, msgSeq);
        toServiceMsg.extraData.putLong(TIME_KEY, startTime);

        // As in the query request, a missing or empty first-peer number is stored as an empty
        // string.
        String toPhoneNum = "";
        if(peerInfos != null && peerInfos.size() > 0) {
            PhoneNumInfo toPhoneInfo = (PhoneNumInfo) peerInfos.get(0);
            if(toPhoneInfo != null && !TextUtils.isEmpty(toPhoneInfo.phoneNum)) {
                toPhoneNum = toPhoneInfo.phoneNum;
            }
        }

        toServiceMsg.extraData.putString(PHONE_NUM_KEY, toPhoneNum);
        toServiceMsg.extraData.putBoolean("isMultiCalltypeReq", true);

        sendPbMsg(toServiceMsg);
        return true;
    }

    /**
     * Call kinds passed to getCallTypeCode and reportCallStat; only values 1 to 3 map to a service
     * code, and TYPE_NONE is the call type reported for failed requests.
     */
    public static class CallKind {

        public static final int TYPE_NONE = 0;
        public static final int TYPE_PHONE_BIND = 1;
        public static final int TYPE_QQ_BIND = 2;
        public static final int TYPE_PSTN = 3;
        public static final int TYPE_LIGHTALK = 4;
        public static final int TYPE_MULTI_CHAT = 5;
        public static final int TYPE_SPEED_TEST = 6;
    }
}
