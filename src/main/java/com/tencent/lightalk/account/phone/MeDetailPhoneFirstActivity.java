/*
 * First step of rebinding the phone: shows the account's current number, formatted, with a cancel
 * button and a next button. requestOldPhoneCode shows the wait dialog and asks securityManager to
 * send a code to that old number, with loginObserver receiving the result. goToSecondStep opens
 * the old-number code-entry screen and finishes this one. Both methods are package-private, so
 * listener and callback classes in this package can call them.
 */
package com.tencent.lightalk.account.phone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;

/**
 * 重新绑定手机 - 显示旧手机号码
 */
public class MeDetailPhoneFirstActivity extends PhoneBindBaseActivity {

    private static final String TAG = "MeDetailPhoneFirstActivity";

    private IphoneTitleBarView titleBar;
    private Button nextButton;
    private TextView oldPhoneText;
    private AccountSecurityManager securityManager;
    private String oldPhoneNum;

    /**************************************************************************************
     * Code-Flow operations
     **************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebind_phone_step1);
        // The manager and the old number are read once here, so the number displayed and the one
        // sent in requestOldPhoneCode are the same value.
        securityManager = new AccountSecurityManager(BaseApplicationImp.getInstance());
        oldPhoneNum = BaseApplicationImp.getInstance().getAccount().getPhoneNum();

        titleBar = (IphoneTitleBarView) findViewById(R.id.me_detail_phone1_title_bar);
        titleBar.setCenterTitle(getString(R.string.qcall_me_bind_phone));
        // The right-hand title button is labelled cancel and is handled by the back listener.
        titleBar.setRightButton(R.string.cancel, new FirstActivityBackClickListener(this));

        // 下一步
        nextButton = (Button) findViewById(R.id.fmdp1_btn);
        nextButton.setOnClickListener(new FirstActivityNextClickListener(this));

        // 显示旧手机号码
        oldPhoneText = (TextView) findViewById(R.id.old_phone_tv);
        oldPhoneText.setText(getString(R.string.rebind_phone_old_phone,
                PhoneUtils.formatPhoneNumber(oldPhoneNum)));
    }

    /**************************************************************************************
     * Action-Methods
     **************************************************************************************/

    WtLoginCallbackAdapter loginObserver =
            new FirstActivityLoginCallback(this);

    /**
     * 旧手机请求下发验证码
     */
    final void requestOldPhoneCode() {
        try {
            // Step 1: 旧手机号码请求发送验证码
            if (QLog.isColorLevel()) {
                QLog.d("newMobileSubmitOld", 2,
                        "step1：旧手机号码请求发送验证码 phoneNum=" + oldPhoneNum);
            }
            String qid = BaseApplicationImp.getInstance().getAccountId();
            // The wait dialog is shown before the request is sent. Any exception from these calls
            // is caught and printed, so it does not end the activity.
            showWaitDialog(this);
            securityManager.unbindAccount(qid, oldPhoneNum, loginObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void goToSecondStep() {
        // Step two is started before this screen finishes, so step one is replaced rather than
        // left under it on the back stack.
        Intent intent = new Intent(this, MeDetailPhoneSecondActivity.class);
        startActivity(intent);
        // ..加一段页面间切换的动画
        ActivityAnimUtil.applyTransition(this, true, true);
        this.finish();
    }
}
