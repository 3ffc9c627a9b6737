/*
 * Logs each outcome of a QQ share of a group audio invitation at level 2, under the invite
 * dialog's tag. Success, error and cancel each only log.
 */
package com.tencent.av.activity;

import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Result of sharing a group audio invitation to QQ: only logged. */
class ShareUiListener implements IUiListener {
    static final String TAG = "MultiAudioInviteDialog";

    @Override
    public void onComplete(Object response) {
        QLog.d(TAG, 2, "qq share complete");
    }

    @Override
    public void onError(UiError error) {
        QLog.d(TAG, 2, "qq share error");
    }

    @Override
    public void onCancel() {
        QLog.d(TAG, 2, "qq share cancelled");
    }
}
