/*
 * Shows a phone number taken from the launching intent and offers two ways forward with it.
 * initViews sets up the title bar, a register button and a tappable text, and initData then fills
 * them in. initData takes the number from the first bound mobile in the intent when one is
 * present, and otherwise from the plain phone and country-code extras. The register button checks
 * the network and asks AccountInfoManager to query the account, with LoginQQWarnAccountObserver
 * receiving the reply, while the text opens phone login with the full number. jumpToVerifyCode
 * starts the verification-code screen with the chosen number.
 */
package com.tencent.lightalk.account.qq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountInfoManager;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.account.register.RegisterVerifyCodeActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.RegisterCallbackAdapter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class LoginQQWarnActivity extends RegisterBaseActivity implements View.OnClickListener {

    private IphoneTitleBarView titleBar;

    private Button loginBtn;

    private TextView qqHintText;

    private TextView hintText2;

    private TextView phoneHintText;

    /**
     * Bound mobiles from the intent; it may be null, and only the first entry is used.
     */
    private String mobiles[];

    private AccountInfoManager queryManager;

    /**
     * Receives the result of queryAccountInfo and is created with a reference to this activity.
     */
    private RegisterCallbackAdapter queryListener = new LoginQQWarnAccountObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_qq_warn_layout);
        initViews();
        initData();
    }

    private void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.login_warn_title_bar);

        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);

        titleBar.setLeftButton(R.string.register_back, new LoginQQWarnCloseListener(this));

        titleBar.setCenterTitle(R.string.login_phone_number);

        loginBtn = (Button) findViewById(R.id.login_warn_login);
        loginBtn.setOnClickListener(this);

        qqHintText = (TextView) findViewById(R.id.login_warn_qq_txt);
        qqHintText.setOnClickListener(this);

        hintText2 = (TextView) findViewById(R.id.login_warn_hint);

        phoneHintText = (TextView) findViewById(R.id.login_warn_hint_phone_no);
    }


    private void initData() {
        // These plain extras are the fallback and are overwritten below when a bound-mobile list
        // is present.
        mobileNumber = getIntent().getStringExtra("key_phone_num");
        countryCode = getIntent().getStringExtra("key_country_code");
        mobiles = getIntent().getStringArrayExtra("key_qq_bind_moblie");
        queryManager = new AccountInfoManager(QCallApplication.getInstance());

        // Example: a first entry that splits into [country code, number] replaces both fields, so
        // the number shown and queried is that bound mobile rather than key_phone_num.
        if (mobiles != null && mobiles.length > 0) {
            // first entry holds the country code, second the number
            ArrayList<String> phone = PhoneUtils.splitPhoneNumber(mobiles[0]);
            countryCode = phone.get(0);
            mobileNumber = phone.get(1);
        }
        if (QLog.isColorLevel()) {
            QLog.d("initData", 2, "LoginQQWarnActivity.startQueryAccount mobiles= " + mobiles);
        }

        // Runs after initViews because it writes into the views that method looked up.
        titleBar.setCenterTitle(R.string.login_phone_number);
        hintText2.setText(R.string.login_warn_hint);
        loginBtn.setText(R.string.login_warn_rigister);
        qqHintText.setText(R.string.login_phone_tips);
        phoneHintText.setText(mobileNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_warn_login:// register
                // Both actions are skipped when AccountNameUtils.isFastClick reports a fast click.
                if (!AccountNameUtils.isFastClick()) {
                    queryAccount();
                }
                break;
            case R.id.login_warn_qq_txt:
                if (!AccountNameUtils.isFastClick()) {
                    onQqTextClick();
                }
                break;
            default:
                break;
        }
    }

    private void onQqTextClick() {
        Intent login = new Intent(this, LoginPhoneActivity.class);
        // PhoneUtils.toFullNumber joins the number with its country code, and the result is passed
        // under the inherited KEY_EXIT_LOGIN key.
        login.putExtra(KEY_EXIT_LOGIN, PhoneUtils.toFullNumber(countryCode, mobileNumber));
        startActivity(login);
        ActivityAnimUtil.applyTransition(this, false, true);
    }

    private void queryAccount() {
        // Without a network the query is not attempted, and only an error title is shown.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            showTitleRes(R.string.failedconnection, 1);
            return;
        }

        try {
            if (QLog.isColorLevel()) {
                QLog.d("queryMobile", 2, "LoginQQWarnActivity.startQueryAccount countryCode=" + countryCode
                        + " phoneNum=" + mobileNumber);
            }
            // The wait dialog is shown only if queryAccountInfo returns without throwing. Any
            // exception is printed, and the screen stays as it was.
            queryManager.queryAccountInfo(countryCode, mobileNumber, queryListener);
            showWaitDialog(R.string.qr_sending_verify_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the current country code and number, plus the two given flags, to
     * RegisterVerifyCodeActivity with key_phone_type fixed at 1. This screen is not finished, so
     * it stays underneath.
     */
    final void jumpToVerifyCode(int qqLoginType, int isPhoneRegister) {
        Intent newIntent = new Intent(this, RegisterVerifyCodeActivity.class);
        newIntent.putExtra("key_phone_type", 1);
        newIntent.putExtra("key_country_code", countryCode);
        newIntent.putExtra("key_phone_num", mobileNumber);
        newIntent.putExtra("key_qq_login_type", qqLoginType);
        newIntent.putExtra("key_is_phone_register", isPhoneRegister);
        startActivity(newIntent);
        ActivityAnimUtil.applyTransition(this, true, true);
    }
}
