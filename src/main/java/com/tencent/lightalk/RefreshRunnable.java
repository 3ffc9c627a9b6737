package com.tencent.lightalk;

/**
 * Runnable posted by DelayedUpdateListener that reaches its RecentCallFragment and refreshes the
 * recent list.
 */
class RefreshRunnable implements Runnable {
    final DelayedUpdateListener owner;

    RefreshRunnable(DelayedUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.refreshRecentList();
    }
}
