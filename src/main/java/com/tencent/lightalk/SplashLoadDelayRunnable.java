/*
 * Task posted by SplashLoadListener that navigates to the main screen once the splash has been
 * visible for its minimum time.
 */
package com.tencent.lightalk;

class SplashLoadDelayRunnable implements Runnable {

    SplashLoadDelayRunnable(SplashLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.splashActivity.navigateToMain();
    }

    final SplashLoadListener listener;
}
