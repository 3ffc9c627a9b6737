/*
 * Logs the user out on a worker thread started by the settings exit button. It reads the current
 * phone number, marks the account as not logged in through the MSF SDK and refreshes the
 * application's account list from the SDK. It then calls logout with the user reason and opens the
 * login page with the old phone number in the key_exit_login extra. Finally it finishes the
 * settings activity with an exit transition.
 */
package com.tencent.lightalk;

import android.content.Intent;

import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

class LogoutThread extends Thread {
    final SettingExitClickListener exitListener;

    LogoutThread(final SettingExitClickListener exitListener) {
        super();
        this.exitListener = exitListener;
    }

    @Override
    public void run() {
        // Read before logout so the number can still be handed to the login page afterwards.
        final String phoneNum = BaseApplicationImp.getInstance().getAccount().getPhoneNum();
        MsfSdkUtils.updateSimpleAccount(QCallApplication.getInstance().getAccountId(), false);
        QCallApplication.getInstance().setAccountList(MsfSdkUtils.getLoginedAccountList());
        QCallApplication.getInstance().getAccount().getPhoneNum();
        QCallApplication.getInstance().getAccount().getUin();
        new PhoneAccountManager(
                QCallApplication.getInstance());
        final BaseApplicationImp instance = (BaseApplicationImp) QCallApplication
                .getInstance();
        instance.logout(AccountConstants.LogoutReason.user, true);
        final Intent intent = new Intent("com.tencent.qcall.loginpage");
        intent.putExtra("key_exit_login", phoneNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Requires the settings page to still be attached, since its activity is used for the
        // start, the finish and the transition.
        this.exitListener.page.getActivity().startActivity(intent);
        this.exitListener.page.getActivity().finish();
        ActivityAnimUtil.applyTransition(this.exitListener.page.getActivity(), false, true);
    }
}
