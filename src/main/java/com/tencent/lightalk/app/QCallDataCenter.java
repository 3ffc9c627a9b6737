/*
 * Per-process entry point for cross-process data sync, built on the datasync DataCenter.
 * getInstance picks a subclass by process name, and that subclass fills a shared static manager
 * array through createManager, which getManager calls lazily. When a root key's data changes, the
 * keyManagerIndexes table routes the change to the managers in the mapped slots. Listeners
 * registered per root key, held weakly, are then notified and moved from the old root data to the
 * new one. doPrepareData asks each slot to prepare, onDataAllPrepared sets a ready flag, and
 * destroyManagers clears managers and listeners so that init restarts the center.
 */
package com.tencent.lightalk.app;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.datasync.DataCenter;
import com.tencent.datasync.DataSyncConfig;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.utils.AppUtils;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DataCenter用于统一跨进程数据同步的管理, 作为统一入口类
 */
public abstract class QCallDataCenter extends DataCenter{
	private static final String TAG = "Q.DSB.QCallDataCenter";
	
	public static final int RESULT_CODE_20001 = 20001;
	public static final int RESULT_CODE_20002 = 20002;
	
	/**
	 * 每个Root都有DataChangeListener<br/>
	 */
	public static interface DataChangeListener extends com.tencent.datasync.SyncDataListener{
		/**
		 * 每次root变化时都会收到
		 */
		public void onRootKeyChanged(String rootkey);
	}
	
	/**
	 * Root keys that keyManagerIndexes routes in onRootDataChanged; a key missing from that table
	 * reaches only listeners.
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
	public static final String KEY_SHARE_PANEL = "key_share_panel";
	public static final String KEY_MESSAGE_TIME = "key_message_time";
	
	//分享相关的key
	public static final String KEY_SHARE_COMMON = "key_share_common";	
	public static final String KEY_SHARE_FREE_CALL_TIME = "key_share_free_call_time";
	public static final String KEY_SHARE_PROFILE ="key_share_profile" ;
	
	/**
	 * Slot indexes into managers; in the subclasses shown, even slots hold service-process
	 * managers and odd slots hold client-process ones. MANAGER_SLOT_14 is the array length, so it
	 * is never a valid index.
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
	
	/**
	 * Set once by getInstance while holding the class lock.
	 */
	private static QCallDataCenter instance; 
	/**
	 * volatile so that changes made by destroyManagers or init are seen by other threads without
	 * locking.
	 */
	private volatile boolean isDestroyed = false;
	/**
	 * Static and shared with the single instance, and also the lock for creating and destroying
	 * managers; a null entry means not created yet or not used in this process.
	 */
	private final static DataManager[] managers = new DataManager[MANAGER_SLOT_14];
	private volatile boolean isAllDataPrepared = false;
	
	/**
	 * Maps a root key to two slots, the service side first and the client side second. Both slots
	 * are visited, and in each process only the slot its subclass fills gets the change.
	 */
	protected final static HashMap keyManagerIndexes = new HashMap();
	static{
		/**
		 * 好友列表(key_qc_friend), 推荐好友列表()
		 */
		keyManagerIndexes.put(KEY_QC_FRIEND, new int[]{MANAGER_SLOT_0, MANAGER_SLOT_1});
		keyManagerIndexes.put(KEY_RECOMMEND_FRIEND, new int[]{MANAGER_SLOT_0, MANAGER_SLOT_1});
		keyManagerIndexes.put(KEY_BLACK_LIST_FRIEND, new int[]{MANAGER_SLOT_0, MANAGER_SLOT_1});
		keyManagerIndexes.put(KEY_QQ_GROUP_AND_FRIEND, new int[]{MANAGER_SLOT_2, MANAGER_SLOT_3});
		keyManagerIndexes.put(KEY_PUSH_BANNER_CONFIG, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});
		keyManagerIndexes.put(KEY_POPUP_AD_CONFIG, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});
		keyManagerIndexes.put(KEY_AUTO_JUMP_CONFIG, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});
		keyManagerIndexes.put(KEY_STATISTIC_4AD, new int[]{MANAGER_SLOT_5, MANAGER_SLOT_5});
		keyManagerIndexes.put(KEY_PLUGIN_INFO, new int[]{MANAGER_SLOT_6, MANAGER_SLOT_7});
		keyManagerIndexes.put(KEY_TEAM_LIST, new int[]{MANAGER_SLOT_8, MANAGER_SLOT_9});
		keyManagerIndexes.put(KEY_TEAM_MEMBER, new int[]{MANAGER_SLOT_8, MANAGER_SLOT_9});
		//分享
		keyManagerIndexes.put(KEY_SHARE_PANEL, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		keyManagerIndexes.put(KEY_SHARE_COMMON, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		keyManagerIndexes.put(KEY_SHARE_FREE_CALL_TIME, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		keyManagerIndexes.put(KEY_SHARE_PROFILE, new int[]{MANAGER_SLOT_10, MANAGER_SLOT_11});
		//消息时间
		keyManagerIndexes.put(KEY_MESSAGE_TIME, new int[]{MANAGER_SLOT_12, MANAGER_SLOT_13});
		// Runs when the class loads, so the sync helper is set before any instance exists.
		DataSyncConfig.setHelper(new QCallSyncHelper());
	}
	
	/**
	 * Synchronized so that racing threads build one instance; the process name picks the subclass,
	 * and only the service process passes true for client sync. An unknown process name throws
	 * instead of returning null.
	 */
	public static synchronized QCallDataCenter getInstance(){
		if(instance == null){
			QCallApplication app = QCallApplication.getInstance();
			String processName = app.getCurrentProcessName();
			if("com.tencent.lightalk:QCallService".equals(processName)){
				instance = new DataCenter4Service(app, true);
			}
			else if ("com.tencent.lightalk".equals(processName)) {
				instance = new DataCenter4QCall(app, false);
			}else if("com.tencent.lightalk:video".equals(processName)){
				instance = new DataCenter4Video(app, false);
			}else{
				throw new RuntimeException("can't find the Instance for process:" + processName);
			}
		}
		return instance;
	}
	
	protected QCallDataCenter(Context paramContext, boolean syncEnabledOnClient) {
		super(paramContext, syncEnabledOnClient);
		this.isDestroyed = false;
	}
	
	public boolean isAllDataPreparedDone(){
		return isAllDataPrepared;
	}
	
	public boolean hasRootData(String rootKey) {
		// A null or empty key gives false without looking up root data.
		return !TextUtils.isEmpty(rootKey) && getRootData(rootKey) != null;
	}
	
	/**
	 * Creates the manager for a slot lazily under the managers lock, so no slot is built twice. If
	 * createManager returns null, nothing is cached and the next call tries again. The index must
	 * be 0 to 13, or the array access throws.
	 */
	public DataManager getManager(int index){
		DataManager ret;
		synchronized(managers){
			ret = managers[index];
			if(ret == null){
				ret = createManager(index);
				managers[index] = ret;
			}
		}
		return ret;
	}
	
	/**
	 * 创建指定索引的Manager实例
	 */
	protected DataManager createManager(int index){
		return null;
	}
	
	@Override
	protected String getDataCenterName(){
		return AppUtils.getDataPrefix() + "DSB";
	}
	
	@Override
	protected Class getSyncServiceClass(){
		// QCallDataSyncService hands this same singleton back from its getDataCenter.
		return QCallDataSyncService.class;
	}
	
	@Override
	protected void onRootDataChanged(String rootKey, Syncable oldData, Syncable newData) {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onRootDataChanged|rootKey=" + rootKey + ",old=" + oldData + ",new=" + newData);
		}
		
		// For example, a change to key_team_list reaches slot 8 in the service process and slot 9
		// in the app and video processes, because the other slot is null there.
		int[] indexes = (int[]) keyManagerIndexes.get(rootKey);
		if(indexes != null && indexes.length > 0){
			for(int element : indexes){
				DataManager manager = this.getManager(element);
				if(manager != null){
					manager.onRootDataChanged(rootKey, oldData, newData);
				}
			}
		}else{
			if(QLog.isColorLevel()){
				QLog.w(TAG, 2, "onRootDataChanged|no manager found for root data:" + rootKey);
			}
		}
		
		// A list is created even when no one has registered yet, so the key stays in the map
		// afterward.
		List<WeakReference<DataChangeListener>> listeners = (List<WeakReference<DataChangeListener>>) listenersByKey.get(rootKey);
		if(listeners == null){
			listeners = new CopyOnWriteArrayList<>();
			listenersByKey.put(rootKey, listeners);
		}
		
		// The copy-on-write list lets dead references be removed during iteration. Each live
		// listener hears about the new root, then is detached from the old root object and
		// attached to the new one, so its subscription follows the current root.
		for(WeakReference<DataChangeListener> wr : listeners){
			DataChangeListener l = wr.get();
			if(l != null){
				l.onRootKeyChanged(rootKey);
				
				if(oldData != null){
					oldData.removeDataChangeListener(l);
				}
				if(newData != null){
					newData.addDataChangeListener(l);
				}
			}else{
				listeners.remove(wr);
			}
		}
	}
	
	@Override
	protected void onDataAllPrepared() {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onDataAllPrepared");
		}
		isAllDataPrepared = true;
	}
	
	@Override
	protected void doPrepareData() {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "doPrepareData");
		}
		// Walks slots 0 to 13 in order; getManager creates each manager the first time it is
		// touched, and slots this process leaves empty are skipped.
		for(int i = 0; i < MANAGER_SLOT_14; i++){
			DataManager manager = this.getManager(i);
			if(manager != null){
				manager.prepareData();
			}
		}
	}
	
	/**
	 * Static and keyed by root key; each value is a copy-on-write list of weak references, so
	 * registering does not keep listener owners alive.
	 */
	private final static Map listenersByKey = new ConcurrentHashMap(MANAGER_SLOT_14);
	
	/**
	 * Registering the same object twice is ignored, and dead references found along the way are
	 * pruned. If root data already exists, the listener is attached to it at once; otherwise
	 * onRootDataChanged attaches it when the data arrives.
	 */
	public void registerListener(String rootKey, DataChangeListener l){
		if(rootKey == null || l == null){
			return;
		}
		List<WeakReference<DataChangeListener>> listeners = (List<WeakReference<DataChangeListener>>) listenersByKey.get(rootKey);
		if(listeners == null){
			listeners = new CopyOnWriteArrayList<>();
			listenersByKey.put(rootKey, listeners);
		}
		// 检查不需要重复
		Iterator<WeakReference<DataChangeListener>> iter = listeners.iterator();
		while(iter.hasNext()){
			WeakReference<DataChangeListener> wr = iter.next();
			DataChangeListener temp = wr.get();
			if(temp == null){
				listeners.remove(wr);
			}else{
				if(temp == l){
					return;
				}
			}
		}
		listeners.add(new WeakReference<DataChangeListener>(l));
		
		// 设置每个Root的Listener
		Syncable syncData = getRootData(rootKey);
		if(syncData != null){
			syncData.addDataChangeListener(l);
		}
	}
	
	/**
	 * Drops the listener's weak entry and detaches it from the current root data; an unknown key
	 * or listener does nothing.
	 */
	public void unregisterListener(String rootKey, DataChangeListener l){
		if(rootKey == null || l == null){
			return;
		}
		List<WeakReference<DataChangeListener>> listeners = (List<WeakReference<DataChangeListener>>) listenersByKey.get(rootKey);
		if(listeners != null){
			Iterator<WeakReference<DataChangeListener>> iter = listeners.iterator();
			while(iter.hasNext()){
				WeakReference<DataChangeListener> wr = iter.next();
				DataChangeListener temp = wr.get();
				if(temp == null){
					listeners.remove(wr);
				}else{
					if(temp == l){
						listeners.remove(wr);
						
						Syncable syncData = getRootData(rootKey);
						if(syncData != null){
							syncData.removeDataChangeListener(temp);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Calls start only after destroyManagers has run; on a fresh instance isDestroyed is false and
	 * this does nothing.
	 */
	public void init(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "init|isDestroyed=" + isDestroyed);
		}
		if(isDestroyed){
			start();
			isDestroyed = false;
		}
	}
	
	/**
	 * Destroys and clears every created manager under the lock, then drops all listener lists.
	 * Because both are static, this affects the whole process. isAllDataPrepared then stays false
	 * until the next onDataAllPrepared.
	 */
	public void destroyManagers(){
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "destroy");
		}
		synchronized (managers) {
			for(int i = 0; i < managers.length; i++){
				if(managers[i] != null){
					managers[i].destroy();
					managers[i] = null;
				}
			}
		}
		
		listenersByKey.clear();
		
		isDestroyed = true;
		isAllDataPrepared = false;
	}
	
	
}
