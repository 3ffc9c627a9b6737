/*
 * Shows a full-screen invitation for an incoming audio or video call, built on
 * VideoInviteActivity. onCreate sets the layout, registers a screen-off receiver and a cancel
 * receiver, then runs initViews, initCallUi and startPulseAnimations, and picks a network tip. A
 * chain of animation listeners loops the avatar pulse through steps 1, 2, 3 and back to 1 until
 * accepted is true. Accepting swaps in the connect animations, and the chain then ends by hiding
 * the views. When the screen turns off, the invitation moves to VideoInviteLock and
 * lockScreenShown is set, which stops onDestroy from releasing callManager.
 */
package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.util.DebugLog;

import unnamed.AnimationHelper;
import unnamed.AvatarUtils;

public class VideoInviteFull extends VideoInviteActivity
{
  static int requestId = 202;
  static final int MSG_HEAD_ANIMATION = 1;
  public static String LOG_TAG = "Q.video.VideoInviteFull";
  BroadcastReceiver cancelRequestReceiver;
  TextView acceptView;
  TextView ignoreView;
  /**
   * Set only by the screen-off branch of VideoEventReceiver. It is assigned after finish(), which
   * works because onDestroy runs later on the main thread, not inside finish().
   */
  public boolean lockScreenShown = false;
  Button shutAcceptButton;
  BroadcastReceiver screenOffReceiver;

  /**
   * Filled in onCreate before initViews reads it to centre the info block. It stays 0 if onCreate
   * quits early.
   */
  int screenHeight = 0;

  /**
   * The listeners null-check these views because only initViews assigns them.
   */
  ImageView pulseImageOuter = null;
  ImageView pulseImage = null;
  /**
   * The three pulse steps. startConnectAnimations reassigns these fields. The listeners read the
   * fields at the moment a step ends, so a chain that is already running picks up the connect
   * versions at its next step.
   */
  Animation pulseAnim1 = null;
  Animation pulseAnim2 = null;
  Animation pulseAnim3 = null;
  /**
   * Created only by startConnectAnimations. ringAnim1 hands over to ringAnim2, which ends by
   * hiding the outer ring.
   */
  Animation ringAnim1 = null;
  Animation ringAnim2 = null;
  /**
   * Built by startPulseAnimations. Set A scales to 1.6x and set B to 1.3x, and both fade from 0.8
   * to 0 over 1500 ms, repeating forever.
   */
  AnimationSet scaleSetA = null;
  AnimationSet scaleSetB = null;
  ImageView headAnimView1 = null;
  ImageView headAnimView2 = null;

  TextView audioTipsView = null;

  Handler handler = new AnimationHandler(this);
  /**
   * Each listener is created once and reused. startConnectAnimations attaches these same instances
   * to the newly loaded animations.
   */
  Animation.AnimationListener pulseStep1Listener = new PulseStep1Listener();
  Animation.AnimationListener pulseStep2Listener = new PulseStep2Listener();
  Animation.AnimationListener pulseEndListener = new PulseEndListener();
  Animation.AnimationListener ringRestartListener = new RingRestartListener();
  Animation.AnimationListener ringHideListener = new RingHideListener();

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    DebugLog.log(LOG_TAG, "onCreate", new Object[0]);
    super.onCreate(paramBundle);

    // The layout is set before the isQuit check, so even an instance that quits has a content
    // view.
    super.setContentView(R.layout.qav_video_invite_full);

    // On quit, the receivers, views and animations are all skipped, and their fields stay null.
    // onDestroy's null checks cover the receivers in that case.
    if (this.isQuit)
    {
      DebugLog.log(LOG_TAG, "onCreate, quit, mIsQuit = true", new Object[0]);
      return;
    }

    // This must come before initViews, which derives the info block's top margin from it.
    this.screenHeight = AnimationHelper.getScreenHeight(super.getApplicationContext());

    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
    this.screenOffReceiver = new VideoEventReceiver(VideoEventReceiver.MODE_SCREEN_OFF);
    super.registerReceiver(this.screenOffReceiver, localIntentFilter);

    // initViews must run before startPulseAnimations, because startPulseAnimations starts an
    // animation on headAnimView1, which initViews looks up.
    registerCancelReceiver();
    initViews();
    initCallUi();
    startPulseAnimations();

    this.audioTipsView = ((TextView)findViewById(R.id.av_audio_tips));
    // Off Wi-Fi, the slow-network notice is set first and is then overwritten by the mobile notice
    // if both checks pass, so a slow mobile link shows the mobile text. On Wi-Fi, only audio
    // invites get a tip.
    if (!NetworkUtils.isWifiConnected(getApplicationContext()))
    {
      if (NetworkUtils.isSlowNetwork(getApplicationContext()))
      {
        this.audioTipsView.setVisibility(View.VISIBLE);
        this.audioTipsView.setText(R.string.qav_video_badnet_notice);
      }
      if (NetworkUtils.isMobileNetwork(getApplicationContext()))
      {
        this.audioTipsView.setVisibility(View.VISIBLE);
        this.audioTipsView.setText(R.string.qav_video_net_notice);
      }
    }
    else if (this.isAudioMode)
    {
      this.audioTipsView.setVisibility(View.VISIBLE);
      this.audioTipsView.setText(R.string.qav_network_WLAN);
    }

    // CallingTipsTask runs 3000 ms later on the app's handler, not on this activity's own handler.
    this.app.getHandler().postDelayed(new CallingTipsTask(this), 3000L);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    DebugLog.log(LOG_TAG, "onDestroy", new Object[0]);

    // Both receivers stay null when onCreate quit early. Unregistering a receiver that was never
    // registered would throw IllegalArgumentException.
    if (this.cancelRequestReceiver != null) {
      super.unregisterReceiver(this.cancelRequestReceiver);
    }
    if (this.screenOffReceiver != null) {
      super.unregisterReceiver(this.screenOffReceiver);
    }
    // The lock screen activity takes over the call when it was shown
    if ((this.callManager != null) && (!this.lockScreenShown))
      this.callManager.release();
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
  }

  /**
   * VideoEventReceiver in MODE_CANCEL_REQUEST finishes this screen when a cancel broadcast matches
   * the current user and peer.
   */
  void registerCancelReceiver()
  {
    IntentFilter localIntentFilter = new IntentFilter("tencent.notify.cancel.videorequest");
    this.cancelRequestReceiver = new VideoEventReceiver(VideoEventReceiver.MODE_CANCEL_REQUEST);
    super.registerReceiver(this.cancelRequestReceiver, localIntentFilter);
  }

  @Override
  protected void initViews()
  {
    this.backView = ((ImageView)super.findViewById(R.id.qvif_back_view));
    this.peerHeadView = ((ImageView)super.findViewById(R.id.av_audio_peer_head_connecting));
    this.peerNameView = ((TextView)super.findViewById(R.id.av_audio_peer_name_connecting));
    this.stateView = ((TextView)super.findViewById(R.id.av_video_state));
    this.acceptView = ((TextView)super.findViewById(R.id.av_video_accept));
    this.ignoreView = ((TextView)super.findViewById(R.id.av_video_ignore));
    this.shutAcceptButton = ((Button)super.findViewById(R.id.av_video_shut_accept));
    this.headAnimView1 = ((ImageView)super.findViewById(R.id.av_audio_head_animation1_connecting));
    this.headAnimView2 = ((ImageView)super.findViewById(R.id.av_audio_head_animation2_connecting));

    // The video request text is the default title. Audio invites hide the mute-accept button and
    // replace the title.
    this.stateView.setText(R.string.video_request_status);
    if (this.isAudioMode)
    {
      this.shutAcceptButton.setVisibility(View.GONE);
      this.stateView.setText(R.string.qav_video_audio_invite);
    }

    initStatus();

    // For an incoming call, the ignore button is announced as refuse. For any other status it is
    // announced as ignore. Each label has an audio and a video wording.
    if (this.curUserStatus == this.statusIncoming)
    {
      if (this.isAudioMode)
        AnimationHelper.setAccessibilityText(this.ignoreView, super.getString(R.string.audio_refuse_acc_txt));
      else
        AnimationHelper.setAccessibilityText(this.ignoreView, super.getString(R.string.video_refuse_acc_txt));
    }
    else if (this.isAudioMode)
      AnimationHelper.setAccessibilityText(this.ignoreView, super.getString(R.string.audio_ignore_acc_txt));
    else {
      AnimationHelper.setAccessibilityText(this.ignoreView, super.getString(R.string.video_ignore_acc_txt));
    }

    if (this.isAudioMode)
      AnimationHelper.setAccessibilityText(this.acceptView, super.getString(R.string.audio_accept_acc_txt));
    else {
      AnimationHelper.setAccessibilityText(this.acceptView, super.getString(R.string.video_accept_acc_txt));
    }

    if (this.isAudioMode)
    {
      String str = this.peerName + super.getString(R.string.audio_peer_invite_acc_txt);
      AnimationHelper.setAccessibilityText(this.peerNameView, str);
    } else {
      String str = this.peerName + super.getString(R.string.video_peer_invite_acc_txt);
      AnimationHelper.setAccessibilityText(this.peerNameView, str);
    }

    RelativeLayout localRelativeLayout = (RelativeLayout)super.findViewById(R.id.av_video_infos);
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localRelativeLayout.getLayoutParams();
    // Centres the info block vertically as (screenHeight - infoH - imgH) / 2. For example, 1920 -
    // 200 - 400 = 1320 gives a 660 px top margin.
    localMarginLayoutParams.topMargin = ((this.screenHeight - super.getResources().getDimensionPixelSize(R.dimen.audio_friend_infoH) - super.getResources().getDimensionPixelSize(R.dimen.audio_friend_imgH)) / 2);
    localRelativeLayout.setLayoutParams(localMarginLayoutParams);

    this.pulseImage = ((ImageView)findViewById(R.id.av_video_anim2));
    this.pulseImageOuter = ((ImageView)findViewById(R.id.av_video_anim1));

    // These are the start-phase steps. Each listener starts the next step, and the last one
    // restarts step 1 until accepted is true.
    this.pulseAnim1 = AnimationUtils.loadAnimation(super.getApplicationContext(), R.anim.qav_audio_start_anim_1);
    this.pulseAnim1.setAnimationListener(this.pulseStep1Listener);
    this.pulseAnim2 = AnimationUtils.loadAnimation(super.getApplicationContext(), R.anim.qav_audio_start_anim_2);
    this.pulseAnim2.setAnimationListener(this.pulseStep2Listener);
    this.pulseAnim3 = AnimationUtils.loadAnimation(super.getApplicationContext(), R.anim.qav_audio_start_anim_3);
    this.pulseAnim3.setAnimationListener(this.pulseEndListener);

    this.pulseImage.setVisibility(View.VISIBLE);
    this.pulseImage.startAnimation(this.pulseAnim1);

    DebugLog.log(LOG_TAG, "video invite full onCreate OK", new Object[0]);
  }

  private void startPulseAnimations()
  {
    // The scales pivot on the view centre (0.5 relative to self). AnimationSet(false) keeps each
    // child's own interpolator instead of sharing one.
    ScaleAnimation localAnimation1 = new ScaleAnimation(1.0F, 1.6F, 1.0F, 1.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    AlphaAnimation localAnimation2 = new AlphaAnimation(0.8F, 0.0F);
    ScaleAnimation localAnimation3 = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    AlphaAnimation localAnimation4 = new AlphaAnimation(0.8F, 0.0F);

    localAnimation1.setRepeatCount(Animation.INFINITE);
    localAnimation1.setDuration(1500L);
    localAnimation2.setRepeatCount(Animation.INFINITE);
    localAnimation2.setDuration(1500L);
    localAnimation3.setRepeatCount(Animation.INFINITE);
    localAnimation3.setDuration(1500L);
    localAnimation4.setRepeatCount(Animation.INFINITE);
    localAnimation4.setDuration(1500L);

    this.scaleSetA = new AnimationSet(false);
    this.scaleSetA.addAnimation(localAnimation1);
    this.scaleSetA.addAnimation(localAnimation2);
    this.scaleSetB = new AnimationSet(false);
    this.scaleSetB.addAnimation(localAnimation3);
    this.scaleSetB.addAnimation(localAnimation4);

    this.headAnimView1.startAnimation(this.scaleSetA);

    // StartPulseTask receives the activity and runs on a new thread, not on the UI thread.
    new Thread(new StartPulseTask(this)).start();
  }

  public void BtnOnClick(View view)
  {
    if (this.isAudioMode);
    // Ignore sets accepted to false, so PulseEndListener keeps looping the pulse, and it releases
    // the keyguard. Both accept paths set accepted to true before startConnectAnimations, so the
    // pulse is hidden once the connect steps finish.
    switch (view.getId()) {
    case R.id.av_video_ignore:
      DebugLog.log(LOG_TAG, "BtnOnClick, R.id.av_video_ignore clicked", new Object[0]);
      this.accepted = false;
      if (this.curUserStatus == this.statusIncoming) {
      }
      releaseKeyguard();
      break;
    case R.id.av_video_accept:
      DebugLog.log(LOG_TAG, "BtnOnClick, R.id.av_video_accept clicked", new Object[0]);
      this.accepted = true;
      startConnectAnimations();
      acceptCall();
      break;
    case R.id.av_video_shut_accept:
      DebugLog.log(LOG_TAG, "BtnOnClick, R.id.av_video_shut_accept clicked", new Object[0]);
      // Mute-accept behaves like accept, apart from also setting shutAccept.
      this.shutAccept = true;
      this.accepted = true;
      startConnectAnimations();
      acceptCall();
    }

    // Reached after any click, even an id the switch does not match. All three buttons are
    // disabled, so only one choice can be made. The hidden mute-accept button is disabled as well.
    this.acceptView.setEnabled(false);
    this.ignoreView.setEnabled(false);
    this.shutAcceptButton.setEnabled(false);
  }

  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }

  /**
   * Replaces pulseAnim1 to pulseAnim3 with the connect variants and creates the ring animations.
   * ringAnim1 loads the same resource as the third connect step but carries ringRestartListener
   * instead of pulseEndListener.
   */
  void startConnectAnimations()
  {
    this.pulseAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.qav_audio_con_anim_1);
    this.pulseAnim1.setAnimationListener(this.pulseStep1Listener);
    this.pulseAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.qav_audio_con_anim_2);
    this.pulseAnim2.setAnimationListener(this.pulseStep2Listener);
    this.pulseAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.qav_audio_con_anim_3);
    this.pulseAnim3.setAnimationListener(this.pulseEndListener);

    this.ringAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.qav_audio_con_anim_3);
    this.ringAnim1.setAnimationListener(this.ringRestartListener);

    this.ringAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.qav_audio_con_anim_4);
    this.ringAnim2.setAnimationListener(this.ringHideListener);

    // The animations are built even when the views are missing; only starting them is skipped.
    if ((this.pulseImageOuter == null) || (this.pulseImage == null))
      return;

    this.pulseImageOuter.setVisibility(View.VISIBLE);
    // The inner pulse restarts at connect step 1. Meanwhile the outer ring becomes visible and
    // runs ringAnim1, then ringAnim2, then is hidden.
    this.pulseImage.startAnimation(this.pulseAnim1);
    this.pulseImageOuter.startAnimation(this.ringAnim1);
  }

  @Override
  protected void addAvatarExtra(Intent paramIntent)
  {
    // Stores the peer head view's bounds, as returned by AvatarUtils.getViewBounds, under the key
    // previousAvart.
    paramIntent.putExtra("previousAvart", AvatarUtils.getViewBounds(this.peerHeadView));
  }

  /**
   * One class serves both registrations, chosen by mode. With MODE_NONE or the default -1, the
   * switch matches nothing and every broadcast is ignored.
   */
  class VideoEventReceiver extends BroadcastReceiver
  {
    static final String EXTRA_RECENT_KEYS = "rencentkeys";
    static final String EXTRA_REASON = "reason";
    static final String VALUE_HOMEKEY = "homekey";
    public static final int MODE_NONE = 0;
    public static final int MODE_SCREEN_OFF = 1;
    public static final int MODE_CANCEL_REQUEST = 2;
    private int mode = -1;

    public VideoEventReceiver(int mode)
    {
      this.mode = mode;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      String str1;
      switch (this.mode) {
      case MODE_SCREEN_OFF:
        String str3 = paramIntent.getAction();
        // The action is checked again even though this registration's filter admits only
        // SCREEN_OFF.
        if ("android.intent.action.SCREEN_OFF".equals(str3))
        {
          // Hand the invitation over to the lock screen variant
          DebugLog.log(VideoInviteFull.LOG_TAG, "ACTION_SCREEN_OFF", new Object[0]);
          // The extras carry the call identity and state so the lock screen can rebuild the same
          // invitation. FLAG_ACTIVITY_NEW_TASK is needed because the app context, not an activity,
          // starts it.
          Intent localIntent2 = new Intent(VideoInviteFull.this, VideoInviteLock.class);
          localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          localIntent2.putExtra("uinType", VideoInviteFull.this.uinType);
          localIntent2.putExtra("peerUin", VideoInviteFull.this.peerUin);
          localIntent2.putExtra("qqUin", VideoInviteFull.this.qqUin);
          localIntent2.putExtra("isAudioMode", VideoInviteFull.this.isAudioMode);
          localIntent2.putExtra("curUserStatus", VideoInviteFull.this.curUserStatus);

          VideoInviteFull.this.app.getContext().startActivity(localIntent2);
          VideoInviteFull.this.finish();
          VideoInviteFull.this.lockScreenShown = true;
        }
        break;
      case MODE_CANCEL_REQUEST:
        String str2 = paramIntent.getStringExtra("selfUin");
        str1 = paramIntent.getStringExtra("sendUin");

        DebugLog.log(VideoInviteFull.LOG_TAG, "recv cancel video request", new Object[0]);
        // Finishes when no user is signed in, or when the cancel is for the current user and comes
        // from this invitation's peer. For example, a matching selfUin with a sendUin from another
        // peer leaves the screen open.
        if ((VideoInviteFull.this.app.getCurrentUin() == null) || ((VideoInviteFull.this.app.getCurrentUin().equals(str2)) && (str1.equals(VideoInviteFull.this.peerUin))))
        {
          VideoInviteFull.this.finish();
          return;
        }
        break;
      }
    }
  }

  /**
   * Chains pulse step 1 into step 2 on pulseImage, using whatever pulseAnim2 holds when step 1
   * ends.
   */
  class PulseStep1Listener
    implements Animation.AnimationListener
  {
    PulseStep1Listener()
    {
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      if (VideoInviteFull.this.pulseImage != null)
        VideoInviteFull.this.pulseImage.startAnimation(VideoInviteFull.this.pulseAnim2);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
    }
  }

  /**
   * Chains pulse step 2 into step 3 on pulseImage.
   */
  class PulseStep2Listener
    implements Animation.AnimationListener
  {
    PulseStep2Listener()
    {
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      if (VideoInviteFull.this.pulseImage != null)
        VideoInviteFull.this.pulseImage.startAnimation(VideoInviteFull.this.pulseAnim3);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
    }
  }

  /**
   * Closes the loop. Before acceptance it restarts step 1; after acceptance it clears and hides
   * pulseImage, which ends the pulse.
   */
  class PulseEndListener
    implements Animation.AnimationListener
  {
    PulseEndListener()
    {
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      if (VideoInviteFull.this.pulseImage != null)
      {
        if (VideoInviteFull.this.accepted)
        {
          VideoInviteFull.this.pulseImage.clearAnimation();
          VideoInviteFull.this.pulseImage.setVisibility(View.GONE);
        }
        else {
          VideoInviteFull.this.pulseImage.startAnimation(VideoInviteFull.this.pulseAnim1);
        }
      }
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
    }
  }

  /**
   * Chains the first ring step into ringAnim2 on the outer ring view.
   */
  class RingRestartListener
    implements Animation.AnimationListener
  {
    RingRestartListener()
    {
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      if (VideoInviteFull.this.pulseImageOuter != null)
        VideoInviteFull.this.pulseImageOuter.startAnimation(VideoInviteFull.this.ringAnim2);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
    }
  }

  /**
   * The final ring step clears and hides the outer ring, which ends the connect animation.
   */
  class RingHideListener
    implements Animation.AnimationListener
  {
    RingHideListener()
    {
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      if (VideoInviteFull.this.pulseImageOuter != null)
      {
        VideoInviteFull.this.pulseImageOuter.clearAnimation();
        VideoInviteFull.this.pulseImageOuter.setVisibility(View.GONE);
      }
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
    }
  }
}
