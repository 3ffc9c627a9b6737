/*
 * Main-process runtime that adds video and recent-contact handlers, discussion, call-data and
 * friend services, and discussion and face managers to the client runtime. Each is created by
 * module id only when the base factory returns null for that id. initAppRuntime runs the base init
 * and prepares the data center. It tags crash reports with the account's phone number, then
 * refreshes discussions and loads call data. Without network at init it also sets up a
 * CallLayerController, which unregisterMsf later destroys.
 */
package com.tencent.lightalk.app;

import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.avatar.FaceManager;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import unnamed.CallDataManager;
import unnamed.DiscussionCache;
import unnamed.DiscussionFacade;
import unnamed.DiscussionManager;
import unnamed.FriendFacade;
import unnamed.PhoneContactManager;
import unnamed.RecentContactHandler;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;

public class AppRuntimeForMain extends AppRuntimeForClient {
	VideoChatContext videoChatContext;
	private CallLayerController callLayerController;

	public AppRuntimeForMain(final QCallApplication app) {
		super(app);
		// Set only after the base constructor has run, so that constructor still sees the flag's
		// earlier value.
		mainProcess = true;
	}

	@Override
	public void initAppRuntime() {
		super.initAppRuntime();
		QCallDataCenter.getInstance().initIfDestroyed();

		final SimpleAccount ac = BaseApplicationImp.getInstance().getAccount();
		final String currentProcess = BaseApplicationImp.getInstance()
				.getCurrentProcessName();
		QLog.d("CrashReport.setUserId", 2, currentProcess
				+ " set crashreport userId,ac:" + ac);
		// The crash-report user id is set only when an account exists and it carries a phone_num
		// attribute; otherwise nothing is set.
		if (ac != null) {
			final String phoneNum = ac.getAttribute("phone_num", null);
			if (phoneNum != null) {
				QLog.d("CrashReport.setUserId", 2, currentProcess
						+ " set crashreport userId,phoneNum:" + phoneNum);
				com.tencent.feedback.eup.CrashReport.setUserId(BaseApplicationImp.getInstance()
						.getApplicationContext(), phoneNum);
			}
		}

		// For a uin that parses to 0 the video contact entry is left in the phone contacts; any
		// other uin deletes it.
		if (Long.valueOf(AccountUtil.parseUin(getUserId())).longValue() != 0L) {
			((PhoneContactManager) getService(9))
					.deleteContact("com.tencent.lightalk:video");
		}
		videoChatContext = VideoChatContext.getInstance();

		((DiscussionFacade) getService(7)).refreshDiscussions();

		// Service 1 of the app controller is expected to be a CallDataManager; a null result skips
		// loading instead of throwing.
		final CallDataManager dataMan = (CallDataManager) QCallApplication
				.getInstance().getAppController().getService(1);
		if (dataMan != null) {
			dataMan.loadData();
		}
		// Created only when the network is unavailable at init; otherwise the field stays null and
		// unregisterMsf skips destroying it.
		if (!NetworkUtils.isNetworkAvailable(com.tencent.qphone.base.util.BaseApplication.getContext())) {
			callLayerController = CallLayerController.getInstance(QCallApplication.getInstance());
		}

	}

	@Override
	protected BusinessHandler createPlugin(int moduleId) {
		// The base factory wins: only ids it leaves null fall through here, e.g. id 5 with a null
		// base result yields a VideoHandler, and an id with no case returns null.
		BusinessHandler handler = super.createPlugin(moduleId);
		if (handler == null) {
			switch (moduleId) {
			case 5:
				handler = new VideoHandler(app);
				break;

			case 19:
				handler = new RecentContactHandler(app);
				break;
			default:
				break;
			}
		}
		return handler;
	}

	@Override
	protected InitCallback createService(int moduleId) {
		// Same fallback as createPlugin: ids 7, 1 and 2 are filled in only behind a null base
		// result.
		InitCallback initCallback = super.createService(moduleId);
		if (initCallback == null) {
			switch (moduleId) {
			case 7:
				initCallback = new DiscussionFacade(app);
				break;
			case 1:
				initCallback = new CallDataManager(app);
				break;
			case 2:
				initCallback = new FriendFacade(app);
				break;
			default:
				break;
			}
		}
		return initCallback;
	}

	@Override
	protected Object createManager(int moduleId) {
		// Managers 16, 17 and 4 likewise come from here only when the base returns null.
		Object lifecycleCallback = super.createManager(moduleId);
		if (lifecycleCallback == null) {
			switch (moduleId) {

			case 16:
				lifecycleCallback = new DiscussionManager(app);
				break;
			case 17:
				lifecycleCallback = new DiscussionCache(app);
				break;
			case 4:
				lifecycleCallback = new FaceManager(app);
				break;
			default:
				break;

			}
		}
		return lifecycleCallback;

	}

	@Override
	public String[] getMsfCmds() {
		// Commands for video and multi-video traffic that this runtime handles; a new array is
		// built on each call.
		return new String[] { "VideoSvc.Send", "VideoCCSvc.PutInfo",
				"SharpSvr.c2sack", "SharpSvr.s2c", "MultiVideo.c2sack",
				"MultiVideo.s2c" };
	}

	public String getUserId() {
		return BaseApplicationImp.getInstance().getAccountId();
	}

	@Override
	public void unregisterMsf() {
		super.unregisterMsf();
		// After the base unregister, the MSF service registration is dropped, then any call-layer
		// controller made at init is destroyed.
		msfRuntime.msfService.unRegisterMsfService();
		if (callLayerController != null) {
			callLayerController.destroy();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// videoChatContext is set only by initAppRuntime, so a runtime destroyed before init skips
		// the release.
		if (videoChatContext != null) {
			videoChatContext.release();
		}
	}

}
