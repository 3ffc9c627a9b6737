/*
 * Gives each process one data center, chosen by process name, and routes root-data changes to
 * per-feature observers. A static table maps each root key to slot indexes, and each slot's
 * observer is created lazily through createManager, which subclasses override. When root data is
 * replaced, onDataReplaced tells the mapped observers, then moves every weakly held root listener
 * from the old object to the new one. destroy starts and drops all observers and clears listeners,
 * and initIfDestroyed resets the center before reuse.
 */
package com.tencent.datasync;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * QCall项目的数据中心
 */
public abstract class QCallDataCenter extends DataCenter {

	private static final String TAG = "Q.DSB.QCallDataCenter";
	/**
	 * Created once per process by getInstance under the class lock.
	 */
	private static QCallDataCenter instance;

	/**
	 * Root keys used with getData, the slot table and the root-listener map.
	 */
	public static final String KEY_QC_FRIEND = "key_qc_friend";
	public static final String KEY_RECOMMEND_FRIEND = "key_recommend_friend";
	public static final String KEY_QQ_GROUP_AND_FRIEND = "key_qq_group_and_friend";
	public static final String KEY_BLACK_LIST_FRIEND = "key_black_list_friend";
	
	public static final String KEY_PUSH_BANNER_CONFIG = "key_push_banner_config";
	public static final String KEY_POPUP_AD_CONFIG = "key_popup_ad_config";
	public static final String KEY_AUTO_JUMP_CONFIG = "key_auto_jump_config";
	public static final String KEY_STATISTIC_4AD = "key_statistic_4ad";

	public static final String KEY_PLUGIN_INFO = "key_plugin_info";

	public static final String KEY_TEAM_LIST = "key_team_list";
	public static final String KEY_TEAM_MEMBER = "key_team_member";
	public static final String KEY_TEAM_JOIN_APPROVE = "key_team_join_approve";
	public static final String KEY_TEAM_JOIN_APPLICANT = "key_team_join_applicant";

	public static final String KEY_SHARE_PANEL = "key_share_panel";
	public static final String KEY_SHARE_PROFILE = "key_share_profile";
	public static final String KEY_SHARE_COMMON = "key_share_common";
	public static final String KEY_SHARE_FREE_CALL_TIME = "key_share_free_call_time";

	public static final String KEY_MESSAGE_TIME = "key_message_time";
	
	public static final String KEY_DISCISSION_LIST = "key_discission_list";
	public static final String KEY_DISCISSION_MEMBER = "key_discission_member";
	
	public static final String KEY_SECRET_EXCHANGE = "key_secret_exchange";
	public static final String KEY_SECRET_INFO = "key_secret_info";
	public static final String KEY_LAST_SECRET_INFO = "key_last_secret_info";
	
	public static final int SYNC_CODE_1 = 20001;
	public static final int SYNC_CODE_2 = 20002;
	public static final int SYNC_CODE_3 = 20003;

	/**
	 * Indexes into managers; several root keys can share the same slots.
	 */
	public static final int MANAGER_SLOT_0 = 0;
	public static final int MANAGER_SLOT_1 = 1;
	public static final int MANAGER_SLOT_2 = 2;
	public static final int MANAGER_SLOT_3 = 3;
	public static final int MANAGER_SLOT_4 = 4;
	public static final int MANAGER_SLOT_5 = 5;
	public static final int MANAGER_SLOT_6 = 6;
	public static final int MANAGER_SLOT_7 = 7;
	public static final int MANAGER_SLOT_8 = 8;
	public static final int MANAGER_SLOT_9 = 9;
	public static final int MANAGER_SLOT_10 = 10;
	public static final int MANAGER_SLOT_11 = 11;
	public static final int MANAGER_SLOT_12 = 12;
	public static final int MANAGER_SLOT_13 = 13;
	public static final int MANAGER_SLOT_14 = 14;	
	public static final int MANAGER_SLOT_15 = 15;	
	public static final int MANAGER_SLOT_16 = 16;	
	public static final int MANAGER_SLOT_17 = 17;
	public static final int MANAGER_SLOT_18 = 18;

	/**
	 * Static cache filled lazily by getManager; all access goes through a lock on this array.
	 */
	private static final SyncableObserver[] managers = new SyncableObserver[18];
	/**
	 * Each root key maps to the slots notified, in order, when its data is replaced; keys with no
	 * entry only log a warning.
	 */
	protected static final HashMap<String, int[]> rootManagerIndexes = new HashMap<String, int[]>();
	
	static {
		
		// Keys listed with the same pair share observers, so the three friend keys all reach slots
		// 0 and 1.
		rootManagerIndexes.put(KEY_QC_FRIEND, new int[]{MANAGER_SLOT_0, MANAGER_SLOT_1});	
		rootManagerIndexes.put(KEY_RECOMMEND_FRIEND, new int[]{MANAGER_SLOT_0, MANAGER_SLOT_1});
		rootManagerIndexes.put(KEY_BLACK_LIST_FRIEND, new int[]{MANAGER_SLOT_0, MANAGER_SLOT_1});
		rootManagerIndexes.put(KEY_QQ_GROUP_AND_FRIEND, new int[]{MANAGER_SLOT_2, MANAGER_SLOT_3});
				
		// Slot 5 is listed twice, so its observer gets onSyncableReplaced twice for each
		// replacement of these keys.
		rootManagerIndexes.put(KEY_PUSH_BANNER_CONFIG, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});	
		rootManagerIndexes.put(KEY_POPUP_AD_CONFIG, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});	
		rootManagerIndexes.put(KEY_AUTO_JUMP_CONFIG, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});
		rootManagerIndexes.put(KEY_STATISTIC_4AD, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});
		
		rootManagerIndexes.put(KEY_PLUGIN_INFO, new int[]{MANAGER_SLOT_6, MANAGER_SLOT_7});
		
		rootManagerIndexes.put(KEY_TEAM_LIST, new int[]{MANAGER_SLOT_8, MANAGER_SLOT_9});
		rootManagerIndexes.put(KEY_TEAM_MEMBER, new int[]{MANAGER_SLOT_8, MANAGER_SLOT_9});
		rootManagerIndexes.put(KEY_TEAM_JOIN_APPROVE, new int[]{MANAGER_SLOT_8, MANAGER_SLOT_9});
		rootManagerIndexes.put(KEY_TEAM_JOIN_APPLICANT, new int[]{MANAGER_SLOT_8, MANAGER_SLOT_9});

		rootManagerIndexes.put(KEY_SHARE_PANEL, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		rootManagerIndexes.put(KEY_SHARE_COMMON, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		rootManagerIndexes.put(KEY_SHARE_FREE_CALL_TIME, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		rootManagerIndexes.put(KEY_SHARE_PROFILE, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		
		rootManagerIndexes.put(KEY_MESSAGE_TIME, new int[]{MANAGER_SLOT_12, MANAGER_SLOT_13});
		
		rootManagerIndexes.put(KEY_DISCISSION_LIST, new int[]{MANAGER_SLOT_14, MANAGER_SLOT_15});
		rootManagerIndexes.put(KEY_DISCISSION_MEMBER, new int[]{MANAGER_SLOT_14, MANAGER_SLOT_15});
		
		rootManagerIndexes.put(KEY_SECRET_EXCHANGE, new int[]{MANAGER_SLOT_16, MANAGER_SLOT_17});
		rootManagerIndexes.put(KEY_LAST_SECRET_INFO, new int[]{MANAGER_SLOT_16, MANAGER_SLOT_17});
		rootManagerIndexes.put(KEY_SECRET_INFO, new int[]{MANAGER_SLOT_16, MANAGER_SLOT_17});
		
		// Runs once when the class loads, before any instance exists.
		DataLog.setSink(new QLogSink());		
	}

	/**
	 * Volatile so that values written by destroy are seen by threads calling initIfDestroyed or
	 * isAllDataPrepared without a lock.
	 */
	private volatile boolean destroyed = false;
	private volatile boolean allDataPrepared = false;
	
	/**
	 * The server flag passes to DataCenter; the inherited debugLog and syncPending flags are
	 * turned off.
	 */
	protected QCallDataCenter(Context context, boolean server) {
		super(context, server);
		destroyed = false;
		this.debugLog = false;
		this.syncPending = false;
	}
	
	/**
	 * The class lock lets concurrent first calls create only one instance. An unknown process name
	 * throws, and since instance stays null every later call throws again.
	 */
	public static synchronized QCallDataCenter getInstance() {
		
		if (instance == null) {
			QCallApplication application = QCallApplication.getInstance();
			String processName = application.getCurrentProcessName();
			if ("com.tencent.lightalk:QCallService".equals(processName)) {
				instance = new DataCenter4Service(application, true);
			} else if ("com.tencent.lightalk".equals(processName)) {
				// The main process serves the data itself; its services run in it too.
				instance = new DataCenter4QCall(application, true);
			} else if("com.tencent.lightalk:video".equals(processName)){
				// The video process gets a client center, built with server set to false.
				instance = new DataCenter4Video(application, false);
			} else{
				throw new RuntimeException("can't find the Instance for process:"+processName);
			}
		}
		return instance;
	}

	public boolean isAllDataPrepared() {
		return allDataPrepared;
	}
	
	/**
	 * Null or empty keys return false without a lookup; otherwise true only when data is currently
	 * stored under the key.
	 */
	public boolean hasRootKey(String rootKey) {
		if (TextUtils.isEmpty(rootKey)) {
			return false;
		}
		return getData(rootKey) != null;
	}
	
	/**
	 * Creation happens inside the lock, so each slot is built at most once; if createManager
	 * returns null the slot stays empty and is tried again on the next call.
	 */
	public SyncableObserver getManager(int index) {	
		synchronized (managers) {
			SyncableObserver manager = managers[index];
			if (manager == null) {
				manager = createManager(index);
				managers[index] = manager;
			}
			return manager;		
		}	
	}

	/**
	 * Returning null leaves every slot empty unless a subclass overrides this.
	 */
	protected SyncableObserver createManager(int index) {
		return null;
	}
	
	@Override
	protected String getCenterName() {
		return AppUtil.getAppName() + "DSB";
	}

	@Override
	protected Class getSyncClass() {
		return QCallDataSyncService.class;
	}

	/**
	 * Observers are told first, and then the root listeners are moved to the new object.
	 */
	@Override
	protected void onDataReplaced(String rootKey, Syncable oldData, Syncable newData) {		
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onRootDataChanged|rootKey="+rootKey+",old="+oldData+",new="+newData);
		}
		int[] managerIndexes = rootManagerIndexes.get(rootKey);
		if (managerIndexes != null && managerIndexes.length > 0)  {
			int len = managerIndexes.length;
			for (int i = 0; i < len; i++) {		
				SyncableObserver manager = getManager(managerIndexes[i]);
				if (manager != null) {
					manager.onSyncableReplaced(rootKey, oldData, newData);
				}				
			}			
		} else {
			if (QLog.isColorLevel()) {
				QLog.w(TAG, 2, "onRootDataChanged|no manager found for root data:"+rootKey);
			}
		}
		// Registers an empty list when none exists, so the loop below does nothing for a key with
		// no listeners.
		List<WeakReference<RootDataListener>> listeners = rootListeners.get(rootKey);
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<WeakReference<RootDataListener>>();
			rootListeners.put(rootKey, listeners);
		}
		// Each live listener is told the key changed and moved from oldData to newData, so it
		// keeps getting events from the current root object. Cleared references are removed;
		// iterating a CopyOnWriteArrayList uses a snapshot, so removal inside the loop is allowed.
		for (WeakReference<RootDataListener> wr : listeners) {
			RootDataListener listener = wr.get();
			if (listener != null) {
				listener.onRootKeyChanged(rootKey);
				if (oldData != null) {
					oldData.removeDataChangeListener(listener);
				}
				if (newData != null) {
					newData.addDataChangeListener(listener);
				}
			} else {
				listeners.remove(wr);
			}
		}
	}

	@Override
	protected void onDataAllPrepared() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onDataAllPrepared");
		}
		// Stays true until destroy sets it back to false.
		allDataPrepared = true;
	}

	@Override
	protected void prepareData() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "doPrepareData");
		}
		for (int i = 0; i < managers.length; i++) {
			SyncableObserver manager = getManager(i);
			if (manager != null) {
				manager.stop();
			}
		}
	}

	/**
	 * Static, so it is shared by every instance in the process; weak references keep registration
	 * from holding listeners in memory, and the capacity is only a sizing hint.
	 */
	private static final Map<String, List<WeakReference<RootDataListener>>> rootListeners = new ConcurrentHashMap<String, List<WeakReference<RootDataListener>>>(managers.length);

	public static interface RootDataListener extends DataChangeListener {
		public void onRootKeyChanged(String rootKey);
	}
	
	/**
	 * Null arguments are ignored, and a listener already present by identity is not added twice.
	 * Cleared references are pruned on the way, and the listener is attached to the current data
	 * if there is any; onDataReplaced re-attaches it after later replacements.
	 */
	public void addRootDataListener(String rootKey, RootDataListener listener) {
		if (rootKey == null || listener == null) {
			return;
		}
		List<WeakReference<RootDataListener>> listeners = rootListeners.get(rootKey);
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<WeakReference<RootDataListener>>();
			rootListeners.put(rootKey, listeners);
		}
		for (WeakReference<RootDataListener> wr : listeners) {
			RootDataListener ori = wr.get();
			if (ori == null) {
				listeners.remove(wr);
			} else if (ori == listener) {
				return;
			}
		}
		listeners.add(new WeakReference<RootDataListener>(listener));
		Syncable data = getData(rootKey);
		if (data != null) {
			data.addDataChangeListener(listener);
		}
	}
	
	/**
	 * Every matching entry is removed and detached from the current data, and cleared references
	 * are pruned at the same time.
	 */
	public void removeRootDataListener(String rootKey, RootDataListener listener) {
		if (rootKey == null || listener == null) {
			return;
		}
		List<WeakReference<RootDataListener>> listeners = rootListeners.get(rootKey);
		if (listeners == null) {
			return;
		}
		for (WeakReference<RootDataListener> wr : listeners) {
			RootDataListener ori = wr.get();
			if (ori == null) {
				listeners.remove(wr);
			} else if (ori == listener) {
				listeners.remove(wr);
				Syncable data = getData(rootKey);
				if (data != null) {
					data.removeDataChangeListener(ori);
				}
			}
		}
	}
	
	/**
	 * Only a destroyed center is reset; otherwise this only logs.
	 */
	public void initIfDestroyed() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "init|isDestroyed=" + destroyed);
		}
		if (destroyed) {
			reset();
			destroyed = false;
		}
	}
	
	/**
	 * Calls start on each existing observer and empties its slot, so getManager builds new ones
	 * afterwards. It clears listeners for every root key in the process and marks data as not
	 * prepared until onDataAllPrepared runs again.
	 */
	public void destroy() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "destroy");
		}
		synchronized (managers) {
			for (int i = 0; i < managers.length; i++) {
				if (managers[i] != null) {
					managers[i].start();
					managers[i] = null;
				}
			}
		}
		rootListeners.clear();
		destroyed = true;
		allDataPrepared = false;
	}
}
