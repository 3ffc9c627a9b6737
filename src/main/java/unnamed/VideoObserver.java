/*
 * Routes call events to overridable hooks that do nothing here. VideoHandler results enter through
 * onResult and are unpacked from their payload, with multi-chat replies read from the response
 * body inside a MultiChatResult. The call session's events enter through onSessionEvent as
 * positional Object arrays and are unboxed into typed hook arguments. confIdOf is the one helper
 * both switch paths lean on: it pulls the conference id out of whichever multi-chat response body
 * arrives. Neither entry point keeps any state, so calls may come in any order.
 */
package unnamed;

import com.tencent.av.service.RecvMsg;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestControlData;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;

import java.util.List;

import tencent.im.cs.longconn.voip.hd_video_voip;
import tencent.im.im_service.msg_subtype_0x19.imsvc_msg_subtype_0x19;

/**
 * Observer of a call. VideoHandler's results arrive through onResult (its EVENT_ codes), the call
 * session's own events through onSessionEvent (an Object[] whose first element is one of the
 * SESSION_ codes below, followed by its arguments). Each is turned into one hook; the hooks do
 * nothing here and subclasses override the ones they need.
 */
public class VideoObserver implements ResultCallback {

    /**
     * Only the value of each code matters: it must equal what the session sender puts in event[0].
     * The values run 1 to 23, and SESSION_FINISH is 28.
     */
    public static final int SESSION_PEER_INFO_CHANGED = 1;
    public static final int SESSION_NETWORK_CHANGED = 2;
    public static final int SESSION_RECEIVE_MESSAGE = 3;
    public static final int SESSION_SHARP_INFO = 4;
    public static final int SESSION_SHARP_HINT = 5;
    public static final int SESSION_INVITE_REACHED = 6;
    public static final int SESSION_SERVICE_CONNECTED = 7;
    public static final int SESSION_DTMF_KEY = 8;
    public static final int SESSION_RING_STATE = 9;
    public static final int SESSION_CALL_ACCEPTED = 10;
    public static final int SESSION_STATUS_CODE = 11;
    public static final int SESSION_PEER_TEXT = 12;
    public static final int SESSION_PEER_RING = 13;
    /** Close, with the close reason; the close sound is playing. */
    public static final int SESSION_CLOSE = 14;
    public static final int SESSION_VIDEO_PAUSED = 15;
    public static final int SESSION_VIDEO_RESUMED = 16;
    public static final int SESSION_SHOW_TIP = 17;
    public static final int SESSION_FIRST_AUDIO = 18;
    public static final int SESSION_NO_DEVICE_PERMISSION = 19;
    public static final int SESSION_PEER_VIDEO_OPENED = 20;
    public static final int SESSION_PEER_VIDEO_CLOSED = 21;
    public static final int SESSION_PEER_VIDEO_IDLE = 22;
    public static final int SESSION_PEER_VIDEO_BUSY = 23;
    /** The call screens finish; the argument says whether the session quits. */
    public static final int SESSION_FINISH = 28;

    /**
     * The success flag reaches only the call-type and speed-test hooks. The other hooks get what
     * is parsed from data, and data must be the type each case casts it to.
     */
    @Override
    public void onResult(int event, boolean success, Object data) {
        switch (event) {
        // Both signalling replies share one hook, and push is true only for EVENT_SYNC_RESP. A
        // payload that is not a FromServiceMsg is dropped without calling any hook.
        case VideoHandler.EVENT_SYNC_RESP:
        case VideoHandler.EVENT_C2S_RESP:
            if (data instanceof FromServiceMsg) {
                onSharpReceived(event == VideoHandler.EVENT_SYNC_RESP, (FromServiceMsg) data);
            }
            break;
        case VideoHandler.EVENT_CALL_TYPE_RESP:
            onRecvCallTypeResp(success, data);
            break;
        // When rspBody is null, a new empty create body stands in, so the field reads below run on
        // a body with nothing set rather than on null; confIdOf(null) then gives "". A rspBody of
        // another body type fails the cast with ClassCastException.
        case VideoHandler.EVENT_MULTI_CHAT_CREATE_RESP: {
            MultiChatResult r = (MultiChatResult) data;
            hd_video_voip.CmdPhoneMultiChatCreateRspBody b = r.rspBody != null ? (hd_video_voip.CmdPhoneMultiChatCreateRspBody) r.rspBody : new hd_video_voip.CmdPhoneMultiChatCreateRspBody();
            onMultiPSTNCreateResp(r.errorCode, r.errorMsg, confIdOf(r.rspBody), b.msg_unsupport_tel.get(), b.bytes_call_prompt.get().toStringUtf8(), b.bytes_call_phone.get().toStringUtf8(), b.uint32_slot_type.get());
            break;
        }
        case VideoHandler.EVENT_MULTI_CHAT_INVITE_RESP: {
            MultiChatResult r = (MultiChatResult) data;
            // Same null fallback as the create reply. Fail tels come before success tels in the
            // hook's two lists.
            hd_video_voip.CmdPhoneMultiChatInviteRspBody b = r.rspBody != null ? (hd_video_voip.CmdPhoneMultiChatInviteRspBody) r.rspBody : new hd_video_voip.CmdPhoneMultiChatInviteRspBody();
            onMultiPSTNInviteResp(r.errorCode, r.errorMsg, confIdOf(r.rspBody), b.msg_fail_tel.get(), b.msg_success_tel.get());
            break;
        }
        case VideoHandler.EVENT_MULTI_CHAT_QUERY_RESP: {
            MultiChatResult r = (MultiChatResult) data;
            hd_video_voip.CmdPhoneMultiChatQueryRspBody b = r.rspBody != null ? (hd_video_voip.CmdPhoneMultiChatQueryRspBody) r.rspBody : new hd_video_voip.CmdPhoneMultiChatQueryRspBody();
            onMultiPSTNQueryResp(r.errorCode, r.errorMsg, confIdOf(r.rspBody), b.msg_chating_tel.get());
            break;
        }
        case VideoHandler.EVENT_MULTI_CHAT_KICK_RESP: {
            MultiChatResult r = (MultiChatResult) data;
            hd_video_voip.CmdPhoneMultiChatKickRspBody b = r.rspBody != null ? (hd_video_voip.CmdPhoneMultiChatKickRspBody) r.rspBody : new hd_video_voip.CmdPhoneMultiChatKickRspBody();
            onMultiPSTNKickResp(r.errorCode, r.errorMsg, confIdOf(r.rspBody), b.msg_fail_tel.get(), b.msg_success_tel.get());
            break;
        }
        // Cancel reads only the conference id, so no body fallback is needed here.
        case VideoHandler.EVENT_MULTI_CHAT_CANCEL_RESP: {
            MultiChatResult r = (MultiChatResult) data;
            onMultiPSTNCancelResp(r.errorCode, r.errorMsg, confIdOf(r.rspBody));
            break;
        }
        case VideoHandler.EVENT_CHAT_ACCEPT_NOTIFY: {
            // Unlike the multi-chat replies, data here is cast directly with no null fallback, so
            // the sender must pass the notify message itself.
            imsvc_msg_subtype_0x19.CallbackNotifyAccept accept = (imsvc_msg_subtype_0x19.CallbackNotifyAccept) data;
            onCallAccepted(accept.bytes_call_id.get().toStringUtf8(), accept.uint32_accept_time.get());
            break;
        }
        // The notify's data is not read. The ended hook is always told audio = true on this path.
        case VideoHandler.EVENT_CHAT_LOGOUT_NOTIFY:
            onCallEnded(true);
            break;
        case VideoHandler.EVENT_CHAT_ENTER_NOTIFY: {
            imsvc_msg_subtype_0x19.MultiChatNotifyMemEnterRoom enter = (imsvc_msg_subtype_0x19.MultiChatNotifyMemEnterRoom) data;
            onMultiChatNotifyMemEnterRoom(enter.bytes_conf_id.get().toStringUtf8(), enter.msg_enter_tel.get());
            break;
        }
        case VideoHandler.EVENT_CHAT_EXIT_NOTIFY: {
            imsvc_msg_subtype_0x19.MultiChatNotifyMemExitRoom exit = (imsvc_msg_subtype_0x19.MultiChatNotifyMemExitRoom) data;
            onMultiChatNotifyMemExitRoom(exit.bytes_conf_id.get().toStringUtf8(), exit.msg_exit_tel.get());
            break;
        }
        case VideoHandler.EVENT_CHAT_ROOM_LOGOUT_NOTIFY: {
            imsvc_msg_subtype_0x19.MultiChatNotifyRoomLogout logout = (imsvc_msg_subtype_0x19.MultiChatNotifyRoomLogout) data;
            onMultiChatNotifyRoomLogout(logout.bytes_conf_id.get().toStringUtf8(), logout.uint32_call_time.get());
            break;
        }
        case VideoHandler.EVENT_SPEED_TEST_RESULT:
            // A null data passes the cast and reaches the hook as null.
            onRecvSpeedTestResp(success, (SpeedTestControlData) data);
            break;
        // Event codes not listed here are ignored without error.
        default:
            break;
        }
    }

    /** One event of the call session; unknown codes are ignored. */
    public void onSessionEvent(Object[] event) {
        // event[0] must be a non-null Integer, or unboxing throws. Arguments are read by position
        // with casts, so a wrong type throws ClassCastException and a short array throws
        // ArrayIndexOutOfBoundsException. For example, {SESSION_INVITE_REACHED, "20002", 1, 5L}
        // becomes onInviteReached("20002", 1, 5).
        switch (((Integer) event[0]).intValue()) {
        case SESSION_PEER_INFO_CHANGED:
            onPeerInfoChanged();
            break;
        case SESSION_NETWORK_CHANGED:
            onNetworkChanged(((Integer) event[1]).intValue(), (String) event[2]);
            break;
        case SESSION_RECEIVE_MESSAGE:
            onReceiveMessage((RecvMsg) event[1]);
            break;
        case SESSION_SHARP_INFO:
            onSharpInfo((String) event[1]);
            break;
        case SESSION_SHARP_HINT:
            onSharpHint((String) event[1]);
            break;
        case SESSION_INVITE_REACHED:
            // The time must be a boxed Long; an Integer in event[3] fails the cast even though the
            // hook takes a long.
            onInviteReached((String) event[1], ((Integer) event[2]).intValue(), ((Long) event[3]).longValue());
            break;
        case SESSION_SERVICE_CONNECTED:
            onServiceConnected();
            break;
        case SESSION_DTMF_KEY:
            onDtmfKey(((Integer) event[1]).intValue());
            break;
        case SESSION_RING_STATE:
            onRingStateChanged(((Boolean) event[1]).booleanValue());
            break;
        case SESSION_CALL_ACCEPTED:
            // This is the argument-less overload fed by the session, distinct from the call-back
            // overload fed by EVENT_CHAT_ACCEPT_NOTIFY.
            onCallAccepted();
            break;
        case SESSION_STATUS_CODE:
            onStatusCode(((Integer) event[1]).intValue());
            break;
        case SESSION_PEER_TEXT:
            onPeerTextChanged((String) event[1]);
            break;
        case SESSION_PEER_RING:
            onPeerRingChanged(((Boolean) event[1]).booleanValue());
            break;
        case SESSION_CLOSE:
            onClose(((Integer) event[1]).intValue());
            break;
        case SESSION_VIDEO_PAUSED:
            onVideoPaused();
            break;
        case SESSION_VIDEO_RESUMED:
            onVideoResumed();
            break;
        case SESSION_SHOW_TIP:
            onShowTip(((Integer) event[1]).intValue());
            break;
        case SESSION_FIRST_AUDIO:
            onFirstAudioReceived(((Boolean) event[1]).booleanValue());
            break;
        case SESSION_NO_DEVICE_PERMISSION:
            onNoDevicePermission(((Integer) event[1]).intValue());
            break;
        case SESSION_PEER_VIDEO_OPENED:
            onPeerVideoOpened();
            break;
        case SESSION_PEER_VIDEO_CLOSED:
            onPeerVideoClosed();
            break;
        case SESSION_PEER_VIDEO_IDLE:
            onPeerVideoStateIdle();
            break;
        case SESSION_PEER_VIDEO_BUSY:
            onPeerVideoStateBusy();
            break;
        case SESSION_FINISH:
            onFinish(((Boolean) event[1]).booleanValue());
            break;
        default:
            break;
        }
    }

    /**
     * Tests the five multi-chat response body types in turn and decodes the matching one's
     * bytes_conf_id as UTF-8. For null or any other object, no branch matches and the result is
     * "".
     */
    static String confIdOf(Object rspBody) {
        if (rspBody instanceof hd_video_voip.CmdPhoneMultiChatCreateRspBody) {
            return ((hd_video_voip.CmdPhoneMultiChatCreateRspBody) rspBody).bytes_conf_id.get().toStringUtf8();
        }
        if (rspBody instanceof hd_video_voip.CmdPhoneMultiChatInviteRspBody) {
            return ((hd_video_voip.CmdPhoneMultiChatInviteRspBody) rspBody).bytes_conf_id.get().toStringUtf8();
        }
        if (rspBody instanceof hd_video_voip.CmdPhoneMultiChatQueryRspBody) {
            return ((hd_video_voip.CmdPhoneMultiChatQueryRspBody) rspBody).bytes_conf_id.get().toStringUtf8();
        }
        if (rspBody instanceof hd_video_voip.CmdPhoneMultiChatKickRspBody) {
            return ((hd_video_voip.CmdPhoneMultiChatKickRspBody) rspBody).bytes_conf_id.get().toStringUtf8();
        }
        if (rspBody instanceof hd_video_voip.CmdPhoneMultiChatCancelRspBody) {
            return ((hd_video_voip.CmdPhoneMultiChatCancelRspBody) rspBody).bytes_conf_id.get().toStringUtf8();
        }
        return "";
    }

    // VideoHandler results

    /** Call signalling from the peer: a push (true) or the reply to a request sent (false). */
    protected void onSharpReceived(boolean push, FromServiceMsg msg) {}

    /**
     * data is handed on exactly as VideoHandler gave it.
     */
    protected void onRecvCallTypeResp(boolean isSuccess, Object data) {}

    protected void onRecvSpeedTestResp(boolean isSuccess, SpeedTestControlData data) {}

    /**
     * list is the reply's msg_unsupport_tel; the slot type comes from uint32_slot_type.
     */
    protected void onMultiPSTNCreateResp(int result, String errorMsg, String confId, List list, String callPrompt, String callPhone, int slotType) {}

    protected void onMultiPSTNCancelResp(int result, String errorMsg, String confId) {}

    /**
     * list holds msg_fail_tel and list2 holds msg_success_tel, in that order.
     */
    protected void onMultiPSTNInviteResp(int result, String errorMsg, String confId, List list, List list2) {}

    /**
     * Same order as the invite reply: failed tels first, then succeeded.
     */
    protected void onMultiPSTNKickResp(int result, String errorMsg, String confId, List list, List list2) {}

    /**
     * list is the reply's msg_chating_tel.
     */
    protected void onMultiPSTNQueryResp(int result, String errorMsg, String confId, List list) {}

    /**
     * list holds the tels that entered, from msg_enter_tel.
     */
    protected void onMultiChatNotifyMemEnterRoom(String confId, List list) {}

    /**
     * list holds the tels that left, from msg_exit_tel.
     */
    protected void onMultiChatNotifyMemExitRoom(String confId, List list) {}

    /**
     * callTime comes from the notify's uint32_call_time, widened to long.
     */
    protected void onMultiChatNotifyRoomLogout(String confId, long callTime) {}

    /** A call-back was answered: its id and the answer time. */
    protected void onCallAccepted(String callId, long acceptTime) {}

    /**
     * onResult's only caller here passes true.
     */
    protected void onCallEnded(boolean audio) {}

    // call session events

    protected void onPeerInfoChanged() {}

    protected void onNetworkChanged(int code, String info) {}

    protected void onReceiveMessage(RecvMsg msg) {}

    protected void onSharpInfo(String info) {}

    protected void onSharpHint(String hint) {}

    protected void onInviteReached(String peer, int state, long time) {}

    protected void onServiceConnected() {}

    protected void onDtmfKey(int key) {}

    protected void onRingStateChanged(boolean ringing) {}

    protected void onCallAccepted() {}

    protected void onStatusCode(int code) {}

    protected void onPeerTextChanged(String text) {}

    protected void onPeerRingChanged(boolean ringing) {}

    /**
     * closeType is the Integer in event[1] of a SESSION_CLOSE event.
     */
    protected void onClose(int closeType) {}

    protected void onVideoPaused() {}

    protected void onVideoResumed() {}

    protected void onShowTip(int tipType) {}

    protected void onFirstAudioReceived(boolean received) {}

    protected void onNoDevicePermission(int deviceType) {}

    protected void onPeerVideoOpened() {}

    protected void onPeerVideoClosed() {}

    protected void onPeerVideoStateIdle() {}

    protected void onPeerVideoStateBusy() {}

    /**
     * quit is the Boolean in event[1] of a SESSION_FINISH event.
     */
    protected void onFinish(boolean quit) {}
}
