/*
 * Reloads the avatar of the QCallCardDialog it was built with when a head URL lookup succeeds for
 * that dialog's qid. It does this through fetchAvatar; failures, null uins and other uins are only
 * logged.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

class AvatarHeadListener extends HeadCallbackAdapter {
    
    final QCallCardDialog owner; 

    AvatarHeadListener(QCallCardDialog dialog) {
        owner = dialog;
    }

    @Override
    protected void onUrlResult(boolean isSuccess, String uin) {
        if (QLog.isColorLevel()) {
            QLog.d(QCallCardDialog.TAG, 2, "onUpdateQCallHead|isSuccess:" + isSuccess + ",uin:" + uin);
        }

        if (isSuccess && uin != null) {
            if (uin.equals(owner.qid)) {
                owner.fetchAvatar(owner.qid);
            }
        }
    }
}
