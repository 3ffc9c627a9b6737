/*
 * Third step of rebinding a phone. The user picks a country code and types a new number, and Next
 * asks the account security manager to send a code to it. The activity is its own text watcher and
 * click listener, so every edit or country change re-validates the number and enables or disables
 * Next. Sending is refused when the combined number equals the account's current one. The reply
 * arrives in ThirdActivityLoginCallback, which opens the fourth step, and onDestroy removes that
 * callback from the application.
 */
package com.tencent.lightalk.account.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.CountryActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

public class MeDetailPhoneThirdActivity extends PhoneBindBaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "MeDetailPhoneThirdActivity";

    /**
     * Request code for the country picker; onActivityResult checks it before reading the chosen
     * code.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;

    private TextView countryCodeText;
    private ViewGroup countryCodeLayout;
    private ClearableEditText phoneNumberEdit;
    private Button nextButton;
    private IphoneTitleBarView titleBar;
    
    /**
     * One callback per activity. It is passed to sendAuthCode, and onDestroy removes it from the
     * application's listeners.
     */
    WtLoginCallbackAdapter loginCallback = new ThirdActivityLoginCallback(this);
    private AccountSecurityManager accountManager;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebind_phone_step3);

        titleBar = (IphoneTitleBarView) findViewById(R.id.fmdp3_phone_title_bar);
        titleBar.setCenterTitle(getString(R.string.qcall_me_input_new_phone));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new ThirdActivityPrevClickListener(
                this));
        titleBar.setRightButton(R.string.cancel, new ThirdActivityCloseClickListener(
                this));

        // Created before initViews, because clicks wired up there can reach sendVerifyCode, which
        // uses this manager.
        accountManager = new AccountSecurityManager(BaseApplicationImp.getInstance());
        initViews();
    }

    private void initViews() {
        countryCodeLayout = (ViewGroup) findViewById(R.id.fmdp3_country_code_layout);
        countryCodeText = (TextView) findViewById(R.id.fmdp3_country_code);

        // countryCode is an inherited field; this default replaces the base class's initial value
        // of "1" before any validation runs.
        countryCode = AccountNameUtils.getDefaultCountryCode(this);
        countryCodeText.setText(" +" + countryCode);
        countryCodeLayout.setOnClickListener(this);

        phoneNumberEdit = (ClearableEditText) findViewById(R.id.fmdp3_phone_number_edit);
        phoneNumberEdit.addTextChangedListener(this);

        nextButton = (Button) findViewById(R.id.fmdp3_next_btn);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker, or any other request, leaves the current country code unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            // The picker returns its choice under the k_code extra.
            countryCode = data.getStringExtra("k_code");
            countryCodeText.setText("+" + countryCode);
            try {
                // Re-validated because changing the country can turn a valid number invalid, or
                // the reverse; Next is enabled only when the new pair passes.
                phoneNumber = phoneNumberEdit.getText().toString();
                if (AccountNameUtils.isValidPhoneNumber(countryCode, phoneNumber)) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
           
        }
    }

    @Override
    public void onClick(View v) {
        // The country row and the Next button share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.fmdp3_country_code_layout:
                // Taps flagged by isFastClick are ignored, so the picker is not launched twice
                // from one quick double tap.
                if (!AccountNameUtils.isFastClick()) {
                    startActivityForResult(new Intent(this, CountryActivity.class), REQUEST_COUNTRY_CODE);
                    ActivityAnimUtil.applyTransition(this, true, true);
                }
                break;
            case R.id.fmdp3_next_btn:
                if (!AccountNameUtils.isFastClick()) {
                    // When offline, only a toast is shown and no request is sent.
                    if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                        showToastById(R.string.netFailed, 1);

                    } else {
                        sendVerifyCode();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        // Trimmed before parsing, while afterTextChanged validates the raw text.
        String input = phoneNumberEdit.getText().toString().trim();
        // A null parse result means the input is not usable with the current country code, so the
        // user is prompted to enter a number.
        if (null == AccountNameUtils.parsePhoneNumber(input, countryCode)) {
            showToastById(R.string.qr_pls_input_mobile_num, 1);
        } else {
            BaseApplicationImp app = BaseApplicationImp.getInstance();
            String oldPhoneNum = app.getAccount().getPhoneNum();
            // toFullNumber joins the country code and the input, and that string is compared with
            // the account's stored number.
            String fullNumber = PhoneUtils.toFullNumber(countryCode, input);

            //两次输入的手机号相同
            if (fullNumber.equals(oldPhoneNum)) {
                showToastById(R.string.rebind_phone_same_phone, 1);
            } else {
                // Posted before the request starts; ThirdActivityLoginCallback dismisses it when
                // the result arrives.
                showWaitDialog(this);
                long qid = app.getAccountUin();
                // The account uin, the country code and the trimmed local input are sent, not the
                // combined number.
                accountManager.sendAuthCode(qid, countryCode, input, loginCallback);
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "=============step3:新手机号码请求下发验证码==========");
                    QLog.d(TAG, 2, "qid->" + qid + "\t countryCode->" + countryCode + "\t phoneNum->"
                            + input);
                }

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The raw edit text goes into the shared phoneNumber field on every change; Next follows
        // the validity of this value.
        phoneNumber = s.toString();
        if (AccountNameUtils.isValidPhoneNumber(countryCode, phoneNumber)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal matters because the application keeps the callback, and the callback holds this
        // activity.
        if (null != loginCallback) {
            BaseApplicationImp.getInstance().removeListener(loginCallback);
        }
        
    }

}
