/*
 * Shows the incoming-call invitation over the lock screen; VideoInviteFull opens it when the
 * screen turns off. onCreate sets FLAG_SHOW_WHEN_LOCKED and disables the keyguard through a
 * KeyguardLock. Unless quitting, it then reads the network type, registers one receiver for
 * system-dialog closing and call cancellation, and builds the slider-based UI. The keyguard is
 * re-enabled either in releaseKeyguard, which also drops the lock, or in onDestroy, which also
 * unregisters the receiver and releases callManager.
 */
package com.tencent.av.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.multi.MultiAudioLockSliderLayout;
import com.tencent.util.DebugLog;

import java.util.TimerTask;

import unnamed.AnimationHelper;
import unnamed.AvatarUtils;

public class VideoInviteLock extends VideoInviteActivity
{
  public static String LOG_TAG = "Q.video.VideoInviteLock";
  TextView titleView = null;
  BroadcastReceiver closeDialogReceiver = null;
  private KeyguardManager keyguardManager;
  private KeyguardManager.KeyguardLock keyguardLock;
  LinearLayout refuseLayout = null;

  /**
   * Set in onCreate only when not quitting; otherwise it stays 0.
   */
  int networkType = 0;

  MultiAudioLockSliderLayout sliderLayout = null;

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
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    // Show over the lock screen without requiring an unlock
    if (this.keyguardManager == null)
    {
      // The null check disables the keyguard once per instance. This runs before the isQuit check,
      // so even a quitting instance disables it and relies on onDestroy to re-enable it.
      this.keyguardManager = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE));
      this.keyguardLock = this.keyguardManager.newKeyguardLock("");
      this.keyguardLock.disableKeyguard();
    }

    if (this.isQuit)
    {
      DebugLog.log(LOG_TAG, "onCreate, quit, mIsQuit = true", new Object[0]);
      return;
    }

    this.networkType = AnimationHelper.getNetworkType(super.getApplicationContext());

    // The layout is set only after the quit check, so a quitting instance has no content view.
    super.setContentView(R.layout.qav_video_invite_lock_new);

    // A single receiver handles both actions by inspecting each intent's action.
    this.closeDialogReceiver = new LockEventReceiver();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    localIntentFilter.addAction("tencent.notify.cancel.videorequest");
    super.registerReceiver(this.closeDialogReceiver, localIntentFilter);

    initViews();
    initCallUi();

    // The network tip is posted after 300 ms on a new Handler bound to this thread's looper. The
    // calling tip is posted after 3000 ms on the app's handler.
    new Handler().postDelayed(new NetworkTipsTask(this), 300L);
    this.app.getHandler().postDelayed(new CallingTipsTask(this), 3000L);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    DebugLog.log(LOG_TAG, "onDestroy", new Object[0]);

    if (this.keyguardLock != null) {
      this.keyguardLock.reenableKeyguard();
    }

    if (this.closeDialogReceiver != null) {
      super.unregisterReceiver(this.closeDialogReceiver);
    }

    // callManager is released whenever it is set. This class has no hand-over flag like
    // VideoInviteFull's.
    if (this.callManager != null)
      this.callManager.release();
  }

  @Override
  protected void initViews()
  {
    this.backView = ((ImageView)super.findViewById(R.id.qvif_back_view));

    this.peerHeadView = ((ImageView)super.findViewById(R.id.av_audio_peer_head_connecting));
    this.peerNameView = ((TextView)super.findViewById(R.id.av_audio_peer_name_connecting));
    this.stateView = ((TextView)super.findViewById(R.id.qav_video_lock_title));

    this.sliderLayout = ((MultiAudioLockSliderLayout)findViewById(R.id.multi_audio_locklayout));
    // Finishing a slider scroll goes to SliderUnlockListener, and tapping the refuse area goes to
    // LockClickListener.
    this.sliderLayout.setOnScrollFinishedListener(new SliderUnlockListener(this));

    this.refuseLayout = ((LinearLayout)findViewById(R.id.unlock_buttom_refuse_layout));
    this.refuseLayout.setOnClickListener(new LockClickListener(this));
    TextView localTextView = (TextView)findViewById(R.id.av_audio_tips);
    localTextView.setText("lightalking");

    initStatus();

    // Only audio invites change the title. Video invites keep the layout's default text.
    if (this.isAudioMode)
      this.stateView.setText(R.string.qav_video_audio_invite);

    ImageView localImageView1 = (ImageView)super.findViewById(R.id.av_audio_head_animation1_connecting);
    ImageView localImageView2 = (ImageView)super.findViewById(R.id.av_audio_head_animation2_connecting);

    // Both rings scale to 1.6x around their centre and fade from 0.8 to 0 over 1500 ms, repeating
    // forever.
    ScaleAnimation localAnimation1 = new ScaleAnimation(1.0F, 1.6F, 1.0F, 1.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    AlphaAnimation localAnimation2 = new AlphaAnimation(0.8F, 0.0F);
    ScaleAnimation localAnimation3 = new ScaleAnimation(1.0F, 1.6F, 1.0F, 1.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    AlphaAnimation localAnimation4 = new AlphaAnimation(0.8F, 0.0F);

    localAnimation1.setRepeatCount(Animation.INFINITE);
    localAnimation1.setDuration(1500L);
    localAnimation2.setRepeatCount(Animation.INFINITE);
    localAnimation2.setDuration(1500L);
    localAnimation3.setRepeatCount(Animation.INFINITE);
    localAnimation3.setDuration(1500L);
    localAnimation4.setRepeatCount(Animation.INFINITE);
    localAnimation4.setDuration(1500L);

    AnimationSet localAnimationSet = new AnimationSet(false);
    localAnimationSet.addAnimation(localAnimation1);
    localAnimationSet.addAnimation(localAnimation2);

    AnimationSet localAnimationSet2 = new AnimationSet(false);
    localAnimationSet2.addAnimation(localAnimation3);
    localAnimationSet2.addAnimation(localAnimation4);

    localImageView1.startAnimation(localAnimationSet);

    // Start the second ring half a cycle later
    localImageView2.postDelayed(new AnimationStartTask(this, localImageView2, localAnimationSet2), 750L);
  }

  @Override
  protected void addAvatarExtra(Intent paramIntent)
  {
    paramIntent.putExtra("previousAvart", AvatarUtils.getViewBounds(this.peerHeadView));
  }

  /**
   * Re-enables the keyguard after the base class's release and clears both references. onDestroy's
   * null check then skips a second re-enable.
   */
  @Override
  public void releaseKeyguard()
  {
    super.releaseKeyguard();
    if (this.keyguardLock != null)
    {
      this.keyguardLock.reenableKeyguard();
      this.keyguardLock = null;
      this.keyguardManager = null;
    }
  }

  /**
   * The filter admits only CLOSE_SYSTEM_DIALOGS and the cancel action, so the dispatch below
   * covers every intent it can receive.
   */
  class LockEventReceiver extends BroadcastReceiver
  {
    static final String EXTRA_RECENT_KEYS = "rencentkeys";
    static final String EXTRA_REASON = "reason";
    static final String VALUE_HOMEKEY = "homekey";

    LockEventReceiver()
    {
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      String str = paramIntent.getAction();
      if (str.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
      {
        str = paramIntent.getStringExtra(EXTRA_REASON);
        if ((str != null) && (str.equals(VALUE_HOMEKEY)));
      }
      else if (str.equals("tencent.notify.cancel.videorequest"))
      {
        String str1 = paramIntent.getStringExtra("selfUin");
        String str2 = paramIntent.getStringExtra("sendUin");

        DebugLog.log(VideoInviteLock.LOG_TAG, "recv cancel video request", new Object[0]);
        // Uses the same rule as the full-screen invitation. It finishes when no user is signed in,
        // or when the cancel targets the current user and comes from this peer.
        if ((VideoInviteLock.this.app.getCurrentUin() == null) || ((VideoInviteLock.this.app.getCurrentUin().equals(str1)) && (str2.equals(VideoInviteLock.this.peerUin))))
          VideoInviteLock.this.finish();
      }
    }
  }

  /**
   * A TimerTask that calls refreshState on whichever thread its Timer runs, not on the UI thread.
   */
  class DelayedRefreshTask extends TimerTask
  {
    DelayedRefreshTask()
    {
    }

    @Override
    public void run()
    {
      VideoInviteLock.this.refreshState();
    }
  }
}
