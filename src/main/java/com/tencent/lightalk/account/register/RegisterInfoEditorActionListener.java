/*
 * Handles the keyboard's Done action on the info screen. When a photo path is set, it reports
 * event 0X8004274. It then binds the phone number again if registration already succeeded, or
 * commits a new registration otherwise. Done is reported as handled even when no photo is set, so
 * the keyboard's default action is suppressed.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.qphone.base.util.QLog;

/**
 * 自定义编辑器的动作监听器
 */
class RegisterInfoEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterInfoActivity activity;

    RegisterInfoEditorActionListener(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Any other action returns false, so the system handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A null photoPath means no avatar has been picked yet; Done is then swallowed without
            // submitting anything.
            if (this.activity.photoPath != null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2,
                            "RegisterInfoActivity onEditorAction = IME_ACTION_DONE");
                }
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X8004274", "0X8004274",
                        0, 0, "", "", AppUtil2.getReportInfo(), "");
                // The account observer sets registerSuccess once an account has been issued. A
                // retry therefore binds that account instead of registering a second time.
                if (this.activity.registerSuccess) {
                    QLog.d(TAG, android.util.Log.VERBOSE,
                            "RegisterInfoActivity onClick isRegisterSuccess="
                                    + this.activity.registerSuccess);

                    // This is the same bind call the account observer makes after it receives
                    // avatar data.
                    this.activity.phoneRegisterManager
                            .bindQqAccount(this.activity.countryCode, this.activity.mobileNumber,
                                    this.activity.accountTokenManager
                                            .getUin(), false, this.activity.loginListener);
                } else {
                    this.activity.commitRegistration();
                }
            }
            handled = true;
        }
        return handled;
    }
}
