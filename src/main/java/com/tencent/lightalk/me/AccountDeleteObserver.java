/*
 * Handles the result of an account-deletion request that arrives through the login callback
 * interface, on behalf of a MeDetailFragment. On success it reads the account's phone number and
 * shows a success toast under the title bar. It then opens the login page with that number as the
 * key_exit_login extra, drops the account from the locally stored list, reloads the application's
 * account list from it and logs out locally. On failure it only shows a failure toast, and in both
 * cases the adapter's own handler runs last.
 */
package com.tencent.lightalk.me;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class AccountDeleteObserver extends WtLoginCallbackAdapter {
    /**
     * Supplies the activity and resources for the toasts and the login-page launch; the fragment
     * creates this observer as its loginObserver field and registers it with the application.
     */
    final MeDetailFragment fragment;

    AccountDeleteObserver(MeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleResult(boolean isSucc, int ret, String mobile) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailFragment", 2, "=============qqObserver onQcallDeleteAccount===============");
            QLog.d("MeDetailFragment", 2,
                    "OnQCallDeleteAccount isSucc->" + isSucc + "\t ret->" + ret + "\t mobile->"
                            + mobile);
        }

        if (isSucc) {
            // Read ahead of the account-list update and local logout below, then passed to the
            // login page under key_exit_login.
            String phoneNum = BaseApplicationImp.getInstance().getAccount().getPhoneNum();
            CustomToast.makeToastResource(fragment.getActivity(), 2,
                    R.string.delete_account_success, Toast.LENGTH_SHORT).showToastAndGet(
                    (int) fragment.getResources().getDimension(R.dimen.title_bar_height));
            // The login page is resolved by this action string, not by a class.
            Intent intent = new Intent("com.tencent.qcall.loginpage");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_exit_login", phoneNum);
            fragment.startActivity(intent);

            ActivityAnimUtil.applyTransition(fragment.getActivity(), true, false);

            // 从本地列表中删除该账号
            MsfSdkUtils.updateSimpleAccount(
                    QCallApplication.getInstance().getAccountId(),
                    false);
            // 更新登陆过的帐号列表
            QCallApplication.getInstance().setAccountList(
                    MsfSdkUtils.getLoginedAccountList());
            // 本地注销
            QCallApplication.getInstance().logout(AccountConstants.LogoutReason.user, false);

        } else {
            CustomToast.makeToastResource(fragment.getActivity(), 1,
                    R.string.delete_account_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(
                            (int) fragment.getResources().getDimension(R.dimen.title_bar_height));
        }
        // Runs after either branch, so the adapter's default handling still happens.
        super.onSimpleResult(isSucc, ret, mobile);
    }
}
