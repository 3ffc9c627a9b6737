package com.tencent.av;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.tencent.av.activity.VideoInviteFull;
import com.tencent.av.core.VcController;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AvNotification;
import unnamed.SessionInfo2;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;
import unnamed.VideoObserver;

/**
 * The call session: one call at a time, its state in SessionInfo2 (0 idle, 1 call-type request
 * out, 2 call type answered, 3 calling the peer, 4 called by the peer, 5 connected, 8 closing),
 * its peers, rings and sounds. The engine (VcController) keeps the call itself; its signalling
 * goes out through VideoHandler.sendC2SRequest and comes back as VideoHandler's sharp events.
 * Changes reach the call screens as session events of VideoChatContext.
 */
public class VideoSession implements VcController.EventListener {

    public static final String TAG = "VideoSession";

    /** Without an answer from the peer the call is given up after this time. */
    static final long CONNECT_TIMEOUT_MS = 60 * 1000L;

    public final SessionInfo2 sessionInfo = new SessionInfo2();
    public final VideoChatContext chatContext;
    public final Context appContext;
    public final Map<Long, PeerSession> peerSessions = new HashMap<Long, PeerSession>();
    public final Map<Long, PeerInfo> peerInfoMap = new HashMap<Long, PeerInfo>();
    MediaPlayer.OnCompletionListener closeSoundListener = new FinishOnCompletionListener(this);
    Runnable pendingCloseTask;
    public boolean exiting = false;
    boolean ringStarted = false;
    public boolean audioStarted = false;
    public int sessionState = 0;
    /** Whether the call notification shows an audio-only call. */
    public boolean onlyAudio = true;

    final VcController engine = new VcController(this);
    final VideoObserver sharpObserver = new SharpObserver();
    public boolean isInGAudio;
    public long gAudioGroupId;
    final ArrayList<MemberEntry> gAudioMembers = new ArrayList<MemberEntry>();
    boolean gAudioForeground;
    boolean micMuted;
    long gAudioStartTime;
    final Map<String, YUVTexture> videoTextures = new HashMap<String, YUVTexture>();
    Runnable refreshTask;
    Runnable connectCheckTask;
    Runnable durationTask;
    boolean foreground;
    int connType;
    String extraInfo;
    long requestTime;
    long endTime;
    long connectTime;
    long specialLineClickTime;
    // what the current call's signalling is sent with
    int peerType;
    int freeType;
    String peerPhone;
    int callType;
    /** Whether the current call was made here (true) or came from the peer. */
    boolean callOut;
    Bundle pushExtras;

    public VideoSession(VideoChatContext chatContext) {
        this.chatContext = chatContext;
        this.appContext = chatContext.getContext();
        if (chatContext.getApplication() != null) {
            chatContext.getApplication().addListener(sharpObserver);
        }
    }

    public static VideoSession getInstance() {
        return VideoChatContext.getInstance().getVideoSession();
    }

    public SessionInfo2 getSessionInfo() {
        return sessionInfo;
    }

    /** Gets the engine ready for a call of the signed-in account. */
    public void prepare() {
        engine.setSelfUin(AccountUtil.parseUin(getSelfUin()));
    }

    public void startSession() {
        exiting = false;
        if (sessionState == 0) {
            sessionState = 1;
        }
    }

    public String getSelfUin() {
        QCallApplication app = chatContext.getApplication();
        return app == null ? null : app.getAccountId();
    }

    /** Seconds since both ends were connected; 0 before. */
    public long getCallDuration() {
        if (connectTime == 0) {
            return 0;
        }
        long end = endTime != 0 ? endTime : System.currentTimeMillis();
        return Math.max(0, (end - connectTime) / 1000);
    }

    public long getSpecialLineClickTime() {
        return specialLineClickTime;
    }

    public void setClickSpecialLineTime(long time) {
        specialLineClickTime = time;
    }

    /**
     * Calls the peer once the server has answered the call type: 0 when the call went out, -2
     * when another call is going on.
     */
    public int requestCall(String peerUin, int video, int relationType, long bizId, long qqUin, String selfNation,
            String selfMobile, String peerPhone, int uinType, String extraUin, String extra, byte[] sig, int bizType,
            int callMode) {
        DebugLog.log(TAG, "requestCall peer:%s video:%d relation:%d uinType:%d mode:%d", peerUin, video,
                relationType, uinType, callMode);
        this.peerType = uinType;
        this.freeType = sessionInfo.sessionType;
        this.peerPhone = peerPhone;
        this.callType = sessionInfo.callType;
        sessionInfo.peerUin = peerUin;
        sessionInfo.hasVideo = video == 1;
        if (engine.request(peerUin, video == 1) != 0) {
            return -2;
        }
        sessionInfo.state = 3;
        sessionState = 3;
        requestTime = System.currentTimeMillis();
        callOut = true;
        onlyAudio = video != 1;
        chatContext.getHandler().post(new StartRingRunnable(this, R.raw.qav_video_request));
        connectCheckTask = new ConnectCheckRunnable(this);
        chatContext.getHandler().postDelayed(connectCheckTask, CONNECT_TIMEOUT_MS);
        AvNotification.getInstance(appContext).show(sessionInfo.token, null, peerUin, video == 1 ? 41 : 46, null);
        return 0;
    }

    /** Answers the peer's call: 0 when connected, -2 when the invite is gone. */
    public int startCall(String peerUin, int video, int connectType, int callMode) {
        DebugLog.log(TAG, "startCall peer:%s video:%d connectType:%d mode:%d", peerUin, video, connectType, callMode);
        PeerSession ps = peerSessions.get(AccountUtil.parseUin(peerUin));
        if (ps != null) {
            peerType = ps.uinType;
            freeType = ps.freeType;
            peerPhone = ps.phone;
        }
        callType = 1;
        stopRing();
        if (engine.accept(peerUin) != 0) {
            return -2;
        }
        if (ps != null) {
            ps.state = 1;
        }
        onConnected();
        return 0;
    }

    public void updateSessionStatus(String peerUin, int status) {
        long uin = AccountUtil.parseUin(peerUin);
        PeerSession ps = peerSessions.get(uin);
        if (ps == null) {
            ps = new PeerSession(0L, 0L, sessionInfo.token, sessionInfo.errorCode);
            peerSessions.put(uin, ps);
        }
        ps.status = status;
    }

    /**
     * Ends the call with the peer for a reason (0 hang-up, 1 refused, 9 failed start, 12 no
     * answer…): the peer is told, the close sound plays and the call screens close after it; for
     * any reason but a hang-up they are told the reason first.
     */
    public void closeSession(String peerUin, int reason) {
        DebugLog.log(TAG, "closeSession peer:%s reason:%d state:%d", peerUin, reason, sessionInfo.state);
        engine.close(peerUin, reason);
        closeLocally(reason);
    }

    /** Ends whatever call is going on. */
    public void close() {
        if (sessionInfo.state != 0) {
            closeSession(sessionInfo.peerUin, 0);
        }
    }

    void closeLocally(long reason) {
        stopRing();
        removeTasks();
        endTime = System.currentTimeMillis();
        if (sessionInfo.state == 8 || exiting) {
            return;
        }
        exiting = true;
        if (sessionInfo.state >= 3 && sessionInfo.state <= 5) {
            writeRecord((int) reason);
        }
        if (reason != 0) {
            // the screens are told why the call closed
            chatContext.getHandler().post(new CloseSoundRunnable(this, reason));
            return;
        }
        // the user ended it: only the close sound, then the screens finish
        chatContext.getHandler().post(new Runnable() {
            public void run() {
                sessionInfo.state = 8;
                playSound(R.raw.qav_video_close, 1, closeSoundListener);
            }
        });
    }

    /**
     * Keeps the call that ends in the call records: the peer, who called, when it rang, how long
     * both were in it and how it ended (the close reason is the record's status).
     */
    void writeRecord(int reason) {
        String self = getSelfUin();
        MessageForVideo record = MessageRecordFactory.createVideoMessage(self, sessionInfo.peerUin, null, peerType);
        record.senderUin = callOut ? self : sessionInfo.peerUin;
        record.isSend = callOut ? 1 : 0;
        record.callOut = callOut;
        record.status = reason;
        record.isVideo = sessionInfo.hasVideo;
        record.nickName = sessionInfo.token;
        record.phone = peerPhone;
        record.time = requestTime / 1000;
        if (connectTime != 0) {
            record.callStart = connectTime / 1000;
            record.callEnd = endTime / 1000;
        }
        record.callDuration = getCallDuration();
        VideoUtils.sendVideoMessage(record);
    }

    public void pauseVideo(boolean videoBeforePause) {
        sessionInfo.calling = videoBeforePause;
        sessionInfo.isPaused = true;
        engine.pauseVideo();
    }

    public void resumeVideo() {
        if (sessionInfo.isPaused) {
            sessionInfo.isPaused = false;
            engine.resumeVideo();
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRefreshTask(Runnable task) {
        this.refreshTask = task;
    }

    public void setRequestTime(long time) {
        this.requestTime = time;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    /** Starts the call's audio once both ends are in it. */
    public void startAudio() {
        if (engine.startAudio() == 0) {
            audioStarted = true;
        }
    }

    public void playSound(int resId, int loopCount, MediaPlayer.OnCompletionListener listener) {
        unnamed.AnimationHelper.playSound(chatContext, resId, loopCount, listener);
    }

    /** Tells the call screens again where the call stands, after one of them came back. */
    public void updateSessionState(int state) {
        sessionState = state;
        if (sessionInfo.isConnected()) {
            chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_CALL_ACCEPTED });
        } else if (sessionInfo.isRequesting()) {
            chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_PEER_RING, Boolean.valueOf(ringStarted) });
        }
    }

    /** The peer's number is known again: the screens show it. */
    public void applyPeerNumber(String peerUin) {
        updatePeerNumber(peerUin);
    }

    public void updatePeerNumber(String peerUin) {
        PeerSession ps = peerSessions.get(AccountUtil.parseUin(peerUin));
        if (ps != null && ps.phone != null) {
            sessionInfo.title = ps.phone;
        }
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_PEER_INFO_CHANGED });
    }

    /** Where the engine puts the video frames of a source (uin_type); null stops showing them. */
    public void setVideoTexture(String renderKey, YUVTexture texture) {
        if (texture == null) {
            videoTextures.remove(renderKey);
        } else {
            videoTextures.put(renderKey, texture);
        }
    }

    /** Drops the last frame shown for a source. */
    public void flushVideo(String renderKey) {
        YUVTexture texture = videoTextures.get(renderKey);
        if (texture != null) {
            texture.flush(true);
        }
    }

    // group audio: the multi-party voice room of a discussion. The engine stand-in carries no room
    // media, so this keeps the room's state: who is in it, the own microphone, how long it lasts.

    /** A member of the group audio room. */
    public static class MemberEntry {
        public long uin;
        public boolean isSpeaking;

        public MemberEntry(long uin) {
            this.uin = uin;
        }
    }

    public void onGAudioCreate() {
        gAudioForeground = true;
    }

    /** A group audio screen is up: a room left before starts empty. */
    public void initGAudioSession() {
        if (!isInGAudio) {
            gAudioMembers.clear();
        }
    }

    /** Opens the room of the group with the members asked to join. */
    public void createGAudio(long groupId, long[] uins) {
        enterGAudio(groupId, uins);
    }

    /** Joins the room of the group; the members named are in it with the own account. */
    public void enterGAudio(long groupId, long[] uins) {
        isInGAudio = true;
        gAudioGroupId = groupId;
        gAudioStartTime = System.currentTimeMillis();
        gAudioMembers.clear();
        gAudioMembers.add(new MemberEntry(AccountUtil.parseUin(getSelfUin())));
        if (uins != null) {
            for (long uin : uins) {
                if (uin != AccountUtil.parseUin(getSelfUin())) {
                    gAudioMembers.add(new MemberEntry(uin));
                }
            }
        }
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_PEER_INFO_CHANGED });
    }

    /** Members asked into the room joined: each one not yet in it comes in. */
    public void inviteMembers(long[] uins) {
        if (!isInGAudio || uins == null) {
            return;
        }
        for (long uin : uins) {
            boolean present = uin == 0;
            for (Object o : gAudioMembers) {
                if (((MemberEntry) o).uin == uin) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                gAudioMembers.add(new MemberEntry(uin));
            }
        }
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_PEER_INFO_CHANGED });
    }

    /** Leaves the room of the group, if it is the one joined; the group screens finish. */
    public void quitGAudio(long groupId) {
        if (!isInGAudio || groupId != gAudioGroupId) {
            return;
        }
        isInGAudio = false;
        gAudioGroupId = 0;
        gAudioMembers.clear();
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_FINISH, Boolean.TRUE });
    }

    /** The group screen is gone: a room not joined is forgotten. */
    public void releaseGAudio() {
        if (!isInGAudio) {
            gAudioMembers.clear();
        }
        gAudioForeground = false;
    }

    public void setGAudioForeground(boolean foreground) {
        gAudioForeground = foreground;
    }

    public void onGAudioForeground() {
        gAudioForeground = true;
    }

    public void onGAudioBackground() {
        gAudioForeground = false;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setMicEnabled(long groupId, boolean enabled) {
        micMuted = !enabled;
    }

    public ArrayList getGAudioMemberList() {
        return gAudioMembers;
    }

    /** Seconds since the room was joined; 0 outside a room. */
    public long getChatDuration() {
        return isInGAudio ? (System.currentTimeMillis() - gAudioStartTime) / 1000 : 0;
    }

    /** 1 while the network is unusable for the room, 0 otherwise. */
    public int getNetState() {
        return NetworkUtils.isNetworkAvailable(appContext) ? 0 : 1;
    }

    /** Frees what the session holds after its call screen quit. */
    public void release() {
        engine.clear();
        stopRing();
        removeTasks();
        peerSessions.clear();
        sessionState = 0;
        audioStarted = false;
        connectTime = 0;
        endTime = 0;
        exiting = false;
        sessionInfo.reset();
    }

    /** The account signs out: a call still going on ends here and is kept in the call records. */
    public void releaseOnSignOut() {
        if (sessionInfo.state >= 3 && sessionInfo.state <= 5 && !exiting) {
            endTime = System.currentTimeMillis();
            writeRecord(0);
        }
        release();
    }

    void stopRing() {
        if (ringStarted || sessionInfo.isRequesting() || sessionInfo.isInviting()) {
            chatContext.getHandler().post(new StopRingRunnable(this));
        }
        ringStarted = false;
    }

    void removeTasks() {
        if (connectCheckTask != null) {
            chatContext.getHandler().removeCallbacks(connectCheckTask);
            connectCheckTask = null;
        }
        if (durationTask != null) {
            chatContext.getHandler().removeCallbacks(durationTask);
            durationTask = null;
        }
        if (pendingCloseTask != null) {
            chatContext.getHandler().removeCallbacks(pendingCloseTask);
            pendingCloseTask = null;
        }
    }

    void onConnected() {
        stopRing();
        if (connectCheckTask != null) {
            chatContext.getHandler().removeCallbacks(connectCheckTask);
            connectCheckTask = null;
        }
        sessionInfo.state = 5;
        sessionState = 5;
        connectTime = System.currentTimeMillis();
        endTime = 0;
        startAudio();
        AvNotification.getInstance(appContext).show(sessionInfo.token, null, sessionInfo.peerUin,
                sessionInfo.hasVideo ? 42 : 47, null);
        durationTask = new DurationUpdateRunnable(this);
        chatContext.getHandler().postDelayed(durationTask, 1000);
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_CALL_ACCEPTED });
    }

    // engine events

    @Override
    public void onSendSharp(String peerUin, byte[] data) {
        QCallApplication app = chatContext.getApplication();
        VideoHandler handler = app == null ? null : (VideoHandler) app.getAppController().getHandler(5);
        if (handler == null) {
            DebugLog.log(TAG, "no call signalling, dropped to %s", peerUin);
            return;
        }
        handler.sendC2SRequest(app.getAccountUin(), AccountUtil.parseUin(peerUin), peerType, freeType, peerPhone,
                data, callType);
    }

    /** A call from the peer: the invite screen opens and the ring starts. */
    @Override
    public void onInviteReceived(String peerUin, boolean video) {
        Bundle push = pushExtras != null ? pushExtras : new Bundle();
        String name = push.getString(VideoHandler.NICK_KEY);
        String phone = push.getString(VideoHandler.PHONE_NUM_KEY);
        int uinType = push.getInt(VideoHandler.TO_UIN_TYPE_KEY, 0);
        long qq = push.getLong(VideoHandler.PEER_QQ_KEY, 0L);
        long peer = AccountUtil.parseUin(peerUin);

        sessionInfo.state = 4;
        sessionState = 4;
        requestTime = System.currentTimeMillis();
        callOut = false;
        sessionInfo.peerUin = peerUin;
        sessionInfo.token = name;
        sessionInfo.title = phone;
        sessionInfo.errorCode = uinType;
        sessionInfo.hasVideo = video;
        sessionInfo.muted = true;
        sessionInfo.audioEnabled = !video;
        peerType = uinType;
        peerPhone = phone;
        callType = 1;

        PeerInfo info = new PeerInfo();
        info.qcallId = push.getLong(VideoHandler.PEER_QCALL_ID_KEY, peer);
        info.qqUin = qq;
        info.uinType = uinType;
        info.nickName = name;
        info.phoneNum = phone;
        peerInfoMap.put(peer, info);
        PeerSession ps = new PeerSession(qq, peer, name, uinType);
        ps.phone = phone;
        peerSessions.put(peer, ps);

        Bundle extras = new Bundle();
        extras.putInt("uinType", uinType);
        extras.putString("peerUin", peerUin);
        extras.putString("peerName", name);
        extras.putString("qqUin", qq == 0 ? null : String.valueOf(qq));
        extras.putString("phone", phone);
        extras.putBoolean("isAudioMode", !video);
        extras.putInt("curUserStatus", 1);
        Intent intent = new Intent(appContext, VideoInviteFull.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        appContext.startActivity(intent);
        AvNotification.getInstance(appContext).show(name, null, peerUin, video ? 40 : 45, extras);
        chatContext.getHandler().post(new StartRingRunnable(this, R.raw.qav_video_request));
    }

    @Override
    public void onPeerRinging(String peerUin) {
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_INVITE_REACHED, peerUin, Integer.valueOf(1),
                Long.valueOf(System.currentTimeMillis()) });
        chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_PEER_RING, Boolean.TRUE });
    }

    @Override
    public void onPeerAccepted(String peerUin) {
        onConnected();
    }

    /** The peer hung up, refused or cancelled. */
    @Override
    public void onPeerClosed(String peerUin, int reason) {
        // a refusal while calling is told as refused (2); an ended call as its reason
        int closeType = sessionInfo.isRequesting() && (reason == 0 || reason == 1) ? 2 : reason;
        if (sessionInfo.isInviting()) {
            // the caller gave up: the invite screens close with no sound
            stopRing();
            appContext.sendBroadcast(new Intent("tencent.notify.cancel.videorequest")
                    .putExtra("selfUin", getSelfUin()).putExtra("sendUin", peerUin));
        }
        closeLocally(closeType);
    }

    /**
     * The end of a call: the session goes back to idle and the call screens finish.
     */
    public class FinishTask implements Runnable {
        final int reason;

        public FinishTask(int reason) {
            this.reason = reason;
        }

        @Override
        public void run() {
            DebugLog.log(TAG, "finish, reason:%d", reason);
            removeTasks();
            AvNotification.cancelAll(appContext);
            sessionInfo.state = 0;
            sessionState = 0;
            audioStarted = false;
            connectTime = 0;
            exiting = false;
            chatContext.notifyObservers(new Object[] { VideoObserver.SESSION_FINISH, Boolean.TRUE });
            if (refreshTask != null) {
                chatContext.getHandler().post(refreshTask);
                refreshTask = null;
            }
        }
    }

    /** Takes the peer's signalling from VideoHandler's results to the engine. */
    class SharpObserver extends VideoObserver {
        @Override
        protected void onSharpReceived(boolean push, FromServiceMsg msg) {
            byte[] data = msg.extraData.getByteArray(VideoHandler.SHARP_DATA_KEY);
            pushExtras = push ? msg.extraData : null;
            engine.receiveSharp(data);
        }
    }
}
