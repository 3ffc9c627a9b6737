/*
 * When the recent-call list changes while the splash is still waiting, moves on to the main
 * screen. If the splash has been visible for less than 500 ms, the move is delayed until that time
 * is reached. The app-state listener is then unregistered and cleared, so this runs at most once.
 */
package com.tencent.lightalk;

import android.os.Handler;
import android.os.SystemClock;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.util.DebugLog;

import unnamed.RecentCallCommandObserver;

class SplashLoadListener extends RecentCallCommandObserver {

    SplashLoadListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    protected void onRecentCallListChanged() {
        if (this.splashActivity.appStateListener != null) {
            // keep the splash visible for at least 500 ms after start
            long restSplashInterval = this.splashActivity.startTime + 500L - SystemClock.uptimeMillis();

            DebugLog.log("SplashActivity", "onLoadList restSplashInterval %d INTERVAL_SHOW_SPLASH %d", new Object[]{Long.valueOf(restSplashInterval), Long.valueOf(500L)});
            if (restSplashInterval > 0L) {
                new Handler().postDelayed(new SplashLoadDelayRunnable(this), restSplashInterval);
            } else {
                this.splashActivity.navigateToMain();
            }
            // The listener is removed and nulled immediately, even while a delayed navigation is
            // pending, so SplashFinishRunnable and any later call here skip their navigation.
            QCallApplication.getInstance().removeListener(this.splashActivity.appStateListener);
            this.splashActivity.appStateListener = null;
        }
    }

    final SplashActivity splashActivity;
}
