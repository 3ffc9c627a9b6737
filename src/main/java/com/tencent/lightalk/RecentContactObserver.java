/*
 * On any recent-contact result, success or failure, runs the base handling, logs type and outcome,
 * reloads the owner's recent-call adapter and updates its list visibility.
 */
package com.tencent.lightalk;

import com.tencent.util.DebugLog;

/**
 * RecentContactObserver
 * 
 * 
 */
class RecentContactObserver extends
        unnamed.RecentContactObserver {
    final DialFragment owner;

    RecentContactObserver(DialFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int type, boolean isSuccess, Object data) {
        super.onResult(type, isSuccess, data);
        DebugLog.log(owner.TAG, "mRecentContactObserver|type:%d, isSuccess:%b",
                new Object[]{Integer.valueOf(type), Boolean.valueOf(isSuccess)});
        owner.recentCallAdapter.reload();
        owner.updateListVisibility();
    }
}
