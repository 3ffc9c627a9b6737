/*
 * Dispatches the four-item action sheet for a team member shown on a card: edit, remove, shield
 * toggle and cancel. Editing and removal act on CardViewProxy's teamMember. The shield item
 * follows the same path as ShieldToggleListener and hands confirmation to
 * ShieldConfirmAltListener.
 */
package com.tencent.lightalk.card;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.ModifyTeamMemberFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.ActionSheetDialog;

import unnamed.TeamService;

class TeamMemberActionListener implements ActionSheetDialog.ActionSheetClickListener {
    final CardViewProxy owner;
	final ActionSheetDialog dialog;

	TeamMemberActionListener(CardViewProxy container,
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
			// The edit screen receives the member parcel, its type and its team number. Type 0
			// members are keyed by uin and all others by phoneNumber; for example, a type 1 member
			// passes its phoneNumber as 'uin'.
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
			// Service id 10 is cast to TeamService; removal is skipped when either the member or
			// the service is null, and the sheet closes in both cases.
			TeamService manager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);		
			if (owner.teamMember != null && manager != null) {
				manager.removeTeamMember(owner.teamMember.confUin, owner.teamMember);
			}
			dialog.dismiss();
			break;
			// 屏蔽或取消屏蔽
		case 2:
			// Closes this sheet first. Unshielding needs a network, while shielding opens a
			// confirm sheet and reports the request before showing it.
			dialog.dismiss();
			if (owner.shielded)
			{
				if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
					owner.shielded = false;
					owner.blacklistManager.removeBlacklist(owner.card.qcallUin);
				}
				owner.updateShieldIcon();
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper",
						"", "", 
						"0x8005BDF",
						"0x8005BDF",
						0, 0,
						"",
						"",
						"", "");
			}
			else
			{
				// This local dialog shadows the field, so ShieldConfirmAltListener dismisses the
				// confirm sheet rather than this one.
				ActionSheetDialog dialog = new ActionSheetDialog(owner.getActivity());
				dialog.setTitle(owner.getActivity().getString(R.string.card_btn_shield_confirm));
				dialog.addItemByResource(R.string.comfirm);
				dialog.addItemByResource(R.string.cancel);
				dialog.setListener(new ShieldConfirmAltListener(this,
						dialog));
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper",
						"", "", 
						"0x8005BDD",
						"0x8005BDD",
						0, 0,
						"",
						"",
						"", "");
				dialog.show();
			}
			break;
			// 取消
		case 3:
			// Item 3 cancels by closing the sheet.
			dialog.dismiss();
		}
	}
}
