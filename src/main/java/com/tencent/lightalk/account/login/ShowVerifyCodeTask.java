package com.tencent.lightalk.account.login;

/**
 * Shows the code dialog with the picture, on the UI thread.
 */
class ShowVerifyCodeTask implements Runnable {
    final GuestVerifyDialog activity;
    final byte[] picData;

    ShowVerifyCodeTask(GuestVerifyDialog activity, byte[] picData) {
        this.activity = activity;
        this.picData = picData;
    }

    @Override
    public void run() {
        activity.showVerifyCode(picData);
    }
}
