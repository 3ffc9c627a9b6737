package com.tencent.lightalk.account.register;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;

/**
 * Offers, in a dialog, to sign in the number the QQ binding answer names; the dialog's button
 * (CommitCodeDialogListener) signs it in with the answer's QQ number.
 */
class RegisterCodeDialogHost extends WtLoginCallbackAdapter {
    final RegisterVerifyCodeActivity activity;

    RegisterCodeDialogHost(RegisterVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterInfo(boolean success, int ret, long uin, long curUin, String info, long responseId,
            String errMsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissWaitDialogAsync();
        if (ret == 0 && !TextUtils.isEmpty(info)) {
            activity.showAlertDialogWithButton(activity.getString(R.string.login_qq_bind_title), info,
                    activity.getString(R.string.login_qq_bind_btn), new CommitCodeDialogListener(this, info, uin));
        } else if (!TextUtils.isEmpty(errMsg)) {
            activity.showTitle(errMsg, 1);
        }
    }
}
