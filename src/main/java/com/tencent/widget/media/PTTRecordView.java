/*
 * Runs a press-and-hold voice recorder control: pressing the button starts an AudioRecorder that
 * writes an AMR file, dragging over the trash target marks the take as canceled, dragging over the
 * hold target and lifting locks the panel behind cancel and send buttons, and lifting elsewhere
 * stops recording. Recorder callbacks post Messages to RecordHandler, which updates the timer,
 * warns at 50 seconds, stops at 60 and calls resetUi on MSG_END. Touch, click and callback code
 * share the flags isRecording, isCanceled, isInHoldArea and isLocked, and a PTTRecordListener
 * hears prepare, start, finish, end and error.
 */
package com.tencent.widget.media;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.ptt.PttManager;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.AudioPlayer;
import com.tencent.mobileqq.utils.AudioRecorder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.LoopAnimationDrawable;

import unnamed.AmrFile;

public class PTTRecordView extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener, AudioRecorder.RecorderListener {
	private static final String LOG_TAG = "PTTRecordView";
	Context context;

	// Layout States
	private static final int STATE_NORMAL = 0;
	private static final int STATE_ENLARGED = 1;
	/**
	 * STATE_ALERT (hold area) and STATE_CANCEL (trash area) get identical geometry in
	 * applyLayoutState; only the value kept in layoutState differs.
	 */
	private static final int STATE_ALERT = 2;
	private static final int STATE_CANCEL = 3;

	// Messages
	protected static final int MSG_PROGRESS = 1;
	/**
	 * These are the what codes posted to handler; RecordHandler acts on PROGRESS, NOT_READY, END,
	 * INIT_FAILED and PERMISSION_DENIED and does nothing for the rest.
	 */
	protected static final int MSG_NOT_READY = 2;
	protected static final int MSG_PREPARE = 3;
	protected static final int MSG_RECORD_START = 4;
	protected static final int MSG_STOP = 5;
	protected static final int MSG_END = 6;
	protected static final int MSG_ERROR = 7;
	protected static final int MSG_RESERVED = 8;
	protected static final int MSG_INIT_FAILED = 9;
	protected static final int MSG_DATA = 10;
	protected static final int MSG_PERMISSION_DENIED = 11;

	private ImageView touchRecordView;
	ImageView holdImage;
	ImageView trashImage;
	TextView sendText;
	TextView cancelText;
	private TextView infoText;
	TextView timeText;
	private ViewGroup rootLayout;
	ViewGroup trashLayout;
	private ViewGroup holdLayout;
	private LoopAnimationDrawable trashOpenDrawable;
	private LoopAnimationDrawable trashCloseDrawable;
	/**
	 * The button's size and margins are saved by applyLayoutState only while layoutState is
	 * STATE_NORMAL, and are put back when returning to it.
	 */
	private int recordWidth;
	private int recordHeight;
	private int origBottomMargin;
	private int origLeftMargin;
	private int origRightMargin;
	private int origTopMargin;
	private int origInfoTopMargin;
	private boolean isRecording = false;
	/**
	 * Set by showCancelHint when the finger lifts in the hold area; while true, onTouch no longer
	 * starts or stops recording, so only cancelText or sendText can end the session. Cleared in
	 * resetUi.
	 */
	private boolean isLocked = false;
	boolean isTrashShown = false;
	private boolean isInHoldArea = false;
	/**
	 * True while the finger is over the trash or after the cancel button is clicked; stopRecording
	 * branches on it and onRecorderEnd passes it to the listener.
	 */
	private boolean isCanceled = false;
	private boolean isTrashActive = false;
	/**
	 * Holds the result of AudioHelper.isRecordPermissionDenied(1) from onInitSuccess; handleMove
	 * clears the info text on entering the hold area only while it is false.
	 */
	private boolean isAudioReady = false;
	private AudioRecorder recorder;
	private int layoutState = STATE_NORMAL;
	private PTTRecordListener pttRecordListener;
	/**
	 * Written only by RecordHandler from MSG_PROGRESS, read by onRecorderEnd as the duration, and
	 * zeroed in resetUi.
	 */
	int recordSeconds = 0;
	private int touchSize;
	/**
	 * Subtracted from the raw Y in handleMove so it can be compared with the window-relative hit
	 * rects.
	 */
	private int statusBarHeight;

	private Rect trashRect;
	private Rect holdRect;
	private Rect rootRect;
	/**
	 * Keeps the 50-second toast to one per recording; stopRecording resets it.
	 */
	boolean hasShownTimeoutWarning = false;

	/**
	 * Built with Handler's no-argument constructor during construction, so it is bound to the
	 * Looper of the thread that creates the view; all UI changes from recorder callbacks go
	 * through it.
	 */
	final Handler handler = new RecordHandler(this);

	public PTTRecordView(Context context) {
		super(context);
		this.context = context;
	}

	public PTTRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PTTRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setPTTRecordListener(PTTRecordListener l) {
		this.pttRecordListener = l;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every child looked up here is dereferenced later without null checks, so a missing
		// touch, cancel or send id already throws at the listener calls below.
		rootLayout = (ViewGroup) findViewById(R.id.ptt_aio_root);
		trashLayout = (ViewGroup) findViewById(R.id.ptt_aio_trash_layout);
		holdLayout = (ViewGroup) findViewById(R.id.ptt_aio_hold_layout);
		touchRecordView = (ImageView) findViewById(R.id.ptt_aio_touch_record);
		touchRecordView.setOnTouchListener(this);
		trashImage = (ImageView) findViewById(R.id.ptt_aio_trash_iv);
		holdImage = (ImageView) findViewById(R.id.ptt_aio_hold_iv);
		cancelText = (TextView) findViewById(R.id.ptt_aio_cancel_tv);
		cancelText.setOnClickListener(this);
		statusBarHeight = unnamed.AnimationHelper.getStatusBarHeight(context);
		sendText = (TextView) findViewById(R.id.ptt_aio_send_tv);
		sendText.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.ptt_aio_info_tv);
		// A quarter of the screen width, for example 270 on a 1080-pixel-wide screen.
		touchSize = QCallUtils.getScreenWidth(context) / 4;
		timeText = (TextView) findViewById(R.id.ptt_aio_time_tv);
		trashOpenDrawable = new TrashOpenDrawable(this,
				(AnimationDrawable) context.getResources().getDrawable(R.drawable.trash_open_new));
		trashCloseDrawable = new TrashCloseDrawable(this,
				(AnimationDrawable) context.getResources().getDrawable(R.drawable.trash_close_new));
		initRecorder();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Hit rects are rebuilt after every layout so handleMove always compares against current
		// positions.
		updateHitRects();
	}

	private void initRecorder() {
		recorder = new AudioRecorder(context);
		recorder.setRecorderListener(this);
	}

	protected void updateHitRects() {
		// Fresh empty rects come first, so a missing view leaves its rect at 0,0,0,0 and
		// contains() never matches it. Each rect is the view's window location plus its size: a
		// trash layout at (40, 1500) sized 120x120 gives left 40, top 1500, right 160, bottom
		// 1620.
		holdRect = new Rect();
		trashRect = new Rect();
		rootRect = new Rect();
		if (rootLayout != null) {
			int[] location = { 0, 0 };
			rootLayout.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + rootLayout.getHeight();
			int right = left + rootLayout.getWidth();
			rootRect.bottom = bottom;
			rootRect.top = top;
			rootRect.left = left;
			rootRect.right = right;
		}
		if (trashLayout != null) {
			int[] location = { 0, 0 };
			trashLayout.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + trashLayout.getHeight();
			int right = left + trashLayout.getWidth();
			trashRect.bottom = bottom;
			trashRect.top = top;
			trashRect.left = left;
			trashRect.right = right;
		}
		if (holdLayout != null) {
			int[] location = { 0, 0 };
			holdLayout.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + holdLayout.getHeight();
			int right = left + holdLayout.getWidth();
			holdRect.bottom = bottom;
			holdRect.top = top;
			holdRect.left = left;
			holdRect.right = right;

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		boolean result = false;
		// Multi-touch skips the record logic and goes to this layout's own onTouchEvent.
		if (event.getPointerCount() > 1) {
			result = super.onTouchEvent(event);
		} else {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			// Once showCancelHint has locked the panel, touches no longer drive the recorder.
			if (isLocked) {
				result = super.onTouchEvent(event);
			} else {
				switch (action) {
				case android.view.MotionEvent.ACTION_DOWN:
					startRecording();
					break;
				case android.view.MotionEvent.ACTION_CANCEL:
				case android.view.MotionEvent.ACTION_UP:
					// Lifting inside the hold area locks instead of stopping, so the recorder
					// keeps running until cancelText or sendText is clicked.
					if (isInHoldArea) {
						showCancelHint();
						StatisticsReporter.report(
								QCallApplication.getInstance(),
								"Q_CliOper", "", "",
								"0X8005BD2", "0X8005BD2", 0, 0, "", "", "", "");
					} else {
						// Lifting anywhere else stops; isCanceled, set while over the trash,
						// decides whether stopRecording plays the hide animation.
						stopRecording();
					}
					break;
				case android.view.MotionEvent.ACTION_MOVE:
					handleMove(x, y);
					break;
				}
				// Every single-pointer event is consumed while unlocked, so the touched ImageView
				// does not also handle it.
				result = true;
			}
		}
		return result;
	}

	public void startRecording() {
		// The guard keeps a repeated ACTION_DOWN from restarting the recorder mid-session.
		if (!isRecording) {
			if (pttRecordListener != null) {
				pttRecordListener.onRecordPrepare();
			}
			// Called while layoutState is still STATE_NORMAL, so it saves the original button
			// geometry before shrinking it.
			applyLayoutState(STATE_ENLARGED);
			pausePlayback();
			isRecording = true;
			AudioPlayer.requestAudioFocus(context, true);
			String path = AppUtil.getPttRecordPath();
			recorder.start(path);
			timeText.setVisibility(View.VISIBLE);
			showInfoText(R.string.ptt_dialog_info_1);
			// isTrashShown stays true until resetUi, so the rise animation plays once per session.
			if (!isTrashShown) {
				showTrash();
			}
		}
	}

	public boolean isRecording() {
		return isRecording;
	}

	private void applyLayoutState(int state) {
		// The casts require the button to sit in a LinearLayout and infoText in a RelativeLayout;
		// any other parent throws ClassCastException here.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) touchRecordView.getLayoutParams();
		RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoText.getLayoutParams();

		// The snapshot must come before the switch and only from STATE_NORMAL; otherwise a second
		// non-normal call would save already shrunk values as originals. With a 200x200 button and
		// zero margins, ENLARGED gives 190x190 with 5 on each side, while ALERT or CANCEL give
		// 168x168 with 16 on each side.
		if (layoutState == STATE_NORMAL) {
			recordWidth = touchRecordView.getWidth();
			recordHeight = touchRecordView.getHeight();
			origBottomMargin = params.bottomMargin;
			origLeftMargin = params.leftMargin;
			origRightMargin = params.rightMargin;
			origTopMargin = params.topMargin;
			origInfoTopMargin = infoParams.topMargin;
		}
		switch (state) {
		case STATE_NORMAL:
			params.width = recordWidth;
			params.height = recordHeight;
			params.bottomMargin = origBottomMargin;
			params.topMargin = origTopMargin;
			params.leftMargin = origLeftMargin;
			params.rightMargin = origRightMargin;
			infoParams.topMargin = origInfoTopMargin;
			break;
		case STATE_ENLARGED:
			params.bottomMargin = origBottomMargin + 5;
			params.topMargin = origTopMargin + 5;
			params.leftMargin = origLeftMargin + 5;
			params.rightMargin = origRightMargin + 5;
			params.width = recordWidth - 10;
			params.height = recordHeight - 10;
			infoParams.topMargin = origInfoTopMargin
					+ QCallUtils.dpToPx(16f, getResources());
			break;
		case STATE_ALERT:
		case STATE_CANCEL:
			params.bottomMargin = params.topMargin = origBottomMargin + 16;
			params.topMargin = origTopMargin + 16;
			params.leftMargin = origLeftMargin + 16;
			params.rightMargin = origRightMargin + 16;
			params.width = recordWidth - 32;
			params.height = recordHeight - 32;
			infoParams.topMargin = origInfoTopMargin
					+ QCallUtils.dpToPx(16f, getResources());
			break;
		}
		touchRecordView.setLayoutParams(params);
		infoText.setLayoutParams(infoParams);
		layoutState = state;
		// This also brings the button back after showCancelHint made it INVISIBLE.
		if (!touchRecordView.isShown()) {
			touchRecordView.setVisibility(View.VISIBLE);
		}
	}

	private void pausePlayback() {
		PttManager pttManager = PttManager
				.getInstance(QCallApplication.getInstance());
		if (pttManager != null) {
			pttManager.stopPlay(true);
		}
	}

	private void showTrash() {
		trashImage.setVisibility(View.VISIBLE);
		holdImage.setVisibility(View.VISIBLE);
		isTrashShown = true;
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.ptt_dialog_view_up);
		anim.setAnimationListener(new ShowAnimationListener(this));
		trashImage.startAnimation(anim);
		holdImage.startAnimation(anim);
	}

	private void showCancelHint() {
		// Hide hold
		trashImage.setVisibility(View.GONE);
		cancelText.setVisibility(View.VISIBLE);
		holdImage.setVisibility(View.GONE);
		sendText.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the button's space; the next applyLayoutState call
		// shows it again.
		touchRecordView.setVisibility(View.INVISIBLE);
		holdLayout.setBackgroundResource(R.color.transparent);
		showInfoText(R.string.ptt_dialog_info_4);

		// The recorder is not stopped here; locking only routes later touches to onTouch's locked
		// branch.
		isLocked = true;
		// Show cancel and send
	}

	final void stopRecording() {
		// onRecordFinish fires on every call, even when no recording is active.
		if (pttRecordListener != null) {
			pttRecordListener.onRecordFinish();
		}
		// Only the first call per session stops the recorder and releases audio focus; clearing
		// the warning flag lets the next session warn again.
		if (isRecording) {
			hasShownTimeoutWarning = false;
			isRecording = false;
			isInHoldArea = false;
			recorder.stop();
			AudioPlayer.requestAudioFocus(context, false);
		}

		// The UI is not reset here; resetUi runs when RecordHandler receives MSG_END, which
		// onRecorderEnd posts.
		if (isCanceled) {
			hideWithAnimation();
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper", "", "", "0X8005BD1",
					"0X8005BD1", 0, 0, "", "", "", "");
		} else {
			clearPendingState();
		}
	}

	private void clearPendingState() {
	}

	/**
	 * The hold image and send text fade out with one shared animation, while the trash image
	 * slides down and then, through AnimationEndListener, fades along with the cancel text. Each
	 * animation starts only on views currently shown.
	 */
	private void hideWithAnimation() {
		if (trashCloseDrawable.isRunning()) {
			trashCloseDrawable.stop();
		}
		Animation anim1 = AnimationUtils.loadAnimation(context,
				R.anim.ptt_dialog_view_fade_out);
		Animation anim2 = AnimationUtils.loadAnimation(context,
				R.anim.ptt_dialog_view_down);
		Animation anim3 = AnimationUtils.loadAnimation(context,
				R.anim.ptt_dialog_view_fade_out);
		anim1.setAnimationListener(new FadeOutAnimationListener(this));
		anim2.setAnimationListener(new AnimationEndListener(this, anim3));
		if (holdImage.isShown()) {
			holdImage.startAnimation(anim1);
		}
		if (sendText.isShown()) {
			sendText.startAnimation(anim1);
		}
		if (trashImage.isShown()) {
			trashImage.startAnimation(anim2);
		}
	}

	/**
	 * Returns the views and UI flags to idle; isRecording and isInHoldArea are cleared by
	 * stopRecording, not here.
	 */
	final void resetUi() {
		recordSeconds = 0;
		timeText.setVisibility(View.GONE);
		timeText.setText("00:00");
		trashImage.setVisibility(View.GONE);
		holdImage.setVisibility(View.GONE);
		cancelText.setVisibility(View.GONE);
		sendText.setVisibility(View.GONE);
		isTrashShown = false;
		isLocked = false;
		isCanceled = false;
		isTrashActive = false;
		showInfoText(R.string.ptt_dialog_info_0);
		trashLayout.setBackgroundResource(R.color.transparent);
		trashImage.setBackgroundResource(R.drawable.ptt_delete_nor);
		holdLayout.setBackgroundResource(R.color.transparent);
		holdImage.setImageResource(R.drawable.ptt_recording_nor);
		// Runs last: if layoutState is not normal it restores the saved geometry, and if it
		// already is normal it re-saves and reapplies the current values.
		applyLayoutState(STATE_NORMAL);
	}

	final void showInfoText(int resId) {
		if (!infoText.isShown()) {
			infoText.setVisibility(View.VISIBLE);
		}
		infoText.setText(resId);
	}

	private void clearInfoText() {
		if (infoText != null) {
			infoText.setText("");
			infoText.setVisibility(View.GONE);
		}
	}

	// Used by RecordHandler
	static String formatTimeFor(PTTRecordView view, int time) {
		return view.formatTime(time);
	}

	/**
	 * Splits seconds into minutes and seconds and zero-pads each below 10: 0 gives 00:00, 125
	 * gives 02:05, 600 gives 10:00. Minutes are not capped, so 6000 gives 100:00.
	 */
	public static String formatTime(int time) {
		int minutes = time / 60;
		int seconds = time % 60;
		if (seconds < 10) {
			if (minutes < 10) {
				return "0" + minutes + ":0" + seconds;
			} else {
				return minutes + ":0" + seconds;
			}
		} else {
			if (minutes < 10) {
				return "0" + minutes + ":" + seconds;
			} else {
				return minutes + ":" + seconds;
			}
		}
	}

	/**
	 * Trash is checked first, then hold, then neither, using raw X and status-bar-adjusted Y.
	 * Being over the trash sets isCanceled on every move, but the open animation starts only once,
	 * because isTrashActive stays true until deactivateTrash.
	 */
	protected void handleMove(int x, int y) {
		int hitLeft = x - touchSize / 2 - rootRect.left;
		int hitTop = y - touchSize / 2 - rootRect.top;
		int hitRight = hitLeft + touchSize;
		int hitBottom = hitTop + touchSize;
		// Raw Y includes the status bar
		y -= statusBarHeight;
		if (trashRect.contains(x, y)) {
			// Trash area
			isCanceled = true;
			showInfoText(R.string.ptt_dialog_info_2);
			if (!isTrashActive) {
				activateTrash();
			}
		} else if (holdRect.contains(x, y)) {
			// Hold area
			if (!isInHoldArea) {
				isInHoldArea = true;
				holdLayout.setBackgroundResource(R.drawable.circle_bg_shape);
				applyLayoutState(STATE_ALERT);
				if (!isAudioReady) {
					clearInfoText();
				}
				showInfoText(R.string.ptt_dialog_info_3);
				holdImage.setImageResource(R.drawable.ptt_recording_press);

			}
		} else {
			// Leaving the trash clears the cancel flag and plays the closing animation; leaving
			// the hold area undoes its highlight and returns to STATE_ENLARGED.
			if (isCanceled) {
				isCanceled = false;
				deactivateTrash();
			} else if (isInHoldArea) {
				isInHoldArea = false;
				showInfoText(R.string.ptt_dialog_info_1);
				applyLayoutState(STATE_ENLARGED);
				holdLayout.setBackgroundResource(R.color.transparent);
				holdImage.setImageResource(R.drawable.ptt_recording_nor);
			} else {
				showInfoText(R.string.ptt_dialog_info_1);
			}
		}
	}

	private void activateTrash() {
		trashImage.setBackgroundDrawable(trashOpenDrawable);
		trashImage.setImageResource(R.color.transparent);
		trashOpenDrawable.stop();
		trashOpenDrawable.start();
		isTrashActive = true;
		// TrashCloseDrawable's onCycleEnd clears this circle background after deactivateTrash
		// plays the closing animation.
		trashLayout.setBackgroundResource(R.drawable.circle_bg_shape);
		applyLayoutState(STATE_CANCEL);
	}

	private void deactivateTrash() {
		trashImage.setBackgroundDrawable(trashCloseDrawable);
		trashCloseDrawable.stop();
		trashCloseDrawable.start();
		isTrashActive = false;
		applyLayoutState(STATE_ENLARGED);
	}

	@Override
	public void onRecorderNotReady(String filePath) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onRecorderNotReady== path:" + filePath);
		}
		// Recorder callbacks only post Messages; RecordHandler makes the view changes.
		Message msg = new Message();
		msg.what = MSG_NOT_READY;
		handler.sendMessage(msg);
	}

	@Override
	public void onRecorderPrepare(String filePath) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onRecorderPrepare== path:" + filePath);
		}
		Message msg = new Message();
		msg.what = MSG_PREPARE;
		handler.sendMessage(msg);
		// Writes the file header right after posting MSG_PREPARE, so it is in place for the frames
		// that onRecorderData appends.
		prepareRecordFile(filePath, false);
	}

	@Override
	public void onRecorderStart() {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onRecorderStart==");
		}
		if (this.pttRecordListener != null) {
			this.pttRecordListener.onRecordStarted();
		}
	}

	@Override
	public void onBeginReceiveData() {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onBeginReceiveData==");
		}
	}

	@Override
	public void onRecorderEnd(String filePath) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onRecorderEnd== path:" + filePath);
		}
		// The file's size goes in the second argument and the counted seconds in the third.
		// isCanceled lets the listener tell a cancel from a send.
		int size = (int) new File(filePath).length();
		// The listener is called directly and MSG_END is posted afterwards, so it reads
		// recordSeconds and isCanceled before resetUi clears them. File.length returns 0 when the
		// file does not exist.
		if (this.pttRecordListener != null) {
			this.pttRecordListener.onRecordEnd(filePath, size,
					recordSeconds, isCanceled);
		}
		Message msg = new Message();
		msg.what = MSG_END;
		handler.sendMessage(msg);

	}

	@Override
	public void onRecorderError(String filePath, int state, String msg) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onRecorderError== path:" + filePath
					+ "\t error:" + state + ", errorMsg=" + msg);
		}
		Message m = new Message();
		m.what = MSG_ERROR;
		handler.sendMessage(m);
		// The listener hears the error before stopRecording runs; MSG_ERROR itself does nothing in
		// RecordHandler.
		if (this.pttRecordListener != null) {
			this.pttRecordListener.onRecordError(filePath, state, msg);
		}
		this.stopRecording();
	}

	@Override
	public void onInitSuccess() {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onInitSuccess==");
		}
		// isAudioReady takes the permission-denied result; when that is true, the permission
		// message is posted.
		isAudioReady = AudioHelper.isRecordPermissionDenied(1);
		if (isAudioReady) {
			Message msg = new Message();
			msg.what = MSG_PERMISSION_DENIED;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onInitFailed() {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onInitFailed==");
		}
		Message msg = new Message();
		msg.what = MSG_INIT_FAILED;
		handler.sendMessage(msg);
	}

	@Override
	public void onRecorderData(String filePath, byte[] data, int length, double time) {
		// time is divided by 1000 and rounded half up, so 2499.0 gives 2 and 2500.0 gives 3; that
		// value becomes recordSeconds through MSG_PROGRESS. The chunk is appended to the file
		// before either message is posted.
		int size = (int) (time / 1000.0D + 0.5D);
		AmrFile.append(filePath, data, length, (short) 0);
		Message msg = new Message();
		msg.what = MSG_DATA;
		msg.arg1 = length;
		this.handler.sendMessage(msg);
		msg = new Message();
		msg.what = MSG_PROGRESS;
		msg.arg1 = size;
		this.handler.sendMessage(msg);
	}

	public void prepareRecordFile(String filePath, boolean isBigPtt) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "onRecorderPerpare path = " + filePath);
		}
		// Creates the file stamped with the current Unix time in seconds, then appends the
		// six-byte AMR magic header.
		AmrFile.create(filePath, 0, (int) (System.currentTimeMillis() / 1000L));
		AmrFile.append(filePath, "#!AMR\n".getBytes(), "#!AMR\n".getBytes().length,
				(short) 0);
	}

	public void writeAudioData(String filePath, byte[] data) {
		AmrFile.append(filePath, data, data.length, (short) 0);
	}

	@Override
	public void onClick(View v) {
		// Both buttons are visible only after showCancelHint, so these clicks end a locked
		// session; isCanceled must be set first because stopRecording branches on it.
		int id = v.getId();
		switch (id) {
		case R.id.ptt_aio_cancel_tv:
			// 点击取消按钮
			isCanceled = true;
			stopRecording();
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper", "", "", "0X8005BD4",
					"0X8005BD4", 0, 0, "", "", "", "");
			break;
		case R.id.ptt_aio_send_tv:
			// 点击发送按钮
			isCanceled = false;
			stopRecording();
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper", "", "", "0X8005BD3",
					"0X8005BD3", 0, 0, "", "", "", "");
			break;
		}
	}

	/**
	 * onRecordPrepare comes from startRecording, onRecordStarted from the recorder's start
	 * callback and onRecordFinish from every stopRecording call. onRecordEnd receives the path,
	 * the byte length, the seconds and the cancel flag, and onRecordError is followed by a stop.
	 */
	public static abstract interface PTTRecordListener {
		public abstract void onRecordFinish();

		public abstract void onRecordEnd(String filePath, int length,
				int duration, boolean isCanceled);

		public abstract void onRecordError(String filePath, int state,
				String msg);

		public abstract void onRecordStarted();

		public abstract void onRecordPrepare();
	}

}
