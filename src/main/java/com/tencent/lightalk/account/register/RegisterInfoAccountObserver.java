/*
 * Handles the get-account result during registration. On code 0 it stores the account as
 * avatarPath and the returned data as avatarBytes, and sets registerSuccess. If the data is
 * non-empty, it goes on to bind the phone number through phoneRegisterManager, with loginListener
 * getting the outcome, and the wait dialog stays up. Any other code dismisses the wait dialog and
 * shows the server message.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.RegisterCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

/**
 * 注册流程的信息录入界面的账号观察者
 */
class RegisterInfoAccountObserver extends RegisterCallbackAdapter {

    final RegisterInfoActivity activity;

    RegisterInfoAccountObserver(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAccountResult(boolean success, int code, String account, byte[] token,
            byte[] data, String msg) {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2,
                    "RegisterInfoActivity  QCallLoginObserver.OnGetAccount code:" + code
                            + " msg="
                            + msg + " qid:" + account);
        // A result that arrives after the activity has started finishing is dropped, so a closing
        // screen is never touched.
        if (this.activity.isFinishing())
            return;
        if (code == 0) {
            // The account is parsed as a long and turned back into a string. "00123" becomes
            // "123", and a null or non-numeric account throws NumberFormatException.
            this.activity.avatarPath = Long.valueOf(account).toString();

            this.activity.avatarBytes = data;
            // registerSuccess is set before the data check. A later Done on the editor therefore
            // binds instead of registering again, even when this step showed a network error.
            this.activity.registerSuccess = true;
            if (TextUtils.isEmpty(this.activity.avatarPath)) {
                this.activity.showTitleRes(R.string.qr_register_net_error, 1);
            } else {
                if ((this.activity.avatarBytes != null) && (this.activity.avatarBytes.length != 0)) {
                    // Binding uses the stored country code and mobile number and the uin from
                    // accountTokenManager, not the account string just received.
                    this.activity.phoneRegisterManager
                            .bindQqAccount(this.activity.countryCode, this.activity.mobileNumber,
                                    this.activity.accountTokenManager.getUin(), false,
                                    this.activity.loginListener);
                    return;
                }
                // Empty data counts as a network error. The wait dialog is dismissed here.
                this.activity.dismissWaitDialogAsync();
                this.activity.showTitleRes(R.string.qr_register_net_error, 1);
            }
        } else {
            this.activity.dismissWaitDialogAsync();
            this.activity.showTitle(msg, 1);
        }
    }
}
