/*
 * Handles the final login result of registration on the info screen. It cancels outstanding
 * register requests and, on success, uploads the avatar and moves to the next screen. The isMiui
 * check together with shouldShowMiuiGuide chooses a one-time guide screen. Otherwise background
 * work starts and MainActivity opens on tab 2, with a flag saying whether the account still needs
 * binding. Failures dismiss the wait dialog and show the error text.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.guidformi.GuideForMiuiActivity;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 注册流程的信息录入界面的登录观察者
 */
class RegisterInfoLoginObserver extends LoginCallbackAdapter {

    final RegisterInfoActivity activity;

    RegisterInfoLoginObserver(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean success, String account, String sig, int err,
            ErrMsg errMsg) {
        // When errMsg is null, msg stays empty, so the failure title can be blank.
        String msg = "";
        if (errMsg != null)
            msg = errMsg.c();

        // Requests are cancelled before the finishing check, so they stop even when the screen is
        // already closing.
        this.activity.phoneRegisterManager.cancelRequests();

        if (QLog.isColorLevel())
            QLog.d(TAG, 2,
                    "RegisterInfoActivity QCallLoginObserver.OnQCallLogin code=" + err
                            + " errMsg=" + msg);

        if (this.activity.isFinishing()) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "RegisterInfoActivity isFinishing return");
            return;
        }

        switch (err) {
            case 0:
                // 上传头像
                this.activity.uploadAvatar(this.activity.photoPath);

                Intent intent;
                if (ConnUtil.isMiui() && AdPrefs.shouldShowMiuiGuide()) {
                    intent = new Intent(this.activity.getApplicationContext(),
                            GuideForMiuiActivity.class);
                    // The guide flag is cleared at once, so the guide opens only on the first
                    // successful login while the flag is set.
                    AdPrefs.setShowMiuiGuide(false);
                } else {
                    // Background work starts only in this branch; the guide branch skips it.
                    this.activity.runBackgroundTask();
                    intent = new Intent(this.activity.getApplicationContext(),
                            MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentTab", 2);
                    intent.putExtra("k_main_args", bundle);

                    // k_bind_qq is true when the account is not yet bound.
                    intent.putExtra("k_bind_qq",
                            !QCallApplication.getInstance().getAccount()
                                    .isBinded());

                }

                // If the target activity is already in the task, CLEAR_TOP closes the activities
                // above it and SINGLE_TOP hands the intent to that instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                ActivityAnimUtil.applyTransition(this.activity, true, true);
                // The wait dialog is dismissed after the next screen starts and before this one
                // finishes.
                this.activity.dismissWaitDialogAsync();
                this.activity.finish();
                AppSetting.reportChannel(1);

                // Reporting and the reset run only on the success path, after navigation.
                AccountNameUtils.reset();
                break;

            default:
                this.activity.dismissWaitDialogAsync();
                this.activity.showTitle(msg, 1);
                break;
        }
    }
}
