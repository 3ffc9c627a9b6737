/*
 * Hosts the app's main screen and routes each launch request to a page. handleIntent is the hub:
 * onCreate, onNewIntent, onResume and the MSG_HANDLE_INTENT message all call it. onResume calls it
 * only when an earlier pass was stopped by the login check. It sends the user to login when no
 * saved account loads; otherwise it reads a type code and an args bundle from the intent and opens
 * the matching fragment, card, call or team screen. It then runs any stored in-app jump and a
 * queued QQ-unbind notice. Lifecycle callbacks also drive a PSTN status sync, speed tests, ad
 * checks and a multi-chat idle receiver kept for the activity's lifetime.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.AppRuntime;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.jump.JumpAction;
import com.tencent.lightalk.jump.JumpParser;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.Tencent;
import com.tencent.util.IntentEx;

import java.util.List;

import unnamed.AdConfigController;
import unnamed.VideoManager;

/**
 * Implements Handler.Callback so messages can be routed to handleMessage.
 */
public class MainActivity extends SystemBarActivity implements Handler.Callback {

	/**
	 * Intent extra holding one of the MAIN_TYPE_* codes; when absent, handleIntent treats the
	 * request as MAIN_TYPE_CARD_DETAIL.
	 */
	public static final String EXTRA_MAIN_TYPE = "k_main_type";
	/**
	 * Intent extra holding the Bundle handed to the chosen page; an empty Bundle is used when it
	 * is absent.
	 */
	public static final String EXTRA_MAIN_ARGS = "k_main_args";

	public static final String EXTRA_BIND_QQ = "k_bind_qq";
	public static final String EXTRA_ACTION_URL = "key_action_url";

	// 显示AIO
	public static final String EXTRA_SHOW_AIO_MODE = "show_aio_mode";
	// 显示AIO面包屑导航
	public static final String EXTRA_SHOW_AIO_BREAD_CRUMB = "show_aio_bread_crumb";
	
	private static final int REQ_DEFAULT_A = 10;
	private static final int REQ_DEFAULT_B = 11;
	
	/**
	 * what codes for handleMessage: the first goes to an empty handler, the second re-runs
	 * handleIntent on the current intent.
	 */
	private static final int MSG_HANDLE_MESSAGE = 1;
	private static final int MSG_HANDLE_INTENT = 2;
	
	public static final String LOG_TAG = "ActivityManager";
	/**
	 * Codes for EXTRA_MAIN_TYPE; any value not matched in handleIntent's switch just opens the
	 * main fragment.
	 */
	public static final int MAIN_TYPE_CHOOSER = 4;
	public static final int MAIN_TYPE_CARD_DETAIL = 5;
	public static final int MAIN_TYPE_CARD_OPEN = 6;
	public static final int MAIN_TYPE_TAB_LIST = 7;
	public static final int MAIN_TYPE_TAB_DETAIL = 8;
	public static final int MAIN_TYPE_REDIRECT_ORIGINAL = 9;
	public static final int MAIN_TYPE_REDIRECT_ORDER = 10;
	public static final int MAIN_TYPE_OPEN_FRIENDS = 11;
	public static final int MAIN_TYPE_OPEN_CONTACTS = 12;
	public static final int MAIN_TYPE_OPEN_CALLS = 13;
	public static final int MAIN_TYPE_OPEN_DIALPAD = 14;
	public static final int MAIN_TYPE_OPEN_CONF_TEAM = 15; 
	public static final int MAIN_TYPE_OPEN_RECENT_CALL = 16;
	public static final int MAIN_TYPE_OPEN_AA = 17 ;

	public CustomDialog bindQQDialog;

	public boolean isDestroyed = false;
	/**
	 * Set by restartSelf so onDestroy leaves the main-activity-alive flag alone while the
	 * replacement instance starts.
	 */
	boolean restarting = false;

	private AdConfigController adConfigController;
	/**
	 * Becomes true once handleIntent gets past the login check; onResume retries handleIntent
	 * while it is still false.
	 */
	private boolean hasHandledIntent = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		adConfigController = new AdConfigController(this);
		// A null intent makes handleIntent use getIntent(), the intent that launched this
		// instance.
		handleIntent(null);
		QLog.i("Debug", 1, "MainActivity onCreate");
		// Unregistered in onDestroy, so the receiver is active for this activity's lifetime.
		QCallUtils.registerLightAlkReceiver(this, idleChatReceiver,
				new IntentFilter("ACTION_MULTI_CHAT_IDLE"));

	}

	/**
	 * Does not call super, so no state is written into the bundle, and a recreated activity
	 * rebuilds its pages from the intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		//不恢复Fragment本身状态
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		

		QLog.i("Debug", 1, "MainActivity onNewIntent");
		
		IntentEx intentEx = new IntentEx(intent);
		// A restart request discards this instance; any other intent resyncs the app language and
		// is dispatched like a launch. The new intent is passed explicitly because getIntent()
		// still returns the original launch intent.
		if (intentEx.getBooleanExtra("IS_RESTART_MAIN", false)) {
			restartSelf();
		} else {
			LocaleUtils.syncLanguage(this.getApplicationContext());
			
			handleIntent(intent);
		}
	}

	public void restartSelf(){
		QLog.i("Debug", 1, "MainActivity reStartSelf");
		// A plain intent for this same class carries no extras, so the new instance takes the
		// default MAIN_TYPE_CARD_DETAIL route.
		Intent mainIntent = new Intent(getBaseContext(), getClass());
		getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Set before finish() so that onDestroy, whenever it runs, keeps the alive flag for the
		// new instance.
		restarting = true;
		finish();
		startActivity(mainIntent);
	}
	
	@Override
	protected void onResume() {
		QLog.i("Debug", 1, "MainActivity onResume");
		Window window = getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onResume();

		// A pending unread-tab jump takes priority; only when none is pending is a login-blocked
		// launch retried.
		if (UiStatusFacade.isNeedJumpUnreadTab() == true) {
			TabJumper tabJumper = new TabJumper();
			tabJumper.jumpToTab(this);
		} else if(hasHandledIntent == false){
			handleIntent(null);
		}

		AppRuntime appRuntime = QCallApplication.getInstance().getAppController();
		if (appRuntime instanceof QCallRuntime) {
			((QCallRuntime) appRuntime).syncPstnStatus(false);
			long curTime = System.currentTimeMillis();
			// A test runs when a video manager exists and either none has run yet (last time 0) or
			// at least speedTestInterval ms have passed. For example, with an interval of 60000, a
			// resume 59999 ms after the last test runs nothing, while a resume after 60000 ms runs
			// one.
			if (((QCallRuntime) appRuntime).getVideoManager() != null
					&& (((QCallRuntime) appRuntime).getVideoManager()
							.getLastTestTime() == 0 || curTime
							- ((QCallRuntime) appRuntime).getVideoManager()
									.getLastTestTime() >= VideoManager.speedTestInterval)) {
				((QCallRuntime) appRuntime).runSpeedTest();
			}
			// 如果对测速的开关打开
			if (ConfigManager.getInstance().getSpeedTestEnable() == 1) {
				((QCallRuntime) appRuntime).startSpeedTestTimer();
			}
		}

		// A new idle handler is queued on every resume, to run when the main looper's queue next
		// goes idle.
		Looper.myQueue().addIdleHandler(
				new MainIdleHandler(MainActivity.this));

	}

	/**
	 * When the controller reports a pending refresh, checks the popup ad and the auto jump with
	 * the same call-stats-changed value, then resets that value to false. This does nothing after
	 * onDestroy has nulled the controller.
	 */
	final void releaseAudio() {
		if (adConfigController != null && adConfigController.getPendingRefresh()) {
			adConfigController.checkPopupAd(adConfigController.getCallStatsChanged());
			adConfigController.checkAutoJump(adConfigController.getCallStatsChanged());

			adConfigController.setCallStatsChanged(false);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the PSTN status sync started in onResume.
		AppRuntime appRuntime = QCallApplication.getInstance().getAppController();
		if (appRuntime instanceof QCallRuntime) {
			((QCallRuntime) appRuntime).cancelSyncPstnStatus();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (UiStatusFacade.isForeground()) {
			UiStatusFacade.setNeedJumpUnreadTab(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissBindQQDialog();
		isDestroyed = true;
		// Skipped during restartSelf, so the replacement instance's own alive mark in handleIntent
		// is not undone.
		if (!restarting) {
			UiStatusFacade.setMainActivityAlive(false);
		}
		
		this.unregisterReceiver(idleChatReceiver);

		if (adConfigController != null) {
			adConfigController.destroy();
			adConfigController = null;
		}

	}

	/**
	 * Every message, known or not, returns true, so the Handler treats it as consumed.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HANDLE_MESSAGE: {
			handleMessageAction(msg);
			break;
		}
		case MSG_HANDLE_INTENT: {
			handleIntent(null);
			break;
		}
		default:
			break;
		}
		return true;
	}

	private void handleMessageAction(Message msg) {

	}

	/**
	 * Returns true when no saved account state loads. The login screen is then started in a new
	 * task and handleIntent stops, leaving hasHandledIntent false so that onResume tries again.
	 */
	private boolean checkAndGoLogin() {
		boolean isGoLogin = false;
		BaseApplicationImp baseApp = BaseApplicationImp.getInstance();
		if(!baseApp.loadSavedAccountState()){
			QLog.i(LOG_TAG, 1, "MainActivity checkAndGoLogin= fasle");
			Intent intent = new Intent(getApplicationContext(), LoginPhoneActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainActivity.this.startActivity(intent);
			
			ActivityAnimUtil.applyTransition(this, false, true);
			isGoLogin = true;
		}
		
		return isGoLogin;
	}

	public void handleIntent(Intent intent) {
		if (!checkAndGoLogin()) {
			hasHandledIntent = true;
			
			UiStatusFacade.setMainActivityAlive(true);

			intent = (intent != null ? intent : getIntent());

			IntentEx intentEx = new IntentEx(intent);
			Bundle args = intentEx.getBundleExtra(EXTRA_MAIN_ARGS);
			if (args == null) {
				args = new Bundle();
			}
			// A missing type defaults to MAIN_TYPE_CARD_DETAIL (5), which, like the default
			// branch, only opens the main fragment.
			int mainType = intentEx.getIntExtra(EXTRA_MAIN_TYPE,
					MAIN_TYPE_CARD_DETAIL);
			switch (mainType) {
			case MAIN_TYPE_CARD_DETAIL: {
				openFragment(false, args, 0);
				break;
			}
			case MAIN_TYPE_CHOOSER: {
				// Nothing opens when args carry no chooser info under key_chooser_info.
				ChooserInfo info = ((ChooserInfo) args
						.getParcelable("key_chooser_info"));
				if (info != null) {
					CardUtils.openChooserCard(this, info);
				}
				break;
			}
			case MAIN_TYPE_CARD_OPEN: {
				// 从最近任务启动时不直接发起通话
				if ((intentEx.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
					// Uin type, uin and display name for the call come from args.
					QCallUtils.startCall(MainActivity.this,
							args.getInt(CardConstants.KEY_UIN_TYPE),
							args.getString(CardConstants.KEY_UIN), "",
							args.getString(CardConstants.KEY_NAME),
							14, 2);
				} else {
					openFragment(false, args, 0);
				}
				break;
			}
			case MAIN_TYPE_TAB_LIST: {
				openFragment(false, args, 0);
				startFragment(QFriendInviteListFragment.class, null, null, false);
				break;
			}
			case MAIN_TYPE_TAB_DETAIL: {
				openFragment(false, args, 0);
				startFragment(RecommendQQFriendFragment.class, null, null, false);
				break;
			}
			case MAIN_TYPE_REDIRECT_ORIGINAL: {
				// Hands the call over together with the page class and bundle stored under
				// originalClass and originalBundle in args.
				QCallUtils.startCallWithOriginal(MainActivity.this,
						args.getInt(CardConstants.KEY_UIN_TYPE),
						args.getString(CardConstants.KEY_UIN),
						args.getString(CardConstants.KEY_NAME), true,
						(Class) args.getSerializable("originalClass"),
						args.getBundle("originalBundle"));
				break;
			}
			case MAIN_TYPE_REDIRECT_ORDER: {
				// The page class comes from the intent's own extras (orginClass), while its bundle
				// comes from args (orginBundle). Message and contact tabs reopen the main fragment
				// with clearTop and currentTab 1 or 2; any other class is started as a fragment
				// with an empty tag.
				Class originClass = (Class) (intentEx
						.getSerializableExtra("orginClass"));
				Bundle originBundle = args.getBundle("orginBundle");
				if (originClass.equals(MessageTabFragment.class)) {
					args.putInt("currentTab", 1);
					openFragment(true, args, 0);
				} else if (originClass.equals(ContactFragment.class)) {
					args.putInt("currentTab", 2);
					openFragment(true, args, 0);
				} else {
					startFragment(originClass, originBundle, "", false);
				}

				break;
			}
			case MAIN_TYPE_OPEN_FRIENDS:
				openFragment(false, args, 0);
				startFragment(QFriendListFragment.class, null, null, false);
				break;
			case MAIN_TYPE_OPEN_AA:
				// Opens the team screen without opening the main fragment first.
				TeamUtils.openTeam(this, TeamUtils.TEAM_TYPE);
				break;
			case MAIN_TYPE_OPEN_CONTACTS:
			case MAIN_TYPE_OPEN_CALLS:
			case MAIN_TYPE_OPEN_DIALPAD: 
			{
				openFragment(false, args, 0);
				break;
			}
			case MAIN_TYPE_OPEN_RECENT_CALL: {
				openFragment(false, args, 0);
				QCallUtils.openRecentCall(this,
						(RecentCall) args.getParcelable("key_recent_call"));
				break;
			}
			case MAIN_TYPE_OPEN_CONF_TEAM: {
				openFragment(false, args, 0);
				// Team details come from args; a missing head id reads as 0 and missing strings as
				// null.
				TeamContactFragment.launch(
						args.getString("parameter_conf_uin"),
						args.getString("parameter_team_name"),
						args.getString("parameter_team_owner_uin"),
						args.getInt("parameter_team_head_id"), MainActivity.this, 
						TeamContactFragment.ACTION_DEFAULT);
				break;
			}
			default: {
				openFragment(false, args, 0);
				break;
			}
			}
			// 检测应用内跳转
			String pendingJumpUrl = AdPrefs.getSchemeData();
			if (pendingJumpUrl != null) {
				AdPrefs.setSchemeData(null);

				JumpAction action = JumpParser.parse(MainActivity.this,
						pendingJumpUrl);

				if (action != null) {
					action.isAvailable();
				}
			}

			intentEx.removeExtra(EXTRA_MAIN_TYPE);
			intentEx.removeExtra(EXTRA_MAIN_ARGS);
			showUnbindQQNotification();
		}
	}

	/**
	 * pendingArgs must hold, in order, a Long qid, a Long uin, a String title and a String
	 * message. They become extras of a QQ_PUSH_UNBIND notification screen, and pendingArgs is
	 * cleared so that the notice appears once.
	 */
	public void showUnbindQQNotification() {

		QLog.d(LOG_TAG, 4, "showUnbindQQ  object:"
				+ QCallApplication.pendingArgs);
		if (QCallApplication.pendingArgs != null) {
			long qid = (Long) QCallApplication.pendingArgs[0];
			long uin = (Long) QCallApplication.pendingArgs[1];
			String path = (String) QCallApplication.pendingArgs[2];
			String msg = (String) QCallApplication.pendingArgs[3];

			Intent notifyI = new Intent(this, NotificationActivity.class);
			notifyI.setAction("qcall.intent.action.QQ_PUSH_UNBIND");
			notifyI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notifyI.putExtra("notification_qid", qid);
			notifyI.putExtra("notification_uin", uin);
			notifyI.putExtra("title",
					path);
			notifyI.putExtra("msg", msg);
			startActivity(notifyI);
			QCallApplication.pendingArgs = null;
		}
	}

	/**
	 * Shows at most once per launch intent, because EXTRA_BIND_QQ is removed before the dialog is
	 * built. Touching outside does not close it; ignore goes to MainExitDialogListener and the
	 * bind button to BindQQDialogListener.
	 */
	public void showBindQQDialog() {
		Intent intent = getIntent();
		if (intent != null) {
			QLog.d(LOG_TAG, 4, "showBindQQ  isshow: "
					+ intent.getBooleanExtra(EXTRA_BIND_QQ, false));
			if (intent.getBooleanExtra(EXTRA_BIND_QQ, false)) {
				intent.removeExtra(EXTRA_BIND_QQ);

				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View content = inflater.inflate(
						R.layout.register_bind_qq_laout, null);
				bindQQDialog = new CustomDialog(this,
						R.style.qZoneInputDialog);
				bindQQDialog.setContentView(R.layout.custom_dialog_temp);
				bindQQDialog.setTitle((String) null);
				bindQQDialog.setBodyView(content);
				bindQQDialog.setCanceledOnTouchOutside(false);
				bindQQDialog.setPositiveButton(R.string.ignore,
						new MainExitDialogListener(MainActivity.this));
				bindQQDialog.setNegativeButton(R.string.login_qq_bind_btn,
						new BindQQDialogListener(MainActivity.this));
				bindQQDialog.show();

			}

		}
	}

	/**
	 * A dialog that exists but is not showing is kept in the field.
	 */
	public void dismissBindQQDialog() {
		if (bindQQDialog != null && bindQQDialog.isShowing()) {
			bindQQDialog.dismiss();
			bindQQDialog = null;
		}
	}

	public BaseFragment openFragment(boolean clearTop, Bundle args, int flags) {
		return navigator.navigate(clearTop, args, flags);
	}

	/**
	 * This and dispatchFragmentEvent reach the current page only when it is a MainPageFragment;
	 * otherwise the call is ignored.
	 */
	public void setTabVisible(boolean visible) {
		BaseFragment fragment = navigator.getCurrentFragment();
		if (fragment != null && fragment instanceof MainPageFragment) {
			((MainPageFragment) fragment).setDialTabIcon(visible);
		}
	}

	public void dispatchFragmentEvent(int what, int arg) {
		BaseFragment fragment = navigator.getCurrentFragment();
		if (fragment != null && fragment instanceof MainPageFragment) {
			((MainPageFragment) fragment).updateTabChecked(what, arg);
		}

	}

	/**
	 * @return tab聊天窗口
	 */
	public ChatFragment findTabFragment() {
		// The chat page is looked up with its class name as the fragment tag; null when none is
		// found.
		Fragment f = this.getSupportFragmentManager().findFragmentByTag(
				ChatFragment.class.getName());
		return (f != null ? (ChatFragment) f : null);

	}

	/**
	 * token and newMembers are handed to the confirm listener; touching outside does not close the
	 * dialog.
	 */
	public void showEndRoomDialog(final byte[] token,
			final List newMembers) {

		String content = this
				.getString(R.string.multi_audio_end_room_content);

		CustomDialog dialog = DialogUtil
				.createDialog(this, 1,
						getString(R.string.multi_audio_end_room_title), content,
						R.string.cancel, R.string.multi_audio_end_room,
						new VideoConfirmListener(this, token, newMembers),
						new DismissDialogListener(this));

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled QQ bind login falls back to the QQ friend list, tagged qq_friends.
		if (requestCode == RunTimeBindQQActivity.RESULT_LOGIN &&
				RunTimeBindQQActivity.RESULT_CANCEL == resultCode) {
			startFragment(QFriendListFragment.class, null, "qq_friends", false);
		}
		// QQ's answer to a share (the QQ share SDK's request codes) goes to the page that shared
		BaseFragment page = navigator.getCurrentFragment();
		if ((requestCode == Tencent.REQUEST_QQ_SHARE || requestCode == Tencent.REQUEST_QZONE_SHARE) && page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Created with the activity object, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver idleChatReceiver = new MultiChatIdleReceiver(MainActivity.this);

}
