/*
 * Turns the asynchronous results of the QQ sign-in and bind flow into changes on the bind
 * activity. On a successful sign-in, the handler fetched with id 10 binds the signed-in QQ uin to
 * the current account. Reason 2 asks the user for a verify code, and onPrefixResult puts the
 * refreshed code image into the activity's image view. onQqRegisterResult either asks the user to
 * confirm the bind or returns to the caller. Each handled callback checks first that the activity
 * is not finishing, because a reply can land after the user has left.
 */
package com.tencent.lightalk.account.qq;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

class BindQQAuthCallback extends WtLoginCallbackAdapter {
    final RunTimeBindQQActivity activity;

    BindQQAuthCallback(RunTimeBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSigs(boolean isSucc, int reason, ErrMsg errMsg, long qqUin,
                            byte[] sigA1, byte[] sigA2, byte[] sigKey, int openId, byte[] pwdKey, String openKey) {
        // Empty defaults mean the error dialog gets strings rather than null when the SDK passes
        // no ErrMsg.
        String title = "";
        String detail = "";
        String submessage = "";
        if (errMsg != null) {
            title = errMsg.b();
            detail = errMsg.c();
            submessage = errMsg.d();
        }
        if (QLog.isColorLevel()) {
            QLog.d("RunTimeBindQQActivity", 2, "RunTimeBindQQActivity OnQQAuth code: " + reason + " qqUin:" + qqUin + " msg： " + title);
        }
        // UI work is skipped once the activity is finishing, because the reply may arrive after
        // the screen has closed.
        if (!activity.isFinishing()) {
            switch (reason) {
                // Reason -1000 is shown as a login timeout, and the wait dialog is closed through
                // the activity's async dismiss method.
                case -1000:
                    activity.showTitle(activity.getString(R.string.login_qq_timeout), 1);
                    activity.dismissWaitDialogAsync();
                    break;
                // The sign-in succeeded, so sigA1 is bound as login data for this QQ uin on the
                // current account. The last argument is 1 here and 2 in BindQQConfirmListener's
                // bind call.
                case 0:
                    QQStaffHandler qqStaffHandler =
                            (QQStaffHandler)BaseApplicationImp.getInstance().getAppController().getHandler(10);
                    qqStaffHandler.bindQQByQcallId(BaseApplicationImp.getInstance().getAccountUin(), qqUin,
                            8, sigA1, 1);
                    break;
                // Reason 2 means a verify code is required, and pwdKey is passed to the
                // verify-code prompt.
                case 2:
                    activity.showVerifyCode(pwdKey);
                    break;
                // Every other reason shows the three message parts, which stay empty strings when
                // errMsg was null.
                default:
                    activity.showLoginErrorDialog(title, detail, submessage);
            }
        }
    }

    @Override
    public void onPrefixResult(boolean isSucc, int reason, String errMsg, byte[] imgData, String traceId) {
        if (QLog.isColorLevel()) {
            QLog.d("RunTimeBindQQActivity", 2, "RunTimeBindQQActivity OnRefreshVerify code: " + reason + " msg=" + errMsg);
        }
        if (!activity.isFinishing()) {
            // Only reason 0 is acted on. On any other reason the previous code image stays on
            // screen.
            switch (reason) {
                case 0:
                    // Both guards are needed: the SDK may send no image, and the verify view may
                    // not exist yet. A payload that cannot be decoded yields a null bitmap, which
                    // clears the image.
                    if ((imgData != null) && (activity.verifyImage != null)) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                        activity.verifyImage.setImageBitmap(bitmap);
                    }
                    break;

            }
        }
    }

    @Override
    public void onQqRegisterResult(boolean isSucc, long opcode, int result, String errMsg,
                                   int resultFlag, String encVerifyOrigin) {
        if (QLog.isColorLevel()) {
            QLog.d("RunTimeBindQQActivity", 2, "RunTimeBindQQActivity onQCallRunTimeBindQQ code: " + result + " errMsg=" + errMsg);
        }

        if (!activity.isFinishing()) {
            switch (result) {
                case 0:
                    // A resultFlag of 1 asks the user to confirm. The dialog shows the server
                    // text, or the same-QQ warning when that text is null or empty, together with
                    // the manager's last login time and session key.
                    if (resultFlag == 1) {
                        String wording = encVerifyOrigin;
                        if ((wording == null) || (wording.equals(""))) {
                            wording = activity.getString(R.string.bind_same_qq_warn);
                        }
                        activity.showBindDialog(wording, activity.qqLoginManager.getLastLoginTime(), activity.qqLoginManager.getSessionKey());
                    } else {
                        activity.setResult(RunTimeBindQQActivity.RESULT_CANCEL);
                        activity.finish();
                        ActivityAnimUtil.applyTransition(activity, false, false);
                    }
                    break;
                // A non-zero result shows the server message if it has one, and otherwise the
                // generic bind-failed text.
                default:
                    if (TextUtils.isEmpty(errMsg)) {
                        activity.showTitle(activity.getString(R.string.bind_qq_failed), 1);
                    } else {
                        activity.showTitle(errMsg, 1);
                    }
            }
        }
    }

    /**
     * The status callbacks do nothing in this flow.
     */
    @Override
    public void onQqStatus(boolean isSucc, long uin, int result, String prompt) {
    }

    @Override
    public void onQqStatusReply(boolean isSucc, long uin, int result, String prompt) {
    }
}
