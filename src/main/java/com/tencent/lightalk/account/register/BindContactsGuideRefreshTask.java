/*
 * When run, it fetches the controller handler stored under key 7, casts it to PhoneContactHandler
 * and starts a phone contact upload with the flags true, true, false.
 */
package com.tencent.lightalk.account.register;

import com.tencent.lightalk.app.BaseApplicationImp;

import unnamed.PhoneContactHandler;

/**
 * 上传手机通讯录的任务
 */
class BindContactsGuideRefreshTask implements Runnable {
    final BindPhoneContactsGuideActivity activity;

    BindContactsGuideRefreshTask(BindPhoneContactsGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If handler 7 is some other type, the cast throws ClassCastException.
        PhoneContactHandler handler = (PhoneContactHandler)BaseApplicationImp.getInstance().getAppController()
                .getHandler(7);
        handler.uploadPhoneContact(true, true, false);
    }
}
