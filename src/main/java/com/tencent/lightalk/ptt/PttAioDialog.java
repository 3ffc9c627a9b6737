/*
 * Full-screen push-to-talk dialog that records voice while a finger is held, and on release sends,
 * cancels or locks the recording on. handleTouch drives the gesture: a down starts the
 * AudioRecorder, moves place the drag image and set cancelled or inHoldArea from the trash and
 * hold rectangles, and a release either stops or enters hold mode, where the send and cancel texts
 * finish it. Recorder callbacks write the AMR file and post numbered messages to MessageHandler,
 * which updates the views; onRecorderEnd hands the file, its duration and the cancelled flag to
 * the listener. stopRecording plays a chained send or cancel animation and schedules dismissal.
 */
package com.tencent.lightalk.ptt;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.AudioPlayer;
import com.tencent.mobileqq.utils.AudioRecorder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.WaveView;

import unnamed.AmrFile;
import unnamed.AnimationHelper;

public class PttAioDialog
  extends PttDialog
  implements View.OnClickListener, AudioRecorder.RecorderListener
{
  private static final String LOG_TAG = "PttDialogForAIO";
  /**
   * Last whole-second count posted from onRecorderData; MessageHandler writes it and onRecorderEnd
   * reports it.
   */
  int elapsedSeconds = 0;
  /**
   * A Handler created this way binds to the looper of the thread that builds the dialog, and the
   * recorder callbacks post to it instead of changing views.
   */
  final Handler handler = new MessageHandler(this);
  DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
  DialogInterface.OnKeyListener keyListener = new KeyListener(this);
  /**
   * When true, stopRecording skips the delayed DismissTask, so the dialog stays open until
   * dismissed another way.
   */
  boolean noAutoDismiss = false;
  private PttDialog.PttDialogListener listener;
  final Context context = getContext();
  /**
   * One recorder per dialog; DismissListener sets this to null after stopping a recording that was
   * still running.
   */
  AudioRecorder recorder = new AudioRecorder(getContext());
  ViewGroup rootLayout;
  ViewGroup trashLayout;
  ViewGroup holdLayout;
  ViewGroup headLayout;
  ImageView dragView;
  ImageView trashIcon;
  ImageView trashBg;
  ImageView holdIcon;
  ImageView holdBg;
  ImageView avatarImage;
  ImageView avatarBg;
  TextView infoText;
  TextView timeText;
  TextView sendText;
  TextView cancelText;
  WaveView waveView;
  /** The status bar's height: raw touch points are this much below window points. */
  int topOffset;
  /** The trash and hold targets on the screen, in raw touch coordinates. */
  final Rect trashRect = new Rect();
  final Rect holdRect = new Rect();
  /**
   * True from startRecording until stopRecording; it prevents a second start and prevents stopping
   * a recorder that is not running.
   */
  boolean recording;
  /**
   * Chooses send or cancel. It is set by the trash hit test on each move, by the cancel and send
   * texts, and by Back, and it is read by stopRecording and onRecorderEnd.
   */
  boolean cancelled;
  /**
   * Set in onInitSuccess from the record-permission check.
   */
  boolean permissionDenied;
  /** Hold mode: the buttons end the recording, touches are ignored. */
  boolean holdLocked;
  /** The finger is over the hold target: releasing it locks the recording on. */
  boolean inHoldArea;
  /** The trash and hold icons have slid in during this gesture. */
  boolean holdShown;
  /** Recording was stopped: touches other than a new down are ignored. */
  boolean stopped;
  final String defaultInfoText = getContext().getString(R.string.ptt_dialog_info_0);
  /** Shown at 50 seconds, before the 60-second limit ends the recording. */
  final String warningText = getContext().getString(R.string.ptt_over_60);
  /**
   * Finger-down position saved by setTouchPosition, used by startRecording for the first placement
   * of the drag image.
   */
  private int touchX;
  private int touchY;
  
  static void displayMessage(PttAioDialog dialog, int resId)
  {
    dialog.showMessage(resId);
  }
  
  /**
   * Call order matters: initWindow sets the content view that initViews searches, and initRecorder
   * uses the avatar view that initViews finds.
   */
  public PttAioDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    initWindow();
    initViews();
    initRecorder();
  }
  
  public PttAioDialog(Context paramContext, int paramInt, PttDialog.PttDialogListener paramPttDialogListener)
  {
    this(paramContext, paramInt);
    this.listener = paramPttDialogListener;
  }
  
  @Override
  public void setRecordCallback(PttDialog.PttDialogListener paramPttDialogListener)
  {
    this.listener = paramPttDialogListener;
  }
  
  private void initWindow()
  {
    setContentView(R.layout.dialog_ptt_aio);
    setCanceledOnTouchOutside(false);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.x = 0;
    attributes.y = 0;
    // A value of -1 is MATCH_PARENT and gravity 51 is TOP|LEFT, so the window fills the screen
    // from its origin.
    attributes.width = -1;
    attributes.height = -1;
    attributes.gravity = 51;
    setOnDismissListener(this.dismissListener);
    setOnKeyListener(this.keyListener);
  }
  
  private void initViews()
  {
    this.rootLayout = ((ViewGroup)findViewById(R.id.ptt_aio_root));
    this.trashLayout = ((ViewGroup)findViewById(R.id.ptt_aio_trash_layout));
    this.holdLayout = ((ViewGroup)findViewById(R.id.ptt_aio_hold_layout));
    this.headLayout = ((ViewGroup)findViewById(R.id.ptt_aio_head_layout));
    // The drag image is created in code and is added to rootLayout only by startRecording.
    this.dragView = new ImageView(this.context);
    this.dragView.setBackgroundResource(R.drawable.ptt_drag);
    this.trashIcon = ((ImageView)findViewById(R.id.ptt_aio_trash_iv));
    this.trashBg = ((ImageView)findViewById(R.id.ptt_aio_trash_bg));
    this.holdIcon = ((ImageView)findViewById(R.id.ptt_aio_hold_iv));
    this.holdBg = ((ImageView)findViewById(R.id.ptt_aio_hold_bg));
    this.infoText = ((TextView)findViewById(R.id.ptt_aio_info_tv));
    this.timeText = ((TextView)findViewById(R.id.ptt_aio_time_tv));
    this.topOffset = getTopOffset(this.context);
    this.waveView = ((WaveView)findViewById(R.id.ptt_aio_waveview));
    this.sendText = ((TextView)findViewById(R.id.ptt_aio_send_tv));
    this.cancelText = ((TextView)findViewById(R.id.ptt_aio_cancel_tv));
    // Both texts route to onClick, which ends a recording that is in hold mode.
    this.sendText.setOnClickListener(this);
    this.cancelText.setOnClickListener(this);
    this.avatarImage = ((ImageView)findViewById(R.id.ptt_aio_img));
    this.avatarBg = ((ImageView)findViewById(R.id.ptt_aio_img_bg));
    this.infoText.setText(this.defaultInfoText);
  }
  
  private void initRecorder()
  {
    // Registers this dialog to receive the recorder callbacks implemented below.
    this.recorder.setRecorderListener(this);
    // Sets the avatar view from a FaceGalleryImage built for the current account id.
    FaceGalleryImage faceImage = new FaceGalleryImage(BaseApplicationImp.getInstance().getAccountId(), 16);
    faceImage.width = 224;
    faceImage.type = FaceGalleryImage.TYPE_SELF;
    faceImage.imageSize = R.drawable.common_default_avatar;
    this.avatarImage.setImageDrawable(faceImage.getDrawable());
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Re-measures the targets when focus changes, because view positions are only known after
    // layout.
    initTouchRects();
  }
  
  @Override
  public void onClick(View view)
  {
    // Both cancel and send stop with origin "1". The flag is set first because stopRecording picks
    // the animation and the statistics code from it, and onRecorderEnd reports it.
    switch (view.getId())
    {
    case R.id.ptt_aio_cancel_tv: 
      this.cancelled = true;
      stopRecording("1");
      break;
    case R.id.ptt_aio_send_tv: 
      this.cancelled = false;
      stopRecording("1");
      break;
    default: 
      break;
    }
  }
  
  /**
   * Centres the drag image on the hold target with the same half status-bar shift as moveDragView;
   * for example, a hold rect from x 100 to 300 and a 60-wide image give left = 200 - 30 = 170.
   */
  private void moveDragViewToHold()
  {
    int centerX = this.holdRect.left + this.holdRect.width() / 2;
    int centerY = this.holdRect.top + this.holdRect.height() / 2;
    int left = centerX - this.dragView.getWidth() / 2;
    int top = centerY - this.dragView.getHeight() / 2 + this.topOffset / 2;
    int right = this.dragView.getWidth() + left;
    int bottom = this.dragView.getHeight() + top;
    this.dragView.layout(left, top, right, bottom);
  }
  
  /**
   * Same placement as moveDragViewToHold, centred on the trash target instead.
   */
  private void moveDragViewToTrash()
  {
    int centerX = this.trashRect.left + this.trashRect.width() / 2;
    int centerY = this.trashRect.top + this.trashRect.height() / 2;
    int left = centerX - this.dragView.getWidth() / 2;
    int top = centerY - this.dragView.getHeight() / 2 + this.topOffset / 2;
    int right = this.dragView.getWidth() + left;
    int bottom = this.dragView.getHeight() + top;
    this.dragView.layout(left, top, right, bottom);
  }
  
  @Override
  public void handleTouch(MotionEvent paramMotionEvent)
  {
    // The action values are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
    int action = paramMotionEvent.getAction();
    int rawX = (int)paramMotionEvent.getRawX();
    int rawY = (int)paramMotionEvent.getRawY();
    // once locked in hold mode, touches are ignored until send or cancel is tapped
    if (this.holdLocked) {
      return;
    }
    // After a stop, only a new down starts over, so the rest of the ended gesture is dropped.
    if (this.stopped && action != 0) {
      return;
    }
    switch (action)
    {
    case 0: 
      setTouchPosition(rawX, rawY);
      startRecording();
      break;
    case 1: 
    case 3: 
      // Releasing over the hold target keeps the recording running in hold mode; a release
      // anywhere else stops it, sending or cancelling according to the flag the last move set.
      if (this.inHoldArea)
      {
        enterHoldMode();
        break;
      }
      stopRecording("0");
      break;
    case 2: 
      // A move with no recording running, for example when no down was handled, starts one here at
      // the current point.
      if (!this.recording)
      {
        setTouchPosition(rawX, rawY);
        startRecording();
      }
      handleMove(rawX, rawY);
      // The icons slide in only while holdShown is false; TrashShowListener sets it when the slide
      // starts.
      if (!this.holdShown) {
        showTrashAndHold();
      }
      break;
    // Any other action value, such as a second finger going down or up, also ends the recording.
    default: 
      stopRecording("0");
      break;
    }
  }
  
  /**
   * Stops the recorder if it is running, plays the send or cancel animation, reports an operation
   * code and schedules dismissal. The from tag records the origin: "0" is a touch release, "1" is
   * the send or cancel text, and "2" is Back or the 60-second limit.
   */
  final void stopRecording(String from)
  {
    // Set even when nothing was recording, so handleTouch ignores the remaining moves and the
    // release.
    this.stopped = true;
    if (this.recording)
    {
      this.recording = false;
      this.recorder.stop();
      // Gives back the audio focus that startRecording requested.
      AudioPlayer.requestAudioFocus(this.context, false);
    }
    String opName = "0X8004B07";
    if (this.cancelled)
    {
      playCancelAnimation();
      opName = "0X8004B08";
    }
    else
    {
      playSendAnimation();
    }
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", opName, opName, 1, 0, from, "", "", "");
    // A later dismiss triggers DismissListener, which stops the recorder again only if it is still
    // recording.
    if (!this.noAutoDismiss) {
      this.handler.postDelayed(new DismissTask(this), 1500L);
    }
  }
  
  /**
   * Locks the recording on after a release over the hold target. The drag image is centred on that
   * target and hidden, the trash and hold icons give way to the cancel and send texts, and
   * holdLocked makes handleTouch ignore touches; the recorder keeps running until onClick calls
   * stopRecording.
   */
  private void enterHoldMode()
  {
    int centerX = this.holdRect.left + this.holdRect.width() / 2;
    int centerY = this.holdRect.top + this.holdRect.height() / 2;
    int left = centerX - this.dragView.getWidth() / 2;
    int top = centerY - this.dragView.getHeight() / 2 + this.topOffset / 2;
    int right = this.dragView.getWidth() + left;
    int bottom = this.dragView.getHeight() + top;
    this.dragView.layout(left, top, right, bottom);
    this.trashBg.setVisibility(View.GONE);
    this.trashIcon.setVisibility(View.GONE);
    this.cancelText.setVisibility(View.VISIBLE);
    this.holdBg.setVisibility(View.GONE);
    this.holdIcon.setVisibility(View.GONE);
    this.sendText.setVisibility(View.VISIBLE);
    this.dragView.setVisibility(View.INVISIBLE);
    this.infoText.setText("");
    this.holdLocked = true;
    // Reports the hold-mode operation code with an empty origin.
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004B09", "0X8004B09", 1, 0, "", "", "", "");
  }
  
  private int getTopOffset(Context context)
  {
    return AnimationHelper.getStatusBarHeight(context);
  }
  
  /** Measures where the trash and hold targets are on the screen. */
  void initTouchRects()
  {
    if (this.trashLayout != null) {
      // getGlobalVisibleRect fills the existing Rect objects in place, so the final fields keep
      // pointing at current values.
      this.trashLayout.getGlobalVisibleRect(this.trashRect);
    }
    if (this.holdLayout != null) {
      this.holdLayout.getGlobalVisibleRect(this.holdRect);
    }
  }
  
  /** Where the finger went down, in raw coordinates. */
  void setTouchPosition(int x, int y)
  {
    this.touchX = x;
    this.touchY = y;
  }
  
  /** Starts recording into a new voice file, unless a recording runs. */
  void startRecording()
  {
    // A repeated down, or a move while recording, does nothing.
    if (this.recording) {
      return;
    }
    this.recording = true;
    // Clears the state left by the previous gesture: a stop, a cancel, or a release over the hold
    // area.
    this.stopped = false;
    this.cancelled = false;
    this.inHoldArea = false;
    // Re-measured here as well, in case the layout has changed since the last focus change.
    initTouchRects();
    // The view is added only once, because a view that already has a parent cannot be added again.
    if (this.dragView.getParent() == null && this.rootLayout != null) {
      this.rootLayout.addView(this.dragView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    this.dragView.setVisibility(View.VISIBLE);
    // Places the image under the finger-down point saved by setTouchPosition.
    moveDragView(this.touchX, this.touchY);
    // Audio focus is taken before the recorder starts; stopRecording releases it.
    AudioPlayer.requestAudioFocus(this.context, true);
    this.recorder.start(AppUtil.getPttRecordPath());
  }
  
  /**
   * The finger moved to (x, y): over the trash the recording is cancelled on release, over the
   * hold target it is locked on; elsewhere it is sent.
   */
  void handleMove(int x, int y)
  {
    moveDragView(x, y);
    // The raw point is tested against the rects from initTouchRects. For example, x 150, y 900
    // inside a trash rect of (100, 850)-(300, 1000) sets cancelled, so a release there cancels. If
    // the rects overlap, the trash message wins, but a release still enters hold mode because
    // handleTouch checks inHoldArea first.
    boolean overTrash = this.trashRect.contains(x, y);
    this.inHoldArea = this.holdRect.contains(x, y);
    this.cancelled = overTrash;
    this.trashBg.setVisibility(overTrash ? View.VISIBLE : View.INVISIBLE);
    this.holdBg.setVisibility(this.inHoldArea ? View.VISIBLE : View.INVISIBLE);
    if (overTrash) {
      showMessage(R.string.ptt_dialog_info_2);
    } else if (this.inHoldArea) {
      showMessage(R.string.ptt_dialog_info_4);
    } else {
      showMessage(R.string.ptt_dialog_info_3);
    }
  }
  
  /**
   * Centres the image on (x, y) and shifts it down by half the status bar height; for example, y
   * 800, height 100 and topOffset 50 give top = 800 - 50 + 25 = 775.
   */
  private void moveDragView(int x, int y)
  {
    int left = x - this.dragView.getWidth() / 2;
    int top = y - this.dragView.getHeight() / 2 + this.topOffset / 2;
    this.dragView.layout(left, top, left + this.dragView.getWidth(), top + this.dragView.getHeight());
  }
  
  private void showMessage(int resId)
  {
    String text = this.context.getString(resId);
    this.infoText.setText(text);
  }
  
  @Override
  public void onRecorderNotReady(String path)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onRecorderNotReady== path:" + path);
    }
    // Code 2 makes MessageHandler show the not-ready text.
    Message message = new Message();
    message.what = 2;
    this.handler.sendMessage(message);
  }
  
  @Override
  public void onRecorderPrepare(String path)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onRecorderPrepare== path:" + path);
    }
    // MessageHandler has no case for code 3, so this message changes nothing on screen. The file
    // header is written here, before onRecorderData appends any chunk.
    Message message = new Message();
    message.what = 3;
    this.handler.sendMessage(message);
    initPttFile(path, false);
  }
  
  @Override
  public void onRecorderStart()
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onRecorderStart==");
    }
    if (this.listener != null) {
      this.listener.onRecorderStart();
    }
  }
  
  @Override
  public void onBeginReceiveData()
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onBeginReceiveData==");
    }
  }
  
  @Override
  public void onRecorderEnd(String path)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onRecorderEnd== path:" + path);
    }
    // The duration is read from the written file, while elapsedSeconds is the last count from the
    // data callback; both go to the listener together with the cancelled flag.
    int duration = AmrFile.getDuration(path);
    if (this.listener != null) {
      this.listener.onRecorderStop(path, duration, this.elapsedSeconds, this.cancelled);
    }
  }
  
  @Override
  public void onRecorderError(String path, int errorCode, String errorMsg)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onRecorderError== path:" + path + "\t error:" + errorCode);
    }
    Message message = new Message();
    // MessageHandler has no case for code 7; the error text reaches only the listener.
    message.what = 7;
    this.handler.sendMessage(message);
    if (this.listener != null) {
      this.listener.onRecorderError(path, errorMsg);
    }
  }
  
  @Override
  public void onInitSuccess()
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onInitSuccess==");
    }
    // Permission is checked once the recorder has initialised; code 11 shows the permission-denied
    // text.
    this.permissionDenied = AudioHelper.isRecordPermissionDenied(1);
    if (this.permissionDenied)
    {
      Message message = new Message();
      message.what = 11;
      this.handler.sendMessage(message);
    }
  }
  
  @Override
  public void onInitFailed()
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "==onInitFailed==");
    }
    Message message = new Message();
    // Code 9 makes MessageHandler show the init-error text.
    message.what = 9;
    this.handler.sendMessage(message);
  }
  
  @Override
  public void onRecorderData(String path, byte[] data, int volume, double durationMs)
  {
    // Appends this chunk after the header that initPttFile wrote.
    writeData(path, data);
    // volume level for the wave view
    Message message = new Message();
    message.what = 10;
    message.arg1 = volume;
    this.handler.sendMessage(message);
    // elapsed time, rounded to whole seconds
    Message message1 = new Message();
    message1.what = 1;
    // Rounds to the nearest second: 2499 ms gives 2.999 and becomes 2, while 2500 ms gives 3.0 and
    // becomes 3.
    message1.arg1 = (int)(durationMs / 1000.0D + 0.5D);
    this.handler.sendMessage(message1);
  }
  
  public void initPttFile(String path, boolean flag)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "onRecorderPerpare path = " + path);
    }
    // Creates the file stamped with the current time in whole seconds, then writes the "#!AMR\n"
    // magic line that AMR files begin with.
    AmrFile.create(path, 0, (int)(System.currentTimeMillis() / 1000L));
    AmrFile.append(path, "#!AMR\n".getBytes(), "#!AMR\n".getBytes().length, (short)0);
  }
  
  public void writeData(String path, byte[] data)
  {
    // Chunks are appended in the order the callbacks deliver them.
    AmrFile.append(path, data, data.length, (short)0);
  }
  
  public void handlePath(String path) {}
  
  @Override
  public void setBackgroundBitmap(Bitmap bitmap)
  {
    // Ignores the bitmap and makes the window background fully transparent.
    getWindow().getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
  }
  
  public void setInfoText(String text) {}
  
  private void showTrashAndHold()
  {
    // One animation object is started on both icons, so its single TrashShowListener covers both.
    Animation localAnimation = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_up);
    localAnimation.setAnimationListener(new TrashShowListener(this));
    this.trashIcon.startAnimation(localAnimation);
    this.holdIcon.startAnimation(localAnimation);
  }
  
  @Override
  public void startEnterAnimation()
  {
    // Slides in the head, wave, time and info views with one shared animation.
    Animation localAnimation = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_up);
        this.headLayout.startAnimation(localAnimation);
    this.waveView.startAnimation(localAnimation);
    this.timeText.startAnimation(localAnimation);
    this.infoText.startAnimation(localAnimation);
  }
  
  /**
   * Runs a chain of steps, each started by the previous step's end listener. First the recording
   * views fade out; then HoldLayoutEndListener slides the head down; then TrashLayoutEndListener
   * hides the head and fades the trash background and cancel text; AioAnimationEndListener
   * receives the last end.
   */
  private void playCancelAnimation()
  {
    Animation localAnimation1 = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_fade_out);
    Animation localAnimation2 = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_down);
    Animation localAnimation3 = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_fade_out);
    // All three listeners are attached before any view starts, so each step's end can hand over to
    // the next.
    localAnimation1.setAnimationListener(new HoldLayoutEndListener(this, localAnimation2));
    localAnimation2.setAnimationListener(new TrashLayoutEndListener(this, localAnimation3));
    localAnimation3.setAnimationListener(new AioAnimationEndListener(this));
    this.timeText.startAnimation(localAnimation1);
    this.infoText.startAnimation(localAnimation1);
    this.waveView.startAnimation(localAnimation1);
    // Only views currently on screen fade out, so hold mode and the drag state decide what plays.
    if (this.holdIcon.isShown()) {
      this.holdIcon.startAnimation(localAnimation1);
    }
    if (this.sendText.isShown()) {
      this.sendText.startAnimation(localAnimation1);
    }
    if (this.dragView.isShown()) {
      this.dragView.startAnimation(localAnimation1);
    }
  }
  
  /**
   * Runs two steps: the texts and visible controls fade out, then FadeOutEndListener hides them
   * and slides the wave view down, and AioAnimationEndListener takes the end of that slide.
   */
  private void playSendAnimation()
  {
    Animation localAnimation1 = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_fade_out);
    this.timeText.startAnimation(localAnimation1);
    this.infoText.startAnimation(localAnimation1);
    if (this.dragView.isShown()) {
      this.dragView.startAnimation(localAnimation1);
    }
    if (this.trashIcon.isShown()) {
      this.trashIcon.startAnimation(localAnimation1);
    }
    if (this.holdIcon.isShown()) {
      this.holdIcon.startAnimation(localAnimation1);
    }
    if (this.cancelText.isShown()) {
      this.cancelText.startAnimation(localAnimation1);
    }
    if (this.sendText.isShown()) {
      this.sendText.startAnimation(localAnimation1);
    }
    Animation localAnimation2 = AnimationUtils.loadAnimation(this.context, R.anim.ptt_dialog_view_down);
    localAnimation1.setAnimationListener(new FadeOutEndListener(this, localAnimation2));
    localAnimation2.setAnimationListener(new AioAnimationEndListener(this));
  }
  
  @Override
  public void showRecording()
  {
    // Shows the dialog first, then slides its views in.
    show();
    startEnterAnimation();
  }
}
