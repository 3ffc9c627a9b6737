/*
 * Hosts visitor login. onCreate shows the layout, sends the closeGaudio broadcast to this app's
 * own package and attaches an AccountManager. Activity results go to that manager until it reports
 * finished. handleNewIntent starts a VisitorSession and then the login callback, and onDestroy
 * cancels an unfinished manager and closes an active session.
 */
package com.tencent.lightalk.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.BaseLoginActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.qphone.base.util.QLog;

public class LoginVisitorActivity extends BaseLoginActivity {
	AccountManager accountManager = new AccountManager();
	VisitorSession visitorSession = new VisitorSession();
	LoginListener loginCallback = new VisitorLoginCallback(this);

	/**
	 * Both values travel as extras under the keys isVisitorMode and shortNum.
	 */
	public static void start(Context context, boolean isVisitorMode, String shortNum) {
		Intent intent = new Intent(context, LoginVisitorActivity.class);
		intent.putExtra("isVisitorMode", isVisitorMode);
		intent.putExtra("shortNum", shortNum);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_visitor);
		sendCloseGaudioBroadcast();
		accountManager.attach(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The manager is cancelled only while it still runs, and the session is closed only if it
		// is active, both before the base class tears the activity down.
		if (!accountManager.finished) {
			accountManager.cancel();
		}
		if (visitorSession.active) {
			visitorSession.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Once the manager has finished, later results are dropped here.
		if (accountManager.finished) {
			return;
		}
		accountManager.onActivityResult(requestCode, resultCode, intent);
	}

	public void handleNewIntent(Intent intent) {
		// The session takes the intent first; the callback is attached and started only after
		// that.
		visitorSession.start(this, intent);
		loginCallback.attach(this);
		loginCallback.start();
	}

	final void resetLogin() {
		accountManager.reset();
	}

	/**
	 * Updates the current account with a false flag, reloads the app's account list from MSF's
	 * logged-in list, then logs out with the user reason.
	 */
	private void clearAccountState() {
		MsfSdkUtils.updateSimpleAccount(QCallApplication.getInstance().getCurrentAccount(), false);
		QCallApplication.getInstance().setAccountList(MsfSdkUtils.getLoginedAccountList());
		((BaseApplicationImp) QCallApplication.getInstance()).logout(AccountConstants.LogoutReason.user, true);
	}

	void sendCloseGaudioBroadcast() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "sendCloseGaudioBroadcast");
		}

		Intent intent = new Intent("tencent.video.q2v.closeGaudio");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(BaseApplicationImp.getInstance().getPackageName());
		BaseApplicationImp.getInstance().sendBroadcast(intent);
	}

}
