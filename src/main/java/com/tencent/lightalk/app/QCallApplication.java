/*
 * Shared Android application object for the app's processes, holding the current account, the
 * saved-account list, a login flag, a small properties file and the connection listeners. onCreate
 * publishes the singleton and loads the properties file. It then rebuilds a logged-in account from
 * a parcel file, so later calls to getInstance, getProperty and getCurrentAccount see that state.
 * Network connection events come in through onConnOpen, onConnClose and their siblings and are
 * passed on to each registered ConnectionListener. When logged in, onConnOpen also starts work
 * that depends on which process is running. Subclasses supply login, logout, service messaging and
 * the account id.
 */
package com.tencent.lightalk.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageHandler;
import com.tencent.lightalk.app.message.MessagePreLoadFacade;
import com.tencent.lightalk.card.CardHandler;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.ConfigManager2;
import com.tencent.lightalk.config.UpgradeManager;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.secret.SslNativeLoader;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.ActivityEntry;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import unnamed.ConnectionListener;
import unnamed.AppManager;
import unnamed.SendQueue;
import unnamed.CountFlowCallback;
import unnamed.PicTransferManager;

/**
 * Abstract because login, logout, sendServiceMessage, initAppSubsystems and the account getters
 * are left to subclasses, while account storage and connection fan-out are shared here.
 */
public abstract class QCallApplication extends BaseApplication {
	/**
	 * Of these values, this class itself passes only online, from onConnOpen to
	 * MessageFacade.onStatusChanged.
	 */
	public enum Status {
		online, offline, away, invisiable, receiveofflinemsg
	};

	private static final String TAG = "QCallApplication";

	/**
	 * playMedia treats this id as a request for the system default notification sound instead of a
	 * raw resource id; it is static and not final, so any code can change which id means that.
	 */
	public static int DEFAULT_RING_ID = 1000;

	/**
	 * Filled lazily by getSortedAccountList from MsfSdkUtils, or replaced by setAccountList; it
	 * stays null while both sources give null or an empty list.
	 */
	List<SimpleAccount> accountList = null;

	private static final String PROPERTIES_FILE = "Properties";
	public static final String MAIN_PROCESS_NAME = "com.tencent.lightalk";
	public static final String VIDEO_PROCESS_NAME = MAIN_PROCESS_NAME + ":video";
	public static final String SERVICE_PROCESS_NAME = MAIN_PROCESS_NAME
			+ ":QCallService";
	public static final String WEB_PROCESS_NAME = MAIN_PROCESS_NAME + ":web";
	public static final String SERVICE_PROCESS_SUFFIX = ":QCallService";
	public static final String VIDEO_PROCESS_SUFFIX = ":video";//视聊进程
	public static final String MAIN_PACKAGE = "com.tencent.lightalk";

	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	public static QCallApplication instance;
	protected AppRuntime appController;
	protected SimpleAccount currentAccount;
	protected com.tencent.lightalk.persistence.EntityManagerFactory entityFactory;

	public boolean connected = false;
	private long timestamp = 0;

	/**
	 * In-memory copy of the PROPERTIES_FILE contents, loaded once in onCreate; each setProperty
	 * rewrites the whole set to the file.
	 */
	private final Properties properties = new Properties();
	public MediaPlayer mediaPlayer;
	protected boolean logined;
	private String uin;

	protected Object lock = new Object();

	/**
	 * Newest activity sits at index 0; removeActivity finds an entry through ActivityEntry
	 * equality, because it builds a fresh wrapper rather than keeping a reference.
	 */
	protected final List<ActivityEntry> activityStack = new ArrayList<ActivityEntry>();
	private AppManager appManager;
	/**
	 * Static, so setForeground and isForeground share one value across instances in this process.
	 */
	private static boolean foreground = true;
	private CountFlowCallback connectionListener;
	private SendQueue dataQueue;

	public boolean enabled = true;

	public static String currentProcessName;

	/**
	 * Bundle read by loadSavedAccountState: it stays null when the file does not exist, and
	 * becomes an empty Bundle when reading or unparceling fails.
	 */
	private Bundle savedState;// 用于缓存登录帐号
	/**
	 * Created in onCreate with the no-argument constructor, so it posts to the Looper of the
	 * thread that ran onCreate.
	 */
	public static Handler mainHandler;
	/**
	 * Vectors give synchronized add and remove; addListener and addProtectedListener skip
	 * callbacks already present, and removeListener clears a callback from all three lists.
	 */
	List<ResultCallback> normalListeners, persistentListeners, protectedListeners;
	/** Screens waiting on the network, told of each connection event; see addConnectionListener. */
	private final List<ConnectionListener> connListeners = new java.util.concurrent.CopyOnWriteArrayList<ConnectionListener>();

	public static Object[] pendingArgs = null;

	public static QCallApplication getInstance() {
		return instance;
	}

	/**
	 * The listener lists and the CountFlowListener are built here rather than in onCreate, so
	 * addListener works even before onCreate runs; getDataQueue later hands connectionListener to
	 * the SendQueue.
	 */
	public QCallApplication() {

		normalListeners = new Vector<ResultCallback>();
		persistentListeners = new Vector<ResultCallback>();
		protectedListeners = new Vector<ResultCallback>();
		connectionListener = new CountFlowListener(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance must be set before loadLoginedAccount, which reaches logout and
		// saveAccountState through getInstance().
		instance = this;
		mainHandler = new Handler();
		// Properties are loaded before the account because setLogined, reached from
		// loadLoginedAccount, goes to saveLastLoginTime, which reads and writes properties.
		loadProperties();
		loadLoginedAccount();

		StatisticsCollector.getInstance(this);
		AppUtil2.initialize();
		SslNativeLoader.loadNativeLibrary(this);
	}

	public void addActivity(Activity activity) {
		// Inserting at index 0 keeps the most recently added activity first.
		activityStack.add(0, new ActivityEntry(activity));
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(new ActivityEntry(activity));
	}

	public AppRuntime getAppController() {
		return appController;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	/**
	 * 判断若是主进程，则记录登陆事件.
	 * 
	 */
	public void setLogined() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, getCurrentProcessName() + " setLogined");
		}
		// The flag is only ever set true in this class; nothing here resets it.
		logined = true;
		// Only the main process records the login time, so the other processes do not rewrite the
		// properties file on login.
		if (MAIN_PROCESS_NAME.equals(getCurrentProcessName())) {
			saveLastLoginTime();
		}

	}

	public boolean isLogined() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, getCurrentProcessName() + " isLogined=" + logined);
		}
		return logined;
	}

	/**
	 * Rebuilds the logged-in account on start-up: the login status is checked once without the
	 * lock and again inside it, and the account comes from the bundle that loadSavedAccountState
	 * reads from disk.
	 */
	public void loadLoginedAccount() {

		if (MsfSdkUtils.isLoginStatus()) {
			// A string literal is interned, so any code in this process that locks on the same
			// literal shares this monitor.
			synchronized ("accessibility") {
				if (MsfSdkUtils.isLoginStatus()) {
					loadSavedAccountState();
					SimpleAccount mAccount = null;
					if (savedState != null) {
						String currentAccount = savedState
								.getString(AccountConstants.Key.currentAccount.toString());
						if (currentAccount != null) {
							mAccount = SimpleAccount.parseSimpleAccount(currentAccount);
							QLog.d(TAG, 1, "Qcallapplication loadLoginedAccount savedInstanceState != null getdata from killdata shit");
						}
					}
					// Because && binds tighter than ||, this reads as null, or not logged in, or
					// (guest and already loaded); for example a guest whose loaded flag is still
					// false passes into the else branch.
					if ((mAccount == null) || !mAccount.isLogined() || mAccount.isGuest() && mAccount.isGuestLoaded()) {
						QLog.d(TAG, 1, "Qcallapplication is login out savedInstanceState:");
					} else {
						// A non-guest account whose guest-loaded flag is set is logged out here,
						// yet the lines below still make it the current account.
						if(mAccount.isGuestLoaded())
                            QCallApplication.getInstance().logout(AccountConstants.LogoutReason.user,
                                true);
 					 // The first restore of a guest account marks it loaded and writes that to
 					 // disk, so the next restore of the same guest is rejected by the check above.
 					 if (mAccount.isGuest()) {
							mAccount.setGuestLoaded(true);
							QCallApplication.getInstance().saveAccountState();
						}
						setAccount(mAccount);
						setLogined();
						QLog.d(TAG, 1, "Qcallapplication is logined savedInstanceState:" + mAccount.getUin());
					}
				}
			}
		} else { // 未登录，这里只是输出
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "Qcallapplication loadLoginedAccount login out!  mAccount:" + currentAccount
						+ " isLoginStatus:" + MsfSdkUtils.isLoginStatus());
			}
		}
	}

	/**
	 * 退出当前帐号
	 */
	public void resetAccount() {

		// Order matters: the saved-state file is cleared and MSF marks the account logged out
		// before the list is reloaded, so setAccountList sees the updated accounts before logout
		// runs.
		BaseApplicationImp.getInstance().clearSavedAccountState();
		MsfSdkUtils.updateSimpleAccount(getInstance().getAccountId(), false);
		getInstance().setAccountList(MsfSdkUtils.getLoginedAccountList());
		getInstance().logout(AccountConstants.LogoutReason.user, true);

	}

	/**
	 * 记录当前登录时间
	 */
	private void saveLastLoginTime() {
		// Keeps stored login times strictly increasing per account: with a stored value of 1000
		// and a clock reading of 900, the value saved is 1001; if reading or parsing throws, the
		// clock value is used as it is.
		if ((currentAccount != null) && currentAccount.isLogined()) {
			SimpleAccount account = getCurrentAccount();
			long loginTime = System.currentTimeMillis();
			if (account != null) {
				try {
					String loginTimeStr = getProperty(account.getUin()
							+ AccountConstants.Key._logintime);
					long lastTime = AccountUtil.parseUin(loginTimeStr);
					if (loginTime <= lastTime) {
						loginTime = lastTime + 1;
						if (QLog.isColorLevel()) {
							QLog.d("mqq", 2, "CNR account savetime => system time is error..shit");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The key is built from getAccountId(), while the value above was read under the uin
			// of getCurrentAccount().
			setProperty(getAccountId() + AccountConstants.Key._logintime, String.valueOf(loginTime));
		}
	}
	
	// 获取当前的账号实例
	public SimpleAccount getCurrentAccount(){
		// The result is the first entry of the login-time-sorted list, so it can differ from the
		// currentAccount field returned by getAccount().
		List<SimpleAccount> accounts = getSortedAccountList();
		if(accounts==null||accounts.size()==0){
			return null;
		}
		else return accounts.get(0);
	}

	/**
	 * The result is cached in a static field: first the process whose pid matches ours, then the
	 * application's processName, then the main process name, so the method never returns null.
	 */
	public String getCurrentProcessName() {
		if (currentProcessName == null) {
			ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
			List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			if (processInfos != null) {
				for (RunningAppProcessInfo appProcess : processInfos) {
					if (appProcess.pid == android.os.Process.myPid()) {
						currentProcessName = appProcess.processName;
						break;
					}
				}
			}
			if (currentProcessName == null) {
				currentProcessName = getApplicationInfo().processName;
			}
			if (currentProcessName == null) {
				currentProcessName = QCallApplication.MAIN_PROCESS_NAME;
			}
		}

		return currentProcessName;
	}

	/**
	 * True when this process hosts the service core: the :QCallService process, or a process that
	 * reached the core in-process (the app then runs as one process, as under Robolectric).
	 */
	public boolean isServiceProcess() {
		return SERVICE_PROCESS_NAME.equals(getCurrentProcessName()) || MsfService.isRunning();
	}

	public boolean isMainProcessRunning() {
		// Scans every running process of this app for the main process name; a null list from
		// ActivityManager gives false.
		ActivityManager am = ((ActivityManager) QCallApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		if (processInfos != null) {
			for (RunningAppProcessInfo appProcess : processInfos) {
				if (MAIN_PROCESS_NAME.equals(appProcess.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	public SimpleAccount getAccount() {
		return currentAccount;
	}

	/**
	 * The saved account whose uin is the given one, or null.
	 */
	public SimpleAccount getAccount(String uin) {
		List<SimpleAccount> accounts = getSortedAccountList();
		if (accounts != null) {
			for (SimpleAccount account : accounts) {
				// Accounts with a null uin are skipped, and a null argument never matches because
				// equals(null) is false.
				if (account.getUin() != null && account.getUin().equals(uin)) {
					return account;
				}
			}
		}
		return null;
	}

	public void setAccount(SimpleAccount account) {
		this.currentAccount = account;
		// PhoneUtils receives the same account, so both places change together.
		com.tencent.lightalk.utils.PhoneUtils.setSelfAccount(account);
	}

	public boolean hasLoginedAccount(){
        return currentAccount!=null&&currentAccount.isLogined();
    }
    public long getQQNumber() {
        // Returns 0 when no account is set; otherwise the QQ number string is parsed with
        // AccountUtil.parseUin.
        if (currentAccount == null) return 0;
        return AccountUtil.parseUin(currentAccount.getQQNum());
    }

	public boolean isBinded() {
		return currentAccount != null && currentAccount.isBinded();
	}

	public void sendUnbindBroadcast() {
		AdPrefs.setVoiceAdState(0);
		Intent i = new Intent("qcall.intent.action.QQ_UNBIND");
		// Only receivers that hold the named permission get this broadcast.
		this.sendBroadcast(i, "com.tencent.lightalk.broadcast");
	}
	/**
	 * 解绑手机QQ号
	 */
	protected void unbindQQ() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "unbindQQ qqUin");
		}
		if (currentAccount != null) {
			// The QQ number is cleared and written to disk before the controller is notified;
			// appController is read without a null check, so it must have been set before this
			// runs.
			currentAccount.setQQNum("");
			QCallApplication.getInstance().saveAccountState();
		}
		appController.notifyQQUnbind();
	}

	/**
	 * Caches the first non-empty list from MsfSdkUtils and sorts it in place by
	 * AccountLoginTimeComparator on every call; it returns an unmodifiable view of that list, or
	 * null when there are no accounts.
	 */
	public List<SimpleAccount> getSortedAccountList() {
		if (accountList == null) {
			List<SimpleAccount> list = MsfSdkUtils.getLoginedAccountList();
			if (list != null && !list.isEmpty()) {
				accountList = list;
			}
		}
		List<SimpleAccount> simpleAccountList = null;
		if (accountList != null && accountList.size() > 0) {
			Collections.sort(accountList, new AccountLoginTimeComparator(this));
			simpleAccountList = Collections.unmodifiableList(accountList);
		} else {
			QLog.w(TAG, 2, "Account list is NULL!");
		}
		return simpleAccountList;
	}

	public void setAccountList(List<SimpleAccount> accountList) {
		if (accountList != null && !accountList.isEmpty()) {
			// Sorts the caller's list in place with AccountListComparator, a different order from
			// getSortedAccountList, which sorts again on its next call; a null or empty argument
			// keeps the old list.
			Collections.sort(accountList, new AccountListComparator(this));
			this.accountList = accountList;
		}
		QLog.d(TAG, 2, "sort AccountList" + this.accountList);
	}

	private void loadSavedAccountState() {
		File file = getFileStreamPath("savedInstanceState");
		if (file.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				// The file is read in one call into a buffer sized by available(), then
				// unmarshalled and rewound to position 0 before readBundle.
				byte[] buf = new byte[in.available()];
				in.read(buf);

				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(buf, 0, buf.length);
				parcel.setDataPosition(0);
				savedState = parcel.readBundle();
				parcel.recycle();
				savedState.containsKey(AccountConstants.Key.currentAccount
						.toString());
			} catch (Throwable e) {
				// Any failure leaves an empty Bundle, so loadLoginedAccount finds no account and
				// treats the user as logged out.
				savedState = new Bundle();
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void saveAccountState() {
		Bundle savedInstanceState = new Bundle();
		// The account string is written only when logged in with an account set; otherwise an
		// empty bundle overwrites the file, and the next loadLoginedAccount finds no account.
		if (logined && currentAccount != null) {
			savedInstanceState.putString(AccountConstants.Key.currentAccount.toString(),
					currentAccount.toStoreString());
		}

		if (savedInstanceState != null) {
			FileOutputStream fos = null;
			try {
				fos = openFileOutput("savedInstanceState", Context.MODE_PRIVATE);
				Parcel parcel = Parcel.obtain();
				parcel.writeBundle(savedInstanceState);
				byte[] buf = parcel.marshall();
				parcel.recycle();
				fos.write(buf);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void clearSavedAccountState() {
		Bundle savedInstanceState = new Bundle();
		// The account key is first overwritten with an empty string and the file is then deleted;
		// the result of the delete is only logged.
		savedInstanceState.putString(AccountConstants.Key.currentAccount.toString(), "");
		if (savedInstanceState != null) {
			FileOutputStream fos = null;
			try {
				fos = openFileOutput("savedInstanceState", Context.MODE_PRIVATE);
				Parcel parcel = Parcel.obtain();
				parcel.writeBundle(savedInstanceState);
				byte[] buf = parcel.marshall();
				parcel.recycle();
				fos.write(buf);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		boolean isDelOk = deleteFile("savedInstanceState");
		if (QLog.isColorLevel())
			QLog.d("QCallApplication deleteSimpleAccount", 2, "delete account file isDelOk ->"
					+ isDelOk);
	}

	/**
	 * This throws when there is no account id. The factory is created under the lock for the uin
	 * seen at that time, and anew when another account (or none, "0") is current.
	 */
	public com.tencent.lightalk.persistence.EntityManagerFactory getEntityManagerFactory() {
		String uin = getAccountId();
		if (uin == null || uin.length() == 0)
			throw new IllegalStateException("Can not create a entity factory, the account is null.");
		QLog.d(TAG, 2, "getEntityManagerFactory " + AccountUtil.maskUin(uin));
		synchronized (this) {
			// Comparing dbName with the current id switches databases when the account changes: a
			// factory for 123 with current id 456 is replaced by a new one for 456.
			if (entityFactory == null || !uin.equals(((com.tencent.lightalk.data.LightAlkDbFactory) entityFactory).dbName)) {
				entityFactory = new com.tencent.lightalk.data.LightAlkDbFactory(uin);
			}
		}
		return entityFactory;
	}

	private com.tencent.lightalk.persistence.AccountEntityManager getAccountEntityManager() {
		// An account id of "0" gives null here, so getEntityManager and getSecondaryEntityManager
		// return null instead of reaching getEntityManagerFactory.
		return !getAccountId().equals("0") ? getEntityManagerFactory().getAccountEntityManager(getAccountId()) : null;
	}

	public com.tencent.lightalk.persistence.EntityManager getEntityManager() {
		com.tencent.lightalk.persistence.AccountEntityManager accountManager = getAccountEntityManager();
		return accountManager != null ? accountManager.getEntityManager() : null;
	}

	public com.tencent.lightalk.persistence.EntityManager getSecondaryEntityManager() {
		com.tencent.lightalk.persistence.AccountEntityManager accountManager = getAccountEntityManager();
		return accountManager != null ? accountManager.getSecondaryEntityManager() : null;
	}

	public abstract void login(SimpleAccount account);

	public abstract void logout(AccountConstants.LogoutReason reason, boolean keepReceiveOfflineMsg);

	public void addListener(ResultCallback callback) {
		addListener(callback, false);
	}

	/**
	 * Each list skips duplicates, but the same callback can sit in both the normal and the
	 * persistent list if it is added both ways.
	 */
	public void addListener(ResultCallback callback, boolean persistent) {
		if (persistent) {
			if (persistentListeners.contains(callback) == false) {
				persistentListeners.add(callback);
			}
		} else {
			if (normalListeners.contains(callback) == false) {
				normalListeners.add(callback);
			}
		}
	}

	protected void addProtectedListener(ResultCallback callback) {
		if (protectedListeners.contains(callback) == false) {
			protectedListeners.add(callback);
		}
	}

	public void removeListener(ResultCallback callback) {
		normalListeners.remove(callback);
		persistentListeners.remove(callback);
		protectedListeners.remove(callback);
	}

	public abstract void sendServiceMessage(ToServiceMsg msg);

	public boolean isForeground() {
		return foreground;
	}

	public void setForeground(boolean foreground) {
		QCallApplication.foreground = foreground;
	}

	public void setProperty(String key, String value) {
		// The in-memory value is set before the write, so it stays set even if writing the file
		// fails; failures are only printed.
		properties.setProperty(key, value);
		OutputStream output = null;
		try {
			output = openFileOutput(PROPERTIES_FILE, Context.MODE_PRIVATE);
			properties.store(output, null);
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void loadProperties() {
		InputStream input = null;
		try {
			// On first run the file does not exist yet, so openFileInput throws, the exception is
			// caught and properties stay empty.
			input = openFileInput(PROPERTIES_FILE);
			properties.load(input);
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("mqq", 2, "can not loadProperites ");
			}
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean checkLogined() {
		return isLogined();
	}

	/**
	 * Returns 11 when isLogined is true and -1 otherwise.
	 */
	public int getLoginStatusCode() {
		if (checkLogined()) {
			return 11;
		}
		return -1;
	}



	public void addConnectionListener(ConnectionListener listener) {
		// The CopyOnWriteArrayList lets a listener add or remove listeners during a callback,
		// because each loop below walks a snapshot.
		if (!connListeners.contains(listener)) {
			connListeners.add(listener);
		}
	}

	public void removeConnectionListener(ConnectionListener listener) {
		connListeners.remove(listener);
	}

	public void onConnOpen() {
		// connected is set before the listeners are called, so they already see the connection as
		// open.
		connected = true;
		for (ConnectionListener listener : connListeners) {
			listener.onConnOpen();
		}
		onConnOpenAndStartGetMsg();
		
		// Nothing below runs unless logged in. The process that hosts the service core refreshes
		// config and syncs messages, the main process goes online and fetches the card (a main
		// process that hosts the core does both), and any other process only reports.
		boolean isSimulation = isLogined();
		if (isSimulation) {
			if (isServiceProcess()) {
				// 触发配置信息更新
				UpgradeManager.getInstance().refreshConfig();
				ConfigManager.getInstance().checkConfig();
				
				//广告配置的更新
                ConfigManager2 configManager = (ConfigManager2)BaseApplicationImp.getInstance().getAppController().getHandler(16);
                configManager.requestAdConfigs();
                configManager.requestPopUpConfig();
                if(AdPrefs.isAllowNewFeed()){
                	configManager.requestGuideFeedConfig();
                }

				// 同步消息
				MessageHandler messageHandler = (MessageHandler) getAppController().getHandler(0);
				messageHandler.sendVideoRpcCmd("im_msg.msg_sync");
				messageHandler.sendVideoRpcCmd("QcallOidbSvc.0xa82");

                //登录态时直接打开预拉消息
                MessagePreLoadFacade.firstBatchStarted = true;
                MessagePreLoadFacade.preloadDone = true;

                messageHandler.notifyMainProcess("cmd_notify_qcall_offline_msg_status", true, Boolean.valueOf(true));
                MessagePreLoadFacade messagePreLoadFacade = (MessagePreLoadFacade)getInstance().getAppController().getManager(13);
                messagePreLoadFacade.startCheck();
			}
			if (QCallApplication.MAIN_PROCESS_NAME.equals(getCurrentProcessName())) {
				MessageFacade.onStatusChanged(QCallApplication.Status.online);
				CardHandler cardHandler = (CardHandler) getAppController().getHandler(14);
				cardHandler.fetchQCallCard(getAccountId(), false);
				PicTransferManager.getInstance().notifyRichMessageHandler();
			}
			
		    //进程被拉活的打点
			try {
				// Two records of a process restart are reported, each from a preferences file
				// named with the process name; a record is sent only when both uin and time differ
				// from their defaults, and it is then cleared so it is not reported again.
				String process = queryCurrentProcessName();
				if (!TextUtils.isEmpty(process)) {
					SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences("pull_msf" + process, Context.MODE_PRIVATE);
					String uin = preferences.getString("uin", " ");
					String time = preferences.getString("time", "0");
					if (!uin.equals(" ") && !time.equals("0")) {
						HashMap<String, String> myHashMap = new HashMap<String, String>();
						myHashMap.put("uin", uin);
						myHashMap.put("time", time);
						myHashMap.put("process", preferences.getString("process", ""));
						myHashMap.put("availMem", preferences.getString("availMem", ""));
						myHashMap.put("lowMem", preferences.getString("lowMem", ""));
						myHashMap.put("state", preferences.getString("state", ""));
						myHashMap.put("version", QCallUtils.getVersionName(QCallApplication.getInstance()));
						// The API level decides the event name: 21 and above sends the _V2 event,
						// lower levels send the Other_V2 event.
						if (Build.VERSION.SDK_INT >= 21) {
							com.tencent.mobileqq.statistics.StatisticsCollector.getInstance(BaseApplicationImp.getContext()).reportEvent(
								getAccountId(), "lightalk_pullMsfReport_V2", false, 0L, 0L, myHashMap, "");
						} else {
							com.tencent.mobileqq.statistics.StatisticsCollector.getInstance(BaseApplicationImp.getContext()).reportEvent(
								getAccountId(), "lightalk_pullMsfReportOther_V2", false, 0L, 0L, myHashMap, "");
						}
						SharedPreferences.Editor editor = preferences.edit();
						editor.clear();
						editor.commit();
					}
					
					SharedPreferences preferences_succ = BaseApplication.getContext().getSharedPreferences("pull_msf_succ" + process, Context.MODE_PRIVATE);
					String uin_succ = preferences_succ.getString("uin", " ");
					String time_succ = preferences_succ.getString("time", "0");
					if (!uin_succ.equals(" ") && !time_succ.equals("0")) {
						HashMap<String, String> myHashMap = new HashMap<String, String>();
						myHashMap.put("uin", uin_succ);
						myHashMap.put("time", time_succ);
						myHashMap.put("process", preferences_succ.getString("process", ""));
						myHashMap.put("availMem", preferences_succ.getString("availMem", ""));
						myHashMap.put("lowMem", preferences_succ.getString("lowMem", ""));
						myHashMap.put("state", preferences_succ.getString("state", ""));
						myHashMap.put("version", QCallUtils.getVersionName(QCallApplication.getInstance()));
						if (Build.VERSION.SDK_INT >= 21) {
							com.tencent.mobileqq.statistics.StatisticsCollector.getInstance(BaseApplicationImp.getContext()).reportEvent(
								getAccountId(), "lightalk_pullMsfReport_succ_V2", false, 0L, 0L, myHashMap, "");
						} else {
							com.tencent.mobileqq.statistics.StatisticsCollector.getInstance(BaseApplicationImp.getContext()).reportEvent(
								getAccountId(), "lightalk_pullMsfReport_succOther_V2", false, 0L, 0L, myHashMap, "");
						}
						SharedPreferences.Editor editor = preferences_succ.edit();
						editor.clear();
						editor.commit();
					}
				}
				
			
			} catch (Exception e) {
				// Any exception while reporting is only logged, so a failed report does not stop
				// onConnOpen.
				QLog.d(TAG, 1, "Failed to report pull Msf Event");
			}
		}
	}
	
	/**
	 * Unlike getCurrentProcessName, this keeps no cache and has no fallback; a missing pid or any
	 * exception, such as a null process list, gives null, and onConnOpen then skips the report.
	 */
	private String queryCurrentProcessName() {
		try {
			int myPid = android.os.Process.myPid();
			ActivityManager mActivityManager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> lists = mActivityManager.getRunningAppProcesses();
			for (RunningAppProcessInfo appProcess : lists) {
				if (appProcess.pid == myPid) {
					return appProcess.processName;
				}
			}
		} catch (Exception e) {
			QLog.d(TAG, 1, "failed to get current process name");
		}

		return null;
	}

	/**
	 * A hook run after the connection listeners in onConnOpen; here it only logs.
	 */
	public void onConnOpenAndStartGetMsg() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onConnOpenAndStartGetMsg");
		}
	}


	public void onConnStateChanged() {
	}

	/**
	 * The network answers slowly: a request that asked to be told of it timed out.
	 */
	public void onInitHook() {
	}

	public void onConnClose() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onConnClose");
		}
		// connected is cleared before the listeners are called, matching onConnOpen.
		connected = false;
		for (ConnectionListener listener : connListeners) {
			listener.onConnClose();
		}
	}

	public void onRecvFirstResp() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onRecvFistResp");
		}
		for (ConnectionListener listener : connListeners) {
			listener.onRecvFirstResp();
		}
	}

	public void onConnAllFailed() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onConnAllFailed");
		}
		for (ConnectionListener listener : connListeners) {
			listener.onConnAllFailed();
		}
	}

	/**
	 * Synchronized on this, the same monitor the completion listener uses. A request that arrives
	 * while a player is still playing is dropped, not queued, and a stopped player is released
	 * before a new one is created.
	 */
	public synchronized void playMedia(int resourceId, boolean isLoop) {
		try {
			if (QLog.isColorLevel()) {
				QLog.d("MediaPlayerStart", 2, "resourceId=" + resourceId + ",looping=" + isLoop);
			}

			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					if (QLog.isColorLevel()) {
						QLog.w("MediaPlayerStart", 2, "media palyer is playing");
					}
					return;
				} else {
					try {
						mediaPlayer.release();
					} catch (Exception e) {
						if (QLog.isColorLevel()) {
							QLog.e("MediaPlayerStart", 2, "media palyer release exception", e);
						}
					} finally {
						mediaPlayer = null;
					}
				}
			}

			if (resourceId != DEFAULT_RING_ID) {
				// MediaPlayer.create returns null on failure, which the null check below handles
				// by logging only.
				mediaPlayer = MediaPlayer.create(getApplicationContext(), resourceId);
			} else {
				// 使用系统的默认铃声
				mediaPlayer = MediaPlayer.create(getApplicationContext(),
						Settings.System.DEFAULT_NOTIFICATION_URI);
				if (QLog.isColorLevel()) {
					QLog.d("MediaPlayerStart", 2, "media palyer uri="+Settings.System.DEFAULT_NOTIFICATION_URI);
				}
			}

			if (mediaPlayer == null) {
				if (QLog.isColorLevel()) {
					QLog.w("MediaPlayerStart", 2, "media palyer is null");
				}
			} else {
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer player) {
						try {
							if (QLog.isColorLevel()) {
								QLog.d("MediaPlayerStart", 2,
										"media palyer finished, then release it");
							}
							player.release();
						}catch ( Exception e ) {
							if (QLog.isColorLevel()) {
								QLog.e("MediaPlayerStart", 2,
										"media palyer finished, then release it throw exception:"+e.getMessage());
							} 
						}finally {
							synchronized (QCallApplication.this) {
								// The field is cleared only if it still holds this player, so a
								// newer player created after this one finished is not dropped.
								if (mediaPlayer == player) {
									mediaPlayer = null;
								}
							}
						}
					}
				});
				// Looping is set after start, so the value of isLoop applies to the player that is
				// already playing.
				mediaPlayer.start();
				mediaPlayer.setLooping(isLoop);
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e("MediaPlayerStart", 2, "media palyer exception", e);
			}
		}
	}

	/**
	 * Ringing is refused in vibrate or silent mode, when ring volume is 0, or when the phone call
	 * state is not idle; a null AudioManager or TelephonyManager skips its own checks.
	 */
	public boolean isRingAllowed() {

		AudioManager audioManager = (AudioManager) QCallApplication.getInstance().getSystemService(
				Context.AUDIO_SERVICE);

		TelephonyManager tm = AppUtil2.getTelephonyManager();
		// 先判断系统声音
		if (null != audioManager) {
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
					|| audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				return false;
			}
			if (audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
				return false;
			}
		}

		if (tm != null) {

			if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
				return false;
			}
		}

		return true;
	}

	public boolean isAllowed() {

		return true;
	}

	public SendQueue getDataQueue() {

		// The queue is created and started on the first call and reused after that; the
		// CountFlowListener made in the constructor is passed to it.
		if (dataQueue == null) {

			dataQueue = new SendQueue(connectionListener, 128);
			dataQueue.start();
		}
		return dataQueue;
	}

	public AppManager getAppManager() {

		// Created on the first call and reused after that.
		if (appManager == null) {

			appManager = new AppManager();
		}
		return appManager;
	}

	protected abstract void initAppSubsystems();

	/**
	 * The id is used as the database name and as the prefix of the login-time property key; "0" is
	 * treated as no account by getAccountEntityManager.
	 */
	public abstract String getAccountId();
    
    public abstract long getAccountUin();

    public abstract List getAccountList();
}
