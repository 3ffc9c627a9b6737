/*
 * A full-screen push-to-talk dialog whose recording is driven by touch events passed to
 * handleTouch. A finger going down starts the AudioRecorder and places a drag view under it. Each
 * move tests the finger against the trash and hold rectangles to decide whether release cancels,
 * locks or sends. Locking swaps the targets for send and cancel buttons. finishRecording stops the
 * recorder, reports, plays an exit animation and schedules dismissal one second later;
 * dismissScheduled blocks repeats until showRecording clears it. Recorder callbacks write the AMR
 * file and post codes to the dialog's handler.
 */
package com.tencent.lightalk.ptt;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.AudioPlayer;
import com.tencent.mobileqq.utils.AudioRecorder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.WaveView;

import unnamed.AmrFile;

public class PttRecordDialog extends PttDialog implements View.OnClickListener,
        AudioRecorder.RecorderListener {
    private static final String LOG_TAG = "PttDialogForRC";
    /**
     * Raw coordinates of the last ACTION_DOWN.
     */
    float downX;
    float downY;
    private PttDialogListener recordCallback;
    int progress = 0;
    /**
     * Field initializers run after the PttDialog constructor, so getContext() is already valid
     * here.
     */
    final Context context = getContext();
    AudioRecorder recorder = new AudioRecorder(getContext());
    ViewGroup rootView;
    ViewGroup trashLayout;
    ViewGroup holdLayout;
    ImageView dragView;
    ImageView trashIv;
    ImageView trashBg;
    ImageView holdIv;
    ImageView holdBg;
    TextView infoView;
    TextView timeView;
    TextView titleView;
    TextView sendButton;
    TextView cancelButton;
    TextView trashInfo;
    TextView holdInfo;
    WaveView waveView;
    /**
     * Each placement of the drag view shifts it down by half this value.
     */
    int statusBarHeight;
    /** The trash and hold targets on the screen, in raw touch coordinates. */
    final Rect trashRect = new Rect();
    final Rect holdRect = new Rect();
    boolean recording;
    boolean cancelled;
    /** Whether the microphone was refused when the recorder started. */
    boolean initialized;
    /** Locked mode: the buttons end the recording, touches are ignored. */
    boolean finished;
    /**
     * While false, every ACTION_MOVE starts animateControlsUp.
     */
    boolean controlsShown;
    /** The finger is over the hold target: releasing it locks the recording on. */
    boolean lockPending;
    /** The hint under the title, shown again at 50 seconds before the 60-second limit. */
    final String hintText = getContext().getString(R.string.ptt_over_60);
    /**
     * Handler() binds to the looper of the creating thread; recorder callbacks post codes here
     * instead of changing views themselves.
     */
    final Handler handler = new DialogMessageHandler(this);
    DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(
            this);
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    public PttRecordDialog(Context context, int theme) {
        super(context, theme);
        // setupWindow must precede bindViews, because findViewById needs the inflated content
        // view; the listeners it registers were already built by the field initializers.
        setupWindow();
        bindViews();
        registerRecorder();
    }

    public PttRecordDialog(Context context, int theme,
            PttDialogListener recordCallback) {
        this(context, theme);
        this.recordCallback = recordCallback;
    }

    @Override
    public void setRecordCallback(PttDialogListener recordCallback) {
        this.recordCallback = recordCallback;
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_ptt_rc);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.LEFT | Gravity.TOP;
        setOnDismissListener(dismissListener);
        setOnKeyListener(keyListener);
    }

    private void bindViews() {
        rootView = (ViewGroup) findViewById(R.id.ptt_root);
        trashLayout = (ViewGroup) findViewById(R.id.ptt_trash_layout);
        holdLayout = (ViewGroup) findViewById(R.id.ptt_hold_layout);
        // The drag view is made in code and only joins rootView in showDragging, so its width and
        // height read 0 until it has been laid out.
        dragView = new ImageView(context);
        dragView.setBackgroundResource(R.drawable.ptt_drag);

        trashIv = (ImageView) findViewById(R.id.ptt_trash_iv);
        trashBg = (ImageView) findViewById(R.id.ptt_trash_bg);
        holdIv = (ImageView) findViewById(R.id.ptt_hold_iv);
        holdBg = (ImageView) findViewById(R.id.ptt_hold_bg);
        infoView = (TextView) findViewById(R.id.ptt_info_tv);
        timeView = (TextView) findViewById(R.id.ptt_time_tv);
        titleView = (TextView) findViewById(R.id.ptt_title_tv);
        statusBarHeight = unnamed.AnimationHelper.getStatusBarHeight(context);
        waveView = (WaveView) findViewById(R.id.ptt_waveview);
        sendButton = (TextView) findViewById(R.id.ptt_send_tv);
        cancelButton = (TextView) findViewById(R.id.ptt_cancel_tv);
        trashInfo = (TextView) findViewById(R.id.ptt_trash_info);
        holdInfo = (TextView) findViewById(R.id.ptt_hold_info);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        infoView.setText(hintText);
    }

    private void registerRecorder() {
        recorder.setRecorderListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The target rects are measured again on each focus change, when layout has given the
        // target layouts their screen positions.
        refreshLayout();
    }

    @Override
    public void setTitle(String name) {
        String title = context.getString(R.string.ptt_leave_msg, name);
        titleView.setText(title);
    }

    @Override
    public void setBackgroundBitmap(Bitmap bmp) {
        // Without a bitmap the root view gets the plain colour; with one, the bitmap becomes the
        // window decor view's background instead.
        if (bmp == null) {
            rootView.setBackgroundResource(R.color.ptt_dialog_bg);
        } else {
            Drawable drawable = new BitmapDrawable(bmp);
            getWindow().getDecorView().setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.ptt_cancel_tv:
            cancelled = true;
            finishRecording("1");
            break;
        case R.id.ptt_send_tv:
            cancelled = false;
            finishRecording("1");
            break;
        default:
            break;
        }
    }

    /**
     * Centres the drag view on the trash target. With trashRect (100, 800, 300, 1000), an 80×80
     * drag view and a 50-pixel status bar: centre (200, 900), l = 160, t = 860 + 25 = 885,
     * spanning (160, 885) to (240, 965).
     */
    private void layoutDragAtTrash() {
        int left = trashRect.left + trashRect.width() / 2;
        int top = trashRect.top + trashRect.height() / 2;
        int l = left - dragView.getWidth() / 2;
        int t = top - dragView.getHeight() / 2 + statusBarHeight / 2;
        int r = l + dragView.getWidth();
        int b = t + dragView.getHeight();
        dragView.layout(l, t, r, b);
    }

    /**
     * Same centring as layoutDragAtTrash, on the hold target.
     */
    private void layoutDragAtHold() {
        int left = holdRect.left + holdRect.width() / 2;
        int top = holdRect.top + holdRect.height() / 2;
        int l = left - dragView.getWidth() / 2;
        int t = top - dragView.getHeight() / 2 + statusBarHeight / 2;
        int r = l + dragView.getWidth();
        int b = t + dragView.getHeight();
        dragView.layout(l, t, r, b);
    }

    @Override
    public void handleTouch(MotionEvent event) {

        // getAction() keeps any pointer index bits, so a second finger's pointer events reach the
        // default branch.
        final int action = event.getAction();
        // Raw coordinates serve both for hit-testing the target rects and for placing the drag
        // view.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        // Once locked mode sets finished, touches are ignored and only the buttons end the
        // recording; once the recording ended (the dismiss is scheduled), the rest of the gesture is.
        if (finished || dismissScheduled) {
            return;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // beginDrag starts a recording only if none is running, so a repeated DOWN keeps the
            // current one.
            beginDrag(x, y);
            showDragging();
            downX = event.getRawX();
            downY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A gesture whose DOWN never arrived starts the recording on its first MOVE.
            if (!recording) {
                beginDrag(x, y);
                showDragging();
            }
            updateDrag(x, y);
            if (!controlsShown) {
                animateControlsUp();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release over the hold target locks the recording; anywhere else it ends, as a cancel
            // if the last move was over the trash.
            if (lockPending) {
                switchToLockedMode();
            } else {
                if (cancelled) {
                }
                finishRecording("0");
            }
            break;
        default:
            // Any other action, including a second finger's pointer events, ends the recording the
            // same way as a release.
            if (cancelled) {
            }
            finishRecording("0");
            break;
        }
    }

    private void switchToLockedMode() {
        // Centres the drag view on the trash target, the same computation as layoutDragAtTrash,
        // before hiding it.
        int left = trashRect.left + trashRect.width() / 2;
        int top = trashRect.top + trashRect.height() / 2;
        int l = left - dragView.getWidth() / 2;
        int t = top - dragView.getHeight() / 2 + statusBarHeight / 2;
        int r = l + dragView.getWidth();
        int b = t + dragView.getHeight();
        dragView.layout(l, t, r, b);

        // The target icons and backgrounds give way to the cancel and send buttons.
        trashBg.setVisibility(View.GONE);
        trashIv.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);

        holdBg.setVisibility(View.GONE);
        holdIv.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);

        dragView.setVisibility(View.INVISIBLE);
        
        // Both hints are cleared, since dragging no longer applies.
        infoView.setText("");
        holdInfo.setText("");

        finished = true;
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004B09", "0X8004B09", 0, 0, "", "", "", "");
    }

    /**
     * Straight-line distance between two points: (0, 0) and (3, 4) give 5.
     */
    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }
    
    final void finishRecording(String oper) {
        // Stops a second end, e.g. the back key during the one-second delay, from stopping,
        // reporting and animating twice.
        if (dismissScheduled) {
            return;
        }
        // Stops the recorder and calls requestAudioFocus with false only once per recording.
        if (recording) {
            recording = false;
            recorder.stop();
            AudioPlayer.requestAudioFocus(context, false);
        }
        String op;
        // A cancel fades everything out; a send fades out and then slides the wave view down.
        if (cancelled) {
            fadeOutRecording();
            op = "0X8004B08";
        } else {
            fadeOutAndSlideDown();
            op = "0X8004B07";
        }
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", op, op, 0, 0, oper, "", "", "");
        if (!dismissScheduled) {
            if (this != null) {
                dismissScheduled = true;
                // The one-second delay lets the exit animations play before DismissRunnable closes
                // the dialog.
                handler.postDelayed(new DismissRunnable(this), 1000);
            }
        }
    }

    /**
     * Set when a dismissal is posted; showRecording resets it so a reused dialog can record again.
     */
    boolean dismissScheduled = false;

    /** Measures where the trash and hold targets are on the screen. */
    void refreshLayout() {
        if (trashLayout != null) {
            // Both rects start empty (all zero), so contains() is false for every point until they
            // are measured.
            trashLayout.getGlobalVisibleRect(trashRect);
        }
        if (holdLayout != null) {
            holdLayout.getGlobalVisibleRect(holdRect);
        }
    }

    /**
     * The finger went down at (x, y): recording starts into a new file, and the drag view follows
     * the finger from there.
     */
    void beginDrag(int x, int y) {
        // cancelled and lockPending are reset only when a new recording starts, so a fresh gesture
        // does not inherit the previous outcome.
        if (!recording) {
            recording = true;
            cancelled = false;
            lockPending = false;
            AudioPlayer.requestAudioFocus(context, true);
            recorder.start(AppUtil.getPttRecordPath());
        }
        // Rects are measured again at each drag start in case the layout moved since the last
        // focus change.
        refreshLayout();
        moveDragView(x, y);
    }

    /** Shows the drag view under the finger and the hint to drag it. */
    void showDragging() {
        dragView.setVisibility(View.VISIBLE);
        // The parent check keeps the drag view from being added twice, which ViewGroup.addView
        // rejects with an exception.
        if (dragView.getParent() == null && rootView != null) {
            rootView.addView(dragView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setInfoText(R.string.ptt_dialog_info_1);
    }

    /**
     * The finger moved to (x, y): over the trash the recording will be cancelled on release, over
     * the hold target it will be locked on; elsewhere it will be sent.
     */
    void updateDrag(int x, int y) {
        moveDragView(x, y);
        // Both flags are recomputed on every move, so leaving a target undoes its effect and
        // release elsewhere sends. At (150, 900) with trashRect (100, 800, 300, 1000), cancelled
        // becomes true and the trash background shows; if both flags were set, release checks
        // lockPending first.
        boolean overTrash = trashRect.contains(x, y);
        boolean overHold = holdRect.contains(x, y);
        cancelled = overTrash;
        lockPending = overHold;
        trashBg.setVisibility(overTrash ? View.VISIBLE : View.INVISIBLE);
        holdBg.setVisibility(overHold ? View.VISIBLE : View.INVISIBLE);
        if (overTrash) {
            setInfoText(R.string.ptt_dialog_info_2);
        } else if (overHold) {
            setInfoText(R.string.ptt_dialog_info_4);
        } else {
            setInfoText(R.string.ptt_dialog_info_3);
        }
    }

    private void moveDragView(int x, int y) {
        // Centres the drag view on the finger, shifted down by half the status bar: finger (400,
        // 500), an 80×80 view and a 50-pixel bar give l = 360, t = 460 + 25 = 485.
        int l = x - dragView.getWidth() / 2;
        int t = y - dragView.getHeight() / 2 + statusBarHeight / 2;
        dragView.layout(l, t, l + dragView.getWidth(), t + dragView.getHeight());
    }

    void setInfoText(int res) {
        String text = context.getString(res);
        infoView.setText(text);
    }

    @Override
    public void onRecorderNotReady(String filename) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onRecorderNotReady path:==" + filename);
        }
        // Codes posted to DialogMessageHandler: 2 not ready, 7 error, 9 init failure, 11
        // permission refused, and 10 then 1 for each data chunk.
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }

    @Override
    public void onRecorderPrepare(String path) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onRecorderPrepare path:==" + path);
        }
        prepareAmrFile(path, false);
    }

    @Override
    public void onRecorderStart() {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onRecorderStart");
        }
        if (recordCallback != null) {
            recordCallback.onRecorderStart();
        }
    }

    @Override
    public void onBeginReceiveData() {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onBeginReceiveData==");
        }
    }

    @Override
    public void onRecorderEnd(String filename) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onRecorderEnd path:==" + filename);
        }
        // The second argument is the duration AmrFile reads from the finished file; progress is
        // then reset so the next recording starts at 0.
        int duration = AmrFile.getDuration(filename);
        if (recordCallback != null) {
            recordCallback
                    .onRecorderStop(filename, duration, progress, cancelled);
        }
        progress = 0;
    }

    @Override
    public void onRecorderError(String filename, int errCode, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onRecorderError path:==" + filename
                    + "\t code:" + errCode);
        }
        Message message = new Message();
        message.what = 7;
        handler.sendMessage(message);
        if (recordCallback != null) {
            recordCallback.onRecorderError(filename, msg);
        }
    }

    @Override
    public void onInitSuccess() {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onInitSuccess==");
        }
        // The permission check result is stored, and code 11 is posted only when it reports
        // refusal.
        initialized = AudioHelper.isRecordPermissionDenied(1);
        if (initialized) {
            Message message = new Message();
            message.what = 11;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onInitFailed() {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "==onInitFailed==");
        }
        Message message = new Message();
        message.what = 9;
        handler.sendMessage(message);
    }

    @Override
    public void onRecorderData(String path, byte[] data, int len,
            double maxAmplitude) {
        writeAmrData(path, data);
        // Two messages per chunk: code 10 with the chunk length in arg1, then code 1 with
        // maxAmplitude / 1000 rounded half up (12400 gives 12.4 + 0.5 = 12.9, so 12).
        Message messageWave = new Message();
        messageWave.what = 10;
        messageWave.arg1 = len;
        handler.sendMessage(messageWave);
        Message message = new Message();
        message.what = 1;
        message.arg1 = (int) (maxAmplitude / 1000d + 0.5);
        handler.sendMessage(message);
    }

    public void onRecorderSaved(String filename) {
    }

    public void prepareAmrFile(String path, boolean newFile) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "onRecorderPerpare path = " + path);
        }
        // Created before data arrives and stamped with the current Unix time in seconds cast to
        // int, so the header lands first.
        AmrFile.create(path, 0, (int) (System.currentTimeMillis() / 1000l));
        // write the AMR file header
        AmrFile.append(path, "#!AMR\n".getBytes(), "#!AMR\n".getBytes().length,
                (short) 0);
    }

    public void writeAmrData(String path, byte[] data) {
        // Appends the whole data array after what is already in the file.
        AmrFile.append(path, data, data.length, (short) 0);
    }

    private void animateControlsUp() {
        // A single Animation instance drives both target icons, so they move in step;
        // ShowAnimationListener receives its events.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_up);
        anim.setAnimationListener(new ShowAnimationListener(this));
        trashIv.startAnimation(anim);
        holdIv.startAnimation(anim);
    }

    @Override
    public void startEnterAnimation() {
        // Loaded separately: the fade-in is shared by the four views, and the slide-up is handed
        // to RevealAnimationListener along with the dialog.
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_fade_in);
        Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_up);
        infoView.startAnimation(fadeIn);
        dragView.startAnimation(fadeIn);
        timeView.startAnimation(fadeIn);
        titleView.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new RevealAnimationListener(this, slideIn));
        slideIn.setAnimationListener(new SlideUpEndListener(this));
    }

    private void fadeOutRecording() {
        // Two loads give two instances: fadeout1 is shared by every view still shown, and fadeout2
        // goes to HideAnimationListener, with SlideDownEndListener on its end.
        Animation fadeout1 = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_fade_out);
        Animation fadeout2 = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_fade_out);
        fadeout1.setAnimationListener(new HideAnimationListener(this, fadeout2));
        titleView.startAnimation(fadeout1);
        infoView.startAnimation(fadeout1);
        timeView.startAnimation(fadeout1);
        // The isShown checks skip views already hidden, such as the drag view and target icons
        // after locking.
        if (dragView.isShown()) {
            dragView.startAnimation(fadeout1);
        }
        if (trashBg.isShown()) {
            trashBg.startAnimation(fadeout1);
        }
        if (holdIv.isShown()) {
            holdIv.startAnimation(fadeout1);
        }
        if (sendButton.isShown()) {
            sendButton.startAnimation(fadeout1);
        }
        if (cancelButton.isShown()) {
            cancelButton.startAnimation(fadeout1);
        }
        if (trashInfo.isShown()) {
            trashInfo.startAnimation(fadeout1);
        }
        fadeout2.setAnimationListener(new SlideDownEndListener(this));
    }

    private void fadeOutAndSlideDown() {
        // The fade's end runs HideViewsAnimationListener, which hides the views and starts
        // slideDown on the wave view; SlideDownEndListener handles slideDown's end.
        Animation fadeout = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_fade_out);
        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_view_down);
        fadeout.setAnimationListener(new HideViewsAnimationListener(this, slideDown));
        titleView.startAnimation(fadeout);
        infoView.startAnimation(fadeout);
        timeView.startAnimation(fadeout);
        if (dragView.isShown()) {
            dragView.startAnimation(fadeout);
        }
        if (trashBg.isShown()) {
            trashBg.startAnimation(fadeout);
        }
        if (holdIv.isShown()) {
            holdIv.startAnimation(fadeout);
        }
        if (sendButton.isShown()) {
            sendButton.startAnimation(fadeout);
        }
        if (cancelButton.isShown()) {
            cancelButton.startAnimation(fadeout);
        }
        slideDown.setAnimationListener(new SlideDownEndListener(this));
    }

    public Animation getDefaultAnimation() {
        return null;
    }

    @Override
    public void showRecording() {
        // Cleared before show so finishRecording and handleTouch work again on a dialog that was
        // shown before.
        dismissScheduled = false;
        show();
        startEnterAnimation();
    }
}
