/*
 * Reacts to head-URL results: when the result for the fragment's own uin succeeds, it asks the
 * fragment's FaceDecoder to refresh that head; failures are only logged.
 */
package com.tencent.lightalk.me;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

class AvatarHeadObserver extends HeadCallbackAdapter {
    final MeSettingAvatarFragment fragment;

    AvatarHeadObserver(MeSettingAvatarFragment avatarFragment) {
        fragment = avatarFragment;
    }

    @Override
    protected void onUrlResult(boolean success, String targetUin) {
        if (QLog.isColorLevel()) {
            QLog.d("MeSettingAvatarFragment", 2, "QQHeadObserver onUpdateQCallHead isSuccess->" + success + "\t uin->" + targetUin);
        }
        if (success) {
            if (targetUin.equals(fragment.uin)) {
                // Head type 16 is the same value passed to notifyHeadChanged and fetchHead after
                // an upload.
                fragment.faceDecoder.refreshHead(fragment.uin, 16);
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("MeSettingAvatarFragment", 2, "QQHeadObserver onUpdateQCallHead fail!!!");
        }
    }
}
