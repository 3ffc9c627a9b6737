/*
 * Shows a warning screen for a phone number and offers register and login actions, with the login
 * button hidden at startup. Each tap is debounced and then sent to goToVerify with type 2 for
 * login or 3 for register. goToVerify checks the network and opens the matching verification
 * screen with that type, the country code, the number and the login type.
 */
package com.tencent.lightalk.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.login.LoginVerifyCodeActivity;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;

public class RegisterWarnActivity extends RegisterBaseActivity implements View.OnClickListener {

    private IphoneTitleBarView titleBar;
    private int phoneType;
    private int qqLoginType;
    private Button loginButton;
    private Button registerButton;
    private TextView recoveryHint;
    private TextView registerHint;
    private TextView phoneNumberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rigister_warn_layout);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.rigister_warn_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.register_back, new RegisterWarnCloseListener(this));
        titleBar.setCenterTitle(R.string.register_warn);
        loginButton = (Button) findViewById(R.id.rigister_warn_login);
        loginButton.setOnClickListener(this);
        // Hidden at startup, so only the register path can be tapped unless something makes the
        // button visible again.
        loginButton.setVisibility(View.GONE);
        registerButton = (Button) findViewById(R.id.rigister_warn_rigister);
        registerButton.setOnClickListener(this);
        recoveryHint = (TextView) findViewById(R.id.rigister_warn_hint_1);
        registerHint = (TextView) findViewById(R.id.rigister_warn_hint_2);
        phoneNumberView = (TextView) findViewById(R.id.rigister_warn_hint_phone_no);
    }

    private void initData() {
        phoneType = getIntent().getIntExtra("key_phone_type",
                1);
        qqLoginType = getIntent().getIntExtra("key_qq_login_type",
                -1);
        mobileNumber = getIntent().getStringExtra("key_phone_num");
        countryCode = getIntent().getStringExtra("key_country_code");
        // Overwrites the title set in initViews, so initViews must run first or the views would
        // still be null here.
        titleBar.setCenterTitle(R.string.wellcome_use_title);
        recoveryHint.setText(R.string.rigister_warn_recovery);
        registerHint.setText(R.string.rigister_warn_hint_2);
        phoneNumberView.setText(mobileNumber);
        loginButton.setText(R.string.rigister_warn_login);
        registerButton.setText(R.string.rigister_warn_rigister);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rigister_warn_login:
                if (AccountNameUtils.isFastClick() == false) {
                    // Type 2 opens LoginVerifyCodeActivity, and any other value opens
                    // RegisterVerifyCodeActivity.
                    goToVerify(2);
                }
                break;
            case R.id.rigister_warn_rigister:
                if (AccountNameUtils.isFastClick() == false) {
                    goToVerify(3);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The parameter shadows the phoneType field; the field read in initData is never changed here.
     */
    private void goToVerify(int phoneType) {
        if (NetworkUtils.isNetworkAvailable(BaseApplication
                .getContext()) == false) {
            showTitleRes(R.string.failedconnection,
                    1);
        } else {
            Intent intent;
            if (phoneType == 2) {
                intent = new Intent(this, LoginVerifyCodeActivity.class);
            } else {
                intent = new Intent(this, RegisterVerifyCodeActivity.class);
            }
            // The chosen type is what RegisterVerifyCodeActivity and the login screen read back
            // under key_phone_type.
            intent.putExtra("key_phone_type", phoneType);
            intent.putExtra("key_country_code", countryCode);
            intent.putExtra("key_phone_num", mobileNumber);
            intent.putExtra("key_qq_login_type", qqLoginType);
            startActivity(intent);
            // This screen is not finished, so Back from the verification screen returns here.
            ActivityAnimUtil.applyTransition(this, true, true);
        }
    }

}
