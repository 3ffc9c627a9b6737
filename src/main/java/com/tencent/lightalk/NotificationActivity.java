/*
 * Full-screen host for account and app notices, ending in one modal dialog or layout. onCreate
 * takes the dialog type from the type extra (default TYPE_VERSION_EXPIRED) and lets a recognised
 * intent action replace it. It lets securityScan=security_scan replace both, and it reads the
 * title, msg, loginalias, loginret and reason extras. Security kicks go to onSecurityKicked,
 * kicked-register notices get their own layout with a login button, and every other type goes
 * through showNotifyDialog. A static instance points at the latest created screen until finish().
 */
package com.tencent.lightalk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.AccountConstants.LogoutReason;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * 提示框
 *
 */
public class NotificationActivity extends BaseActivity {
    /**
     * 版本过老
     */
    public static final int TYPE_VERSION_EXPIRED = 0;
    /**
     * 身份失效
     */
    public static final int TYPE_IDENTITY_EXPIRED = 1;

    public static final int TYPE_GRAY = 2;
	/**
	 * 使用自定义布局的提示框
	 */
	public static final int TYPE_CUSTOM_LAYOUT = 3;
	/**
	 * suspend
	 */
	public static final int TYPE_SUSPEND = 4;

	public static final int TYPE_KICKED = 5;
	/**
	 * 提示
	 */
	public static final int TYPE_TIPS = 6;

    /**
     * 安全扫描提示
     */
    public static final int TYPE_SECURITY_SCAN = 7;

	public static final int TYPE_LOGIN_FAILED = 8;

	/**
	 * 可自定义按钮名字
	 */
	public static final int TYPE_CUSTOM_BUTTONS = 9;

    public static final int TYPE_KICKED_REGISTER = 10;

    /** The QQ account bound to this account was unbound (server reply). */
    public static final int TYPE_QQ_UNBIND = 11;

    /** A push tells that the bound QQ account was unbound; title and msg come with it. */
    public static final int TYPE_QQ_PUSH_UNBIND = 12;

	/**
	 * 可自定义标题名字
	 */
	public static final String EXTRA_DIALOG_TITLE = "dlg_title";

	/**
	 * 可自定义对话框内容
	 */
	public static final String EXTRA_DIALOG_CONTENT = "dlg_content";

	/**
	 * 可自定义左按钮名字
	 */
	public static final String EXTRA_LEFT_BUTTON = "dlg_lbutton";

	/**
	 * 可自定义右按钮名字
	 */
	public static final String EXTRA_RIGHT_BUTTON = "dlg_rbutton";

	public static final String EXTRA_URL = "dlg_url";
    public static final String LOG_TAG = "NotificationActivity";
	/**
	 * Decides which dialog showNotifyDialog builds, and whether back presses and leave hints are
	 * honoured.
	 */
	private int dialogType;

	/**
	 * The one dialog on screen; showNotifyDialog and finish dismiss it before replacing or
	 * dropping it.
	 */
	private Dialog dialog = null;

	/**
	 * Set by each onCreate and cleared in finish(), so it refers to the most recently created
	 * screen while that screen runs.
	 */
	public static NotificationActivity instance = null;
	String exitLoginKey;
	String forwardUrl = "http://fwd.example:8080/forward.jsp?bid=906";
	private String title = null;
	private String message = null;
	String loginAlias = "";
	private int loginRet;
	/**
	 * Defaults to tips, but onCreate overwrites it from the reason extra.
	 */
	private LogoutReason logoutReason = LogoutReason.tips;
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		// Kept only when the action below is none of the recognised ones.
		dialogType = getIntent().getIntExtra("type", TYPE_VERSION_EXPIRED);
		exitLoginKey = getIntent().getStringExtra("key_exit_login");
		String action = getIntent().getAction();

		 if (QLog.isColorLevel()) {
		 QLog.d(LOG_TAG, 2, "NotificationActivity action = " +
		 action);
		 }
		// The kicked case broadcasts the kick before its type is set.
		if ("qcall.intent.action.ACCOUNT_EXPIRED".equals(action)) {
			dialogType = TYPE_IDENTITY_EXPIRED;
			handleExpired();
		}else if ("qcall.intent.action.ACCOUNT_TIPS".equals(action)) {
			dialogType = TYPE_TIPS;
		} else if ("qcall.intent.action.ACCOUNT_KICKED".equals(action)) {
			sendKickedBroadcast();
			this.handleExpired();
			dialogType = TYPE_KICKED;
		} else if ("qcall.intent.action.GRAY".equals(action)) {
			dialogType = TYPE_GRAY;
		} else if ("qcall.intent.action.SUSPEND".equals(action)) {
			dialogType = TYPE_SUSPEND;
		} else if ("qcall.intent.action.KICKED_REGISTER".equals(action)) {
            dialogType = TYPE_KICKED_REGISTER;
        } else if ("qcall.intent.action.QQ_UNBIND".equals(action)) {
            dialogType = TYPE_QQ_UNBIND;
        } else if ("qcall.intent.action.QQ_PUSH_UNBIND".equals(action)) {
            dialogType = TYPE_QQ_PUSH_UNBIND;
        }
		// These may be null: the identity-expired dialog replaces title and message, and the
		// push-unbind dialog falls back to resource strings.
		title = getIntent().getStringExtra("title");
		message = getIntent().getStringExtra("msg");
		loginAlias = getIntent().getStringExtra("loginalias");
		loginRet = getIntent().getIntExtra("loginret", 0);
		try {
            // getSerializableExtra returns null when the extra is absent, so logoutReason stays at
            // tips only when reading it throws.
            logoutReason = (LogoutReason) getIntent().getSerializableExtra("reason");
		} catch (Exception ex) {
			if(QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "getSerializableExtra reason exception" + ex, ex);
			}
		}

		// 判断是否为安全扫描及提示
		String securityScan = getIntent().getStringExtra("securityScan");
		// Overrides any type chosen from the action or the type extra.
		if (securityScan != null && "security_scan".equals(securityScan)) {
			dialogType = TYPE_SECURITY_SCAN;
		}

		// Only a kick with reason secKicked skips the dialog. Kicked-register notices show their
		// own layout, whose single button is the only way out, since back is ignored for that
		// type.
		if ("qcall.intent.action.ACCOUNT_KICKED".equals(action)
				&& logoutReason == LogoutReason.secKicked) {
			onSecurityKicked();
        } else if (dialogType == TYPE_KICKED_REGISTER) {
            setContentView(R.layout.notify_dialog_kick_register);
            TextView name = (TextView) findViewById(R.id.ivTitleName);
            name.setText(R.string.notification_account_invalid);
            TextView msgView = (TextView) findViewById(R.id.notify_text);
            msgView.setText(message);
            Button exitBt = (Button) findViewById(R.id.notify_btn);
            exitBt.setOnClickListener(new LoginRedirectClickListener(
                    NotificationActivity.this));
        }
		else
		{
			setContentView(R.layout.activity_notification);

			showNotifyDialog(dialogType);
		}
	}

	public void onSecurityKicked() {
	}

    public void onLoginAliasChanged(String username) {

	}

    @Override
    public void onBackPressed() {
        if (dialogType != TYPE_KICKED_REGISTER)
            super.onBackPressed();
    }
    
    private void handleExpired() {
    }
    
    /**
	 * 弹出框
	 */
	private void showNotifyDialog(int dialogType) {

		// Replaces any dialog still showing, then builds the one for dialogType. Unmatched types,
		// including TYPE_KICKED_REGISTER, which onCreate handles, leave no dialog. Every built
		// dialog is made non-cancelable before it is shown.
		if ((dialog != null && dialog.isShowing())) {
			dialog.dismiss();
		}

		dialog = null;

		switch (dialogType) {
		case TYPE_VERSION_EXPIRED:// 版本过老的时候
			dialog = DialogUtil
					.createDialog(this, 230)
					.setTitle(getString(R.string.version_expired))
					.setMessage(getString(R.string.version_expired_msg))
					.setNegativeButton(R.string.exit, new FinishOnClickListener(this))
					.setPositiveButton(R.string.download_at_once,
							new RetryDialogClickListener(this));
			break;

		case TYPE_IDENTITY_EXPIRED:// 身份失效
			// Always uses resource texts, overwriting any title and msg extras.
			title = getString(R.string.identity_expired);
			message = getString(R.string.identity_expired_msg);
			dialog = DialogUtil
					.createDialog(this, 230)
					.setTitle(title)
					.setMessage(message)
					.setNegativeButton(android.R.string.ok,
							new LogoutConfirmListener(this));
			break;
		case TYPE_TIPS:// 提示
			dialog = DialogUtil
					.createDialog(this, 230)
					.setTitle(title)
					.setMessage(message)
					.setNegativeButton(android.R.string.ok,
							new CloseDialogClickListener(this));
			break;
		case TYPE_GRAY:// 灰度
			TextView tv = new TextView(this);
			tv.setLinksClickable(true);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setTextSize(this.getResources().getInteger(R.integer.font_size_middle_num));
            tv.setTextColor(getResources().getColor(R.color.color_hei));
			// Shows gray_prompt in a link-enabled body view along with the msg extra.
			if (title == null) {
				title = getString(R.string.identity_expired);
			}
			tv.setText(R.string.gray_prompt);
			dialog = DialogUtil
					.createDialog(this, 230)
					.setMessage(message).setBodyView(tv)
					.setNegativeButton(R.string.exit,
							new RetryCancelClickListener(this));
			break;
		case TYPE_LOGIN_FAILED:
			// loginret 40 gets a two-button dialog with cancel and retry. Any other value,
			// including 0 when the extra is missing, gets a single OK dialog titled as a
			// weak-security warning.
			if (loginRet == 40) {
				dialog = DialogUtil.createDialog(this, 231,
						getString(R.string.loginfail_dialog_0x28title),
						message, R.string.loginfail_dialog_0x28no,
						R.string.loginfail_dialog_0x28yes,
						new CancelDialogClickListener(this),
						new RetryDialogListener(this));
			} else {
				dialog = DialogUtil
						.createCancelableDialog(this, 230)
						.setMessage(message)
						.setTitle(getString(R.string.qq_secure_weak_title))
						.setNegativeButton(android.R.string.ok,
								new SecureWeakOkListener(this));
			}
			break;
		case TYPE_CUSTOM_BUTTONS:
			// Every text comes from the launch extras; the right button is the positive one and
			// carries the url extra, while the left one is negative.
			Bundle args = getIntent().getExtras();
			String dlgTitle = args.getString(NotificationActivity.EXTRA_DIALOG_TITLE);
			String dlgContent = args.getString(NotificationActivity.EXTRA_DIALOG_CONTENT);
			String leftButton = args.getString(NotificationActivity.EXTRA_LEFT_BUTTON);
			String rightButton = args.getString(NotificationActivity.EXTRA_RIGHT_BUTTON);
			final String url = args.getString(NotificationActivity.EXTRA_URL);
			dialog = DialogUtil.createDialog(this, 230).setTitle(dlgTitle)
					.setMessage(dlgContent)
					.setPositiveButton(rightButton, new CustomRightButtonListener(this,url))
					.setNegativeButton(leftButton, new CustomLeftButtonListener(this));
			break;
		case TYPE_KICKED:
			int btnTextRes;
		    // Reason kicked shows only an I-see button; any other reason, null included, shows an
		    // exit button plus a relogin button.
		    if (logoutReason != LogoutReason.kicked) {
                btnTextRes = R.string.notification_exit;
            } else {
                btnTextRes = R.string.notification_i_see;
            }
			dialog = DialogUtil
					.createDialog(this, 230).setTitle(title)
					.setMessage(message)
					.setPositiveButton(btnTextRes, new LogoutFinishListener(this));
			if (logoutReason != LogoutReason.kicked) {
				((CustomDialog) dialog)
						.setNegativeButton(R.string.force_logout_relogin,
								new SwitchAccountListener(this));
			}
			break;
		case TYPE_SECURITY_SCAN:
			dialog = DialogUtil
					.createDialog(this, 230)
					.setTitle(getString(R.string.login_security_scan))
					.setMessage(getString(R.string.security_scan_describe))
					.setPositiveButton(getString(R.string.security_scan_verify),
							new SecurityScanClickListener(this))
					.setNegativeButton(getString(R.string.security_scan_cancel),
							new AccountSecurityClickListener(this));
			break;
		case TYPE_SUSPEND:
			dialog = DialogUtil
					.createDialog(this, 230).setTitle(title)
					.setMessage(message)
					.setNegativeButton(android.R.string.ok,
							new ExitDialogClickListener(this));
			break;
		case TYPE_QQ_UNBIND: {
			// Rebind QQ, or go to the contacts tab, where the QQ friends are gone.
			CustomDialog unbindDialog = DialogUtil.createDialog(this, 230);
			unbindDialog.setTitle(getString(R.string.unbind_qq));
			unbindDialog.setMessage(getString(R.string.notification_qq_unbind));
			unbindDialog.setNegativeButton(R.string.notification_i_see, new MainTabFromAppListener(this));
			unbindDialog.setPositiveButton(R.string.rebind_qq, new BindQQListener(this));
			dialog = unbindDialog;
			break;
		}
		case TYPE_QQ_PUSH_UNBIND: {
			CustomDialog pushDialog = DialogUtil.createDialog(this, 230);
			// Title and msg extras, as put by MainActivity.showUnbindQQNotification, win over the
			// resource defaults.
			pushDialog.setTitle(title != null ? title : getString(R.string.unbind_qq));
			pushDialog.setMessage(message != null ? message : getString(R.string.notification_qq_push_unbind));
			pushDialog.setNegativeButton(R.string.cancel, new FinishListener(this));
			pushDialog.setPositiveButton(R.string.notification_i_see, new MainTabListener(this));
			dialog = pushDialog;
			break;
		}
		case TYPE_CUSTOM_LAYOUT:
			try {
				// If building the custom dialog throws, the whole app exits instead of showing
				// anything.
				dialog = buildScanDialog();
			} catch (Exception e) {
				exitApp();
			}
			break;
		default:
			break;
		}
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.show();
		}

	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving the custom-layout notice, for example by pressing Home, exits the app.
		if (dialogType == TYPE_CUSTOM_LAYOUT) {
			exitApp();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private Dialog buildScanDialog() {
		// The AlertDialog is shown first and only then given the notify_dialog layout, because
		// content set before show() would be replaced when the dialog builds its own view.
		Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.notify_dialog);

		Button ok = (Button) window.findViewById(R.id.dialog_button_ok);
		Button cancel = (Button) window.findViewById(R.id.dialog_button_cancel);

		TextView titile = (TextView) window.findViewById(R.id.dialog_title);

		// When the layout lacks the OK button or the title view, null is returned.
		if (ok != null && titile != null) {
			// 设置标题、提示语等信息
			titile.setText(getString(R.string.qq_2013_error_pre) + "2.5.0" + getString(R.string.qq_2013_error));
			ok.setOnClickListener(new ProgressDialogClickListener(this));
			cancel.setOnClickListener(new RetryViewClickListener(this));
		} else {
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Finishes this screen, which also dismisses its dialog, then asks the application to exit.
	 */
	void exitApp() {
		finish();
		((BaseApplicationImp) QCallApplication.getInstance()).exitApp(true);
	}

	@Override
	public void finish() {
		// Runs before super.finish() so that the dialog does not outlive the screen; instance is
		// cleared afterwards.
		if ((dialog != null && dialog.isShowing())) {
			dialog.dismiss();
		}
		dialog = null;

		super.finish();
		instance = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Announces the kick with the same action string; only receivers holding the
	 * com.tencent.lightalk.broadcast permission receive it.
	 */
	private void sendKickedBroadcast() {
		if (QLog.isColorLevel()) {
			QLog.d("VideoController", 2, "send broadcast:NewIntent.ACTION_ACCOUNT_KICKED");
		}
		final Intent intent = new Intent();
		if (intent != null) {
			intent.setAction("qcall.intent.action.ACCOUNT_KICKED");
			this.sendBroadcast(intent, "com.tencent.lightalk.broadcast");
		}
	}
}
