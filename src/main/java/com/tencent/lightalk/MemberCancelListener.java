/*
 * Cancel button of the team member editor. It hides the soft keyboard tied to nameEdit's window,
 * then calls goBack without saving anything.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MemberCancelListener implements View.OnClickListener {
	final ModifyTeamMemberFragment owner;
	
	MemberCancelListener(ModifyTeamMemberFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.nameEdit.getWindowToken(), 0);
        owner.goBack();
	}
}
