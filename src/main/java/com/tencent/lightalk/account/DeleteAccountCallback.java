/*
 * Handles the delete-account reply for DeleteAccountActivity, and every reply first closes the
 * wait dialog. On success it shows a toast, clears the stored account data, updates the MSF
 * account list, logs out and sends the user to the phone login screen with the old number. On
 * failure it only shows an error toast placed below the title bar.
 */
package com.tencent.lightalk.account;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class DeleteAccountCallback extends WtLoginCallbackAdapter {
    final DeleteAccountActivity activity;

    DeleteAccountCallback(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public void onSimpleResult(boolean isSucc, int ret, String mobile) {
        super.onSimpleResult(isSucc, ret, mobile);
        if (QLog.isColorLevel()) {
            QLog.d("DeleteAccountActivity", 2, ("OnQCallDeleteAccount " + "isSucc->" + isSucc + "\t ret->" + ret + "\t mobile->" + mobile));
        }
        this.activity.dismissWaitDialog();
        System.out.println("============onDeleteAccount==============");
        System.out.println(("OnQCallDeleteAccount " + "isSucc->" + isSucc + "\t ret->" + ret + "\t mobile->" + mobile));
        // getDimension returns pixels as a float and the cast truncates, e.g. 96.75 becomes 96;
        // only the failure toast uses this offset.
        int showTitleOffset = (int) this.activity.getResources().getDimension(R.dimen.title_bar_height);
        if (isSucc) {
            // Read before clearSavedAccountState, so the number is still available to pass to the login
            // screen.
            String mobileNumber = BaseApplicationImp.getInstance().getAccount().getPhoneNum();
            CustomToast.makeToastResource(this.activity, 2, R.string.delete_account_success, Toast.LENGTH_SHORT).show();
            
            // Zeroes the last bind-QQ time before the saved account state is cleared.
            AdPrefs.setLastBindQqTime(0L);
            BaseApplicationImp.getInstance().clearSavedAccountState();

            // Marks the current account with false in MSF; the logged-in list is reloaded from MSF
            // only after that call has returned.
            MsfSdkUtils.updateSimpleAccount(QCallApplication.getInstance().getAccountId(), false);
            QCallApplication.getInstance().setAccountList(MsfSdkUtils.getLoginedAccountList());
            ((BaseApplicationImp) QCallApplication.getInstance()).logout(AccountConstants.LogoutReason.user, false);

            Intent loginIntent = new Intent(this.activity, LoginPhoneActivity.class);
            // CLEAR_TOP reuses a login screen already in the task and closes the screens above it.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The login screen receives the deleted account's number under KEY_EXIT_LOGIN.
            loginIntent.putExtra(RegisterBaseActivity.KEY_EXIT_LOGIN, mobileNumber);
            this.activity.startActivity(loginIntent);
            activity.finish();
            ActivityAnimUtil.applyTransition(activity, false, true);

        } else {
            CustomToast.makeToastResource(this.activity, 1, R.string.delete_account_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(showTitleOffset);
        }
    }
}
