/*
 * Waiting screen for a callback call, with the mode taken from the intent's "type" extra.
 * Single-line mode animates a line-selection view over the session's avatar, and multi-line mode
 * cycles a row of five dots. onCreate reads the extras, builds the views for the mode and queues
 * delayed messages on a main-looper handler. onResume starts audio and the callback sound, onPause
 * stops the sound, and onDestroy unregisters the receiver and listener, drops every queued message
 * and resets the session unless keepSession was cleared. None of the package-visible methods are
 * called inside this class itself.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoSession;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sharp.jni.TraeAudioSession;
import com.tencent.util.DebugLog;
import com.tencent.widget.LineSelectView;

import java.util.ArrayList;

import unnamed.AnimationHelper;
import unnamed.SessionInfo2;
import unnamed.VideoObserver;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;

public class CallbackWaitingActivity extends Activity {
	// -------------------------------- Constants ---------------
	static final int MSG_SELECT_LINE_3 = 52;
	static final int MSG_SELECT_LINE_4 = 53;
	static final int MSG_LINE_ANIM = 60;
	static final int MSG_LINE_ANIM_NEXT = 61;
	static final int MSG_START_SELECT = 70;
	static final int MSG_FINISH_SELECT = 80;
	// 无响应时间为30秒
	private static final int TIMEOUT_MS = 30 * 1000;
	// 点切换的频率
	private static final int DOT_INTERVAL_MS = 400;
	// 圆点的个数
	private static final int DOT_COUNT = 5;
	// 直线选路的延时时间
	private static final int SELECT_LINE_DELAY_MS = 3000;
	// 直线选路的质量较差延时时间
	private static final int BAD_NET_DELAY_MS = 15000;
	// 直线数量的默认
	private static final int DEFAULT_LINE_COUNT = 2;
	public static final String ACTION_MULTI_CHAT_FINISH = "ACTION_MULTI_CHAT_FINISH";
	/**
	 * Values of the "type" extra. Any other value runs neither mode branch in onCreate, yet the
	 * close button, the three delayed messages and the receiver are still set up.
	 */
	public static final int TYPE_SINGLE_LINE = 1001;
	public static final int TYPE_MULTI_LINE = 1002;
	private static final String STOP_MULTI_AUDIO_ACTION = "com.tencent.lightalk.callbackwaiting.STOPMULTIAUDIO";

	/**
	 * MSG_TIMEOUT, MSG_BEST_LINE_TIP and MSG_BAD_NET are queued once in onCreate for both modes;
	 * handleSelectResult queues MSG_BEST_LINE_TIP again after a re-request.
	 */
	static final int MSG_TIMEOUT = 10;
	static final int MSG_BEST_LINE_TIP = 20;
	static final int MSG_BAD_NET = 30;
	static final int MSG_FINISH = 40;
	/**
	 * MSG_SELECT_LINE_1 to MSG_SELECT_LINE_4 are the consecutive values 50 to 53, and
	 * scheduleLineAnim picks among them by line number 1 to 4.
	 */
	static final int MSG_SELECT_LINE_1 = 50;
	static final int MSG_SELECT_LINE_2 = 51;

	// ------------------------------ Static Fields -----------
	static String TAG = "CallbackWaitingActivity";
	/** line predictor ani darable */
	static int[] LINE_ANIM_IMAGES = { R.drawable.draw_line_pic_1,
			R.drawable.draw_line_pic_2, R.drawable.draw_line_pic_3,
			R.drawable.draw_line_pic_4 };

	// -------------------------------- Fields -----------
	// 关闭或返回按钮
	private ViewGroup closeButton = null;
	private LinearLayout dotLayout = null;
	private View rootView = null;

	// -------------------------------- Views -----------
	private TextView waitingText1 = null;
	private TextView waitingText2 = null;
	/** the alpha animation */
	private Animation fadeInAnimation = null;
	private TextView hintText = null;
	// 为 true 时 onDestroy 中会重置 session
	boolean keepSession = true;
	// 直线变量
	// 选择线路的布局
	private RelativeLayout selectLineLayout;
	// 选择线路的提示
	private TextView selectLineTips;
	ImageView thinLineView;
	private ImageView lineIconView;
	private ImageView lineIconView2;
	Animation lineViewAlphaAnim;
	Animation lineBgAlphaAnim;
	Animation lineBgLastAlphaAnim;
	ImageView lineBgFirstView;
	ImageView lineBgSecondView;
	private LineSelectView lineSelectView;
	// 直线回拨选择的直线条数，未设置时显示默认条数
	int lineCount = 0;
	// 多点回拨底部的圆点
	private ImageView[] lineImageViews;
	private LinearLayout waitingTipsLayout;
	Runnable dotRunnable = null;
	/**
	 * Index of the dot shown disabled. initDots sets it to 0, and highlightDot moves it cyclically
	 * through 0 to DOT_COUNT - 1.
	 */
	int currentDotIndex;
	int pendingLineCount;
	int callbackType = TYPE_SINGLE_LINE;
	// 回拨编号
	String callbackId = "";
	// 直线呼叫目的手机
	String toPhone = "";
	// 统一回调电话
	String callbackPhone = "";
	// 用户头像
	Bitmap bgBitmap = null;
	// 多点回拨手机
	ArrayList multiPhones = new ArrayList();
	/**
	 * Created anew on every onResume of a single-line call after the previous one is stopped and
	 * released, and released in onDestroy, so at most one is live.
	 */
	private TraeAudioSession audioSession;
	/**
	 * Set only for single-line calls and null otherwise, which limits onDestroy's session reset to
	 * single-line mode.
	 */
	SessionInfo2 callData = null;
	VideoSession videoSession = null;
	
	long[] vibratePattern = { 400, 400, 1200, 1200, 1200, 1200 };
	// 轮询选路次数
	int lineSelectCount = 1;
	// 选路结果是否已重新请求
	boolean reRequested = false;
	// 保存选路提示开始时间
	long selectStartTime = 0;
	private VideoChatContext callSession;
	boolean dotAnimating = true;
	/**
	 * Runs on the main looper, so the messages and runnables it handles can touch views; onDestroy
	 * removes all of them in one call.
	 */
	Handler handler = new WaitingActivityHandler(this, Looper.getMainLooper());
	
	BroadcastReceiver phoneStateReceiver= new CallStateReceiver(this);
	
	VideoObserver sessionListener=new CallEndFinishListener(this);

	/**
	 * Static entry to the private handleSelectResult, which acts only in single-line mode.
	 */
	static void reRequestCall(CallbackWaitingActivity activity, boolean isBadNet, boolean isTimeOut) {
		activity.handleSelectResult(isBadNet, isTimeOut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_callback_waiting);
		callSession = VideoChatContext.getInstance();
		videoSession = callSession.getVideoSession();
		// Added before anything else in onCreate and removed in onDestroy.
		callSession.addStateListener(this.sessionListener);
		Intent activityIntent = getIntent();
		callbackType = activityIntent.getIntExtra("type", TYPE_SINGLE_LINE);

		// 判断回调类型
		if (callbackType == TYPE_SINGLE_LINE) {
			// 回拨类型为单回拨，接收接收者手机号码
			toPhone = activityIntent.getStringExtra("toPhone");
			// 在直线电话下，接受直线回拨选择的直线条数
			lineCount = activityIntent.getIntExtra("lineCount", 0);
			callData = videoSession.getSessionInfo();
			bgBitmap = callData.avatarBitmap;

		} else if (callbackType == TYPE_MULTI_LINE) {
			// 多回拨手机
			ArrayList phoneArray = activityIntent
					.getStringArrayListExtra("toPhone");// 多回拨手机
			if (phoneArray != null) {
				multiPhones.clear();
				multiPhones.addAll(phoneArray);
			}
			// Multi-line mode gets the avatar as encoded bytes. If they cannot be decoded,
			// decodeByteArray returns null and the plain background color is used instead.
			byte[] bAlbums = activityIntent.getByteArrayExtra("bgBitmap");
			// 用户头像
			if (bAlbums != null) {
				bgBitmap = BitmapFactory.decodeByteArray(bAlbums, 0,
						bAlbums.length);
			}
		}
		// getStringExtra returns null when an extra is absent, so a missing extra replaces the
		// empty-string defaults of callbackId and callbackPhone with null.
		callbackId = activityIntent.getStringExtra("callbackId");// 回拨编号
		callbackPhone = activityIntent.getStringExtra("callbackPhone");// 回拨电话

		// One animation, alpha 0.1 to 1 over one second, is started on several views.
		fadeInAnimation = new AlphaAnimation(0.1F, 1.0F);
		fadeInAnimation.setDuration(1000L);
		this.rootView = findViewById(R.id.callback_waiting);
		try {
			if (this.bgBitmap != null) {
				this.rootView.setBackgroundDrawable(new BitmapDrawable(
						this.bgBitmap));
			} else {
				this.rootView
						.setBackgroundColor(getResources().getColor(
								R.color.callback_waiting_bg));
			}
			this.rootView.startAnimation(this.fadeInAnimation);
			if (this.callData != null) {
				// The session drops its avatar reference once the background holds it. If setting
				// the background throws, control jumps to the catch first and the reference stays.
				this.callData.avatarBitmap = null;
			}
		} catch (Exception e) {
			DebugLog.error(TAG, e, "get callback bitmap failed ", new Object[0]);
		}

		selectLineLayout = (RelativeLayout) findViewById(R.id.callback_select_line);
		selectLineTips = (TextView) findViewById(R.id.callback_select_line_tips);

		if (this.callbackType == TYPE_SINGLE_LINE) {
			this.thinLineView = ((ImageView) findViewById(R.id.thin_line_view));
			this.lineBgFirstView = ((ImageView) findViewById(R.id.lineview_background_first));
			
			this.lineBgSecondView = ((ImageView) findViewById(R.id.lineview_background_second));

			this.selectLineTips.startAnimation(this.fadeInAnimation);
			// A count of 0 or less shows DEFAULT_LINE_COUNT.
			if (this.lineCount > 0) {
				selectLineTips.setText(getString(
						R.string.special_line_selecting_way, lineCount));
			} else {
				selectLineTips.setText(getString(
						R.string.special_line_selecting_way, DEFAULT_LINE_COUNT));
			}
			this.lineViewAlphaAnim = AnimationUtils
					.loadAnimation(this, R.anim.line_view_alpha);
			this.lineBgAlphaAnim = AnimationUtils.loadAnimation(this,
					R.anim.line_view_background_alpha);
			this.lineBgLastAlphaAnim = AnimationUtils.loadAnimation(this,
					R.anim.line_bg_last_alpha);

			selectStartTime = System.currentTimeMillis();
			// Queues the first MSG_LINE_ANIM 200 ms after creation; handleSelectResult queues it
			// again with the same delay after a re-request.
			handler.sendEmptyMessageDelayed(MSG_LINE_ANIM, 200L);
		} else if (this.callbackType == TYPE_MULTI_LINE) {
			waitingTipsLayout = (LinearLayout) findViewById(R.id.call_back_waiting_tips);

			dotLayout = (LinearLayout) super.findViewById(R.id.dot_layout);
			waitingText1 = (TextView) super
					.findViewById(R.id.callback_waiting_text_1);
			waitingText2 = (TextView) super
					.findViewById(R.id.callback_waiting_text_2);

			waitingTipsLayout.setVisibility(View.VISIBLE);
			dotLayout.setVisibility(View.VISIBLE);
			waitingText2.setVisibility(View.VISIBLE);
			selectLineLayout.setVisibility(View.GONE);
			selectLineTips.setVisibility(View.GONE);

			waitingText1.startAnimation(this.fadeInAnimation);
			waitingText2.startAnimation(this.fadeInAnimation);

			// initDots must run before the dot task is posted, because highlightDot indexes the
			// array that initDots builds.
			initDots();
			dotRunnable = new HighlightDotTask(this);
			handler.postDelayed(dotRunnable, DOT_INTERVAL_MS);
		}

		closeButton = (ViewGroup) findViewById(R.id.callback_waiting_close);
		closeButton.setOnClickListener(new CloseClickListener(this));

		if (this.callbackType == TYPE_MULTI_LINE) {
			waitingText1.setText(R.string.qav_tips_callback_special_line_multi);
			// 多回拨使用另一组挂断图标
			super.findViewById(R.id.callback_waiting_hangup_icon).setVisibility(
					View.GONE);
			super.findViewById(R.id.callback_waiting_hangup_back)
					.setVisibility(View.GONE);
			super.findViewById(R.id.callback_waiting_multi_hangup_back)
					.setVisibility(View.VISIBLE);
			super.findViewById(R.id.callback_waiting_multi_hangup_icon)
					.setVisibility(View.VISIBLE);
		}

		// The delays count from onCreate and apply in both modes: the tip comes at 3 s, the
		// bad-network message at 15 s and the timeout at 30 s.
		handler.sendEmptyMessageDelayed(MSG_BEST_LINE_TIP, SELECT_LINE_DELAY_MS);
		handler.sendEmptyMessageDelayed(MSG_BAD_NET, BAD_NET_DELAY_MS);
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);

		// Paired with unregisterReceiver in onDestroy, which throws IllegalArgumentException for a
		// receiver that is not registered.
		registerReceiver(this.phoneStateReceiver, new IntentFilter(
				"android.intent.action.PHONE_STATE"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.log(TAG, "onResume", new Object[0]);
		if (this.callbackType == TYPE_SINGLE_LINE) {
			if (!videoSession.audioStarted) {
			}
			// onResume can run several times, so any earlier audio session is stopped and released
			// before a new one is started.
			if (audioSession != null) {
				audioSession.stopService();
				audioSession.release();
			}
			audioSession = new TraeAudioSession(
					super.getApplicationContext(), null);
			audioSession.startService("DEVICE_SPEAKERPHONE;DEVICE_EARPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;");
			videoSession.startAudio();
		}
		// Played once on every resume in both modes; onPause stops it.
		AnimationHelper.playSound(this.callSession, R.raw.qav_callback, 1, null);
	}

	final void startLineSelection() {
		// 随机选择线路
		this.lineSelectCount = (int) (1.0D + Math.random() * 4.0D);
		// Add Line Selection View
		addLineView();
		// set delays sequentially for line indicators
		if (lineSelectView != null) {
			lineSelectView.setLineCount(lineSelectCount);
		}

		for (int count = 1; count < lineSelectCount; count++) {
			scheduleLineAnim((count - 1) * 2400, count);
		}
		handler.sendEmptyMessageDelayed(MSG_FINISH_SELECT,
				(lineSelectCount - 1) * 2400 + 10);
	}

	/**
	 * Maps a line number from 1 to 4 to its message. startLineSelection passes at most 3, since
	 * its loop stops below lineSelectCount.
	 */
	private void scheduleLineAnim(long delay, int count) {
		int what = 0;
		switch (count) {
		case 1:
			what = MSG_SELECT_LINE_1;
			break;
		case 2:
			what = MSG_SELECT_LINE_2;
			break;
		case 3:
			what = MSG_SELECT_LINE_3;
			break;
		case 4:
			what = MSG_SELECT_LINE_4;
			break;
		}
		handler.sendEmptyMessageDelayed(what, delay);
	}

	/**
	 * Sends a cancel-callback request with the account uin, toPhone and callbackId. It then
	 * notifies observers with event 28 and true, but only if any are registered. In multi-line
	 * mode toPhone keeps its empty default, because onCreate sets it only for single-line calls.
	 */
	final void sendCallbackRequest() {
		QCallApplication application = QCallApplication.getInstance();
		VideoHandler videoHandler = (VideoHandler) application
				.getAppController().getHandler(5);
		videoHandler.sendCancelCallbackReq(
				application.getAccountUin(), toPhone,
				callbackId);

		if (this.callSession.getObserverCount() > 0) {
			this.callSession.notifyObservers(new Object[] { 28, Boolean.valueOf(true) });
		}
	}

	/**
	 * Only single-line mode sets the tip text; in multi-line mode the tips view is hidden.
	 */
	final void showBestLineTip() {
		if (this.callbackType == TYPE_SINGLE_LINE) {
			selectLineTips.setText(getResources().getString(
					R.string.special_line_has_select_best_way));
		}
	}

	/**
	 * Acts only in single-line mode. On timeout or bad network it clears keepSession so that
	 * onDestroy leaves callData intact, starts VideoChatActivity with both flags, and finishes.
	 * Otherwise it resends the call type request with state 1, removes the line view, and queues
	 * the tip and line animations again.
	 */
	private void handleSelectResult(boolean isBadNet, boolean isTimeOut) {
		if (this.callbackType == TYPE_SINGLE_LINE) {
			QCallApplication application = QCallApplication.getInstance();
			VideoHandler videoHandler = (VideoHandler) application
					.getAppController().getHandler(5);
			if (isTimeOut || isBadNet) {
				keepSession = false;
				Intent intent = new Intent(this, VideoChatActivity.class);
				intent.putExtra("isBadNetWork", isBadNet);
				intent.putExtra("isTimeOut", isTimeOut);
				startActivity(intent);
				finish();

				if (QLog.isColorLevel()) {
					QLog.i(TAG, 2, "reRequestCall|isTimeOut:" + isTimeOut
							+ ", isBadNetWork:" + isBadNet);
				}
			} else {
				// 再次请求
				this.callData.state = 1;
				// forceCallType is 2 only for this one request; afterwards it is set to 0, not
				// back to its earlier value.
				videoHandler.forceCallType = 2;
				videoHandler.sendCallTypeRequest(
						application.getAccountUin(), this.callData.title,
						this.callData.errorCode, this.callData.peerUin, null,
						this.videoSession.getSelfUin(), this.callbackId,
						this.callData.retryCount, this.callData.startTime);
				videoHandler.forceCallType = 0;

				this.reRequested = true;
				if (this.videoSession != null) {
					this.videoSession.setRequestTime(System.currentTimeMillis());
				}

				selectLineTips.setText(getResources().getString(
						R.string.special_line_select_again));
				// The 20 ms duration stays on this Animation object for any later run that reuses
				// it.
				this.lineViewAlphaAnim.setDuration(20L);
				this.thinLineView.startAnimation(this.lineViewAlphaAnim);
				// Each addLineView call adds a new view, so the old one is removed here to keep
				// views from stacking.
				this.selectLineLayout.removeView(this.lineSelectView);
				handler.sendEmptyMessageDelayed(MSG_BEST_LINE_TIP,
						SELECT_LINE_DELAY_MS);
				// restart line indicator animation
				handler.sendEmptyMessageDelayed(MSG_LINE_ANIM, 200L);
				if (QLog.isColorLevel()) {
					QLog.i(TAG,
							2,
							new StringBuilder("reRequestCall|toPhone:")
									.append(this.callData.title).append(
											", toUin:").append(
											this.callData.peerUin).append(
											", accountType:").append(
											this.callData.retryCount).append(
											", accountId:").append(
											this.callData.startTime).append(
											", sefUin:").append(
											AccountUtil.maskUin(application
													.getAccountUin()))
									.toString());
				}
			}
		}
	}

	/**
	 * 初始化底部园圈
	 */
	private void initDots() {
		// dotLayout must hold at least DOT_COUNT children. All of them are enabled, then dot 0 is
		// disabled to mark it as current.
		int len = DOT_COUNT;
		lineImageViews = new ImageView[len];
		for (int count = 0; count < len; count++) {
			lineImageViews[count] = (ImageView) dotLayout.getChildAt(count);
			lineImageViews[count].setEnabled(true);
		}
		currentDotIndex = 0;
		lineImageViews[currentDotIndex].setEnabled(false);
	}

	/**
	 * 圆点切换
	 */
	final void highlightDot(int i) {
		lineImageViews[i].setEnabled(true);
		if (i == DOT_COUNT - 1) {
			lineImageViews[0].setEnabled(false);
			currentDotIndex = 0;
		} else {
			currentDotIndex = i + 1;
			lineImageViews[currentDotIndex].setEnabled(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugLog.log(TAG, "onPause", new Object[0]);
		// Video callback stop ringing here
		AnimationHelper.stopSound(callSession);
	}

	/**
	 * setIntent makes later getIntent calls return the new extras. In multi-line mode the tips
	 * view is hidden, so the new text is not seen.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// 在直线电话下，接受直线回拨选择的直线条数
		lineCount = getIntent().getIntExtra("lineCount", 0);
		if (lineCount > 0) {
			selectLineTips.setText(getString(
					R.string.special_line_selecting_way, lineCount));
		} else {
			selectLineTips.setText(getString(
					R.string.special_line_selecting_way, DEFAULT_LINE_COUNT));
		}
		if (QLog.isColorLevel())
			QLog.i(TAG, 2, "onNewIntent|lineCount:" + lineCount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.log(TAG, "onDestroy", new Object[0]);
		unregisterReceiver(this.phoneStateReceiver);
		this.callSession.removeStateListener(this.sessionListener);
		// Dropping every queued message and runnable keeps delayed steps from running against a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		// keepSession stays true unless handleSelectResult has handed the call over to
		// VideoChatActivity.
		if (this.callData != null && this.keepSession) {
			this.callData.reset();
			DebugLog.log(TAG, "session reset!", new Object[0]);
		}
		if (audioSession != null) {
			audioSession.stopService();
			audioSession.release();
			audioSession = null;
		}
		if (this.callbackType == TYPE_SINGLE_LINE) {
			finish();
		}
	}

	final void scheduleSelectTimeout() {
		// MSG_FINISH fires 2 s later.
		handler.sendEmptyMessageDelayed(MSG_FINISH, 2000L);
	}

	/**
	 * Acts only in single-line mode. It picks one of two event codes by isSuccess and reports the
	 * duration in seconds as a float; for example, start 1000 and end 4500 give 3.5.
	 */
	final void reportCallDuration(boolean isSuccess, long startTime,
			long endTime) {
		if (this.callbackType == TYPE_SINGLE_LINE) {
			float duration;
			String eventCode;

			if (isSuccess) {
				eventCode = "0X8006508";
			} else {
				eventCode = "0X8006509";
			}

			duration = (endTime - startTime) / 1000.0f;
			StatisticsReporter.report(
					QCallApplication.getInstance(), "Q_CliOper",
					"", "", eventCode, eventCode, 0, 0, "", "",
					"", String.valueOf(duration));
		}
	}

	/**
	 * Each call adds a new 220 dp square LineSelectView, centered in the select-line layout;
	 * nothing happens if that layout was not found.
	 */
	private void addLineView() {
		if (null != selectLineLayout) {
			lineSelectView = new LineSelectView(this);
			int size = QCallUtils.dpToPx(220F, getResources());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			lineSelectView.setLayoutParams(params);
			selectLineLayout.addView(lineSelectView);
		}
	}
}
