/*
 * Screen where the user enters a QQ number and password to link a QQ account, reusing the QQ login
 * layout. initData builds the managers and reads the launch extras, then initViews wires the
 * fields. doLogin sends the password through qqLoginManager with BindQQAuthCallback as the
 * callback. showVerifyCode, showLoginErrorDialog and showBindDialog build the dialogs for the
 * later steps. The KEY_TYPE extra picks the titles and the value sent with click statistics, and
 * backToMain decides where back leads.
 */
package com.tencent.lightalk.account.qq;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.web.WebActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;

public class RunTimeBindQQActivity extends RegisterBaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "RunTimeBindQQActivity";

    /**
     * Receives the number and password in doLogin.
     */
    protected AccountSecurityManager qqLoginManager;

    protected PhoneAccountManager accountManager;

    /**
     * Intent extra holding one of the TYPE_ values; when it is absent, both readers default to
     * TYPE_REGISTER.
     */
    public static final String KEY_TYPE = "key_type";

    /** 注册页面 */
    public static final int TYPE_REGISTER = 1;

    /** 拨号页面 */
    public static final int TYPE_DIAL = 2;

    /** 联系人页面 */
    public static final int TYPE_FRIENDS = 3;

    public static int NO_RESULT = -1;

    public static int RESULT_LOGIN = 100;

    public static int RESULT_REGISTER = 101;

    public static int RESULT_VERIFY = 102;

    public static int RESULT_BIND = 103;

    public static int RESULT_BIND_FINISH = 103;

    public static int RESULT_CANCEL = 1000;

    /**
     * UnbindQQActivity returns this through setResult when its left button is pressed.
     */
    public static int RESULT_UNBIND = 1001;

    private IphoneTitleBarView titleBar;

    ClearableEditText accountEdit;

    ClearableEditText pwdEdit;

    Button loginButton;

    private CheckBox termsCheckBox;

    private TextView termsTextView;

    /**
     * Read from "key_back_to_main" with a default of false; when true, onBackPressed goes on to
     * MainActivity instead of the previous screen.
     */
    private boolean backToMain;

    /**
     * Set in initData and read again in initViews with the same default, so both reads agree.
     */
    private int loginType;

    /**
     * The number last submitted by doLogin; null until the first submit.
     */
    public String qqNumber = null;

    /**
     * Created along with the activity, so it exists before any request that passes it.
     */
    WtLoginCallbackAdapter loginCallback = new BindQQAuthCallback(this);

    /**
     * Kept apart from currentDialog and set only by showBindDialog.
     */
    CustomDialog bindDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so the managers and backToMain are ready before any view can trigger
        // a request.
        initData();
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.login_qq_layout);
        titleBar = (IphoneTitleBarView) findViewById(R.id.login_qq_title_bar);
        titleBar.setCenterTitle(R.string.add_qq_friend);
        titleBar.setRightButton(R.string.cancel, this);
        // Any value other than the three TYPE_ constants keeps the default add_qq_friend title and
        // right button.
        loginType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        if (loginType == TYPE_REGISTER) {
            titleBar.setRightTitle(R.string.register_back);
        } else if (loginType == TYPE_DIAL) {
            titleBar.setCenterTitle(R.string.dial_add_qq_title);
        } else if (loginType == TYPE_FRIENDS) {
            titleBar.setCenterTitle(R.string.qq_friends);
        }

        accountEdit = (ClearableEditText) findViewById(R.id.login_qq_acount_edit);
        accountEdit.addTextChangedListener(this);
        pwdEdit = (ClearableEditText) findViewById(R.id.login_qq_pwd_edit);
        pwdEdit.addTextChangedListener(this);
        pwdEdit.setOnEditorActionListener(new EditorActionListener(this));
        loginButton = (Button) findViewById(R.id.login_qq_btn);
        loginButton.setText(R.string.comfirm);
        loginButton.setOnClickListener(this);
        termsCheckBox = (CheckBox) findViewById(R.id.login_qq_check_box);
        termsCheckBox.setOnCheckedChangeListener(new SubmitEnableListener(this));
        termsTextView = (TextView) findViewById(R.id.login_qq_check_txt_2);
        termsTextView.setOnClickListener(this);
        // This first check ignores the terms box, so the button can start enabled; the click
        // handler therefore checks the box again.
        if (!TextUtils.isEmpty(accountEdit.getText()) && !TextUtils.isEmpty(pwdEdit.getText())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    protected void initData() {
        qqLoginManager = new AccountSecurityManager(QCallApplication.getInstance());
        accountManager = new PhoneAccountManager(QCallApplication.getInstance());
        backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
        loginType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed so none stays attached to the destroyed window.
        dismissWaitDialogAsync();
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBtnRightText:
                // The report differs only in the value 2 for register and 1 for friends; the dial
                // type reports nothing before going back.
                if (loginType == TYPE_REGISTER) {
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800427C",
                            "0X800427C", 2, 0, "0", "", "", "");
                } else if (loginType == TYPE_FRIENDS) {
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800427C",
                            "0X800427C", 1, 0, "0", "", "", "");
                }
                onBackPressed();
                ActivityAnimUtil.applyTransition(this, false,false);
                break;
            case R.id.login_qq_btn:
                // Needed because the button can be enabled without the box checked, as set up in
                // initViews.
                if (termsCheckBox.isChecked()) {
                    doLogin();
                } else {
                    showTitleRes(R.string.need_agree_server_terms, 1);
                }
                break;
            case R.id.login_qq_check_txt_2:
                Intent intent = new Intent(this, WebActivity.class);
                // The terms page is a bundled asset whose file name comes from the
                // link_qq_terms_file string.
                intent.putExtra("default_url", "file:///android_asset/policy/"
                        + getString(R.string.link_qq_terms_file));
                intent.putExtra("hide_bottom", true);
                intent.putExtra("center_title", getString(R.string.link_qq_terms));
                intent.putExtra("key_has_share", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    final void doLogin() {
        // Without a network the user only gets a failedconnection title; no wait dialog opens and
        // nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            showTitleRes(R.string.failedconnection, 1);
        } else {
            showWaitDialog(R.string.register_sending_verify_code);
            // Stored before submitting so later steps can read the number that was sent.
            qqNumber = accountEdit.getText().toString();
            String password = pwdEdit.getText().toString();
            qqLoginManager.submitPassword(qqNumber, password, loginCallback);
            if (loginType == TYPE_REGISTER) {
                // As with the cancel button, register reports 2, friends reports 1, and dial
                // reports nothing.
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800427B", "0X800427B", 2,
                        0, "0", "", "", "");
            } else if (loginType == TYPE_FRIENDS) {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800427B", "0X800427B", 1,
                        0, "0", "", "", "");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after an edit in either field. For example, qq "12345" with an empty password disables
     * the button; both filled enables it only while the terms box is checked.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String qq = accountEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(pwd)) {
            if (termsCheckBox.isChecked()) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Replaces any open dialog with a verify-code dialog, resetting the shared rootLayout,
     * verifyImage, inputEdit and hintText fields to the new layout's views each time.
     */
    public void showVerifyCode(byte[] data) {
        if (!isFinishing()) {
            dismissWaitDialogAsync();
            dismissDialog();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.verify_laout, null);
            rootLayout = (RelativeLayout) layout.findViewById(R.id.child_layout);
            verifyImage = (ImageView) layout.findViewById(R.id.child_layout_verification_code);
            // A null array leaves the picture empty; bytes that fail to decode give a null bitmap,
            // which also shows nothing.
            if (data != null) {
                verifyImage.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
            inputEdit = (ClearableEditText) layout.findViewById(R.id.verify_edit);
            hintText = (TextView) layout.findViewById(R.id.child_layout_refresh);
            // Tapping the hint text asks for a new picture through SubmitClickListener.
            hintText.setOnClickListener(new SubmitClickListener(this));
            currentDialog = new CustomDialog(this, R.style.qZoneInputDialog);
            currentDialog.setContentView(R.layout.custom_dialog_temp);
            currentDialog.setBodyView(layout);
            currentDialog.setTitle(R.string.verifycode);
            // Touching outside does not close the dialog, so only its two buttons decide the next
            // step.
            currentDialog.setCanceledOnTouchOutside(false);
            currentDialog.setNegativeButton(R.string.cancel, new BindDialogCancelListener(this));
            currentDialog.setPositiveButton(R.string.ok, new SendCodeClickListener(this));
            currentDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When backToMain is set, this screen finishes and MainActivity opens on tab 2 instead of
        // the default back behavior.
        if (backToMain) {
            finish();
            ActivityAnimUtil.applyTransition(this, false,false);
            gotoMainTab();
        } else {
            super.onBackPressed();
            ActivityAnimUtil.applyTransition(this, false,false);
        }
    }

    /**
     * Builds the same MainActivity intent as LoginQQLoginObserver's success path: tab 2 under
     * "k_main_args", with the stack above it cleared.
     */
    void gotoMainTab() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle args = new Bundle();
        args.putInt("currentTab", 2);
        intent.putExtra("k_main_args", args);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    void showLoginErrorDialog(String title, String message, String url) {
        if (!isFinishing()) {
            // With an empty message, only a generic login_qq_faild title appears; the wait dialog
            // and any open dialog are left as they are.
            if (TextUtils.isEmpty(message)) {
                showTitle(getString(R.string.login_qq_faild), 1);
            } else {
                dismissWaitDialogAsync();
                dismissDialog();
                // Without a url, the dialog gets a single DialogCancelListener. With one, it gets
                // two buttons whose listeners are OpenUrlDialogListener, holding the url, and
                // ResetDialogListener.
                if (TextUtils.isEmpty(url)) {
                    currentDialog = DialogUtil.createDialog(this, R.style.qZoneInputDialog, title, message,
                            new DialogCancelListener(this), null);
                    currentDialog.show();
                } else {
                    currentDialog = DialogUtil.createDialog(this, R.style.qZoneInputDialog, title, message,
                            R.string.cancel, R.string.login_qq_go_web, new OpenUrlDialogListener(this, url),
                            new ResetDialogListener(this));
                    currentDialog.show();
                }
            }
        }
    }

    /**
     * Unlike the other dialog builders, this skips the isFinishing check and leaves currentDialog
     * open. It hands qq and loginSig to BindQQConfirmListener for the confirm action.
     */
    void showBindDialog(String message, final long qq, final byte[] loginSig) {
        bindDialog = DialogUtil.createDialog(this, 230, null, message, R.string.cancel, R.string.login_qq_bind_btn,
                new BindQQConfirmListener(this, qq, loginSig), new ExitConfirmListener(this));
        bindDialog.show();
    }
}
