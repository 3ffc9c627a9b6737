/*
 * When run, passes the path fixed at construction to the activity's
 * registerManager.submitVerifyCode, with the activity's sendCodeCallback getting the result.
 */
package com.tencent.lightalk.account.register;

/**
 * 提交短信验证码的Runnable
 */
class RegisterVerifyCodeSubmitRunnable implements Runnable {

    final RegisterVerifyCodeActivity activity;
    final String path;

    RegisterVerifyCodeSubmitRunnable(RegisterVerifyCodeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        this.activity.registerManager.submitVerifyCode(this.path, this.activity.sendCodeCallback);
    }
}
