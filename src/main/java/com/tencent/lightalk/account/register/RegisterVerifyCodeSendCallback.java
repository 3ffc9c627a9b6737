/*
 * Each answer is dropped once the screen is finishing. Sending, resending and verifying each end
 * the wait dialog, except that a refused code leaves the dialog up. Send and resend failures go
 * through showError, which falls back to a network error text.
 */
package com.tencent.lightalk.account.register;

import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.RegisterCallbackAdapter;

/**
 * The register code screen's answers: a sent (or resent) code restarts the resend countdown, a
 * verified code goes on to the profile picture, and a refused one is shown and cleared.
 */
class RegisterVerifyCodeSendCallback extends RegisterCallbackAdapter {
    final RegisterVerifyCodeActivity activity;

    RegisterVerifyCodeSendCallback(RegisterVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitMobileResult(boolean success, int ret, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        // The request has finished either way, so the wait closes before both branches.
        activity.dismissWaitDialogAsync();
        if (ret == 0) {
            activity.startCountdown(RegisterVerifyCodeActivity.COUNTDOWN_SECONDS);
        } else {
            showError(msg);
        }
    }

    @Override
    public void onResendMsgResult(boolean success, int ret, int nextChkTime, int totalTimeOver, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissWaitDialogAsync();
        if (ret == 0) {
            // A positive nextChkTime from the service sets the countdown; zero or less falls back
            // to COUNTDOWN_SECONDS, so nextChkTime 0 gives the default.
            activity.startCountdown(nextChkTime > 0 ? nextChkTime : RegisterVerifyCodeActivity.COUNTDOWN_SECONDS);
        } else {
            showError(msg);
        }
    }

    @Override
    public void onSubmitMsgResult(boolean success, int ret, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (ret == 0) {
            // Only here is the wait closed on success alone; a refused code goes to
            // showVerifyError without dismissing it.
            activity.dismissWaitDialogAsync();
            activity.openCameraPreview();
        } else {
            activity.showVerifyError(TextUtils.isEmpty(msg)
                    ? activity.getString(R.string.refresh_verifycode_failed) : msg);
        }
    }

    /**
     * A null or empty message shows the network error string rather than a blank title.
     */
    private void showError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            activity.showTitleRes(R.string.qr_register_net_error, 1);
        } else {
            activity.showTitle(msg, 1);
        }
    }
}
