/*
 * Done button of the team member editor. All validation and sending happen in saveName.
 */
package com.tencent.lightalk;

import android.view.View;

class MemberDoneListener implements View.OnClickListener {
	final ModifyTeamMemberFragment owner;

	MemberDoneListener(ModifyTeamMemberFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.saveName();
	}
}
