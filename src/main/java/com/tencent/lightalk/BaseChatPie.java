/*
 * Runs one chat screen: the host fragment calls initView, which builds a view proxy matching the
 * subclass type, wires app services and the voice manager, reads the session from the fragment
 * arguments and works out the message lifetime settings. The lifecycle methods (onPanelShow,
 * onResumeChat, onPauseChat, onStopChat, onHideChat, onDestroyChat) then add and remove listeners,
 * the periodic read confirm and the screenshot observer in matching pairs. Delayed and UI-thread
 * work goes through one main-looper Handler, and handleMessage dispatches on what codes that this
 * class mostly posts itself. The text, voice, picture and local tip paths set chatPanel.dirtyFlags
 * before handing off to ChatFacade or changing the adapter list. Many of them also report
 * per-session-type counters. sessionInfo is filled once during initView and then read by nearly
 * every method and by the panel.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.app.message.DestroyTimeOptions;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageSender;
import com.tencent.lightalk.app.message.MessageTimeFacade;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForBlockTips;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.lightalk.data.MessageForNavigateTips;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.ptt.PttManager;
import com.tencent.lightalk.ptt.PttOnTouchUtils;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.AioConstants;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.AioMsgNavigateBar;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.media.PTTRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.CallRecordManager;
import unnamed.DiscussChatPie;
import unnamed.DiscussChatViewProxy;
import unnamed.FileTransferManager;
import unnamed.FriendChangeListener;
import unnamed.FriendChatPie;
import unnamed.FriendChatViewProxy;
import unnamed.FriendFacade;
import unnamed.MessageTimeHelper;
import unnamed.RecentCallCommandObserver;
import unnamed.ScreenshotObserver;
import unnamed.SecretChatPie;
import unnamed.SecretChatViewProxy;
import unnamed.TeamChatPie;
import unnamed.TeamChatViewProxy;

public class BaseChatPie implements Handler.Callback, PttManager.Callback, AioConstants, PTTRecordView.PTTRecordListener,
		Observer {
	/**
	 * Minimum actualTime for a recording to be sent: onRecordEnd hands anything shorter to
	 * HoldTimeTooShortRunnable and drops it, so 350 is discarded and 400 goes on to sendPtt.
	 */
	private static final int LOAD_THRESHOLD = 400;

	public Context context;
	public BaseChatViewProxy chatPanel;
	public MessageFacade messageFacade;
	public FriendFacade friendManager;
	public CallRecordManager recentCallManager;
	public CardManager cardManager;
	/**
	 * Bound to the main looper with this class as its callback, so every post and send below runs
	 * on the UI thread through handleMessage, and removeMessages(7) and removeMessages(11) can
	 * cancel work by its what code.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Created eagerly and handed to the view proxy in createChatPanel before loadSessionArguments
	 * and initMsgLifeTime fill its fields in place.
	 */
	public SessionInfo sessionInfo = new SessionInfo();
	/**
	 * Taken from the recent-call entry on each resume (0 when there is none); update() uses it to
	 * choose between a history scroll and a navigate tip, then zeroes it.
	 */
	public int unreadCount = 0;
	/**
	 * Stays 99 when the argument is missing; onPanelShow reports it only for values up to 5 or 99,
	 * and onBackPressed redirects to the main tab for 2, 4, 6, 7, 8 and 9.
	 */
	private int fromType = 99;
	public PttManager pttManager;
	/**
	 * Cleared by initView and set again in onResumeChat when the view already exists, just before
	 * ResetStateRunnable is posted 600 ms later.
	 */
	public boolean delayedStart;
	/**
	 * Index into msgLifeTimes for the lifetime picker; it can be loaded from preferences out of
	 * range, which is why initMsgLifeTime and refreshLifeTimeOptions both bounds-check it.
	 */
	private int msgLifeTimeIndex;
	private MessageSender messageSender;
	protected QCallApplication app;
	static String TAG = "BaseChatPie";
	protected CustomDialog dialog;

	private PttOnTouchUtils pttTouchUtils;

	/**
	 * Lifetime values shown by the picker; the entry at msgLifeTimeIndex is what changeMsgLifeTime
	 * compares with sessionInfo.destroyTimeLength and sends.
	 */
	public int[] msgLifeTimes;

	/**
	 * Sampled once in onPanelShow; while false, each text, voice or picture send also calls
	 * sendSecretMsgTaskReport.
	 */
	boolean wifiAvailable = false;
	private ScreenshotObserver screenshotObserver;

	/**
	 * Starts true so that the first onNearToEar with speakerPhoneOn false shows the earpiece
	 * toast; a toast appears only when the value changes.
	 */
	private boolean speakerOn = true;

	/**
	 * Set by initView; onResumeChat uses it to choose between refreshListAdapter and
	 * requestRefresh(131072).
	 */
	protected boolean isViewCreated = false;
	/**
	 * Stamped as shmsgseq on destroy-time and block tips in uinType 3000 and 10004 chats, the same
	 * two types for which update() places navigate tips by sequence rather than by time.
	 */
	protected long lastShmsgSeq = 0;

	/**
	 * originalBundle, originalClass and chatToPtt are read from the arguments in
	 * loadChatToPttState; onRecordEnd uses them after a cancelled recording to return through
	 * MainActivity.
	 */
	Bundle originalBundle;
	Class originalClass;
	private MessageRecord pendingPttRecord;
	boolean chatToPtt = false;

	/**
	 * All four listeners are built with this class; registerObservers adds the first three to app,
	 * while avatarObserver is added in onResumeChat and removed in onPauseChat.
	 */
	private FriendChangeListener sessionObserver = new TeamMsgTimeListener(this);
	private MessageEventAdapter messageObserver = new ChatMessageObserver(this);
	HeadCallbackAdapter avatarObserver = new QCallHeadObserver(this);
	RecentCallCommandObserver qcallObserver = new RecentCallObserver3(this);

	protected ChatFragment host;
	public boolean isHidden = false;
	public boolean isResumed = false;

	/**
	 * Only stores the host; context, app and the managers stay null until initView runs
	 * initComponents.
	 */
	public BaseChatPie(ChatFragment host) {
		this.host = host;
	}

	/**
	 * Registers one screenshot observer per resume; the null check stops a second resume from
	 * registering twice, and stopTicker clears the field so that the next resume creates a fresh
	 * one.
	 */
	private void startTicker() {
		if (screenshotObserver == null) {
			screenshotObserver = new ScreenshotObserver(new Handler());
			screenshotObserver.setListener(new ScreenShotListener(this));
			screenshotObserver.register();
		}
	}

	/**
	 * Maps uinType to a report category: 0 and 10000 give 1, 3000 and 10004 give 2, 10007 gives 3,
	 * and anything else gives 99.
	 */
	private void reportChatType() {
		int sessionType;
		switch (sessionInfo.uinType) {
		case 0:
		case 10000:
			sessionType = 1;
			break;
		case 3000:
		case 10004:
			sessionType = 2;
			break;
		case 10007:
			sessionType = 3;
			break;
		default:
			sessionType = 99;
			break;
		}
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615D", "0X800615D",
				sessionType, 0, "", "", "", "");
	}

	private void stopTicker() {
		if (screenshotObserver != null) {
			screenshotObserver.unregister();
			screenshotObserver = null;
		}
	}

	/**
	 * Order matters here: the panel must exist before initComponents, because initPttManager
	 * attaches chatPanel.chatListView and chatPanel.chatAdapter, and loadSessionArguments calls
	 * chatPanel.setupSessionUi. initMsgLifeTime reads sessionInfo.uinType, so it must run after
	 * loadSessionArguments.
	 */
	protected void initView(View panelView, Bundle args) {
		// The flags are set first so that any callback fired while the panel is being built
		// already sees the view as created and delayedStart cleared.
		isViewCreated = true;
		delayedStart = false;
		createChatPanel(panelView, args, this);
		initComponents();
		loadSessionArguments();
		initMsgLifeTime();
	}

	protected void onAfterCreate() {
	}

	/**
	 * Keeps an existing proxy when it already matches the subclass, so a repeated initView reuses
	 * it; a plain BaseChatPie gets a new BaseChatViewProxy on every call. chatPanel.initView runs
	 * in every case.
	 */
	private void createChatPanel(View panelView, Bundle args, BaseChatPie pie) {
		if (this instanceof FriendChatPie) {
			if (chatPanel == null || !(chatPanel instanceof FriendChatViewProxy)) {
				chatPanel = new FriendChatViewProxy(host, pie, sessionInfo);
			}
		} else if (this instanceof TeamChatPie) {
			if (chatPanel == null || !(chatPanel instanceof TeamChatViewProxy)) {
				chatPanel = new TeamChatViewProxy(host, pie, sessionInfo);
			}
		} else if (this instanceof DiscussChatPie) {
			if (chatPanel == null || !(chatPanel instanceof DiscussChatViewProxy)) {
				chatPanel = new DiscussChatViewProxy(host, pie, sessionInfo);
			}
		} else if (this instanceof SecretChatPie) {
			if (chatPanel == null || !(chatPanel instanceof SecretChatViewProxy)) {
				chatPanel = new SecretChatViewProxy(host, pie, sessionInfo);
			}
		} else {
			chatPanel = new BaseChatViewProxy(host, pie, sessionInfo);
		}

		chatPanel.initView(panelView, args);
	}

	/**
	 * context comes from the host activity, so the fragment must be attached by now;
	 * registerObservers must follow the assignment of app, and initPttManager comes last because
	 * it needs the panel's list view and adapter.
	 */
	protected void initComponents() {
		this.context = host.getActivity();
		this.app = QCallApplication.getInstance();
		registerObservers();

		// Managers are fetched from the app controller by slot: slot 0 through getManager, and
		// slots 2, 3 and 4 through getService.
		messageFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
		friendManager = (FriendFacade)app.getAppController().getService(2);
		recentCallManager = (CallRecordManager)QCallApplication.getInstance().getAppController().getService(3);
		cardManager = (CardManager)app.getAppController().getService(4);
		messageSender = new MessageSender(app);
		pttTouchUtils = new PttOnTouchUtils(context, null, messageObserver, PttOnTouchUtils.EnterType.aio);
		// With a 100 ms press delay, a touch shorter than that does not start the voice flow.
		pttTouchUtils.setPressDelay(100);
		pttTouchUtils.setCallback(new PttCallbackAdapter(this));
		initPttManager();
	}

	protected void loadSessionArguments() {
		Bundle bundle = host.getArguments();
		// Defaults to 10000 when absent. uin, extra and the name may be null.
		this.sessionInfo.uinType = bundle.getInt(CardConstants.KEY_UIN_TYPE, 10000);
		this.sessionInfo.uin = bundle.getString(CardConstants.KEY_UIN);
		this.sessionInfo.extra = bundle.getString(CardConstants.KEY_EXTRA);
		this.sessionInfo.displayName = bundle.getString(CardConstants.KEY_NAME);
		// The subclass hook runs after the common keys are read but before fromType and
		// setupSessionUi, so a subclass can adjust sessionInfo before the panel shows it.
		applyArguments(bundle);
		this.fromType = bundle.getInt("aio_from_type", 99);
		this.chatPanel.setupSessionUi(this.sessionInfo);
	}

	protected void applyArguments(Bundle bundle) {
	}

	/**
	 * Also refreshes wifiAvailable, which the send paths read later. For uinType 10007 it sends a
	 * base report with value 0, plus 3 when fromType is 1 or 4 when fromType is 2.
	 */
	protected void onPanelShow() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onShow");
		}

		this.chatPanel.enterChatPage();
		this.wifiAvailable = NetworkUtils.isWifiConnected(context);
		if (fromType <= 5 || fromType == 99) {
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BC2", "0X8005BC2",
					fromType, 0, "", "", "", "");
		}
		if (sessionInfo.uinType == 10007) {
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A", "0X800615A", 0,
					0, "", "", "", "");
			if (fromType == 1) {
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A",
						"0X800615A", 3, 0, "", "", "", "");
			} else if (fromType == 2) {
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A",
						"0X800615A", 4, 0, "", "", "", "");
			}
		}
	}

	// On Resume
	protected void onResumeChat() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onResume");
		}
		// Marks the chat resumed and, from the recent-call manager, sets the unread count and the
		// back-button badge.
		isResumed = true;
		chatPanel.enableInputFocus();

		RecentCall recent = recentCallManager.getRecentCall(sessionInfo.uin, sessionInfo.uinType);
		if (recent != null) {
			unreadCount = recent.unReadNum;
		} else {
			unreadCount = 0;
		}
		int buttonCount = recentCallManager.getBadgeCount(sessionInfo.uin, sessionInfo.uinType);
		chatPanel.setBackButtonCount(buttonCount);

		// Sends the read notify before setCurrent, then sends handler message 7, which starts the
		// read-confirm loop that reschedules itself until onPauseChat removes it.
		messageFacade.sendNotifyCmd("cmd_set_read_notify", new Object[] { sessionInfo.uin, sessionInfo.uinType });
		messageFacade.setCurrent(sessionInfo.uin, sessionInfo.uinType);

		// periodic read confirm
		handler.sendEmptyMessage(7);

		BaseApplicationImp.getInstance().addListener(avatarObserver);

		// A view that already exists only needs its adapter refreshed; otherwise a full refresh is
		// requested with flag 131072.
		if (isViewCreated) {
			chatPanel.refreshListAdapter();
			delayedStart = true;
			handler.postDelayed(new ResetStateRunnable(this), 600);
		} else {
			chatPanel.requestRefresh(131072);
		}
		loadChatToPttState();
		// Added to the calling thread's queue; IdleCallbackHandler runs once that queue goes idle,
		// after the resume work above.
		Looper.myQueue().addIdleHandler(new IdleCallbackHandler(this));

		startTicker();
	}

	/**
	 * Whether this account may set how long messages of the chat live: in a discussion (3000) or a
	 * team (10004) only its owner may; in every other chat anyone may.
	 */
	public boolean hasDestroyTimeAuthority() {
		String me = QCallApplication.getInstance().getAccountId();
		if (sessionInfo.uinType == 3000) {
			com.tencent.lightalk.data.Discussion discussion = ((unnamed.DiscussionFacade) QCallApplication
					.getInstance().getAppController().getService(7)).getDiscussion(sessionInfo.uin);
			// Returns false when the discussion (service 7) or team (service 10) is not found or
			// the account id is null.
			return discussion != null && me != null && me.equals(discussion.owneruin);
		}
		if (sessionInfo.uinType == 10004) {
			com.tencent.lightalk.data.Team team = ((unnamed.TeamService) QCallApplication.getInstance()
					.getAppController().getService(10)).getTeam(sessionInfo.uin);
			return team != null && me != null && me.equals(team.ownerUin);
		}
		return true;
	}

	protected void updateInputState() {
		// Only ever disables the lifetime controls and never enables them again. Because && is
		// evaluated first, the authority lookup runs only for uinType 3000 or 10004.
		if (sessionInfo.uinType == 3000 && !hasDestroyTimeAuthority()
				|| sessionInfo.uinType == 10004 && !hasDestroyTimeAuthority()) {
			chatPanel.alarmView.setEnabled(false);
			chatPanel.alarmView.setIconAlpha(126);
			chatPanel.timeView.setEnabled(false);
		}
	}

	protected void onPauseChat() {
		isResumed = false;

		if (hasReadPending) {
			messageFacade.sendVideoRpcCmd("im_msg.msg_remove", sessionInfo.uin, sessionInfo.uinType, 1);
		}

		// Removing message 7 ends the periodic read confirm; the listener removal and clearCurrent
		// undo what onResumeChat set up.
		handler.removeMessages(7);
		BaseApplicationImp.getInstance().removeListener(avatarObserver);
		messageFacade.clearCurrent();
		chatPanel.onInputBlur();

		stopTicker();
	}

	protected void onStopChat() {
		// Stops voice playback without releasing the manager, so resuming can play again; full
		// release waits for onDestroyChat.
		pausePttManager();
		chatPanel.resetPositionRestorer();
	}

	protected void onHideChat() {
		// Listeners added in initComponents are removed here rather than on pause, so a paused but
		// visible chat still receives message events.
		unregisterObservers();
		chatPanel.onInputBlur();
	}

	protected void onDestroyChat() {
		// releaseRecorder releases the shared PttManager, then releasePttManager releases the one
		// attached in initPttManager and stops its playback.
		releaseRecorder();
		releasePttManager();
		dismissDialog();
		CustomToast.cancelToast();
		messageFacade.sendNotifyCmd("cmd_aio_destroy_notify", (Object) null);
		if (chatPanel.photoListView != null) {
			chatPanel.photoListView = null;
		}
		chatPanel.releaseViews();
	}

	/**
	 * Runs the four teardown steps in lifecycle order. stopTicker and unregisterObservers both
	 * check for null before acting.
	 */
	public void onDestroy() {
		onPauseChat();
		onStopChat();
		onHideChat();
		onDestroyChat();
	}

	protected void registerObservers() {
		app.addListener(messageObserver);
		app.addListener(qcallObserver);
		app.addListener(sessionObserver);
	}

	protected void unregisterObservers() {
		// app is null when initComponents never ran.
		if (app != null) {
			app.removeListener(messageObserver);
			app.removeListener(qcallObserver);
			app.removeListener(sessionObserver);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			chatPanel.refreshListAdapter();
			break;
		case 2:
			// start the delete animation, then delete after it
			Bundle data = msg.getData();
			// deleteMessage is called first, then the item is removed from the adapter; the same
			// Bundle is passed on to message 3 after 300 ms, so its delete_msg_type reaches that
			// step.
			ChatMessage m = (ChatMessage) data.getParcelable("msg_to_delete");
			deleteMessage(m);
			chatPanel.chatAdapter.removeMessage(m);
			Message msg2 = handler.obtainMessage(3);
			msg2.setData(data);
			handler.sendMessageDelayed(msg2, 300);
			break;
		case 3:
			chatPanel.clearDeleteAnimation();
			Bundle bundle = msg.getData();
			ChatMessage mm = (ChatMessage) bundle.getParcelable("msg_to_delete");
			int msgType = bundle.getInt("delete_msg_type");
			// Only delete_msg_type 1 resets the stored status, matched by msgId, to 0.
			if (msgType == 1) {
				messageFacade.setMsgStatusByUniseq(sessionInfo.uin, sessionInfo.uinType, mm.msgId, 0);
			}
			break;
		case 4:
			// arg1 carries the unread count; the saved list position is restored only when a
			// restorer exists.
			chatPanel.setUnreadCount(msg.arg1);
			if (chatPanel.positionRestorer != null) {
				chatPanel.positionRestorer.restore();
			}
			break;
		case 7:
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "read confirm send readconfirm");
			}
			// Schedules the next run before sending, giving one read confirm every 5 × 60 × 1000 =
			// 300000 ms while the chat is resumed.
			handler.sendEmptyMessageDelayed(7, 5 * 60 * 1000L);
			messageFacade.sendVideoRpcCmd("im_msg.msg_remove", sessionInfo.uin, sessionInfo.uinType, 1);
			break;

		case 9:
			// arg2 is the data value that handlePanelEvent checks for 5.
			handlePanelEvent(msg.arg1, msg.arg2);
			break;
		case 10:
			chatPanel.scrollToBottom();
			break;
		case 11:
			// Walks every message the adapter queued for destruction, passing each its own
			// destroyTime. It is triggered by scheduleDestroy.
			for (int index = 0; index < chatPanel.chatAdapter.pendingMessages.size(); index++) {
				ChatMessage item = (ChatMessage) chatPanel.chatAdapter.pendingMessages.get(index);
				destroyMessage(item, item.destroyTime);
			}
			break;
		case 12:
			// Sent after a recording ends, fails or finishes, so that the input buttons recover;
			// case 13 disables them when recording starts.
			chatPanel.refreshButtonStates();
			break;
		case 13:
			chatPanel.disableInputButtons();
			break;
		case 14:
			// microphone permission missing
			final String str = context.getResources().getString(R.string.no_mic_permission);
			// Dialog type 230 with a single confirm button whose listener is an empty handler.
			DialogUtil
					.createDialog(context, 230)
					.setMessage(str)
					.setPositiveButton(context.getResources().getString(R.string.device_permission_ok),
							new EmptyDialogClickListener(this)).show();
			break;
		case 16:
			// Closes any wait dialog and shows a network failure toast.
			chatPanel.dismissWaitDialog();
			CustomToast.makeToastResource(context, CustomToast.ICON_WARNING, R.string.netFailed, Toast.LENGTH_SHORT).showToastAndGet(
					chatPanel.getHostState());
			break;
		}
		return true;
	}

	private void handlePanelEvent(int type, int data) {
		// Panel 1 clears the bottom selection; data 5 refreshes the album only when a photo list
		// exists.
		if (chatPanel.panelContainer.getCurrentPanel() == 1) {
			chatPanel.updateBottomSelection(-1);
		}
		if (data == 5 && chatPanel.photoListView != null) {
			chatPanel.photoListView.refreshAlbum();
		}
	}

	private void loadChatToPttState() {
		// The flag is written back as false after reading, so only the first resume after such a
		// launch opens the voice dialog; later resumes see false.
		chatToPtt = host.getArguments().getBoolean("CHAT_TO_PTT", false);
		originalClass = (Class) host.getArguments().getSerializable("originalClass");
		originalBundle = host.getArguments().getBundle("originalBundle");
		host.getArguments().putBoolean("CHAT_TO_PTT", false);

		if (sessionInfo != null) {
			if (chatToPtt) {
				pttTouchUtils.setSessionInfo(sessionInfo);
				pttTouchUtils.showChatDialog();
				pttTouchUtils.setOrigin(originalClass, originalBundle);
			}
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public MessageFacade getMessageFacade() {
		return messageFacade;
	}

	public BaseChatViewProxy getChatPanel() {
		return chatPanel;
	}

	/**
	 * Picks the value list and default index for the session type, then takes the stored
	 * MessageTime when there is one. For 10004 and 3000 a model is always built from the stored
	 * destroy time, so direction, setTime and seq are those of a new MessageTime. For 10007 the
	 * uin goes through parseUin and back to a string before lookup.
	 */
	protected void initMsgLifeTime() {
		MessageTimeFacade messageTimeFacadeService = (MessageTimeFacade)app.getAppController().getService(12);
		MessageTime model = null;

		if (sessionInfo.uinType == 10000) {
			msgLifeTimes = MessageTimeHelper.parseTimeValues(AdPrefs.getAioMsgTimeValue(),
					DestroyTimeOptions.chatSeconds);
			msgLifeTimeIndex = AdPrefs.getAioMsgTimeDefault();

			model = messageTimeFacadeService.getGroupMessageTime(sessionInfo.uin);
		} else if (sessionInfo.uinType == 10004) {
			msgLifeTimes = MessageTimeHelper.parseTimeValues(AdPrefs.getTeamMsgTimeValue(),
					DestroyTimeOptions.teamSeconds);
			msgLifeTimeIndex = AdPrefs.getTeamMsgTimeDefault();

			int teamTime = messageTimeFacadeService.getTeamDestroyTime(sessionInfo.uin);
			model = new MessageTime();
			model.timeLength = teamTime;
		} else if (sessionInfo.uinType == 3000) {
			msgLifeTimes = MessageTimeHelper.parseTimeValues(AdPrefs.getDiscussMsgTimeValue(),
					DestroyTimeOptions.discussSeconds);
			msgLifeTimeIndex = AdPrefs.getDiscussMsgTimeDefault();

			int discussTime = messageTimeFacadeService.getDiscussDestroyTime(sessionInfo.uin);
			model = new MessageTime();
			model.timeLength = discussTime;
		} else if (sessionInfo.uinType == 10007) {
			msgLifeTimes = MessageTimeHelper.parseTimeValues(AdPrefs.getAioMsgTimeValue(),
					DestroyTimeOptions.chatSeconds);
			msgLifeTimeIndex = AdPrefs.getAioMsgTime4SecretDefault();

			model = messageTimeFacadeService.getGroupMessageTime(AccountUtil.uinToString(AccountUtil.parseUin(sessionInfo.uin)));
		}
		if (model != null) {
			sessionInfo.destroyTimeLength = model.timeLength;
			sessionInfo.destroyDirection = model.direction;
			sessionInfo.destroySetTime = model.setTime;
			sessionInfo.destroySeq = model.seq;
		} else {
			// No stored model: with a default index of 2 and five values, destroyTimeLength
			// becomes msgLifeTimes[2]; with an index of -1 or 5, the listed types get -1.
			if (msgLifeTimeIndex >= 0 && msgLifeTimeIndex < msgLifeTimes.length) {
				sessionInfo.destroyTimeLength = msgLifeTimes[msgLifeTimeIndex];
			} else {
				// -1 means no time limit
				if (sessionInfo.uinType == 10000) {
					sessionInfo.destroyTimeLength = -1;
				} else if (sessionInfo.uinType == 10007) {
					sessionInfo.destroyTimeLength = -1;
				} else if (sessionInfo.uinType == 10004) {
					sessionInfo.destroyTimeLength = -1;
				} else if (sessionInfo.uinType == 3000) {
					sessionInfo.destroyTimeLength = -1;
				}
			}
			sessionInfo.destroyDirection = 0;
			sessionInfo.destroySetTime = 0L;
			sessionInfo.destroySeq = 0;
		}

		// The panel shows the new lifetime only when the preference asks for a refresh.
		if (AdPrefs.shouldRefreshMsgLifeTime()) {
			chatPanel.refreshMsgLifeTime();
		}
	}

	/**
	 * Builds the picker labels for the session type and falls back to the built-in value array and
	 * the resource string split on '|' when the label count differs from the value count or the
	 * index is out of range, resetting the stored default to 0. For example, 4 labels against 5
	 * values triggers the fallback.
	 */
	public void refreshLifeTimeOptions() {
		String[] options = null;
		String defaultTimeOptionString;
		String timeOptionConfig;

		if (sessionInfo.uinType == 10000 || sessionInfo.uinType == 10007) {
			defaultTimeOptionString = context.getResources().getString(R.string.aio_msg_time_ui_default);

			timeOptionConfig = AdPrefs.getAioMsgTimeList(context);
			options = MessageTimeHelper.parseTimeOptions(timeOptionConfig, defaultTimeOptionString);
			if (options.length != msgLifeTimes.length || msgLifeTimeIndex < 0
					|| msgLifeTimeIndex >= msgLifeTimes.length) {
				QLog.d(TAG, 2, "server config error | message time config format error...");

				msgLifeTimes = DestroyTimeOptions.chatSeconds;
				options = defaultTimeOptionString.split("\\|");
				if (sessionInfo.uinType == 10007) {
					AdPrefs.setAioMsgTime4SecretDefault(0);
				} else {
					AdPrefs.setAioMsgTimeDefault(0);
				}
			}
		} else if (sessionInfo.uinType == 10004) {
			defaultTimeOptionString = context.getResources().getString(R.string.aio_msg_time_ui_4_team_default);

			timeOptionConfig = AdPrefs.getTeamMsgTimeList(context);
			options = MessageTimeHelper.parseTimeOptions(timeOptionConfig, defaultTimeOptionString);
			if (options.length != msgLifeTimes.length || msgLifeTimeIndex < 0
					|| msgLifeTimeIndex >= msgLifeTimes.length) {
				QLog.d(TAG, 2, "server config error | message time 4 team config format error...");

				msgLifeTimes = DestroyTimeOptions.teamSeconds;
				options = defaultTimeOptionString.split("\\|");
				AdPrefs.setTeamMsgTimeDefault(0);
			}
		} else if (sessionInfo.uinType == 3000) {
			defaultTimeOptionString = context.getResources().getString(R.string.aio_msg_time_ui_4_discuss_default);

			timeOptionConfig = AdPrefs.getDiscussMsgTimeList(context);
			options = MessageTimeHelper.parseTimeOptions(timeOptionConfig, defaultTimeOptionString);
			if (options.length != msgLifeTimes.length || msgLifeTimeIndex < 0
					|| msgLifeTimeIndex >= msgLifeTimes.length) {
				QLog.d(TAG, 2, "server config error | message time 4 discuss config format error...");

				msgLifeTimes = DestroyTimeOptions.discussSeconds;
				options = defaultTimeOptionString.split("\\|");
				AdPrefs.setDiscussMsgTimeDefault(0);
			}
		}

		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "current msgLifeTime value:" + sessionInfo.destroyTimeLength);
		}
		// Selects the first value equal to the current destroyTimeLength; with values [a, b, c]
		// and a current value of b, the index becomes 1. Without a match the stored default index
		// is used.
		int optValueIndex_tmp = -1;
		for (int i = 0; i < msgLifeTimes.length; i++) {
			if (msgLifeTimes[i] == sessionInfo.destroyTimeLength) {
				optValueIndex_tmp = i;
				break;
			}
		}
		if (optValueIndex_tmp != -1) {
			msgLifeTimeIndex = optValueIndex_tmp;
		} else {
			if (sessionInfo.uinType == 10000) {
				msgLifeTimeIndex = AdPrefs.getAioMsgTimeDefault();
			} else if (sessionInfo.uinType == 10007) {
				msgLifeTimeIndex = AdPrefs.getAioMsgTime4SecretDefault();
			} else if (sessionInfo.uinType == 3000) {
				msgLifeTimeIndex = AdPrefs.getDiscussMsgTimeDefault();
			} else if (sessionInfo.uinType == 10004) {
				msgLifeTimeIndex = AdPrefs.getTeamMsgTimeDefault();
			}
		}

		String hint;
		boolean enabled;
		// Only a uinType 3000 or 10004 chat whose user is not the owner gets a read-only picker
		// (report 3); 10000 and 10007 report 1, and all other cases report 2.
		if (sessionInfo.uinType == 3000 && !hasDestroyTimeAuthority()
				|| sessionInfo.uinType == 10004 && !hasDestroyTimeAuthority()) {
			enabled = false;
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCC", "0X8005BCC",
					3, 0, "", "", "", "");
		} else if (sessionInfo.uinType == 10000 || sessionInfo.uinType == 10007) {
			enabled = true;
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCC", "0X8005BCC",
					1, 0, "", "", "", "");
		} else {
			enabled = true;
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCC", "0X8005BCC",
					2, 0, "", "", "", "");
		}
		// Owners get an editable hint; others see either the no-limit text when destroyTimeLength
		// is -1 or the current time formatted by getTimeText.
		if (sessionInfo.uinType == 10004) {
			if (hasDestroyTimeAuthority()) {
				hint = context.getString(R.string.modify_msg_destroy_time_authorized_team);
			} else {
				if (sessionInfo.destroyTimeLength == -1) {
					hint = context.getString(R.string.modify_msg_destroy_time_no_limit_not_authorized);
				} else {
					String str1 = "" + MessageTimeHelper.getTimeText(sessionInfo.destroyTimeLength, context);
					hint = context.getString(R.string.modify_msg_destroy_time_not_authorized, str1);
				}

			}
		} else {
			if (sessionInfo.uinType == 3000) {
				if (hasDestroyTimeAuthority()) {
					hint = context.getString(R.string.modify_msg_destroy_time_authorized_discuss);
				} else {
					if (sessionInfo.destroyTimeLength == -1) {
						hint = context.getString(R.string.modify_msg_destroy_time_no_limit_not_authorized);
					} else {
						String str1 = "" + MessageTimeHelper.getTimeText(sessionInfo.destroyTimeLength, context);
						hint = context.getString(R.string.modify_msg_destroy_time_not_authorized, str1);
					}

				}
			} else {
				hint = context.getString(R.string.choose_msg_life_time);
			}
		}
		chatPanel.pickTimeView.setOptions(options, msgLifeTimeIndex, enabled, hint);
	}

	/**
	 * The new index is stored even when offline or unchanged, so the picker keeps the user's
	 * choice. Nothing is sent unless the value differs from sessionInfo.destroyTimeLength and the picker
	 * is editable. sessionInfo.destroyTimeLength is not updated here.
	 */
	public void changeMsgLifeTime(int newIndex) {
		this.msgLifeTimeIndex = newIndex;
		if (!(NetworkUtils.isNetworkAvailable(context))) {
			CustomToast.makeToast(context, CustomToast.ICON_WARNING, context.getString(R.string.member_selector_network_unavailable), Toast.LENGTH_SHORT)
					.showToastAndGet(context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
		} else {
			// newIndex must lie inside msgLifeTimes, because it is used as an index with no bounds
			// check.
			if (msgLifeTimes[this.msgLifeTimeIndex] != sessionInfo.destroyTimeLength) {
				if (chatPanel.pickTimeView.isEditable()) {
					MessageTimeFacade messageTimeFacadeService = (MessageTimeFacade) app.getAppController()
							.getService(12);
					// 10000 and 10007 go through syncMessageTimeMap, with flag 0 and 1
					// respectively; 10004 and 3000 use their own send calls.
					if (sessionInfo.uinType == 10000) {
						HashMap<String, Integer> messageTimeMap = new HashMap<String, Integer>();
						messageTimeMap.put(sessionInfo.uin, msgLifeTimes[this.msgLifeTimeIndex]);
						messageTimeFacadeService.syncMessageTimeMap(messageTimeMap, 0);
						StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCD",
								"0X8005BCD", 1, 0, "", "", "", "");
					} else if (sessionInfo.uinType == 10004) {
						messageTimeFacadeService.sendTeamDestroyTime(sessionInfo.uin,
								msgLifeTimes[this.msgLifeTimeIndex]);
						StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCD",
								"0X8005BCD", 2, 0, "", "", "", "");
					} else if (sessionInfo.uinType == 3000) {
						messageTimeFacadeService.sendDiscussDestroyTime(sessionInfo.uin,
								msgLifeTimes[this.msgLifeTimeIndex]);
						StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCD",
								"0X8005BCD", 2, 0, "", "", "", "");
					} else if (sessionInfo.uinType == 10007) {
						HashMap<String, Integer> messageTimeMap = new HashMap<String, Integer>();
						messageTimeMap.put(sessionInfo.uin, msgLifeTimes[this.msgLifeTimeIndex]);
						messageTimeFacadeService.syncMessageTimeMap(messageTimeMap, 1);
						StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCD",
								"0X8005BCD", 1, 0, "", "", "", "");
					}
					// After a send the alarm icon is shown instead of the time text, and its
					// animation is stopped.
					chatPanel.alarmView.setVisibility(android.view.View.VISIBLE);
					chatPanel.timeView.setVisibility(android.view.View.GONE);
					chatPanel.stopAlarmAnimation();
				} else {
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCD",
							"0X8005BCD", 3, 0, "", "", "", "");
				}
				// Report 0 is sent for every changed value, whether or not the picker was
				// editable.
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCD",
						"0X8005BCD", 0, 0, "", "", "", "");
			}
		}
	}

	boolean hasReadPending = false;

	public boolean onBackPressed() {
		boolean handled = false;
		// Clears the bottom selection on every press. Then the first matching condition wins: an
		// active recording or a transition only swallows the press, and panels 4, 5 and 6 close
		// the input panel. A false return leaves the press to the host.
		chatPanel.updateBottomSelection(-1);
		if (chatPanel.pttRecordView != null && chatPanel.pttRecordView.isRecording()) {
			handled = true;
		} else if (chatPanel.inTransition) {
			handled = true;
		} else if (chatPanel.panelContainer != null
				&& (chatPanel.panelContainer.getCurrentPanel() == 4
						|| chatPanel.panelContainer.getCurrentPanel() == 5
						|| chatPanel.panelContainer.getCurrentPanel() == 6)) {
			chatPanel.switchInputPanel(false);
			handled = true;
		} else if (chatPanel.isDrawerOpen()) {
			chatPanel.toggleDrawer();
			handled = true;
		} else if (chatPanel.isTitleEditing()) {
			chatPanel.hideTitleEdit();
			handled = true;
		} else if (fromType == 4 || fromType == 2 || fromType == 6 || fromType == 7 || fromType == 8 || fromType == 9) {
			// For these launch sources, back opens tab 1 of the main screen; the cast means
			// context must be MainActivity here.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("currentTab", 1);
			intent.putExtra("k_main_args", bundle);
			((MainActivity) context).handleIntent(intent);
			handled = true;
		}

		return handled;
	}

	private void releaseRecorder() {
		// Drops file transfer registrations and releases the shared PttManager instance.
		FileTransferManager fileTrans = FileTransferManager.getInstance(app);
		if (fileTrans != null) {
			fileTrans.clearRegistrations();
		}
		com.tencent.lightalk.ptt.PttManager.getInstance(app).release();
	}

	public void showOutdateDialog(String msg) {
		// Shown when no dialog exists yet or the host is active; any dialog that is showing is
		// closed first. Back is handled by BackKeyDialogListener and outside touches are ignored.
		if (dialog == null || host.isActive()) {
			dismissDialog();
			dialog = DialogUtil.createDialog(context, R.style.qZoneInputDialog, null,
					context.getString(R.string.card_qcall_outdate_title), R.string.cancel,
					R.string.card_qcall_outdate_button, new DialogConfirmClickListener(this), null);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new BackKeyDialogListener(this));
			dialog.show();
		}
	}

	public void dismissDialog() {
		// The field is cleared only when the dialog was showing; a hidden dialog stays referenced.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

	}

	public int getCurrentPanel() {
		return chatPanel.panelContainer.getCurrentPanel();
	}

	/**
	 * The screen is kept on while a voice message plays; stop clears this and returns the volume
	 * keys to the music stream.
	 */
	@Override
	public void onPlayStart() {
		((android.support.v4.app.FragmentActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onPlayStop() {
		((android.support.v4.app.FragmentActivity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		((android.support.v4.app.FragmentActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onPlayError(int stream) {
		((android.support.v4.app.FragmentActivity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onNearToEar(boolean nearToEar, boolean speakerPhoneOn) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onNearToEar|nearEar:" + nearToEar + ",speakerPhoneOn:" + speakerPhoneOn);
		}
		// Toasts only when the speaker state flips, so repeated proximity events with the same
		// state stay silent.
		if (speakerOn != speakerPhoneOn) {
			speakerOn = speakerPhoneOn;
			if (speakerOn) {
				CustomToast.makeToastRes(context, R.string.aio_use_loud_speaker, Toast.LENGTH_SHORT).showToastAndGet(
						chatPanel.getHostState());
			} else {
				CustomToast.makeToastRes(context, R.string.aio_use_ear_speaker, Toast.LENGTH_SHORT).showToastAndGet(
						chatPanel.getHostState());
			}
		}
	}

	@Override
	public void onHeadsetChanged(boolean isUseSpeaker, boolean speakerPhoneOn, boolean headsetConnected) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onHeadsetChanged|speakerPhoneOn:" + headsetConnected);
		}
	}

	@Override
	public void onStreamTypeChanged(int stream) {
		((android.support.v4.app.FragmentActivity) context).setVolumeControlStream(stream);
	}

	/**
	 * Uses the shared PttManager and attaches it to the panel's list and adapter, so it must run
	 * after createChatPanel.
	 */
	private void initPttManager() {
		pttManager = PttManager.getInstance(app);
		pttManager.setActive(true);
		pttManager.attach(chatPanel.chatListView, chatPanel.chatAdapter, this);
	}

	/**
	 * Release comes before stopPlay(true); pausePttManager runs only the stop.
	 */
	private void releasePttManager() {
		if (pttManager != null) {
			pttManager.release();
			pttManager.stopPlay(true);
		}
	}

	private void pausePttManager() {
		if (pttManager != null) {
			pttManager.stopPlay(true);
		}
	}

	public boolean sendText(String message) {
		boolean ret = false;
		// message must not be null, because trim is called on it. Blank text shows a toast and
		// returns false. Text over 1200 characters, as counted by AccountNameUtils.getDisplayLength,
		// is rejected. The untrimmed text is what gets sent.
		if (TextUtils.isEmpty(message.trim())) {
			CustomToast.makeToast(context, CustomToast.ICON_WARNING, context.getResources().getString(R.string.msg_empty), Toast.LENGTH_SHORT)
					.showToastAndGet(chatPanel.getHostState());
		} else if (AccountNameUtils.getDisplayLength(message.trim()) > 1200) {
			CustomToast.makeToast(context, CustomToast.ICON_WARNING,
					context.getResources().getString(R.string.aio_input_exceed_max_num), Toast.LENGTH_SHORT).showToastAndGet(
					chatPanel.getHostState());
		} else {
			// Every send path sets this same flag value before handing off, so the panel knows the
			// list changed through a send.
			chatPanel.dirtyFlags = 131074;
			ChatFacade.sendTextMessage(sessionInfo, message);
			if (!wifiAvailable) {
				((CardManager)BaseApplicationImp.getInstance().getAppController().getService(4))
						.sendSecretMsgTaskReport();
			}
			ret = true;
			// Counted as a text send, with the report value split by whether destroyTimeLength is
			// -1.
			reportSendStat(6);
		}
		return ret;
	}

	public void sendTextMsg(SessionInfo session, MessageForText text) {
		chatPanel.dirtyFlags = 131074;
		ChatFacade.resendTextMessage(session, text);
	}

	public void sendStructMsg(final String uin, final int type, MessageForStruct msg) {
		chatPanel.dirtyFlags = 131074;
		ChatFacade.resendStructMessage(uin, type, msg);
	}

	/**
	 * A local-only tip: the adapter list is copied, the tip appended and the list replaced, so
	 * updateScrollPosition can compare the old and new lists. direction 1 sets flag 131074 and any
	 * other value sets 131076.
	 */
	public void sendDestroyTimeMsg(int lifeTimeIndex, int direction) {
		if (direction == 1) {
			chatPanel.dirtyFlags = 131074;
		} else {
			chatPanel.dirtyFlags = 131076;
		}

		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "sendDestroyTimeMsg|sendBy:" + direction + ", destroyTime:" + lifeTimeIndex);
		}
		ChatMessage msg = new MessageForDestroyTime(sessionInfo, lifeTimeIndex, direction);
		List<ChatMessage> lists = chatPanel.chatAdapter.getList();

		List<ChatMessage> newLists = new ArrayList<ChatMessage>();
		if (sessionInfo.uinType == 10004 || sessionInfo.uinType == 3000) {
			msg.shmsgseq = lastShmsgSeq;
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "sendDestroyTimeMsg | shmsgseq:" + msg.shmsgseq);
			}
		}
		newLists.addAll(lists);
		newLists.add(msg);
		chatPanel.chatAdapter.setList(newLists);
		chatPanel.updateScrollPosition(lists, newLists);
	}

	/**
	 * The offline toast is only a warning; the screenshot message is sent in both cases.
	 */
	public void onNetworkRetry() {
		if (app != null && !(NetworkUtils.isNetworkAvailable(app))) {
			CustomToast.makeToast(app, CustomToast.ICON_INFO, app.getString(R.string.netFailed), Toast.LENGTH_LONG).showToastAndGet(
					chatPanel.getHostState());
		}
		chatPanel.dirtyFlags = 131074;
		ChatFacade.sendScreenShotMessage(sessionInfo);
	}

	/**
	 * The tip uses the server time as its sequence and takes the session's current lifetime, so it
	 * expires like other messages; it is appended the same way as in sendDestroyTimeMsg.
	 */
	public void sendBlockTips(int count, boolean isFromSever) {
		chatPanel.dirtyFlags = 131074;
		List<ChatMessage> lists = chatPanel.chatAdapter.getList();
		List<ChatMessage> newLists = new ArrayList<ChatMessage>();
		long nSeq = (int) NetConnInfoCenter.getServerTime();
		MessageForBlockTips msgBtips = new MessageForBlockTips(count, nSeq, isFromSever);
		msgBtips.destroyTime = sessionInfo.destroyTimeLength;
		if (sessionInfo.uinType == 10004 || sessionInfo.uinType == 3000) {
			msgBtips.shmsgseq = lastShmsgSeq;
		}
		newLists.addAll(lists);
		newLists.add(msgBtips);
		chatPanel.chatAdapter.setList(newLists);
		chatPanel.updateScrollPosition(lists, newLists);
	}

	public void showConfirmDialog(String msg) {
		// Skipped while the activity is finishing; the dialog can be closed only through its
		// confirm button, which goes to MainTabNavigateListener.
		if (!host.getActivity().isFinishing()) {
			dialog = DialogUtil.createDialog(host.getActivity(), 230);
			dialog.setMessage(msg);
			MainTabNavigateListener m = new MainTabNavigateListener(this);
			dialog.setPositiveButton(R.string.comfirm, m);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	public void dismissDialogSafely() {
		// Same as dismissDialog, but any exception thrown while dismissing is caught and printed.
		try {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecordPrepare() {
	}

	@Override
	public void onRecordEnd(String filepath, int actualTime, int time, boolean cancel) {
		if (handler != null) {
			handler.sendEmptyMessage(12);
		}
		if (actualTime < LOAD_THRESHOLD) {
			handler.post(new HoldTimeTooShortRunnable(this));
		} else {
			if (!cancel) {
				sendPtt(filepath, actualTime, time);
				handler.sendEmptyMessage(10);
			} else {
				if (chatToPtt && originalClass != null) {
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("k_main_type", MainActivity.MAIN_TYPE_REDIRECT_ORDER);
					intent.putExtra("orginClass", originalClass);
					Bundle orginBundle = new Bundle();
					orginBundle.putBundle("orginBundle", originalBundle);
					intent.putExtra("k_main_args", orginBundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			}
		}
	}

	private void sendPtt(String filepath, int actualTime, int time) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "sendPtt path:" + filepath + "\n size->" + actualTime + "\t seconds->" + time);
		}

		// The record returned by sendPttMessage is also the one uploadPtt receives, linking the
		// file upload to the shown message.
		if (sessionInfo != null && messageObserver != null) {
			chatPanel.dirtyFlags = 131074;
			MessageRecord msg = ChatFacade.sendPttMessage(app, filepath, sessionInfo, actualTime, time, messageObserver);
			pendingPttRecord = msg;
			ChatFacade.uploadPtt(app, sessionInfo, filepath, msg);

			if (!wifiAvailable) {
				((CardManager)BaseApplicationImp.getInstance().getAppController().getService(4))
						.sendSecretMsgTaskReport();
			}

			reportSendStat(1);
		} else {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "MseesionInfo or MessageObserver is null.");
			}
		}
	}

	public void sendPttMsg(SessionInfo session, MessageForPtt ptt) {
		chatPanel.dirtyFlags = 131074;
		ChatFacade.resendPttMessage(app, session, ptt);
	}

	public void sendPic(String path, int type) {
		// An empty path is only logged and nothing is sent.
		if (StringUtils.isEmpty(path)) {
			if (QLog.isColorLevel()) {
				QLog.w(TAG, 2, "sendPic error! path is null!");
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "sendPic path:" + path);
			}

			if (sessionInfo != null && messageObserver != null) {

				// The picture is sent and uploaded before the flag is set, unlike the text and
				// voice paths.
				ChatFacade.sendPicAndUpload(sessionInfo, path, type);

				chatPanel.dirtyFlags = 131074;
				if (!wifiAvailable) {
					((CardManager)BaseApplicationImp.getInstance().getAppController().getService(4))
							.sendSecretMsgTaskReport();
				}
				reportSendStat(15);
			} else {
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 2, "MseesionInfo or MessageObserver is null.");
				}
			}
		}
	}

	public MessageForPic sendPicMsg(SessionInfo session, MessageForPic pic) {
		chatPanel.dirtyFlags = 131074;
		return ChatFacade.resendPicMessage(app, session, pic);
	}

	@Override
	public void onRecordError(String filepath, int actualTime, String errMsg) {
		if (handler != null) {
			// -3: no microphone permission
			if (actualTime == -3) {
				// Message 14 shows the permission dialog; all other errors only restore the
				// buttons through message 12.
				handler.sendEmptyMessage(14);
			} else {
				handler.sendEmptyMessage(12);
			}
		}
	}

	@Override
	public void onRecordStarted() {
		if (handler != null) {
			// Message 13 disables the input buttons for the whole recording.
			handler.sendEmptyMessage(13);
		}
	}

	@Override
	public void onRecordFinish() {
		if (handler != null) {
			handler.sendEmptyMessage(12);
		}
	}

	/**
	 * Empty hooks for subclasses to fill in.
	 */
	protected void onSetTitle(String title) {
	}

	protected void onSetSubtitle(String subtitle, String status) {
	}

	protected void onSetHint(String hint) {
	}

	protected void onSetFooter(String footer) {
	}

	protected void onSetExtra(String key, String value) {
	}

	protected void onSetMode(boolean editable, int drawer) {
	}

	protected void onSetTime(long time) {
	}

	@Override
	public void update(Observable observable, Object data) {
		// Reacts only when the navigate bar notifies. With more than 40 unread, history refresh is
		// turned on and the list scrolls to position 0; otherwise the target is count minus
		// unread.
		if (data != null && data.equals(AioMsgNavigateBar.TAG)) {
			chatPanel.pendingAnimation = true;
			if (unreadCount > 40) {
				chatPanel.canRefreshHistory = true;
				chatPanel.needScrollCheck = false;
				ChatListRefreshRunnable runnable = new ChatListRefreshRunnable(this);
				chatPanel.scrollHelper.scrollToAndHighlight(0, -1, runnable);
			} else {
				// With 30 items and 5 unread the tip goes at index 25; with 3 items and 10 unread,
				// -7 is clamped to 0. With 0 unread the target equals the count, so nothing is
				// inserted.
				int destPosition = chatPanel.chatAdapter.getCount() - unreadCount;
				if (destPosition < 0) {
					destPosition = 0;
				}
				if (sessionInfo.uinType == 3000 || sessionInfo.uinType == 10004) {
					insertNavigateTipsBySeq(destPosition);
				} else {
					insertNavigateTipsByTime(destPosition);
				}
				unreadCount = 0;
				ResetFlagRunnable runnable = new ResetFlagRunnable(this);
				chatPanel.scrollHelper.scrollToAndHighlight(destPosition, -1, runnable);
			}

		}
	}

	public void scheduleDestroy(int base) {
		// At most one destroy pass is pending: calls made while one is queued neither move nor add
		// a timer. base is the Handler delay in ms.
		if (!handler.hasMessages(11)) {
			handler.sendEmptyMessageDelayed(11, base);
		}
	}

	public void cancelDestroy() {
		// Drops a pending destroy pass, if any; handleMessage then does not walk pendingMessages.
		if (handler.hasMessages(11)) {
			handler.removeMessages(11);
		}
	}

	public void destroyMessage(ChatMessage chatMessage, int destroyTime) {
		messageSender.destroyMessage(sessionInfo, chatMessage, destroyTime);
	}

	public void deleteMessage(ChatMessage chatMessage) {
		// Called from handleMessage case 2 before the item leaves the adapter.
		messageSender.deleteMessage(chatMessage);
	}

	// type: 1 voice, 6 text, 15 picture
	private void reportSendStat(int type) {
		// Voice maps to 3 or 4, text to 1 or 2 and picture to 5 or 6, the lower value when
		// destroyTimeLength is -1; any other type stays 0. Each listed uinType then sends this
		// value and a 0 report, and other types report nothing.
		int reportType = 0;
		switch (type) {
		case 1:
			if (sessionInfo.destroyTimeLength == -1) {
				reportType = 3;
			} else {
				reportType = 4;
			}
			break;
		case 6:
			if (sessionInfo.destroyTimeLength == -1) {
				reportType = 1;
			} else {
				reportType = 2;
			}
			break;
		case 15:
			if (sessionInfo.destroyTimeLength == -1) {
				reportType = 5;
			} else {
				reportType = 6;
			}
			break;
		}

		switch (sessionInfo.uinType) {
		case 3000:
		case 10004:
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED7", "0X8005ED7",
					reportType, 0, "", "", "", "");
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED7", "0X8005ED7",
					0, 0, "", "", "", "");
			break;
		case 10000:
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED6", "0X8005ED6",
					reportType, 0, "", "", "", "");
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED6", "0X8005ED6",
					0, 0, "", "", "", "");
			break;
		case 10007:
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615C", "0X800615C",
					reportType, 0, "", "", "", "");
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615C", "0X800615C",
					0, 0, "", "", "", "");
			break;
		}
	}

	public boolean isCurrentSession(int uinType, String uin) {
		// A null uin is never current, and a null sessionInfo gives false.
		return sessionInfo != null && sessionInfo.uinType == uinType && uin != null && uin.equals(sessionInfo.uin);
	}

	/**
	 * Inserts a tip before the first unread item, copying that item's time and lifetime: size 10
	 * with 3 unread puts it at 7. When unread is at least the size, it goes at 0, so the list must
	 * not be empty.
	 */
	void addNavigateTipsByTime(ArrayList<ChatMessage> lists, int unReadNum) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "addNavigateTips|unReadNum: " + unReadNum + ", lists.size():" + lists.size());
		}

		MessageForNavigateTips msg = new MessageForNavigateTips();
		if (lists.size() > unReadNum) {
			int pos = lists.size() - unReadNum;
			msg.time = lists.get(pos).time;
			msg.destroyTime = lists.get(pos).destroyTime;
			lists.add(pos, msg);
		} else {
			msg.time = lists.get(0).time;
			msg.destroyTime = lists.get(0).destroyTime;
			lists.add(0, msg);
		}
	}

	/**
	 * Same placement as addNavigateTipsByTime, but copies shmsgseq instead of time.
	 */
	void addNavigateTipsBySeq(ArrayList<ChatMessage> lists, int unReadNum) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "addNavigateTips|unReadNum: " + unReadNum + ", lists.size():" + lists.size());
		}

		MessageForNavigateTips msg = new MessageForNavigateTips();
		if (lists.size() > unReadNum) {
			int pos = lists.size() - unReadNum;
			msg.shmsgseq = lists.get(pos).shmsgseq;
			msg.destroyTime = lists.get(pos).destroyTime;
			lists.add(pos, msg);
		} else {
			msg.shmsgseq = lists.get(0).shmsgseq;
			msg.destroyTime = lists.get(0).destroyTime;
			lists.add(0, msg);
		}
	}

	/**
	 * Adds the tip straight into the list returned by getList and increments lastReadIndex, since
	 * the insert shifts later rows by one; positions at or past the count add nothing.
	 */
	private void insertNavigateTipsByTime(int pos) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "insertNavigateTips|pos: " + pos);
		}
		if (chatPanel.chatAdapter.getCount() > pos) {
			MessageForNavigateTips msg = new MessageForNavigateTips();
			msg.time = ((ChatMessage) chatPanel.chatAdapter.getList().get(pos)).time;
			msg.destroyTime = ((ChatMessage) chatPanel.chatAdapter.getList().get(pos)).destroyTime;
			chatPanel.chatAdapter.getList().add(pos, msg);
			chatPanel.lastReadIndex++;
		}
	}

	/**
	 * Sequence version of insertNavigateTipsByTime, used by update() for uinType 3000 and 10004.
	 */
	private void insertNavigateTipsBySeq(int pos) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "insertNavigateTips|pos: " + pos);
		}
		if (chatPanel.chatAdapter.getCount() > pos) {
			MessageForNavigateTips msg = new MessageForNavigateTips();
			msg.shmsgseq = ((ChatMessage) chatPanel.chatAdapter.getList().get(pos)).shmsgseq;
			msg.destroyTime = ((ChatMessage) chatPanel.chatAdapter.getList().get(pos)).destroyTime;
			chatPanel.chatAdapter.getList().add(pos, msg);
			chatPanel.lastReadIndex++;
		}
	}

	/**
	 * Runs AddDestroyTipsRunnable on the UI thread after ms milliseconds with the given list and
	 * refresh context.
	 */
	void refreshMessagesDelayed(ArrayList<ChatMessage> lists, MessageFacade.RefreshMessageContext ctx, long ms) {
		handler.postDelayed(new AddDestroyTipsRunnable(this, lists, ctx), ms);
	}

	/**
	 * Same delay scheme as refreshMessagesDelayed, but posts RefreshMessagesRunnable; final so
	 * subclasses cannot replace it.
	 */
	final void refreshMessagesLater(ArrayList<ChatMessage> lists, MessageFacade.RefreshMessageContext ctx, long ms) {
		handler.postDelayed(new RefreshMessagesRunnable(this, lists, ctx), ms);
	}
}
