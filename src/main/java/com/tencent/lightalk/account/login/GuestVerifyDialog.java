/*
 * Runs the sign-in for one room and hands the outcome back through setResult. The caller passes
 * the room as a numeric string in the intent. onCreate turns guest mode on, then either logs in
 * with the phone number of an account already stored under that string or asks the login service
 * for a guest account, and covers the screen with a wait dialog meanwhile. Outcomes come back
 * through VerifyLoginCallback, which can bring up a verification-code dialog or end the activity
 * with a member list or an error. A connection listener is added in onCreate and removed in
 * onDestroy.
 */
package com.tencent.lightalk.account.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.BaseLoginActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.QCallLoginService;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionListener;

public class GuestVerifyDialog extends BaseLoginActivity {
	long roomId;
	String roomStr;
	CustomDialog verifyDialog;
	Dialog waitDialog;
	String qid;
	long roomIdCopy;
	QCallLoginService loginService;
	int retryCount = 0;
	private ConnectionListener roomListener;
	LoginCallbackAdapter loginCallback = new VerifyLoginCallback(this);

	/**
	 * The caller receives the outcome in onActivityResult under requestCode. CLEAR_TOP together
	 * with SINGLE_TOP reuses a running instance instead of stacking a second one.
	 */
	public static void start(Activity activity, String str, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("mRoomStr", str);
		intent.setClass(activity, GuestVerifyDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The listener is built here rather than in onCreate, so onDestroy removes a non-null listener
	 * even when onCreate finishes early.
	 */
	public GuestVerifyDialog() {
		roomListener = new VerifyConnectionListener(this);
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		roomStr = getIntent().getStringExtra("mRoomStr");
		// Without the extra there is no room to log in to, so the activity ends at once. A
		// non-numeric string makes Long.parseLong throw NumberFormatException instead.
		if (roomStr != null) {
			roomId = Long.parseLong(roomStr);
		} else {
			finish();
			return;
		}
		loginService = (QCallLoginService)QCallApplication.getInstance().getAppController()
				.getHandler(9);
		// Guest mode is switched on before either of the requests below is sent.
		loginService.setGuestMode(true);
		SimpleAccount account = QCallApplication.getInstance().getAccount(roomStr);
		if (account != null) {
			loginService.login(account.getPhoneNum(), 0L, true, roomStr, loginCallback);
			showWaitDialog();
		} else {
			loginService.guestGetAccount(roomId, 0L, loginCallback);
			showWaitDialog();
		}
		QCallApplication.getInstance().addConnectionListener(roomListener);
	}

	/**
	 * The first call builds the dialog and closes the wait dialog. Later calls reuse the dialog
	 * and only swap the image, so a null picData keeps the previous picture. Nothing is shown once
	 * the activity is finishing.
	 */
	public void showVerifyCode(byte[] picData) {
		if (!isFinishing()) {
			if (verifyDialog != null) {
				if (picData != null) {
					verifyImage.setImageBitmap(BitmapFactory.decodeByteArray(
							picData, 0, picData.length));
				}
				verifyDialog.show();
				return;
			}
			dismissWaitDialog();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.verify_laout, null);
			rootLayout = (RelativeLayout) layout
					.findViewById(R.id.child_layout);
			verifyImage = (ImageView) layout
					.findViewById(R.id.child_layout_verification_code);
			if (picData != null) {
				verifyImage.setImageBitmap(BitmapFactory.decodeByteArray(
						picData, 0, picData.length));
			}
			inputEdit = (ClearableEditText) layout
					.findViewById(R.id.verify_edit);
			hintText = (TextView) layout
					.findViewById(R.id.child_layout_refresh);
			// The hint text doubles as the control that asks for a new picture.
			hintText.setOnClickListener(new RefreshClickListener(this));
			verifyDialog = new CustomDialog(this, R.style.qZoneInputDialog);
			verifyDialog.setContentView(R.layout.custom_dialog_temp);
			verifyDialog.setBodyView(layout);
			verifyDialog.setTitle(R.string.verifycode);
			// Touching outside does not close the dialog, so the user has to pick cancel or OK.
			verifyDialog.setCanceledOnTouchOutside(false);
			verifyDialog.setNegativeButton(R.string.cancel, new CancelClickListener(this));

			verifyDialog.setPositiveButton(R.string.ok, new OkClickListener(this));

			verifyDialog.show();
		}
	}

	/**
	 * Login callbacks may arrive off the UI thread, so this method and onVerifyFailed post their
	 * work to it.
	 */
	public void showVerifyCodeAsync(final byte[] picData) {
		runOnUiThread(new ShowVerifyCodeTask(this, picData));
	}

	public void onVerifyFailed() {
		runOnUiThread(new VerifyFailedTask(this));

	}

	@Override
	protected void onDestroy() {
		QCallApplication.getInstance().removeConnectionListener(roomListener);
		super.onDestroy();
	}

	public void showWaitDialog() {
		// Replacing the dialog rather than reusing it keeps a single wait dialog on screen.
		// Dismissing the old one also fires its own WaitDismissListener.
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		waitDialog = new Dialog(this, R.style.qZoneInputDialog);
		waitDialog.setContentView(R.layout.account_wait_new);
		((TextView) waitDialog.findViewById(R.id.dialogText)).setText("");
		waitDialog.setOnDismissListener(new WaitDismissListener(this));
		waitDialog.show();
	}

	public void dismissWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so the next showWaitDialog
		// starts from nothing and repeated calls do nothing more.
		waitDialog = null;
	}

	public void finishWithMemberList(String qid, List list) {
		Intent intent = new Intent();
		intent.putExtra("mQid", qid);
		// The list is copied into an ArrayList because putParcelableArrayListExtra takes one, and
		// its elements must be Parcelable.
		intent.putParcelableArrayListExtra("memberList", new ArrayList(list));
		setResult(RESULT_OK, intent);
		finish();
	}

	public void finishWithError(String errormsg, boolean needClearNum,
			long errorcode) {
		dismissWaitDialog();
		Intent intent = new Intent();
		intent.putExtra("errormsg", errormsg);
		intent.putExtra("needClearNum", needClearNum);
		// Success and error both report RESULT_OK. The caller tells them apart by the extras: mQid
		// and memberList versus errormsg and needClearNum.
		setResult(RESULT_OK, intent);
		finish();
	}

}
