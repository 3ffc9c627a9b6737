/*
 * Runs the screen for a multi-party audio call. It reads the invitee list and call settings from
 * the launching intent and shows the user's own entry plus every invitee in a grid. It then either
 * sends a new multi-chat request or, when invited, creates and joins the conference named by
 * configId. While open it listens to the video chat context, system phone-state broadcasts,
 * connectivity changes and a finish broadcast, and onDestroy unregisters them. The isActive and
 * hasCallConnected flags decide whether an idle phone state ends the screen.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.util.DebugLog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.MultiAudioGridAdapter;
import unnamed.VideoChatContext;
import unnamed.VideoObserver;

public class MultiChatActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Message code that showTip posts TIP_DELAY_MS after setting a tip; the same value is also
	 * stored in endState when the end-call button is pressed.
	 */
	private static final int MSG_SHOW_TIP = 1;
	private static final int MSG_STATE_THREE = 3;
	private static final int MSG_STATE_FOUR = 4;
	private static final int MSG_STATE_FIVE = 5;
	/**
	 * Broadcast action sent with configId and phoneNumbers when the system call goes idle after
	 * having connected, while the user has not pressed end call.
	 */
	public static final String ACTION_IDLE = "ACTION_MULTI_CHAT_IDLE";
	private static final String TAG = "MultiChatActivity";
	private static final int TIP_DELAY_MS = 2000;
	ViewGroup rootView;
	TextView msgView, timeView;
	MultiAudioGridAdapter chooserAdapter;
	byte[] configId;
	VideoChatContext avController;
	boolean isInvite;
	/**
	 * Phones of the invitees only, without the user's own entry, in intent order; sent with
	 * createMultiChatReq and in the idle broadcast.
	 */
	ArrayList phoneNumbers = new ArrayList();
	ChooserInfo ownInfo;
	private ImageView bgImage;
	String callbackPhone;
	MediaPlayer player;
	/**
	 * Own ChooserInfo first, then every invitee; backs the grid adapter and the lookups in
	 * findChooserInfo.
	 */
	ArrayList allInfos = new ArrayList();
	private ArrayList inviteInfos = new ArrayList();
	long startTime = 0L;
	private TextView handFreeView;
	private ViewGroup endCallView;
	private GridView gridView;
	private int balance;
	String uin = null;
	int accountType = 0;
	private long accountId = 0L;
	private IntentFilter phoneStateFilter;
	private PhoneStateReceiver phoneStateReceiver;
	private SoftReference softBitmapRef = null;
	Bitmap bitmap = null;
	private int lastCallState = TelephonyManager.CALL_STATE_IDLE;
	private IntentFilter networkFilter;
	private NetworkReceiver networkReceiver;
	private int endState = 0;
	/**
	 * Cleared when end call is pressed so onPause posts no notification while the confirm dialog
	 * is up; onResume sets it again.
	 */
	boolean isResumed = true;
	/**
	 * Cleared when end call is pressed so that an idle phone state no longer broadcasts
	 * ACTION_IDLE or finishes the screen.
	 */
	boolean isActive = true;
	/**
	 * Bound to the main looper so the timer, the tip message and the delayed task all run on the
	 * UI thread and may touch views.
	 */
	Handler handler = new MultiChatHandler(this, Looper.getMainLooper());
	private Runnable timerRunnable = new CallTimerRunnable(this);
	Runnable delayedTask = new MultiChatTask(this);
	/** 统计来源 */
	int fromType = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
		this.setContentView(R.layout.qav_multi_avtivity);
		Window window = super.getWindow();
		// Lets the call screen appear over the lock screen, wake the display and keep it on for
		// the length of the call.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			// The flag is looked up reflectively so a platform without it still works; a missing
			// or inaccessible field just skips the flag.
			Field field = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
			window.addFlags(field.getInt(null));
		} catch (NoSuchFieldException ex) {
			// ignore
		} catch (IllegalAccessException ex) {

		}
		// Views must exist before the adapter is attached, and the adapter must exist before
		// loadIntentData hands it the info list.
		this.initViews();
		this.chooserAdapter = new MultiAudioGridAdapter(this);
		this.gridView.setAdapter(chooserAdapter);
		this.gridView.setOnItemClickListener(this);
		this.loadIntentData();
		// The same listener instance is removed in onDestroy, so it must not be replaced while the
		// activity lives.
		this.avController = VideoChatContext.getInstance();
		this.avController.addStateListener(this.avListener);
		this.phoneStateFilter = new IntentFilter("android.intent.action.PHONE_STATE");
		this.phoneStateReceiver = new PhoneStateReceiver();
		this.registerReceiver(phoneStateReceiver, phoneStateFilter);
		QCallUtils.registerLightAlkReceiver(this, callEndReceiver, new IntentFilter(
				"ACTION_MULTI_CHAT_FINISH"));
		this.networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		this.networkReceiver = new NetworkReceiver();
		this.registerReceiver(networkReceiver, networkFilter);
		VideoUtils.stackBlurVideoBackground(avController, rootView);
		// Runs last so intent data, listeners and receivers are all in place before any request
		// goes out.
		this.sendInviteInfo(isInvite, accountType, accountId);
	}

	private void initViews() {
		this.rootView = (ViewGroup) this.findViewById(R.id.qav_multi_root);
		this.bgImage = (ImageView) this.findViewById(R.id.qav_multi_bg);
		this.timeView = (TextView) this.findViewById(R.id.qav_multi_time);
		this.endCallView = (ViewGroup) findViewById(R.id.qav_multi_end_call);
		this.gridView = (GridView) this.findViewById(R.id.qav_multi_gridview);
		this.msgView = (TextView) this.findViewById(R.id.qav_multi_msg);
		this.handFreeView = (TextView) this.findViewById(R.id.qav_multi_handfree);
	}

	/**
	 * Missing extras fall back to 0, false, null or -1. The three lists are cleared first and
	 * refilled only when both key_info and key_own are present; otherwise the adapter gets no list
	 * and phoneNumbers stays empty. Example: invitees A and B give phoneNumbers [A.phone,
	 * B.phone], allInfos [own, A, B] and inviteInfos [A, B].
	 */
	private void loadIntentData() {
		ArrayList inviteList = this.getIntent().getParcelableArrayListExtra("key_info"); // 要邀请的用户
		this.balance = this.getIntent().getIntExtra("key_balance", 0);
		this.ownInfo = (ChooserInfo) this.getIntent().getParcelableExtra("key_own");
		this.uin = this.getIntent().getStringExtra("key_uin");
		this.isInvite = this.getIntent().getBooleanExtra("key_invite", false);
		this.configId = this.getIntent().getByteArrayExtra("key_configId");
		this.fromType = this.getIntent().getIntExtra("key_from", -1);
		this.accountType = this.getIntent().getIntExtra("key_account_type", 0);
		this.accountId = this.getIntent().getLongExtra("key_account_id", 0L);
		this.phoneNumbers.clear();
		this.allInfos.clear();
		this.inviteInfos.clear();
		if ((inviteList != null) && (this.ownInfo != null)) {
			for (Object object : inviteList) { // 取出所有邀请的电话
				ChooserInfo chooserInfo = (ChooserInfo) object;
				this.phoneNumbers.add(chooserInfo.getPhone());
			}
			this.allInfos.add(this.ownInfo);
			this.allInfos.addAll(inviteList);
			this.inviteInfos.addAll(inviteList);
			this.chooserAdapter.setInfoList(this.allInfos);
		}
	}

	/** 发送被邀请人信息包 */
	private void sendInviteInfo(boolean isInvite, int accountType, long accountid) {
		// Without the invite flag the user starts the call: a request with inviteInfos, balance
		// and the account is sent, then a statistics event is reported for the listed fromType
		// values. With the flag, createMultiChatReq gets configId and the invitee phones, then
		// inviteMultiChatReq gets the own phone, so ownInfo must be non-null.
		if (!isInvite) {
			DebugLog.log(TAG, "mInviteInfos.size:%d", inviteInfos.size());
			VideoUtils.sendMultiChatRequest(inviteInfos, this.balance, accountType, accountid);
			switch (this.fromType) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
						"", "", "0X80058E3",
						"0X80058E3", this.fromType, 0, "",
						"", "", "");
				break;
			default:
				break;
			}
		} else {
			VideoUtils.createMultiChatReq(this.configId, phoneNumbers);
			VideoUtils.inviteMultiChatReq(this.configId, this.ownInfo.getPhone());
		}
	}

	/**
	 * Removing first means at most one tick of timerRunnable is pending after the call; the first
	 * tick fires one second later.
	 */
	final void startTimer() {
		DebugLog.log(TAG, "start Timer.");
		handler.removeCallbacks(timerRunnable);
		handler.postDelayed(timerRunnable, 1000L);
	}

	final void stopTimer() {
		handler.removeCallbacks(timerRunnable);
	}

	/**
	 * Only the end-call button acts: it clears isActive and isResumed around showing the confirm
	 * dialog, so a later idle phone state or pause no longer ends the screen or posts the
	 * notification.
	 */
	public void BtnOnClick(View view) {
		if (view.getId() == R.id.qav_multi_end_call) {
			this.isActive = false;
			this.showEndCallDialog(this, this.configId, this.phoneNumbers);
			this.endState = MSG_SHOW_TIP;
			this.isResumed = false;
		} else if (view.getId() == R.id.qav_multi_handfree) {
		} else if (view.getId() == R.id.qav_multi_mute) {
		}
	}

	/**
	 * Scans allInfos in order and returns the first match, or null for an empty argument or no
	 * match. Entries with phoneType 1 match on exact uin; entries with phoneType 0 match when
	 * their phone contains the argument, so "5678" matches "12345678". Entries with any other
	 * phoneType never match.
	 */
	ChooserInfo findChooserInfo(String phoneOraccountId) {
		if (!TextUtils.isEmpty(phoneOraccountId)) {
			Iterator iterator = this.allInfos.iterator();
			while (iterator.hasNext()) {
				ChooserInfo chooserInfo = (ChooserInfo) iterator.next();
				if (chooserInfo.phoneType == 1) {
					if (chooserInfo.uin.equals(phoneOraccountId)) {
						return chooserInfo;
					}
				} else if ((chooserInfo.phoneType == 0)
						&& ((chooserInfo.getPhone().equals(phoneOraccountId)) || (chooserInfo.getPhone().contains(
								phoneOraccountId)))) {
					return chooserInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Drops any pending MSG_SHOW_TIP before posting a new one, so only the latest tip's 2000 ms
	 * delay stays pending.
	 */
	final void showTip(String msg) {
		this.handler.removeMessages(MSG_SHOW_TIP);
		this.msgView.setText(msg);
		this.handler.sendEmptyMessageDelayed(MSG_SHOW_TIP, TIP_DELAY_MS);
	}

	public Bitmap captureView(View view) {
		// The view must already be laid out: Bitmap.createBitmap throws for a zero width or
		// height.
		Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(image));
		return image;
	}

	/**
	 * Entries with uinType 6007 only get a toast. For the user's own phone the menu opens only in
	 * checkedState 2, with call-again but no remove. For others, checkedState 1 offers remove
	 * only, 2 offers both, and 0 or any other state opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		final ChooserInfo selectedInfo = (ChooserInfo) parent.getItemAtPosition(position);
		if (selectedInfo.uinType == 6007) {
			CustomToast.makeToastResource(this, 1, R.string.multi_audio_cant_invite, 0)
					.show();
		} else {
			final CallMenuWindow callMenuWindow = new CallMenuWindow(this);
			callMenuWindow.setListener(new ChooserMenuListener(this, selectedInfo, callMenuWindow));
			// Compared with the selected phone to detect the user's own tile, which may not be
			// removed.
			final String phone = QCallApplication.getInstance().getAccount().getPhoneNum();
			final String selectedPhone = selectedInfo.getPhone();
			if (!TextUtils.isEmpty(selectedPhone) && (selectedPhone.equals(phone))) {
				if (selectedInfo.checkedState == 2) {
					callMenuWindow.setRemoveVisibility(View.GONE);
					callMenuWindow.setCallAgainVisibility(View.VISIBLE);
					callMenuWindow.showCentered(view);
				}
			} else if (selectedInfo.checkedState == 1) {
				callMenuWindow.setRemoveVisibility(View.VISIBLE);
				callMenuWindow.setCallAgainVisibility(View.GONE);
				callMenuWindow.showCentered(view);
			} else if (selectedInfo.checkedState == 2) {
				callMenuWindow.setRemoveVisibility(View.VISIBLE);
				callMenuWindow.setCallAgainVisibility(View.VISIBLE);
				callMenuWindow.showCentered(view);
			} else if (selectedInfo.checkedState == 0) {
			}
		}
	}

	/**
	 * True when any entry contains temp, which also covers equality; every entry must be a
	 * non-null String.
	 */
	private boolean containsPhone(List phones, String temp) {
		boolean isContains = false;
		for (Object object : phones) {
			String phoneNum = (String) object;
			if (phoneNum.contains(temp) || phoneNum.equals(temp)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * Set by the field initialiser, so it exists before onCreate registers it with the controller.
	 */
	private VideoObserver avListener = new PstnCallbackListener(this);

	protected void onResume() {
		super.onResume();
		this.isResumed = true;
	}

	protected void onPause() {
		super.onPause();
		// Posts the ongoing notification only on a normal pause; after end call was pressed
		// isResumed is false and none is shown.
		if (this.isResumed) {
			this.showCallNotification();
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		// Resets the call-back time, number and in-multi-chat flag so later screens do not see a
		// stale multi-chat session.
		AdPrefs.setCsCallBackTime(0L);
		AdPrefs.setCsCallBackNumber("");
		AdPrefs.setInMultiChat(false);

		// Each receiver registered in onCreate is unregistered here; leaving one registered would
		// keep the destroyed activity reachable.
		this.unregisterReceiver(this.phoneStateReceiver);
		unregisterReceiver(this.callEndReceiver);
		this.unregisterReceiver(this.networkReceiver);
		this.avController.removeStateListener(this.avListener);
		this.cancelCallNotification();
		this.stopTimer();
		this.configId = null;
		this.phoneNumbers.clear();
		this.allInfos.clear();
		this.inviteInfos.clear();
	}

	/**
	 * Reaches the hidden getITelephony method by reflection and calls endCall on the result to
	 * hang up the active system call. Any failure is printed and the activity finishes. On success
	 * it stays open and the phone-state receiver handles the idle state.
	 */
	final void hangUpCall() {
		TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
			method.setAccessible(true);
			ITelephony telephonyService = (ITelephony) method.invoke(telephony, (Object[]) null);
			ITelephony.class.getMethod("endCall").invoke(telephonyService);

		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	private BroadcastReceiver callEndReceiver = new FinishReceiver(this);

	/**
	 * First gets the telephony binder from ServiceManager and calls endCall; reflection errors are
	 * only printed. Any other exception falls back to an ordered MEDIA_BUTTON broadcast carrying a
	 * headset-hook key-up, first restricted to CALL_PRIVILEGED holders and, if that send throws,
	 * sent without a permission.
	 */
	private void endCallByMediaKey() {
		try {
			ITelephony telephonyService;
			Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
			IBinder binder = (IBinder) method.invoke(null, new Object[] { Context.TELEPHONY_SERVICE });
			telephonyService = ITelephony.Stub.asInterface(binder);
			ITelephony.class.getMethod("endCall").invoke(telephonyService);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			try {
				Intent buttonHookerIntent = new Intent("android.intent.action.MEDIA_BUTTON");
				buttonHookerIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				sendOrderedBroadcast(buttonHookerIntent, "android.permission.CALL_PRIVILEGED");
			} catch (Exception ex) {
				Intent buttonHookerIntent = new Intent("android.intent.action.MEDIA_BUTTON");
				buttonHookerIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				sendOrderedBroadcast(buttonHookerIntent, null);
				ex.printStackTrace();
			}
		}
	}

	/**
	 * When a network is available it clears the message line and, if configId is non-empty,
	 * re-sends createMultiChatReq with the current phones; with no network it shows the reconnect
	 * message instead.
	 */
	class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				MultiChatActivity.this.msgView.setText("");
				if ((MultiChatActivity.this.configId != null) && (MultiChatActivity.this.configId.length > 0)) {
					VideoUtils.createMultiChatReq(MultiChatActivity.this.configId,
							MultiChatActivity.this.phoneNumbers);
				} else {
					DebugLog.log(TAG, "NetWorkReceive|mConfig is null or empty.");
				}
			} else {
				DebugLog.log(TAG, "NetWorkReceive|network is not available.");
				MultiChatActivity.this.msgView.setText(R.string.qav_video_net_reconnect);
			}
		}
	}

	class PhoneStateReceiver extends BroadcastReceiver {
		/**
		 * 拦截Phone状态改变的广播接收器
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
			} else {
				// OFFHOOK marks the call connected. IDLE after a connection, while end call has
				// not been pressed, broadcasts ACTION_IDLE with the conference data and finishes
				// the screen. RINGING changes nothing.
				TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				switch (telephony.getCallState()) {
				case TelephonyManager.CALL_STATE_OFFHOOK: // 通话状态
					MultiChatActivity.this.hasCallConnected = true;
					break;
				case TelephonyManager.CALL_STATE_RINGING: // 电话响铃状态
					break;
				case TelephonyManager.CALL_STATE_IDLE: // 通话结束状态
					if (MultiChatActivity.this.isActive
							&& MultiChatActivity.this.hasCallConnected) {
						Intent idleIntent = new Intent();
						idleIntent.setAction(ACTION_IDLE);
						idleIntent.putExtra("key_config",
								MultiChatActivity.this.configId);
						idleIntent.putStringArrayListExtra("key_phones",
								MultiChatActivity.this.phoneNumbers);
						QCallUtils.sendLightAlkBroadcast(MultiChatActivity.this, idleIntent);
						MultiChatActivity.this.finish();
					}
					break;
				default:
					break;
				}
				// Every state broadcast other than an outgoing call removes the ongoing
				// notification and records the new state.
				MultiChatActivity.this.cancelCallNotification();
				MultiChatActivity.this.lastCallState = telephony.getCallState();
			}
		}
	}

	/**
	 * Set once the system call goes off-hook; an idle state ends the screen only after this is
	 * true.
	 */
	boolean hasCallConnected = false;
	boolean isFirstLaunch = true;

	/**
	 * Posts ongoing notification 1001, whose tap reopens this activity. FLAG_UPDATE_CURRENT reuses
	 * an existing pending intent with fresh extras, and FLAG_IMMUTABLE prevents later changes to
	 * it. cancelCallNotification removes the same id.
	 */
	private void showCallNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(
				R.drawable.ic_launcher).setContentTitle((CharSequence) this.getString(R.string.multi_audio)).setContentText(
				(CharSequence) this.getString(R.string.multi_audio_calling_back));
		builder.setTicker(this.getString(R.string.multi_audio_calling_back));
		builder.setOngoing(true);
		Intent intent = new Intent(this, MultiChatActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingIntent);
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1001, builder.getNotification());
	}

	private void cancelCallNotification() {
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1001);
	}

	/**
	 * Back is consumed so the call screen cannot be left with it; Home falls through to the
	 * default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_HOME:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 结束语音通话对话框
	 */
	public void showEndCallDialog(Context context, final byte[] configId, List phones) {
		// The confirm button gets NetworkDialogClickListener with the conference data and phones,
		// cancel gets ConfirmCancelClickListener, and dismissal goes to ActivityDismissListener.
		CustomDialog dialog = DialogUtil.createDialog(this, 1,
				getString(R.string.multi_audio_if_end_multi_call),
				getString(R.string.multi_audio_end_info), R.string.cancel, R.string.multi_audio_ok,
				new NetworkDialogClickListener(this, context, configId, phones),
				new ConfirmCancelClickListener(this));
		dialog.setOnDismissListener(new ActivityDismissListener(this));
		dialog.show();
	}

	void playSound(int resid, boolean looping, MediaPlayer.OnCompletionListener l) {
		// 停止上一次的播放
		if (this.player != null) {
			this.player.stop();
		}
		// resid must be a playable resource, since MediaPlayer.create returns null when it cannot
		// prepare one.
		this.player = MediaPlayer.create(this, resid);
		this.player.setLooping(looping);
		this.player.setOnCompletionListener(l);
		this.player.start();
	}
}
