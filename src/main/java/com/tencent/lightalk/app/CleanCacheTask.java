/*
 * Runnable through which ThreadManager runs CleanCache.doCleanCache off the caller's thread.
 */
package com.tencent.lightalk.app;

class CleanCacheTask implements Runnable {
    final CleanCache owner;

    CleanCacheTask(CleanCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.doCleanCache();
    }
}
