/*
 * Deferred task that moves from the splash screen to the main screen, unless another path has
 * already taken over that step.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.app.QCallApplication;

class SplashFinishRunnable implements Runnable {

    SplashFinishRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // SplashLoadListener nulls appStateListener when it navigates, so this check stops a
        // second navigation; clearing the listener here marks this path as done for the other one.
        if (this.splashActivity.appStateListener != null) {
            this.splashActivity.navigateToMain();
            QCallApplication.getInstance().removeListener(this.splashActivity.appStateListener);
            this.splashActivity.appStateListener = null;
        }
    }

    final SplashActivity splashActivity;
}
