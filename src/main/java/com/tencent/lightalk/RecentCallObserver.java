/*
 * Forwards each command result's type and success flag to RecentCallFragment.onRecentUpdate, which
 * reloads the list; the data object is dropped.
 */
package com.tencent.lightalk;

import unnamed.RecentCallCommandObserver;

class RecentCallObserver extends RecentCallCommandObserver {

    final RecentCallFragment owner;

    RecentCallObserver(RecentCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int type, boolean success, Object data) {
        this.owner.onRecentUpdate(type, success);
    }
}
