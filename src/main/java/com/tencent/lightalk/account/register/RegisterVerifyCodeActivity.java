/*
 * Runs the verification-code step of registration. On creation it requests a code, with a
 * last-login time only when qqLoginType is 5 or higher, and starts a 60-second resend countdown
 * driven by tickRunnable on the shared handler. Entering exactly four characters, whether typed or
 * filled in from VerifyCodeWatcher through onResult, triggers submitVerifyCode. That method shows
 * a wait dialog and posts the submit runnable one second later. startCountdown and showVerifyError
 * reset the countdown and resend button, and openCameraPreview carries the number and the entered
 * code on to the camera preview step.
 */
package com.tencent.lightalk.account.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountInfoManager;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.StringPairCallback;
import com.tencent.lightalk.account.VerifyCodeWatcher;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.RegisterCallbackAdapter;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomBgEditTextExt;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;

public class RegisterVerifyCodeActivity extends RegisterBaseActivity implements
        TextWatcher, View.OnClickListener, StringPairCallback {


    /**
     * Length in seconds of the resend lockout; at 1000 ms per tick this is about one minute.
     */
    public static final int COUNTDOWN_SECONDS = 60;    // 重新获取验证码的倒数秒数
    public static final int TICK_INTERVAL_MS = 1000;
    private IphoneTitleBarView titleBar;
    private int phoneType;
    private TextView hintView;
    TextView resendView;
    CustomBgEditTextExt codeEdit;
    private TextView phoneTipView;
    /**
     * Decremented by tickRunnable, which is rescheduled every TICK_INTERVAL_MS; showVerifyError
     * reads it to resume the countdown.
     */
    int secondsLeft = COUNTDOWN_SECONDS; // 重新获取验证码的倒计秒数
    /**
     * Assigned only in submitVerifyCode, so openCameraPreview relies on a submit having run first.
     */
    private Editable codeEditable;
    private Runnable tickRunnable = new RegisterVerifyCodeCountdownRunnable(this);
    private VerifyCodeWatcher verifyHelper;
    AccountInfoManager registerManager;
    AccountSecurityManager accountTokenManager;
    PhoneAccountManager phoneRegisterManager;
    int qqLoginType;
    int isPhoneRegister;
    RegisterCallbackAdapter sendCodeCallback = new RegisterVerifyCodeSendCallback(this);
    /**
     * Callback for the commit request, implemented by RegisterCodeDialogHost.
     */
    WtLoginCallbackAdapter commitCallback = new RegisterCodeDialogHost(this);
    LoginCallbackAdapter loginListener = new RegisterVerifyCodeLoginObserver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rigister_verify_code_layout);
        initViews();
        initData();
    }

    private void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.rigister_verify_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.register_back, new RegisterVerifyCodeCloseListener(this));
        titleBar.setCenterTitle(R.string.register_verify_code_title);

        hintView = (TextView) findViewById(R.id.verify_code_hint);
        resendView = (TextView) findViewById(R.id.verify_code_resend);
        resendView.setOnClickListener(this);
        // The button text shows the remaining seconds in parentheses after the resend label,
        // starting at 60.
        resendView.setText(getString(R.string.register_verify_code_resend) + "(" + secondsLeft + ")");
        // Schedules the first tick one second out; each later tick comes from tickRunnable itself.
        handler.postDelayed(tickRunnable, TICK_INTERVAL_MS);

        codeEdit = (CustomBgEditTextExt) findViewById(R.id.verify_code_edit);
        codeEdit.addTextChangedListener(this);

        phoneTipView = (TextView) findViewById(R.id.verify_code_tips_phone);
        phoneTipView.setOnClickListener(this);

    }

    private void initData() {
        phoneType = getIntent().getIntExtra("key_phone_type",
                1);
        qqLoginType = getIntent().getIntExtra("key_qq_login_type",
                -1);
        mobileNumber = getIntent().getStringExtra("key_phone_num");
        countryCode = getIntent().getStringExtra("key_country_code");
        isPhoneRegister = getIntent().getIntExtra("key_is_phone_register", -1);
        // Formats the target number as "+", country code, a space, then the number, for example
        // "+1 5550100".
        hintView.setText(getString(R.string.register_verify_code_hint,
                "+" + countryCode + " " + mobileNumber));

        // The watcher is given this activity as its context and as the StringPairCallback that
        // receives onResult; onDestroy releases it.
        verifyHelper = new VerifyCodeWatcher(null);
        verifyHelper.init(this, this);
        registerManager = new AccountInfoManager(
                QCallApplication.getInstance());
        accountTokenManager = new AccountSecurityManager(
                QCallApplication.getInstance());
        phoneRegisterManager = new PhoneAccountManager(
                QCallApplication.getInstance());

        // 请求验证码
        requestCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitDialogAsync();
        // Releases the watcher and clears the field so it is released only once.
        if (null != verifyHelper) {
            verifyHelper.release();
        }
        verifyHelper = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 统计输入验证码界面返回
        StatisticsReporter.report(QCallApplication.getInstance()
                , "Q_CliOper", "", "", "0X800426E", "0X800426E", 0, 0, "", "",
                AppUtil2.getAppVersion(), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_resend:
                // Resend is debounced by isFastClick and refused with a failure title when
                // offline.
                if (AccountNameUtils.isFastClick() == false) {
                    if (NetworkUtils.isNetworkAvailable(BaseApplication
                            .getContext()) == false) {
                        showTitleRes(R.string.failedconnection, 1);
                    } else {
                        resendCode();
                    }
                }
                break;
            case R.id.verify_code_tips_phone:
                 // ACTION_DIAL only opens the dialer with the tip's text as the number; it does
                 // not place the call.
                 Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneTipView.getText()));
                 startActivity(callIntent);
                break;
            default:
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Exactly four raw characters trigger a submit. submitVerifyCode checks the trimmed text
        // again, so " 123" triggers a call but returns without submitting.
        if (s != null && s.toString().length() == 4) {
            submitVerifyCode();
        }
    }


    @Override
    public void onResult(final String numb, final String content) {
        // The result is handed to the UI thread so the autofill runnable can update views.
        runOnUiThread((new RegisterVerifyCodeAutoFillRunnable(
                this, numb, content)));
    }


    private void requestCode() {
        // Login types 5 and above send the last login time with the request; all others send 0.
        if (qqLoginType >= 5) {
            registerManager.updateAccount(countryCode,
                    mobileNumber, accountTokenManager.getLastLoginTime(), sendCodeCallback);
        } else {
            registerManager.updateAccount(countryCode,
                    mobileNumber, 0, sendCodeCallback);
        }

    }

    private void resendCode() {
        // Resending uses fetchAccountList with the same sendCodeCallback as the first request, and
        // shows a wait dialog that the initial request does not.
        registerManager.fetchAccountList(sendCodeCallback);
        showWaitDialog(R.string.register_sending_verify_code);
    }

    private void submitVerifyCode() {
        if (NetworkUtils.isNetworkAvailable(BaseApplication
                .getContext()) == false) {
            showTitleRes(R.string.failedconnection, 1);
        } else {
            String verifyCode = "";
            codeEditable = codeEdit.getText();
            if (codeEditable != null) {
                verifyCode = codeEditable.toString();
                if (verifyCode != null) {
                    verifyCode = verifyCode.trim();
                }
            }
            if (verifyCode == null || verifyCode.length() != 4) {
                return;
            }
            showWaitDialog(R.string.register_committing_verify_code);
            // The submit runs one second after the wait dialog appears, on the same handler as the
            // countdown.
            handler.postDelayed(new RegisterVerifyCodeSubmitRunnable(
                    this, verifyCode),
                    1000);
        }

    }

    final void openCameraPreview() {
        Intent intent = new Intent(this, RegisterCameraPreviewActivity.class);
        // Phone type is always sent as 1, whatever value this screen received.
        intent.putExtra("key_phone_type", 1);
        intent.putExtra("key_country_code", countryCode);
        intent.putExtra("key_phone_num", mobileNumber);
        intent.putExtra("key_verify_code", codeEditable.toString());
        intent.putExtra("key_qq_login_type", qqLoginType);
        // CLEAR_TOP with SINGLE_TOP reuses an existing preview instance; finish() then removes
        // this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ActivityAnimUtil.applyTransition(this, true, true);
        finish();
    }

    void startCountdown(final int seconds) {
        resendView.setEnabled(false);
        resendView.setClickable(false);
        secondsLeft = seconds;
        resendView.setText(getString(R.string.register_verify_code_resend) + "(" + secondsLeft
                + ")");
        // Removing pending ticks before posting keeps a single tick chain, so repeated calls do
        // not make the countdown run faster.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, TICK_INTERVAL_MS);
        // toggleSoftInput flips the keyboard state rather than forcing it hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    void showVerifyError(final String msg) {
        dismissWaitDialogAsync();
        showTitle(msg, 1);
        // Clearing the field also prevents afterTextChanged from resubmitting the rejected code.
        codeEdit.setText("");
        handler.removeCallbacks(tickRunnable);
        // With more than one second left, the countdown resumes from that value, so 37 resumes at
        // 37. At 1 or 0 the resend button is re-enabled at once with its plain label.
        if (secondsLeft > 1) {
            startCountdown(secondsLeft);
        } else {
            resendView.setText(R.string.register_verify_code_resend);
            resendView.setEnabled(true);
            resendView.setClickable(true);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
