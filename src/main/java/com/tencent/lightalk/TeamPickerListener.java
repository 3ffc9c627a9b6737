/*
 * Team picker handler for CallTipsDialog. A valid position makes the chosen team the dialog's
 * confUin, saves it as the selected conf uin in AccountProvider and rebuilds the cancel label. The
 * picker is dismissed on every click.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.data.Team;
import com.tencent.widget.ActionSheetDialog;

import java.util.List;

import unnamed.AccountProvider;

class TeamPickerListener implements ActionSheetDialog.ActionSheetClickListener {
    final CallTipsDialog dialog;

    final List teams;

    final ActionSheetDialog picker;

    TeamPickerListener(CallTipsDialog dialog, List teams,
                       ActionSheetDialog picker) {
        this.dialog = dialog;
        this.teams = teams;
        this.picker = picker;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions outside the team list, for example 2 with two teams, skip the update. Only the
        // dismiss runs, so the current selection stays.
        if ((position >= 0) && (position < teams.size())) {
            Team team = (Team) teams.get(position);
            dialog.confUin = team.getConfUinLong();
            AccountProvider.setSelectedConfUin(dialog.confUin);
            dialog.updateCancelText();
        }
        picker.dismiss();
    }
}
