/*
 * Handles the server's answer to the delete-account request from the debug screen; on success it
 * signs the account out and sends the user back to phone sign-in. The progress shown while waiting
 * is hidden first in both outcomes.
 */
package com.tencent.lightalk.debug;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

/**
 * The server's answer to the debug screen's delete-account request. On success the account is
 * signed out and the sign-in screen opens with its number; on failure a toast says so.
 */
class UnbindCallback extends WtLoginCallbackAdapter {
    final DebugActivity activity;

    UnbindCallback(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleResult(boolean success, int ret, String mobile) {
        if (QLog.isColorLevel()) {
            QLog.d("DebugActivity", 2, "delete account isSucc->" + success + " ret->" + ret + " mobile->" + mobile);
        }
        activity.hideProgress();
        if (success) {
            CustomToast.makeToastResource(activity, CustomToast.ICON_OK, R.string.delete_account_success, Toast.LENGTH_SHORT).show();
            // The account is reset before the sign-in screen is started and the debug screen
            // closed.
            QCallApplication.getInstance().resetAccount();
            Intent login = new Intent(activity, LoginPhoneActivity.class);
            // CLEAR_TOP drops the activities above an existing sign-in screen in the task; the
            // phone number goes along under KEY_EXIT_LOGIN.
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            login.putExtra(RegisterBaseActivity.KEY_EXIT_LOGIN, activity.phoneNumber);
            activity.startActivity(login);
            activity.finish();
        } else {
            // The failure toast is placed by the title bar's height, read in pixels from the
            // dimension.
            int yOffset = (int) activity.getResources().getDimension(R.dimen.title_bar_height);
            CustomToast.makeToastResource(activity, CustomToast.ICON_WARNING, R.string.delete_account_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(yOffset);
        }
    }
}
