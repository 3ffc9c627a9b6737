/*
 * Handles a row tap in the team picker sheet: it marks the row, stores that team's conference uin
 * as the selected one and reloads the duration list.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.data.Team;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.widget.CheckBoxDialog;
import com.tencent.widget.AdapterView;

import java.util.List;

import unnamed.AccountProvider;

class MultiSheetItemListener implements AdapterView.OnItemClickListener {
    final TeamDurationMultiFragment owner;
    final List teams;
    final CheckBoxDialog sheet;
    
   MultiSheetItemListener(TeamDurationMultiFragment c, List t, CheckBoxDialog s) {
       owner = c;
       teams = t;
       sheet = s;
    }
   
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Positions at or past the end of the team list skip the update; the sheet is dismissed in
        // both cases.
        if (position < teams.size()) {
            sheet.selectItem(position);
            String uin = ((Team) teams.get(position)).confUin;
            // showTeamActionSheet reads this stored uin to put the same team first the next time
            // the sheet opens.
            AccountProvider.setSelectedConfUin(AccountUtil.parseUin(uin));
            if (owner.adapter != null) {
                owner.adapter.reload();
            }
        }
        sheet.dismiss();
    }
}
