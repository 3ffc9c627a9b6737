/*
 * Handles the button on the contacts guide screen. It first calls openMainAndFinish, then uploads
 * the phone contacts only when ConnUtil reports isMiui or isCustomRom. Last, it logs whether the
 * account is bound.
 */
package com.tencent.lightalk.account.register;

import static com.tencent.lightalk.account.RegisterBaseActivity.TAG;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * 按钮点击监听，进入主界面并按需上传通讯录
 */
class BindContactsGuideClickListener implements View.OnClickListener {

    final BindPhoneContactsGuideActivity activity;

    BindContactsGuideClickListener(BindPhoneContactsGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openMainAndFinish();

        // On any other ROM this click opens the main screen without starting a contacts upload.
        if (ConnUtil.isMiui() || ConnUtil.isCustomRom()) {
            this.activity.uploadContacts();
        }
        QLog.d(TAG, 4, "isbind qq: " + QCallApplication.getInstance().getAccount().isBinded());
    }
}
