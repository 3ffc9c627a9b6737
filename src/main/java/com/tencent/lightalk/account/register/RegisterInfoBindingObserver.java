/*
 * Handles the registration info result from the login service. On code 0 it splits msg1 with
 * PhoneUtils.splitPhoneNumber and binds the parts to the returned account through
 * phoneRegisterManager, with loginListener getting the outcome. Any other code dismisses the wait
 * dialog and shows msg.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

/**
 * 注册流程的信息录入界面的绑定观察者
 */
class RegisterInfoBindingObserver extends WtLoginCallbackAdapter {

    final RegisterInfoActivity activity;

    RegisterInfoBindingObserver(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterInfo(boolean success, int code, long account, long phoneFlag,
            String msg1, long ret, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                    "RegisterInfoActivity OnQCallDoQQBinding code: " + code + " msg="
                            + msg);
        }

        // A result that arrives after finishing starts is dropped without touching the UI.
        if (this.activity.isFinishing()) {
            return;
        }

        switch (code) {
            case 0:
                // The list needs at least two entries. Index 0 fills the country-code slot and
                // index 1 the number, in the same order countryCode and mobileNumber are passed
                // elsewhere.
                ArrayList<String> retPair = PhoneUtils.splitPhoneNumber(msg1);
                this.activity.phoneRegisterManager
                        .bindQqAccount(retPair.get(0), retPair.get(1), account, false,
                                this.activity.loginListener);
                break;

            default:
                this.activity.dismissWaitDialogAsync();
                this.activity.showTitle(msg, 1);
                break;
        }
    }
}
