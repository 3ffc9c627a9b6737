package com.tencent.lightalk.account.login;

import com.tencent.lightalk.R;

import unnamed.ConnectionListener;

/**
 * GuestVerifyDialog's watch on the connection while the guest sign-in runs: losing it ends the
 * screen with the network error, keeping the room number for another try.
 */
class VerifyConnectionListener implements ConnectionListener {
    final GuestVerifyDialog activity;

    VerifyConnectionListener(GuestVerifyDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onConnOpen() {
    }

    @Override
    public void onConnClose() {
        fail();
    }

    @Override
    public void onConnAllFailed() {
        fail();
    }

    @Override
    public void onRecvFirstResp() {
    }

    private void fail() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finishWithError(activity.getString(R.string.failedconnection), false, -1);
                }
            }
        });
    }
}
