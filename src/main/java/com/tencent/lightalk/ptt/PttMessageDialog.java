/*
 * A full-screen dialog that records a voice message from the moment startEnterAnimation is called
 * until the send button, the cancel button or the back key ends it. The AudioRecorder calls back
 * into this class, which creates the AMR file and appends each data chunk. It also posts numeric
 * codes to a PttMessageHandler, which updates the texts on the handler's thread. finishRecording
 * stops the recorder, calls requestAudioFocus with false, reports the outcome and dismisses.
 * onRecorderEnd passes the file, its byte size, progress and the cancelled flag to the
 * PttDialogListener.
 */
package com.tencent.lightalk.ptt;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.AudioPlayer;
import com.tencent.mobileqq.utils.AudioRecorder;
import com.tencent.qphone.base.util.QLog;

import unnamed.AmrFile;
import unnamed.FaceDecoder;
import unnamed.FaceDrawable;

public class PttMessageDialog extends PttDialog implements View.OnClickListener, AudioRecorder.RecorderListener {
	private static final String LOG_TAG = "PttDialogForRC";
	private PttDialogListener recordCallback;
	int progress = 0;
	/**
	 * Field initializers run after the PttDialog constructor, so getContext() already returns the
	 * dialog's context here and in the fields below.
	 */
	final Context context = getContext();
	/**
	 * Created with the dialog; PttDismissListener may set it to null after stopping it on
	 * dismissal.
	 */
	AudioRecorder recorder = new AudioRecorder(getContext());
	ImageView headView;
	TextView titleView;
	TextView timeView;
	TextView sendButton;
	TextView cancelButton;
	TextView infoView;
	/**
	 * True from startEnterAnimation until finishRecording, which uses it to stop the recorder only
	 * once.
	 */
	boolean recording;
	/**
	 * Picks the reported operation code and is passed to the callback in onRecorderEnd; the
	 * buttons and the back key set it.
	 */
	boolean cancelled;
	/** Whether the microphone was refused when the recorder started. */
	boolean initialized;
	/** Shown at 50 seconds, before the 60-second limit ends the recording. */
	final String warnText = getContext().getString(R.string.ptt_over_60);
	/**
	 * Both listeners are built before the constructor body runs, so setupWindow registers non-null
	 * instances.
	 */
	DialogInterface.OnDismissListener dismissListener = new PttDismissListener(this);
	DialogInterface.OnKeyListener keyListener = new PttKeyListener(this);
	/**
	 * Handler's no-argument constructor binds to the looper of the thread creating the dialog, so
	 * recorder callbacks post their UI changes here instead of touching views.
	 */
	final Handler handler = new PttMessageHandler(this);

	public PttMessageDialog(Context context, int theme) {
		super(context, theme);
		// setupWindow must run before bindViews, because findViewById only finds the views once
		// setContentView has inflated the layout.
		setupWindow();
		bindViews();
		registerRecorder();
	}

	public PttMessageDialog(Context context, int theme, PttDialogListener recordCallback) {
		this(context, theme);
		this.recordCallback = recordCallback;
	}

	private void setupWindow() {
		setContentView(R.layout.dialog_ptt_msg);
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
		headView = (ImageView) findViewById(R.id.ptt_msg_head_iv);
		titleView = (TextView) findViewById(R.id.ptt_msg_title_tv);
		timeView = (TextView) findViewById(R.id.ptt_msg_time_tv);
		sendButton = (TextView) findViewById(R.id.ptt_msg_send_btn);
		cancelButton = (TextView) findViewById(R.id.ptt_msg_cancel_btn);
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		infoView = (TextView) findViewById(R.id.ptt_msg_info_tv);
	}

	private void registerRecorder() {
		recorder.setRecorderListener(this);
	}

	@Override
	public void setHeadImage(String uin) {
		super.setHeadImage(uin);
		FaceDecoder decoder = new FaceDecoder();
		FaceDrawable faceDrawable = decoder.getDrawable(16, uin, (byte) 0);
		headView.setBackgroundDrawable(faceDrawable);
	}

	@Override
	public void setRecordCallback(PttDialogListener recordCallback) {
		this.recordCallback = recordCallback;
	}

	/**
	 * oper goes into the statistics report as a field: "1" from the buttons, "2" from the back key
	 * and from the limit in PttMessageHandler.
	 */
	final void finishRecording(String oper) {
		// Clearing recording first means a second call, e.g. the back key after a button, does not
		// stop the recorder again; the report and dismiss still run.
		if (recording) {
			recording = false;
			recorder.stop();
			AudioPlayer.requestAudioFocus(context, false);
		}
		String op;
		// The operation code in the report depends only on cancelled.
		if (cancelled) {
			op = "0X8004B08";
		} else {
			op = "0X8004B07";
		}
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", op, op, 2, 0, oper, "", "", "");
		dismiss();
	}

	@Override
	public void setTitle(String uin) {
		titleView.setText(context.getString(R.string.ptt_leave_msg, uin));
	}

	@Override
	public void handleTouch(MotionEvent event) {

	}

	@Override
	public void setBackgroundBitmap(Bitmap bmp) {

	}

	@Override
	public void showRecording() {
	}

	/** The dialog records from the moment it shows, into a new voice file. */
	@Override
	public void startEnterAnimation() {
		recording = true;
		AudioPlayer.requestAudioFocus(context, true);
		recorder.start(com.tencent.lightalk.utils.AppUtil.getPttRecordPath());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Send and cancel differ only in cancelled, which picks the report code and is handed to
		// the callback when the recorder ends.
		case R.id.ptt_msg_send_btn:
			cancelled = false;
			finishRecording("1");
			break;
		case R.id.ptt_msg_cancel_btn:
			cancelled = true;
			finishRecording("1");
		}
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
		// Codes posted to the handler from the callbacks: 2 not ready, 7 error, 9 init failure, 11
		// permission refused, 1 per data chunk.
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
		// The file's size and progress (the seconds) go to the callback, then progress resets to 0
		// so the next recording starts from zero.
		int size = (int) new java.io.File(filename).length();
		if (recordCallback != null) {
			recordCallback.onRecorderStop(filename, size, progress, cancelled);
		}
		progress = 0;
	}

	@Override
	public void onRecorderError(String filename, int errCode, String msg) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "==onRecorderError path:==" + filename + "\t code:" + errCode);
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
		// The handler shows the permission text only when this check reports refusal.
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
	public void onRecorderData(String path, byte[] data, int len, double maxAmplitude) {
		writeAmrData(path, data);
		Message message = new Message();
		message.what = 1;
		// arg1 is maxAmplitude divided by 1000 and rounded half up: 49600 gives 49.6 + 0.5 = 50.1,
		// so 50, which makes the handler show warnText.
		message.arg1 = (int) (maxAmplitude / 1000d + 0.5);
		handler.sendMessage(message);
	}

	public void onRecorderSaved(String filename) {
	}

	public void prepareAmrFile(String path, boolean newFile) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "onRecorderPerpare path = " + path);
		}
		// The file is created before any data arrives, stamped with the current Unix time in whole
		// seconds cast to int, so the header comes first.
		AmrFile.create(path, 0, (int) (System.currentTimeMillis() / 1000l));
		// write the AMR file header
		AmrFile.append(path, "#!AMR\n".getBytes(), "#!AMR\n".getBytes().length, (short) 0);
	}

	public void writeAmrData(String path, byte[] data) {
		// The whole data array is appended, chunk after chunk, after the header.
		AmrFile.append(path, data, data.length, (short) 0);
	}
}
