/*
 * When run, it fetches controller handler 7 as a PhoneContactHandler and starts a phone contact
 * upload with the flags true, true, false.
 */
package com.tencent.lightalk.account.register;

import com.tencent.lightalk.app.BaseApplicationImp;

import unnamed.PhoneContactHandler;

/**
 * 上传手机通讯录的任务
 */
class RegisterInfoRefreshTask implements Runnable {
    final RegisterInfoActivity activity;

    RegisterInfoRefreshTask(RegisterInfoActivity activity) {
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
