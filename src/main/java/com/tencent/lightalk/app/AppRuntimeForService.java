/*
 * Runtime for the service process: messages go straight to the in-process MSF core, and onExit
 * stops the MsfService component. initAppRuntime initialises the entity factory, loads the contact
 * store and runs eight services in a fixed order. It also fetches device info for a non-zero uin
 * and sends an init notification. Last, it schedules a delayed phone check on the UI handler and
 * hands the call-log setup to a worker. onDestroy drops the handler's pending work, and onUnbind
 * removes type-0 recent calls and friends.
 */
package com.tencent.lightalk.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import unnamed.CallDataManager;
import unnamed.ContactStore;
import unnamed.NotifyManager;
import unnamed.PhoneContactHandler;
import unnamed.QFriendManager;
import unnamed.RandomChatRecentManager;
import unnamed.RecentCallHelper;
import unnamed.ThreadManager;

public class AppRuntimeForService extends AppRuntime {

	private static final String TAG = "AppRuntimeForService";

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this runtime; that
	 * thread needs a Looper or construction throws.
	 */
	private Handler uiHandler = new Handler();

	public AppRuntimeForService(QCallApplication app) {
		super(app);
	}

	@Override
	public void init(Bundle servletContext) {
		super.init(servletContext);
	}

	@Override
	public void reinit(String uin) {
		// The uin is ignored; reinit just reruns init with a null bundle.
		init((Bundle) null);
	}

	@Override
	public void sendMsg(ToServiceMsg msg) {
		// The result of prepareMsg replaces msg, so the core sends the prepared object.
		msg = prepareMsg(msg);
		MsfService.getCore().sendMsg(msg);

	}

	@Override
	public void onExit() {
		stopMsfService();
	}

	/**
	 * Builds an explicit intent for MsfService tagged with the sender process name and asks the
	 * context to stop it. Returns the result of stopService, or false when anything throws.
	 */
	public boolean stopMsfService() {
		boolean b = false;
		try {

			ComponentName localComponentName = new ComponentName(BaseApplication
					.getContext().getPackageName(),
					"com.tencent.lightalk.msf.service.MsfService");

			Intent localIntent = new Intent();
			localIntent.setComponent(localComponentName);
			localIntent.putExtra("to_SenderProcessName", app
					.getCurrentProcessName());
			b = BaseApplication.getContext().stopService(localIntent);
			QLog.d(TAG, 2, " stopService service finished "
					+ b);
		} catch (Exception localException) {
			localException.printStackTrace();
			b = false;
		}
		return b;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (uiHandler != null) {
			// A null token removes every pending callback and message, including
			// DelayedVideoInitTask if its 5000 ms delay has not yet passed.
			uiHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onUnbind() {
		super.onUnbind();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "AppRuntimeForService onQQUnbind");
		}

		// Recent calls of type 0 are deleted first; friends are dropped only when data-center
		// manager 2 exists.
		RecentCallHelper.deleteRecentCallsByType(0);
		QFriendManager pQFriendManager = (QFriendManager) QCallDataCenter
				.getInstance().getManager(2);
		if (pQFriendManager != null) {
			pQFriendManager.dropFriends();
		}
	}

	@Override
	public void initAppRuntime() {
		super.initAppRuntime();

		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "initAppRuntime");
		}

		// The entity factory and contact store are prepared before any service below executes.
		QCallApplication.getInstance().getEntityManagerFactory().init();

		((ContactStore) getManager(3)).load();

		QCallDataCenter.getInstance().initIfDestroyed();

		// Services run in this fixed order: 19, 27, 0, 23, 25, 2, 10, then 6; a null from
		// getService would throw here.
		getService(19).execute();
		getService(27).execute();
		getService(0).execute();
		getService(23).execute();
		getService(25).execute();
		getService(2).execute();
		getService(10).execute();

		getService(6).execute();

		if (Long.valueOf(
				AccountUtil.parseUin(QCallApplication.getInstance()
						.getAccountId())).longValue() != 0L) {
			((PhoneContactHandler) BaseApplicationImp.getInstance()
					.getAppController().getHandler(7)).fetchDeviceInfo(false);
		}

		((NotifyManager) getManager(4)).notify("0", "notify_application_init");

		// The phone check is deferred 5000 ms on the UI handler, while the call-log work goes to
		// ThreadManager.
		uiHandler.postDelayed(new DelayedVideoInitTask(this), 5000L);
		ThreadManager.execute(new AppInitTask(this));
	}

	@Override
	protected BusinessHandler createPlugin(int moduleId) {
		return super.createPlugin(moduleId);
	}

	@Override
	protected InitCallback createService(int moduleId) {
		// Only id 1 is added here, as a CallDataManager, when the base returns null.
		InitCallback initCallback = super.createService(moduleId);
		if (initCallback == null) {
			switch (moduleId) {
			case 1:
				initCallback = new CallDataManager(app);
				break;
			default:
				break;
			}
		}

		return initCallback;
	}

	/**
	 * Module 4 maps to NotifyManager and 23 to RandomChatRecentManager only when the base class
	 * returned null.
	 */
	@Override
	protected Object createManager(int moduleId) {
		Object lifecycleCallback = super.createManager(moduleId);
		if (lifecycleCallback == null) {
			switch (moduleId) {
			case 4:
				lifecycleCallback = new NotifyManager();
				break;
			case 23:
				lifecycleCallback = new RandomChatRecentManager(app);
				break;
			default:
				break;
			}
		}
		return lifecycleCallback;

	}
}
