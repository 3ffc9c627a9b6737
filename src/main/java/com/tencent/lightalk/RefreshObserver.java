package com.tencent.lightalk;

import unnamed.FriendChangeListener;

/**
 * Friend and network change observer for RecentCallFragment. List deletions, list fetches and both
 * network status events trigger a full recent list refresh, while uin and discussion invite events
 * only update a discussion title.
 */
class RefreshObserver extends FriendChangeListener {
    final RecentCallFragment owner;

    RefreshObserver(RecentCallFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onDelFriendList(boolean res, String[] arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onGetFriendList(boolean res, boolean arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onGetNetworkStatus(boolean res, boolean arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onGetQQNetworkStatus(boolean res, boolean arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onRefreshUin(String event) {
        // The adapter is null-checked, so these title events are dropped when the fragment has no
        // adapter.
        if (owner.adapter != null) {
            owner.adapter.updateDiscussionTitle(event);
        }
    }

    @Override
    protected void onDiscussionSettingInvite(String event, String phone) {
        if (owner.adapter != null) {
            owner.adapter.updateDiscussionTitle(event);
        }
    }
}
