/*
 * Posted task that moves from the splash screen to the main screen unconditionally, without
 * checking or clearing the splash activity's app-state listener.
 */
package com.tencent.lightalk;

class SplashJumpRunnable implements Runnable {

    SplashJumpRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        this.splashActivity.navigateToMain();
    }

    final SplashActivity splashActivity;
}
