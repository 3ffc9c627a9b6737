/*
 * Handles a three-item sheet for a team member: edit, remove and cancel. Unlike
 * TeamMemberActionListener, it offers no shield item.
 */
package com.tencent.lightalk.card;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.ModifyTeamMemberFragment;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.widget.ActionSheetDialog;

import unnamed.TeamService;

class TeamMemberEditListener implements ActionSheetDialog.ActionSheetClickListener {
    final CardViewProxy owner;
	final ActionSheetDialog dialog;

	TeamMemberEditListener(CardViewProxy container,
			ActionSheetDialog dialog) {
		this.owner = container;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View v, int id) {
		switch (id)
		{
			// 修改信息
		case 0:
			// Keys the edit screen's 'uin' by member type: type 0 sends uin and any other type
			// sends phoneNumber, alongside the member parcel and the team number.
			Bundle data = new Bundle();
			data.putParcelable("param_team_member", owner.teamMember);
			data.putInt("type_modify", owner.teamMember.type);
			data.putString("team_uin", owner.teamMember.confUin);
			if (owner.teamMember.type == 0) {
				data.putString("uin", owner.teamMember.uin);
			} else {
				data.putString("uin", owner.teamMember.phoneNumber);
			}			
			((MainActivity)owner.getActivity()).startFragment(ModifyTeamMemberFragment.class, data, "", false);
			dialog.dismiss();			
			break;
			// 删除成员
		case 1:			
			// TeamService comes from service id 10; a null member or service skips removal but the
			// sheet still closes.
			TeamService manager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);		
			if (owner.teamMember != null && manager != null) {
				manager.removeTeamMember(owner.teamMember.confUin, owner.teamMember);
			}
			dialog.dismiss();
			break;
		// Item 2 only closes the sheet.
		case 2:
			dialog.dismiss();
		}
	}
}
