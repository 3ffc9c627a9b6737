/*
 * Runs one account's message traffic between the network service and the app processes. onResponse
 * picks a handler by service command. Pushed and synced messages are decoded by type and subtype
 * in handleUinPairMsg or the group decoders, turned into MessageRecord objects, checked against
 * the filter manager and stored through MessageFacade. Offline messages arrive through a paged
 * msg_sync whose cookie lives in per-account preferences; videoSyncRunning is held from
 * loadSyncCookie until a page ends the sync in success or failure. Outgoing rich-text sends are
 * tracked in pendingSendHandlers by sequence, retried inside a time window and settled in
 * afterSendMsg, and results cross to the main process as FromServiceMsg objects built by
 * notifyMainProcess.
 */
package com.tencent.lightalk.app.message;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.av.VideoUtils;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.AppRuntime;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.app.verify.Constants;
import com.tencent.lightalk.config.ADConfigManager;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForHasRead;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.data.SecretExchange;
import com.tencent.lightalk.msf.core.auth.WtLoginHolder;
import com.tencent.lightalk.msf.sdk.CommandCallbackerInfo;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.MsfMsgUtil;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.MsfServiceSdk;
import com.tencent.lightalk.msf.sdk.NotifyRegisterInfo;
import com.tencent.lightalk.msf.sdk.PushRegisterInfo;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.FriendNotificationManager;
import com.tencent.lightalk.utils.OperatePushNotifier;
import com.tencent.lightalk.utils.PbUtils;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tencent.im.cs.head;
import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.get_confmsg.svccmd_im_msg_get_confmsg;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.msg_notify.svccmd_im_push_msg_notify;
import tencent.im.im_service.msg_push.svccmd_im_push_msg_push;
import tencent.im.im_service.msg_remove.svccmd_im_msg_msg_remove;
import tencent.im.im_service.msg_report.svccmd_im_msg_msg_report;
import tencent.im.im_service.msg_send.svccmd_im_msg_msg_send;
import tencent.im.im_service.msg_subtype_0x19.imsvc_msg_subtype_0x19;
import tencent.im.im_service.msg_subtype_0x36.imsvc_msg_subtype_0x36;
import tencent.im.im_service.msg_sync.svccmd_im_msg_msg_sync;
import tencent.im.im_service.stat_reg.stat_reg;
import tencent.im.im_service.stat_setlocalecfg.stat_setlocalecfg;
import tencent.im.msg.im_msg_body;
import tencent.im.oidb.cmd0xa82.cmd0xa82;
import tencent.im.oidb.oidb_sso;
import tencent.im.s2c.msgtype0x210.submsgtype0x26;
import tencent.im.s2c.msgtype0x210.submsgtype0x5b.msgtype0x210_submsgtype0x5b;
import tencent.im.s2c.msgtype0x210.submsgtype0x61.msgtype0x210_submsgtype0x61;
import tencent.im.s2c.msgtype0x210.submsgtype0x70.msgtype0x210_submsgtype0x70;

import unnamed.VideoChatContext;
import unnamed.UnreadMessageFacade;
import unnamed.DiscussionManager;
import unnamed.FriendFacade;
import unnamed.FriendHandler;
import unnamed.TeamManager;
import unnamed.BaseMsgInfo;
import unnamed.ContactStore;
import unnamed.PicTransferManager;
import unnamed.VideoHandler;
import unnamed.RecentCallHelper;
import unnamed.SecretChatHelper;

/**
 * Handles message traffic for one account. onReceive dispatches responses and pushes by service
 * command. The class runs the paged message sync with its stored cookie and tracks each pending
 * send with a retry handler. Results reach the main process through notifyMainProcess and
 * observers through dispatchResult.
 */
public class MessageHandler extends BusinessHandler {

    /**
     * Codes 1000, 1001, 1003, 1004 and 1006 equal the op types that handleProfileForwardPush
     * compares as literals. 1002, 1009, 1034 and 1035 are the result codes that
     * handleMsgSendNotify and afterSendMsg pass to handleResponse or dispatchResult for send
     * outcomes.
     */
    public static final int ACTION_PROFILE_FRIEND_LIST = 1000;
    public static final int ACTION_PROFILE_NEW_FRIEND = 1001;
    public static final int ACTION_PROFILE_1002 = 1002;
    public static final int ACTION_PROFILE_RECOMMEND_FRIEND = 1003;
    public static final int ACTION_PROFILE_1004 = 1004;
    public static final int ACTION_PROFILE_1005 = 1005;
    public static final int ACTION_PROFILE_TIME_MODIFY = 1006;
    public static final int ACTION_CODE_1007 = 1007;
    public static final int ACTION_CODE_1008 = 1008;
    public static final int ACTION_CODE_1009 = 1009;
    public static final int ACTION_CODE_1010 = 1010;
    public static final int ACTION_CODE_1011 = 1011;
    public static final int ACTION_CODE_1012 = 1012;
    public static final int ACTION_CODE_1013 = 1013;
    public static final int ACTION_CODE_1014 = 1014;
    public static final int ACTION_CODE_1015 = 1015;
    public static final int ACTION_CODE_1016 = 1016;
    public static final int ACTION_CODE_1020 = 1020;
    public static final int ACTION_CODE_1017 = 1017;
    public static final int ACTION_CODE_1018 = 1018;
    public static final int ACTION_CODE_1019 = 1019;
    public static final int ACTION_CODE_1021 = 1021;
    /**
     * Extra key that carries one remove batch from sendVideoRemove to handleVideoRemove. The keys
     * are marked read only after the server accepts the batch. sendVideoReport puts its peer list
     * under the same key.
     */
    private static final String KEYS_TO_REMOVE_EXTRA = "keysToRemove";
    /**
     * Largest number of keys in one im_msg.msg_remove request. For example, 120 keys for a session
     * go out as three requests of 50, 50 and 20.
     */
    private static final int REMOVE_BATCH_SIZE = 50;
    public static final int ACTION_CODE_1022 = 1022;
    public static final int ACTION_CODE_1023 = 1023;
    public static final int ACTION_CODE_1024 = 1024;
    public static final int ACTION_CODE_1025 = 1025;
    public static final int ACTION_CODE_1026 = 1026;
    public static final int ACTION_CODE_1027 = 1027;
    public static final int ACTION_CODE_1028 = 1028;
    public static final int ACTION_CODE_1029 = 1029;
    public static final int ACTION_CODE_1030 = 1030;
    public static final int ACTION_CODE_1031 = 1031;
    public static final int ACTION_CODE_1032 = 1032;
    public static final int ACTION_CODE_1033 = 1033;
    public static final int ACTION_CODE_1034 = 1034;
    public static final int ACTION_CODE_1035 = 1035;
	/**
	 * 480 s, so RETRY_PERIOD_MILLIS is 480000. sendRichTextMessageWithMR splits this period into
	 * RETRY_PERIOD_COUNT slices, and retrySendMessage measures the time left in it.
	 */
	static final int RETRY_PERIOD_SECONDS = 480;
	static final int RETRY_PERIOD_MILLIS = RETRY_PERIOD_SECONDS * 1000;
	/**
	 * Message type and subtype values used by the decode paths. The switch statements below
	 * compare the same numbers as literals, so editing a constant here does not change dispatch.
	 */
	public static final int MSG_TYPE_PROFILE_PUSH = 528;
	public static final int SUB_TYPE_PROFILE_FORWARD = 91;
	public static final int SUB_TYPE_QQ_UNBIND = 97;
	public static final int SUB_TYPE_QQ_PASSWORD_CHANGE = 112;
	/**
	 * Type 734 with subtype 1 is a video invite. A live push acknowledges it and forwards it to
	 * the video process, while a sync batch passes it to handleVideoInviteMessage.
	 */
	public static final int MSG_TYPE_MULTI_CHAT = 734;
	public static final int FLAG_ONLINE = 1;
	public static final int FLAG_PUSH = 2;

	/**
	 * 563 and 566 are the group types that handleCmfImPush decodes. Subtype 52 selects the
	 * rich-text snap decoder and any other subtype the special-message decoder. Type 563 also
	 * selects group type 2 in read reports.
	 */
	public static final int MSG_TYPE_GROUP_MSG = 563;
	public static final int SUB_TYPE_MULTI_SNAP = 52;
	/**
	 * FLAG_ALT has the same value as FLAG_PUSH. handleImPush only tests for FLAG_ONLINE, so any
	 * other flag value gets a push response and no sync.
	 */
	public static final int FLAG_ALT = 2;
	public static final int SUB_TYPE_NORMAL_MSG = 41;

	public static final int MSG_TYPE_GROUP_SNAP = 566;

	/**
	 * Same value as SUB_TYPE_MULTI_SNAP.
	 */
	public static final int SUB_TYPE_MULTI_SNAP_ALT = 52;

	public static final int SUB_TYPE_64 = 64;
	public static final int SUB_TYPE_65 = 65;

	/**
	 * Type 561 carries one-to-one messages. handleUinPairMsg sends subtype 37 to
	 * handleSnapMessage, 54 to handleOperatePushMessage, and 40, 41 and 57 to handleC2CMessage.
	 * Sync decoding sends subtype 25 to handleMultiChatS2C. MSG_TYPE_C2C_ALT holds the same value.
	 */
	public static final int MSG_TYPE_C2C = 561;
	public static final int SUB_TYPE_VIDEO_CALL_NOTIFY = 25;
	public static final int MSG_TYPE_C2C_ALT = 561;
	public static final int SUB_TYPE_SECRET_KEY = 57;

	public static final int SUB_TYPE_SNAP_MESSAGE = 37;
	public static final int SUB_TYPE_HAS_READ = 40;
	public static final int SUB_TYPE_OPERATE_PUSH = 54;

	public static final int MSG_TYPE_560 = 560;

	/**
	 * In handleUinPairMsg, type 562 with subtype 17 goes to handleVideoInviteMessage. Every other
	 * 562 subtype adds nothing.
	 */
	public static final int MSG_TYPE_SNAP_DELETE = 562;
	public static final int SUB_TYPE_17 = 17;
	public static final int SUB_TYPE_38 = 38;
	public static final int SUB_TYPE_4 = 4;

	private static final String LOG_TAG = "Q.msg." + MessageHandler.class.getSimpleName();
    /**
     * These two values bound discussSeqList. Once it holds 50 entries, checkAndSetMsgSeq drops the
     * oldest seqTrimCount (10) before it adds a new discussion.
     */
    private static int maxSeqListSize = 50;
    private static int seqTrimCount = 10;
    /** Set by startSyncTimer, which the handler runs as it starts. */
    Handler mainHandler = null;
    /**
     * SyncTimeoutTask posted on mainHandler. startSyncTimer delays it by 300000 ms, and
     * triggerSyncTask reposts it to run at once.
     */
    Runnable syncTimeoutTask = null;
    /**
     * Set by getGroupUnread and cleared by handleDiscussionUnreadRsp on any type-1 reply, so only
     * one unread-count request is in flight at a time.
     */
    boolean unreadRequesting = false;
    /**
     * Set after the first sendOnlineStatus call registers the push command callbacks. Later calls
     * on this handler skip that registration.
     */
    boolean pushRegistered = false;
    /**
     * True from loadSyncCookie until onVideoSyncFail or onVideoSyncSuccess. While it is true, the
     * two-argument sendVideoSync drops new sync requests. A page with sync flag 1 keeps it set
     * while the next page is requested.
     */
    boolean videoSyncRunning = false;
    /**
     * Preference key, in the account's own SharedPreferences, under which the last sync cookie is
     * stored as Base64.
     */
    String syncCookieKey = "key_of_sync_cookie";
    /**
     * Maps a message's shmsgseq, boxed as Long, to the SendMessageHandler that tracks its
     * attempts. Add and remove lock on the map. An entry is removed when the send succeeds, when
     * the server echoes the message back, or when no retry is left.
     */
    private final HashMap pendingSendHandlers = new HashMap<>();
    /**
     * The three final values are set in the constructor: 9 attempt tasks queued per message, 3
     * retry periods, and a 450000 ms window after which retrySendMessage stops scheduling.
     */
    final int SEND_RETRY_COUNT;
    final int RETRY_PERIOD_COUNT;
    final int RETRY_WINDOW_MILLIS;
    /**
     * Set when a 528 push of subtype 91, 97 or 112 passes the filter. At the end of a batch
     * without has-read messages, handleUinPairMsg runs the sync task once and clears it.
     */
    private boolean pendingRefresh;
    private QCallApplication application;
    /**
     * Created on first use by handleNewMessageNotifyRcv0x28, which uses it only to start destroy
     * countdowns.
     */
    MessageSender messageSender;

    /**
     * Last message sequence seen for one discussion. checkAndSetMsgSeq keeps these entries to drop
     * tips pushes whose sequence does not advance.
     */
    public static class MsgSeqEntry {

        MsgSeqEntry(long discussId, int msgSeq) {
            this.discussId = discussId;
            this.msgSeq = msgSeq;
        }

        public long discussId;
        public int msgSeq;
    }

    /**
     * Ordered by recent use. checkAndSetMsgSeq moves a touched entry to the end and trims from the
     * front, so the first entries are the least recently seen discussions.
     */
    List discussSeqList;

	/**
	 * The constructor ends by starting the sync timer, so a SyncTimeoutTask is posted on the main
	 * looper five minutes after the handler is built.
	 */
	public MessageHandler(QCallApplication app) {
		super(app);
		SEND_RETRY_COUNT = 9;
		RETRY_PERIOD_COUNT = 3;
		RETRY_WINDOW_MILLIS = 450000;
		pendingRefresh = false;
		discussSeqList = new ArrayList<>();
		application = app;
		startSyncTimer();
	}

	/**
	 * Dispatch uses the response's service command, not the request's. Commands not listed are
	 * ignored. The im_push and im_msg commands carry protobuf bodies from the server; the cmd_ and
	 * notify commands come from sendMsg IPC results or from notifyMainProcess in the other
	 * process.
	 */
	@Override
    public void onResponse(ToServiceMsg request, FromServiceMsg response, Object data) {
		if (QLog.isColorLevel()) {
		    QLog.d(LOG_TAG, 2, "onReceive, cmd = " + request.getServiceCmd() + ", request = ["
		            + request.toString() + "], response = [" + response.toString() + "]");
		}

		String cmd = response.getServiceCmd();
		// push.register and push.unRegister share one handler. It decides online or offline from
		// the status that was sent in the request.
		if ("push.register".equals(cmd) || "push.unRegister".equals(cmd)) {
		    handlePushRegistCallback(request, response, data);
		} else if ("im_push.msg_push".equals(cmd)) {
		    handleImPush(request, response);
		} else if ("im_push.confmsg_push".equals(cmd)) {
		    handleCmfImPush(request, response);
		} else if ("im_msg.get_confmsg".equals(cmd)) {
		    handleGroupMsgListResp(request, response);
		} else if ("im_msg.msg_sync".equals(cmd)) {
		    handleVideoSync(request, response, data);
		} else if ("im_msg.msg_remove".equals(cmd)) {
		    handleVideoRemove(request, response);
		} else if ("im_msg.msg_report".equals(cmd)) {
		    handleVideoReport(request, response);
		} else if ("im_status.stat_setlocalecfg".equals(cmd)) {
		    handleSetLocaleRequest(request, response);
		} else if ("cmd_get_message_cache".equals(cmd)) {
            handleGetMessageCache(request, response);
        } else if ("cmd_get_merge_message_cache".equals(cmd)) {
            handleGetMergeMessageCache(request, response);
        } else if ("cmd_get_message_report".equals(cmd)) {
        	handleGetMessageReport(request, response);
        } else if ("cmd_update_message".equals(cmd)) {
        	handleNotifyUpdateMsgContent(request, response);
        } else if ("cmd_delete_message".equals(cmd)) {
        	handleNotifyRemoveMsg(request, response);
        }
        else if ("im_push.msg_notify".equals(cmd)) {
                handleImNotify(request, response);
        }
        else if ("im_msg.msg_send".equals(cmd) || "im_msg.confmsg_send".equals(cmd)) {
        		handleSendMessageRsp(request, response, data);
        } else if ("qcall_msg_send_notify".equals(cmd)) {
        		handleMsgSendNotify(response);
        } else if ("cmd_new_message_notify".equals(cmd)) {
                handleNewMessageNotify(response);
            } else if ("modify_message_time_push_notify".equals(cmd)) {
                handleMessageTimeModify(request, response, data);
            } else if ("cmd_new_message_notify_rcv0x28".equals(cmd)) {
                    handleNewMessageNotifyRcv0x28(response);
            } else if ("cmd_operate_push_message_notify".equals(cmd)) {
                handleOperatePushNotify(response);
            } else if ("QcallOidbSvc.0xa82".equals(cmd)) {
                handleDiscussionUnreadRsp(request, response, data);
            } else if ("cmd_notify_pic_pre_download".equals(cmd)) {
                handlePicPreDownload(response);
            } else if ("cmd_notify_qcall_offline_msg_status".equals(cmd)) {
                handleOffLineMsgStatus(response);
            }
    }

	// 接收notify推送
    public void handleImNotify(ToServiceMsg request, FromServiceMsg response) {
        // A notify push carries only session data and no message. The session data is put into an
        // online sync request, and the messages come back through handleVideoSync.
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "handleImNotify");
        }
        byte[] sessionData = null;
        byte[] wupBuffer = null;
        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleImNofify, isSuccess = false, errorCode = "
                        + response.getResultCode());
            }
            return;
        }
        wupBuffer = response.getWupBuffer();
        if (wupBuffer == null) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleImNofify, wupBuffer is null");
            }
            return;
        }
        // A parse failure or a missing session field leaves sessionData null, and the call ends
        // without a sync.
        svccmd_im_push_msg_notify.ReqBody reqBody = new svccmd_im_push_msg_notify.ReqBody();
        try {
            reqBody.mergeFrom(PbUtils.decodeWupBuffer(wupBuffer));
            sessionData = reqBody.bytes_session_data.get().toByteArray();
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleImNofify, e = " + e.toString() + ", wupBuffer = "
                        + com.qq.taf.jce.HexUtil.bytes2HexStr(wupBuffer));
            }
            sessionData = null;
        }
        if (sessionData == null) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleImNofify, parse error, quit");
            }
            return;
        }
        // While another sync runs, this call does nothing, so a notify that arrives during a sync
        // is dropped, not queued.
        sendVideoSync(true, sessionData);
    }

    /**
     * Entry point that starts a new sync. loadSyncCookie claims videoSyncRunning before the
     * request leaves, and the first page always goes out with sync flag 0.
     */
    public void sendVideoSync(boolean isSyncOnline, byte[] sessionData) {
        if (videoSyncRunning) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "sendVideoSync, requesting!");
            }
            return;
        }
        byte[] syncCookie = loadSyncCookie();
        sendVideoSync(syncCookie, 0, isSyncOnline, sessionData);
    }

    /**
     * Sends one im_msg.msg_sync page without touching videoSyncRunning, which is how continuation
     * pages from handleVideoSyncContent pass the running guard. A null cookie leaves the field
     * unset, as in a first sync with nothing stored.
     */
    public void sendVideoSync(byte[] syncCookie, int cSyncFlag, boolean isOnlineSync, byte[] sessionData) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendVideoSync, syncFlag = " + cSyncFlag + ",isOnlineSync = " + isOnlineSync + "cookie = " + com.qq.taf.jce.HexUtil.bytes2HexStr(syncCookie));
        }

        svccmd_im_msg_msg_sync.ReqBody reqBody = new svccmd_im_msg_msg_sync.ReqBody();
        // 同步用的cookie
        if (syncCookie != null) {
            reqBody.bytes_cookie.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(syncCookie));
        }

        reqBody.enum_flag.set(cSyncFlag);

        // 用于设置是否在线sync
        if (isOnlineSync) {
            reqBody.uint32_is_online_sync.set(1);
            // Callers pass session data whenever isOnlineSync is true. The continuation page
            // passes false with null, so this copy is skipped for it.
            reqBody.bytes_session_data.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(sessionData));
        }

        head.InstInfo msgInstInfo = new head.InstInfo();
        // The device GUID from WtLoginHolder goes out as its hex string encoded in UTF-8, not as
        // raw bytes.
        msgInstInfo.bytes_guid.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(com.qq.taf.jce.HexUtil.bytes2HexStr(WtLoginHolder.getGuid())));
        if (QLog.isColorLevel()) {
        	QLog.i("MessageCountDownTimer", 2, "MessageHandler sendVideoSync guid : " + com.qq.taf.jce.HexUtil.bytes2HexStr(WtLoginHolder.getGuid()));
        }
        reqBody.msg_from_inst.set(msgInstInfo);

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.msg_sync");
        toServiceMsg.putWupBuffer(reqBody.toByteArray());

        // req_pb_protocol_flag makes send() use sendPbMsg. The sender-process attribute names the
        // QCallService process.
        toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        send(toServiceMsg);
    }

    /**
     * Asks the 0xa82 OIDB service for the unread counts of all groups. The reply goes to
     * handleDiscussionUnreadRsp, which stores each group's sequences and starts the message
     * preload.
     */
    public void getGroupUnread() {
        if (unreadRequesting) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "getGroupUnread, return!");
            }
            return;
        }
        unreadRequesting = true;
        cmd0xa82.ReqBody body = new cmd0xa82.ReqBody();
        // Subcommand 1 fills msg_get_unread_num. sendDiscussionRead uses subcommand 2 with
        // msg_read_msg on the same service.
        body.u32_subcmd.set(1);
        cmd0xa82.GetUnreadNumReq req = new cmd0xa82.GetUnreadNumReq();
        req.enum_group_type.set(0);
        body.msg_get_unread_num.set(req);

        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        // 2690 is 0xa82 written in decimal, matching the command name the request is created with.
        ssoPkg.uint32_command.set(2690);
        ssoPkg.uint32_service_type.set(0);
        ssoPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));

        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0xa82", 2, "getDissccusionUnread ");
        }

        ToServiceMsg toServiceMsg = this.createMsg("QcallOidbSvc.0xa82");
        // team_operation_type comes back in the request extras and tells handleDiscussionUnreadRsp
        // which call this was: 1 here, 2 from sendDiscussionRead.
        toServiceMsg.extraData.putInt("team_operation_type", 1);
        toServiceMsg.putWupBuffer(ssoPkg.toByteArray());

        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        sendPbMsg(toServiceMsg);
    }

    /**
     * Reports readSeq as the read position of one group through the 0xa82 service. Callers pass
     * group type 2 for message type 563 and 1 otherwise. The reply arrives as business type 2,
     * which is only logged.
     */
    public void sendDiscussionRead(int groupType, long groupUin, int readSeq) {
        cmd0xa82.ReqBody body = new cmd0xa82.ReqBody();
        body.u32_subcmd.set(2);
        cmd0xa82.ReadMsgReq req = new cmd0xa82.ReadMsgReq();
        req.enum_group_type.set(groupType);
        req.u64_group_uin.set(groupUin);
        req.u32_read_seq.set(readSeq);
        body.msg_read_msg.set(req);
        oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
        ssoPkg.uint32_command.set(2690);
        ssoPkg.uint32_service_type.set(0);
        ssoPkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0xa82", 2, "sendDissccusionRead readSeq=" + readSeq);
        }
        ToServiceMsg toServiceMsg = this.createMsg("QcallOidbSvc.0xa82");
        toServiceMsg.extraData.putInt("team_operation_type", 2);
        toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
        MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(toServiceMsg);
    }

    /**
     * Parses the OIDB wrapper and then the 0xa82 body. Only a reply to getGroupUnread (business
     * type 1) with a zero result and a zero error code is acted on: each unread entry becomes an
     * OfflineMsgKey, its sequences are stored through updateMessageSeq, and the keys go to
     * startPreLoad.
     */
    public void handleDiscussionUnreadRsp(ToServiceMsg request, FromServiceMsg response, Object data) {
        int businessType = request.extraData.getInt("team_operation_type", -1);

        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp  businessType = " + businessType);
        }
        if (response.isSuccess()) {
            oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
            try {
                 // A parse failure leaves ssoPkg empty, so uint32_result is absent, ssoResult
                 // stays -1 and the body is skipped.
                 ssoPkg = ssoPkg.mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e1) {
                if (QLog.isColorLevel()) {
                    QLog.d("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp decode oidb_sso.OIDBSSOPkg failed");
                }
            } catch (Exception e) {
                QLog.e("QcallOidbSvc.0xa82", 4, e.getMessage(), e);
            }
            int ssoResult = -1;
            if (ssoPkg != null && ssoPkg.uint32_result.has()) {
                ssoResult = ssoPkg.uint32_result.get();
                if (QLog.isColorLevel()) {
                    QLog.i("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp QcallOidbSvc.0xa82|OIDBSSOPke.result=" + ssoResult);
                }
            }

            if (ssoResult == 0 && ssoPkg.bytes_bodybuffer.has() && ssoPkg.bytes_bodybuffer.get() != null) {
                byte[] data0xa82 = ssoPkg.bytes_bodybuffer.get().toByteArray();
                try {
                    cmd0xa82.RspBody rspBody0xa82 = new cmd0xa82.RspBody();
                    rspBody0xa82.mergeFrom(data0xa82);
                    int eCode = rspBody0xa82.msg_err_info.get().uint32_code.get();
                    QLog.d("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp eCode : " + eCode + ", businessType : " + businessType);
                    if (eCode == 0 && businessType == 1) {
                        cmd0xa82.GetUnreadNumRsp getUnreadNumRsp = rspBody0xa82.msg_get_unread_num.get();
                        if (getUnreadNumRsp != null) {
                            List<cmd0xa82.GetUnreadNumRsp.UnreadNum> unreadNums = getUnreadNumRsp.msg_unread_num.get();
                            if (unreadNums != null && unreadNums.size() > 0) {
                                TeamManager teamManager = (TeamManager) QCallDataCenter.getInstance().getManager(8);
                                if (QLog.isColorLevel()) {
                                    QLog.i("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp unreadNums size=" + unreadNums.size());
                                }
                                MessagePreLoadFacade preloadFacade = (MessagePreLoadFacade)QCallApplication.getInstance().getAppController().getManager(13);
                                MessageFacade messageFacade = (MessageFacade)(QCallApplication.getInstance().getAppController().getManager(0));
                                List<OfflineMsgKey> offlineMsgKeys = new ArrayList<OfflineMsgKey>();
                                for (cmd0xa82.GetUnreadNumRsp.UnreadNum unreadNum : unreadNums) {
                                    OfflineMsgKey offlineMsgKey = new OfflineMsgKey();
                                    offlineMsgKey.groupType = unreadNum.enum_group_type.get();
                                    offlineMsgKey.groupUin = com.tencent.qphone.base.util.AccountUtil.uinToString(unreadNum.u64_group_uin.get());
                                    offlineMsgKey.maxSeq = unreadNum.u32_curr_seq.get();
                                    offlineMsgKey.readSeq = unreadNum.u32_read_seq.get();
                                    offlineMsgKeys.add(offlineMsgKey);
                                    // Group type 2 maps to session type 3000 and every other type
                                    // to 10004. handleGroupMsgListResp uses the same rule.
                                    int sessionType = offlineMsgKey.groupType == 2 ? 3000 : 10004;
                                    // Stores the server's current and read sequences before the
                                    // preload starts, so later page fetches and read reports begin
                                    // from these numbers.
                                    messageFacade.updateMessageSeq(offlineMsgKey.groupUin, sessionType, offlineMsgKey.maxSeq, offlineMsgKey.readSeq);
                                    if (QLog.isColorLevel()) {
                                        QLog.i("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp businessType == 1 enum_group_type = "
                                                + sessionType + " u64_group_uin = "
                                                + offlineMsgKey.groupUin + " u32_max_seq = "
                                                + offlineMsgKey.maxSeq + " u32_cur_seq = "
                                                + offlineMsgKey.readSeq);
                                    }
                                }
                                preloadFacade.startPreLoad(offlineMsgKeys);
                            } else {
                                // With no unread entries, no preload is started, so
                                // isPreLoading is cleared here and in the branch below.
                                MessagePreLoadFacade.isPreLoading = false;
                            }
                        } else {
                            MessagePreLoadFacade.isPreLoading = false;
                        }
                    }
                } catch (Exception e) {
                    QLog.e("QcallOidbSvc.0xa82", 4, e.getMessage(), e);
                }
            }
        } else {
            int resultCode = response.getResultCode();
            if (QLog.isColorLevel()) {
                QLog.d("QcallOidbSvc.0xa82", 2, "handleDiscussionUnreadRsp resultCode :" + resultCode);
            }
        }
        // Cleared on every type-1 reply, success or failure, so getGroupUnread can run again. A
        // reply that never arrives leaves the guard set.
        if (businessType == 1) {
            unreadRequesting = false;
        }
    }

    /**
     * Main-process side of cmd_notify_pic_pre_download. The picture record sent by
     * notifyMainProcess is parsed before its thumbnail is queued for download. A missing record is
     * ignored.
     */
    private void handlePicPreDownload(FromServiceMsg response) {
        MessageForPic mr = (MessageForPic) response.extraData.getParcelable("attribute_msg_content");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "--- handlePicPreDownload ---");
        }
        if (mr != null) {
            mr.parse();
            PicTransferManager.getInstance().enqueueThumbDownload(mr);
        }
    }

    /**
     * Reads the extras that notifyMainProcess writes for cmd_new_message_notify and passes them to
     * observers under code 3, in the order uinType, uin, isShow, error code, error word, msg id.
     * The sequence extra is read but not passed on.
     */
    private void handleNewMessageNotify(FromServiceMsg response) {
        String uin = response.extraData.getString("attribute_uin");
        int uinType = response.extraData.getInt("attribute_uin_type");
        response.extraData.getLong("attribute_msgseq");
        boolean isSupported = response.extraData.getBoolean("attribute_msg_isshow");
        int code = response.extraData.getInt("attribute_msg_error_code");
        String word = response.extraData.getString("attribute_msg_error_word");
        long msgId = response.extraData.getLong("attribute_msg_id");

        final Object[] rsltArray = {uinType, uin, isSupported, code, word, msgId};
        // Error 1005 is the code afterSendMsg maps to status -5: the peer no longer takes our
        // messages, so the QCall friend list is asked for again before observers are notified.
        if (code == 1005) {
            FriendFacade friendFacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
            friendFacade.refreshFriendList();
        }
        dispatchResult(3, true, rsltArray);
    }

    /**
     * Receives the fields that handleOperatePushMessage sends while the app is in the foreground,
     * and passes them to observers under code 9 in the same order.
     */
    private void handleOperatePushNotify(FromServiceMsg response) {
        int id = response.extraData.getInt("attribute_msg_operate_push_id");
        String description = response.extraData.getString("attribute_msg_operate_push_desc");
        String action_url = response.extraData.getString("attribute_msg_operate_push_action_url");
        int endTime = response.extraData.getInt("attribute_msg_operate_push_end_time");

        final Object[] rsltArray = {id, description, action_url, endTime};
        dispatchResult(9, true, rsltArray);
    }

    /**
     * Runs where cmd_new_message_notify_rcv0x28 arrives, which is the has-read notice built in
     * handleC2CMessage. Records with a positive destroyTime start a destroy countdown; the others
     * are only logged.
     */
    private void handleNewMessageNotifyRcv0x28(FromServiceMsg response) {
        response.extraData.getString("attribute_uin");
        response.extraData.getInt("attribute_uin_type");
        ArrayList<MessageRecord> mrs = response.extraData.getParcelableArrayList("attribute_message_list_sub");

        if (QLog.isColorLevel()) {
        	QLog.i("MessageCountDownTimer", 2, "MessageHandler handleNewMessageNotifyRcv0x28 ");
        }
        if (messageSender == null) {
        	messageSender = new MessageSender(application);
        }

        for (MessageRecord mr : mrs) {
        	if (mr.destroyTime > 0) {
        		messageSender.startDestroyCountDown(null, mr, mr.destroyTime);
        	} else {
        		if (QLog.isColorLevel()) {
                	QLog.i("MessageCountDownTimer", 2, "handleNewMessageNotifyRcv0x28 msgId : " + mr.msgId + ", msgDestroyTime : " + mr.destroyTime);
                }
        	}
        }
    }

    /**
     * IPC result of getMsgList. Each message is parsed before dispatch so observers get decoded
     * content. The context and list go out under code 1, and a null list is still dispatched.
     */
    private void handleGetMessageCache(ToServiceMsg request, FromServiceMsg response) {
        MessageFacade.RefreshMessageContext ctx = (MessageFacade.RefreshMessageContext) response.extraData.getParcelable("attribute_msg_entity");

        ArrayList<ChatMessage> msgList = response.extraData.getParcelableArrayList("attribute_message_list");
        final Object[] rsltArray = {ctx, msgList};

        if (msgList != null) {
            for (ChatMessage msg : msgList) {
                msg.parse();
            }
        }

        dispatchResult(1, true, rsltArray);
    }

    /**
     * Counterpart of handleGetMessageCache for getMergeMsgList, dispatched under code 7 after each
     * message is parsed.
     */
    private void handleGetMergeMessageCache(ToServiceMsg request, FromServiceMsg response) {
        MessageFacade.RefreshMessageContext ctx = (MessageFacade.RefreshMessageContext) response.extraData.getParcelable("attribute_msg_entity");
        ArrayList<ChatMessage> msgList = response.extraData.getParcelableArrayList("attribute_message_list");
        final Object[] rsltArray = {ctx, msgList};

        if (msgList != null) {
            for (ChatMessage msg : msgList) {
                msg.parse();
            }
        }

        dispatchResult(7, true, rsltArray);
    }

    /**
     * Result of getMsgList4Report, dispatched under code 10 after each message is parsed.
     */
    private void handleGetMessageReport(ToServiceMsg request, FromServiceMsg response) {
        ArrayList<ChatMessage> msgList = response.extraData.getParcelableArrayList("attribute_message_list");
        final Object[] rsltArray = {msgList};

        if (msgList != null) {
            for (ChatMessage msg : msgList) {
                msg.parse();
            }
        }

        dispatchResult(10, true, rsltArray);
    }

    /**
     * Passes the offline-message status flag to observers under code 11 as a Boolean.
     */
    private void handleOffLineMsgStatus(FromServiceMsg response) {
        boolean status = response.extraData.getBoolean("attribute_msg_offline_status");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "MessageHandler.handleOffLineMsgStatus " + status);
        }
        dispatchResult(11, true, Boolean.valueOf(status));
    }

	/**
	 * Handles a one-to-one push. The push's flag decides the acknowledgement: FLAG_ONLINE starts
	 * an online sync that carries the session data, and any other value sends an im_push.msg_push
	 * response. The message is then decoded here in either case.
	 */
	public void handleImPush(ToServiceMsg request, FromServiceMsg response) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "handleImPush");
		}
		byte[] sessionData = null;
		byte[] wupBuffer = null;
		imsvc_msg_common.Msg msg = null;
		int flag = 0;

		if (!response.isSuccess()) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "handleImPush, isSuccess = false, errorCode = "
						+ response.getResultCode());
			}
			return;
		}
		wupBuffer = response.getWupBuffer();
		if (wupBuffer == null) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "handleImPush, wupBuffer is null");
			}
			return;
		}

		svccmd_im_push_msg_push.ReqBody reqBody = new svccmd_im_push_msg_push.ReqBody();
		try {
			reqBody.mergeFrom(PbUtils.decodeWupBuffer(wupBuffer));
			sessionData = reqBody.bytes_session_data.get().toByteArray();
			msg = reqBody.msg_msg.get();
			if (reqBody.uint32_flag.has()) {
				flag = reqBody.uint32_flag.get();
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "handleImPush, e = " + e.toString() + ", wupBuffer = "
						+ com.qq.taf.jce.HexUtil.bytes2HexStr(wupBuffer));
			}
		}
		// Both the message and the session data are required, because the session data is what the
		// acknowledgement carries. A partial parse ends here with no acknowledgement.
		if (msg == null || sessionData == null) {
			if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "handleImPush, parse error, quit");
			}
			return;
		}

		// Fields 1, 2 and 10 read through MessageProtoCodec.getPbField are the type, subtype and
		// user command. Every decoder in this class reads them the same way.
		int msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
		int msg_sub_type = (Integer) MessageProtoCodec.getPbField(2, msg);
		int cUserCmd = (Integer) MessageProtoCodec.getPbField(10, msg);
		int lastMsgSeq = MessageProtoCodec.getMsgSeq(msg);
		int random = MessageProtoCodec.getMsgRand(msg);

		com.tencent.util.DebugLog.log(LOG_TAG, "handleImPush|msgType=%s,subType=%s,userCmd=%s\uff0cmsgSeq=%s, random=%s",
				new Object[]{Integer.valueOf(msgType), Integer.valueOf(msg_sub_type), Integer.valueOf(cUserCmd),
				Integer.valueOf(lastMsgSeq), Integer.valueOf(random)});

		if (flag == FLAG_ONLINE) {
			sendVideoSync(true, sessionData);
		} else {
			sendImPushResponse(sessionData, "im_push.msg_push");
		}
		// Multi-chat type 734 goes to the video process, and subtype 1 is first acknowledged with
		// the ringer state. Every other type is handled as a one-message batch through
		// handleUinPairMsg.
		switch (msgType) {
		case MSG_TYPE_MULTI_CHAT:
			if (msg_sub_type == 1) {
				sendSharpS2CAck(response, msgType, msg_sub_type);
			}
			handleSharpVideoMessageResp(msg);
			break;
		default:
			ArrayList msgList = new ArrayList<>();
			msgList.add(msg);
			handleUinPairMsg(msgList, false);
			break;
		}
	}

	/**
	 * Handles a group push. Unlike handleImPush, it always answers with an im_push.confmsg_push
	 * response and never starts a sync. The flag field is read but not acted on.
	 */
	public void handleCmfImPush(ToServiceMsg request, FromServiceMsg response) {
	    if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "handleCmfImPush");
        }
        byte[] sessionData = null;
        byte[] wupBuffer = null;
        imsvc_msg_common.Msg msg = null;

        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleCmfImPush, isSuccess = false, errorCode = "
                        + response.getResultCode());
            }
            return;
        }
        wupBuffer = response.getWupBuffer();
        if (wupBuffer == null) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleCmfImPush, wupBuffer is null");
            }
            return;
        }

        svccmd_im_push_msg_push.ReqBody reqBody = new svccmd_im_push_msg_push.ReqBody();
        try {
            reqBody.mergeFrom(PbUtils.decodeWupBuffer(wupBuffer));
            sessionData = reqBody.bytes_session_data.get().toByteArray();
            msg = reqBody.msg_msg.get();
            if (reqBody.uint32_flag.has()) {
                reqBody.uint32_flag.get();
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleCmfImPush, e = " + e.toString() + ", wupBuffer = "
                        + com.qq.taf.jce.HexUtil.bytes2HexStr(wupBuffer));
            }
        }
        if (msg == null || sessionData == null) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleImPush, parse error, quit");
            }
            return;
        }

        int msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
        int msg_sub_type = (Integer) MessageProtoCodec.getPbField(2, msg);
        int cUserCmd = (Integer) MessageProtoCodec.getPbField(10, msg);
        int lastMsgLocalSeq = MessageProtoCodec.getMsgSeq(msg);
        int lastMsgSeq = MessageProtoCodec.getMsgServerSeq(msg);
        int random = MessageProtoCodec.getMsgRand(msg);

        com.tencent.util.DebugLog.log(LOG_TAG, "handleCmfImPush|msgType=%s,subType=%s,userCmd=%s\uff0cmsglocalSeq=%s, msgserverSeq=%s,random=%s",
                new Object[]{Integer.valueOf(msgType), Integer.valueOf(msg_sub_type), Integer.valueOf(cUserCmd),
                Integer.valueOf(lastMsgLocalSeq), Integer.valueOf(lastMsgSeq), Integer.valueOf(random)});

        // The acknowledgement goes out before the message is decoded, so a problem while decoding
        // does not leave the push unanswered.
        sendImPushResponse(sessionData, "im_push.confmsg_push");
        List msgList = null;
        // Types 563 and 566 are decoded in real-time mode, which also reports the read position
        // and updates the stored sequence. For any other type msgList stays null and is passed on
        // as null.
        switch (msgType) {
            case MSG_TYPE_GROUP_MSG:
                if (msg_sub_type == 52) {
                    msgList = handleMultiSnapMessage(msg, true);
                } else {
                    msgList = handleMultiScreenShotMessage(msg, true);
                }
                break;
            case MSG_TYPE_GROUP_SNAP:
                if (msg_sub_type == 52) {
                    msgList = handleMultiSnapMessage(msg, true);
                } else {
                    msgList = handleMultiScreenShotMessage(msg, true);
                }
                break;
            default:
                break;
        }

        IncomingMsgNotification.getInstance().handleMessages(msgList);
    }

    /**
     * The acknowledgement body carries only the session data. No callback is requested, so no
     * reply comes back to onResponse.
     */
    private void sendImPushResponse(byte[] sessionData, String cmd) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendImPushResponse, sessionData = " + com.qq.taf.jce.HexUtil.bytes2HexStr(sessionData));
        }
        svccmd_im_push_msg_push.RspBody rsp = new svccmd_im_push_msg_push.RspBody();
        rsp.bytes_session_data.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(sessionData));

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), cmd);
        toServiceMsg.putWupBuffer(rsp.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        toServiceMsg.setNeedCallback(false);

        sendPbMsg(toServiceMsg);
    }

    /**
     * Acknowledges a video invite by sending the decoded push body back as im_msg.notifysvr, with
     * the user command replaced by the client state from getClientState. It then reports that
     * state to statistics: state 3 gives mute 1 and vibrate 1, state 2 gives mute 0 and vibrate 1,
     * state 1 gives mute 1 and vibrate 0.
     */
    public void sendSharpS2CAck(FromServiceMsg response, int msgType, int msg_sub_type) {
        svccmd_im_push_msg_push.ReqBody reqBody = new svccmd_im_push_msg_push.ReqBody();
        try {
            reqBody.mergeFrom(PbUtils.decodeWupBuffer(response.getWupBuffer()));
            int clientState = getClientState();
            reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_user_cmd.set(clientState);
            reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_type.set(msgType);
            reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_subtype.set(msg_sub_type);
            ToServiceMsg toServiceMsg = MsfServiceMsgs.createFromResponse(response, "im_msg.notifysvr");
            toServiceMsg.putWupBuffer(reqBody.toByteArray());
        	MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), toServiceMsg);
        	toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            sendPbMsg(toServiceMsg);

            HashMap report = new HashMap<>();
            report.put("mute", String.valueOf(clientState & 1));
            report.put("vibrate", String.valueOf((clientState & 2) >> 1));
            report.put("intact", String.valueOf(clientState));
            com.tencent.mobileqq.statistics.StatisticsCollector.getInstance(BaseApplication.getContext()).reportEvent(
                    QCallApplication.getInstance().getAccountId(), "actSendRingBack", true, 0L, 0L, report, "", true);

            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("sendSharpS2CAck im_msg.notifysvr") + ",clientSate:" + clientState);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the ringer mode from VideoChatContext to the state sent in the ack: silent (0) gives 1,
     * vibrate (1) gives 3, normal (2) gives 2, and any other value gives 0. sendSharpS2CAck reads
     * bit 0 as mute and bit 1 as vibrate.
     */
    int getClientState() {
        int clientState = 0;
        int s = VideoChatContext.getInstance().getRingerMode();
        if (0 == s) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "phone ring mode is slient");
            }
            clientState = 1;
        } else if (1 == s) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "phone ring mode is vibrate");
            }
            clientState = 3;
        } else if (2 == s) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "phone ring mode is normal");
            }
            clientState = 2;
        }
        return clientState;
    }

    /**
     * Decodes a 528/91 push into ForwardBody items and acts on each by op type: 1000 refetches the
     * friend list, 1001 queues new-friend notices, 1003 refreshes friends, 1004 refetches
     * recommendations and 1006 applies a message-time change. Other op types are skipped. The
     * summary notification is shown once after the loop if any 1001 item was seen.
     */
    private void handleProfileForwardPush(imsvc_msg_common.Msg msg) {
        if (!msg.msg_msg_body.has() || !msg.msg_msg_body.get().msg_content.has()) {
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "handleProfileForwardPush|msg_msg_body/msg_content is empty");
            }
            return;
        }
        byte[] msgBy = msg.msg_msg_body.get().msg_content.get().toByteArray();
        msgtype0x210_submsgtype0x5b.MsgBody msgBody = new msgtype0x210_submsgtype0x5b.MsgBody();
        try {
            // A decode failure is logged and leaves the list empty, and the size check below then
            // returns early.
            msgBody.mergeFrom(msgBy);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, e.getMessage(), e);
            }
        }
        if (msgBody.rpt_msg_mod_infos.size() <= 0) {
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "handleProfileForwardPush|ForwardBody is empty");
            }
            return;
        }
        boolean gotNewFriends = false;
        for (msgtype0x210_submsgtype0x5b.ForwardBody forwardBody : (List<msgtype0x210_submsgtype0x5b.ForwardBody>) msgBody.rpt_msg_mod_infos.get()) {
            int tempOpType = -1;
            if (forwardBody.uint32_op_type.has()) {
                tempOpType = forwardBody.uint32_op_type.get();
            }
            if (tempOpType == 1000) {
                QLog.i(LOG_TAG, 2, "handleProfileForwardPush|start getQCallFriendList");
                ((FriendHandler)app.getAppController().getHandler(1)).requestQCallFriendList(false);
            } else if (tempOpType == 1001) {
                handleNewFriends(forwardBody);
                gotNewFriends = true;
            } else if (tempOpType == 1003) {
                refreshFriends();
            } else if (tempOpType == 1004) {
                handleRecommendFriendsNew(forwardBody);
            } else if (tempOpType == 1006) {
                handleMessageTimeModifyPush(forwardBody);
            }
        }
        if (gotNewFriends) {
            if (QLog.isColorLevel()) {
                QLog.w("handleRecommendFriends", 2, "handleProfileForwardPush| fireNotificationForNewAndRecommendFriend ");
            }
            FriendNotificationManager.getInstance().showSummaryNotification();
        }
    }

    /**
     * Applies a pushed message-lifetime setting only when its friend id equals this account and it
     * is newer than the stored setting. An accepted MessageTime is saved and sent to the main
     * process, which passes it to observers under code 8.
     */
    private void handleMessageTimeModifyPush(msgtype0x210_submsgtype0x5b.ForwardBody forwardBody) {
        QLog.i("MessageTimeModifyPush", 2, "MessageHandler handleMessageTimeModifyPush | notify messageTime modify");
        if (!forwardBody.msg_set_valid_time.has()) {
            QLog.d("MessageTimeModifyPush", 2, "MessageHandler handleMessageTimeModifyPush | messageTime modify info is empty");
        } else {
            msgtype0x210_submsgtype0x5b.SetMsgValidTime setInfo = (msgtype0x210_submsgtype0x5b.SetMsgValidTime) forwardBody.msg_set_valid_time.get();
            String frd_id = "";
            String qid = "";
            if (setInfo.uint64_qqcall_frd_id.has()) {
                frd_id = com.tencent.qphone.base.util.AccountUtil.uinToString(setInfo.uint64_qqcall_frd_id.get());
            }
            if (setInfo.uint64_qqcall_id.has()) {
                qid = com.tencent.qphone.base.util.AccountUtil.uinToString(setInfo.uint64_qqcall_id.get());
            }
            // The account id is parsed and formatted again so it compares in the same string form
            // as frd_id.
            String myQid = com.tencent.qphone.base.util.AccountUtil.uinToString(com.tencent.qphone.base.util.AccountUtil.parseUin(application.getAccountId()));
            int reqType = 0;
            if (setInfo.uint32_req_type.has()) {
                reqType = setInfo.uint32_req_type.get();
            }

            if (!myQid.equals(frd_id)) {
                QLog.d("MessageTimeModifyPush", 2, "MessageHandler handleMessageTimeModifyPush | messageTime modify push received but qid not match");
            } else {
                MessageTime messageTime = new MessageTime();
                messageTime.timeLength = setInfo.uint32_time_length.has() ? setInfo.uint32_time_length.get() : 0;
                messageTime.setTime = setInfo.uint32_set_time.has() ? setInfo.uint32_set_time.get() : 0L;

                // reqType 0 keeps qid as it is, and 1 passes it through
                // AccountUtil.toQCallId. Any other type leaves qcallId as MessageTime
                // constructs it.
                if (reqType == 0) {
                    messageTime.qcallId = qid;
                } else if (reqType == 1) {
                    messageTime.qcallId = com.tencent.qphone.base.util.AccountUtil.toQCallId(qid);
                }
                messageTime.direction = 2;
                // seq comes from uint32_set_time_us. It breaks ties between settings with the same
                // setTime.
                messageTime.seq = setInfo.uint32_set_time_us.has() ? setInfo.uint32_set_time_us.get() : 0;

                MessageTimeManager2 messageTimeManager = (MessageTimeManager2) QCallDataCenter.getInstance().getManager(12);
                MessageTime curMessageTime = messageTimeManager.getMessageTime(messageTime.qcallId);
                int curSeq = 0;
                int curSetTime = 0;
                if (curMessageTime != null) {
                    curSeq = curMessageTime.seq;
                    curSetTime = (int) curMessageTime.setTime;
                }

                // Accepted when the new setTime is later, or equal with a larger seq. With stored
                // setTime 100 and seq 5: setTime 100 with seq 6 passes, setTime 100 with seq 5
                // fails, and setTime 99 fails whatever its seq. With nothing stored, both current
                // values are 0.
                if (messageTime.setTime >= curSetTime && (messageTime.setTime != curSetTime || messageTime.seq > curSeq)) {
                    if (QLog.isColorLevel()) {
                       QLog.d("MessageTimeModifyPush", 2, " MessageTimeModifyPush seq ok | reqType " + reqType + " | curSeq :" +
                                curSeq + " | newSeq :" + messageTime.seq + " | curSetTime :" + curSetTime + " | newSetTime :" + messageTime.setTime);
                    }

                    messageTimeManager.saveMessageTime(messageTime);
                    notifyMainProcess("modify_message_time_push_notify", true, messageTime);
                } else if (QLog.isColorLevel()) {
                    QLog.e("MessageTimeModifyPush", 2, " MessageTimeModifyPush found seq invalid | reqType " + reqType + " | curSeq :" +
                            curSeq + " | newSeq :" + messageTime.seq + " | curSetTime :" + curSetTime + " | newSetTime :" + messageTime.setTime);
                }
            }
        }
    }

    /**
     * Main-process side of modify_message_time_push_notify. It passes the success flag and the
     * MessageTime to observers under code 8.
     */
    private void handleMessageTimeModify(ToServiceMsg request, FromServiceMsg response, Object data) {
        dispatchResult(8, response.extraData.getBoolean("isSuccess"),
                (MessageTime) response.extraData.getParcelable("message_time_modify_push_data"));
    }

    /**
     * Skips the refresh when the account id parses to uin 0.
     */
    void refreshFriends() {
        if (Long.valueOf(com.tencent.qphone.base.util.AccountUtil.parseUin(app.getAccountId())).longValue() != 0L) {
            ((FriendFacade)app.getAppController().getService(2)).refreshFriendList();
        }
    }

    /**
     * Builds one notice per new-friend entry from the friend's uin, UTF-8 remark and wording,
     * using empty strings when a field is absent, and hands the list to FriendNotificationManager.
     * The caller shows the summary.
     */
    private void handleNewFriends(msgtype0x210_submsgtype0x5b.ForwardBody forwardBody) {
        QLog.i("handleRecommendFriends", 2, "MessageHandler handleNewFriends|notify new friends");
        if (!forwardBody.msg_new_frd.has()) {
            QLog.d("handleRecommendFriends", 2, "MessageHandler handleNewFriends|msg_new_frd is empty");
            return;
        }
        int count = forwardBody.msg_new_frd.rpt_msg_one_new_frd.size();
        if (count <= 0) {
            QLog.d("handleRecommendFriends", 2, "MessageHandler handleNewFriends|rpt_msg_one_new_frd is empty");
            return;
        }
        List<FriendNotificationManager.FriendNotifyInfo> friendNotifyInfos = new ArrayList<FriendNotificationManager.FriendNotifyInfo>(count);
        StringBuilder log = new StringBuilder("MessageHandler handleNewFriends|");
        for (msgtype0x210_submsgtype0x5b.OneNewFrd forwardBodyFrd : (List<msgtype0x210_submsgtype0x5b.OneNewFrd>) forwardBody.msg_new_frd.rpt_msg_one_new_frd.get()) {
            FriendNotificationManager.FriendNotifyInfo notifyInfo = new FriendNotificationManager.FriendNotifyInfo();
            notifyInfo.uin = com.tencent.qphone.base.util.AccountUtil.uinToString(forwardBodyFrd.uint64_frd_id.get());
            notifyInfo.remark = forwardBodyFrd.bytes_remark.has() ? forwardBodyFrd.bytes_remark.get().toStringUtf8() : "";
            notifyInfo.note = forwardBodyFrd.bytes_wording.has() ? forwardBodyFrd.bytes_wording.get().toStringUtf8() : "";
            friendNotifyInfos.add(notifyInfo);
            if (QLog.isColorLevel()) {
                log.append(notifyInfo.uin).append(":").append(notifyInfo.remark).append(",");
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("handleRecommendFriends", 2, log.toString());
        }
        FriendNotificationManager.getInstance().addNewFrdNotify(friendNotifyInfos);
    }

    /**
     * Only recommendType changes stored state, and only when present, through AdPrefs. num and
     * wording are only logged. Any push that carries recommendation data triggers a
     * recommended-friend request.
     */
    private void handleRecommendFriendsNew(msgtype0x210_submsgtype0x5b.ForwardBody forwardBody) {
        if (!forwardBody.msg_recommend_frd_data_2.has()) {
            if (QLog.isColorLevel()) {
                QLog.d("handleRecommendFriends", 2, "MessageHandler handleRecommendFriendsNew|rpt_msg_one_recommend_frd_data is empty");
            }
        } else {
            msgtype0x210_submsgtype0x5b.RecommendFrdData2 recommendFrdData = (msgtype0x210_submsgtype0x5b.RecommendFrdData2) forwardBody.msg_recommend_frd_data_2.get();

            int num = -1;
            String wording = "";
            int recommendType = -1;

            if (recommendFrdData.uint32_num.has()) {
                num = recommendFrdData.uint32_num.get();
            }
            if (recommendFrdData.bytes_wording.has()) {
                wording = recommendFrdData.bytes_wording.get().toStringUtf8();
            }
            if (recommendFrdData.uint32_recommend_type.has()) {
                recommendType = recommendFrdData.uint32_recommend_type.get();
            }
            if (QLog.isColorLevel()) {
                QLog.d("handleRecommendFriends", 2, "MessageHandler handleRecommendFriendsNew| num = " + num + ",wording = " + wording + ", recommendType: " + recommendType);
            }

            if (recommendType != -1) {
                AdPrefs.setRecommendTypeNew(recommendType);
            }
            FriendHandler handler = (FriendHandler)app.getAppController().getHandler(1);
            handler.requestRecommendFriends();
        }
    }

	/**
	 * Handles a 561/25 call-control message found in a sync. A room logout (cmd 5) for a known
	 * video record updates that call record and returns without forwarding. A call logout (cmd 2)
	 * updates its record and, like every other case including a decode error, falls through to
	 * forward the body to the video process.
	 */
	private void handleMultiChatS2C(FromServiceMsg response, imsvc_msg_common.Msg msg) {
		// The response object is renamed here and reused as the message forwarded to the video
		// process at the end.
		response.setServiceCmd("video.msg_multi_chat_push");

		Integer msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
		Integer subType = (Integer) MessageProtoCodec.getPbField(2, msg);
		Integer cmd = (Integer) MessageProtoCodec.getPbField(10, msg);
		byte[] body = (byte[]) MessageProtoCodec.getPbField(3, msg);

		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, String.format("handleMultiChatS2C|msgType=0x%x,subType=0x%x,userCmd=0x%x", msgType,
					subType, cmd));
		}

		imsvc_msg_subtype_0x19.MsgBody subTypeMsgBody = new imsvc_msg_subtype_0x19.MsgBody();
		try {
			subTypeMsgBody.mergeFrom(body);
			int c2cCmd = 0;
			if (subTypeMsgBody.msg_voip_head.has()) {
				c2cCmd = subTypeMsgBody.msg_voip_head.uint32_cmd.get();
			}

			if (c2cCmd == 5 && subTypeMsgBody.msg_multichat_notify_room_logout.has()) {
				imsvc_msg_subtype_0x19.MultiChatNotifyRoomLogout logout = (imsvc_msg_subtype_0x19.MultiChatNotifyRoomLogout) subTypeMsgBody.msg_multichat_notify_room_logout
						.get();
				if ((logout.bytes_conf_id.has()) && (logout.uint32_call_time.has())) {
					CallMessageManager callManager = (CallMessageManager)app.getAppController().getManager(28);
					MessageRecord mr = callManager.getMessage(logout.bytes_conf_id.get().toStringUtf8());
					if (mr instanceof MessageForVideoTab) {
						MessageForVideoTab mtab = (MessageForVideoTab) mr;
						// uint32_call_time is read as a Java int, so a value with the top bit set
						// is negative. That branch sets status -3 without storing a duration.
						if (logout.uint32_call_time.get() >= 0) {
							mtab.callDuration = logout.uint32_call_time.get();
							mtab.msgStatus = -2;
							mtab.reSerial();

							callManager.updateMsgContent(mr.friendUin, mr.sessionType, mr.msgId, mr.msgData);
						} else {
							mtab.msgStatus = -3;
						}
						callManager.updateMsgStatus(mr.friendUin, mr.sessionType, mr.msgId, mr.msgStatus);
						callManager.onMessageDeleted(mr.friendUin, mr.sessionType, mr, 2);
						notifyMainProcess("cmd_new_message_notify", true, new Object[] {mr.friendUin, mr.sessionType, -1L, true, 0, "", -1L });

						if (QLog.isColorLevel()) {
							QLog.d(LOG_TAG, 2, "handleMultiChatS2C|push callDuration:" + logout.uint32_call_time.get());
						}

						// Only calls this side placed are counted in the call statistics.
						if (mtab.isSend()) {
							((ADConfigManager) QCallDataCenter.getInstance().getManager(4))
									.updateStatsCallCount(mtab.callMsgType, mr.time, mtab.callDuration);
						}

						// The member count of the discussion goes into the call report. It is 0
						// when the manager returns no list.
						List discussionList = ((DiscussionManager)QCallApplication.getInstance().getAppController()
								.getManager(16)).getMembers(mr.friendUin);
						VideoUtils
								.reportCallRecord(mr.friendUin, mr.sessionType, mtab.callDuration, mr.time, 3, discussionList == null ? 0
										: discussionList.size(), logout.bytes_conf_id.get().toStringUtf8());
						// Returning here skips the forward to the video process for a room logout
						// that was handled.
						return;
					}
				}
			} else if ((c2cCmd == 2) && (subTypeMsgBody.msg_notify_logout.has())) {
				imsvc_msg_subtype_0x19.CallbackNotifyLogout logout = (imsvc_msg_subtype_0x19.CallbackNotifyLogout) subTypeMsgBody.msg_notify_logout.get();
				if ((logout.bytes_call_id.has()) && (logout.uint32_call_time.has()) && (logout.uint32_call_status.has())) {
					CallMessageManager callManager = (CallMessageManager)app.getAppController().getManager(28);
					MessageRecord mr = callManager.getMessage(logout.bytes_call_id.get().toStringUtf8());
					if (mr instanceof MessageForVideoTab) {
						MessageForVideoTab mtab = (MessageForVideoTab) mr;
						mtab.callDuration = logout.uint32_call_time.get();
						mtab.reSerial();

						callManager.updateMsgContent(mr.friendUin, mr.sessionType, mr.msgId, mr.msgData);
						callManager.onMessageDeleted(mr.friendUin, mr.sessionType, mr, 2);
						notifyMainProcess("cmd_new_message_notify", true, new Object[] {mr.friendUin, mr.sessionType, -1L, true, 0, "", -1L });

						if (QLog.isColorLevel()) {
							QLog.d(LOG_TAG, 2, "handleMultiChatS2C|push callDuration:" + logout.uint32_call_time.get());
						}

						if (mtab.isSend()) {
							((ADConfigManager) QCallDataCenter.getInstance().getManager(4))
									.updateStatsCallCount(mtab.callMsgType, mr.time, mtab.callDuration);
						}
						VideoUtils
								.reportCallRecord(mr.friendUin, mr.sessionType, mtab.callDuration, mr.time, 1, 0, logout.bytes_call_id.get().toStringUtf8());
					}
				}
			}
		} catch (Exception e) {
			QLog.e(LOG_TAG, 1, "handleMultiChatS2C error!", e);
		}
		// Reached by a call logout, an unknown command, a room logout without a matching video
		// record, or any exception. The raw body goes to the video process under MULTI_VIDEO_DATA.
		response.setMsgSuccess();
		response.extraData.putByteArray("MULTI_VIDEO_DATA", body);
		MsgQueue.dispatch("com.tencent.lightalk:video", null, response);
	}

	/**
	 * Processes one decoded sync page. The page's sync flag drives paging: 1 requests the next
	 * page at once with the new cookie, 0 ends the sync as failed, and 2 or 3 end it successfully
	 * and store the cookie. Any other value leaves videoSyncRunning as it is. The contact store is
	 * told that the sync is done after every page.
	 */
	private void handleVideoSyncContent(ToServiceMsg request, FromServiceMsg response, svccmd_im_msg_msg_sync.RspBody rspBody) {
        StringBuilder sBuff = new StringBuilder();
        List pairMsgList = rspBody.rpt_msg_uin_pair_msg.get();
        byte[] syncCookie = null;
        if (rspBody.bytes_cookie.has()) {
            syncCookie = rspBody.bytes_cookie.get().toByteArray();
        }

        int cSyncFlag = 0;
        if (rspBody.enum_flag.has()) {
            cSyncFlag = rspBody.enum_flag.get();
        }

        if (rspBody.uint32_server_time.has()) {
            rspBody.uint32_server_time.get();
        }

        int isOnlineSync = rspBody.uint32_is_online_sync.has() ? rspBody.uint32_is_online_sync.get() : 0;

        switch (cSyncFlag) {
        // The next page is requested before this page's messages are decoded. The four-argument
        // sendVideoSync is used so the running flag stays set.
        case 1:
            sendVideoSync(syncCookie, cSyncFlag, false, null);
            break;
        default:
            break;
        }

        int len = pairMsgList.size();
        if (QLog.isColorLevel()) {
            sBuff.setLength(0);
            sBuff.append("handleVideoSyncContent, ssoSeq = ").append(request == null ? "null" : (Object) Integer.valueOf(request.getRequestSsoSeq())).append(", hasSyncCookie:")
                    .append(rspBody.bytes_cookie.has()).append(", cSyncFlag:").append(cSyncFlag)
                    .append(", uinPairMsg.size:").append(len).append(", isOnlineSync:").append(isOnlineSync);

            QLog.d(LOG_TAG, 2, sBuff.toString());
        }

        for (int index = 0; index < len; ++index) {
            svccmd_im_msg_msg_sync.UinPairMsg uinPairMsg = (svccmd_im_msg_msg_sync.UinPairMsg) pairMsgList.get(index);

            // Each peer's batch is decoded on its own, so an exception in one batch is logged and
            // the others still run.
            try {
                decodeVideoSyncUinPairPackage(len, index, uinPairMsg, request, response);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(LOG_TAG, 2, "handleVideoSyncContent, decode error " + e, e);
                }
            }
        }

        ContactStore contactStore = (ContactStore)app.getAppController().getManager(3);
        contactStore.onMessageSyncDone();

        switch (cSyncFlag) {
        case 0:
            onVideoSyncFail();
            break;
        case 2:
        case 3:
            onVideoSyncSuccess(syncCookie);
            break;
        default:
            break;
        }
	}

	/**
	 * Requests up to msgNum messages ending at seqEnd for one group. isReadReport and seqEnd
	 * travel in the request extras; handleGroupMsgListResp uses seqEnd both as the duplicate
	 * threshold and as the read position it reports.
	 */
	public void getGroupMsgList(int groupType, long groupUin, int seqEnd, int msgNum, boolean isReadReport) {
        if (QLog.isColorLevel()) {
            QLog.d("im_msg.get_confmsg", 2, "getGroupMsgList: senderUin=" + QCallApplication.getInstance().getAccountId() + ", groupType=" + groupType
                    + ", groupUin=" + groupUin + ", seqEnd=" + seqEnd + " , readreport=" + isReadReport);
        }
        svccmd_im_msg_get_confmsg.GroupMsgReq groupReq = new svccmd_im_msg_get_confmsg.GroupMsgReq();
        groupReq.enum_group_type.set(groupType);
        groupReq.u64_group_uin.set(groupUin);
        groupReq.u32_msg_seq_end.set(seqEnd);
        groupReq.u32_msg_num.set(msgNum);

        svccmd_im_msg_get_confmsg.ReqBody body = new svccmd_im_msg_get_confmsg.ReqBody();
        List<svccmd_im_msg_get_confmsg.GroupMsgReq> listReq = new ArrayList<svccmd_im_msg_get_confmsg.GroupMsgReq>();
        listReq.add(groupReq);
        body.rpt_msg_group_msg_req.addAll(listReq);

        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.get_confmsg");
        toServiceMsg.putWupBuffer(body.toByteArray());

        toServiceMsg.extraData.putBoolean("attribute_msg_read_report", isReadReport);
        toServiceMsg.extraData.putInt("attribute_msg_read_seq", seqEnd);
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
        this.sendPbMsg(toServiceMsg);
    }

	/**
	 * Decodes each group's page, drops messages the stored sequence already covers through
	 * filterDuplicateMessages, and decodes the rest in non-real-time mode. When the request asked
	 * for a read report, it reports maxSeq and sets both stored sequences to it.
	 */
	private void handleGroupMsgListResp(ToServiceMsg request, FromServiceMsg response) {
        if (QLog.isColorLevel()) {
            QLog.d("im_msg.get_confmsg", 2, "handleGroupMsgListResp");
        }

        List<svccmd_im_msg_get_confmsg.GroupMsgRsp> groupMsgRsps = null;
        byte[] wupBuffer = null;

        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e("im_msg.get_confmsg", 2,
                        "handleGroupMsgListResp, isSuccess = false, errorCode = " + response.getResultCode());
            }
            return;
        }
        wupBuffer = response.getWupBuffer();
        if (wupBuffer == null) {
            if (QLog.isColorLevel()) {
                QLog.e("im_msg.get_confmsg", 2,
                        "handleGroupMsgListResp, wupBuffer is null");
            }
            return;
        }
        svccmd_im_msg_get_confmsg.RspBody rspBody = new svccmd_im_msg_get_confmsg.RspBody();
        try {
            // A decode failure is only logged. The empty body then has no group responses and ends
            // at the final log.
            rspBody.mergeFrom(PbUtils.decodeWupBuffer(wupBuffer));
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e("im_msg.get_confmsg", 2,
                        "handleGroupMsgListResp, e = " + e.toString() + ", wupBuffer = "
                                + com.qq.taf.jce.HexUtil.bytes2HexStr(wupBuffer));
            }
        }

        if ((rspBody.msg_cmd_error_code != null) && (rspBody.msg_cmd_error_code.has())) {
            imsvc_common.CmdErrorCode cmd_err = rspBody.msg_cmd_error_code.get();
            if ((cmd_err.uint32_code != null) && (cmd_err.bytes_err_msg != null)) {
                if (QLog.isColorLevel()) {
                    QLog.e("im_msg.get_confmsg", 2, "handleGroupMsgListResp, errorCode=" + cmd_err.uint32_code.get() + ", errorMsg="
                            + cmd_err.bytes_err_msg.get());
                }
                // A non-zero server error code ends processing before any group is touched.
                if (cmd_err.uint32_code.get() != 0) {
                    return;
                }
            }
        }
        if (rspBody.rpt_msg_group_msg_rsp != null) {
            groupMsgRsps = rspBody.rpt_msg_group_msg_rsp.get();
        }
        if ((groupMsgRsps != null) && (groupMsgRsps.size() > 0)) {
            for (svccmd_im_msg_get_confmsg.GroupMsgRsp groupRsp : groupMsgRsps) {
                long groupUin = -1L;
                if ((groupRsp.u64_group_uin != null) && (groupRsp.u64_group_uin.has())) {
                    groupUin = groupRsp.u64_group_uin.get();
                }
                int groupType = -1;
                if ((groupRsp.enum_group_type != null) && (groupRsp.enum_group_type.has())) {
                    groupType = groupRsp.enum_group_type.get();
                }
                boolean isFinished = false;
                if ((groupRsp.uint32_is_finished != null) && (groupRsp.uint32_is_finished.has())) {
                    isFinished = groupRsp.uint32_is_finished.get() != 0;
                }
                List msgs = null;
                if (groupRsp.rpt_msg_msg != null) {
                    msgs = groupRsp.rpt_msg_msg.get();
                }
                boolean isReadReport = request.extraData.getBoolean("attribute_msg_read_report");
                int maxSeq = request.extraData.getInt("attribute_msg_read_seq");
                // MessagePreLoadFacade.firstTaskDoneCount rises once per group response, whether
                // or not that response holds messages.
                MessagePreLoadFacade.firstTaskDoneCount++;
                if (QLog.isColorLevel()) {
                    QLog.i("im_msg.get_confmsg", 2, "handleGroupMsgListResp, groupUin=" + groupUin
                            + ", groupType=" + groupType + ", isFinished=" + isFinished
                            + " , readReport=" + isReadReport + " , maxSeq=" + maxSeq + "MessagePreLoadFacade.FINISH_TASK=" + MessagePreLoadFacade.firstTaskDoneCount);
                }
                String groupUinStr = com.tencent.qphone.base.util.AccountUtil.uinToString(groupUin);
                int sessionType;
                if (groupType == 2) {
                    sessionType = 3000;
                } else {
                    sessionType = 10004;
                }
                if ((msgs != null) && (msgs.size() > 0)) {
                    for (imsvc_msg_common.Msg msg : (List<imsvc_msg_common.Msg>) MessageManagerUtils.filterDuplicateMessages(groupUinStr, sessionType, msgs, maxSeq)) {
                        int subType = (Integer) MessageProtoCodec.getPbField(2, msg);
                        // Subtype 52 goes to the rich-text snap decoder and every other subtype to
                        // the special-message decoder. Both get realTime false, so no read report
                        // is sent per message.
                        if (subType != 52 && subType != 52) {
                            handleMultiScreenShotMessage(msg, false);
                            continue;
                        }
                        handleMultiSnapMessage(msg, false);
                    }
                }
                if (isReadReport) {
                    sendDiscussionRead(groupType, groupUin, maxSeq);
                    MessageFacade messageFacade = (MessageFacade)(QCallApplication.getInstance().getAppController().getManager(0));
                    messageFacade.updateMessageSeq(groupUinStr, sessionType, maxSeq, maxSeq);
                }
            }
        } else {
            QLog.e("im_msg.get_confmsg", 2, "handleGroupMsgListResp, groupMsgRsp is null");
        }
    }

	/**
	 * Sorts one peer's messages with MsgTimeComparator and routes each one: 561/25 to
	 * handleMultiChatS2C, 734/1 to handleVideoInviteMessage, other 734 subtypes nowhere, and
	 * everything else into a list that handleUinPairMsg receives in one call.
	 */
	private void decodeVideoSyncUinPairPackage(int size, int currIndex, svccmd_im_msg_msg_sync.UinPairMsg uinPairMsg, ToServiceMsg request, FromServiceMsg response) {
	    long peerUin = uinPairMsg.uint64_peer_uin.get();
        // The uint32 read time is widened with toUnsignedLong. Here it is only logged.
        long lastReadTime = MessageProtoCodec.toUnsignedLong(uinPairMsg.uint32_last_read_time.get());
        MessageFilterManager messageFilterManager = (MessageFilterManager)app.getAppController().getManager(10);
        StringBuilder sBuff = new StringBuilder();

        List originMsgList = uinPairMsg.rpt_msg_msg.get();
        if (QLog.isColorLevel()) {
            sBuff.setLength(0);
            sBuff.append("decodeVideoSyncUinPairPackage, peerUin = ").append(peerUin).append(", lastReadTimeValue = ")
                    .append(lastReadTime).append(", msgListSize = ")
                    .append(originMsgList == null ? "null" : (Object) Integer.valueOf(originMsgList.size()));
            QLog.d(LOG_TAG, 2, sBuff.toString());
        }

        if (originMsgList == null || originMsgList.size() == 0) {
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "decodeVideoSyncUinPairPackage, originMsgList is empty, skip");
            }
            return;
        }

        Collections.sort(originMsgList, new MsgTimeComparator(this));

        ArrayList list = new ArrayList<>();
        for (int i = 0; i < originMsgList.size(); ++i) {
            try {
                // isLast is computed on the sorted order, so only the final message of the batch
                // can count as a live invite.
                boolean isLast = i == originMsgList.size() - 1;

                imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) originMsgList.get(i);

                // Messages without a head are skipped, since their type fields cannot be read.
                if (!msg.msg_msg_head.has()) {
                    if (QLog.isColorLevel()) {
                        QLog.w(LOG_TAG, 2, "decodeVideoSyncUinPairPackage, msgList[" + i
                                + "] : msg doesn't has msgHead.");
                    }
                    continue;
                }

                int msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
                int msg_sub_type = (Integer) MessageProtoCodec.getPbField(2, msg);
                int cUserCmd = (Integer) MessageProtoCodec.getPbField(10, msg);
                int shmsgseq = MessageProtoCodec.getMsgSeq(msg);
                int msgrandom = MessageProtoCodec.getMsgRand(msg);

                com.tencent.util.DebugLog.log(LOG_TAG, "decodeVideoSyncUinPairPackage|msgType=0x%x,subType=0x%x,userCmd=0x%x\uff0cmsgSeq=%s, random=%s",
                        new Object[]{Integer.valueOf(msgType), Integer.valueOf(msg_sub_type), Integer.valueOf(cUserCmd),
                        Integer.valueOf(shmsgseq), Integer.valueOf(msgrandom)});

                switch (msgType) {
                case 561:
                    if (msg_sub_type == 25) {
                        handleMultiChatS2C(response, msg);
                    } else {
                        list.add(msg);
                    }
                    break;
                case 734:
                    if (msg_sub_type == 1) {
                        handleVideoInviteMessage(msg, isLast);
                    }
                    break;
                default:
                    list.add(msg);
                    break;
                }
            } catch (Exception e) {
                QLog.e(LOG_TAG, 2, "decodeVideoSyncUinPairPackage, parse error,", e);
            }
        }
        if (list.size() > 0) {
            handleUinPairMsg(list, true);
        }
    }

	/**
	 * Decodes the 528/97 notice and passes its ids, title and text to QQStaffHandler. A decode
	 * failure is logged, and the fields' default values are passed on.
	 */
	private void handleQQUnbindPush(imsvc_msg_common.Msg reqBody) {
        if (reqBody.msg_msg_body.has()) {
            im_msg_body.MsgBody msgBody = reqBody.msg_msg_body.get();

            msgtype0x210_submsgtype0x61.MsgBody noticeInfo = new msgtype0x210_submsgtype0x61.MsgBody();
            try {
                noticeInfo.mergeFrom(msgBody.msg_content.get().toByteArray());
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, QLog.getStackTraceString(e));
                }
            }

            long rcvQId = noticeInfo.uint64_qcallid.get();
            long rcvQQId = noticeInfo.uint64_qq_uin.get();
            String title = noticeInfo.str_notice_title.get();
            String content = noticeInfo.str_notice_msg.get();

            QQStaffHandler qqStaffHandler = (QQStaffHandler)app.getAppController().getHandler(10);
            qqStaffHandler.handlePushUnbindQQAccount(rcvQId, rcvQQId, title, content);
        }
    }

    /**
     * 实时的最后一条邀请直接交给视频处理，否则生成一条视频消息记录
     */
    private void handleVideoInviteMessage(imsvc_msg_common.Msg reqBody, boolean isLast) {
        long msgTime = MessageProtoCodec.getMsgServerTime(reqBody);
        long timeInterval = NetConnInfoCenter.getServerTime() - msgTime;
        // 60 is compared against NetConnInfoCenter.getServerTime() minus the message time, in the unit the log
        // below prints as seconds. An invite 30 s old that is last in its batch goes to live video
        // handling. One 61 s old, or one that is not last, becomes a stored video record.
        if (timeInterval < 60L && isLast) {
            handleSharpVideoMessageResp(reqBody);
            return;
        }

        // Older or non-final invites are turned into a stored video record instead of going to the
        // video process.
        BaseMsgInfo msgInfo = MessageProtoCodec.getRouting(reqBody);
        int uinType = msgInfo.getUinType();
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "handleAudioMessageResp  uinType = " + uinType + "msgInfo : " + msgInfo.getClass().getSimpleName());
        }
        // Routing type -1 ends handling without a record. Every decoder in this class makes the
        // same check.
        if (uinType == -1) {
            return;
        }

        // The key built from the message and routing type is checked and then saved in the filter
        // manager, so the same invite in a later sync creates no second record.
        VideoMsgKey key = new VideoMsgKey(reqBody, uinType, 0);
        MessageFilterManager msgFilterManager = (MessageFilterManager)app.getAppController().getManager(10);
        if (msgFilterManager.isDuplicateMsg(key)) {
            return;
        }

        long senderUin = msgInfo.getFromUin();
        byte[] extra = msgInfo.getNicknameBytes();
        String nickName = ContactUtils.getNicknameFromServer(uinType, com.tencent.qphone.base.util.AccountUtil.uinToString(senderUin), extra);

        MessageForVideo mr = MessageRecordFactory.createVideoMessage(QCallApplication.getInstance().getAccountId(), com.tencent.qphone.base.util.AccountUtil.uinToString(senderUin), null, uinType);
        mr.senderUin = com.tencent.qphone.base.util.AccountUtil.uinToString(senderUin);
        mr.time = msgTime;
        mr.status = 2;
        // isSend 0 and isRead false store the record as an unread incoming message, timed with the
        // invite's server time.
        mr.isSend = 0;
        mr.isRead = false;
        mr.nickName = nickName;
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "decodeVideoSyncUinPairPackage msg fromNick:" + nickName
                    + ",msgid:" + mr.msgId);
        }
        // The key is saved before addMessage, so it is recorded even if storing the record fails.
        msgFilterManager.saveMsgKey(key);

        MessageFacade msgMgr = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
        msgMgr.addMessage(mr);

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "decodeVideoSyncUinPairPackage, addMessage,  timeInterval = " + timeInterval + "s");
        }
    }

    /**
     * Decodes a 561/54 operations push and shows it only while the current time in seconds has not
     * passed its end time. With no end time, the default 0 is always in the past, so nothing is
     * shown. In the foreground and active state it goes to the main process; otherwise it becomes
     * a system notification.
     */
    private void handleOperatePushMessage(imsvc_msg_common.Msg reqBody) {
        byte[] msgBy = null;
        String pushDesc = null;
        String pushActionUrl = null;
        if (reqBody.msg_msg_body.has()
                && reqBody.msg_msg_body.get().msg_content.has()) {
            msgBy = reqBody.msg_msg_body.get().msg_content.get().toByteArray();
            imsvc_msg_subtype_0x36.ReqBody msgBody = new imsvc_msg_subtype_0x36.ReqBody();
            try {
                msgBody.mergeFrom(msgBy);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(LOG_TAG, 2, e.getMessage(), e);
                }
            }
            int pushId = -1;
            if (msgBody.uint32_id.has()) {
                pushId = msgBody.uint32_id.get();
            }
            if (msgBody.bytes_description.has()) {
                pushDesc = msgBody.bytes_description.get().toStringUtf8();
            }
            if (msgBody.bytes_action_url.has()) {
                pushActionUrl = msgBody.bytes_action_url.get().toStringUtf8();
            }
            int pushEndTime = 0;
            if (msgBody.uint32_end_time.has()) {
                pushEndTime = msgBody.uint32_end_time.get();
            }
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "push id= " + pushId + " push desc= " + pushDesc + " push action url = " + pushActionUrl + "push end time = " + pushEndTime);
            }
            // 在对应的有效期内
            long currentTimeSec = System.currentTimeMillis() / 1000L;
            if (currentTimeSec <= pushEndTime) {
                if (UiStatusFacade.isForeground() && UiStatusFacade.isInActiveState()) {
                    notifyMainProcess("cmd_operate_push_message_notify", true, new Object[]{pushId, pushDesc, pushActionUrl, pushEndTime});
                } else {
                    OperatePushNotifier.getInstance()
                            .showNotification(pushId, pushDesc, pushActionUrl, pushEndTime);
                }
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "handleOperatePushMessage|msg_msg_body/msg_content is empty");
            }
        }
    }

	/**
	 * Decodes subtypes 40, 41 and 57 through decodeSpecialMsg and fills the routing fields on each
	 * record. Subtype 40 updates the read state of sent messages, 41 stores the message, and 57
	 * drives the secret-chat key exchange. Returns the records for notification, or null when the
	 * head is missing, the routing type is -1 or any record is filtered.
	 */
	private List<MessageRecord> handleC2CMessage(imsvc_msg_common.Msg reqBody) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "handleC2CMessage");
		}

		if (!reqBody.msg_msg_head.has() || !reqBody.msg_msg_head.msg_content_head.has()
				|| !reqBody.msg_msg_head.msg_routine_head.has()) {
			if (QLog.isColorLevel()) {
				QLog.w(LOG_TAG, 2, "handleSnapMessage|msg head is empty.");
			}
			return null;
		}
		BaseMsgInfo msgInfo = MessageProtoCodec.getRouting(reqBody);
		int uinType = msgInfo.getUinType();

		if (uinType == -1) {
			return null;
		}
		Integer msgType = (Integer) MessageProtoCodec.getPbField(1, reqBody);
		Integer subType = (Integer) MessageProtoCodec.getPbField(2, reqBody);
        byte[] extra = msgInfo.getNicknameBytes();
		long sender = msgInfo.getFromUin();
		long receiver = msgInfo.getToUin();
		int random = MessageProtoCodec.getMsgRand(reqBody);
		int shmsgseq = MessageProtoCodec.getMsgSeq(reqBody);
		long time = MessageProtoCodec.getMsgServerTime(reqBody);

		String nickName = ContactUtils.getNicknameFromServer(uinType, com.tencent.qphone.base.util.AccountUtil.uinToString(sender), extra);
        long friendUin = msgInfo.resolveUin(sender, receiver);
        int destroyTime = MessageProtoCodec.getDestroyTimeLength(reqBody, sender);
        long setTime = MessageProtoCodec.getSetTime(reqBody, sender);
        long setQId = MessageProtoCodec.getSetQcallId(reqBody, sender);
        byte[] guid = MessageProtoCodec.getMsgGuid(reqBody);
        long key_id = MessageProtoCodec.getEncryptAuthKeyId(reqBody);

        // An encrypted message, or a key message (57), moves to session type 10007 before the
        // records take their session type.
        if (MessageProtoCodec.getEncryptFlag(reqBody) == 1) {
        	uinType = 10007;
        }

        if (subType.intValue() == 57) {
        	uinType = 10007;
        }

		List<MessageRecord> mrs = new ArrayList<MessageRecord>();
		MessageProtoCodec.decodeSpecialMsg(mrs, reqBody, subType.intValue());
		for (MessageRecord mr : mrs) {
			if (mr == null) {
				continue;
			}
			mr.selfUin = app.getAccountId();
			mr.senderUin = com.tencent.qphone.base.util.AccountUtil.uinToString(sender);
			mr.friendUin = com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin);
			mr.sessionType = uinType;
			mr.msgRandom = random;
			mr.shmsgseq = shmsgseq;
			mr.time = time;
			mr.nickName = nickName;
            mr.destroyTime = destroyTime;
            mr.guid = guid;
            mr.setTime = setTime;
            mr.setQId = com.tencent.qphone.base.util.AccountUtil.uinToString(setQId);
            mr.key_id = key_id;
			// A record counts as sent by this account when sender and receiver match or the sender
			// is the logged-in uin. Such records are stored as sent with status -2.
			if ((sender == receiver) || (sender == BaseApplicationImp.getInstance().getAccountUin())) {
				mr.isSend = 1;
				mr.msgStatus = -2;
			}
		}
		// 任一条被过滤则整包丢弃
		for (MessageRecord mr : mrs) {
			if (mr != null && ((MessageFilterManager)app.getAppController().getManager(10)).filterAndSaveMsg(reqBody, uinType, mr.msgType)) {
				return null;
			}
		}
		for (MessageRecord mr : mrs) {
			if (mr == null) {
				continue;
			}

			switch (subType) {
			case 40: {
				// Each inner record names one sent message by msgRandom. A local match that is not
				// yet at status -2 is set to -2 both in the message store and in recent calls.
				ArrayList<MessageRecord> tempMrs = ((MessageForHasRead) mr).mrs;

				// 打印已读消息的msgRandom
				for (MessageRecord mrTemp : tempMrs) {
					if (QLog.isColorLevel()) {
						QLog.i("MessageCountDownTimer", 2, "MessageHandler handleHasReadMessage msgId : " + mrTemp.msgId + ", msgRandom : " + mrTemp.msgRandom);
					}
				}

				ArrayList<MessageRecord> alreadyUpdateMrs = new ArrayList<MessageRecord>();
				boolean hasUpdateDB = false;
				for (MessageRecord temp : tempMrs) {
					MessageManager messageManager = (MessageManager)app.getAppController().getManager(2);

					MessageRecord tempMr = messageManager.findMsgByRandomWithDb(mr.friendUin, mr.sessionType,
							temp.msgRandom);
					if (tempMr != null) {
						alreadyUpdateMrs.add(tempMr);
						if (tempMr.msgStatus != -2) {
							messageManager.updateMsgStatus(mr.friendUin, mr.sessionType, tempMr.msgId,
									-2);
							RecentCallHelper.updateRecentCallMsgStatus(mr.friendUin, mr.sessionType,
									tempMr.msgId, -2);
							hasUpdateDB = true;
						}
					} else {
						if (QLog.isColorLevel()) {
							QLog.i("MessageCountDownTimer", 2,
									"MessageHandler handleHasReadMessage friendUin : " + mr.friendUin
											+ ", msgRandom : " + temp.msgRandom
											+ ", tempMr == null");
						}
					}
				}

				// The main process gets the matched records so it can start destroy countdowns.
				// The general new-message notice is added only when a status actually changed.
				if (alreadyUpdateMrs.size() > 0) {
					notifyMainProcess("cmd_new_message_notify_rcv0x28", true, new Object[] {mr.friendUin, mr.sessionType, alreadyUpdateMrs});
					if (hasUpdateDB) {
						notifyMainProcess("cmd_new_message_notify", true, new Object[] {mr.friendUin, mr.sessionType, -1L, true, 0, "", -1L });
					}
				}
				break;
			}
			case 41:
				if (!MessageManagerUtils.shouldFilterMessage(mr)) {
					((MessageFacade)app.getAppController().getManager(0)).addMessage(mr);
				}
				break;
			case 57: {
				MessageForSecretKey secretKeyMr = (MessageForSecretKey) mr;

				// A request copies A, g, p and sessionId into a new SecretExchange and accepts it.
				// An accept is applied only when an exchange with this sender exists and its
				// sessionId matches; otherwise it is ignored.
				if (secretKeyMr.subCmd == MessageForSecretKey.REQUEST_ENCRYPTION) {
					SecretExchange secretInfo = new SecretExchange(secretKeyMr.senderUin);
					secretInfo.gaOrb = secretKeyMr.A;
					secretInfo.g = secretKeyMr.g;
					secretInfo.p = secretKeyMr.p;
					secretInfo.sessionId = secretKeyMr.sessionId;
					SecretChatHelper.getInstance().acceptSecretChat(secretInfo);
				} else if (secretKeyMr.subCmd == MessageForSecretKey.ACCEPT_ENCRYPTION) {
                    SecretInfoManager secretInfoManager = (SecretInfoManager) QCallDataCenter.getInstance().
                            getManager(16);
                    if (secretInfoManager.hasExchange(secretKeyMr.senderUin)) {
                    	SecretExchange secretInfo = secretInfoManager.getExchange(secretKeyMr.senderUin);
                        if (secretInfo.sessionId == secretKeyMr.sessionId) {
                        	secretInfo.gaOrb = secretKeyMr.B;
                        	secretInfo.authKeyId = secretKeyMr.authKeyId;
                            SecretChatHelper.getInstance().processAcceptedSecretChat(secretInfo);
                        }
                    }
				}

				// Unless shouldFilterMessage rejects it, the key record counts as unread, is
				// inserted into recent calls and is announced. filterAndSaveMsg is called again
				// here with the record's own session type.
				if (!MessageManagerUtils.shouldFilterMessage(mr)) {
					((MessageFilterManager)app.getAppController().getManager(10)).filterAndSaveMsg(reqBody, mr.sessionType, mr.msgType);

					UnreadMessageFacade um = (UnreadMessageFacade)app.getAppController().getManager(8);
					List list = new ArrayList<>();
					list.add(secretKeyMr);
					um.updateUnread(list);

					RecentCallHelper.insertMessageRecord(secretKeyMr);
					RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();

					notifyMainProcess("cmd_new_message_notify", true, new Object[] {mr.friendUin, mr.sessionType, -1L, true, 0, "", -1L });
				}
				break;
			}
			default:
				break;
			}
		}

		return mrs;
	}

	/**
	 * Decodes a 561/37 rich-text message. Routing fields and filtering follow handleC2CMessage,
	 * but decoding goes through decodeC2CRichTextMsg. Each record that shouldFilterMessage allows
	 * is stored, and pictures (msgType 15) ask the main process to pre-download.
	 */
	private List<MessageRecord> handleSnapMessage(imsvc_msg_common.Msg msg) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "handleSnapMessage");
        }

        BaseMsgInfo msgInfo = null;
        if (msg.msg_msg_head.has() && msg.msg_msg_head.msg_content_head.has()
                && msg.msg_msg_head.msg_routine_head.has()) {
            msgInfo = MessageProtoCodec.getRouting(msg);
        } else {
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "handleSnapMessage|msg head is empty.");
            }
            return null;
        }

        int uinType = msgInfo.getUinType();

        if (uinType == -1) {
            return null;
        }
        Integer msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
        Integer subType = (Integer) MessageProtoCodec.getPbField(2, msg);
        byte[] extra = msgInfo.getNicknameBytes();

        // 读取共用信息
        long fromuin = msgInfo.getFromUin();
        long touin = msgInfo.getToUin();
        int random = MessageProtoCodec.getMsgRand(msg);
        int shmsgseq = MessageProtoCodec.getMsgSeq(msg);
        long time = MessageProtoCodec.getMsgServerTime(msg);
        String nickName = ContactUtils.getNicknameFromServer(uinType, com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin), extra);
        long friendUin = msgInfo.resolveUin(fromuin, touin);
        int destroyTime = MessageProtoCodec.getDestroyTimeLength(msg, fromuin);
        long setTime = MessageProtoCodec.getSetTime(msg, fromuin);
        long setQId = MessageProtoCodec.getSetQcallId(msg, fromuin);
        byte[] guid = MessageProtoCodec.getMsgGuid(msg);
        long key_id = MessageProtoCodec.getEncryptAuthKeyId(msg);

        if (QLog.isColorLevel()) {
        	QLog.d("MessageCountDownTimer", 2, "handleSnapMessage guid : " + (guid == null ? "null" : com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(guid).toStringUtf8()));
        }

        if (MessageProtoCodec.getEncryptFlag(msg) == 1) {
        	uinType = 10007;
        }

        // 读取msgbody
        List<MessageRecord> mrs = new ArrayList<MessageRecord>();
        // A missing body, a plain session (10000 or 0) without rich_text, or an encrypted session
        // (10007) without encrypted content returns an empty list, not null, so the caller adds
        // nothing.
        if (!msg.msg_msg_body.has()
                || (uinType == 10000 || uinType == 0) && !msg.msg_msg_body.get().rich_text.has()
                || (uinType == 10007 && !msg.msg_msg_body.msg_encrypt_content.has())) {
            if (QLog.isColorLevel()) {
                QLog.w(LOG_TAG, 2, "handleSnapMessage|msg body/rich_text/msg_encrypt_content is empty. return!");
            }
            return mrs;
        }

        MessageProtoCodec.decodeC2CRichTextMsg(mrs, msg);

        for (MessageRecord mr : mrs) {
            if (mr == null) {
                continue;
            }
            mr.selfUin = app.getAccountId();
            mr.senderUin = com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin);
            mr.friendUin = com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin);
            mr.sessionType = uinType;
            mr.msgRandom = random;
            mr.shmsgseq = shmsgseq;
            mr.time = time;
            mr.nickName = nickName;
            mr.destroyTime = destroyTime;
            mr.guid = guid;
            mr.setTime = setTime;
            mr.setQId = com.tencent.qphone.base.util.AccountUtil.uinToString(setQId);
            mr.key_id = key_id;
            if ((fromuin == touin) || (fromuin == BaseApplicationImp.getInstance().getAccountUin())) {
                mr.isSend = 1;
                mr.msgStatus = -2;
            }
        }
        for (MessageRecord mr : mrs) {
            // As in handleC2CMessage, a single filtered record discards the whole message and
            // returns null.
            if (mr != null && ((MessageFilterManager)app.getAppController().getManager(10)).filterAndSaveMsg(msg, uinType, mr.msgType)) {
                return null;
            }
        }
        for (MessageRecord mr : mrs) {
            if (mr == null) {
                continue;
            }
            if (!MessageManagerUtils.shouldFilterMessage(mr)) {
                ((MessageFacade)app.getAppController().getManager(0)).addMessage(mr);
                if (mr.msgType == 15) {
                    com.tencent.util.DebugLog.log("PIC_TAG_PRELOAD", "handleSnapMessage, add.", new Object[0]);
                	notifyMainProcess("cmd_notify_pic_pre_download", true, mr);
                }
            }
        }
        return mrs;
    }

	/**
	 * Decodes a non-52 group message through decodeSpecialMsg. An echo of this account's own send
	 * completes its pending send, updates status and server sequence on the local copy found by
	 * msgRandom, and returns null. If no local copy is found, the echo is stored like any other
	 * message.
	 */
	private List handleMultiScreenShotMessage(imsvc_msg_common.Msg msg, boolean realTime) {
		if (!msg.msg_msg_head.has() || !msg.msg_msg_head.msg_content_head.has()
				|| !msg.msg_msg_head.msg_routine_head.has()) {
			com.tencent.util.DebugLog.log("MessageForScreenShot", "handleMultiScreenShotMessage|msg head is empty.", new Object[0]);
			return null;
		}
		BaseMsgInfo msgInfo = MessageProtoCodec.getRouting(msg);
		int uinType = msgInfo.getUinType();
		if (uinType == -1) {
			return null;
		}

		Integer msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
		Integer subType = (Integer) MessageProtoCodec.getPbField(2, msg);
		byte[] extra = msgInfo.getNicknameBytes();

		// 读取共用信息
		long fromuin = msgInfo.getFromUin();
		long toUin = msgInfo.getToUin();
		long random = MessageProtoCodec.getMsgRand(msg);
		int shmsgseq = MessageProtoCodec.getMsgSeq(msg);
		int msgserverSeq = MessageProtoCodec.getMsgServerSeq(msg);
		long time = MessageProtoCodec.getMsgServerTime(msg);
		// The nickname lookup always uses routing type 10000, whatever the group's routing type
		// is.
		String groupNick = ContactUtils.getNicknameFromServer(10000, com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin), extra);
		long friendUin = msgInfo.resolveUin(fromuin, toUin);
		int destroyTime = MessageProtoCodec.getDestroyTimeLength(msg, fromuin);
		long setTime = MessageProtoCodec.getSetTime(msg, fromuin);
        long setQId = MessageProtoCodec.getSetQcallId(msg, fromuin);
        byte[] guid = MessageProtoCodec.getMsgGuid(msg);
		MessageFacade messageFacade = ((MessageFacade)QCallApplication.getInstance().getAppController()
				.getManager(0));

        if (QLog.isColorLevel()) {
            QLog.i("MessageForScreenShot", 2,
                    "handleMultiMessage msgType=" + msgType + ", subType=" + subType + ", fromUin="
                            + com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin) + ", toUin=" + com.tencent.qphone.base.util.AccountUtil.uinToString(toUin) + ", random="
                    + random + ", msgserverSeq=" + msgserverSeq + ",  msgLocalSeq=" + shmsgseq
                    + ", msgTime=" + time + ", fromNick=" + groupNick + ", friendUin=" + friendUin
                    + ", time_length=" + destroyTime + ", set_Time=" + setTime + ", set_qid=" + setQId + ", guid=" + guid);
        }

		if ((fromuin == toUin) || (fromuin == BaseApplicationImp.getInstance().getAccountUin())) {
	        // The pending handler is keyed by the local sequence used for the send, so the echo
	        // ends retries for that message.
	        finishSendMessageHandler(shmsgseq);
            MessageManager messageManager = (MessageManager)app.getAppController().getManager(2);
            MessageRecord tmpmr = messageManager.findMsgByRandom(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, random);
            if (tmpmr != null) {
                // Status -1 becomes -2; any other status is left unchanged.
                if (tmpmr.msgStatus == -1) {
                    if (QLog.isColorLevel()) {
                        QLog.i(LOG_TAG, 2, "handleMultiScreenShotMessage fromUin == toUin update msgStatus msgRamom=:" + random);
                    }
                    messageManager.updateMsgStatus(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, tmpmr.msgId, -2);
                }
                if (tmpmr.shmsgseq != msgserverSeq) {
                    if (QLog.isColorLevel()) {
                       QLog.i(LOG_TAG, 2, "handleMultiScreenShotMessage fromUin == toUin update shmsgseq msgRamom=:" + random + " seq=" + msgserverSeq);
                    }
                    messageManager.updateShmsgseq(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, tmpmr.msgId, msgserverSeq);
                }
                messageFacade.updateMessageSeq(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, msgserverSeq, msgserverSeq);
                return null;
            } else {
                if (QLog.isColorLevel()) {
                    QLog.i(LOG_TAG, 2, "handleMultiSnapMessage fromUin == toUin no in local and add msgRamom=:" + random + " seq=" + msgserverSeq);
                }
            }
		}

		List<MessageRecord> mrs = new ArrayList<MessageRecord>();

		// Live pushes report the server sequence as read and store it as both the current and the
		// read sequence. Group type is 2 for message type 563 and 1 otherwise.
		if (realTime) {
			sendDiscussionRead(msgType.intValue() == 563 ? 2 : 1, friendUin, msgserverSeq);
			messageFacade.updateMessageSeq(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, msgserverSeq, msgserverSeq);
		}

		MessageProtoCodec.decodeSpecialMsg(mrs, msg, subType.intValue());
		for (MessageRecord mr : mrs) {
			if (mr == null) {
				continue;
			}
			mr.selfUin = app.getAccountId();
			mr.senderUin = com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin);
			mr.friendUin = com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin);
			mr.sessionType = uinType;
			mr.msgRandom = random;
			// Group records store the server sequence as shmsgseq, not the local one.
			mr.shmsgseq = msgserverSeq;
			mr.time = time;
			mr.nickName = groupNick;
            mr.destroyTime = destroyTime;
            mr.guid = guid;
            mr.setTime = setTime;
            mr.setQId = com.tencent.qphone.base.util.AccountUtil.uinToString(setQId);
			if ((fromuin == toUin) || (fromuin == BaseApplicationImp.getInstance().getAccountUin())) {
				mr.isSend = 1;
				mr.msgStatus = -2;
			}
		}
		for (MessageRecord mr : mrs) {
			if (mr == null)
				continue;

			if (!MessageManagerUtils.shouldFilterMessage(mr)) {
				messageFacade.addMessage(mr);
			}
		}

		return mrs;
	}

	/**
	 * Decodes a subtype-52 group message as rich text. For an echo of this account's own send it
	 * completes the pending send, updates the local copy when one is found, always stores the
	 * server sequence, and returns null without adding a record.
	 */
	private List handleMultiSnapMessage(imsvc_msg_common.Msg msg, boolean realTime) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "handleMultiSnapMessage");
		}

		if (!msg.msg_msg_head.has() || !msg.msg_msg_head.msg_content_head.has()
				|| !msg.msg_msg_head.msg_routine_head.has()) {
			if (QLog.isColorLevel()) {
				QLog.w(LOG_TAG, 2, "handleMultiSnapMessage|msg head is empty.");
			}
			return null;
		}

		BaseMsgInfo msgInfo = MessageProtoCodec.getRouting(msg);
        int uinType = msgInfo.getUinType();
		if (uinType == -1) {
			return null;
		}
		Integer msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
		Integer subType = (Integer) MessageProtoCodec.getPbField(2, msg);
		byte[] extra = msgInfo.getNicknameBytes();

		// 读取共用信息
		long fromuin = msgInfo.getFromUin();
		long touin = msgInfo.getToUin();
		long random = MessageProtoCodec.getMsgRand(msg);
		int shmsgseq = MessageProtoCodec.getMsgSeq(msg);
        int msgserverSeq = MessageProtoCodec.getMsgServerSeq(msg);
		long time = MessageProtoCodec.getMsgServerTime(msg);
        String nickName = ContactUtils.getNicknameFromServer(10000, com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin), extra);
        long friendUin = msgInfo.resolveUin(fromuin, touin);
        int destroyTime = MessageProtoCodec.getDestroyTimeLength(msg, fromuin);
        long setTime = MessageProtoCodec.getSetTime(msg, fromuin);
        long setQId = MessageProtoCodec.getSetQcallId(msg, fromuin);
        byte[] guid = MessageProtoCodec.getMsgGuid(msg);
        MessageFacade messageFacade = (MessageFacade)QCallApplication.getInstance().getAppController()
                .getManager(0);
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "handleMultiSnapMessage msgType=" + msgType + ", subType=" + subType + ", fromUin="
                    + com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin) + ", toUin=" + com.tencent.qphone.base.util.AccountUtil.uinToString(touin) + ", random="
                    + random + ", msgserverSeq=" + msgserverSeq + ",  msgLocalSeq=" + shmsgseq
                    + ", msgTime=" + time + ", fromNick=" + nickName + ", friendUin=" + friendUin
                    + ", time_length=" + destroyTime + ", set_Time=" + setTime + ", set_qid=" + setQId + ", guid=" + guid);
        }

		if ((fromuin == touin) || (fromuin == BaseApplicationImp.getInstance().getAccountUin())) {
		    finishSendMessageHandler(shmsgseq);
            MessageManager messageManager = (MessageManager)app.getAppController().getManager(2);
            MessageRecord tmpmr = messageManager.findMsgByRandom(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, random);
            if (tmpmr != null) {
                if (tmpmr.msgStatus == -1) {
                    if (QLog.isColorLevel()) {
                        QLog.i(LOG_TAG, 2, "handleMultiSnapMessage fromUin == toUin update msgStatus msgRamom=:" + random);
                    }
                    messageManager.updateMsgStatus(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, tmpmr.msgId, -2);
                }
                if (tmpmr.shmsgseq != msgserverSeq) {
                    if (QLog.isColorLevel()) {
                       QLog.i(LOG_TAG, 2, "handleMultiSnapMessage fromUin == toUin update shmsgseq msgRamom=:" + random + " seq=" + msgserverSeq);
                    }
                    messageManager.updateShmsgseq(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, tmpmr.msgId, msgserverSeq);
                }
            }
            messageFacade.updateMessageSeq(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, msgserverSeq, msgserverSeq);
            return null;
		}

		List<MessageRecord> mrs = new ArrayList<MessageRecord>();
		// Without rich text, the empty list returns before the real-time read report is sent.
		if (!msg.msg_msg_body.has() || (!msg.msg_msg_body.get().rich_text.has())) {
			if (QLog.isColorLevel()) {
				QLog.w(LOG_TAG, 2, "handleMultiSnapMessage|msg body/rich_text is empty. return!");
			}
			return mrs;
		}

		if (realTime) {
			sendDiscussionRead(msgType.intValue() == 563 ? 2 : 1, friendUin, msgserverSeq);
			messageFacade.updateMessageSeq(com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin), uinType, msgserverSeq, msgserverSeq);
		}

        MessageProtoCodec.decodeC2CRichTextMsg(mrs, msg);
		for (MessageRecord mr : mrs) {
			if (mr == null) {
				continue;
			}
			mr.selfUin = app.getAccountId();
			mr.senderUin = com.tencent.qphone.base.util.AccountUtil.uinToString(fromuin);
			mr.friendUin = com.tencent.qphone.base.util.AccountUtil.uinToString(friendUin);
			mr.sessionType = uinType;
			mr.msgRandom = random;
			mr.shmsgseq = msgserverSeq;
			mr.time = time;
			mr.nickName = nickName;
            mr.destroyTime = destroyTime;
            mr.guid = guid;
            mr.setTime = setTime;
            mr.setQId = com.tencent.qphone.base.util.AccountUtil.uinToString(setQId);
			if ((fromuin == touin) || (fromuin == BaseApplicationImp.getInstance().getAccountUin())) {
				mr.isSend = 1;
				mr.msgStatus = -2;
			}
		}
		for (MessageRecord mr : mrs) {
			if (mr == null)
				continue;

			if (!MessageManagerUtils.shouldFilterMessage(mr)) {
				messageFacade.addMessage(mr);
				// Pictures trigger a pre-download only for live pushes, not for messages from a
				// fetched page.
				if (mr.msgType == 15 && realTime) {
					notifyMainProcess("cmd_notify_pic_pre_download", true, (MessageForPic) mr);
				}
			}
		}

		return mrs;
	}

	/**
	 * Wraps the message in a video.syncReq FromServiceMsg and hands it to VideoHandler, which
	 * sends it to the video process.
	 */
	public void handleSharpVideoMessageResp(final imsvc_msg_common.Msg msg) {
		 if (QLog.isColorLevel()) {
	        	QLog.d(LOG_TAG, 2, "handleSharpVideoMessageResp, send to :video");
	     }
	     FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), "video.syncReq");
	     ((VideoHandler)app.getAppController().getHandler(5)).sendVideoMsgToVideoProcess(fromServiceMsg, msg);
	}

	/**
	 * Status 21 is what sendOnlineStatus sends for offline, so any other status in the original
	 * request counts as online. For an online registration, the reply's timestamp is saved when
	 * the server reports no error and the timestamp is non-zero. sendOnlineStatus sends it back
	 * with the next registration.
	 */
	private void handlePushRegistCallback(ToServiceMsg request, FromServiceMsg response, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "handlePushRegistCallback, isSuccess" + response.isSuccess()
                    + ", resultCode = " + response.getBusinessFailCode());
        }

        if (response.isSuccess()) {
            final PushRegisterInfo regInfo = MsfMsgUtil.getPushRegisterInfo(request);

            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handlePushRegistCallback, iStatus" + regInfo.iStatus);
            }

            QCallApplication.Status newStatus = QCallApplication.Status.offline;
            if (regInfo.iStatus != 21) {
                newStatus = QCallApplication.Status.online;
            }
            if (newStatus != QCallApplication.Status.offline) {
                QLog.i(LOG_TAG, 2, response.getUin() + " is online,status=" + newStatus);
                stat_reg.RspBody rspPush = new stat_reg.RspBody();
                try {
                    rspPush.mergeFrom(PbUtils.decodeWupBuffer(response.getWupBuffer()));
                    if (rspPush.enum_cmd_error_code.get().uint32_code.get() == 0) {
                        boolean isModify = rspPush.uint32_update_flag.get() == 1;
                        if (rspPush.uint32_timestamp.get() == 0) {
                            QLog.i(LOG_TAG, 2, response.getUin() + " respPush, flist server error , skip.");
                        } else {
                            app.getAppController().getPreferences().edit()
                                    .putInt(Constants.Key.SvcRegister_timeStamp.toString(), rspPush.uint32_timestamp.get()).commit();
                            QLog.i(LOG_TAG, 2, response.getUin() + " set timeStamp is " + rspPush.uint32_timestamp.get() + " isChanged:" + isModify);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Observers get code 0 with the new status on success, or null on failure. A parse
            // problem above does not change the result that is reported.
            handleResponse(request, 0, true, newStatus);
        } else {
        	handleResponse(request, 0, false, null);
        }
    }

    @Override
    protected Class getObserverClass() {
        return MessageEventAdapter.class;
    }

    /**
     * Picks the transport from the request: req_pb_protocol_flag sends through sendPbMsg, and any
     * other request goes through sendMsg.
     */
    public void send(ToServiceMsg msg) {
        if (msg.extraData.getBoolean("req_pb_protocol_flag", false)) {
            sendPbMsg(msg);
        } else {
            sendMsg(msg);
        }
    }

    /**
     * Registers processName and brocastName with the message service for the listed commands. The
     * registration carries no notify ids or properties.
     */
    public void registProxyMessagePush(int appId, String processName, String brocastName, String... commands) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, " registProxyMessagePush, appid = " + appId + ", processName = " + processName + ", brocastName = " + brocastName + ", commands = " + commands.toString());
        }

        ArrayList<String> commandList = new ArrayList<String>();
        for (String cmd : commands) {
            commandList.add(cmd);
        }

        NotifyRegisterInfo regInfo = new NotifyRegisterInfo();
        regInfo.uin = QCallApplication.getInstance().getAccountId();
        regInfo.notifyIds = new ArrayList<>();
        regInfo.notifyProperties = new HashMap<>();

        CommandCallbackerInfo cmdCallbackerInfo = new CommandCallbackerInfo();
        cmdCallbackerInfo.uin = QCallApplication.getInstance().getAccountId();
        cmdCallbackerInfo.cmds = commandList;

        ToServiceMsg toServiceMsg = MsfServiceSdk.get().getRegisterProxyMsg(appId, QCallApplication.getInstance().getAccountId(), processName, brocastName, regInfo, cmdCallbackerInfo);
        send(toServiceMsg);
    }

    /**
     * Push command callbacks are registered once per handler, before the first status report.
     */
    public void sendOnlineStatus(QCallApplication.Status newStatus, boolean isKickPC) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, " sendOnlineStatus, onlineStatus = " + newStatus + ", isKickPC = " + isKickPC + ", isRegist = " + pushRegistered);
        }

        QCallApplication application = QCallApplication.getInstance();
        String[] pushCommands = application.getAppController().getPushCommands();

        if (!pushRegistered) {
            CommandCallbackerInfo pushCmdInfo = new CommandCallbackerInfo();
            pushCmdInfo.uin = application.getAccountId();
            ArrayList<String> cmds = new ArrayList<String>();
            for (String cmd : pushCommands) {
                cmds.add(cmd);
            }
            pushCmdInfo.cmds = cmds;
            ToServiceMsg registReq = MsfServiceSdk.get().getRegisterCmdCallMsg(pushCmdInfo);
        	MsfSdkUtils.addToMsgProcessName(QCallApplication.getInstance().getCurrentProcessName(), registReq);
            send(registReq);
            pushRegistered = true;
        }

        sendOnlineStatus(newStatus, isKickPC, false);
    }

    /**
     * Status values sent: online 11, offline 21, away 31, invisiable 41, receiveofflinemsg 95. Any
     * other status leaves iStatus at its default. Offline sends an unregister; every other status
     * sends a register with push id 1 and the stored timestamp, or 0 when none is stored.
     */
    public void sendOnlineStatus(QCallApplication.Status newStatus, boolean isKickPC, boolean isUnauth) {
        QCallApplication application = QCallApplication.getInstance();
        AppRuntime controller = application.getAppController();

        PushRegisterInfo regInfo = new PushRegisterInfo();
        regInfo.bKikPC = (byte) (isKickPC ? 1 : 0);
        regInfo.bKikWeak = 1;
        switch (newStatus) {
        case online:
            regInfo.iStatus = 11;
            break;
        case offline:
            regInfo.iStatus = 21;
            break;
        case away:
            regInfo.iStatus = 31;
            break;
        case invisiable:
            regInfo.iStatus = 41;
            break;
        case receiveofflinemsg:
            regInfo.iStatus = 95;
            break;
        default:
            break;
        }
        ArrayList<Long> pushIds = new ArrayList<Long>();
        pushIds.add(1L);
        regInfo.pushIds = pushIds;
        regInfo.timeStamp = controller.getPreferences().getInt(Constants.Key.SvcRegister_timeStamp.toString(), 0);
        regInfo.uin = application.getAccountId();
        ToServiceMsg registReq;
        if (newStatus == QCallApplication.Status.offline) {
            registReq = MsfServiceSdk.get().getUnRegisterPushMsg(regInfo);
        } else {
            registReq = MsfServiceSdk.get().getRegisterPushMsg(regInfo);
        }
        registReq.setQCallCommand(QCallCommand.useMsfCommand);
        // isUnauth travels as the to_push_force_register attribute. The two-argument overload
        // passes false.
        registReq.addAttribute("to_push_force_register", isUnauth);
        send(registReq);
    }

    /**
     * Claims the sync by setting videoSyncRunning, then reads the Base64 cookie that
     * onVideoSyncSuccess stored in the account's preferences. Returns null when none is stored, so
     * the request goes out without a cookie.
     */
    private byte[] loadSyncCookie() {
        byte[] cookie = null;
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "onVideoSyncBegin");
        }

        videoSyncRunning = true;

        String cookieString = app.getSharedPreferences(app.getAccountId(), 0).getString(syncCookieKey, null);
        if (cookieString != null) {
            cookie = Base64.decode(cookieString, Base64.DEFAULT);
        }

        return cookie;
    }

    /**
     * Releases the sync flag and leaves the stored cookie unchanged, so the next sync starts from
     * the last successful page.
     */
    private void onVideoSyncFail() {
        if (QLog.isColorLevel()) {
            QLog.w(LOG_TAG, 2, "onVideoSyncFail!");
        }
        videoSyncRunning = false;
    }

    /**
     * Releases the sync flag and stores the page's cookie so the next sync resumes from it. A page
     * without a cookie keeps the previous one.
     */
    private void onVideoSyncSuccess(byte[] cookie) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "onVideoSyncSuccess");
        }

        videoSyncRunning = false;

        QCallApplication application = QCallApplication.getInstance();

        SharedPreferences sharedPreferences = application
                .getSharedPreferences(application.getAccountId(), 0);
        if (cookie != null) {
            String cookieString = Base64.encodeToString(cookie, Base64.DEFAULT);
            sharedPreferences.edit().putString(syncCookieKey, cookieString).commit();
        }
    }

    /**
     * Clears isLoadingOffline for every sync response. Each early exit calls onVideoSyncFail so a
     * failed page releases the running flag.
     */
    private void handleVideoSync(ToServiceMsg request, FromServiceMsg response, Object data) {

        MessagePreLoadFacade.isLoadingOffline = false;
        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handlerVideoSync, resp.isSuccess = false, resultCode = "
                        + response.getResultCode() + ", quit");
            }
            onVideoSyncFail();
            return;
        }

        byte[] wupBuffer = response.getWupBuffer();
        if (wupBuffer == null) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handlerVideoSync, wupBuffer is null, quit");
            }
            onVideoSyncFail();

            return;
        }

        svccmd_im_msg_msg_sync.RspBody rspBody = new svccmd_im_msg_msg_sync.RspBody();
        try {
            rspBody.mergeFrom(PbUtils.decodeWupBuffer(wupBuffer));
            long errorCode = 0;
            if (rspBody.msg_cmd_error_code.has()) {
                errorCode = rspBody.msg_cmd_error_code.get().uint32_code.get();
            }

            // A non-zero server error ends the sync without processing any part of the page.
            if (errorCode != 0) {
                if (QLog.isColorLevel()) {
                    StringBuilder sBuff = new StringBuilder();
                    sBuff.setLength(0);
                    sBuff.append("handlerVideoSync, quit, ssoSeq = ").append(request == null ? "null" : (Object) Integer.valueOf(request.getRequestSsoSeq()))
                            .append(", msg_cmd_error_code.uint32_code = ").append(errorCode)
                            .append(", hasSyncCookie:").append(rspBody.bytes_cookie.has());
                    QLog.e(LOG_TAG, 2, sBuff.toString());
                }
                onVideoSyncFail();
            } else {
                handleVideoSyncContent(request, response, rspBody);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handlerVideoSync, e = " + e.toString() + ", wupBuffer = "
                        + com.qq.taf.jce.HexUtil.bytes2HexStr(wupBuffer));
            }
            onVideoSyncFail();
        }
    }

	/**
	 * Sends cmd with the sendVideoRpcCmd command and no callback. The four-argument form adds uin,
	 * type and msgInfo extras.
	 */
	public void sendVideoRpcCmd(String cmd) {
		ToServiceMsg serviceMsg = new ToServiceMsg(null, app.getAccountId(),
                cmd);

		serviceMsg.setNeedCallback(false);
		serviceMsg.setQCallCommand(QCallCommand.sendVideoRpcCmd);

		send(serviceMsg);
	}

	public void sendVideoRpcCmd(String cmd, String uin, int uinType, int msgInfo) {
		ToServiceMsg serviceMsg = new ToServiceMsg(null, app.getAccountId(),
                cmd);

		serviceMsg.setNeedCallback(false);
		serviceMsg.setQCallCommand(QCallCommand.sendVideoRpcCmd);

		serviceMsg.extraData.putInt("attribute_uin_type", uinType);
		serviceMsg.extraData.putString("attribute_uin", uin);
		serviceMsg.extraData.putInt("attribute_msg_INFO", msgInfo);

		send(serviceMsg);
	}

    /**
     * Put list items into sub list,every sub list contains "bat" items.
     * @param originList
     * @param bat
     * @return
     */
    public static ArrayList splitList(ArrayList originList, int bat) {
        if (bat == 0 || originList == null) {
            return null;
        }
        ArrayList returnList = new ArrayList<>();
        int index = 0;
        for (Object obj : originList) {
            // mod runs from 0 to bat-1 and wraps, so a new sub-list starts every bat items. With 7
            // items and bat 3 the sizes are 3, 3 and 1. A bat of 0 or a null list gives null, not
            // an empty list.
            int mod = index % bat;
            if (mod == 0) {
                returnList.add(new ArrayList());
            }
            ((ArrayList) returnList.get(returnList.size() - 1)).add(obj);
            index = mod + 1;
        }
        return returnList;
    }

    /**
   	 * 删除请求
   	 */
   	public void sendVideoRemove(String peerUin, int sessionType, int confirmCase) {

   		if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendVideoRemove, peerUin:" + peerUin + " uinType:" + sessionType + " confirmCase:" + confirmCase);
        }

   		MessageFilterManager messageFilterManager = (MessageFilterManager)app.getAppController().getManager(10);
        // The filter manager supplies the saved keys for this session and confirmCase. Nothing is
        // sent when it has none.
        ArrayList toRemoveKeys = messageFilterManager.getSessionMsgKeys(peerUin, sessionType, confirmCase);

        if (toRemoveKeys.size() == 0) {
            if (QLog.isDevelopLevel()) {
                QLog.d(LOG_TAG, 2, "sendVideoRemove, toRemoveKeys is empty");
            }
            return;
        }

        // Each batch is a separate request carrying its own key list, so one failed batch leaves
        // only its own keys unmarked.
        ArrayList<ArrayList> subList = splitList(toRemoveKeys, REMOVE_BATCH_SIZE);
        for (ArrayList list : subList) {
            sendVideoRemove(list);
        }
   	}

   	/**
   	 * Each VideoMsgKey becomes one MsgKey made of from, to, random and seq. The key list is also
   	 * stored in the request extras so handleVideoRemove can mark exactly these keys once the
   	 * server confirms.
   	 */
   	private void sendVideoRemove(ArrayList toRemoveKeys) {
        if (toRemoveKeys.size() == 0) {
            if (QLog.isDevelopLevel()) {
                QLog.d(LOG_TAG, 2, "sendVideoRemove, toRemoveKeys = null");
            }
            return;
        }

        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 2, "sendVideoRemove, toRemoveKeys = " + toRemoveKeys.toString());
        }

        svccmd_im_msg_msg_remove.ReqBody body = new svccmd_im_msg_msg_remove.ReqBody();

        for (VideoMsgKey videoMsgKey : (ArrayList<VideoMsgKey>) toRemoveKeys) {
            svccmd_im_msg_msg_remove.MsgKey msgKey = new svccmd_im_msg_msg_remove.MsgKey();
            msgKey.uint64_from_uin.set(videoMsgKey.fromUin);
            msgKey.uint64_to_uin.set(videoMsgKey.toUin);
            msgKey.uint32_rand.set(videoMsgKey.random);
            msgKey.uint32_seq.set(videoMsgKey.seq);

            body.rpt_msg_msg_key.add(msgKey);
        }

        ToServiceMsg toServiceMsg = new ToServiceMsg(null,
                app.getAccountId(), "im_msg.msg_remove");
        toServiceMsg.putWupBuffer(body.toByteArray());

        toServiceMsg.extraData.putParcelableArrayList(KEYS_TO_REMOVE_EXTRA, toRemoveKeys);
        toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        send(toServiceMsg);
   	}

   	/**
   	 * Marks the batch's keys read in the filter manager only when the response succeeds, parses
   	 * and has no error. A missing error code counts as 0.
   	 */
   	public void handleVideoRemove(ToServiceMsg request, FromServiceMsg response) {
        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleVideoRemove, resp.isSuccess = false, quit");
            }
            return;
        }
        svccmd_im_msg_msg_remove.RspBody body = new svccmd_im_msg_msg_remove.RspBody();
        try {
            // This buffer is parsed directly, without the PbUtils.decodeWupBuffer step used for
            // the sync and push bodies.
            body.mergeFrom(response.getWupBuffer());
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleVideoRemove, parse error, e = " + e.toString());
            }
            return;
        }

        int errorCode = 0;
        if (body.msg_cmd_error_code.has() && body.msg_cmd_error_code.get().uint32_code.has()) {
            errorCode = body.msg_cmd_error_code.get().uint32_code.get();
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleVideoRemove, empty body");
            }
        }
        if (errorCode != 0) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleVideoRemove, quit, errorCode = " + errorCode);
            }
            return;
        }

        ArrayList toRemoveKeys = request.extraData.getParcelableArrayList(KEYS_TO_REMOVE_EXTRA);

        MessageFilterManager messageFilterManager = (MessageFilterManager)app.getAppController().getManager(10);
        messageFilterManager.markKeysReaded(toRemoveKeys);
   	}

    /**
     * Reports the last read time per peer from the filter manager. Each long time is converted
     * with toSignedInt to fit the 32-bit field.
     */
    public void sendVideoReport() {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendVideoReport");
        }

        svccmd_im_msg_msg_report.ReqBody body = new svccmd_im_msg_msg_report.ReqBody();

        MessageFilterManager messageFilterManager = (MessageFilterManager)app.getAppController().getManager(10);

        ArrayList peerInfos = messageFilterManager.getPeerLastReadInfos();

        for (PeerLastReadInfo peerInfo : (ArrayList<PeerLastReadInfo>) peerInfos) {
            svccmd_im_msg_msg_report.UinPairReadInfo info = new svccmd_im_msg_msg_report.UinPairReadInfo();
            info.uint64_peer_uin.set(peerInfo.peerUin);
            info.uint32_last_read_time.set(MessageProtoCodec.toSignedInt(peerInfo.lastReadTime));

            body.rpt_msg_uinpair_read_info.add(info);
        }

        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_msg.msg_report");
        toServiceMsg.putWupBuffer(body.toByteArray());

        toServiceMsg.extraData.putParcelableArrayList(KEYS_TO_REMOVE_EXTRA, peerInfos);
        toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        send(toServiceMsg);
    }

    /**
     * Only logs the outcome; nothing changes on success or on failure.
     */
    public void handleVideoReport(ToServiceMsg request, FromServiceMsg response) {
        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleVideoReport, resp.isSuccess = false, quit");
            }
            return;
        }
        svccmd_im_msg_msg_report.RspBody body = new svccmd_im_msg_msg_report.RspBody();
        try {
            body.mergeFrom(response.getWupBuffer());
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleVideoReport, parse error, e = " + e.toString());
            }
            return;
        }

        int errorCode = 0;
        if (body.msg_cmd_error_code.has() && body.msg_cmd_error_code.get().uint32_code.has()) {
            errorCode = body.msg_cmd_error_code.get().uint32_code.get();
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleVideoReport, empty body");
            }
        }

        if (errorCode != 0 && QLog.isColorLevel()) {
            QLog.e(LOG_TAG, 2, "handleVideoReport, quit, errorCode = " + errorCode);
        }
    }

    /**
     * Sends an empty locale-config body to the status service. handleSetLocaleRequest only logs
     * the reply.
     */
    public void sendSetLocale() {
        stat_setlocalecfg.ReqBody body = new stat_setlocalecfg.ReqBody();

        ToServiceMsg toServiceMsg = new ToServiceMsg(null, app.getAccountId(), "im_status.stat_setlocalecfg");
        toServiceMsg.putWupBuffer(body.toByteArray());
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        sendPbMsg(toServiceMsg);
    }

    public void handleSetLocaleRequest(ToServiceMsg request, FromServiceMsg response) {
        if (!response.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleSetLocaleRequest, resp.isSuccess = false, quit");
            }
            return;
        }
        stat_setlocalecfg.RspBody body = new stat_setlocalecfg.RspBody();
        try {
            body.mergeFrom(response.getWupBuffer());
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(LOG_TAG, 2, "handleSetLocaleRequest, parse error, e = " + e.toString());
            }
            return;
        }

        int errorCode = 0;
        if (body.status_cmd_error_code.has() && body.status_cmd_error_code.get().uint32_code.has()) {
            errorCode = body.status_cmd_error_code.get().uint32_code.get();
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleSetLocaleRequest, empty body");
            }
        }
        if (errorCode != 0 && QLog.isColorLevel()) {
            QLog.e(LOG_TAG, 2, "handleSetLocaleRequest, quit, errorCode = " + errorCode);
        }
    }

    /**
     * Asks the service process for cached messages of the conversation in the context. The result
     * returns as cmd_get_message_cache, and handleGetMessageCache dispatches it together with the
     * same context.
     */
    public void getMsgList(MessageFacade.RefreshMessageContext c) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "getMsgList" + "uinType" + c.uinType + " uin " + com.tencent.qphone.base.util.AccountUtil.maskUin(c.uin) + " refreshType" + c.refreshType);
        }
        ToServiceMsg toServiceMsg = this.createMsg("cmd_get_message_cache");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.extraData.putParcelable("attribute_msg_entity", c);
        toServiceMsg.setQCallCommand(QCallCommand.getMessageCache);
        sendMsg(toServiceMsg);
    }

    /**
     * Merged counterpart of getMsgList. Its result comes back through handleGetMergeMessageCache.
     */
    public void getMergeMsgList(MessageFacade.RefreshMessageContext c) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "getMergeMsgList" + "uinType" + c.uinType + " uin " + com.tencent.qphone.base.util.AccountUtil.maskUin(c.uin));
        }
        ToServiceMsg toServiceMsg = this.createMsg("cmd_get_merge_message_cache");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.extraData.putParcelable("attribute_msg_entity", c);
        toServiceMsg.setQCallCommand(QCallCommand.getAllMessageCache);
        sendMsg(toServiceMsg);
    }

    /**
     * Sends the two id lists to the service process. Matching messages come back through
     * handleGetMessageReport.
     */
    public void getMsgList4Report(ArrayList<String> qidList, ArrayList<String> phoneList) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "getMsgList4Report");
        }
        ToServiceMsg toServiceMsg = this.createMsg("cmd_get_message_report");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        toServiceMsg.extraData.putStringArrayList("qidList", qidList);
        toServiceMsg.extraData.putStringArrayList("phoneList", phoneList);
        toServiceMsg.setQCallCommand(QCallCommand.getMessage4Report);
        sendMsg(toServiceMsg);
    }

    /**
     * Hands a record list to the QCallService process for insertion. The list is cast to
     * ArrayList, so callers must pass one.
     */
    public void insertMessageToService(List list) {
        if (QLog.isColorLevel()) {
              QLog.d(LOG_TAG, 2, "InsertMessageToService");
      }
      ToServiceMsg toServiceMsg = this.createMsg("cmd_insert_message");
      toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
      toServiceMsg.setQCallCommand(QCallCommand.insertMessageToService);
      toServiceMsg.extraData.putParcelableArrayList("attribute_message_list", (ArrayList) list);
      sendMsg(toServiceMsg);
    }

    /**
     * Asks the service process to send the records. attribute_message_fields_1 is the key that
     * handleSendMessageRsp reads back as cache_identity. A single has-read record also carries its
     * inner list under attribute_message_list_sub.
     */
    public void sendMessageToService(List list, long attribute_message_fields_1) {
        if (QLog.isColorLevel()) {
              QLog.d(LOG_TAG, 2, "sendMessageToService");
      }
      ToServiceMsg toServiceMsg = this.createMsg("cmd_send_message");
      toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
      toServiceMsg.setQCallCommand(QCallCommand.sendMsgToService);
      toServiceMsg.extraData.putLong("attribute_message_fields_1", attribute_message_fields_1);
      toServiceMsg.extraData.putParcelableArrayList("attribute_message_list", (ArrayList) list);
      if (list != null && list.size() == 1) {
          MessageRecord record = (MessageRecord) ((ArrayList) list).get(0);
          if (record instanceof MessageForHasRead) {
              toServiceMsg.extraData.putParcelableArrayList("attribute_message_list_sub", ((MessageForHasRead) record).mrs);
          }
      }
      sendMsg(toServiceMsg);
    }

    /**
     * Asks the service process to start a secret-chat key exchange with uin. It goes out as
     * cmd_send_message with the requestEncryption command.
     */
    public void sendRequestEncryptionToService(String uin, String nickName) {
    	if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendRequestEncryptionToService");
    	}

    	ToServiceMsg toServiceMsg = this.createMsg("cmd_send_message");
    	toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
    	toServiceMsg.setQCallCommand(QCallCommand.requestEncryption);
    	toServiceMsg.extraData.putString("attribute_uin", uin);
    	toServiceMsg.extraData.putString("nickname", nickName);
    	sendMsg(toServiceMsg);
    }

    /**
     * Same request shape with the reAcceptEncryption command, and no nickname.
     */
    public void sendReAcceptEncryptionToService(String uin) {
    	if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendReAcceptEncryptionToService");
        }

    	ToServiceMsg toServiceMsg = this.createMsg("cmd_send_message");
    	toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
    	toServiceMsg.setQCallCommand(QCallCommand.reAcceptEncryption);
    	toServiceMsg.extraData.putString("attribute_uin", uin);
    	sendMsg(toServiceMsg);
    }

    /**
     * Sends the record's current msgData to the service to store. The result returns as
     * cmd_update_message, and handleNotifyUpdateMsgContent reports it under code 4 using values
     * read from this request. A null record sends nothing.
     */
    protected void updateMsgContent(MessageRecord mr, MessageEventAdapter adapter, int updateFrom) {
        if (mr != null) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("updateMsgContent|uin:%s,type:%s,msgId:%s",
                		mr.friendUin, mr.sessionType, mr.msgId));
            }
            ToServiceMsg toServiceMsg = newCallbackRequest("cmd_update_message", adapter);
            toServiceMsg.extraData.putString("attribute_uin", mr.friendUin);
            toServiceMsg.extraData.putInt("attribute_uin_type", mr.sessionType);
            toServiceMsg.extraData.putLong("msgId", mr.msgId);
            toServiceMsg.extraData.putByteArray("attribute_msg_content", mr.msgData);
            toServiceMsg.extraData.putInt("attribute_msg_update_from", updateFrom);
            toServiceMsg.setQCallCommand(QCallCommand.updateMessageIPC);
            sendMsg(toServiceMsg);
        }
    }

    private void handleNotifyUpdateMsgContent(ToServiceMsg request, FromServiceMsg response) {
        boolean isSuccess = response.isSuccess();
        String uin = request.extraData.getString("attribute_uin");
        int uinType = request.extraData.getInt("attribute_uin_type");
        int updateFrom = request.extraData.getInt("attribute_msg_update_from");
        long msgId = request.extraData.getLong("msgId");

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("handleNotifyUpdateMsgContent|isSuccess:%s,uin:%s,type:%s, msgId:%d",
                    isSuccess, uin, uinType, msgId));
        }

       handleResponse(request, 4, isSuccess, new Object[] { uinType, uin, updateFrom, msgId});
    }

    /**
     * An empty uin sends nothing.
     */
    protected void clearAllMsg(String uin, int type) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("clearAllMsg|uin:%s,type:%s", uin, type));
        }

        ToServiceMsg toServiceMsg = createMsg("cmd_clear_all_message");
        toServiceMsg.extraData.putString("attribute_uin", uin);
        toServiceMsg.extraData.putInt("attribute_uin_type", type);
        toServiceMsg.setQCallCommand(QCallCommand.clearAllMessage);
        sendMsg(toServiceMsg);
    }

    /**
     * Uses the cmd_update_message name, like updateMsgContent. It differs by its deleteMessageIPC
     * command and by sending no content. An empty uin sends nothing.
     */
    protected void removeMsgById(String uin, int type, long id) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("removeMsgById|uin:%s,type:%s,msgId:%s", uin, type, id));
        }

        ToServiceMsg toServiceMsg = createMsg("cmd_update_message");
        toServiceMsg.extraData.putString("attribute_uin", uin);
        toServiceMsg.extraData.putInt("attribute_uin_type", type);
        toServiceMsg.extraData.putLong("msgId", id);
        toServiceMsg.setQCallCommand(QCallCommand.deleteMessageIPC);
        sendMsg(toServiceMsg);
    }

    /**
     * Same as removeMsgById, plus the countdown-destroy flag set to true and updateFrom.
     */
    protected void destroyMsgById(String uin, int type, long id, int updateFrom) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.i("MessageCountDownTimer", 2, "MessageHandler destroyMsgById msgId : " + id + ", uin : " + uin + ", type : " + type);
        }

        ToServiceMsg toServiceMsg = createMsg("cmd_update_message");
        toServiceMsg.extraData.putString("attribute_uin", uin);
        toServiceMsg.extraData.putInt("attribute_uin_type", type);
        toServiceMsg.extraData.putLong("msgId", id);
        toServiceMsg.extraData.putBoolean("attribute_msg_count_down_time_destroy", true);
        toServiceMsg.extraData.putInt("attribute_msg_update_from", updateFrom);
        toServiceMsg.setQCallCommand(QCallCommand.deleteMessageIPC);
        sendMsg(toServiceMsg);
    }

    /**
     * Dispatches code 5 with the type and uin taken from the request.
     */
    private void handleNotifyRemoveMsg(ToServiceMsg request, FromServiceMsg response) {
        boolean isSuccess = response.isSuccess();
        String uin = request.extraData.getString("attribute_uin");
        int uinType = request.extraData.getInt("attribute_uin_type");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("handleNotifyRemoveMsg|isSuccess:%s,uin:%s,type:%s", isSuccess, uin,
                    uinType));
        }
        dispatchResult(5, isSuccess, new Object[] { uinType, uin });
    }

    /**
     * No callback is requested, so no reply comes back to onResponse.
     */
    public void clearNewMsgNotification() {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "clearNewMsgNotification");
        }
        ToServiceMsg toServiceMsg = newCallbackRequest("clear_new_msg_notification",
                (ResultCallback) null);
        toServiceMsg.setQCallCommand(QCallCommand.clearNewMsgNotification);
        toServiceMsg.setNeedCallback(false);
        sendMsg(toServiceMsg);
    }

    /**
     * An empty conference id sends nothing. No callback is requested.
     */
    public void updateMsgStatusByConfId(String confId, int status) {
        if (TextUtils.isEmpty(confId)) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "updateMsgStatusByConfId");
        }
        ToServiceMsg toServiceMsg = newCallbackRequest("update_pstn_discussion_message",
                (ResultCallback) null);
        toServiceMsg
                .setQCallCommand(QCallCommand.updatePstnDiscussionMessage);
        toServiceMsg.extraData.putString("key_conf_id", confId);
        toServiceMsg.extraData.putInt("key_status", status);
        toServiceMsg.setNeedCallback(false);
        sendMsg(toServiceMsg);
    }

    /**
     * Sends the destroy start timestamp for one message with no callback. An empty uin sends
     * nothing.
     */
    public void updateDestroyMsgStartTimeByMsgId(String uin, int type, long id, long timestamp) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "updateDestroyMsgStartTimeByMsgId");
        }

        ToServiceMsg toServiceMsg = newCallbackRequest("update_destroy_msg_start_time", (ResultCallback) null);
        toServiceMsg.extraData.putString("attribute_uin", uin);
        toServiceMsg.extraData.putInt("attribute_uin_type", type);
        toServiceMsg.extraData.putLong("msgId", id);
        toServiceMsg.extraData.putLong("key_start_time", timestamp);
        toServiceMsg.setQCallCommand(QCallCommand.updateDestroyMsgStartTime);
        toServiceMsg.setNeedCallback(false);
        sendMsg(toServiceMsg);
    }

    /**
     * For the two set-read commands, data must be an Object[] of uin and type, and a null uin
     * sends nothing. The other two listed commands need no data. A name not listed is still sent,
     * without a QCallCommand.
     */
    public void sendNotifyCmd(String cmdName, Object data) {
        if (cmdName != null) {
            ToServiceMsg toServiceMsg = this.createMsg(cmdName);
            if ("cmd_set_read_notify".equals(cmdName)) {
                Object[] rsltArray = (Object[]) data;
                String uin = (String) rsltArray[0];
                int uinType = (Integer) rsltArray[1];

                if (uin == null) return;
                toServiceMsg.setQCallCommand(QCallCommand.notifySetRead);
                toServiceMsg.extraData.putInt("attribute_uin_type", uinType);
                toServiceMsg.extraData.putString("attribute_uin", uin);
            } else if ("cmd_aio_destroy_notify".equals(cmdName)) {
                toServiceMsg.setQCallCommand(QCallCommand.notifyAIODestroy);
            } else if ("cmd_set_read_notify_misscount".equals(cmdName)) {
                Object[] rsltArray = (Object[]) data;
                String uin = (String) rsltArray[0];
                int uinType = (Integer) rsltArray[1];

                if (uin == null) return;
                toServiceMsg.setQCallCommand(QCallCommand.notifySetReadMissCount);
                toServiceMsg.extraData.putInt("attribute_uin_type", uinType);
                toServiceMsg.extraData.putString("attribute_uin", uin);
            } else if ("cmd_clear_contact_unreadnum".equals(cmdName)) {
                toServiceMsg.setQCallCommand(QCallCommand.clearRecentContactUnreadNum);
            }
            toServiceMsg.setNeedCallback(false);
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
            sendMsg(toServiceMsg);
        }
    }

    /**
     * Returns false when identity is already tracked and leaves the first handler in place. The
     * stored handler's identity is set to the key.
     */
    public boolean addSendMessageHandler(long identity, SendMessageHandler handler) {
      synchronized (pendingSendHandlers) {
          if (pendingSendHandlers.containsKey(identity)) {
              return false;
          }
          pendingSendHandlers.put(identity, handler);
          handler.identity = identity;
          return true;
      }
    }

    /**
     * Returns whether an entry was removed.
     */
    public boolean removeSendMessageHandler(long identity) {
        synchronized (pendingSendHandlers) {
          if (pendingSendHandlers.containsKey(identity)) {
              pendingSendHandlers.remove(Long.valueOf(identity));
              return true;
          }
          return false;
        }
    }

    /**
     * Returns null for a sequence with no pending send.
     */
    public SendMessageHandler getSendMessageHandler(long identity) {
        return (SendMessageHandler) pendingSendHandlers.get(identity);
    }

    /**
     * Calls finish on the handler, then removes it. Unknown sequences are ignored, so both an echo
     * and a response may call this for the same message.
     */
    public void finishSendMessageHandler(long identity) {
        SendMessageHandler handler = getSendMessageHandler(identity);
        if (handler != null) {
            handler.finish();
            removeSendMessageHandler(identity);
        }
    }

    /**
     * Registers a handler under the record's shmsgseq, queues SEND_RETRY_COUNT (9) attempt tasks,
     * then schedules RETRY_PERIOD_COUNT periods. If no request body can be built, the record goes
     * to markSendFailed and nothing is scheduled.
     */
    public void sendRichTextMessageWithMR(final MessageRecord record, final long timeout) {
        final SendMessageHandler handler = new SendMessageHandler();
        addSendMessageHandler(record.shmsgseq, handler);

        final svccmd_im_msg_msg_send.ReqBody body = MessageProtoCodec.buildSendMsgReq(app, record);
        if (body == null) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "sendRichTextMessageWithMR : the richtext is null!" + record.getBaseInfoString());
            }
            markSendFailed(record);
            return;
        }

        for (int i = 0; i < SEND_RETRY_COUNT; i++) {
            handler.addAttempt(new SendMessageTask(this, record, body, timeout));
        }

        // 在重试窗口内按周期安排重发
        for (int i = 0; i < RETRY_PERIOD_COUNT; i++) {
            // With 480000 ms and 3 periods: period 0 starts at 0 with 480000, period 1 at 160000
            // with 318000, and period 2 at 320000 with 156000. Start plus length is 480000, 478000
            // and 476000, so each later period ends 2000 ms earlier.
            long firstDelay = i == 0 ? RETRY_PERIOD_MILLIS : (RETRY_PERIOD_COUNT - i) * RETRY_PERIOD_MILLIS / RETRY_PERIOD_COUNT - i * 2000;
            long startDelay = i * RETRY_PERIOD_MILLIS / RETRY_PERIOD_COUNT;
            handler.schedule(startDelay, firstDelay, "period");
        }
    }

    /**
     * Sends one attempt. Sessions 3000 and 10004 use im_msg.confmsg_send, and all others use
     * im_msg.msg_send. Both come back to handleSendMessageRsp, which rebuilds its context from the
     * extras written here, so the key names must match.
     */
    void sendRichTextMessage(MessageRecord record, svccmd_im_msg_msg_send.ReqBody body, long timeout, int retryTime, long reqSeq) {
        long sendTime = System.currentTimeMillis();

        long size = record.msgData == null ? 0L : record.msgData.length;

        ToServiceMsg toServiceMsg = createMsg((record.sessionType == 3000 || record.sessionType == 10004) ?
                    "im_msg.confmsg_send" : "im_msg.msg_send");
        toServiceMsg.extraData.putLong("attribute_message_fields_1", reqSeq);
        toServiceMsg.extraData.putString("uin", record.friendUin);
        toServiceMsg.extraData.putLong("msgsize", size);
        toServiceMsg.extraData.putLong("timeOut", timeout);
        toServiceMsg.extraData.putLong("msgSeq", record.shmsgseq);
        toServiceMsg.extraData.putLong("startTime", sendTime);
        toServiceMsg.extraData.putInt("retryIndex", retryTime);
        toServiceMsg.extraData.putInt("msgtype", record.msgType);
        toServiceMsg.extraData.putInt("sessionType", record.sessionType);
        toServiceMsg.extraData.putLong("msgId", record.msgId);
        toServiceMsg.extraData.putString("nickname", record.nickName);

        // Key messages carry session id, key id and subcommand, so afterSendMsg can act on the
        // result without the record.
        if (record instanceof MessageForSecretKey) {
        	SecretExchange secretKey = new SecretExchange(record.friendUin);
        	secretKey.sessionId = ((MessageForSecretKey) record).sessionId;
        	secretKey.authKeyId = ((MessageForSecretKey) record).authKeyId;
        	secretKey.subCmd = ((MessageForSecretKey) record).subCmd;
        	toServiceMsg.extraData.putParcelable("sendMsgSecretKey", secretKey);
        }

        int random = (int) record.msgRandom;
        int seq = (int) record.shmsgseq;

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("sendRichTextMessage|friendUin:%s,senderUin:%s,msgId:%s,shMsgSeq:%s,uin32Seq:%s,random:%s",
                    record.friendUin, record.senderUin, record.msgId, record.shmsgseq, seq, random));
        }

        toServiceMsg.putWupBuffer(body.toByteArray());
        // The caller's timeout is set on the request and also stored as timeOut, which the
        // response handler only logs.
        toServiceMsg.setTimeout(timeout);
        toServiceMsg.setNeedRemindSlowNetwork(true);
        toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        send(toServiceMsg);
    }

    /**
     * A successful transport response ends tracking and settles the record from the server's error
     * code. A failed one records the attempt; it then either leaves the message to pending retries
     * or, when none remain, marks it failed and ends tracking. Text (1) and picture (15) messages
     * are reported to the main process in both cases.
     */
    private void handleSendMessageRsp(ToServiceMsg request, FromServiceMsg response, Object data) {
        com.tencent.util.DebugLog.log(LOG_TAG, "handleSendMessageRsp", new Object[0]);
        String uin = request.extraData.getString("uin");
        long timeout = request.extraData.getLong("timeOut");
        long sendTime = request.extraData.getLong("startTime");
        int index = request.extraData.getInt("retryIndex");
        int msgType = request.extraData.getInt("msgtype");
        long reqSeq = request.extraData.getLong("msgSeq");
        long msgId = request.extraData.getLong("msgId");
        int sessionType = request.extraData.getInt("sessionType");
        long cache_identity = request.extraData.getLong("attribute_message_fields_1");
        String nickName = request.extraData.getString("nickname");
        SecretExchange secretKey = (SecretExchange) request.extraData.getParcelable("sendMsgSecretKey");

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format("handleSendMessageRsp|friendUin:%s,sessionType:%s,msgType:%s,msgId:%s,reqSeq:%s,timeout:%s,startTime:%s,retryIndex:%s",
                    uin, sessionType, msgType, msgId, reqSeq, timeout, sendTime, index));
        }
        if (response.isSuccess())
        {
            svccmd_im_msg_msg_send.RspBody rspBody = new svccmd_im_msg_msg_send.RspBody();
            try
            {
                rspBody = (svccmd_im_msg_msg_send.RspBody) rspBody.mergeFrom((byte[]) data);
            }
            catch (Exception e)
            {
                QLog.d(LOG_TAG, 2, "handleSendMessageRsp|error data:" + Arrays.toString((byte[]) data));
                rspBody = null;
            }
            // An undecodable body returns before settling, so the message stays pending and its
            // handler stays registered.
            if (rspBody == null)
            {
                return;
            }
            int errCode = rspBody.msg_cmd_error_code.has() ? rspBody.msg_cmd_error_code.get().uint32_code.get() : 0;
            String errMsg = rspBody.msg_cmd_error_code.bytes_err_msg.get().toStringUtf8();
            head.MsgDestroyTimeInfo msgInfo = rspBody.msg_destroy_time_config.msg_server_time_config.get();

            long sendSeq = rspBody.uint32_confmsg_seq.get();
            int requestMsgKeyFlag = rspBody.uint32_key_flag.has() ? rspBody.uint32_key_flag.get() : 0;
            if (QLog.isColorLevel())
            {
            	QLog.d(LOG_TAG, 2, (new StringBuilder()).append("handleSendMessageRsp success |ret=").append(errCode).append(" ,confmsg_seq:").append(sendSeq).append(" ,errorMsg:").append(errMsg).append(" ,requestMsgKeyFlag:").append(requestMsgKeyFlag).toString());
            }
            // The server's key flag is copied into SecretChatHelper.sessionCounter on every
            // decoded response.
            if (requestMsgKeyFlag != SecretChatHelper.sessionCounter)
            {
                SecretChatHelper.sessionCounter = requestMsgKeyFlag;
                if (QLog.isDevelopLevel()) {
                    QLog.d(LOG_TAG, 2, (new StringBuilder()).append("request msg key flag updated, requestMsgKeyFlag: ").append(requestMsgKeyFlag).toString());
                }
            }
            // reqSeq is the shmsgseq stored as msgSeq. A negative value has no handler to finish.
            if (reqSeq >= 0)
            {
                finishSendMessageHandler(reqSeq);
            }
            afterSendMsg(uin, sessionType, msgId, reqSeq, sendSeq, errCode == 0, errCode, errMsg, msgType, index, cache_identity, secretKey, nickName);
            if (1 == msgType || 15 == msgType)
            {
                notifyMainProcess("qcall_msg_send_notify", errCode == 0, new Object[] {
                    Integer.valueOf(errCode), errMsg, Integer.valueOf(index), Long.valueOf(cache_identity), Integer.valueOf(msgType), Long.valueOf(reqSeq)
                });
            }
        } else
        {
            int errCode = response.getResultCode();
            String errMsg = response.getBusinessFailMsg();
            if (QLog.isColorLevel())
            {
            	QLog.d(LOG_TAG, 2, (new StringBuilder()).append("handleSendMessageRsp failed retry |ret=").append(errCode).append(",errorMsg:").append(errMsg).toString());
            }
            if (1 == msgType || 15 == msgType)
            {
                notifyMainProcess("qcall_msg_send_notify", false, new Object[] {
                	Integer.valueOf(errCode), errMsg, Integer.valueOf(index), Long.valueOf(cache_identity), Integer.valueOf(msgType), Long.valueOf(reqSeq)
                });
            }
            recordSendMessageRetryResult(request, response, errCode);
            SendMessageHandler handler = getSendMessageHandler(reqSeq);
            if (handler == null)
            {
                if (QLog.isColorLevel())
                {
            	    QLog.d(LOG_TAG, 2, "handleNotifySendMessageRsp, no SendMessageHandler found.");
                }
                // With no handler left, the failure is final. sendSeq -1 is then what afterSendMsg
                // stores as the group sequence.
                afterSendMsg(uin, sessionType, msgId, reqSeq, -1L, false, errCode, errMsg, msgType, index, cache_identity, secretKey, nickName);
            } else
            {
                // A zero result code on a failed response leads to nothing further here.
                if (errCode != 0 && !retrySendMessage(handler, "server"))
                {
                    afterSendMsg(uin, sessionType, msgId, reqSeq, -1L, false, errCode, errMsg, msgType, index, cache_identity, secretKey, nickName);
                    if (reqSeq >= 0)
                    {
                        finishSendMessageHandler(reqSeq);
                    }
                }
            }
        }
    }

    /**
     * Main-process side of qcall_msg_send_notify. It reads the order used in handleSendMessageRsp:
     * code, message, retry index, identity, type and sequence. Text results go out as 1002 and
     * pictures as 1009, with retryCount set to retryIndex + 1 on success (index 0 gives 1). Key
     * messages (17) go out as 1034 with the reply code.
     */
    private void handleMsgSendNotify(FromServiceMsg response) {
        boolean isSuccess = response.extraData.getBoolean("isSuccess");
        int replyCode = response.extraData.getInt("ServerReplyCode");
        String reason = response.extraData.getString("ServerErrorMsg");
        int retryIndex = response.extraData.getInt("retryIndex");
        long cache_identity = response.extraData.getLong("seq");
        int msgType = response.extraData.getInt("msgType");
        long msgSeq = response.extraData.getLong("reqSeq");
        ToServiceMsg toServiceMsg = this.createMsg(response.getServiceCmd());
        toServiceMsg.extraData.putLong("seq", cache_identity);
        if (1 == msgType)
        {
            StatictisInfo info = null;
            if (isSuccess)
            {
                info = new StatictisInfo();
                info.retryCount = retryIndex + 1;
            } else
            {
                info = new StatictisInfo((int) msgSeq, replyCode, retryIndex, reason);
            }
            handleResponse(toServiceMsg, ACTION_PROFILE_1002, isSuccess, info);
        } else
        if (15 == msgType)
        {
            StatictisInfo info = null;
            if (isSuccess)
            {
                info = new StatictisInfo();
                info.retryCount = retryIndex + 1;
            } else
            {
                info = new StatictisInfo((int) msgSeq, replyCode, retryIndex, reason);
            }
            handleResponse(toServiceMsg, ACTION_CODE_1009, isSuccess, info);
        } else if (17 == msgType)
        {
            handleResponse(toServiceMsg, ACTION_CODE_1034, isSuccess, Integer.valueOf(replyCode));
        }
    }

    /**
     * Packs data into a FromServiceMsg for the named command and dispatches it to the
     * com.tencent.lightalk process. Each listed name has a matching branch in onResponse. Each
     * command expects its own data shape, such as a seven-element array for
     * cmd_new_message_notify. A name not listed here is dropped.
     */
    public void notifyMainProcess(String cmdName, boolean isSuccess, Object data) {
        if (!TextUtils.isEmpty(cmdName)) {
            FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), cmdName);
            if ("cmd_new_message_notify".equals(cmdName)) {
                Object[] rsltArray = (Object[]) data;
                String uin = (String) rsltArray[0];
                int uinType = (Integer) rsltArray[1];
                // Array order is uin, type, msgSeq, isShow, code, word, msg id. Callers that track
                // no sequence pass -1.
                long msgSeq = (Long) rsltArray[2];
                boolean isShow = (Boolean) rsltArray[3];
                int code = (Integer) rsltArray[4];
                String word = (String) rsltArray[5];
                long msgUniseq = (Long) rsltArray[6];

                fromServiceMsg.extraData.putString("attribute_uin", uin);
                fromServiceMsg.extraData.putInt("attribute_uin_type", uinType);
                fromServiceMsg.extraData.putLong("attribute_msgseq", msgSeq);
                fromServiceMsg.extraData.putBoolean("attribute_msg_isshow", isShow);
                fromServiceMsg.extraData.putInt("attribute_msg_error_code", code);
                fromServiceMsg.extraData.putString("attribute_msg_error_word", word);
                fromServiceMsg.extraData.putBoolean("isSuccess", isSuccess);
                fromServiceMsg.extraData.putLong("attribute_msg_id", msgUniseq);
                fromServiceMsg.setMsgSuccess();

                MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            } else if ("qcall_msg_send_notify".equals(cmdName)) {
            	Object[] rsltArray = (Object[]) data;
            	fromServiceMsg.extraData.putBoolean("isSuccess", isSuccess);
            	fromServiceMsg.extraData.putInt("ServerReplyCode", (Integer) rsltArray[0]);
            	fromServiceMsg.extraData.putString("ServerErrorMsg", (String) rsltArray[1]);
            	fromServiceMsg.extraData.putInt("retryIndex", (Integer) rsltArray[2]);
                fromServiceMsg.extraData.putLong("seq", (Long) rsltArray[3]);
                fromServiceMsg.extraData.putInt("msgType", (Integer) rsltArray[4]);
                fromServiceMsg.extraData.putLong("reqSeq", (Long) rsltArray[5]);
                fromServiceMsg.setMsgSuccess();

                MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            } else if ("modify_message_time_push_notify".equals(cmdName)) {
                if (data != null && data instanceof MessageTime) {
                    MessageTime messageTime = (MessageTime) data;
                    fromServiceMsg.extraData.putParcelable("message_time_modify_push_data", messageTime);
                }
                fromServiceMsg.extraData.putBoolean("isSuccess", isSuccess);
                fromServiceMsg.setMsgSuccess();
                MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            } else if ("cmd_new_message_notify_rcv0x28".equals(cmdName)) {
                Object[] rsltArray = (Object[]) data;
                String uin = (String) rsltArray[0];
                int uinType = (Integer) rsltArray[1];
                ArrayList subList = (ArrayList) rsltArray[2];

                fromServiceMsg.extraData.putString("attribute_uin", uin);
                fromServiceMsg.extraData.putInt("attribute_uin_type", uinType);
                fromServiceMsg.extraData.putParcelableArrayList("attribute_message_list_sub", subList);

                fromServiceMsg.setMsgSuccess();
                MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            } else if ("cmd_operate_push_message_notify".equals(cmdName)) {
                Object[] rsltArray = (Object[]) data;
                int id = (Integer) rsltArray[0];
                String description = (String) rsltArray[1];
                String action_url = (String) rsltArray[2];
                int endTime = (Integer) rsltArray[3];

                fromServiceMsg.extraData.putInt("attribute_msg_operate_push_id", id);
                fromServiceMsg.extraData.putString("attribute_msg_operate_push_desc", description);
                fromServiceMsg.extraData.putString("attribute_msg_operate_push_action_url", action_url);
                fromServiceMsg.extraData.putInt("attribute_msg_operate_push_end_time", endTime);

                fromServiceMsg.setMsgSuccess();
                MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            } else if ("cmd_notify_pic_pre_download".equals(cmdName)) {
                    MessageForPic mr = (MessageForPic) data;
                    fromServiceMsg.extraData.putParcelable("attribute_msg_content", mr);
                    fromServiceMsg.setMsgSuccess();
                    MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            } else if ("cmd_notify_qcall_offline_msg_status".equals(cmdName)) {
                boolean status = (Boolean) data;
                fromServiceMsg.extraData.putBoolean("attribute_msg_offline_status", status);
                fromServiceMsg.setMsgSuccess();
                MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            }
        }
    }

    /**
     * Only text, picture and voice records in session 10007 are set to -3 and announced. Failures
     * in other sessions are not recorded here.
     */
    public void markSendFailed(MessageRecord record) {
        if (record.sessionType == 10007 && ((record instanceof MessageForText) || (record instanceof MessageForPic) || (record instanceof MessageForPtt))) {
            MessageManager messageManager = (MessageManager)app.getAppController().getManager(2);
            messageManager.updateMsgStatus(record.friendUin, record.sessionType, record.msgId, -3);
            RecentCallHelper.updateRecentCallMsgStatus(record.friendUin, record.sessionType, record.msgId, -3);
            notifyMainProcess("cmd_new_message_notify", false, new Object[] {record.friendUin, record.sessionType, record.shmsgseq, false, 0, "", record.msgId});
        }
    }

    /**
     * Applies a send result to the stored record. Type 7 is ignored, and type 17 (key messages)
     * has its own path. For every other type the error code sets the status: 0 gives -2, 1005
     * gives -5, 1006 gives -6 and any other code gives -3. Errors 504, 505 and 511 also remove the
     * discussion or team locally.
     */
    public void afterSendMsg(String uin, int uinType, long msgId, long reqSeq, long sendSeq, boolean isSuccess, int errorCode, String errorMsg, int msgType, int index, long cache_identity, SecretExchange secretKey, String nickName)
    {
    	if (7 == msgType) {
    		return;
    	}
    	// Key messages report to observers under 1035 and to the main process. For subCmd 1 they
    	// then add a note to recent calls: success shows REQUEST_ENCRYPTION, 1005 and 1006 show
    	// nothing, and any other error shows REQUEST_FAIL.
    	if (17 == msgType) {
    		dispatchResult(ACTION_CODE_1035, isSuccess, secretKey);
    		notifyMainProcess("qcall_msg_send_notify", isSuccess, new Object[] {
                	Integer.valueOf(errorCode), errorMsg, Integer.valueOf(index), Long.valueOf(cache_identity), Integer.valueOf(msgType), Long.valueOf(reqSeq)
                });
    		if (secretKey.subCmd == 1) {
    			boolean flag;
    			MessageForSecretKey mr = (MessageForSecretKey) ChatFacade.createSecretKeyMessage(uin);
    			mr.sessionType = 10007;

    			if (errorCode == 0 && isSuccess) {
    				mr.subCmd = MessageForSecretKey.REQUEST_ENCRYPTION;
    				flag = true;
    			} else if (errorCode == 1005) {
    				flag = false;
    			} else if (errorCode == 1006) {
    				flag = false;
    			} else {
    				mr.subCmd = MessageForSecretKey.REQUEST_FAIL;
    				flag = true;
    			}
    			mr.nickName = nickName;
    			if (flag) {
    				RecentCallHelper.insertMessageRecord(mr);
        			RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
        			MessageHandler messageHandler = (MessageHandler)(QCallApplication.getInstance().getAppController().getHandler(0));
        			messageHandler.notifyMainProcess("cmd_new_message_notify", true, new Object[] {mr.friendUin, mr.sessionType, -1L, true, 0, "", -1L });
    			}
    		}
    		return;
    	}

    	int msgStatus;
        switch (errorCode)
        {
        case 0:
            msgStatus = -2;
            break;

        case 1005:
            msgStatus = -5;
            break;

        case 1006:
            msgStatus = -6;
            break;

        default:
            msgStatus = -3;
            break;
        }
    	if (QLog.isColorLevel())
    	QLog.d(LOG_TAG, 2, (new StringBuilder()).append("handleSendMessageRsp afterSendMsg |msgStatus=").append(msgStatus).toString());

        MessageManager messageManager = (MessageManager)app.getAppController().getManager(2);

        messageManager.updateMsgStatus(uin, uinType, msgId, msgStatus);
        // Group sessions store sendSeq as the server sequence. This also happens on failure paths,
        // where sendSeq is -1.
        if (uinType == 3000 || uinType == 10004) {
            messageManager.updateShmsgseq(uin, uinType, msgId, sendSeq);
        }

        RecentCallHelper.updateRecentCallMsgStatus(uin, uinType, msgId, msgStatus);

        switch (errorCode)
        {
        case 504:
        case 505:
        case 511:
            FriendHandler friendHandler = (FriendHandler)(app.getAppController().getHandler(1));
            if (uinType == 3000) {
                friendHandler.removeDiscussionLocally(uin);
            } else if (uinType == 10004) {
                friendHandler.removeTeamLocally(uin);
            }
            break;
        default:
            break;
        }
        // The notice carries the error code, so the main process's handleNewMessageNotify can
        // react to 1005.
        notifyMainProcess("cmd_new_message_notify", isSuccess, new Object[] {uin, uinType, reqSeq, false, errorCode, errorMsg, msgId});
    }

    /**
     * Feeds the outcome of one attempt to its handler, keyed by the msgSeq extra. Requests without
     * that extra are ignored. The reply code comes from the transport response, and errCode comes
     * from the caller.
     */
    public void recordSendMessageRetryResult(ToServiceMsg req, FromServiceMsg resp, int errCode)
    {
        if (req == null || resp == null)
        {
            if (QLog.isColorLevel())
            {
        	    QLog.d(LOG_TAG, 2, "recordSendMessageRetryResult req or resp is null");
            }
            return;
        }
        if (!req.extraData.containsKey("msgSeq"))
        {
            if (QLog.isColorLevel())
            {
        	    QLog.d(LOG_TAG, 2, "recordSendMessageRetryResult no msgSeq");
            }
            return;
        }
        long msgSeq = req.extraData.getLong("msgSeq");
        long retryIndex = req.extraData.getInt("retryIndex", 0);
        long replyCode = resp.getResultCode();
        SendMessageHandler handler = getSendMessageHandler(msgSeq);
        if (handler != null)
        {
            if (QLog.isColorLevel())
            {
        	    QLog.d(LOG_TAG, 2, (new StringBuilder()).append("<---TimeConsume---> cmd[").append(req.getServiceCmd()).append("] seq[").append(msgSeq).append("] retryIndex[").append(retryIndex).append("] ").toString());
            }
            handler.onResult((int) retryIndex, replyCode, errCode, null);
        }
        else if (QLog.isColorLevel())
        {
        		QLog.d(LOG_TAG, 2, "can not found handler");
        }
    }

    /**
     * Schedules one more attempt when handler.getElapsed reports less than 450000 ms. The timer
     * leaves 5000 ms before the 480000 ms period ends: after 100000 ms it is 480000 - 100000 -
     * 5000 = 375000, and at 449999 ms it is at its shortest, 25001.
     */
    public boolean retrySendMessage(SendMessageHandler handler, String reason)
    {
        long retryPast = handler.getElapsed(System.currentTimeMillis());
        boolean hasValidRetry = false;
        if (retryPast < RETRY_WINDOW_MILLIS)
        {
            long timerPeriod = (RETRY_PERIOD_MILLIS - retryPast) - 5000L;
            hasValidRetry = handler.schedule(0L, timerPeriod, reason);
            if (QLog.isColorLevel())
            {
                QLog.d(LOG_TAG, 2, (new StringBuilder()).append("<<<---retrySendMessage scheduleSuccess[").append(hasValidRetry).append("] msgSeq[").append(handler.identity).append("] timeout[").append(timerPeriod).append("] reason[").append(reason).append("]").toString());
            }
        }
        // The method returns false only when no retry was arranged and handler.isAllFinished() is true. In
        // every other case the caller treats the send as still pending and does not finalise it.
        if (!hasValidRetry && handler.isAllFinished())
        {
            hasValidRetry = false;
            if (QLog.isColorLevel())
            {
            	QLog.d(LOG_TAG, 2, "<<<---retrySendMessage No unfinished retry attampt.");
            }
        } else
        {
            hasValidRetry = true;
            if (QLog.isColorLevel())
            {
            	QLog.d(LOG_TAG, 2, "<<<---retrySendMessage Wait SendMessage Retry");
            }
        }
        return hasValidRetry;
    }

    /**
     * Marks the messages whose duplicates handleUinPairMsg checks first: every 528 push, and 563
     * with subtype 2.
     */
    private static boolean shouldFilter(int msgType, int subMsgType) {
        return msgType == 528 || msgType == 563 && subMsgType == 2;
    }

	// 处理uin对应的所有消息
    private void handleUinPairMsg(ArrayList originalMsgList, boolean isNotifySync) {
        // Dispatches each message of the batch by type. Decoded records collect in decodedMsgList
        // and go to IncomingMsgNotification at the end. A has-read (40) message anywhere in the
        // batch suppresses that notification and the pending sync.
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "handleUinPairMsg");
        }
        // Afterwards key messages come first, one per sender, so key exchanges in a batch are
        // handled before its other messages.
        sortSecretKeyList(originalMsgList);

        List decodedMsgList = new ArrayList<>();
        List singleMsgList = null;

        boolean isForHasRead = false;
        for (int index = 0; index < originalMsgList.size(); ++index) {
            imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) originalMsgList.get(index);
            singleMsgList = null;

            int msgType = (Integer) MessageProtoCodec.getPbField(1, msg);
            int subType = (Integer) MessageProtoCodec.getPbField(2, msg);

            if (shouldFilter(msgType, subType)) {
                // Type and message type are passed as -1 here. A true result skips the message
                // entirely.
                if (((MessageFilterManager)app.getAppController().getManager(10)).filterAndSaveMsg(msg, -1, -1)) {
                    continue;
                }
                if (msgType == 528 && subType == 91
                        || msgType == 528 && subType == 97
                        || msgType == 528 && subType == 112) {
                    pendingRefresh = true;
                }
            }

            switch (msgType) {
                case 528:
                    if (91 == subType) {
                        QLog.i(LOG_TAG, 2, "handleUinPairMsg|get profile forward push");
                        handleProfileForwardPush(msg);
                        break;
                    }
                    if (97 == subType) {
                        QLog.i(LOG_TAG, 2, "handleUinPairMsg|get qq unbind push");
                        handleQQUnbindPush(msg);
                        break;
                    }
                    // Tips pushes (38) must pass checkAndSetMsgSeq. A tip whose sequence is at or
                    // below the last one seen for its discussion is dropped.
                    if (38 == subType) {
                        if (QLog.isColorLevel()) {
                            QLog.i("ConfTipsMsg", 2, "handleUinPairMsg|get tips push");
                        }
                        if (msg.msg_msg_body.has()) {
                            im_msg_body.MsgBody msgBody = msg.msg_msg_body.get();
                            submsgtype0x26.MsgBody tipsMsgBody = new submsgtype0x26.MsgBody();
                            try {
                                tipsMsgBody.mergeFrom(msgBody.msg_content.get().toByteArray());
                            } catch (Exception e1) {
                                if (QLog.isColorLevel()) {
                                    QLog.i("ConfTipsMsg", 2, "handleUinPairMsg|get tips push decode submsgtype0x26.MsgBody failed " + e1, e1);
                                }
                                break;
                            }
                            if (checkAndSetMsgSeq(MessageProtoCodec.getDiscussUin(msg), MessageProtoCodec.getMsgSeq(msg))) {
                                break;
                            }

                            FriendHandler friendHandler = (FriendHandler)(app.getAppController().getHandler(1));
                            friendHandler.handleConfTipsMsg(tipsMsgBody);
                        }
                        break;
                    }
                    if (112 == subType) {
                        QLog.i(LOG_TAG, 2, "handleUinPairMsg|get qq change passward push");
                        if (msg.msg_msg_body.has()) {
                            im_msg_body.MsgBody msgBody = msg.msg_msg_body.get();

                            msgtype0x210_submsgtype0x70.MsgBody noticeInfo = new msgtype0x210_submsgtype0x70.MsgBody();
                            try {
                                noticeInfo.mergeFrom(msgBody.msg_content.get().toByteArray());
                            } catch (Exception e) {
                                if (QLog.isColorLevel()) {
                                    QLog.d(LOG_TAG, 2, QLog.getStackTraceString(e));
                                }
                            }
                            long rcvQId = noticeInfo.uint64_qcallid.get();
                            long rcvQQId = noticeInfo.uint64_qq_uin.get();
                            String title = noticeInfo.str_notice_title.get();
                            String content = noticeInfo.str_notice_msg.get();
                            QLog.i(LOG_TAG, 2, "handleUinPairMsg|get qq change passward push,qid:" + rcvQId + " uin:" + rcvQQId + " title:" + title + " content:" + content);
                            // Acts only when the notice names the account returned by
                            // app.getQQNumber(). It then sets status 2 and announces the change.
                            if (rcvQQId == app.getQQNumber()) {
                                QQStaffHandler qqStaffHandler = (QQStaffHandler)app.getAppController().getHandler(10);
                                qqStaffHandler.refreshSimpleAccountStatus(2);
                                qqStaffHandler.notifyQCallStatus("notify_to_qcall_status", true, new Object[]{Integer.valueOf(2)});
                            }
                        }
                    }
                    break;

                case 561:
                    if (37 == subType) {
                        singleMsgList = handleSnapMessage(msg);
                    } else if (54 == subType) {
                        handleOperatePushMessage(msg);
                    } else if (41 == subType || 57 == subType || 40 == subType) {
                        // One has-read message is enough to skip the end-of-batch notification for
                        // the whole batch.
                        if (40 == subType) {
                            isForHasRead = true;
                        }
                        singleMsgList = handleC2CMessage(msg);
                    }

                    if (singleMsgList != null && singleMsgList.size() > 0) {
                        decodedMsgList.addAll(singleMsgList);
                    }
                    break;

                case 562: {
                    boolean notFiltered = !MessageProtoCodec.isSilent(msg);
                    // Only subtype 17 is handled. isLast is true for the final message of the
                    // batch.
                    if (subType == 17) {
                        handleVideoInviteMessage(msg, index == originalMsgList.size() - 1);
                    }
                    if (notFiltered && singleMsgList != null) {
                        decodedMsgList.addAll(singleMsgList);
                    }
                    break;
                }
                case 563:
                    // Conference system messages (subtype 2) go to FriendHandler.
                    if (subType == 2) {
                        ((FriendHandler)app.getAppController().getHandler(1)).handleConfSysMsg(msg);
                    }
                    break;
                default:
                    break;
            }
        }

        if (!isForHasRead) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleUinPairMsg, decodedMsgList size:" + decodedMsgList.size());
            }

            IncomingMsgNotification.getInstance().handleMessages(decodedMsgList);

            // The sync task runs at most once per batch, however many refresh pushes the batch
            // held.
            if (pendingRefresh) {
                triggerSyncTask();
                pendingRefresh = false;
            }
        }
    }

    // 每个发送者只保留时间最新的一条密钥消息，并排在其他消息之前
    private void sortSecretKeyList(List msgList)
    {
        if (QLog.isColorLevel())
        {
            QLog.d(LOG_TAG, 2, (new StringBuilder()).append("sortSecretKeyList|Before, msgList.size() = ").append(msgList.size()).toString());
        }
        HashMap secretKeysMap = new HashMap<>();
        List otherMsgList = new ArrayList<>();
        int secretKeyCnt = 0;
        for (int i = 0; i < msgList.size(); i++)
        {
            imsvc_msg_common.Msg msg = (imsvc_msg_common.Msg) msgList.get(i);
            if (57 == ((Integer) MessageProtoCodec.getPbField(2, msg)).intValue())
            {
                long sender = MessageProtoCodec.getRouting(msg).getFromUin();
                // A later server time replaces the kept key, and an equal time keeps the first.
                // For one sender with keys at times 10, 20 and 15, only the key at 20 stays.
                if (secretKeysMap.containsKey(sender))
                {
                    long time = MessageProtoCodec.getMsgServerTime(msg);
                    if (time > MessageProtoCodec.getMsgServerTime((imsvc_msg_common.Msg) secretKeysMap.get(Long.valueOf(sender))))
                    {
                        secretKeysMap.put(sender, msg);
                        if (QLog.isColorLevel())
                        {
                            QLog.d(LOG_TAG, 2, (new StringBuilder()).append("sortSecretKeyList|replace secretKey:uin = ").append(sender).append(", time = ").append(time).toString());
                        }
                    }
                } else
                {
                    secretKeysMap.put(sender, msg);
                    long time = MessageProtoCodec.getMsgServerTime(msg);
                    if (QLog.isColorLevel())
                    {
                        QLog.d(LOG_TAG, 2, (new StringBuilder()).append("sortSecretKeyList|insert secretKey:uin = ").append(sender).append(", time = ").append(time).toString());
                    }
                }
                secretKeyCnt++;
            } else
            {
                otherMsgList.add(msg);
            }
        }

        msgList.clear();
        // Keys come out in HashMap order, so keys from different senders have no set order among
        // themselves.
        for (Map.Entry entry : (Set<Map.Entry>) secretKeysMap.entrySet())
        {
            msgList.add(entry.getValue());
        }

        // Other messages keep their relative order after the keys.
        msgList.addAll(otherMsgList);
        if (QLog.isColorLevel())
        {
            QLog.d(LOG_TAG, 2, (new StringBuilder()).append("sortSecretKeyList|Before, secretKeys.size() = ").append(secretKeyCnt).toString());
            QLog.d(LOG_TAG, 2, (new StringBuilder()).append("sortSecretKeyList|After, secretKeys.size() = ").append(secretKeysMap.size()).toString());
            QLog.d(LOG_TAG, 2, (new StringBuilder()).append("sortSecretKeyList|After, msgList.size() = ").append(msgList.size()).toString());
        }
    }

    /**
     * Runs the sync task as soon as the main looper is free, and cancels its pending delayed run
     * so it does not run twice.
     */
    private void triggerSyncTask() {
        mainHandler.removeCallbacks(syncTimeoutTask);
        mainHandler.post(syncTimeoutTask);
    }

    /**
     * Posts SyncTimeoutTask on the main looper to run after 300000 ms, which is five minutes.
     * mainHandler is null until this runs.
     */
    public void startSyncTimer() {
        mainHandler = new Handler(Looper.getMainLooper());
        syncTimeoutTask = new SyncTimeoutTask(this);
        mainHandler.postDelayed(syncTimeoutTask, 300000L);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending sync task before the base class tears down.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(syncTimeoutTask);
        }

        super.onDestroy();
    }

    /**
     *
     * @param discussId
     * @param msgSeq
     * @return 为true表示重发的已处理消息
     */
    public boolean checkAndSetMsgSeq(long discussId, int msgSeq) {
        boolean isExist = false;
        // With an empty list, the first entry is stored and the message counts as new.
        if (discussSeqList.isEmpty()) {
            MsgSeqEntry msgSeqEntry = new MsgSeqEntry(discussId, msgSeq);
            discussSeqList.add(msgSeqEntry);
        } else {
            MsgSeqEntry tmpMsgSeqEntry = (MsgSeqEntry) discussSeqList.get(discussSeqList.size() - 1);
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, String.format("checkAndSetMsgSeq msgSeq:%d, discussId:%s"
                          + "  %s", msgSeq, discussId, tmpMsgSeqEntry.discussId));
            }
            // Fast path for the most recent discussion. A sequence at or below the stored one is a
            // repeat, and a higher one replaces it: with 7 stored, sequence 7 returns true, while
            // 8 stores 8 and returns false.
            if (tmpMsgSeqEntry.discussId == discussId) {
                if (msgSeq <= tmpMsgSeqEntry.msgSeq) {
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "checkAndSetMsgSeq true,1, oldSeq:" + tmpMsgSeqEntry.msgSeq + " msgSeq:" + msgSeq + " dis:" + discussId);
                    }
                    isExist = true;
                } else {
                    tmpMsgSeqEntry.discussId = discussId;
                    tmpMsgSeqEntry.msgSeq = msgSeq;
                }
            } else {
                boolean in = false;
                // The loop keeps the last matching entry. That entry then moves to the end of the
                // list whether or not the message repeats.
                for (MsgSeqEntry msgSeqEntry : (List<MsgSeqEntry>) discussSeqList) {
                    if (msgSeqEntry.discussId == discussId) {
                        in = true;
                        tmpMsgSeqEntry = msgSeqEntry;
                    }
                }
                if (in) {
                    discussSeqList.remove(tmpMsgSeqEntry);
                    if (msgSeq <= tmpMsgSeqEntry.msgSeq) {
                        if (QLog.isColorLevel()) {
                            QLog.d(LOG_TAG, 2, "checkAndSetMsgSeq true,2, oldSeq:" + tmpMsgSeqEntry.msgSeq + " msgSeq:" + msgSeq + " dis:" + discussId);
                        }
                        discussSeqList.add(tmpMsgSeqEntry);
                        isExist = true;
                    } else {
                        tmpMsgSeqEntry.discussId = discussId;
                        tmpMsgSeqEntry.msgSeq = msgSeq;
                        discussSeqList.add(tmpMsgSeqEntry);
                    }
                } else {
                    // Adding a new discussion when the list holds 50 entries first drops the 10
                    // oldest, leaving 41 after the add.
                    if (discussSeqList.size() >= maxSeqListSize) {
                        discussSeqList.subList(0, seqTrimCount).clear();
                    }

                    MsgSeqEntry msgSeqEntry = new MsgSeqEntry(discussId, msgSeq);
                    discussSeqList.add(msgSeqEntry);
                }
            }
        }
        return isExist;
    }

    /**
     * Asks the service process to report logs from the given time. No callback is requested.
     */
    public void reportLogs(long time) {
        ToServiceMsg toServiceMsg = this.createMsg("report_logs");
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        toServiceMsg.extraData.putLong("report_time", time);
        toServiceMsg.setNeedCallback(false);
        toServiceMsg.setMsfCommand(MsfCommand.reportLogs);
        sendMsg(toServiceMsg);
    }
}
