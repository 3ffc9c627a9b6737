/*
 * Handles the second step of phone sign-in. A countdown locks the resend button, and
 * VerifyCodeWatcher feeds inbox messages that are posted to the UI thread as AutoFillCodeTask. The
 * text watcher submits the code through PhoneAccountManager once four characters are present. Both
 * resend and check answers go to the one VerifyCodeLoginObserver. Typed code, SMS and resend
 * converge on this screen's handler, manager and watcher, which onDestroy releases in turn.
 */
package com.tencent.lightalk.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.StringPairCallback;
import com.tencent.lightalk.account.VerifyCodeWatcher;
import com.tencent.lightalk.account.register.RegisterVerifyCodeActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomBgEditTextExt;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The SMS code screen of a phone sign-in. The code was sent before this screen opened; four
 * digits typed (or read from the SMS) are checked, then the number is signed in (binding the QQ
 * number the check returned) and the main screen opens.
 */
public class LoginVerifyCodeActivity extends RegisterBaseActivity implements TextWatcher, View.OnClickListener,
        StringPairCallback {
    /** Seconds before the code may be sent again, as the service answered. */
    public static final String KEY_TIME_LIMIT = "key_time_limit";
    /**
     * Trimmed text of exactly this length is submitted, so a fifth typed character sends nothing.
     */
    static final int CODE_LENGTH = 4;

    PhoneAccountManager accountManager;
    /**
     * One observer instance receives the answers of both the resend request and the code check.
     */
    VerifyCodeLoginObserver callback = new VerifyCodeLoginObserver(this);
    CustomBgEditTextExt codeEdit;
    TextView resendButton;
    /**
     * Counter the countdown task works from; startCountdown sets it before each run.
     */
    int countdownSeconds = 60;
    String phoneNum;
    /**
     * Cleared in onDestroy after release, so the inbox observer is unregistered at most once.
     */
    private VerifyCodeWatcher codeWatcher;
    /**
     * A single final task instance, so removeCallbacks can always cancel whatever run is pending.
     */
    private final ResendCountdownTask countdownTask = new ResendCountdownTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rigister_verify_code_layout);
        IphoneTitleBarView titleBar = (IphoneTitleBarView) findViewById(R.id.rigister_verify_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.register_back, new BackClickListener(this));
        titleBar.setCenterTitle(R.string.register_verify_code_title);
        codeEdit = (CustomBgEditTextExt) findViewById(R.id.verify_code_edit);
        codeEdit.addTextChangedListener(this);
        resendButton = (TextView) findViewById(R.id.verify_code_resend);
        resendButton.setOnClickListener(this);

        Intent intent = getIntent();
        countryCode = intent.getStringExtra(KEY_COUNTRY_CODE);
        phoneNum = intent.getStringExtra(KEY_PHONE_NUM);
        // The inherited mobileNumber is kept equal to phoneNum.
        mobileNumber = phoneNum;
        ((TextView) findViewById(R.id.verify_code_hint)).setText(getString(R.string.register_verify_code_hint,
                "+" + countryCode + " " + phoneNum));
        // A missing extra and any value of 0 or below fall back to 60 seconds: 0 gives 60, while
        // 90 stays 90.
        int timeLimit = intent.getIntExtra(KEY_TIME_LIMIT, 60);
        accountManager = new PhoneAccountManager(QCallApplication.getInstance());
        // With a null Handler, ContentObserver delivers onChange on a binder thread, which is why
        // onResult hops to the UI thread.
        codeWatcher = new VerifyCodeWatcher(null);
        codeWatcher.init(this, this);
        startCountdown(this, timeLimit > 0 ? timeLimit : 60);
    }

    @Override
    protected void onDestroy() {
        // The pending countdown is removed first so it cannot touch views after destruction.
        // Releasing the watcher then stops inbox callbacks into a finished screen.
        handler.removeCallbacks(countdownTask);
        if (codeWatcher != null) {
            codeWatcher.release();
            codeWatcher = null;
        }
        accountManager.cancelRequests();
        super.onDestroy();
    }

    /** Locks the resend button and counts seconds down to 1 on it. */
    static void startCountdown(LoginVerifyCodeActivity activity, int seconds) {
        // Removing any queued run first keeps two countdowns from ticking at once when resend
        // restarts it.
        activity.handler.removeCallbacks(activity.countdownTask);
        // Set to seconds + 1: a limit of 60 gives 61 before the first direct run of countdownTask.
        activity.countdownSeconds = seconds + 1;
        activity.resendButton.setClickable(false);
        activity.countdownTask.run();
    }

    /** A message from the SMS inbox: (sender, body). */
    @Override
    public void onResult(String sender, String body) {
        // The watcher may call from a binder thread, so the message is handed to the UI thread
        // before any view is touched.
        runOnUiThread(new AutoFillCodeTask(this, sender, body));
    }

    @Override
    public void onClick(View v) {
        // Resend goes through registerByPhone, not the entry screen's loginByPhone, and is guarded
        // by the shared fast-click record and a network check.
        if (v.getId() == R.id.verify_code_resend && !AccountNameUtils.isFastClick()) {
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                showTitleRes(R.string.failedconnection, Toast.LENGTH_SHORT);
                return;
            }
            showWaitDialog(R.string.register_sending_verify_code);
            accountManager.registerByPhone(phoneNum, countryCode, callback);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // " 1234" submits "1234". Clearing the field to "" re-enters here with length 0 and sends
        // nothing.
        if (s != null && s.toString().trim().length() == CODE_LENGTH) {
            submitCode(s.toString().trim());
        }
    }

    void submitCode(String code) {
        // Offline is checked before the wait dialog opens, so no dialog is left showing.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            showTitleRes(R.string.failedconnection, Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog(R.string.register_committing_verify_code);
        accountManager.verifySmsCode(phoneNum, countryCode, code, callback);
    }

    void dismissWaitDialog() {
        dismissWaitDialogAsync();
    }

    void showToast(String message, int duration) {
        showTitle(message, duration);
    }

    /** Shows the error and clears the code so that it can be typed again. */
    static void showErrorMessage(Activity activity, String message) {
        // The cast requires the passed activity to be this screen. Clearing codeEdit fires
        // afterTextChanged with empty text, which submits nothing.
        LoginVerifyCodeActivity screen = (LoginVerifyCodeActivity) activity;
        screen.dismissWaitDialog();
        if (!TextUtils.isEmpty(message)) {
            screen.showTitle(message, Toast.LENGTH_SHORT);
        }
        screen.codeEdit.setText("");
    }

    /** The account is saved by the login service; the main screen takes over. */
    void onLoginSuccess() {
        dismissWaitDialog();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing MainActivity in its task, and
        // NEW_TASK lets it start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        ActivityAnimUtil.applyTransition(this, true, true);
    }

    /** The number's old account was recycled: offer to register it anew. */
    void showVerifyDialog() {
        dismissWaitDialog();
        showAlertDialogWithButton(getString(R.string.login_warn_hint), getString(R.string.login_warn_rigister),
                getString(R.string.login_warn_rigister),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts; any other button does nothing here.
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        Intent intent = new Intent(LoginVerifyCodeActivity.this, RegisterVerifyCodeActivity.class);
                        // The register code screen gets the same number and country code, and this
                        // screen finishes so back does not return to it.
                        intent.putExtra(KEY_PHONE_TYPE, 3);
                        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
                        intent.putExtra(KEY_PHONE_NUM, phoneNum);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
