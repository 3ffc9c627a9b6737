/*
 * Root-data listener that MeFragment registers for key_team_list; it reacts only to data changes
 * and ignores root-key changes.
 */
package com.tencent.lightalk;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;

class TeamListListener implements QCallDataCenter.RootDataListener {
    final MeFragment fragment;

    TeamListListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        switch (event.getType()) {
            // Only event type 20003 refreshes MeFragment's counts; every other type returns
            // without action.
            case 20003:
                this.fragment.refreshCounts();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRootKeyChanged(String key) {
    }
}
