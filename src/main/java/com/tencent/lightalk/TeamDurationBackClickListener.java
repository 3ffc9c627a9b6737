/*
 * Back button listener for the team duration title bar that returns through the fragment's goBack.
 */
package com.tencent.lightalk;

import android.view.View;

class TeamDurationBackClickListener implements View.OnClickListener {
	final TeamDurationSingleFragment fragment;

	TeamDurationBackClickListener(final TeamDurationSingleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.goBack();
	}
}
