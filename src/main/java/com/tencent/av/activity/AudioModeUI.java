/*
 * Runs the one-to-one audio call screen. The constructor binds the views and creates a main-thread
 * handler and the tips controller. initAudioUi fills in the peer, starts the audio router and
 * queries its devices, and registers a card listener; destroy undoes these: timer, microphone
 * mute, queued posts on both handlers, the router session and the listener. Session callbacks set
 * the state text and reveal the in-call buttons, and onCallTypeResponse picks between a call-back,
 * a system call or ending with a tip. Most delayed work is posted on the runtime's shared handler,
 * which destroy clears.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.sharp.jni.TraeAudioSession;
import com.tencent.util.DebugLog;

import java.lang.ref.SoftReference;

import unnamed.SessionInfo2;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;

/**
 * The in-call screen of an audio call: the peer, the call state and time, the tips, and the
 * buttons to hang up, mute, switch to the speaker and send keys. Call-back and system-call answers
 * of the server leave this screen for their own.
 */
public class AudioModeUI extends VideoChatUI {

    static final String TAG = "Q.video.AudioModeUI";

    /** Tip shown while the call ends. */
    static final int TIP_CALL_END = 27;

    public Rect avatarRect;
    SessionInfo2 sessionInfo;
    /**
     * Bound to the main looper, so its tasks may touch views. destroy empties its queue.
     */
    Handler mainHandler;
    Runnable delayedTask;
    Runnable hideToolbarTask;
    SoftReference<Bitmap> bgBitmapRef;
    /**
     * These four are filled from a type-4 call-type reply before the blur thread is started with
     * this object.
     */
    String callbackId;
    int callbackLevel;
    String callbackName;
    String callbackPhone;
    /**
     * The user's own card; when it is null, onCallAccepted skips the connected animation.
     */
    CardQCall peerCard;
    TipsController tipsController;
    /**
     * Set in initAudioUi and nulled in destroy; the hands-free click checks for null so a late
     * click does nothing.
     */
    TraeAudioSession audioSession;
    PeerQQCardHandler cardHandler;
    /**
     * Mirrors what this screen last passed to AudioManager.setMicrophoneMute; destroy reads it to
     * undo a mute.
     */
    boolean micMuted = false;

    ImageView peerHead;
    TextView connectingName;
    TextView stateView;
    TextView tipsView;
    TextView sharpInfoView;
    View keyboard;
    View keyboardButton;
    View dismissKeyboardButton;
    TextView keyboardInputView;
    Button handsfreeButton;
    Button muteButton;
    View hangupButton;
    View callPhoneButton;
    View specialLineView;
    View specialLineLayout;
    View twoAvatarLayout;
    ImageView twoAvatar0;
    ImageView twoAvatar1;
    View twoAvatarBorder0;
    View twoAvatarBorder1;
    TextView twoAvatarName0;
    TextView twoAvatarName1;

    public AudioModeUI(VideoChatContext appRuntime, VideoChatActivity activity, ViewStub viewStub) {
        super(appRuntime, activity, viewStub);
        this.sessionInfo = this.session.getSessionInfo();
        this.mainHandler = new CallbackLaunchHandler(this, Looper.getMainLooper());
        this.hideToolbarTask = new ShowViewsTask(this);
        // The layout was inflated by the base constructor. timerText and tipTimerText are base
        // fields that the timer code writes to.
        View v = this.inflatedView;
        peerHead = (ImageView) v.findViewById(R.id.av_audio_peer_head_connecting);
        connectingName = (TextView) v.findViewById(R.id.av_audio_peer_name_connecting);
        stateView = (TextView) v.findViewById(R.id.av_audio_state);
        timerText = (TextView) v.findViewById(R.id.av_video_time);
        tipTimerText = (TextView) v.findViewById(R.id.av_audio_tips_connected);
        tipsView = (TextView) v.findViewById(R.id.av_audio_tips);
        sharpInfoView = (TextView) v.findViewById(R.id.av_audio_sharp_info);
        keyboard = v.findViewById(R.id.av_audio_keyboard);
        keyboardButton = v.findViewById(R.id.av_audio_keyboard_btn);
        dismissKeyboardButton = v.findViewById(R.id.av_audio_dismiss_keyboard_btn);
        keyboardInputView = (TextView) v.findViewById(R.id.av_audio_keyboard_input);
        handsfreeButton = (Button) v.findViewById(R.id.av_audio_handsfree);
        muteButton = (Button) v.findViewById(R.id.av_audio_mute);
        hangupButton = v.findViewById(R.id.av_audio_hangup_back);
        callPhoneButton = v.findViewById(R.id.av_audio_callphone);
        specialLineView = v.findViewById(R.id.av_audio_special_line);
        specialLineLayout = v.findViewById(R.id.av_audio_special_line_layout);
        twoAvatarLayout = v.findViewById(R.id.av_audio_two_avatar_layout);
        twoAvatar0 = (ImageView) v.findViewById(R.id.av_audio_two_avatar_0);
        twoAvatar1 = (ImageView) v.findViewById(R.id.av_audio_two_avatar_1);
        twoAvatarBorder0 = v.findViewById(R.id.av_audio_two_avatar_0_border);
        twoAvatarBorder1 = v.findViewById(R.id.av_audio_two_avatar_1_border);
        twoAvatarName0 = (TextView) v.findViewById(R.id.av_audio_two_avatar_name_0);
        twoAvatarName1 = (TextView) v.findViewById(R.id.av_audio_two_avatar_name_1);
        // Wraps the same view that showTip and the network tips write to, so the last writer wins.
        tipsController = new TipsController(tipsView);
        callPhoneButton.setOnClickListener(new AudioModeClickListener(this));
    }

    @Override
    public void initAudioUi() {
        initAudioRejectButton();
        QCallApplication app = this.appRuntime.getApplication();
        // A missing application or card service leaves peerCard null instead of failing.
        CardManager cards = app == null ? null : (CardManager) app.getAppController().getService(4);
        // the user's own card, named beside the peer once connected (ShowConnectedAnimListener)
        peerCard = cards == null ? null : cards.getCall(app.getAccountId());
        refreshPeerName();
        peerHead.setImageDrawable(VideoChatContext.getFaceDrawable(sessionInfo.peerUin));
        // A muted session shows the invite text instead of "calling".
        stateView.setText(sessionInfo.muted ? R.string.qav_video_audio_invite : R.string.qav_tips_lightalk_calling);
        audioSession = new TraeAudioSession(this.context, new AudioModeCallback(this));
        // The devices the router may choose from, each followed by a semicolon.
        audioSession.startService("DEVICE_EARPHONE;DEVICE_SPEAKERPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;");
        // Their answers come back through the AudioModeCallback passed above.
        audioSession.getDeviceList();
        audioSession.isDeviceChangabled();
        if (app != null) {
            cardHandler = new PeerQQCardHandler(this);
            app.addListener(cardHandler);
        }
        // A call already connected when the screen opens goes straight to the connected layout.
        if (sessionInfo.isConnected()) {
            onCallAccepted();
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {
        // The timer runs only for a connected call; onCallPaused and destroy stop it, pause does
        // not.
        if (sessionInfo.isConnected()) {
            startTimer();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void onUserLeave() {
    }

    @Override
    public void destroy() {
        stopTimer();
        // The microphone mute is device-wide, so a mute left on would outlive the call screen.
        if (micMuted) {
            micMuted = false;
            AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            am.setMicrophoneMute(false);
        }
        // Drops every pending post on the shared handler (timer start, tip fade-in, hang-up,
        // session finish, special line) so none runs after the screen is gone.
        this.appRuntime.getHandler().removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        // Stop, then release; nulling the field makes the hands-free button skip the router
        // afterwards.
        if (audioSession != null) {
            audioSession.stopService();
            audioSession.release();
            audioSession = null;
        }
        // Same condition as the registration in initAudioUi.
        if (cardHandler != null && this.appRuntime.getApplication() != null) {
            this.appRuntime.getApplication().removeListener(cardHandler);
        }
    }

    @Override
    public void onCallAccepted() {
        DebugLog.log(TAG, "onCallAccepted");
        stateView.setText(R.string.qav_video_lightalk_ing);
        keyboardButton.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.VISIBLE);
        handsfreeButton.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        // The call timer starts two seconds after the buttons appear; if destroy comes first, the
        // task is removed.
        this.appRuntime.getHandler().postDelayed(new AudioModeTimerStartTask(this), 2000L);
        // The fade-in whose listener names the user beside the peer runs only when the user's card
        // was found.
        if (peerCard != null) {
            Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.qav_text_fade_in);
            anim.setAnimationListener(new ShowConnectedAnimListener(this));
            stateView.startAnimation(anim);
        }
    }

    @Override
    public void onCallPaused() {
        stopTimer();
    }

    @Override
    public void onCallStarted() {
        stateView.setText(R.string.qav_tips_lightalk_calling);
    }

    /**
     * The server's call type when it is not a call placed here: 4 is a call-back (the waiting
     * screen opens over the blurred call screen), 5 a system call; a failure or 0 ends the call.
     */
    @Override
    public boolean onCallTypeResponse(boolean isSuccess, Object data) {
        // data must be an Object[] whose first element is the reply; anything else throws
        // ClassCastException.
        VideoHandler.CallTypeRspParam rsp = (VideoHandler.CallTypeRspParam) ((Object[]) data)[0];
        DebugLog.log(TAG, "onCallTypeResponse success:%s callType:%d retCode:%d", isSuccess, rsp.callType, rsp.retCode);
        if (isSuccess && rsp.callType == 4) {
            callbackId = rsp.callbackId;
            callbackPhone = rsp.toPhone;
            callbackName = rsp.callbackPhone;
            callbackLevel = rsp.lineCount;
            // The blur is made on a new thread, off the main thread.
            new Thread(new BlurBackgroundTask(this)).start();
            return true;
        }
        if (isSuccess && rsp.callType == 5) {
            this.appRuntime.getHandler().post(new SysCallStartTask(this, rsp));
            return true;
        }
        // A reply with retCode 0 but no usable type shows the request-error tip; any other code
        // shows can't-connect. Either way the session finishes 1.5 s later, leaving the tip up
        // that long. The method returns true on every path.
        showTip(rsp.retCode == 0 ? R.string.qav_request_error : R.string.qav_tips_cant_connect);
        this.appRuntime.getHandler().postDelayed(new FinishSessionTask(this), 1500L);
        return true;
    }

    @Override
    void onCloseHook() {
        // Stops a second press from closing the call again.
        hangupButton.setEnabled(false);
    }

    @Override
    void showTip(int tipRes) {
        tipsView.setText(tipRes);
        tipsView.setVisibility(View.VISIBLE);
        // The text appears at once; the fade-in is posted to run afterwards.
        this.appRuntime.getHandler().post(new FadeInTipsTask(this));
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoResumed() {
    }

    @Override
    public void refreshPeerName() {
        // Prefers token, then title, then the peer's uin; for example, a null token with title
        // "Li" shows "Li".
        String name = sessionInfo.token != null ? sessionInfo.token : sessionInfo.title;
        connectingName.setText(name != null ? name : sessionInfo.peerUin);
    }

    /** A special-line call that gets no answer shows the special line after a while. */
    @Override
    public void scheduleCallTimeout() {
        // Posted on the shared handler, so destroy cancels it if it has not run yet.
        this.appRuntime.getHandler().postDelayed(new ShowSpecialLineTask(this), 3000L);
    }

    @Override
    public void setSharpInfo(String info) {
        sharpInfoView.setText(info);
        // A null text empties and hides the line.
        sharpInfoView.setVisibility(info == null ? View.GONE : View.VISIBLE);
    }

    /** The call-back could not go out (bad network or timeout): retry or report. */
    @Override
    public void showCallbackTipsLayout(boolean badNetwork, boolean timeout) {
        // Bad network wins when both flags are set. Tapping the tip retries; tapping the state
        // text reports. The listeners stay attached afterwards.
        tipsView.setText(badNetwork ? R.string.qav_video_badnet_notice : R.string.qav_request_timeout);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setOnClickListener(new RetryCallbackClickListener(this, badNetwork, timeout));
        stateView.setOnClickListener(new ReportCallbackClickListener(this, badNetwork, timeout));
    }

    @Override
    public void showSpecialLine() {
        // Same task as the call timeout, but run without the 3 s wait.
        this.appRuntime.getHandler().post(new ShowSpecialLineTask(this));
    }

    @Override
    public boolean isVideoEnabled() {
        return false;
    }

    @Override
    public int onDtmfKey(int key) {
        // key is a character code: a pad tag "5" arrives as '5' and appends "5". The return value
        // is always 0.
        keyboardInputView.append(String.valueOf((char) key));
        return 0;
    }

    @Override
    public void onFirstAudioReceived(boolean received) {
    }

    @Override
    public void onInviteReached(String peer, int state, long time) {
        stateView.setText(R.string.qav_tips_lightalk_calling);
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
    }

    @Override
    public void onNetworkChanged(int code, String info) {
        // Any non-zero code shows the reconnect tip; 0 hides the tip line, whatever tip it was
        // showing.
        if (code != 0) {
            showTip(R.string.qav_video_net_reconnect);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPeerRingChanged(boolean ringing) {
        // Only the start of ringing changes the text; its end leaves it as it was.
        if (ringing) {
            stateView.setText(R.string.qav_tips_lightalk_calling);
        }
    }

    @Override
    public void onPeerTextChanged(String text) {
        setSharpInfo(text);
    }

    @Override
    public void onPeerVideoClosed() {
    }

    @Override
    public void onPeerVideoLost() {
    }

    @Override
    public void onPeerVideoOpened() {
    }

    @Override
    public void onPeerVideoReady() {
    }

    @Override
    public void onPeerVideoResumed() {
    }

    @Override
    public void onPeerVideoStateBusy() {
    }

    @Override
    public void onPeerVideoStateIdle() {
    }

    @Override
    public void onRingStateChanged(boolean ringing) {
    }

    @Override
    public void onSharpHint(String hint) {
        // Shown at once, without showTip's fade-in.
        tipsView.setText(hint);
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatusCode(int code) {
    }

    @Override
    public void onViewClicked(View view) {
        // Ids are checked before tags, so a view with one of these ids never counts as a pad key.
        int id = view.getId();
        if (id == R.id.av_audio_hangup_back) {
            animateHangup();
        } else if (id == R.id.av_audio_handsfree) {
            // Requests the opposite of the current route: from speakerphone to earpiece, from
            // anything else to speakerphone. Only the request is made here; the button is not
            // repainted.
            boolean speaker = !sessionInfo.isSpeakerphoneDevice();
            if (audioSession != null) {
                audioSession.connectDevice(speaker ? TraeAudioSession.DEVICE_SPEAKERPHONE : TraeAudioSession.DEVICE_EARPHONE);
            }
        } else if (id == R.id.av_audio_mute) {
            // Flips the stored state and the device mute together, then switches the button
            // picture to match.
            micMuted = !micMuted;
            AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            am.setMicrophoneMute(micMuted);
            muteButton.setBackgroundResource(micMuted ? R.drawable.qav_audio_btn_mute_press : R.drawable.qav_audio_btn_mute);
        } else if (id == R.id.av_audio_keyboard_btn) {
            // Shows the input line and the dismiss button, and hides the keyboard button and the
            // special line, before the pad slides in.
            Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.qav_text_fade_in);
            anim.setAnimationListener(new ShowKeyboardAnimListener(this));
            keyboardInputView.setVisibility(View.VISIBLE);
            dismissKeyboardButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
            specialLineView.setVisibility(View.GONE);
            keyboard.startAnimation(anim);
            keyboard.setVisibility(View.VISIBLE);
        } else if (id == R.id.av_audio_dismiss_keyboard_btn) {
            // The special line hidden when the pad opened stays hidden.
            keyboard.setVisibility(View.GONE);
            keyboardInputView.setVisibility(View.GONE);
            dismissKeyboardButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.VISIBLE);
        } else if (view.getTag() instanceof String && ((String) view.getTag()).length() == 1) {
            // a key of the dial pad goes to the call as a tone
            onDtmfKey(((String) view.getTag()).charAt(0));
        }
    }

    @Override
    public void setRotation(int rotation) {
        // Only stored; this screen does not re-lay itself out.
        this.rotation = rotation;
    }

    /**
     * Shows the whole container of the hang-up button, not just the button.
     */
    @Override
    public void showToolbar() {
        ((ViewGroup) hangupButton.getParent()).setVisibility(View.VISIBLE);
    }

    /** Hang-up: the button stops taking clicks and the call is closed. */
    void animateHangup() {
        // Disabling first stops repeated presses from posting more hang-up tasks; the peer uin is
        // read now and passed to the task.
        hangupButton.setEnabled(false);
        tipsController.updateTip(TIP_CALL_END, true);
        this.appRuntime.getHandler().post(new AudioModeHangupTask(this, sessionInfo.peerUin));
    }

    /** Leaves the network call for the phone's own call to the number. */
    void requestSystemCall(String phone) {
        // Needs the activity's requestParam and a number, otherwise nothing happens. The network
        // session is marked and closed before the system call starts, and the activity's
        // requestParam gets its toPhone overwritten, not copied.
        VideoChatActivity activity = (VideoChatActivity) this.context;
        if (activity.requestParam == null || phone == null) {
            return;
        }
        this.session.updateSessionStatus(sessionInfo.peerUin, 0);
        this.session.closeSession(sessionInfo.peerUin, 0);
        VideoUtils.RequestParam param = activity.requestParam;
        param.toPhone = phone;
        VideoUtils.doStartSystemCall(param);
    }

    void reportCallCancel(String uin) {
        StatisticsReporter.report(this.context, "Q_CliOper", "", uin, "0X8005EF4", "0X8005EF4", 0, 0, "", "", "", "");
    }

    void reportCallback(boolean badNetwork, boolean timeout, int action) {
        // The eighth argument encodes the cause: 1 bad network, 2 timeout, 0 neither; with both
        // flags set it is 1.
        StatisticsReporter.report(this.context, "Q_CliOper", "", "", "0X8005EF5", "0X8005EF5", action,
                badNetwork ? 1 : (timeout ? 2 : 0), "", "", "", "");
    }

    /** Asks the server for the call type again, as the first try did. */
    void retryCallRequest() {
        // Needs a non-null application here. state is set to 1 and the tip hidden before the
        // request goes out again with the activity's original call details.
        VideoChatActivity activity = (VideoChatActivity) this.context;
        QCallApplication app = this.appRuntime.getApplication();
        VideoHandler handler = (VideoHandler) app.getAppController().getHandler(5);
        sessionInfo.state = 1;
        tipsView.setVisibility(View.GONE);
        handler.sendCallTypeRequest(app.getAccountUin(), activity.peerPhone, activity.uinType, activity.peerUin,
                activity.speedTestInfo, this.session.getSelfUin(), null, activity.bizType, activity.bizId);
    }

    void updateSpeakerButton() {
        // The pressed picture means the speakerphone is the connected device.
        if (handsfreeButton != null) {
            handsfreeButton.setBackgroundResource(sessionInfo.isSpeakerphoneDevice() ? R.drawable.qav_audio_btn_speaker_press
                    : R.drawable.qav_audio_btn_speaker);
        }
    }

    /**
     * The tip line of the screen: a tip shown by its id, or hidden.
     */
    static class TipsController {
        /**
         * Knows the text of one tip id only.
         */
        final TextView view;

        TipsController(TextView view) {
            this.view = view;
        }

        /**
         * Hiding ignores tipId. Showing any id other than TIP_CALL_END keeps whatever text the
         * view already holds.
         */
        void updateTip(int tipId, boolean show) {
            if (!show) {
                view.setVisibility(View.GONE);
                return;
            }
            if (tipId == TIP_CALL_END) {
                view.setText(R.string.qav_tips_call_end);
            }
            view.setVisibility(View.VISIBLE);
        }
    }
}
