/*
 * Back button listener for the team join status title bar that returns through the fragment's
 * goBack.
 */
package com.tencent.lightalk;

import android.view.View;

class TeamJoinStatusBackClickListener implements View.OnClickListener {
	final TeamJoinStatusFragment fragment;

	TeamJoinStatusBackClickListener(final TeamJoinStatusFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.goBack();
	}
}
