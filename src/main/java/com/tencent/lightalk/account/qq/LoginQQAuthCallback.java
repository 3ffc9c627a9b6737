/*
 * Reacts to the results of a staged QQ sign-in on behalf of LoginQQActivity, turning each result
 * code into the next request or an on-screen message. A successful signature result leads to a
 * binding query. A found binding leads to loginViaQQ, and a missing one leads to a contact query
 * whose list opens LoginQQWarnActivity. Code 2 on the signature step opens a verify-code dialog,
 * and its refreshed image arrives in onPrefixResult. Every handler first checks isFinishing, so a
 * late result never touches a closing screen.
 */
package com.tencent.lightalk.account.qq;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Each handler reads its result code and reaches the screen only through loginActivity.
 */
class LoginQQAuthCallback extends WtLoginCallbackAdapter {
    /**
     * The activity whose managers, listeners, views and dialog helpers every handler uses.
     */
    final LoginQQActivity loginActivity;

    LoginQQAuthCallback(LoginQQActivity activity) {
        loginActivity = activity;
    }

    /**
     * Code 0 passes the signature bytes to queryQQBinding. Code 2 treats aPsKeyData as the verify
     * image. Any other code shows an error and closes the wait dialog.
     */
    @Override
    public void onLoginSigs(boolean bSuccess, int code, ErrMsg errMsg, long userId, byte[] aToken, byte[] aPic,
            byte[] aPrivateKey, int aPsKeyNum, byte[] aPsKeyData, String date) {

        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2, "LoginQQActivity OnQQAuth code: " + code + " msg=" + errMsg);
        }

        // Results arrive asynchronously and can come after the activity began closing; showing
        // dialogs or titles then would act on a dying window.
        if (loginActivity.isFinishing()) {
            return;
        }
        switch (code) {
            case 0:
                loginActivity.accountManager.queryQQBinding(userId, aToken, aPic, aPrivateKey,
                        loginActivity.loginListener);
                break;
            case 2:
                // Only in this case is aPsKeyData used, and it goes to showVerifyDialog as the
                // picture bytes.
                loginActivity.showVerifyDialog(aPsKeyData);
                break;
            default:
                // The server text is preferred; a null errMsg or an empty c() falls back to the
                // login_qq_faild string.
                if (errMsg != null && !TextUtils.isEmpty(errMsg.c())) {
                    loginActivity.showTitle(errMsg.c(), 1);
                } else {
                    loginActivity.showTitle(loginActivity.getString(R.string.login_qq_faild), 1);
                }
                // Only this branch closes the wait dialog; the success path leaves it showing
                // while queryQQBinding runs.
                loginActivity.dismissWaitDialogAsync();
                break;
        }
    }

    /**
     * Delivers a refreshed verify-code picture for the dialog opened after code 2 in onLoginSigs;
     * a failure shows errMsg or the refresh_verifycode_failed string.
     */
    @Override
    public void onPrefixResult(boolean bSuccess, int code, String errMsg, byte[] prefixData, String date) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2, "LoginQQActivity OnRefreshVerify code: " + code + " msg=" + errMsg);
        }

        if (loginActivity.isFinishing()) {
            return;
        }
        switch (code) {
            case 0:
                // Skipped when no bytes came back or the activity's verifyImage has not been set
                // up yet, so there is nothing to draw into.
                if (prefixData != null && loginActivity.verifyImage != null) {
                    try {
                        loginActivity.verifyImage.setImageBitmap(BitmapFactory.decodeByteArray(prefixData, 0,
                                prefixData.length));
                    } catch (OutOfMemoryError e) {
                        if (QLog.isColorLevel()) {
                            QLog.d(RegisterBaseActivity.TAG, 2, "decode bitmap in OnRefreshVerify got oom");
                        }
                    }
                }
                break;
            default:
                if (TextUtils.isEmpty(errMsg)) {
                    loginActivity.showTitle(loginActivity.getString(R.string.refresh_verifycode_failed), 1);
                } else {
                    loginActivity.showTitle(errMsg, 1);
                }
                break;
        }
    }

    /**
     * On code 0, isBindExist picks the next step: loginViaQQ for an existing binding,
     * queryQQContacts otherwise. Both carry retUin and the manager's session key.
     */
    @Override
    public void onCheckResult(boolean bSuccess, int code, long retUin, boolean isBindExist, long QID) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginQQActivity OnQCallQueryQQBinding code: " + code + " hasQid:" + isBindExist);
        }
        if (loginActivity.isFinishing()) {
            return;
        }
        switch (code) {
            case 0:
                if (isBindExist) {
                    loginActivity.accountManager.loginViaQQ(retUin, QID, loginActivity.accountManager.getSessionKey(),
                            loginActivity.loginListener);
                } else {
                    loginActivity.accountManager.queryQQContacts(retUin, loginActivity.accountManager.getSessionKey(),
                            loginActivity.loginListener);
                }
                break;
            default:
                loginActivity.showTitle(loginActivity.getString(R.string.search_bind_qq_failed), 1);
                loginActivity.dismissWaitDialogAsync();
                break;
        }
    }

    /**
     * Code 0 passes qqList to LoginQQWarnActivity, code 1 asks whether to bind, and other codes
     * show extraInfo or a fallback. The wait dialog is closed on every code.
     */
    @Override
    public void onAccountList(boolean bSuccess, int code, long requestId, String[] qqList, String extraInfo) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginQQActivity OnQCallQueryQQContacts code: " + code + " msg: " + extraInfo);
        }
        if (loginActivity.isFinishing()) {
            return;
        }
        switch (code) {
            case 0:
                loginActivity.dismissWaitDialogAsync();
                Intent intent1 = new Intent(loginActivity.getApplicationContext(), LoginQQWarnActivity.class);
                // The whole qqList array travels under the key "key_qq_bind_moblie", which the
                // receiving activity must read with the same spelling.
                intent1.putExtra("key_qq_bind_moblie", qqList);
                loginActivity.startActivity(intent1);
                ActivityAnimUtil.applyTransition(loginActivity, true,true);
                break;
            case 1:
                loginActivity.dismissWaitDialogAsync();
                // The button listener given here runs no code when pressed.
                loginActivity.showBindQqDialog(new LoginQQNoOpDialogListener(this));
                break;
            default:
                loginActivity.dismissWaitDialogAsync();
                if (TextUtils.isEmpty(extraInfo)) {
                    loginActivity.showTitle(loginActivity.getString(R.string.search_qq_contact_failed), 1);
                } else {
                    loginActivity.showTitle(extraInfo, 1);
                }

                break;
        }
    }

    /**
     * On code 0 the uinErrMsg text supplies the two values for bindQqAccount, which answers to
     * loginActivity.loginCallback rather than loginListener.
     */
    @Override
    public void onUinError(boolean bSuccess, int code, long appid, String uinErrMsg, ErrMsg errMsg) {
        if (QLog.isColorLevel()) {
            QLog.d(RegisterBaseActivity.TAG, 2,
                    "LoginQQActivity OnQCallLoginViaQQ code: " + code + " errMsg:" + errMsg);
        }
        if (loginActivity.isFinishing()) {
            return;
        }
        switch (code) {
            case 0:
                // splitPhoneNumber must return at least two entries here; with fewer, get(1)
                // throws IndexOutOfBoundsException.
                ArrayList<String> errList = PhoneUtils.splitPhoneNumber(uinErrMsg);
                loginActivity.sessionManager.bindQqAccount(errList.get(0), errList.get(1), appid, false,
                        loginActivity.loginCallback);
                break;
            default:
                loginActivity.dismissWaitDialogAsync();
                // A non-null errMsg is shown even when its text is empty; only a null errMsg uses
                // the login_qq_finally_failed string.
                if (errMsg != null) {
                    loginActivity.showTitle(errMsg.c(), 1);
                } else {
                    loginActivity.showTitleRes(R.string.login_qq_finally_failed, 1);
                }
                break;
        }
    }

};
