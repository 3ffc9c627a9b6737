/*
 * Second step of rebinding: the user enters the code sent to the account's current number, which
 * is read from the account in onCreate. loginObserver is added to the application's listeners in
 * onCreate and removed in onDestroy. The resend button and submitCode call loginHelper with
 * isOldPhone true, and each shows the wait dialog. Failures arrive through showErrorMessage in
 * handleVerifyResult, which clears the box and resumes or ends the once-per-second countdownTask.
 * goToThirdStep opens step three and finishes this screen, and VerifyCodeWatcher hands the codes
 * it reads to onResult.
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
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomBgEditTextExt;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

/**
 * 输入旧手机安全码
 */
public class MeDetailPhoneSecondActivity extends PhoneBindBaseActivity
        implements View.OnClickListener, StringPairCallback {

    private static final String TAG = "MeDetailPhoneSecondActivity";

    private IphoneTitleBarView titleBar;
    private TextView hintText;
    TextView resendButton;
    private TextView tipsPhoneView;
    CustomBgEditTextExt codeEdit;
    private VerifyCodeWatcher verifier;

    private AccountSecurityManager loginHelper;
    private Editable codeText;
    private String oldPhoneNum;

    /**
     * TICK_MILLIS is the delay between countdown ticks; RESEND_INTERVAL_SECONDS is the value
     * countdown starts from.
     */
    public static final int TICK_MILLIS = 1000;
    public static final int RESEND_INTERVAL_SECONDS = 60;
    /**
     * Remaining seconds shown on the resend button. It is package-private, so classes in this
     * package can read and update it.
     */
    int countdown = RESEND_INTERVAL_SECONDS;

    /**
     * Static entry point that takes the activity explicitly and only forwards to
     * handleVerifyResult.
     */
    static void showErrorMessage(MeDetailPhoneSecondActivity activity, String msg) {
        activity.handleVerifyResult(msg);
    }

    /**************************************************************************************
     * Code-Flow operations
     **************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebind_phone_step2);

        // The old number is read once and then used for the hint, for resending and for
        // submitting.
        oldPhoneNum = BaseApplicationImp.getInstance().getAccount().getPhoneNum();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "step2：oldPhone:" + oldPhoneNum);
        }
        titleBar = (IphoneTitleBarView) findViewById(R.id.fmdp2_verify_title_bar);
        titleBar.setCenterTitle(getString(R.string.qcall_me_input_code));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back,
                new SecondActivityBackClickListener(this));
        titleBar.setRightButton(R.string.cancel,
                new SecondActivityCloseClickListener(this));

        // init ui
        initViews();
        // model
        loginHelper = new AccountSecurityManager(QCallApplication.getInstance());
        // Adding the listener here lets results reach loginObserver while the screen lives;
        // onDestroy removes it again.
        BaseApplicationImp.getInstance().addListener(loginObserver);

        verifier = new VerifyCodeWatcher(null);
        // init receives this activity in both arguments; as a StringPairCallback, this activity
        // receives read codes in onResult.
        verifier.init(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**************************************************************************************
     * UI related and Util-Methods
     **************************************************************************************/

    private void initViews() {
        hintText = (TextView) findViewById(R.id.fmdp2_verify_code_hint);
        resendButton = (TextView) findViewById(R.id.fmdp2_verify_code_resend);
        resendButton.setOnClickListener(this);
        resendButton.setText(getString(R.string.register_verify_code_resend)
                + "(" + countdown + ")");
        // The label starts at (60), and the first tick is posted one second later.
        handler.postDelayed(countdownTask, TICK_MILLIS);

        codeEdit = (CustomBgEditTextExt) findViewById(R.id.fmdp2_verify_code_edit);
        codeEdit.addTextChangedListener(new SecondActivityPhoneTextWatcher(this));

        tipsPhoneView = (TextView) findViewById(R.id.fmdp2_verify_code_tips_phone);
        tipsPhoneView.setOnClickListener(this);

        // The hint can be built here because onCreate reads oldPhoneNum before it calls initViews.
        hintText.setText(getString(R.string.rebind_phone_tips,
                PhoneUtils.formatPhoneNumber(oldPhoneNum)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fmdp2_verify_code_resend:
                // Without a network only a toast is shown and no request is sent.
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                    showToastById(R.string.netFailed, Toast.LENGTH_LONG);
                } else {
                    requestCode();
                }
                break;
            case R.id.fmdp2_verify_code_tips_phone:
                // Puts the text shown in the tips view into a tel: URI; ACTION_DIAL opens the
                // dialer without placing the call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + tipsPhoneView.getText()));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void requestCode() {
        String qid = BaseApplicationImp.getInstance().getAccountId();
        // The request is sent first and the wait dialog shown after it; true marks the number as
        // the current one.
        loginHelper.loginSimple(qid, oldPhoneNum, true, loginObserver);
        showWaitDialog(this);
    }

    @Override
    public void onResult(String countryCode, String phoneNumber) {
        // runOnUiThread keeps the box update on the UI thread, whichever thread delivers the
        // result.
        runOnUiThread(new SecondActivityAutoFillRunnable(this, countryCode,
                phoneNumber));
    }

    final void submitCode() {
        String code = "";
        // The code is trimmed, and anything other than exactly four characters, e.g. "123" or
        // "12345", returns with no request.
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
        loginHelper.loginWithTicket(qid, oldPhoneNum, code, true,
                loginObserver);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "============step2：旧手机号码提交验证码===========");
            QLog.d(TAG, 2, "qid->" + qid + "\t oldPhoneNum->" + oldPhoneNum + "\t smsCode->****" + "\t isOld->true");
        }

        // The wait dialog appears only once a request has actually gone out; a short code shows
        // nothing.
        showWaitDialog(this);
    }

    void handleVerifyResult(final String msg) {
        // A null or empty message falls back to a fixed failure text.
        if (msg != null && !msg.equals("")) {
            showToast(msg, Toast.LENGTH_LONG);
        } else {
            showToastById(R.string.rebind_phone_verifycode_failed, Toast.LENGTH_LONG);
        }

        // The box is cleared so the next code starts from empty.
        codeEdit.setText("");

        // 释放上一次的定时器
        handler.removeCallbacks(countdownTask);
        // A count above 1 restarts from its current value, so 17 continues at 17. At 1 or below,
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
     * Disables the button, stores the count and shows it. Removing any pending tick before posting
     * leaves exactly one tick queued.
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

    final void goToThirdStep() {
        // Step three is started before this screen finishes, so step two is replaced rather than
        // left under it on the back stack.
        Intent intent = new Intent(this, MeDetailPhoneThirdActivity.class);
        startActivity(intent);
        // ..加一段页面间切换的动画
        ActivityAnimUtil.applyTransition(this, true, true);
        this.finish();
    }

    /**************************************************************************************
     * For Lifecycle
     **************************************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The wait dialog is dismissed so it is not left attached to a destroyed activity. The
        // watcher is then released and nulled.
        dismissWaitDialog();
        if (verifier != null) {
            verifier.release();
        }
        verifier = null;
        // Unregisters the observer that onCreate added, so it no longer receives results after the
        // screen is gone.
        if (loginObserver != null) {
            BaseApplicationImp.getInstance().removeListener(loginObserver);
        }
    }

    /**
     * Field initialisers run before onCreate, so addListener in onCreate and the first tick posted
     * by initViews both find non-null objects.
     */
    WtLoginCallbackAdapter loginObserver =
            new SecondActivityLoginCallback(this);

    private Runnable countdownTask =
            new SecondActivityCountdownRunnable(this);

}
