/*
 * Exit button listener that runs logout on a new LogoutThread so the work stays off the UI thread;
 * each click starts another thread.
 */
package com.tencent.lightalk;

import android.view.View;

class SettingExitClickListener implements View.OnClickListener {

	final QCallSettingFragment page;

	SettingExitClickListener(final QCallSettingFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		final LogoutThread logoutThread=new LogoutThread(this);
		logoutThread.start();
	}
}
