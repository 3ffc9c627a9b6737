package com.tencent.lightalk.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.config.ShareConfigManager;
import com.tencent.lightalk.jump.PluginInfoManager;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.utils.ActivityEntry;
import com.tencent.qphone.base.util.QLog;

/**
 * One instance per process. Each action is handled according to the name of the process receiving
 * it.
 */
class AppBroadcastReceiver extends BroadcastReceiver {

	final BaseApplicationImp app;

	AppBroadcastReceiver(BaseApplicationImp app) {
		this.app = app;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		String currentProcessName = app.getCurrentProcessName();
		QLog.i("BaseApplicationImp", 2,
				"appBroadcastReceiver onReceive action=" + action
						+ " processName=" + currentProcessName);
		if ("qcall.intent.action.LANGUAGE.CHANGED".equals(action)) {
			int lcid = intent.getIntExtra("app_lcid_key", -1);
			String language = intent
					.getStringExtra("app_language");
			// A missing extra gives -1, so the current Lcid is kept unless the value is positive.
			if (lcid > 0) {
				MsfCore.Lcid = lcid;
			}
			if (language != null) {
				LocaleUtils.applyLanguage(context, language);
			}
			// Only the process with the service core (QCallService's, or the main process that
			// runs it) reloads plugin info and shared configs.
			if (app.isServiceProcess()) {
				((PluginInfoManager) QCallDataCenter.getInstance()
						.getManager(6)).refreshPlugins();
				((ShareConfigManager) QCallDataCenter
						.getInstance()
						.getManager(10)).loadAllConfigs();
			}
		} else if (("qcall.intent.action.EXIT_" + app.getPackageName())
				.equals(action)) {

			// Main process: quit(false, true). QCallService: quit(true, true). Any other process:
			// quit(true, false).
			if ("com.tencent.lightalk"
					.equals(currentProcessName)) {
				app.doExit(false, true);
			}

			else if ("com.tencent.lightalk:QCallService"
					.equals(currentProcessName)) {
				app.doExit(true, true);
			}

			else {
				app.doExit(true, false);
			}
		} else if ("qcall.intent.action.LOGOUT".equals(action)) {
			// The reason is null if the extra is absent. The send-status flag defaults to true.
			AccountConstants.LogoutReason pLogoutReason = (AccountConstants.LogoutReason) intent
					.getSerializableExtra("key_logout_reason");
			boolean pNeedTrySendStatus = intent.getBooleanExtra(
					"key_need_send_status", true);
			if ("com.tencent.lightalk"
					.equals(currentProcessName)) {
				// A user-initiated logout in the main process quits instead of calling logoutInProcess.
				// Processes other than main and QCallService just quit.
				if (pLogoutReason == AccountConstants.LogoutReason.user) {
					// With the service core in this process, it signs out here as its own process would.
					// Its exit would end the one process, so it stays for the sign-in screen; the
					// signed-out account's screens close as the exit would close them, all but the sign-in page.
					if (app.isServiceProcess()) {
						app.logoutInProcess(pLogoutReason, pNeedTrySendStatus);
						for (ActivityEntry entry : app.activityStack) {
							Activity act = entry.get();
							if (act != null && !(act instanceof LoginPhoneActivity)) {
								act.finish();
							}
						}
					} else {
						app.doExit(false, false);
					}
				} else {
					app.logoutInProcess(pLogoutReason, pNeedTrySendStatus);
				}
			} else if ("com.tencent.lightalk:QCallService"
					.equals(currentProcessName)) {
				app.logoutInProcess(pLogoutReason, pNeedTrySendStatus);
			} else {
				app.doExit(true, false);
			}
		} else if ("qcall.intent.action.QQ_UNBIND".equals(action)) {
			app.unbindQQ();
		} else if ("qcall.intent.action.ACTION_FOREGROUND".equals(action)) {
			if (QLog.isColorLevel()) {
				QLog.d("BaseApplicationImp", 2, "ACTION_FOREGROUND "
						+ app.getCurrentProcessName());
			}
			app.appController.onResume();
		} else if ("qcall.intent.action.ACTION_BACKGROUND".equals(action)) {
			if (QLog.isColorLevel()) {
				QLog.d("BaseApplicationImp", 2, "ACTION_BACKGROUND "
						+ app.getCurrentProcessName());
			}
			app.appController.onPause();
		}
	}
}
