/*
 * Base for the call screens. It inflates its layout from a view stub, holds the video session and
 * the screen size, and provides shared behaviour, while subclasses implement the event hooks that
 * the call callback forwards to. The shared pieces are a call timer, a short screen-darkening
 * sequence, reject-button frame animations, and close handling that shows a tip and may open the
 * main activity. The timer task reposts itself every second on the runtime's handler and writes
 * the formatted duration into the visible timer views. startTimer and stopTimer toggle
 * timerRunning, which the task checks before each tick.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.av.VideoSession;
import com.tencent.av.VideoUtils;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.qphone.base.util.QLog;

import unnamed.AnimationHelper;
import unnamed.FrameAnimator;
import unnamed.SessionInfo2;
import unnamed.VideoChatContext;

public abstract class VideoChatUI extends GLViewGroup
{
  static final String TAG = "Q.video.VideoChatUI";
  VideoChatContext appRuntime = null;
  FrameAnimator rejectButtonAnim = null;
  Context context = null;
  Runnable darkenTask = null;
  String statusText = null;
  boolean finishing = false;
  View inflatedView = null;
  /**
   * Counts timer ticks, one per TimerUpdateTask run; the displayed time comes from the session's
   * call duration, not from this count.
   */
  int elapsedSeconds = 0;
  String timeText = null;
  /**
   * True between startTimer and stopTimer; it blocks a second start and stops the repeating tick
   * from reposting.
   */
  boolean timerRunning = false;
  TextView timerText = null;
  Runnable timerTask = null;
  /**
   * Second timer view. It is hidden when the timer starts and shown 300 ms later only if video is
   * off, and it is updated only while visible.
   */
  TextView tipTimerText = null;
  VideoSession session = null;
  int retryCount = 0;
  int screenWidth = 0;
  int screenHeight = 0;
  ViewStub viewStub = null;

  /**
   * The stub is inflated right away, and a ViewStub can be inflated only once, so each stub can
   * back just one UI instance.
   */
  VideoChatUI(VideoChatContext appRuntime, Context context, ViewStub viewStub)
  {
    this.appRuntime = appRuntime;
    this.context = context;
    this.viewStub = viewStub;
    this.inflatedView = this.viewStub.inflate();
    this.session = this.appRuntime.getVideoSession();
    this.screenWidth = AnimationHelper.getScreenWidth(context);
    this.screenHeight = AnimationHelper.getScreenHeight(context);
    this.timerTask = new TimerUpdateTask();
  }

  /**
   * Reject-button animation that alternates the normal and pressed audio drawables, with interval
   * 100 and a limit of 8 frames.
   */
  void initAudioRejectButton()
  {
    this.rejectButtonAnim = new FrameAnimator();
    this.rejectButtonAnim.setInterval(100);
    this.rejectButtonAnim.setMaxFrames(8);
    this.rejectButtonAnim.setFrames(new int[] { R.drawable.qav_audio_btn_reject, R.drawable.qav_audio_btn_reject_press });
  }

  public abstract void initAudioUi();

  /**
   * Uses the same settings as the audio version but with the video reject drawables; either method
   * replaces any earlier animator.
   */
  void initVideoRejectButton()
  {
    this.rejectButtonAnim = new FrameAnimator();
    this.rejectButtonAnim.setInterval(100);
    this.rejectButtonAnim.setMaxFrames(8);
    this.rejectButtonAnim.setFrames(new int[] { R.drawable.qav_video_btn_back_reject, R.drawable.qav_video_btn_back_reject_press });
  }

  public abstract void onCallAccepted();

  public abstract void start();

  public abstract void resume();

  public abstract void pause();

  public abstract void destroy();

  public abstract void onUserLeave();

  public abstract void onCallPaused();

  public abstract void onCallStarted();

  public abstract boolean onCallTypeResponse(boolean isSuccess, Object data);

  /**
   * Called from onClose only when the call was not active; it does nothing here, and subclasses
   * may override it.
   */
  void onCloseHook()
  {
  }

  /**
   * Expects the five-slot array built by the call callback: uin, name, Integer uin type, an
   * optional original Class and an optional original Bundle.
   */
  public void onClose(int closeType, Object[] closeArgs)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onClose type = " + closeType);
    }
    SessionInfo2 sessionInfo = this.session.getSessionInfo();
    // An active call always shows the close tip. An inactive call shows it only for close type 25,
    // and then runs the hook.
    if (sessionInfo.isCallActive())
    {
      showCloseTip(closeType);
    }
    else
    {
      if (closeType == 25) {
        showCloseTip(closeType);
      }
      onCloseHook();
    }
    // When the close matches the call state, MainActivity is opened with type 9 and a bundle
    // holding the peer's uin, name and uin type, plus the origin class and bundle when present.
    // The session info is reset only in this branch.
    if (VideoUtils.isMatchedCallState(closeType, sessionInfo.callType, sessionInfo.errorCode, sessionInfo.isPaused))
    {
      Intent intent = new Intent(this.context, MainActivity.class);
      intent.putExtra("k_main_type", 9);
      Bundle bundle = new Bundle();
      bundle.putString(CardConstants.KEY_UIN, (String)closeArgs[0]);
      bundle.putString(CardConstants.KEY_NAME, (String)closeArgs[1]);
      bundle.putInt(CardConstants.KEY_UIN_TYPE, (Integer)closeArgs[2]);
      if (closeArgs[3] != null) {
        bundle.putSerializable("originalClass", (Class)closeArgs[3]);
      }
      if (closeArgs[4] != null) {
        bundle.putBundle("originalBundle", (Bundle)closeArgs[4]);
      }
      bundle.putBoolean("CHAT_TO_PTT", true);
      intent.putExtra("k_main_args", bundle);
      // An existing MainActivity is brought forward instead of a new one being stacked.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.context.startActivity(intent);
      sessionInfo.reset();
    }
  }

  /**
   * These empty defaults let subclasses override only the hooks they need.
   */
  void onTipHidden(int tipType)
  {
  }

  public void onTipShown(int tipType)
  {
  }

  public void onNoDevicePermission(int deviceType)
  {
  }

  public void onResultReceived(int requestCode, int resultCode, Intent data)
  {
  }

  public abstract void onVideoPaused();

  public abstract void onVideoResumed();

  public abstract void refreshPeerName();

  public abstract void scheduleCallTimeout();

  /**
   * Starts the darkening sequence 30 ms later. Without a runtime nothing is posted.
   */
  void setScreenDarken()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "setScreenDarken");
    }
    if (this.appRuntime != null)
    {
      this.darkenTask = new ScreenDarkenTask();
      this.appRuntime.getHandler().postDelayed(this.darkenTask, 30L);
    }
  }

  public abstract void setSharpInfo(String info);

  public void setStatusText(String statusText)
  {
    this.statusText = statusText;
  }

  public void setFinishing(boolean finishing)
  {
    this.finishing = finishing;
  }

  public abstract void showCallbackTipsLayout(boolean show, boolean audioMode);

  /**
   * Maps a close type to a tip string. Types 2 and 3 depend on whether the call type is 3, and
   * type 12 on the low-network flag; 25, 42 and 43 have fixed tips, and anything else gets a
   * generic error. For example, close type 12 with isNetworkLow set picks the cannot-connect
   * special-line text.
   */
  void showCloseTip(int closeType)
  {
    int tipRes;
    switch (closeType)
    {
    case 2:
    case 3:
      tipRes = this.session.getSessionInfo().callType == 3 ? R.string.qav_tips_call_end : R.string.video_msg_friend_refuse_request;
      break;
    case 12:
      tipRes = this.session.getSessionInfo().isNetworkLow ? R.string.qav_tips_cant_connect_sline : R.string.qav_tips_cant_connect;
      break;
    case 25:
      tipRes = R.string.qav_otherside_notsupport;
      break;
    case 42:
      tipRes = R.string.qav_request_friend_isBusy;
      break;
    case 43:
      tipRes = R.string.qav_request_timeout;
      break;
    default:
      tipRes = R.string.qav_request_error;
      break;
    }
    showTip(tipRes);
  }

  public abstract void showSpecialLine();

  /**
   * Empty here, so close tips appear only when a subclass overrides this method.
   */
  void showTip(int tipRes)
  {
  }

  /**
   * Does nothing if the timer is already running, so repeated calls never start a second tick
   * loop.
   */
  public void startTimer()
  {
    if (!this.timerRunning)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "startTimer");
      }
      this.timerRunning = true;
      if (this.timerTask != null)
      {
        // The tip timer starts invisible. ShowTimerTipTask reveals it 300 ms later if video is
        // off.
        this.tipTimerText.setVisibility(View.INVISIBLE);
        // The first tick runs as soon as the handler reaches it; after that the task reposts
        // itself every second.
        this.appRuntime.getHandler().post(this.timerTask);
        this.appRuntime.getHandler().postDelayed(new ShowTimerTipTask(this), 300L);
      }
    }
  }

  /**
   * Removing the pending callback stops the loop at once, and clearing timerRunning also keeps a
   * tick that is already running from reposting.
   */
  public void stopTimer()
  {
    if (this.timerRunning)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "stopTimer");
      }
      this.timerRunning = false;
      if (this.timerTask != null) {
        this.appRuntime.getHandler().removeCallbacks(this.timerTask);
      }
    }
  }

  public abstract boolean isVideoEnabled();

  public abstract int onDtmfKey(int key);

  public abstract void onFirstAudioReceived(boolean received);

  public abstract void onInviteReached(String peer, int state, long time);

  public abstract void onKeyEvent(int keyCode, KeyEvent event);

  public abstract void onNetworkChanged(int code, String info);

  public abstract void onPeerRingChanged(boolean ringing);

  public abstract void onPeerTextChanged(String text);

  public abstract void onPeerVideoClosed();

  public abstract void onPeerVideoLost();

  public abstract void onPeerVideoOpened();

  public abstract void onPeerVideoReady();

  public abstract void onPeerVideoResumed();

  public abstract void onPeerVideoStateBusy();

  public abstract void onPeerVideoStateIdle();

  public abstract void onRingStateChanged(boolean ringing);

  public abstract void onSharpHint(String hint);

  public abstract void onStatusCode(int code);

  public abstract void onViewClicked(View view);

  @Override
  public abstract void setRotation(int rotation);

  public abstract void showToolbar();

  /**
   * Runs six times, 50 ms apart. Step 0 reads the current brightness, and steps 1 to 5 each lower
   * it by about 0.006 and apply it to the activity. Starting from 0.8, for example, it ends near
   * 0.77.
   */
  class ScreenDarkenTask
    implements Runnable
  {
    int step = 0;
    float brightness = 1.0F;
    final float fadeAmount = 0.0059999996F;

    ScreenDarkenTask()
    {
    }

    @Override
    public void run()
    {
      if (this.step == 0) {
        this.brightness = AnimationHelper.getScreenBrightness();
      } else {
        this.brightness -= this.fadeAmount;
      }
      // The context must be a VideoChatActivity; any other context throws a ClassCastException
      // here.
      AnimationHelper.setScreenBrightness((VideoChatActivity)VideoChatUI.this.context, this.brightness);
      this.step = (1 + this.step);
      if (this.step < 6) {
        VideoChatUI.this.appRuntime.getHandler().postDelayed(this, 50L);
      }
    }
  }

  /**
   * Each tick formats the session's call duration and writes it into whichever timer views are
   * visible (visibility 0 is View.VISIBLE), then reposts itself one second later.
   */
  class TimerUpdateTask
    implements Runnable
  {
    TimerUpdateTask()
    {
    }

    @Override
    public void run()
    {
      // A null session or a stopped timer ends the loop, because nothing is reposted.
      if ((VideoChatUI.this.session != null) && (VideoChatUI.this.timerRunning))
      {
        VideoChatUI.this.timeText = AnimationHelper.formatDuration(VideoChatUI.this.session.getCallDuration());
        VideoChatUI.this.elapsedSeconds = (1 + VideoChatUI.this.elapsedSeconds);
        if ((VideoChatUI.this.timerText != null) && (VideoChatUI.this.timerText.getVisibility() == 0)) {
          VideoChatUI.this.timerText.setText(VideoChatUI.this.timeText);
        }
        if ((VideoChatUI.this.tipTimerText != null) && (VideoChatUI.this.tipTimerText.getVisibility() == 0)) {
          VideoChatUI.this.tipTimerText.setText(VideoChatUI.this.timeText);
        }
        VideoChatUI.this.appRuntime.getHandler().postDelayed(this, 1000L);
      }
    }
  }
}
