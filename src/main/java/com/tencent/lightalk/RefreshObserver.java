package com.tencent.lightalk;

import unnamed.TeamNotifyAdapter;

/**
 * Team events that change selections, flags, toggles or state reload the whole recent list.
 * Message events only redraw the one item.
 */
class RefreshObserver extends TeamNotifyAdapter {
    final RecentCallFragment owner;

    RefreshObserver(RecentCallFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSelectionsChanged(boolean res, String[] arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onFlagChanged(boolean res, boolean arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onToggled(boolean res, boolean arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onStateChanged(boolean res, boolean arg) {
        owner.refreshRecentList();
    }

    @Override
    protected void onMessage(String event) {
        // adapter can still be null here. Such message events are dropped, not queued.
        if (owner.adapter != null) {
            owner.adapter.refreshItem(event);
        }
    }

    @Override
    protected void onMessageSent(String event, String phone) {
        if (owner.adapter != null) {
            owner.adapter.refreshItem(event);
        }
    }
}
