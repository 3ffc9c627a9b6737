package com.tencent.lightalk;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;

/**
 * Avatar URL result handler that ignores the outcome and posts a RefreshRunnable on the owner's
 * handler, which refreshes the recent list 1500 ms later.
 */
class DelayedUpdateListener extends HeadCallbackAdapter {
    final RecentCallFragment owner;

    DelayedUpdateListener(RecentCallFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onUrlResult(boolean res,  String uinStr) {
        owner.handler.postDelayed(new RefreshRunnable(this), 1500);
    }
}
