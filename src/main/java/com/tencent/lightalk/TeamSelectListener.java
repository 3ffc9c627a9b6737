/*
 * Action-sheet handler for choosing a team. A valid position stores that team's conference uin on
 * the StartMultiAudio screen and in AccountProvider, then shows the team balance. The sheet is
 * dismissed on every click.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.data.Team;
import com.tencent.widget.ActionSheetDialog;

import java.util.List;

import unnamed.AccountProvider;

class TeamSelectListener implements ActionSheetDialog.ActionSheetClickListener {

    TeamSelectListener(StartMultiAudio audio, List teams, ActionSheetDialog dialog) {
        this.audio = audio;
        this.teams = teams;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position outside the list, such as -1, changes nothing but still dismisses the sheet.
        if ((position >= 0) && (position < this.teams.size())) {
            this.audio.selectedConfUin = ((Team) this.teams.get(position)).getConfUinLong();
            AccountProvider.setSelectedConfUin(this.audio.selectedConfUin);
            this.audio.showTeamBalance();
        }
        this.dialog.dismiss();
    }

    final StartMultiAudio audio;
    final ActionSheetDialog dialog;
    final List teams;
}
