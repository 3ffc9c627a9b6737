/*
 * Collects a country code and a national number, validates them, and asks PhoneAccountManager to
 * check the number. The answer arrives in checkAccountCallback, which routes by return code in
 * onCheckAccount. The inherited countryCode and phoneNum are shared between the click, the
 * callback and the next screen's extras. countryCode comes from the SIM or locale at start, from a
 * signed-out number in the intent, or from CountryActivity's result. Outstanding requests are
 * cancelled in onDestroy.
 */
package com.tencent.lightalk.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.CountryActivity;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.qq.LoginQQActivity;
import com.tencent.lightalk.account.register.RegisterWarnActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The signed-out entry: country code, phone number and the terms box. Signing in by phone asks the
 * service to send a code to the number; a number with an account goes on to the code screen, one
 * without to the register screen. Sign-in with QQ opens the QQ screen.
 */
public class LoginPhoneActivity extends RegisterBaseActivity implements View.OnClickListener {
    /** The service's answer for a number that has no account yet. */
    static final int RET_NO_ACCOUNT = 5;
    /**
     * Request code that onActivityResult matches to recognise the country picker's answer.
     */
    static final int REQUEST_COUNTRY_CODE = 1;

    TextView countryCodeText;
    EditText numberEdit;
    CheckBox termsBox;
    Button loginPhoneButton;
    Button loginQqButton;
    PhoneAccountManager accountManager;
    /**
     * Set only after a number passes validation, so the screen opened from the callback gets the
     * digits that were actually sent.
     */
    String phoneNum = "";

    /**
     * The wait dialog is hidden before the finishing check, so it is closed even when the answer
     * is then dropped. A non-empty errMsg.c() is preferred over msg as the text shown on failure.
     */
    LoginCallbackAdapter checkAccountCallback = new LoginCallbackAdapter() {
        @Override
        public void onCheckAccountResult(boolean isSuccess, String mobile, String msg, int msgCnt, int timeLimit,
                int retCode, ErrMsg errMsg) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "LoginPhoneActivity.onCheckAccountResult ret=" + retCode + " mobile=" + mobile);
            }
            dismissWaitDialogAsync();
            if (isFinishing()) {
                return;
            }
            onCheckAccount(retCode, timeLimit, errMsg != null && !TextUtils.isEmpty(errMsg.c()) ? errMsg.c() : msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        countryCodeText = (TextView) findViewById(R.id.login_txt_country_code);
        numberEdit = (EditText) findViewById(R.id.login_number_edit);
        termsBox = (CheckBox) findViewById(R.id.login_phone_check_box);
        loginPhoneButton = (Button) findViewById(R.id.login_phone);
        loginQqButton = (Button) findViewById(R.id.login_qq);
        // Set before fillNumber, so a number carried by the intent can overwrite this default.
        countryCode = AccountNameUtils.getDefaultCountryCode(this);
        countryCodeText.setText("+" + countryCode);
        findViewById(R.id.login_txt_country_code_layout).setOnClickListener(this);
        loginPhoneButton.setOnClickListener(this);
        loginQqButton.setOnClickListener(this);
        accountManager = new PhoneAccountManager(QCallApplication.getInstance());
        fillNumber(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent calls in step with the newest intent this single screen
        // received.
        setIntent(intent);
        fillNumber(intent);
    }

    /** A signed-out number comes back filled in, split into country code and national number. */
    private void fillNumber(Intent intent) {
        String exitNumber = intent == null ? null : intent.getStringExtra(KEY_EXIT_LOGIN);
        if (!TextUtils.isEmpty(exitNumber)) {
            // Index 0 is read as the country code and index 1 as the national number, and both are
            // shown.
            java.util.ArrayList<String> parts = PhoneUtils.splitPhoneNumber(exitNumber);
            countryCode = parts.get(0);
            countryCodeText.setText("+" + countryCode);
            numberEdit.setText(parts.get(1));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_txt_country_code_layout) {
            // All three buttons share one static fast-click record, so a quick tap on one button
            // also blocks a different button for 800 ms.
            if (!AccountNameUtils.isFastClick()) {
                startActivityForResult(new Intent(this, CountryActivity.class), REQUEST_COUNTRY_CODE);
                ActivityAnimUtil.applyTransition(this, true, true);
            }
        } else if (id == R.id.login_phone) {
            if (!AccountNameUtils.isFastClick()) {
                loginByPhone();
            }
        } else if (id == R.id.login_qq) {
            if (!AccountNameUtils.isFastClick()) {
                startActivity(new Intent(this, LoginQQActivity.class));
                ActivityAnimUtil.applyTransition(this, true, true);
            }
        }
    }

    /** Checks the terms box and the number, then asks for a code. */
    void loginByPhone() {
        // Checks run in order: terms, number format, then network, and only the first failure's
        // toast is shown. A null box skips the terms check.
        if (termsBox != null && !termsBox.isChecked()) {
            showTitleRes(R.string.need_agree_server_terms, Toast.LENGTH_SHORT);
            return;
        }
        // Spaces, dashes and parentheses are stripped first. With 86, "138 0013 8000" becomes
        // "13800138000" (11 digits starting with 1) and passes. With another code, "12-34" becomes
        // 4 digits and fails the 5 to 15 range.
        String number = AccountNameUtils.parsePhoneNumber(numberEdit.getText().toString().trim(), countryCode);
        if (number == null) {
            showTitleRes(R.string.qr_pls_input_mobile_num, Toast.LENGTH_SHORT);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            showTitleRes(R.string.failedconnection, Toast.LENGTH_SHORT);
            return;
        }
        // Holds the digits-only form, not the text as typed.
        phoneNum = number;
        showWaitDialog(R.string.register_sending_verify_code);
        accountManager.loginByPhone(phoneNum, countryCode, checkAccountCallback);
    }

    void onCheckAccount(int retCode, int timeLimit, String message) {
        Intent intent;
        // 0 sends the user to the code screen with the service's resend wait in seconds, and
        // RET_NO_ACCOUNT to the register screen. Any other code only shows the message and keeps
        // this screen.
        if (retCode == 0) {
            intent = new Intent(this, LoginVerifyCodeActivity.class);
            intent.putExtra(KEY_PHONE_TYPE, 2);
            intent.putExtra(LoginVerifyCodeActivity.KEY_TIME_LIMIT, timeLimit);
        } else if (retCode == RET_NO_ACCOUNT) {
            intent = new Intent(this, RegisterWarnActivity.class);
            intent.putExtra(KEY_PHONE_TYPE, 3);
        } else {
            showTitle(message, Toast.LENGTH_SHORT);
            return;
        }
        // Both targets get the same country code and digits-only number that the request used.
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        intent.putExtra(KEY_PHONE_NUM, phoneNum);
        startActivity(intent);
        ActivityAnimUtil.applyTransition(this, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the current country code unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            countryCode = data.getStringExtra(CountryActivity.KEY_CODE);
            countryCodeText.setText("+" + countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Asks the manager to cancel outstanding requests as the screen goes away. The null guard
        // covers a destroy before onCreate assigned the manager.
        if (accountManager != null) {
            accountManager.cancelRequests();
        }
        super.onDestroy();
    }

    /** The entry screen stays: back leaves the app instead of finishing it. */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
