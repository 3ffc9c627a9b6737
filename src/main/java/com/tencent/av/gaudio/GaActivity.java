/*
 * Runs the group voice call screen. onCreate checks the shared app context and the call session,
 * then processExtraData reads GroupId, Type and DiscussUinList from the intent and starts, joins
 * or offers to switch calls. initUI builds paged grids of member faces from mGAFList, a cloned
 * snapshot of the session's member list that notifyDataChanged rebuilds after refreshUI posts a
 * DrawUiRunnable to the UI thread. Runnables on the app handler update the call timer, the network
 * tip and missing faces, and sensor listeners switch hands-free. mQuit decides whether onStop and
 * onDestroy keep the call running behind a notification or release it.
 */
package com.tencent.av.gaudio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoSession;
import com.tencent.av.VideoSession.MemberEntry;
import com.tencent.av.widget.ImageTextButton;
import com.tencent.av.widget.RecordAndDrawView;
import com.tencent.av.widget.ScrollLayout;
import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.DeviceUtils;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.sharp.jni.TraeAudioSession;

import java.util.ArrayList;

import unnamed.AnimationHelper;
import unnamed.AvNotification;
import unnamed.BitmapUtils;
import unnamed.AudioHelper;
import unnamed.FriendInfoCache;
import unnamed.VideoChatContext;
import unnamed.VideoObserver;

public class GaActivity extends Activity {
	static final String TAG = "GaActivity";
	String mTitleStr = null;
	LayoutInflater inflater = null;
	LinearLayout mPageIndicator = null;
	LinearLayout mChattingTextLayout = null;
	RelativeLayout mRelativeLayout = null;
	TextView mTitle = null;
	TextView mActionName = null;
	TextView mTimeView = null;
	TextView mChattingText = null;
	TextView mSenderName = null;
	TextView mNetTip = null;
	ImageTextButton mHangupBtn = null;
	ImageTextButton mMuteBtn = null;
	ImageTextButton mHandFreeBtn = null;
	ImageButton mBackBtn = null;
	ImageButton mAddContactBtn = null;
	ProgressBar mProgressBar = null;
	ScrollLayout mScrollLayout = null;
	FriendInfoCache mFriendInfoMap = null; // <uin, <name,Bitmap>>
	AudioHelper mTipsManager = null;
	Bitmap mHandfreeIcon = null;
	Bitmap mHandfreeIconPress = null;
	Bitmap mMuteIcon = null;
	Bitmap mMuteIconPress = null;
	/**
	 * True once the user hangs up or the call cannot start. onStop then shows no notification, and
	 * onDestroy cancels it and releases the group audio.
	 */
	public boolean mQuit = false;
	/**
	 * Set by setTitle while a tip title is on screen and cleared in processExtraData. While it is
	 * set, drawUI does not show the time view again, and getView may rewrite the action name.
	 */
	boolean mTipsOn = false;
	boolean mHasPumpMsg = false;
	boolean mIsMoving = false;
	boolean mSetNoti = false;
	/**
	 * Guards startTimer and stopTimer so only one TimeUpdater chain is ever posted at a time.
	 */
	boolean mTimerOn = false;
	/**
	 * Set when the proximity listener has pressed hands-free because the phone came near. The next
	 * far reading presses it again and clears this flag.
	 */
	boolean mSensorSet = false;
	/**
	 * Chosen by createOrEnterGAudio: 0 creates a call from mDiscussUinList, 1 enters one, and any
	 * other value does neither.
	 */
	public int mType = -1;
	int mCurrentPage = 0;
	int mTotalPageNum = 1;
	/**
	 * Group the screen works on. It can differ from mIntentGroupId while the switch-call dialog is
	 * open, and it is set back from the session on cancel.
	 */
	long mGroupId = 0;
	long mIntentGroupId = 0;
	long[] mDiscussUinList = null;

	/**
	 * Members per grid page. With 4 columns this gives two rows of faces.
	 */
	static int PAGE_MEMBER_NUM = 8;
	public static boolean FLAG = false; //全局变量

	long mOverloadToastLastShowTime = 0;
	/**
	 * Latest proximity reading, compared with the listener's delta.
	 */
	float mProximiny = 0;
	Runnable mNetStateRunnable;
	/**
	 * Previous accelerometer values. OrientationSensorListener compares each new sample with them.
	 */
	float mAccX = 0;
	float mAccY = 0;
	float mAccZ = 0;
	/**
	 * Snapshot of the session member list. Every page adapter indexes into it, so it must be
	 * swapped only together with mTotalPageNum.
	 */
	ArrayList mGAFList = new ArrayList();
	Activity mSelfActivity = null;

	AudioManager mAudioManager = null;
	Resources mRes = null;
	Drawable mBgDrawable;
	Runnable mRunnable = null;

	SensorEventListener mSensorEventListener_Prox = null;
	SensorEventListener mSensorEventListener_Orien = null;
	SensorManager mSensorManager = null;
	Sensor mSensor_prox = null;
	Sensor mSensor_orien = null;
	VideoChatContext mApp = null;
	VideoSession mVideoController = null;
	CustomDialog mDialog = null;
	AvNotification mNotification = null;
	RecordAndDrawView mRecordAndDraw = null;

	TraeAudioSession audioSession = null;

	Runnable faceLoader = null;

	/**
	 * Registered with mApp in onCreate and removed in onDestroy.
	 */
	VideoObserver mObserver = new GAudioAppObserver(this);
//------------ 对话框
	final int DIALOG_MODE_OK = 0;
	final int DIALOG_MODE_CANCEL = 1;
	final int DIALOG_MODE_CONTINUE = 2;

	/**
	 * Posted three seconds late by resetChatTextTimer; titleRunnable is posted the same way by
	 * resetTitleTimer.
	 */
	Runnable chatTextRunnable = new ChatTextRunnable(this);

	Runnable titleRunnable = new TitleRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onCreate");
		}
		
		super.onCreate(savedInstanceState);
		
		super.setContentView(R.layout.qav_gaudio_activity);
		
		// These flags show the call screen over the lock screen, turn the display on and keep it
		// on for as long as the activity is visible.
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		mAudioManager = (AudioManager) super.getSystemService(Context.AUDIO_SERVICE);
		mApp = VideoChatContext.getInstance();
		// Each failed check finishes before initUI runs, so views, sensors and mNotification stay
		// null. onDestroy and onResume must therefore cope with that state.
		if (mApp == null){
			QLog.e(TAG, 2, "mApp is null!");
			finish();
		}
		else {
			mVideoController = mApp.getVideoSession();
			if(mVideoController == null){
				QLog.e(TAG, 2, "mVideoController is null!");
				finish();	
			}
			else {
				// prepare runs before exiting is read, and each later step needs a session that is
				// not exiting.
				mVideoController.prepare();
				if(mVideoController.exiting){
					QLog.e(TAG, 2, "App is exiting !");
					finish();
				} 
				else {
					mVideoController.onGAudioCreate();
					mVideoController.initGAudioSession();
					mApp.addStateListener(mObserver);
					// mRunnable must exist before processExtraData, because startTimer, reached
					// when a call is already running, posts it only if it is not null.
					mRunnable = new TimeUpdater();
					// Runs before initUI because it may set mTitleStr, and initUI uses that to
					// choose between the title and the time view. The observer is already
					// registered before the call is started or joined here.
					processExtraData();
					mSelfActivity = this;
					String str = getIntent().getStringExtra("Fromwhere");
					if (str != null){
						if (str.equals("AVNotification")){
						}
					}
	
					// The audio routing session is started for the four device names listed and
					// released in onDestroy.
					audioSession = new TraeAudioSession(super.getApplicationContext(), new AudioSessionListener(this));   
					audioSession.startService("DEVICE_EARPHONE;DEVICE_SPEAKERPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;");
					audioSession.getDeviceList();
					audioSession.isDeviceChangabled();
					initUI();
				}
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onNewIntent");
		}
		super.onNewIntent(intent);
		// Replaces the stored intent so processExtraData reads the new extras, not the launch
		// intent.
		super.setIntent(intent);
		processExtraData();
	}

	@Override
	protected void onStart() {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onStart");
		}
		super.onStart();
		// Network polling runs only between onStart and onStop.
		startQuertNetStateTimer();
		if(mVideoController != null && mVideoController.isInGAudio){
			mVideoController.setGAudioForeground(true);
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onResume");
		}
		// mNotification is set at the end of initUI, so it is null only when onCreate ended early.
		// The notification that onStop showed is cancelled when the screen returns.
		if (mNotification != null) {
			mVideoController.onGAudioForeground();
			mNotification.cancelNotification();
		}
		else {
			if(QLog.isColorLevel()){
				QLog.d(TAG, 2, "onResume mNotification == null");
			}
		}

		// One loader is reused for every resume and first runs one second later. It then reposts
		// itself every two seconds until onDestroy removes it.
		if (faceLoader == null) {
			faceLoader = new FriendFaceLoader();
		}
		mApp.getHandler().postDelayed(faceLoader, 1000);
	}

	@Override
	protected void onPause() {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onPause");
		}
		super.onPause();
	}

	@Override
	protected void onUserLeaveHint(){
		if (mVideoController != null){
			mVideoController.setGAudioForeground(false);
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onStop");
		}

		// Leaving without hanging up keeps the call alive. A notification with the group's name,
		// face and the current intent extras is shown, and the session is told it is in the
		// background.
		if (!mQuit && mVideoController != null){
			String name = mApp.getDisplayName(3000, String.valueOf(mGroupId), null);
			Bitmap icon = mApp.getFaceBitmap(null, 3000, String.valueOf(mGroupId), null, true);
			if (mNotification != null) {
				mNotification.show(name, icon, String.valueOf(mGroupId), 44, getIntent().getExtras());
				mVideoController.onGAudioBackground();
			}
		}
		stopQuertNetStateTimer();
		if (mVideoController != null){
			mVideoController.setGAudioForeground(false);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onDestroy");
		}
		super.onDestroy();
		// The decoded background is detached and dropped so the view holds no reference to it
		// after destruction.
		if (mBgDrawable != null){
			super.findViewById(R.id.qav_gaudio).setBackgroundDrawable(null);
			mBgDrawable = null;
		}
		if (mApp != null) {
			mApp.removeStateListener(mObserver);
		}
		if (audioSession != null) {
			audioSession.release();
			audioSession = null;
		}

		if (faceLoader != null) {
			mApp.getHandler().removeCallbacks(faceLoader);
			faceLoader = null;
		}
		// Only a real quit tears the call down; otherwise the call and its notification outlive
		// the activity.
		if (mQuit){
			if (mNotification != null){
				mNotification.cancelNotification();
				mNotification = null;
			}
			if (mVideoController != null){
				mVideoController.releaseGAudio();
			}
		}

		// onCreate 提前结束时传感器未初始化
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener_Orien);
			mSensorManager.unregisterListener(mSensorEventListener_Prox);
		}
		
		// Nulling the controller also ends the TimeUpdater chain, which reposts only while
		// mVideoController is set.
		mVideoController = null;
		mSensorManager = null;
	}

	void processExtraData(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "processExtraData");
		}
		Intent i = super.getIntent();
		String uin = i.getStringExtra("GroupId");
		// Without a GroupId extra nothing else can proceed, so the activity finishes and no group
		// fields are changed.
		if (uin == null){
			QLog.e(TAG, 2, "get the invalid uin,finish activity!");
	    	finish();
		}else{
			mIntentGroupId = StringUtils.toLong(uin);
			mType = i.getIntExtra("Type", -1);
			mDiscussUinList = i.getLongArrayExtra("DiscussUinList");

			// While in a call, another group asks through quitGAudioDialog, and mGroupId stays
			// unchanged until the user answers. The same group is simply adopted. Either way the
			// timer restarts and the tip flag is cleared.
			if(mVideoController.isInGAudio){
				if(mVideoController.gAudioGroupId != mIntentGroupId){
					quitGAudioDialog();
				} 
				else {
					mGroupId = mIntentGroupId;
				}
				mTipsOn = false;
				startTimer();
			} 
			else {
				mGroupId = mIntentGroupId;
				
				// Only session states 3 to 8 pass this strict range test. For example, state 5
				// sets the peerUin session's status to 0 and closes it before the group call
				// starts, while states 2 and 9 leave it alone.
				if(mVideoController.getSessionInfo().state > 2 && mVideoController.getSessionInfo().state < 9){
					String oldSessionId = mVideoController.getSessionInfo().peerUin;
					mVideoController.updateSessionStatus(oldSessionId, 0);
					mVideoController.closeSession(oldSessionId, 0);
				}
				
				createOrEnterGAudio();
			}
			if(QLog.isColorLevel()){
				QLog.d(TAG, 2, "GroupId: " + mGroupId + ", type: " + mType);
			}
		}
	}

	void createOrEnterGAudio(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "createOrEnterGAudio mType: " + mType);
		}
		// The connecting title is stored for initUI or a later setTitle to show.
		mTitleStr = super.getString(R.string.qav_gaudio_connecting);
		if(mType == 0){
			// A create request without a member list cannot proceed. mQuit is set so the teardown
			// path releases the audio rather than backgrounding it.
			if(mDiscussUinList == null){
				if(QLog.isColorLevel()){
					QLog.d(TAG, 2, "createOrEnterGAudio uinList is null");
				}
				mQuit = true;
				finish();
				return;
			}
			mVideoController.createGAudio(mGroupId, mDiscussUinList);
			sendVideoMsgBroadcast(mGroupId);
		} 
		else if(mType == 1){
			mVideoController.enterGAudio(mGroupId, mDiscussUinList);
		}
		// The recent-session entry is updated only for a real group id, with 3000 passed as its
		// first argument.
		if (mGroupId != 0){
	        String r = Long.toString(mGroupId);
	        mApp.updateSession(3000, r);
		}
	}

	/**
	 * 初始化界面元素
	 */
	void initUI(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "initUI");
		}
		mRes = super.getResources();
		inflater = (LayoutInflater) super.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The decoded drawable is kept in mBgDrawable so onDestroy can detach it. If decoding
		// returns null, the plain resource is used.
		mBgDrawable = BitmapUtils.decodeDrawable(super.getApplicationContext(), R.drawable.qav_gaudio_bg);
		
		RelativeLayout topRLayout = (RelativeLayout) super.findViewById(R.id.qav_gaudio);
		
		if(mBgDrawable != null){
			topRLayout.setBackgroundDrawable(mBgDrawable);
		} else {
			topRLayout.setBackgroundResource(R.drawable.qav_gaudio_bg);
		}
		mRelativeLayout = (RelativeLayout) super.findViewById(R.id.qav_gaudio_record_draw);
		mChattingTextLayout = (LinearLayout) super.findViewById(R.id.qav_gaudio_chat_layout);
		mTitle = (TextView)super.findViewById(R.id.qav_gaudio_title_action);
		mTimeView = (TextView)super.findViewById(R.id.qav_gaudio_time);
		mSenderName = (TextView) super.findViewById(R.id.qav_gaudio_sender);
		mActionName = (TextView)super.findViewById(R.id.qav_gaudio_title_name);
		mChattingText = (TextView) super.findViewById(R.id.qav_gaudio_chat_text);
		mNetTip = (TextView)super.findViewById(R.id.qav_gaudio_tips);
		mProgressBar = (ProgressBar)super.findViewById(R.id.qav_gaudio_loading);
		mMuteBtn = (ImageTextButton)super.findViewById(R.id.qav_gaudio_mute);
		mHangupBtn = (ImageTextButton)super.findViewById(R.id.qav_gaudio_hangup);
		mHandFreeBtn = (ImageTextButton)super.findViewById(R.id.qav_gaudio_handfree);
		mBackBtn = (ImageButton)super.findViewById(R.id.qav_gaudio_back);
		mAddContactBtn = (ImageButton)super.findViewById(R.id.qav_gaudio_add_contact);

		Resources res = super.getResources();
		mHandfreeIcon = BitmapFactory.decodeResource(res, R.drawable.qav_video_btn_icon_handfree);
		mHandfreeIconPress = BitmapFactory.decodeResource(res, R.drawable.qav_video_btn_icon_handfree_press);
		mMuteIcon = BitmapFactory.decodeResource(res, R.drawable.qav_video_btn_icon_voiceoff);
		mMuteIconPress = BitmapFactory.decodeResource(res, R.drawable.qav_video_btn_icon_voiceoff_press);
		// mTitleStr is set only when this activity started or joined the call. Reopening a call
		// that is already running leaves it null, so the running time shows instead.
		if(mTitleStr != null){
			setTitle(4, mTitleStr);
		} else {
			mTimeView.setVisibility(View.VISIBLE);
		}

		mScrollLayout = (ScrollLayout) super.findViewById(R.id.qav_gaudio_gridlayout);
		// The grid area spans the full screen width so each page is exactly one screen wide.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mScrollLayout.getLayoutParams();
		params.width = AnimationHelper.getScreenWidth(super.getApplicationContext());
		params.height = super.getResources().getDimensionPixelSize(R.dimen.qav_gaudio_grid_height);
		mScrollLayout.setLayoutParams(params);

		mPageIndicator = (LinearLayout)super.findViewById(R.id.qav_gaudio_gridIndicator);
		initViewList();

		mRecordAndDraw = new RecordAndDrawView(mRelativeLayout, mVideoController, super.getApplicationContext());
		
		// In a running call a muted mic leaves the button pressed and the drawing off. Otherwise
		// the drawing follows the call's own group id, or mGroupId for a new call.
		if(mVideoController.isInGAudio){
			if(mVideoController.isMicMuted()) {
				switchButtonsOn(R.id.qav_gaudio_mute);
			} 
			else {
				mRecordAndDraw.startDraw(mVideoController.gAudioGroupId);
			}
		} 
		else {
			mRecordAndDraw.startDraw(mGroupId);
		}
		// State 11 replaces any title with the waiting text and restarts the title timer.
		if(mVideoController.getSessionInfo().state == 11){
			mTitleStr = super.getString(R.string.qav_gaudio_wait);
			setTitle(4, mTitleStr);
			resetTitleTimer();
		}
		
		// From here on onResume and onStop can show and cancel the background notification.
		mNotification = AvNotification.getInstance(this);

		if(mProgressBar != null && mNetTip != null){
			mTipsManager = new AudioHelper(mApp, mNetTip, mProgressBar);
		}
		
		// A listener is registered only for sensors the device has. onDestroy unregisters both,
		// which explains why mSensor_prox is non-null inside ProximitySensorListener.
		mSensorManager = (SensorManager) super.getSystemService(SENSOR_SERVICE);
		mSensor_prox = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mSensor_orien = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		if(mSensor_prox != null){
			mSensorEventListener_Prox = new ProximitySensorListener();
			mSensorManager.registerListener(mSensorEventListener_Prox, mSensor_prox, SensorManager.SENSOR_DELAY_NORMAL);
		}
		if(mSensor_orien != null){
			mSensorEventListener_Orien = new OrientationSensorListener();
			mSensorManager.registerListener(mSensorEventListener_Orien, mSensor_orien, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	/**
	 * 根据用户账号获取名字
	 * @param uin 用户账号
	 */
	String getFriendName(String uin){
		// The name is looked up with 1004 and the current group id as context. initViewList,
		// getView and FriendFaceLoader all use it.
		return mApp.getDisplayName(1004, uin, String.valueOf(mGroupId));
	}
	
	/**
	 * 根据用户账号查询头像
	 * @param uin
	 */
	Bitmap getFriendBitmap(String uin){
		return mApp.getFaceBitmap(null, 1004, uin, null, true);
	}
	
	/**
	 * Carries one member event so drawUI runs on the UI thread with values captured on the calling
	 * thread.
	 */
	class DrawUiRunnable implements Runnable{
		long uin;
		String friendName;
		int action;
		boolean isAdd;
		public void run(){
			drawUI(action, uin, friendName, isAdd);
		}
		public DrawUiRunnable(int action, long uin, String name, boolean isAdd){
			this.uin = uin;
			this.friendName = name;
			this.action = action;
			this.isAdd = isAdd;
		}
	}

	public void refreshUI(long uin, int action, boolean isAdd){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "refreshUI");
		}
		// The name is looked up before posting, on the caller's thread, so drawUI only touches
		// views.
		String friendName = getFriendName(String.valueOf(uin));
		super.runOnUiThread(new DrawUiRunnable(action, uin, friendName, isAdd));
	}

	/**
	 * 绘制界面 
	 * 
	 * 设置标题，成员列表的数据，和成员变化有关
	 * 
	 * @param action 用户行为
	 * @param uin
	 * @param friendName
	 * @param isAdd 是添加
	 */
	public void drawUI(int action, long uin, String friendName, boolean isAdd){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "drawUI");
		}
		// The time view comes back only when the timer runs and no tip is showing.
		if(mTimeView != null){
			if (mTimerOn){
				if (!mTipsOn) mTimeView.setVisibility(View.VISIBLE);
			}
		}
		// Action 0 is logged as a member entering and 1 as a member leaving, 2 only refreshes the
		// grid, and 68 builds the invite title. Other actions change nothing except the time view.
		switch(action){
			case 0:
			case 1:
				if(mVideoController != null){
					// While the session is in state 11, the waiting title overrides any join or
					// leave tip.
					if(mVideoController.getSessionInfo().state == 11){
						mActionName.setVisibility(View.GONE);
						mTitleStr = super.getString(R.string.qav_gaudio_wait);
						setTitle(4, mTitleStr);
					} else {
						if(action == 0){
							long self = StringUtils.toLong(mApp.getCurrentUin());
							if(mVideoController.getSessionInfo().state != 11){
								startTimer();
								mTitle.setVisibility(View.INVISIBLE);
								mTimeView.setVisibility(View.VISIBLE);
							}
							
							// The joined tip is shown only for other members and only when isAdd
							// is set. The uin is stored as the tag so getView can later refresh
							// the shown name.
							if(uin != self && isAdd){
								mTitleStr = super.getString(R.string.qav_gaudio_add);
								mActionName.setText(friendName);
								resetTitleTimer();
								setTitle(action, mTitleStr);
								mActionName.setTag(uin);
							}
							if(QLog.isColorLevel()){
								QLog.d(TAG, 2, "GAudio member enter");
							}
						} 
						else if(action == 1){
							mTitleStr = super.getString(R.string.qav_gaudio_quit);
							mActionName.setText(friendName);
							resetTitleTimer();
							setTitle(action, mTitleStr);
							mActionName.setTag(uin);
							if(QLog.isColorLevel()){
								QLog.d(TAG, 2, "GAudio member leave");
							}
						}
					}
					notifyDataChanged();
				}
				break;
			case 2:
				notifyDataChanged();
				break;
			case 68:
				// Names over five characters keep their first four plus "...". A 9-character name
				// becomes 4 letters and "...", and a 5-character name is kept whole.
				String name = friendName.length() > 5 ? friendName.substring(0, 4) + "..." : friendName;
    			String list;
    			// A count of exactly 1 uses the fixed text; any other count, including 0, is
    			// formatted into the plural text.
    			if(mInviteListLen == 1){
    				list = super.getString(R.string.qav_gaudio_invite_someone_3);
    			} 
    			else {
    				list = String.format(super.getString(R.string.qav_gaudio_invite_someone_2), mInviteListLen);
    			}
    			mTitleStr = super.getString(R.string.qav_gaudio_invite_someone_1) + name + list;
    			resetTitleTimer();
    			setTitle(action, mTitleStr);
				break;
		} 
	}


	GridView initGridView(){
		int displayWidth = AnimationHelper.getScreenWidth(super.getApplicationContext());
		int displayDpi = AnimationHelper.getDensityDpi(super.getApplicationContext());
		
		// Screens of 320 dpi or less use a smaller row spacing.
		int verticalSpacing = super.getResources().getDimensionPixelSize(R.dimen.gaudio_spacing);
		if(displayDpi <= 320){
			verticalSpacing = super.getResources().getDimensionPixelSize(R.dimen.gaudio_spacing_320);
		} 
		int gridRowWidth = super.getResources().getDimensionPixelSize(R.dimen.qav_gaudio_grid_item_width);
		// The space left by four columns is split into five equal gaps. For example, width 1080
		// and item 200 give (1080-800)/5 = 56.
		int horizongMargin = (displayWidth - 4 * gridRowWidth) / (4 + 1);

		GridView gridView = new GridView(super.getApplicationContext());
		gridView.setColumnWidth(gridRowWidth);
		gridView.setOnTouchListener(new GridTouchListener(this));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setNumColumns(4);
		// A transparent selector and cache colour keep taps and scrolling from drawing a highlight
		// over the background.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setCacheColorHint(0x00000000);

		gridView.setHorizontalSpacing(horizongMargin);
		gridView.setVerticalSpacing(verticalSpacing);
		return gridView;
	}

	void initViewList(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "initViewList");
		}

		// The cache is created once and survives refreshes, so faces already loaded are not
		// fetched again.
		if (mFriendInfoMap == null){
			mFriendInfoMap = new FriendInfoCache();
		}

		if (mVideoController != null) { 
			// The clone gives the adapters their own list, so the session's list can change
			// without moving items under a drawn grid.
			mGAFList = (ArrayList)mVideoController.getGAudioMemberList().clone();
			for(int i = 0; i < mGAFList.size(); i++){
				// 加载头像和名称
				long uin = ((MemberEntry) mGAFList.get(i)).uin;
				if(!mFriendInfoMap.contains(uin)){
					String tmpUin = Long.toString(uin);
					Bitmap b = getFriendBitmap(tmpUin);
					String name = getFriendName(tmpUin);
					mFriendInfoMap.put(uin, name, b);
				}
			}
		}

		// Ceiling division by page size: 0 members give 0 pages, 8 give 1, and 9 give 2.
		if(mGAFList.size() % PAGE_MEMBER_NUM == 0){
			mTotalPageNum = mGAFList.size() / PAGE_MEMBER_NUM;
		} else {
			mTotalPageNum = mGAFList.size() / PAGE_MEMBER_NUM + 1;
		}
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "mTotalPageNum = " + mTotalPageNum);
		}
		
		mScrollLayout.setOnScrollListener(new ScrollStateListener(this));
		
		// One grid per page, each with an adapter fixed to its page index.
		for(int i = 0; i < mTotalPageNum; i++){
			MemberGridAdapter adapter = new MemberGridAdapter(super.getApplicationContext(), i);
			GridView gridView = initGridView();
			gridView.setAdapter(adapter);
			mScrollLayout.addView(gridView);
		}
		adaptPaperSize();
		setIndicatorSelected(mCurrentPage);
	}

	/**
	 * 适配纸张大小
	 */
	void adaptPaperSize(){
		int displayWidth = AnimationHelper.getScreenWidth(super.getApplicationContext());
		int displayDpi = AnimationHelper.getDensityDpi(super.getApplicationContext());
		//每个头像的占位宽度
		int gridRowWidth = super.getResources().getDimensionPixelSize(R.dimen.qav_gaudio_grid_item_width);
		int horizongMargin = (displayWidth - 4 * gridRowWidth) / (4 + 1);
		int topMargin = super.getResources().getDimensionPixelSize(R.dimen.qav_gaudio_grid_margin_top_sig);
		// For full rows the margin centres four items and three gaps. With width 1080, item 200
		// and gap 56 this is (1080-800-168)/2 = 56.
		int leftMargin = (displayWidth - 4 * gridRowWidth - 3 * horizongMargin) / 2;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mScrollLayout.getLayoutParams();
		RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams)mPageIndicator.getLayoutParams();
		// One to three members centre only the items present; for example, one member gives
		// (1080-200)/2 = 440. Four members keep the full-row margin. More than four use the normal
		// top margin.
		if(mGAFList.size() <= 4){
			switch(mGAFList.size()){
				case 1:
					leftMargin = (displayWidth - gridRowWidth) / 2;
					break;
				case 2:
					leftMargin = (displayWidth - 2 * gridRowWidth - horizongMargin) / 2;
					break;
				case 3:
					leftMargin = (displayWidth - 3 * gridRowWidth - 2 * horizongMargin) / 2;
					break;
			}
		} 
		else {
			topMargin = super.getResources().getDimensionPixelSize(R.dimen.qav_gaudio_grid_margin_top_nor);
		}
		
		// At 320 dpi or less, more than four members remove the top margin and fewer keep a third
		// of it. Up to 480 dpi the margin is always cut to a third. In both cases the indicator
		// moves to three item widths plus that margin. Denser screens keep both as they are.
		if(displayDpi <= 320){
			if(mGAFList.size() > 4){
				topMargin = 0;
			} else {
				topMargin = topMargin / 3;
			}
			indicatorParams.topMargin = gridRowWidth * 3 + topMargin;
			mPageIndicator.setLayoutParams(indicatorParams);
		} 
		else {
			if(displayDpi <= 480){
				topMargin = topMargin / 3;
				indicatorParams.topMargin = gridRowWidth * 3 + topMargin;
				mPageIndicator.setLayoutParams(indicatorParams);
			}
		}
		params.topMargin = topMargin;

		mScrollLayout.setLayoutParams(params);

		// The left margin becomes the page offset inside the scroll layout.
		mScrollLayout.setPagePos(leftMargin);
	}

	/**
	 * 适配器 用于显示多方聊天 头像列表
	 */
	class MemberGridAdapter extends BaseAdapter {
		/**
		 * Fixed per grid; all positions are offset by pageIndex * PAGE_MEMBER_NUM into mGAFList.
		 */
		private int pageIndex = 0;

		public MemberGridAdapter(Context context, int i){
			pageIndex = i;
		}

		@Override
		public synchronized int getCount() {
			// Only the last page can be partly filled. With 11 members, page 1 shows 11 - 8 = 3
			// cells.
			if(pageIndex == mTotalPageNum - 1){
				return mGAFList.size() - pageIndex * PAGE_MEMBER_NUM;
			} 
			else {
				return PAGE_MEMBER_NUM;  //不是最后一页，都是满页
			}
		}

		@Override
		public synchronized Object getItem(int position) {
			if (mVideoController != null){
				int entry = pageIndex * PAGE_MEMBER_NUM + position;
				return mGAFList.get(entry);
			}
			else{
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return pageIndex * PAGE_MEMBER_NUM + position;
		}

		/* 
		 * 刷新每个cell数据 
		 */
		@Override
		public View getView(int mPosition, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Converts the cell position to an index in the whole member list.
			int index = mPosition + pageIndex * PAGE_MEMBER_NUM;
			long uin = ((MemberEntry) mGAFList.get(index)).uin;   
			String strUin = String.valueOf(uin);

			Bitmap bit = null;
			String name = null;
			boolean speaking = ((MemberEntry) mGAFList.get(index)).isSpeaking;
			// A cached entry missing either its name or its face is fetched again in full and
			// stored back.
			if(mFriendInfoMap != null){
				if(mFriendInfoMap.contains(uin)){
					name = mFriendInfoMap.getName(uin);
					bit = mFriendInfoMap.getBitmap(uin);
					if(name == null || bit == null){
						bit = getFriendBitmap(strUin);
						name = getFriendName(strUin);
						mFriendInfoMap.put(uin, name, bit);
					}
				} 
				else {
					bit = getFriendBitmap(strUin);
					name = getFriendName(strUin);
					mFriendInfoMap.put(uin, name, bit);
				}
			}
			if(bit != null){
				// The face is redrawn according to whether the member is speaking.
				bit = BitmapUtils.decorateFace(GaActivity.this.getApplicationContext(), bit, speaking);
			}

			// Recycled views keep their holder in the tag, so lookups happen only when a cell is
			// inflated.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.qav_gaudio_item, null);
				ImageView imageView = (ImageView)convertView.findViewById(R.id.qav_gaudio_face);
				TextView textView = (TextView)convertView.findViewById(R.id.qav_gaudio_name);
				holder = new ViewHolder();
				holder.face = imageView;
				holder.name =  textView;
				convertView.setTag(holder);
			} 
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Layout changes only when the speaking flag differs from the one last applied. A new
			// holder starts as not speaking, so quiet cells keep the layout from XML.
			if(holder.speaking != speaking){
				holder.speaking = speaking;
				if(QLog.isColorLevel()){
					QLog.d(TAG, 2, "GridViewAdapter getView name = " + name + " # speaking = " + speaking);
				}
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.face.getLayoutParams();
				RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
				// A speaking member gets the larger face with no top gap, and the name is pushed
				// down by the speaking margin.
				if(speaking){
					imageParams.width = getResources().getDimensionPixelSize(R.dimen.gaudio_speaking_width);
					imageParams.height = imageParams.width;
					imageParams.topMargin = 0;
					textParams.topMargin = getResources().getDimensionPixelSize(R.dimen.gaudio_speaking_margin);
				} 
				else {
					imageParams.width = getResources().getDimensionPixelSize(R.dimen.qav_gaudio_grid_icon_width);
					imageParams.height = imageParams.width;
					imageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.gaudio_grid_margin);
					textParams.topMargin = getResources().getDimensionPixelSize(R.dimen.gaudio_grid_margin);
				}
				holder.face.setLayoutParams(imageParams);
				holder.name.setLayoutParams(textParams);
				
			}
			if(name != null){
				holder.name.setText(name);
			}
			if(bit != null){
				holder.face.setImageBitmap(bit);
			} 
			else {
				//如果bit为空就用一个默认图片
				holder.face.setImageResource(R.drawable.h001);
			}
			// While a join or leave tip is visible, a cell for the member named in it writes its
			// own, possibly newer, name into the tip.
			if(mTipsOn){
				if(mActionName.getTag() != null && mActionName.isShown()){
					long actionId = (Long) mActionName.getTag();
					if(actionId == ((MemberEntry) mGAFList.get(index)).uin){
						mActionName.setText(name);
					}
				}
			}
			return convertView;
		}

		class ViewHolder {
			ImageView face;
			TextView name;
			boolean speaking = false;
		}
	}; 

	/**
	 * 刷新同屏显示的dataSet
	 */
	void notifyDataChanged(){
		if(mVideoController != null){
			// Takes a fresh snapshot before the page count is worked out, so adapters and
			// mTotalPageNum agree.
			mGAFList = (ArrayList)mVideoController.getGAudioMemberList().clone();
			if (QLog.isColorLevel()){
				QLog.d(TAG, 2, "notifyDataChanged GAudioList.size = " + mGAFList.size());
			}
		}

		if(mGAFList.size() % PAGE_MEMBER_NUM == 0){
			mTotalPageNum = mGAFList.size() / PAGE_MEMBER_NUM;
		} else {
			mTotalPageNum = mGAFList.size() / PAGE_MEMBER_NUM + 1;
		}
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "mTotalPageNum = " + mTotalPageNum);
		}
		// The current page is kept so the view can return there after a rebuild.
		mCurrentPage = mScrollLayout.getCurPage();
		
		// A change in page count rebuilds every grid and the indicator. An equal count only
		// refreshes the existing adapters, which read the new snapshot.
		if(mScrollLayout.getChildCount() != mTotalPageNum){
			mScrollLayout.removeAllViews();
			for(int i = 0; i < mTotalPageNum; i++){
				MemberGridAdapter adapter = new MemberGridAdapter(super.getApplicationContext(), i);
				GridView gridView = initGridView();
				gridView.setAdapter(adapter);
				mScrollLayout.addView(gridView);
			}
			mScrollLayout.scrollToPage(mCurrentPage);
			setIndicatorSelected(mCurrentPage);
		} 
		else {
			for(int i = 0; i < mTotalPageNum; i++){
				GridView gridView = (GridView) mScrollLayout.getChildAt(i);
				MemberGridAdapter adapter = (MemberGridAdapter) gridView.getAdapter() ;
				adapter.notifyDataSetChanged();
				gridView.invalidate();
			}
		}
		adaptPaperSize();
	}

	/**
	 * 设置左下脚的滚动条
	 * @param currentPage
	 */
	void setIndicatorSelected(int currentPage){
		// With a single page the dots are removed. With zero pages the else branch trims all of
		// them as well.
		if(mTotalPageNum == 1){
			if(mPageIndicator != null){
				mPageIndicator.removeAllViews();
			}
		} 
		else {
			int padding = super.getResources().getDimensionPixelSize(R.dimen.gaudio_padding); 
			int count = mPageIndicator.getChildCount();
			// Dots are added or trimmed until there is one per page.
			if(count < mTotalPageNum){
				int diff = mTotalPageNum - count;
				for(int i = 0; i < diff; i++){
					ImageView image = new ImageView(super.getApplicationContext());
					image.setPadding(padding, padding, padding, padding);
					image.setImageResource(R.drawable.qav_gaudio_indicator_selector);
					mPageIndicator.addView(image, count + i);
				}
			}
			if(count > mTotalPageNum){
				mPageIndicator.removeViews(mTotalPageNum, count - mTotalPageNum);
			}
			// The current page's dot is the one marked unselected; every other dot is marked
			// selected.
			for(int i = 0; i < mPageIndicator.getChildCount(); i++){
				if(i == currentPage){
					mPageIndicator.getChildAt(i).setSelected(false);
				} 
				else {
					mPageIndicator.getChildAt(i).setSelected(true);
				}
			}
		}
	}

	void pressMuteBtn(){
		boolean muted = mVideoController.isMicMuted();
		// Mic changes target the running call's group if there is one, otherwise the screen's
		// group.
		long uin = mVideoController.isInGAudio ? mVideoController.gAudioGroupId : mGroupId;
		// Muted turns the mic on, releases the button and restarts the drawing; unmuted does the
		// reverse. The accessibility text then describes the next action.
		if(muted){
			mVideoController.setMicEnabled(uin, true);
			switchButtonsOff(R.id.qav_gaudio_mute);
			if(mRecordAndDraw != null){
				mRecordAndDraw.startDraw(uin);
			}
			AnimationHelper.setAccessibilityText(mMuteBtn, getResources().getString(R.string.gaudio_close_mic_acc_txt));
		} 
		else {
			mVideoController.setMicEnabled(uin, false);
			switchButtonsOn(R.id.qav_gaudio_mute);
			if(mRecordAndDraw != null){
				mRecordAndDraw.stopDraw();
			}
			AnimationHelper.setAccessibilityText(mMuteBtn, getResources().getString(R.string.gaudio_open_mic_acc_txt));
		}
	
	}

	void pressHandFreeBtn(){
		String deviceType[] = mVideoController.getSessionInfo().deviceList;
		// When hands-free is off or no device list is known, audio goes to the speakerphone.
		if(!mVideoController.getSessionInfo().handFreeOn || deviceType == null){
			audioSession.connectDevice("DEVICE_SPEAKERPHONE");
		} 
		else {
			boolean find = false;
			// The single pass tries a wired headset, then a Bluetooth headset, then the earpiece,
			// and stops at the first one in the list. For example, [EARPHONE, BLUETOOTHHEADSET]
			// connects Bluetooth. A list with none of these connects nothing.
			do {
				for (int i = 0; i < deviceType.length && find == false; i++) {
					if (deviceType[i].equals("DEVICE_WIREDHEADSET")) {
						audioSession.connectDevice("DEVICE_WIREDHEADSET");
						find = true;
						break;
					}
				}
				for (int i = 0; i < deviceType.length && find == false; i++) {
					if (deviceType[i].equals("DEVICE_BLUETOOTHHEADSET")) {
						audioSession.connectDevice("DEVICE_BLUETOOTHHEADSET");
						find = true;
						break;
					}
				}
				for (int i = 0; i < deviceType.length && find == false; i++) {
					if (deviceType[i].equals("DEVICE_EARPHONE")) {
						audioSession.connectDevice("DEVICE_EARPHONE");
						find = true;
						break;
					}
				}
			} 
			while (false);
		}
	}
	
	void setHFBtnStatus(){
		if(mHandFreeBtn != null){
			// audioDevice must not be null here. The button is lit only when the speakerphone is
			// the active device.
			String hfBtnStatus = mVideoController.getSessionInfo().audioDevice;
			if (hfBtnStatus.equals("DEVICE_SPEAKERPHONE")){
				switchButtonsOn(R.id.qav_gaudio_handfree);
			}
			else{
				switchButtonsOff(R.id.qav_gaudio_handfree);
			}
		}
	}
	
	/**
	 * 设置提示标题
	 * @param type
	 * @param str
	 */
	public void setTitle(int type, String str){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "setTitle");
		}
		// Every type hides the time view and sets mTipsOn. Types 0 and 1 also show the action
		// name; 4 and 68 hide it. Other types change nothing.
		switch(type){
			case 0:
			case 1:
				mTimeView.setVisibility(View.INVISIBLE);
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(str);
				mActionName.setVisibility(View.VISIBLE);
				mTipsOn = true;
				break;
			case 4:
				mTimeView.setVisibility(View.INVISIBLE);
				mActionName.setVisibility(View.GONE);
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(str);
				mTipsOn = true;
				break;
			case 68:
				mTimeView.setVisibility(View.INVISIBLE);
				mActionName.setVisibility(View.GONE);
				LinearLayout layout = (LinearLayout) super.findViewById(R.id.qav_gaudio_title);
				layout.invalidate();
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(str);
				mTipsOn = true;
				break;
		}
	}

	void switchButtonsOn(int id){
		Resources res = super.getResources();
		switch(id){
			// Only this case writes handFreeOn, which pressHandFreeBtn and the proximity listener
			// read. The mute case changes visuals only, because pressMuteBtn sets the mic itself.
			case R.id.qav_gaudio_handfree:
				mHandFreeBtn.setImage(mHandfreeIconPress, 0);
				mHandFreeBtn.setTextColor(res.getColor(R.color.qav_blue));
				mVideoController.getSessionInfo().handFreeOn = true;
				AnimationHelper.setAccessibilityText(mHandFreeBtn, res.getString(R.string.audio_switch_to_headset_mode_acc_txt));
				
				break;
			case R.id.qav_gaudio_mute:
				mMuteBtn.setImage(mMuteIconPress, 0);
				mMuteBtn.setTextColor(res.getColor(R.color.qav_blue));
				break;
		}
	}

	void switchButtonsOff(int id){
		Resources res = super.getResources();
		switch(id){
			case R.id.qav_gaudio_handfree:
				mHandFreeBtn.setImage(mHandfreeIcon, 0);
				mHandFreeBtn.setTextColor(res.getColor(R.color.qav_black));
				AnimationHelper.setAccessibilityText(mHandFreeBtn, res.getString(R.string.audio_switch_to_speaker_mode_acc_txt));
				mVideoController.getSessionInfo().handFreeOn = false;
				break;
			case R.id.qav_gaudio_mute:
				mMuteBtn.setImage(mMuteIcon, 0);
				mMuteBtn.setTextColor(res.getColor(R.color.qav_black));
				break;
		}
	}

	public void BtnOnClick(View v){
		switch(v.getId()){
			// Back leaves with mQuit false, so the call continues behind the notification.
			case R.id.qav_gaudio_back:
				mQuit = false;
				finish();
				break;
			case R.id.qav_gaudio_add_contact:
				// At 50 or more members the overload toast runs instead of any invite.
				int num = mApp.getMemberCount(Long.toString(mVideoController.gAudioGroupId));
				if(num >= 50){
					showMemberOverloadToast();
					break;
				}
				break;
		    case R.id.qav_gaudio_handfree:
                pressHandFreeBtn();
                break;
		    case R.id.qav_gaudio_hangup:
		    	if(mVideoController.getSessionInfo().state == 11){
		    	}
			    // Hang-up quits the running call's group, or mGroupId if none is running. mQuit is
			    // then set so onDestroy releases the audio and the notification.
			    if(mVideoController.isInGAudio){
			    	mVideoController.quitGAudio(mVideoController.gAudioGroupId);
			    } 
			    else {
			    	mVideoController.quitGAudio(mGroupId);
			    }
			    stopTimer();
			    mQuit = true;
			    finish();
		    	break;
			case R.id.qav_gaudio_mute:
				pressMuteBtn();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// The hardware back key behaves like the back button. Search is consumed, and
				// other keys get default handling.
				mQuit = false;
				finish();
				break;

			case KeyEvent.KEYCODE_SEARCH:
				break;

			default:
				result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	void showMemberOverloadToast(){
	}
	
	public void closeGAudioDialog(){
		// The pending switch dialog is closed only once the session is in a call, and the screen
		// adopts that call's group.
		if(mDialog != null && mVideoController.isInGAudio){
    		mDialog.dismiss();
    		mDialog = null;
    		mGroupId = mVideoController.gAudioGroupId;
		}
	}

	void quitGAudioDialog(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "quitGAudioDialog");
		}
		QuitDialogListener l1 = new QuitDialogListener(DIALOG_MODE_OK);
		QuitDialogListener l2 = new QuitDialogListener(DIALOG_MODE_CANCEL);
		// The dialog is kept in mDialog so the listener and closeGAudioDialog can dismiss it and
		// clear the reference.
		mDialog = DialogUtil.createDialog(this, 230, null, super.getString(R.string.qav_gaudio_join_other_content), 
				R.string.video_cancel, R.string.qav_continue, l1, l2);
		mDialog.show();
	}

	class QuitDialogListener implements DialogInterface.OnClickListener {
		int mode;

		public QuitDialogListener(int m) {
			mode = m;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (mode) {
			// OK leaves the current call and moves to the intent's group. It starts or joins that
			// group, resets to the first page, refreshes the grid, restarts the drawing for the
			// new group and shows the mic as unmuted.
			case DIALOG_MODE_OK:
				dialog.dismiss();
				mDialog = null;
				if (mVideoController.isInGAudio) {
					mVideoController.quitGAudio(mVideoController.gAudioGroupId);
				}
				stopTimer();
				mGroupId = mIntentGroupId;
				createOrEnterGAudio();
				mCurrentPage = 0;
				notifyDataChanged();
				if (mRecordAndDraw != null) {
					mRecordAndDraw.stopDraw();
					mRecordAndDraw.startDraw(mGroupId);
				}
				switchButtonsOff(R.id.qav_gaudio_mute);
				break;
			// Cancel stays in the running call and points mGroupId back at it.
			case DIALOG_MODE_CANCEL:
				dialog.dismiss();
				mDialog = null;
				mGroupId = mVideoController.gAudioGroupId;
				break;
			case DIALOG_MODE_CONTINUE:
				dialog.dismiss();
				mDialog = null;
				break;
			default:
				break;
			}
		}

	}

	void sendVideoMsgBroadcast(long gaudioId){
	}

	@Override
	public void finish(){
		super.finish();
		// Every finish path, including early ones in onCreate, plays the exit animation.
		super.overridePendingTransition(0, R.anim.qav_gaudio_finish_anim);
	}

	void resetChatTextTimer(){
    	// Removing before posting keeps at most one pending run and pushes it three seconds past
    	// the latest call.
    	mApp.getHandler().removeCallbacks(chatTextRunnable);
    	mApp.getHandler().postDelayed(chatTextRunnable, 3000);
    }
    
	void resetTitleTimer(){
		// In state 11 the waiting title is shown at once and no timer is posted.
		if(mVideoController.getSessionInfo().state == 11){
			mTitleStr = super.getString(R.string.qav_gaudio_wait);
			setTitle(4, mTitleStr);
		} else {
			mApp.getHandler().removeCallbacks(titleRunnable);
			mApp.getHandler().postDelayed(titleRunnable, 3000);
		}
	}

	/**
	 * 时间更新器
	 */
    class TimeUpdater implements Runnable {
        public void run() {
            // Reposts itself every second while the controller exists. Nulling mVideoController in
            // onDestroy, or stopTimer, ends the chain.
            if (mVideoController != null) {
                String time = AnimationHelper.formatDuration(mVideoController.getChatDuration());
                if(mTimeView != null){
                	mTimeView.setText(time);
                }
                mApp.getHandler().postDelayed(this, 1000);
            }
        }
    }

    public void startTimer() {
        // A running call is marked as in the foreground whenever the timer is asked to start, even
        // if it is already running.
        if (mVideoController.isInGAudio){
            mVideoController.setGAudioForeground(true);
        }

        if (!mTimerOn){
            if (QLog.isColorLevel()){
                QLog.d(TAG, 2, "startTimer");
            }
            if (mRunnable != null) {
                mTimerOn = true;
                // A delay of 0 shows the first duration at once.
                mApp.getHandler().postDelayed(mRunnable, 0);
            }
        }
    }

    public void stopTimer() {
        if (mTimerOn) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "stopTimer");
            }
            if (mRunnable != null) {
                mApp.getHandler().removeCallbacks(mRunnable);
                mTimerOn = false;
            }
        }
    }
    
	void startQuertNetStateTimer(){
    	// A new checker is made after each stop and first runs one second later.
    	if (mNetStateRunnable == null){
    		mNetStateRunnable = new NetStateChecker();
    	}
    	if (mNetStateRunnable != null){
            mApp.getHandler().postDelayed(mNetStateRunnable, 1000);
    	}
    }
 
    void stopQuertNetStateTimer(){
    	if (mNetStateRunnable != null){
    		mApp.getHandler().removeCallbacks(mNetStateRunnable);
    	}
    	// Nulling the field also stops a run already in progress from posting itself again.
    	mNetStateRunnable = null;
    }   
    
    /**
     * 网络状态检查定时任务
     */
    class NetStateChecker implements Runnable {
    	public void run() {
    		// State 1 shows tip 26 and 0 hides it; any other value leaves the tip as it is.
    		int netState = mVideoController.getNetState();
            if (netState == 1){
                if (getString(R.string.qav_gaudio_net_not_stable) != null){
                	if (mTipsManager != null){
                		mTipsManager.showTip(26, 1);
                	}
                }
            } 
            else if (netState == 0) {
            	if (mTipsManager != null){ 
            		mTipsManager.hideTip(26);
            	}
            }
        	// Reposts every three seconds for as long as the checker is still the current one.
        	if(mNetStateRunnable != null && mApp != null){
	            mApp.getHandler().postDelayed(mNetStateRunnable, 3000);
        	}
        }
    }
    
    /**
	 * 距离传感器
	 */
	class ProximitySensorListener implements SensorEventListener {

		private float firstValue; //传感器上一次的值
		private float secondValue; //传感器的当前值
		private float delta; //传感器判断的凑近和远离的临界值，delta=第2次传感器值-第1次传感器值，delta某种程度可以转化为距离感应

		@Override
		public void onAccuracyChanged(Sensor arg0, int arg1) {
		}

		@Override
		public void onSensorChanged(SensorEvent arg0) {
			// FLAG is static, so the alternation between first and second samples is shared by
			// every instance. delta changes only on second samples, as an absolute difference;
			// readings 5 then 0 give delta 5.
			if (FLAG == false) { //判断是第1次还是第2次采值
				firstValue = arg0.values[0] ;
				FLAG = true;
			} 
			else{ //第2次
				secondValue = arg0.values[0]; 
				delta = secondValue - firstValue;//计算两次传感器变化值
				if(delta< 0){
					delta = -delta;
				}
				FLAG = false;  //最后置为false 保证第一次采集传感器值
			}
			mProximiny = arg0.values[0];
			// delta starts at 0, so any reading counts as at or above it until two samples differ.
			// When far and the near branch had pressed hands-free, a device list with no headset
			// gets a second press.
			if(mProximiny >= delta){
				if(mSensorSet){
	        		String deviceType[];
	        		if(mVideoController != null) deviceType = mVideoController.getSessionInfo().deviceList;
	        		else deviceType = null;
	        		if(deviceType != null){
	        			boolean find = true;
		    			for (int i = 0; i < deviceType.length; i++) {
		    				if(deviceType[i].equals("DEVICE_WIREDHEADSET") || deviceType[i].equals("DEVICE_BLUETOOTHHEADSET")){
		    					find = false;
		    					break;
		    				}
		    			}
		    			if(find) pressHandFreeBtn();
		    		}
	        		mSensorSet = false;
				}
			} 
            else if(mProximiny < mSensor_prox.getMaximumRange() && mIsMoving){
            	String deviceType[] = mVideoController.getSessionInfo().deviceList;
            	if(mVideoController.getSessionInfo().handFreeOn){  //免提按钮是亮的
            		if(deviceType != null){
                		boolean find = false;
            			for (int i = 0; i < deviceType.length; i++) {
            				if(deviceType[i].equals("DEVICE_WIREDHEADSET") || deviceType[i].equals("DEVICE_BLUETOOTHHEADSET")){
            					find = true;
            					break;
            				}
            			}
            			if(!find) {
            				pressHandFreeBtn();
            				mSensorSet = true;
            			}
            		}
            	} else {
                	mSensorSet = false;
            	}
            }
		}
	};

	/**
	 * 移动传感器
	 */
	class OrientationSensorListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// Devices flagged by isZeroSensorDevice report all-zero samples that are skipped,
				// so they do not reset the movement state.
				if(DeviceUtils.isZeroSensorDevice() && (event.values[0] == 0 && 
								event.values[1] == 0 && event.values[2] == 0)){
					return;
				}
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// Differences are cut to int, so changes under one unit on every axis count as
				// still. For example, 9.8 to 9.3 gives (int)0.5 = 0.
				int tx = (int) (mAccX - x);
				int ty = (int) (mAccY - y);
				int tz = (int) (mAccZ - z);
				if (tx != 0 || ty != 0 || tz != 0) {
					mIsMoving = true;
				} 
                else {
					if (tx == 0 && ty == 0 && tz == 0) {
						mIsMoving = false;
					}
				}
				// The current sample becomes the reference for the next one.
				mAccX = x;
				mAccY = y;
				mAccZ = z;
			}
		}
	};
	
	/**
	 * Member count used in the action 68 invite title.
	 */
	int mInviteListLen = 0;

	class FriendFaceLoader implements Runnable {

		@Override
		public void run() {
			QLog.e(TAG, 2, "GetDisFriendFaceRunnable");
			boolean updateUI = false;
			// Only the visible page is checked. With 11 members on page 1 the range is indexes 8
			// to 10.
			mCurrentPage = mScrollLayout.getCurPage();
			int start = mCurrentPage * PAGE_MEMBER_NUM;
			int end = Math.min(mGAFList.size(), (mCurrentPage + 1) * PAGE_MEMBER_NUM);
			
			if (mFriendInfoMap != null){
				for (int i = start; i < end; i++) {
					MemberEntry entry = (MemberEntry) mGAFList.get(i);
					// Only cached members whose face is still null are fetched again, and the name
					// is refreshed when a face arrives.
					if (mFriendInfoMap.contains(entry.uin)) {
						Bitmap b = mFriendInfoMap.getBitmap(entry.uin);
						if (b == null) { // 头像尚未加载，重新获取
							String uin = String.valueOf(entry.uin);
							b = getFriendBitmap(uin);
							if (b != null) {
								String name = getFriendName(uin);
								mFriendInfoMap.put(entry.uin, name, b);
								updateUI = true;
							}
						}
					} 
				}
				// Only the visible grid is redrawn, and only when a new face was found.
				if (updateUI) {
					GridView grid = (GridView) mScrollLayout.getChildAt(mCurrentPage);
					((MemberGridAdapter) grid.getAdapter()).notifyDataSetChanged();
					grid.invalidate();
				}
			}
			// Repeats every two seconds until onDestroy removes it.
			mApp.getHandler().postDelayed(this, 2000);
		}
	}
}
