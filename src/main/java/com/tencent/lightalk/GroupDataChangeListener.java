/*
 * Refreshes the group settings screen when synced data changes. It reloads the team and the user's
 * own member record from the fragment's team manager and stores them on the fragment. It then
 * writes the team name and the user's display name into the fragment's views.
 */
package com.tencent.lightalk;

import android.text.TextUtils;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;

class GroupDataChangeListener implements DataChangeListener {
    
    final GroupContactSettingFragment fragment;
    
    GroupDataChangeListener(GroupContactSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        // Without a non-empty teamUin, the team and member already cached on the fragment are kept
        // and redisplayed.
        if (fragment.teamUin != null && !fragment.teamUin.equals("")) {
            this.fragment.team = this.fragment.teamManager.getTeam(fragment.teamUin);
            this.fragment.teamMember = this.fragment.teamManager.getSelfMember(fragment.teamUin);
        }

        if (this.fragment.team != null && this.fragment.team.name != null) {
            this.fragment.teamNameView.setText(this.fragment.team.name);
        }

        if (this.fragment.teamMember != null) {
            // A non-empty card name takes precedence. For example, cardName "" falls back to name,
            // and if name is null the view keeps its old text.
            if (this.fragment.teamMember.cardName != null && !TextUtils.isEmpty(this.fragment.teamMember.cardName)) {
                this.fragment.myNameView.setText(this.fragment.teamMember.cardName);
            } else if (this.fragment.teamMember.name != null) {
                this.fragment.myNameView.setText(this.fragment.teamMember.name);
            }
        }
    }

    
}
