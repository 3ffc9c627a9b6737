/*
 * Last code-entry step of rebinding: the user types the code sent to the new number, which arrives
 * in the intent as key_intent_phone. A once-per-second countdownTask on the shared handler counts
 * the resend button down from RESEND_INTERVAL_SECONDS. resendCode and submitCode call loginHelper
 * with isOldPhone false and loginObserver as the callback. Failures reach handleVerifyResult
 * through showErrorMessage; it clears the box and either resumes or ends the countdown.
 * VerifyCodeWatcher sends the codes it reads to onResult, which moves the filling onto the UI
 * thread.
 */
package com.tencent.lightalk.account.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.StringPairCallback;
import com.tencent.lightalk.account.VerifyCodeWatcher;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.widget.CustomBgEditTextExt;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

/**
 * 重置手机号码 - 输入新手机短信激活码
 */
public class MeDetailPhoneFourthActivity extends PhoneBindBaseActivity
        implements View.OnClickListener,
        StringPairCallback {

    static String TAG = "MeDetailPhoneFourthActivity";

    private IphoneTitleBarView titleBar;
    private TextView hintText;
    /**
     * Package-private, like codeEdit and countdown, so classes in this package can read and change
     * them.
     */
    TextView resendButton;
    private TextView tipsPhoneView;
    CustomBgEditTextExt codeEdit;
    private VerifyCodeWatcher verifier;
    private AccountSecurityManager loginHelper;
    private String phoneNum;
    private Editable codeText;
    /**
     * Remaining seconds before resending is allowed. It starts at 60 and is replaced by
     * startCountdown.
     */
    int countdown = RESEND_INTERVAL_SECONDS;

    public static final int TICK_MILLIS = 1000;
    public static final int RESEND_INTERVAL_SECONDS = 60;

    /**
     * Static entry point that takes the activity explicitly and only forwards to
     * handleVerifyResult.
     */
    static void showErrorMessage(MeDetailPhoneFourthActivity activity, String msg) {
        activity.handleVerifyResult(msg);
    }

    /**************************************************************************************
     * Code-Flow operations
     **************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebind_phone_step4);

        titleBar = (IphoneTitleBarView) findViewById(R.id.fmdp4_verify_title_bar);
        titleBar.setCenterTitle(getString(R.string.qcall_me_input_code));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back,
                new FourthActivityBackClickListener(this));
        titleBar.setRightButton(R.string.cancel,
                new FourthActivityCloseClickListener(this));
        loginHelper = new AccountSecurityManager(BaseApplicationImp.getInstance());

        // The watcher is built with null and initialised with this activity in both arguments; as
        // a StringPairCallback, this activity receives its results in onResult. onDestroy releases
        // it.
        verifier = new VerifyCodeWatcher(null);
        verifier.init(this, this);

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // phoneNum is read on each resume, not in onCreate, so resendCode and submitCode have a
        // number only after the first onResume. The hint is rebuilt each time.
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("key_intent_phone");
            String sb = getString(R.string.rebind_phone_tips2,
                    PhoneUtils.formatPhoneNumber(phoneNum));
            hintText.setText(sb);
        }
    }

    /**************************************************************************************
     * Util-Methods
     **************************************************************************************/

    private void setupViews() {
        hintText = (TextView) findViewById(R.id.fmdp4_verify_code_hint);
        resendButton = (TextView) findViewById(R.id.fmdp4_verify_code_resend);
        resendButton.setOnClickListener(this);
        // The label starts at (60), and the first tick is posted one second later.
        resendButton.setText(getString(R.string.register_verify_code_resend)
                + "(" + countdown + ")");
        handler.postDelayed(countdownTask, TICK_MILLIS);

        codeEdit = (CustomBgEditTextExt) findViewById(R.id.fmdp4_verify_code_edit);
        codeEdit.addTextChangedListener(new FourthActivityPhoneTextWatcher(this));

        tipsPhoneView = (TextView) findViewById(R.id.fmdp4_verify_code_tips_phone);
        tipsPhoneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Without a network only a toast is shown; the countdown and the request are left
            // untouched.
            case R.id.fmdp4_verify_code_resend:
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                    showToastById(R.string.netFailed, Toast.LENGTH_LONG);
                } else {
                    resendCode();
                }
                break;
            case R.id.fmdp4_verify_code_tips_phone:
                // Puts the text shown in the tips view into a tel: URI; ACTION_DIAL opens the
                // dialer with it without placing the call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + tipsPhoneView.getText()));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 新手机号码，重新请求下发验证码
     */
    private void resendCode() {
        // The wait dialog goes up before loginSimple; false marks the number as the new one.
        showWaitDialog(this);
        String qid = BaseApplicationImp.getInstance().getAccountId();
        loginHelper.loginSimple(qid, phoneNum, false, loginObserver);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "========step4:新手机号码重新请求下发验证码========");
            QLog.d(TAG, 2, "qid->" + qid + "\t phoneNum->" + phoneNum + "\t isOldPhone->false");
        }
    }

    /**
     * 输入新的验证码，提交验证码
     */
    final void submitCode() {
        // The typed code is trimmed, and anything other than exactly four characters, e.g. "123"
        // or "12345", returns silently with no request.
        String code = "";
        codeText = codeEdit.getText();
        if (codeText != null) {
            code = codeText.toString();
            if (code != null) {
                code = code.trim();
            }
        }
        if (code == null || code.length() != 4) {
            return;
        }

        String qid = BaseApplicationImp.getInstance().getAccountId();

        loginHelper.loginWithTicket(qid, phoneNum, code, false,
                loginObserver);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "=========step4:新手机号码提交验证码========");
            QLog.d(TAG, 2, "qid->" + qid + "\t newPhoneNum->" + phoneNum + "\t smsCode->****" + "\t isOldPhone->false");
        }
    }

    void handleVerifyResult(final String msg) {
        // A null or empty message falls back to a fixed failure text.
        if (msg != null && !msg.equals("")) {
            showToast(msg, Toast.LENGTH_LONG);
        } else {
            showToastById(R.string.rebind_phone_verifycode_failed, Toast.LENGTH_LONG);
        }

        codeEdit.setText("");

        // 释放上一次的定时器
        handler.removeCallbacks(countdownTask);
        // A count above 1 restarts from its current value, so 42 continues at 42. At 1 or below,
        // the button is enabled at once with the plain label.
        if (countdown > 1) {
            startCountdown(countdown);
        } else {
            resendButton.setText(R.string.register_verify_code_resend);
            resendButton.setEnabled(true);
            resendButton.setClickable(true);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is toggled with HIDE_NOT_ALWAYS rather than forced hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Disables the button, sets the count and shows it. Removing any pending tick before posting
     * keeps exactly one tick queued, so the count falls by one per second.
     */
    final void startCountdown(int seconds) {
        resendButton.setEnabled(false);
        resendButton.setClickable(false);
        countdown = seconds;
        resendButton.setText(getString(R.string.register_verify_code_resend)
                + "(" + countdown + ")");
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, TICK_MILLIS);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResult(String countryCode, String phoneNumber) {
        // runOnUiThread keeps the box update on the UI thread, whichever thread delivers the
        // result.
        runOnUiThread(new FourthActivityAutoFillRunnable(this, countryCode,
                phoneNumber));
    }

    /**
     * Field initialisers run before onCreate, so loginObserver and countdownTask both exist before
     * setupViews posts the first tick.
     */
    WtLoginCallbackAdapter loginObserver =
            new FourthActivityLoginCallback(this);

    private Runnable countdownTask =
            new FourthActivityCountdownRunnable(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer from the application's listeners and releases the watcher. Nulling
        // the field afterwards means a later call finds nothing to release.
        if (loginObserver != null) {
            BaseApplicationImp.getInstance().removeListener(loginObserver);
        }
        if (verifier != null) {
            verifier.release();
        }
        verifier = null;
    }

}
