package com.tencent.av.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.av.VideoSession;
import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.util.DebugLog;

import unnamed.AvNotification;
import unnamed.VideoChatContext;
import unnamed.VideoObserver;

/**
 * Base of the incoming-call screens: who calls, and the answer. Accepting opens the call screen,
 * which takes the call; refusing closes it. A screen opened when no call is ringing any more
 * quits at once.
 */
public abstract class VideoInviteActivity extends Activity {

    static final String TAG = "Q.video.VideoInviteActivity";

    final int statusIncoming = 1;

    VideoChatContext app;
    VideoSession videoController;
    /** The session whose invite this screen shows; released when the screen goes unanswered. */
    VideoSession callManager;
    String peerUin;
    String peerName;
    String qqUin;
    String phone;
    int uinType;
    int curUserStatus;
    boolean isAudioMode;
    boolean isVideoInvite;
    boolean isQuit = false;
    boolean accepted = false;
    boolean shutAccept = false;

    ImageView backView;
    ImageView peerHeadView;
    TextView peerNameView;
    TextView stateView;

    VideoObserver observer = new VideoInviteCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = VideoChatContext.getInstance();
        videoController = app.getVideoSession();
        callManager = videoController;
        Intent intent = getIntent();
        peerUin = intent.getStringExtra("peerUin");
        peerName = intent.getStringExtra("peerName");
        qqUin = intent.getStringExtra("qqUin");
        phone = intent.getStringExtra("phone");
        uinType = intent.getIntExtra("uinType", 0);
        isAudioMode = intent.getBooleanExtra("isAudioMode", true);
        isVideoInvite = !isAudioMode;
        if (peerName == null) {
            peerName = videoController.getSessionInfo().token;
        }
        // the caller may have given up before this screen came up
        if (peerUin == null || !videoController.getSessionInfo().isInviting()
                || !peerUin.equals(videoController.getSessionInfo().peerUin)) {
            DebugLog.log(TAG, "no invite from %s, quit", peerUin);
            isQuit = true;
            callManager = null;
            finish();
            return;
        }
        app.addStateListener(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (app != null) {
            app.removeStateListener(observer);
        }
    }

    protected abstract void initViews();

    /** Lets a screen hand its avatar picture on to the call screen. */
    protected void addAvatarExtra(Intent intent) {
    }

    void initCallUi() {
        refreshPeerInfo();
        refreshState();
    }

    void initStatus() {
        curUserStatus = getIntent().getIntExtra("curUserStatus", statusIncoming);
    }

    void refreshPeerInfo() {
        if (peerNameView != null) {
            peerNameView.setText(peerName != null ? peerName : peerUin);
        }
        if (peerHeadView != null) {
            peerHeadView.setImageDrawable(VideoChatContext.getFaceDrawable(peerUin));
        }
    }

    void refreshState() {
        if (stateView != null) {
            stateView.setText(isAudioMode ? R.string.qav_video_audio_invite : R.string.video_request_status);
        }
    }

    /** Answers: the call screen opens and takes the call from the session. */
    void acceptCall() {
        if (isQuit) {
            return;
        }
        accepted = true;
        callManager = null;
        AvNotification.cancelAll(this);
        VideoUtils.RequestParam param = new VideoUtils.RequestParam();
        param.peerUin = peerUin;
        param.uinType = uinType;
        param.nickName = peerName;
        param.toPhone = phone;
        param.toQQUin = qqUin;
        param.toQCallUin = peerUin;
        param.isAudio = isAudioMode || shutAccept;
        Intent intent = new Intent(this, VideoChatActivity.class);
        intent.putExtra("receive", true);
        intent.putExtra("requestParam", param);
        intent.putExtra("shutCamera", shutAccept);
        addAvatarExtra(intent);
        startActivity(intent);
        finish();
    }

    /** Leaves the screen; a call not answered here is refused. */
    public void releaseKeyguard() {
        if (accepted || isQuit) {
            return;
        }
        videoController.updateSessionStatus(peerUin, 0);
        videoController.closeSession(peerUin, 1);
        isQuit = true;
        finish();
    }

    void onSliderUnlocked() {
        acceptCall();
    }

    /** Shows the invite again while it still rings here; else the screen goes. */
    void retryInvite() {
        if (videoController.getSessionInfo().isInviting()) {
            refreshState();
        } else {
            isQuit = true;
            finish();
        }
    }
}
