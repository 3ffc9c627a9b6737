/*
 * Runs the screen for one audio or video call on top of a shared call context and its single video
 * session. onCreate sets window flags and fetches the context and session. processExtraData either
 * fills the peer fields from the launch intent or reads them back from the session info of a call
 * already in progress. onCreate then builds the call UI and, for a fresh call, either starts the
 * call as the receiver or sends a call-type request as the caller. The later lifecycle callbacks,
 * key presses, orientation changes and clicks are forwarded to the UI object. The isQuit flag, set
 * before every early finish, decides whether onDestroy releases the session.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

import com.tencent.av.PeerSession;
import com.tencent.av.VideoSession;
import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestInfo;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import unnamed.AvNotification;
import unnamed.FriendFacade;
import unnamed.SessionFlags;
import unnamed.SessionInfo2;
import unnamed.SessionManager;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;
import unnamed.VideoObserver;

/**
 * The fields below are filled once by processExtraData and then read by onCreate and the dialog
 * listener. The UI, receiver and state listener objects get this activity and can read its
 * package-private and public fields.
 */
public class VideoChatActivity extends Activity {

    final static String TAG = "Q.video.VideoChatActivity";

    /**
     * Copied from requestParam.uinType or restored from sessionInfo.errorCode. A value of 0
     * selects the s2c path in onCreate and the friend lookup in processExtraData.
     */
    int uinType = 0;
    /**
     * Must be non-empty by the end of processExtraData, or onCreate finishes the activity. The
     * quit dialog's listener uses it to close the session.
     */
    String peerUin = null;
    String peerName = null;
    /**
     * Set only when PhoneUtils.isValidPhoneNumber accepts requestParam.toPhone, otherwise null. It
     * is shown as the UI's status text.
     */
    String peerPhone = null;
    /**
     * selfNation and selfMobile take the first and second elements of the split caller phone, and
     * are only logged here.
     */
    String selfNation = null;
    String selfMobile = null;
    String qqUin;
    String qcallUin;
    /**
     * On the receiver side, a value of 1 or 3 makes processExtraData replace peerUin with the
     * second element of its split.
     */
    int freeType;
    SpeedTestInfo speedTestInfo;// 测速消息

    /**
     * Read from the "requestParam" parcelable extra. When it is absent, the peer fields keep their
     * defaults.
     */
    public VideoUtils.RequestParam requestParam = null;

    /**
     * Defaults to false here, but the intent extra "receive" defaults to true, so an intent
     * without that key is treated as the receiving side.
     */
    boolean isReceiver = false;
    boolean isAudioMode = false;
    String extraUin = null;
    byte[] sig = null;
    boolean isNetworkWell = false;
    public boolean isFriend = false;
    /**
     * Set just before every early finish. onStop then skips pausing video, and onDestroy releases
     * the session only when it is true.
     */
    boolean isQuit = false;
    boolean isConnecting = false;
    /**
     * Starts as true. While it stays true, onDestroy resets the session info before releasing a
     * quitting session.
     */
    boolean keepSession = true;
    /**
     * Read from the "previousAvart" extra and handed to the AudioModeUI's avatarRect before the UI
     * is initialised.
     */
    Rect previousAvatarRect = null;

    // modules
    VideoChatContext videoManager = null;
    /**
     * Taken from videoManager in onCreate and cleared to null in onDestroy, so callbacks that run
     * later must not rely on it.
     */
    VideoSession videoSession = null;

    // UIs
    VideoChatUI videoUI = null;
    /**
     * Only its non-null value is used in this class: onResume then cancels all notifications while
     * the call screen is visible.
     */
    AvNotification proximityHelper = null;
    /**
     * Created once in onCreate, enabled in onResume and disabled in onPause, so sensor updates
     * arrive only while the screen is in the foreground.
     */
    OrientationEventListener orientationListener = null;

    SessionInfo2 sessionInfo = null;
    /**
     * Stays at -1 unless processExtraData finds an existing PeerSession whose state is 1. That
     * value keeps connectType at 4 in onCreate.
     */
    int peerSessionState = -1;

    // handle new intent
    boolean newIntentReceived = false;

    // for dialog's show & dismiss
    boolean hasFocus = false;

    final int STATE_IDLE = 0;
    final int STATE_DIALING = 1;
    final int STATE_RINGING = 2;
    final int STATE_CONNECTED = 3;
    final int STATE_ENDED = 4;
    
    /**
     * originalClass and originalBundle are taken from the "originalClass" and "orginalBundle"
     * intent extras in processExtraData.
     */
    Class originalClass;
    Bundle originalBundle;
    
    /**
     * bizType and bizId come from requestParam.accountType and accountId. They are stored in
     * sessionInfo.retryCount and startTime so a recreated activity can restore them, and they are
     * passed to sendCallTypeRequest.
     */
    int bizType;
    long bizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "onCreate");

        // requestWindowFeature has to run before setContentView. Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qav_activity);
        // These three flags let the call screen show over the lock screen, wake the display and
        // keep it on during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The menu-key flag is looked up by reflection, so a platform where the constant is absent
        // or not accessible just skips it.
        try {
            Class wmCls = WindowManager.LayoutParams.class;
            Field f = wmCls.getField("FLAG_NEEDS_MENU_KEY");
            int flag = f.getInt(null);
            getWindow().addFlags(flag);
        } catch (NoSuchFieldException ne) {
            // nothings
        } catch (IllegalAccessException ie) {
            // nothings
        }

        // get video session
        videoManager = VideoChatContext.getInstance();
        // Without the shared context no call can run. A toast with suffix 0x00 is shown and the
        // activity finishes. With videoSession still null, onDestroy skips the release.
        if (videoManager == null) {
            String str = super.getString(R.string.video_error_data) + " 0x00";
            Toast.makeText(super.getBaseContext(), str, Toast.LENGTH_SHORT).show();
            isQuit = true;

            super.finish();
            return;
        }
        // The intent is bound together with the current call state before the session is touched.
        SessionManager.getInstance().bindIntent(getIntent(), videoManager.getCallState());

        videoSession = videoManager.getVideoSession();
        // Same exit as above, with suffix 0x01, when the context holds no session.
        if (videoSession == null) {
            String str = super.getString(R.string.video_error_data) + " 0x01";
            Toast.makeText(super.getBaseContext(), str, Toast.LENGTH_SHORT).show();
            isQuit = true;

            super.finish();
            return;
        }
        sessionInfo = videoSession.getSessionInfo();
        // If the previous session is still exiting, a refresh task is installed and the state is
        // set back to 0 before processExtraData inspects it.
        if (videoSession.exiting) {
            videoSession.setRefreshTask(new RefreshRunnable(this));
            sessionInfo.state = 0;
        }

        // set callback
        videoManager.addStateListener(videoStateListener);
        // prepare runs before startSession. The state listener is already registered, so callbacks
        // raised by these calls reach this activity.
        videoSession.prepare();
        videoSession.startSession();

        // enable orientation check
        initOrientationListener();

        // Must run after sessionInfo is fetched and before the UI is built, because the UI setup
        // below reads peerPhone, isFriend, isAudioMode and previousAvatarRect.
        processExtraData();

        // Registered only after the early returns above. That is why onDestroy catches the
        // IllegalArgumentException from unregistering.
        registerReceiver(phoneStateReceiver,
                new IntentFilter("android.intent.action.PHONE_STATE"));

        // processExtraData may already have called finish. This check still stops onCreate from
        // building the UI without a peer.
        if (TextUtils.isEmpty(peerUin)) {
            DebugLog.log(TAG, "finish,peeruin == null");
            isQuit = true;

            finish();
            return;
        }

        // Video calls go fullscreen, while audio calls keep the status bar.
        if (!isAudioMode) super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stub is handed to an AudioModeUI whatever the value of isAudioMode, so this one UI
        // class serves both modes here.
        ViewStub videoStub = (ViewStub)super.findViewById(R.id.av_audio_stub);

        videoUI = new AudioModeUI(videoManager, this, videoStub);
        ((AudioModeUI)videoUI).avatarRect = previousAvatarRect;
        videoUI.setStatusText(peerPhone);
        videoUI.setFinishing(isFriend);
        videoUI.initAudioUi();

        proximityHelper = AvNotification.getInstance(getApplicationContext());

        ApplicationBinder.bind(QCallApplication.getInstance());

        // Signalling happens only for a fresh call. Otherwise the fields were restored from
        // sessionInfo and the activity only reattaches its UI to the running call.
        if (sessionInfo.isStateReady() || sessionInfo.isInviting()) {
            if(isReceiver) {
                DebugLog.log(TAG, "onCreate in VideoChatActivity, receiver, send s2c");
                // requestVideo is 1 for video and 0 for audio.
                int requestVideo = isAudioMode ? 0 : 1;
                // connectType worked example: uinType 0 with isFriend false gives 4. uinType 2
                // with peerSessionState -1 gives 1. peerSessionState 1 gives 4.
                int connectType = 4;
                if(uinType != 0 || isFriend) {
                    connectType = (peerSessionState == 1) ? 4 : 1;
                }

                // The account number is parsed only on the s2c path. Long.valueOf throws
                // NumberFormatException if it is not numeric.
                boolean s2c = (uinType == 0);

                QCallApplication app = QCallApplication.getInstance();
                long selfUin = 0;
                if(s2c) {
                    String uin = app.getAccount().getQQNum();
                    selfUin = Long.valueOf(uin);
                }

                // A non-zero result aborts the activity. The result -2 also sets the peer's status
                // to 0 and closes the session with reason 9 before finishing.
                int requestResult = videoSession.startCall(peerUin, requestVideo, connectType,
                        VideoHandler.getCallModeCode(1, sessionInfo.isAudioOnly));
                if (requestResult != 0) {
                    DebugLog.log(TAG, "Video connect fail!");
                    if (requestResult == -2) {
                        videoSession.updateSessionStatus(peerUin, 0);
                        videoSession.closeSession(peerUin, 9);
                    }
                    isQuit = true;

                    super.finish();
                    return;
                }

                // Worked example: vip 10 plus normal 0 gives 10, which is above 0. On an
                // audio-only call this marks the network as low and shows the special line.
                CardManager cm = (CardManager)app.getAppController().getService(4);
                CardQCall cb = cm.getCall(app.getAccountId());
                if (cb != null) {
                    int left_time_sum = cb.vip_left_free_time + cb.normal_left_free_time;
                    if (left_time_sum > 0 && sessionInfo.isAudioOnly) {
                        sessionInfo.isNetworkLow = true;
                        videoUI.showSpecialLine();
                    }
                }
            }
            else {
                DebugLog.log(TAG, "onCreate in VideoChatActivity, CS reqest");
                // Caller side: state 1 means a request is already pending, so this instance quits
                // instead of sending a second one.
                if (this.sessionInfo.state == 1) {
                    DebugLog.log(TAG, "onCreate in VideoChatActivity, CS is already requesting, quit");
                    isQuit = true;
                    this.finish();
                    return;
                }

                // The state is set to 1 before the request is sent. A later onCreate for the same
                // session then hits the check above.
                SessionFlags.getInstance().setPendingType(sessionInfo.errorCode);
                sessionInfo.state  = 1;
                sessionInfo.endTime  = 0L;
                QCallApplication app = videoManager.getApplication();
                // Handler slot 5 is cast to VideoHandler here and again below for the network
                // monitor command.
                VideoHandler vc = (VideoHandler) app.getAppController().getHandler(5);

                vc.sendCallTypeRequest(app.getAccountUin(), peerPhone,
                        uinType, peerUin, speedTestInfo, videoSession.getSelfUin(), null, bizType, bizId);
            }
            if(!isReceiver) {
                // Builds the monitor key from the caller's groupId (peerUin4Info) or the
                // receiver's peerUin, then uinType and the current millis, e.g.
                // "<groupId>+0+<millis>".
                sessionInfo.avatarPath = sessionInfo.groupId + "+" + uinType + "+" + System.currentTimeMillis();
            }
            else {
                sessionInfo.avatarPath = sessionInfo.peerUin+"+"+uinType+"+"+System.currentTimeMillis();
            }

            VideoHandler vc = (VideoHandler)videoManager.getApplication().getAppController().getHandler(5);
            // The same key stored in avatarPath is passed to the network monitor command, together
            // with the caller or receiver side.
            vc.sendNetMonitorCmd(sessionInfo.avatarPath, 1, 0, isReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.log(TAG, "onStart");
        if (videoUI != null) {
            videoUI.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log(TAG, "onResume");

        if (videoUI != null) {
            videoUI.resume();
        }

        // The session is marked as not in the foreground and video is resumed every time the
        // screen becomes visible.
        videoSession.setForeground(false);
        videoSession.resumeVideo();

        enableOrientationListener();

        // While the call screen is showing, any pending call notifications are removed.
        if (proximityHelper != null) {
            AvNotification.cancelAll(this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DebugLog.log(TAG, "onRestoreInstanceState");

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DebugLog.log(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Losing focus clears the flag at once, so BtnOnClick ignores clicks. Regaining focus sets
        // it only later through SetFlagRunnable.
        if(!hasFocus) {
            this.hasFocus = hasFocus;
        } else {
            getWindow().getDecorView().postDelayed(new SetFlagRunnable(this), 500); // give dialog
                                                                                    // time to close
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.log(TAG, "onPause");

        // Paired with the enable in onResume, so the sensor is not polled while the screen is
        // hidden.
        disableOrientationListener();

        if (videoUI != null) {
            videoUI.pause();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        DebugLog.log(TAG, "onUserLeaveHint");
        // onStop also calls onUserLeave, so the UI may receive it twice when the user leaves with
        // the home key.
        if (videoUI != null) {
            videoUI.onUserLeave();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reads the session through VideoSession.getInstance() rather than the field.
        SessionInfo2 session = VideoSession.getInstance().getSessionInfo();
        DebugLog.log(TAG, "onStop, isVideoBeforePause:%s mIsQuit:%s", session.calling, isQuit);

        if (videoUI != null) {
            videoUI.onUserLeave();
        }
        
        // When the activity is only hidden and not quitting, video is paused and passed the
        // session's calling flag.
        if (!isQuit) {
            videoSession.pauseVideo(session.calling);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes the following getIntent calls return the new intent. Either flag makes
        // the UI show its callback tips.
        setIntent(newIntent);
        boolean isBadNetWork = getIntent().getBooleanExtra("isBadNetWork", false);
        boolean isTimeOut = getIntent().getBooleanExtra("isTimeOut",false);
        if(isBadNetWork || isTimeOut){
            videoUI.showCallbackTipsLayout(isBadNetWork,isTimeOut);
        }
        newIntentReceived = true;
        DebugLog.log(TAG, "onNewIntent execute|isBadNetWork:%s, isTimeOut:%s", isBadNetWork, isTimeOut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log(TAG, "onDestroy");

        if (videoUI != null) {
            videoUI.destroy();
        }

        if (videoManager != null) {
            videoManager.removeStateListener(videoStateListener);
        }
        // Only a quitting activity releases the session. An activity destroyed while the call goes
        // on leaves the session running.
        if(isQuit && videoSession != null) {// for protecting
            if (keepSession) {
                videoSession.getSessionInfo().reset();
            }

            videoSession.release();
        }

        // The card manager is marked as requested for the current account on every destroy, even
        // after an early quit.
        QCallApplication app = QCallApplication.getInstance();
        if(app != null) {
            CardManager cm = (CardManager)app.getAppController().getService(4);
            if(cm != null) {
                cm.markRequested(app.getAccountId());
            }
        }

        // the receiver is not registered when onCreate quit early
        try {
            unregisterReceiver(this.phoneStateReceiver);
        } catch (IllegalArgumentException e) {
            DebugLog.log(TAG, "phone state receiver not registered");
        }

        // Dropping the references after the listener is removed means later callbacks find these
        // fields null.
        videoSession = null;
        videoManager = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /*
     * get extra datas
     */
    void processExtraData() {

        DebugLog.log(TAG, "processExtraData,session.state:%s", sessionInfo.state);
        // Fresh call: the fields come from the intent and are written into sessionInfo. Otherwise
        // they are read back from sessionInfo, which uses the same field mapping in reverse.
        if(sessionInfo.isStateReady() || sessionInfo.isInviting()) {
            Intent intent = super.getIntent();
            requestParam = intent.getParcelableExtra("requestParam");
            String extraInfo;
            if (requestParam != null) {
                uinType = requestParam.uinType;
                peerUin = requestParam.peerUin;
                peerName = requestParam.nickName;
                freeType = requestParam.freeType;
                extraInfo = requestParam.peerUin4Info;
                // A phone number that fails validation is dropped rather than stored.
                if (PhoneUtils.isValidPhoneNumber(requestParam.toPhone))
                    peerPhone = requestParam.toPhone;
                else
                    peerPhone = null;
                qqUin = requestParam.toQQUin;
                qcallUin = requestParam.toQCallUin;
                isAudioMode = requestParam.isAudio;
                extraUin = requestParam.extraInfo;
                // The caller phone is split, and the first and second elements of the result feed
                // selfNation and selfMobile.
                java.util.ArrayList<String> selfPhone = PhoneUtils.splitPhoneNumber(requestParam.fromPhone);
                selfNation = selfPhone.get(0);
                selfMobile = selfPhone.get(1);
                bizType = requestParam.accountType;
                bizId = requestParam.accountId;
                videoSession.setExtraInfo(requestParam.extraInfo);
            } else {
                extraInfo = null;
            }

            // Extras that are missing fall back to the defaults given here. Note the default true
            // for "receive".
            isReceiver = intent.getBooleanExtra("receive", true);
            sig = intent.getByteArrayExtra("sig");
            isNetworkWell = intent.getBooleanExtra("isNetworkWell", false);
            isFriend = intent.getBooleanExtra("isFriend", false);
            previousAvatarRect = intent.getParcelableExtra("previousAvart");
            boolean shutCamera = intent.getBooleanExtra("shutCamera", false);
            // Mode 11 maps to connection type 0, and any other mode maps to 1. That value becomes
            // the session's connType below.
            int browserMode = videoManager.getMode() == 11 ? 0 : 1;
            originalClass = (java.lang.Class)intent.getSerializableExtra("originalClass");
            this.originalBundle = intent.getBundleExtra("orginalBundle");

            speedTestInfo = intent.getParcelableExtra("speedTestInfo");
            if (QLog.isColorLevel() && speedTestInfo != null)
                QLog.i("speedtest", 2, "----VideoChatActivity  get SpeedTestInfo: " + speedTestInfo.toString());

            if (isReceiver) {
                // For free types 1 and 3, peerUin is replaced by the second element of its split
                // before it is parsed as a number.
                if (freeType == 3 || freeType == 1) {
                    java.util.ArrayList<String> peerAi = PhoneUtils.splitPhoneNumber(peerUin);
                    peerUin = peerAi.get(1);
                }

                // A PeerSession is created and stored on first sight of this peer. Its phone,
                // numbers, free type and status are refreshed unless its state is 1, in which case
                // only that state is recorded.
                long peerUinLong = AccountUtil.parseUin(peerUin);
                PeerSession ps = VideoChatContext.getInstance().getVideoSession().peerSessions.get(peerUinLong);
                if (ps == null) {
                    ps = new PeerSession(0L, 0L, peerName, uinType);
                    VideoChatContext.getInstance().getVideoSession().peerSessions.put(peerUinLong, ps);
                }
                if (ps.state != 1) {
                    ps.phone  = peerPhone;
                    ps.qqUin  = AccountUtil.parseUin(qqUin);
                    ps.qcallUin  = AccountUtil.parseUin(qcallUin);
                    ps.freeType  = freeType;
                    ps.status  = 0;
                }
                else {
                    peerSessionState = ps.state;
                }
            }
            int connType = browserMode;
            videoSession.setConnType(connType);
            // Receiver and caller both quit on an empty peerUin. They differ only in the name
            // fallback: the "unknown" string for the receiver, the peerUin itself for the caller.
            if (isReceiver) {
                if (TextUtils.isEmpty(peerUin)) {
                    DebugLog.log(TAG, "Create video failed because uin is empty");
                    isQuit = true;
                    super.finish();
                    return;
                }
                if (TextUtils.isEmpty(peerName)) {
                    peerName = getResources().getString(R.string.unknown);
                }
            } else {
                if (TextUtils.isEmpty(peerUin)) {
                    DebugLog.log(TAG, "Create video failed because uin is empty");
                    isQuit = true;
                    super.finish();
                    return;
                }
                if (TextUtils.isEmpty(peerName)) {
                    peerName = peerUin;
                }
            }
            // Mapping written here and read back in the else branch: errorCode holds uinType,
            // token holds peerName, title holds peerPhone, muted holds isReceiver, audioEnabled
            // holds isAudioMode, retryCount holds bizType and startTime holds bizId.
            sessionInfo.errorCode = uinType;
            sessionInfo.peerUin = peerUin;
            sessionInfo.token = peerName;
            sessionInfo.extraInfo = extraUin;
            sessionInfo.groupId = extraInfo;
            sessionInfo.sessionType = freeType;
            sessionInfo.callerId = qqUin;
            sessionInfo.nickname = qcallUin;
            sessionInfo.title = peerPhone;
            sessionInfo.muted = isReceiver;
            sessionInfo.audioEnabled = isAudioMode;
            sessionInfo.autoAnswer = true;
            // autoSpeaker is the inverse of the "shutCamera" extra.
            sessionInfo.autoSpeaker = !shutCamera;

            // These per-call flags are cleared so nothing is carried over from an earlier call.
            sessionInfo.hasVideo = false;
            sessionInfo.legacyMute = false;
            sessionInfo.closing = false;
            sessionInfo.frontCamera = true;
            sessionInfo.screenSharing = false;
            sessionInfo.inviting = false;
            sessionInfo.ended = false;
            sessionInfo.joined = false;

            // isAudioOnly comes from requestParam.showPhone. The log below prints it as
            // hasPeerMobile, and onCreate uses it for the call mode code and the special-line
            // check.
            sessionInfo.isAudioOnly = requestParam.showPhone;
            sessionInfo.retryCount = bizType;
            sessionInfo.startTime = bizId;

        } else {
            uinType = sessionInfo.errorCode;
            peerUin = sessionInfo.peerUin;
            peerName = sessionInfo.token;
            extraUin = sessionInfo.extraInfo;
            peerPhone = sessionInfo.title;
            isReceiver = sessionInfo.muted;
            isAudioMode = sessionInfo.audioEnabled;
            bizType = sessionInfo.retryCount;
            bizId = sessionInfo.startTime;
        }
        
        // Both branches publish the peer to the SessionManager.
        SessionManager.getInstance().currentPeerUin = peerUin;
        // Only a caller with uinType 0 looks the peer up among friends, setting friendStatus to 1
        // if found and 2 otherwise.
        if(!isReceiver && uinType == 0) {
            QCallApplication app = QCallApplication.getInstance();
            FriendFacade ff = (FriendFacade)app.getAppController().getService(2);
            QFriend friend = ff.getQFriend(peerUin);
            SessionManager.getInstance().friendStatus = (friend != null) ? 1:2;
        }

        DebugLog.log(TAG, "mUinType: " + this.uinType
                + ", mPeerUin: " + this.peerUin
                + ", mPeerName: " + this.peerName
                + ",freeType:" + this.freeType
                + ",toQCALL:" + this.qcallUin
                + ",toQQ:" + this.qqUin
                + ",mPeerPhone:" + this.peerPhone
                + ", mPhoneNum: " + this.peerPhone
                + ", mSelfNation: " + this.selfNation
                + ", mSelfMobile: " + this.selfMobile
                + ", mIsReceiver:" + this.isReceiver
                + ", mIsAudioMode: " + this.isAudioMode
                + ", mExtraUin: " + this.extraUin
                + ", mIsNetworkWell: " + this.isNetworkWell
                + ", mIsFriend: " + this.isFriend
                + ",mSelfMobile:" + selfMobile
                + "hasPeerMobile:" + sessionInfo.isAudioOnly);
    }

    void initOrientationListener() {
        if (orientationListener == null) {
            // SENSOR_DELAY_UI sets how often the sensor is sampled. The listener is built once and
            // then only enabled or disabled.
            orientationListener = new OrientationListener(this, SensorManager.SENSOR_DELAY_UI);
        }
    }

    void enableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    //On Click Listeners
    class QuitDialogListener implements DialogInterface.OnClickListener {
        /**
         * Selects what a click does. Actions 0, 2 and 4 set the peer's status to 0 and close the
         * session with reason 0. Actions 0, 1, 3 and 4 dismiss the dialog.
         */
        int action;

        public QuitDialogListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface dialog, int which){
            switch (this.action) {
                case 0: {
                    dialog.dismiss();
                    videoSession.updateSessionStatus(peerUin,0);
                    videoSession.closeSession(peerUin,0);
                }break;
                case 1: {
                    dialog.dismiss();
                }break;
                case 2: {
                    videoSession.updateSessionStatus(peerUin,0);
                    videoSession.closeSession(peerUin,0);
                }break;
                case 3: {
                    dialog.dismiss();
                }break;
                case 4: {
                    dialog.dismiss();
                    videoSession.updateSessionStatus(peerUin,0);
                    videoSession.closeSession(peerUin,0);
                }break;
                default:
                    break;
            }
        }
    }

    void showQuitDialog() {
        String mQuitTips = super.getString(R.string.video_quit);
        String mQuitMsg = super.getString(R.string.video_quit_content);

        // Audio calls replace the default title and message with audio-specific strings.
        if(isAudioMode){
            mQuitTips = super.getString(R.string.qav_str_audio_quit);
            mQuitMsg = super.getString(R.string.qav_str_audio_quit_content);
        }

        // The listener with action 0, which ends the call, is paired with the first button string,
        // and action 1, which only dismisses, with the second.
        CustomDialog dialog = DialogUtil.createDialog(this, 230,
                mQuitTips,mQuitMsg,
                R.string.video_cancel, R.string.video_ok,
                new QuitDialogListener(0),
                new QuitDialogListener(1));

        // Showing a dialog on an activity that is finishing can fail with a bad window token, so
        // the dialog is skipped then.
        if(!this.isFinishing())
            dialog.show();
    }

    // dispatch key event
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search is swallowed. Back opens the quit dialog instead of leaving, and menu is passed
        // to the UI. All three return true, and other keys use the default handling.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH: {
                // pass
            } break;

            case KeyEvent.KEYCODE_BACK: {
                showQuitDialog();
            } break;

            case KeyEvent.KEYCODE_MENU: {
                if (videoUI != null) {
                    videoUI.onKeyEvent(keyCode, event);
                }
                ret = true;
            }
            break;
            default:
            ret = super.onKeyDown(keyCode, event);
            break;
        }
        return ret;
    }

    /*
     * handle call back
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started by the UI are passed back to it.
        super.onActivityResult(requestCode, resultCode, data);
        if (videoUI != null) {
            videoUI.onResultReceived(requestCode, resultCode, data);
        }
    }

    /*
     * orientation listener
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {// 0-359
            // Maps degrees to four rotations: above 314 or below 45 gives 0, 45 to 134 gives 90,
            // 135 to 224 gives 180, and the rest gives 270. For example, 100 gives 90 and 300
            // gives 270, and the unknown value -1 falls into the first case.
            if (orientation > 314 || orientation < 45) {// 手机竖屏状态
                if (videoUI != null) {
                    videoUI.setRotation(0);
                }
            }
            else if (orientation > 44 && orientation < 135) {
                if (videoUI != null) {
                    videoUI.setRotation(90);
                }
            }
            else if (orientation > 134 && orientation < 225) {
                if (videoUI != null) {
                    videoUI.setRotation(180);
                }
            }
            else {
                if (videoUI != null) {
                    videoUI.setRotation(270);
                }
            }
        }
    }

    /*
     * phone receiver
     */

    BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);

    /*
     * video state callback
     */
    VideoObserver videoStateListener = new VideoChatCallback(this);

    /**
     * Clicks reach the UI only while hasFocus is set. That covers the gap after a dialog closes
     * until SetFlagRunnable runs.
     */
    public void BtnOnClick(View view) {
        DebugLog.log(TAG, "BtnOnClick " + view.getContentDescription());
        if (hasFocus && videoUI != null) {
            videoUI.onViewClicked(view);
        }
    }
}
