/*
 * Dialog listener that looks up the current account ID in the application's sorted account list.
 * If the account is found, it marks that account as logged in through LogoConfigUtils and calls
 * login with it. Otherwise it opens LoginPhoneActivity with a null password and the exitLoginKey,
 * using FLAG_ACTIVITY_CLEAR_TOP, and calls exitApp(false). NotificationActivity finishes on both
 * paths.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.utils.LogoConfigUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.Iterator;
import java.util.List;

class SwitchAccountListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    SwitchAccountListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseApplicationImp application = (BaseApplicationImp) QCallApplication.getInstance();
        List accounts = application.getSortedAccountList();
        SimpleAccount otherAccount = null;
        // A null or empty list, or a null or empty account ID, leaves the match null and leads to
        // the login screen path.
        if (accounts != null && accounts.size() > 0) {
            String accountId = application.getAccountId();
            if (accountId != null && accountId.length() > 0) {

                Iterator accountIter = accounts.iterator();
                while (accountIter.hasNext()) {
                    SimpleAccount account = (SimpleAccount) accountIter.next();
                    // Entries are matched by getUin equality with the current ID, and the first
                    // match ends the search.
                    if (accountId.equals(account.getUin())) {
                        otherAccount = account;
                        break;
                    }
                }
            }
        }

        // The activity finishes before either path runs.
        this.activity.finish();
        if (otherAccount != null) {
            LogoConfigUtils.setAccountLogin(this.activity.getApplication().getApplicationContext(), otherAccount.getUin(),
                    true);
            application.login(otherAccount);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("password", null);
            bundle.putString("key_exit_login", this.activity.exitLoginKey);
            this.activity.startActivity(new Intent(this.activity, LoginPhoneActivity.class)
                    .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            application.exitApp(false);
        }
    }
}
